/*
 * Binds CashGoldPushDuiHuanActivity's view fields, and its confirm-button click, to views found in
 * the layout. The one-argument constructor uses the window's decor view as the root. The
 * two-argument one looks up each id, casts the view to the field's type and installs a debouncing
 * click listener that calls onViewClicked. unbind clears every field and the listener; calling it
 * a second time throws IllegalStateException.
 */
package com.example.cloudcat.cloudcat.Activity.cashduihuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.View.MyListView;

public class CashGoldPushDuiHuanActivity_ViewBinding implements Unbinder {
  private CashGoldPushDuiHuanActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View btnCashReceiptOkView;

  @UiThread
  public CashGoldPushDuiHuanActivity_ViewBinding(CashGoldPushDuiHuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashGoldPushDuiHuanActivity_ViewBinding(final CashGoldPushDuiHuanActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error that is raised when a required view
    // cannot be found in source.
    target.mCustomCashPush = Utils.findRequiredViewAsType(source, R.id.custom_cashPush, "field 'mCustomCashPush'", MyCustomTitle.class);
    target.mImgCashReceiptCustomer = Utils.findRequiredViewAsType(source, R.id.img_cashReceiptCustomer, "field 'mImgCashReceiptCustomer'", ImageView.class);
    target.mTvCashReceiptCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_cashReceiptCustomerName, "field 'mTvCashReceiptCustomerName'", TextView.class);
    target.mRlCashReceiptCustomer = Utils.findRequiredViewAsType(source, R.id.rl_cashReceiptCustomer, "field 'mRlCashReceiptCustomer'", RelativeLayout.class);
    target.mTvCashReceiptTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_cashReceiptTotalMoney, "field 'mTvCashReceiptTotalMoney'", TextView.class);
    target.mTvCashReceiptTotalJinbi = Utils.findRequiredViewAsType(source, R.id.tv_cashReceiptTotalJinbi, "field 'mTvCashReceiptTotalJinbi'", TextView.class);
    target.mLvCashReceiptTaoCan = Utils.findRequiredViewAsType(source, R.id.lv_cashReceiptTaoCan, "field 'mLvCashReceiptTaoCan'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.btn_cashReceiptOk, "field 'mBtnCashReceiptOk' and method 'onViewClicked'");
    target.mBtnCashReceiptOk = Utils.castView(view, R.id.btn_cashReceiptOk, "field 'mBtnCashReceiptOk'", Button.class);
    btnCashReceiptOkView = view;
    // DebouncingOnClickListener collapses repeated clicks that arrive in quick succession, so
    // rapid taps do not call onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashGoldPushDuiHuanActivity target = this.target;
    // Because target is nulled right after this check, a second unbind finds null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomCashPush = null;
    target.mImgCashReceiptCustomer = null;
    target.mTvCashReceiptCustomerName = null;
    target.mRlCashReceiptCustomer = null;
    target.mTvCashReceiptTotalMoney = null;
    target.mTvCashReceiptTotalJinbi = null;
    target.mLvCashReceiptTaoCan = null;
    target.mBtnCashReceiptOk = null;

    // Removing the listener drops the anonymous listener's reference to the activity along with
    // the view reference.
    btnCashReceiptOkView.setOnClickListener(null);
    btnCashReceiptOkView = null;
  }
}
