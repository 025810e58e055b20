/*
 * Binds the activity's layout views into its fields and sends clicks on the message icon, phone
 * icon, cancel button and pay button to onViewClicked. The constructor looks each view up by id,
 * failing if any is missing or has the wrong type, and keeps the four clickable views so unbind
 * can detach their listeners. unbind clears the target's view fields and the listeners and may run
 * only once.
 */
package com.example.cloudcat.cloudcat.ui.buypacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.View.MyListView;

public class OneKeyCashPlanActivity_ViewBinding implements Unbinder {
  private OneKeyCashPlanActivity target;

  /**
   * Kept so unbind can remove each click listener even after the target's fields are nulled.
   */
  private View viewImgCashOrderMessage;
  private View viewImgCashOrderPhone;
  private View viewBtnTcOrderCancel;
  private View viewBtnTcOrderPay;

  @UiThread
  public OneKeyCashPlanActivity_ViewBinding(OneKeyCashPlanActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneKeyCashPlanActivity_ViewBinding(final OneKeyCashPlanActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when the id is missing or the
    // view has the wrong type.
    target.mCustomOneKeyCashOrderTitle = Utils.findRequiredViewAsType(source, R.id.custom_oneKeyCashOrderTitle, "field 'mCustomOneKeyCashOrderTitle'", MyCustomTitle.class);
    target.mTvCashPlanOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_cashPlanOrderNo, "field 'mTvCashPlanOrderNo'", TextView.class);
    target.mTvCashOrderCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_cashOrderCustomerName, "field 'mTvCashOrderCustomerName'", TextView.class);
    // Views that are both fields and click targets are found once, cast into the field, then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.img_cashOrderMessage, "field 'mImgCashOrderMessage' and method 'onViewClicked'");
    target.mImgCashOrderMessage = Utils.castView(view, R.id.img_cashOrderMessage, "field 'mImgCashOrderMessage'", ImageView.class);
    viewImgCashOrderMessage = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread has processed
    // the current one, so one fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id img_costOrderPhone feeds the field mImgCashOrderPhone.
    view = Utils.findRequiredView(source, R.id.img_costOrderPhone, "field 'mImgCashOrderPhone' and method 'onViewClicked'");
    target.mImgCashOrderPhone = Utils.castView(view, R.id.img_costOrderPhone, "field 'mImgCashOrderPhone'", ImageView.class);
    viewImgCashOrderPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCashOrderCustomerPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_costOrderCustomerPhoneNum, "field 'mTvCashOrderCustomerPhoneNum'", TextView.class);
    target.mLvTcOrderShow = Utils.findRequiredViewAsType(source, R.id.lv_tcOrderShow, "field 'mLvTcOrderShow'", MyListView.class);
    target.mTvCashPlanMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_cashPlanMoneySum, "field 'mTvCashPlanMoneySum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tcOrderCancel, "field 'mBtnTcOrderCancel' and method 'onViewClicked'");
    target.mBtnTcOrderCancel = Utils.castView(view, R.id.btn_tcOrderCancel, "field 'mBtnTcOrderCancel'", Button.class);
    viewBtnTcOrderCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tcOrderPay, "field 'mBtnTcOrderPay' and method 'onViewClicked'");
    target.mBtnTcOrderPay = Utils.castView(view, R.id.btn_tcOrderPay, "field 'mBtnTcOrderPay'", Button.class);
    viewBtnTcOrderPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCashOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_cashOrderTime, "field 'mTvCashOrderTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyCashPlanActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.mCustomOneKeyCashOrderTitle = null;
    target.mTvCashPlanOrderNo = null;
    target.mTvCashOrderCustomerName = null;
    target.mImgCashOrderMessage = null;
    target.mImgCashOrderPhone = null;
    target.mTvCashOrderCustomerPhoneNum = null;
    target.mLvTcOrderShow = null;
    target.mTvCashPlanMoneySum = null;
    target.mBtnTcOrderCancel = null;
    target.mBtnTcOrderPay = null;
    target.mTvCashOrderTime = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    viewImgCashOrderMessage.setOnClickListener(null);
    viewImgCashOrderMessage = null;
    viewImgCashOrderPhone.setOnClickListener(null);
    viewImgCashOrderPhone = null;
    viewBtnTcOrderCancel.setOnClickListener(null);
    viewBtnTcOrderCancel = null;
    viewBtnTcOrderPay.setOnClickListener(null);
    viewBtnTcOrderPay = null;
  }
}
