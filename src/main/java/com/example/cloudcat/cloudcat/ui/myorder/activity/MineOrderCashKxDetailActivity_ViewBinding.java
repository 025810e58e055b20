/*
 * Connects MineOrderCashKxDetailActivity's annotated fields to views looked up in a root view, and
 * routes clicks on five of those views to the activity's onViewClicked. The constructor assigns
 * every field and keeps each clickable view in its own field. unbind later clears the activity's
 * fields and removes those click listeners, so the views no longer point back to the activity.
 * Calling unbind a second time throws.
 */
package com.example.cloudcat.cloudcat.ui.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;

public class MineOrderCashKxDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind call is detected.
   */
  private MineOrderCashKxDetailActivity target;

  /**
   * This field and the four below keep the clickable views so unbind can remove their listeners
   * after the activity's own fields are cleared.
   */
  private View view2131755637;

  private View view2131755638;

  private View view2131755643;

  private View view2131755644;

  private View view2131755646;

  @UiThread
  public MineOrderCashKxDetailActivity_ViewBinding(MineOrderCashKxDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderCashKxDetailActivity_ViewBinding(final MineOrderCashKxDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the root or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mTvObligationAddress = Utils.findRequiredViewAsType(source, R.id.tv_obligationAddress, "field 'mTvObligationAddress'", TextView.class);
    target.mRlObligationAddress = Utils.findRequiredViewAsType(source, R.id.rl_obligationAddress, "field 'mRlObligationAddress'", RelativeLayout.class);
    target.mTvKxOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderNum, "field 'mTvKxOrderNum'", TextView.class);
    target.mTvKxOrderMlsName = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderMlsName, "field 'mTvKxOrderMlsName'", TextView.class);
    target.mTvKxOrderMlsPhone = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderMlsPhone, "field 'mTvKxOrderMlsPhone'", TextView.class);
    // The click targets are found and cast in two steps, because the plain View is also kept for
    // the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.img_kxOrderCallPhone, "field 'mImgKxOrderCallPhone' and method 'onViewClicked'");
    target.mImgKxOrderCallPhone = Utils.castView(view, R.id.img_kxOrderCallPhone, "field 'mImgKxOrderCallPhone'", ImageView.class);
    view2131755637 = view;
    // DebouncingOnClickListener drops quick repeat clicks before passing the click to doClick, so
    // a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_kxOrderSendMessage, "field 'mImgKxOrderSendMessage' and method 'onViewClicked'");
    target.mImgKxOrderSendMessage = Utils.castView(view, R.id.img_kxOrderSendMessage, "field 'mImgKxOrderSendMessage'", ImageView.class);
    view2131755638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvKxOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderTime, "field 'mTvKxOrderTime'", TextView.class);
    target.mTvKxOrderCardName = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderCardName, "field 'mTvKxOrderCardName'", TextView.class);
    target.mTvKxOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderMoney, "field 'mTvKxOrderMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_kxOrderCancel, "field 'mBtnKxOrderCancel' and method 'onViewClicked'");
    target.mBtnKxOrderCancel = Utils.castView(view, R.id.btn_kxOrderCancel, "field 'mBtnKxOrderCancel'", Button.class);
    view2131755643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kxOrderPayNow, "field 'mBtnKxOrderPayNow' and method 'onViewClicked'");
    target.mBtnKxOrderPayNow = Utils.castView(view, R.id.btn_kxOrderPayNow, "field 'mBtnKxOrderPayNow'", Button.class);
    view2131755644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlKxOrder1 = Utils.findRequiredViewAsType(source, R.id.ll_kxOrder1, "field 'mLlKxOrder1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_kxOrderQueRen, "field 'mBtnKxOrderQueRen' and method 'onViewClicked'");
    target.mBtnKxOrderQueRen = Utils.castView(view, R.id.btn_kxOrderQueRen, "field 'mBtnKxOrderQueRen'", Button.class);
    view2131755646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlKxOrder2 = Utils.findRequiredViewAsType(source, R.id.ll_kxOrder2, "field 'mLlKxOrder2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderCashKxDetailActivity target = this.target;
    // unbind can run only once per binding; the target is cleared before the fields so a repeat
    // call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvObligationAddress = null;
    target.mRlObligationAddress = null;
    target.mTvKxOrderNum = null;
    target.mTvKxOrderMlsName = null;
    target.mTvKxOrderMlsPhone = null;
    target.mImgKxOrderCallPhone = null;
    target.mImgKxOrderSendMessage = null;
    target.mTvKxOrderTime = null;
    target.mTvKxOrderCardName = null;
    target.mTvKxOrderMoney = null;
    target.mBtnKxOrderCancel = null;
    target.mBtnKxOrderPayNow = null;
    target.mLlKxOrder1 = null;
    target.mBtnKxOrderQueRen = null;
    target.mLlKxOrder2 = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener class.
    view2131755637.setOnClickListener(null);
    view2131755637 = null;
    view2131755638.setOnClickListener(null);
    view2131755638 = null;
    view2131755643.setOnClickListener(null);
    view2131755643 = null;
    view2131755644.setOnClickListener(null);
    view2131755644 = null;
    view2131755646.setOnClickListener(null);
    view2131755646 = null;
  }
}
