/*
 * Connects the fields of MineOrderCashKxPushDetailActivity to views looked up by id, and sends
 * taps on the cancel, pay and confirm buttons to its onViewClicked. The constructor fills every
 * field and installs the click listeners. unbind reverses this: it clears the fields and detaches
 * the listeners, so the views no longer reach the activity. The three button views are kept in
 * fields for that step, and a second unbind throws.
 */
package com.example.cloudcat.cloudcat.ui.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;

public class MineOrderCashKxPushDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a repeated unbind is detected.
   */
  private MineOrderCashKxPushDetailActivity target;

  private View btnKxOrderCancelView;
  private View btnKxOrderPayNowView;
  private View btnKxOrderQueRenView;

  @UiThread
  public MineOrderCashKxPushDetailActivity_ViewBinding(MineOrderCashKxPushDetailActivity target) {
    // With no root given, lookups start from the window's decor view, so every id in the
    // activity's content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderCashKxPushDetailActivity_ViewBinding(final MineOrderCashKxPushDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTvObligationAddress = Utils.findRequiredViewAsType(source, R.id.tv_obligationAddress, "field 'mTvObligationAddress'", TextView.class);
    target.mRlObligationAddress = Utils.findRequiredViewAsType(source, R.id.rl_obligationAddress, "field 'mRlObligationAddress'", RelativeLayout.class);
    target.mTvKxOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderNum, "field 'mTvKxOrderNum'", TextView.class);
    target.mTvKxOrderMlsName = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderMlsName, "field 'mTvKxOrderMlsName'", TextView.class);
    target.mTvKxOrderMlsPhone = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderMlsPhone, "field 'mTvKxOrderMlsPhone'", TextView.class);
    target.mTvKxOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderTime, "field 'mTvKxOrderTime'", TextView.class);
    target.mRvKxConstant = Utils.findRequiredViewAsType(source, R.id.rv_kxConstant, "field 'mRvKxConstant'", RecyclerView.class);
    target.mTvKxOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderMoney, "field 'mTvKxOrderMoney'", TextView.class);
    // Buttons are looked up as plain views first, so the same view can be cast into the field and
    // also given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_kxOrderCancel, "field 'mBtnKxOrderCancel' and method 'onViewClicked'");
    target.mBtnKxOrderCancel = Utils.castView(view, R.id.btn_kxOrderCancel, "field 'mBtnKxOrderCancel'", Button.class);
    btnKxOrderCancelView = view;
    // DebouncingOnClickListener merges taps that come in quick succession into one call to
    // onViewClicked, with the tapped view passed through so its id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kxOrderPayNow, "field 'mBtnKxOrderPayNow' and method 'onViewClicked'");
    target.mBtnKxOrderPayNow = Utils.castView(view, R.id.btn_kxOrderPayNow, "field 'mBtnKxOrderPayNow'", Button.class);
    btnKxOrderPayNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlKxOrder1 = Utils.findRequiredViewAsType(source, R.id.ll_kxOrder1, "field 'mLlKxOrder1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_kxOrderQueRen, "field 'mBtnKxOrderQueRen' and method 'onViewClicked'");
    target.mBtnKxOrderQueRen = Utils.castView(view, R.id.btn_kxOrderQueRen, "field 'mBtnKxOrderQueRen'", Button.class);
    btnKxOrderQueRenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlKxOrder2 = Utils.findRequiredViewAsType(source, R.id.ll_kxOrder2, "field 'mLlKxOrder2'", LinearLayout.class);
    target.mTvKxOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_kxOrderAddress, "field 'mTvKxOrderAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderCashKxPushDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvObligationAddress = null;
    target.mRlObligationAddress = null;
    target.mTvKxOrderNum = null;
    target.mTvKxOrderMlsName = null;
    target.mTvKxOrderMlsPhone = null;
    target.mTvKxOrderTime = null;
    target.mRvKxConstant = null;
    target.mTvKxOrderMoney = null;
    target.mBtnKxOrderCancel = null;
    target.mBtnKxOrderPayNow = null;
    target.mLlKxOrder1 = null;
    target.mBtnKxOrderQueRen = null;
    target.mLlKxOrder2 = null;
    target.mTvKxOrderAddress = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds target and would keep the activity reachable from the buttons.
    btnKxOrderCancelView.setOnClickListener(null);
    btnKxOrderCancelView = null;
    btnKxOrderPayNowView.setOnClickListener(null);
    btnKxOrderPayNowView = null;
    btnKxOrderQueRenView.setOnClickListener(null);
    btnKxOrderQueRenView = null;
  }
}
