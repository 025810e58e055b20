/*
 * Binds the views of MyPinTuanDetailActivity's detail screen into the activity's fields and sends
 * clicks on four buttons to its single onViewClicked method. The constructor looks up each view by
 * id under a source view. The no-source form uses the activity's decor view. Each view is cast to
 * its field's declared type. The four clickable views are also kept in fields of this class, so
 * that unbind can detach the listeners it installed. unbind is meant to be called once: it clears
 * the activity's fields and the listeners, and any further call throws.
 */
package com.example.cloudcat.cloudcat.Activity.pintuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;

public class MyPinTuanDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MyPinTuanDetailActivity target;

  /**
   * This field and the three below hold the cancel, pay, share and get-goods buttons. unbind needs
   * them to remove the click listeners.
   */
  private View view2131755707;

  private View view2131755708;

  private View view2131755705;

  private View view2131755706;

  @UiThread
  public MyPinTuanDetailActivity_ViewBinding(MyPinTuanDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPinTuanDetailActivity_ViewBinding(final MyPinTuanDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. The untyped lookup lets the same instance be cast into the
    // field, stored for unbind and given a listener.
    View view;
    target.mCustomMyPinTuanDetailTitle = Utils.findRequiredViewAsType(source, R.id.custom_myPinTuanDetailTitle, "field 'mCustomMyPinTuanDetailTitle'", MyCustomTitle.class);
    target.mTvMyPTDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_myPTDetailAddress, "field 'mTvMyPTDetailAddress'", TextView.class);
    target.mRlMyPTDetailAddress = Utils.findRequiredViewAsType(source, R.id.rl_myPTDetailAddress, "field 'mRlMyPTDetailAddress'", RelativeLayout.class);
    target.mTvMyPtDetailOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_myPtDetailOrderNumber, "field 'mTvMyPtDetailOrderNumber'", TextView.class);
    target.mTvMyPtDetailCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_myPtDetailCustomerName, "field 'mTvMyPtDetailCustomerName'", TextView.class);
    target.mTvMyPtDetailNumber = Utils.findRequiredViewAsType(source, R.id.tv_myPtDetailNumber, "field 'mTvMyPtDetailNumber'", TextView.class);
    target.mImgMyPtDetailPhone = Utils.findRequiredViewAsType(source, R.id.img_myPtDetailPhone, "field 'mImgMyPtDetailPhone'", ImageView.class);
    target.mImgMyPtDetailMessage = Utils.findRequiredViewAsType(source, R.id.img_myPtDetailMessage, "field 'mImgMyPtDetailMessage'", ImageView.class);
    target.mTvMyPTDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_myPTDetailTime, "field 'mTvMyPTDetailTime'", TextView.class);
    target.mTvMyPTDetailName = Utils.findRequiredViewAsType(source, R.id.tv_myPTDetailName, "field 'mTvMyPTDetailName'", TextView.class);
    target.mObligationLinear = Utils.findRequiredViewAsType(source, R.id.Obligation_Linear, "field 'mObligationLinear'", LinearLayout.class);
    target.mOrderDetailsMoney = Utils.findRequiredViewAsType(source, R.id.OrderDetails_Money, "field 'mOrderDetailsMoney'", TextView.class);
    // The description names both the field and the method, so a missing-view error shows which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.btn_myPTDetailCancelOrder, "field 'mBtnMyPTDetailCancelOrder' and method 'onViewClicked'");
    target.mBtnMyPTDetailCancelOrder = Utils.castView(view, R.id.btn_myPTDetailCancelOrder, "field 'mBtnMyPTDetailCancelOrder'", Button.class);
    view2131755707 = view;
    // The debouncing listener drops rapid repeat clicks. All four buttons call the same
    // onViewClicked, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_myPTDetailPayNow, "field 'mBtnMyPTDetailPayNow' and method 'onViewClicked'");
    target.mBtnMyPTDetailPayNow = Utils.castView(view, R.id.btn_myPTDetailPayNow, "field 'mBtnMyPTDetailPayNow'", Button.class);
    view2131755708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_myPinTuanShare, "field 'mBtnMyPinTuanShare' and method 'onViewClicked'");
    target.mBtnMyPinTuanShare = Utils.castView(view, R.id.btn_myPinTuanShare, "field 'mBtnMyPinTuanShare'", Button.class);
    view2131755705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain views with no listener are only cast and assigned, so nothing for them is kept here.
    target.mCvCountdownView = Utils.findRequiredViewAsType(source, R.id.cv_countdownView, "field 'mCvCountdownView'", CountdownView.class);
    target.mRvMyPTDetailVisitor = Utils.findRequiredViewAsType(source, R.id.rv_myPTDetailVisitor, "field 'mRvMyPTDetailVisitor'", RecyclerView.class);
    target.mTvPTDetailOver = Utils.findRequiredViewAsType(source, R.id.tv_myPTDetailOver, "field 'mTvPTDetailOver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_myPinTuanDetailGetGoods, "field 'mBtnMyPTDetailGetGoods' and method 'onViewClicked'");
    target.mBtnMyPTDetailGetGoods = Utils.castView(view, R.id.btn_myPinTuanDetailGetGoods, "field 'mBtnMyPTDetailGetGoods'", Button.class);
    view2131755706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMyPtDetailReceiveGoods = Utils.findRequiredViewAsType(source, R.id.tv_myPtDetailReceiveGoods, "field 'mTvMyPtDetailReceiveGoods'", TextView.class);
    target.mTvMyPtDetailMdAddress = Utils.findRequiredViewAsType(source, R.id.tv_myPtDetailMdAddress, "field 'mTvMyPtDetailMdAddress'", TextView.class);
    target.mLlMyPtDetailSuccess = Utils.findRequiredViewAsType(source, R.id.ll_myPtDetailSuccess, "field 'mLlMyPtDetailSuccess'", LinearLayout.class);
    target.mTvPtMdAddress = Utils.findRequiredViewAsType(source, R.id.tv_myPTMdAddress, "field 'mTvPtMdAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPinTuanDetailActivity target = this.target;
    // A second unbind fails here instead of silently clearing an already-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even a failure further down leaves this binding marked as
    // used.
    this.target = null;

    target.mCustomMyPinTuanDetailTitle = null;
    target.mTvMyPTDetailAddress = null;
    target.mRlMyPTDetailAddress = null;
    target.mTvMyPtDetailOrderNumber = null;
    target.mTvMyPtDetailCustomerName = null;
    target.mTvMyPtDetailNumber = null;
    target.mImgMyPtDetailPhone = null;
    target.mImgMyPtDetailMessage = null;
    target.mTvMyPTDetailTime = null;
    target.mTvMyPTDetailName = null;
    target.mObligationLinear = null;
    target.mOrderDetailsMoney = null;
    target.mBtnMyPTDetailCancelOrder = null;
    target.mBtnMyPTDetailPayNow = null;
    target.mBtnMyPinTuanShare = null;
    target.mCvCountdownView = null;
    target.mRvMyPTDetailVisitor = null;
    target.mTvPTDetailOver = null;
    target.mBtnMyPTDetailGetGoods = null;
    target.mTvMyPtDetailReceiveGoods = null;
    target.mTvMyPtDetailMdAddress = null;
    target.mLlMyPtDetailSuccess = null;
    target.mTvPtMdAddress = null;

    // Listeners are removed through the references held here, which are unaffected by the nulling
    // of the activity's fields above.
    view2131755707.setOnClickListener(null);
    view2131755707 = null;
    view2131755708.setOnClickListener(null);
    view2131755708 = null;
    view2131755705.setOnClickListener(null);
    view2131755705 = null;
    view2131755706.setOnClickListener(null);
    view2131755706 = null;
  }
}
