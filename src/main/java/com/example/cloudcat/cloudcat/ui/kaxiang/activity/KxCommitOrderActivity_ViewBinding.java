/*
 * Connects KxCommitOrderActivity's annotated fields to the views in its layout and sends clicks on
 * three of them to onViewClicked. The constructor looks up every view once and stores the
 * clickable ones so unbind can detach their listeners later. unbind nulls the activity's view
 * fields and listeners, and it may be called only once.
 */
package com.example.cloudcat.cloudcat.ui.kaxiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;

/**
 * Holds the activity and the three clickable views between binding and unbinding.
 */
public class KxCommitOrderActivity_ViewBinding implements Unbinder {
  private KxCommitOrderActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View rlKxCommitChooseMlsView;
  private View rlChoseAddressView;
  private View tvKxCommitOrderView;

  @UiThread
  public KxCommitOrderActivity_ViewBinding(KxCommitOrderActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KxCommitOrderActivity_ViewBinding(final KxCommitOrderActivity target, View source) {
    this.target = target;

    View view;
    // The text argument names the field for the error raised when the id is missing or has the
    // wrong type.
    target.mCustomKxCommitTitle = Utils.findRequiredViewAsType(source, R.id.custom_kxCommitTitle, "field 'mCustomKxCommitTitle'", MyCustomTitle.class);
    target.mTvKxCommitMdName = Utils.findRequiredViewAsType(source, R.id.tv_kxCommitMdName, "field 'mTvKxCommitMdName'", TextView.class);
    target.mConfirmTeacher = Utils.findRequiredViewAsType(source, R.id.Confirm_Teacher, "field 'mConfirmTeacher'", TextView.class);
    // Clickable views are found as plain Views first, so the same object can fill the field and
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.rl_kxCommitChooseMls, "field 'mRlKxCommitChooseMls' and method 'onViewClicked'");
    target.mRlKxCommitChooseMls = Utils.castView(view, R.id.rl_kxCommitChooseMls, "field 'mRlKxCommitChooseMls'", RelativeLayout.class);
    rlKxCommitChooseMlsView = view;
    // All three clickable views share target.onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConfirmPhone = Utils.findRequiredViewAsType(source, R.id.Confirm_Phone, "field 'mConfirmPhone'", TextView.class);
    target.mTvShowChooseAddress = Utils.findRequiredViewAsType(source, R.id.tv_showChooseAddress, "field 'mTvShowChooseAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choseAddress, "field 'mRlChoseAddress' and method 'onViewClicked'");
    target.mRlChoseAddress = Utils.castView(view, R.id.rl_choseAddress, "field 'mRlChoseAddress'", RelativeLayout.class);
    rlChoseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgKxCommitPic = Utils.findRequiredViewAsType(source, R.id.img_KxCommitPic, "field 'mImgKxCommitPic'", ImageView.class);
    target.mTvKxCommitProName = Utils.findRequiredViewAsType(source, R.id.tv_KxCommitProName, "field 'mTvKxCommitProName'", TextView.class);
    target.mTvKxCommitPrice = Utils.findRequiredViewAsType(source, R.id.tv_KxCommitPrice, "field 'mTvKxCommitPrice'", TextView.class);
    target.mTvKxCommitPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_kxCommitPayPrice, "field 'mTvKxCommitPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kxCommitOrder, "field 'mTvKxCommitOrder' and method 'onViewClicked'");
    target.mTvKxCommitOrder = Utils.castView(view, R.id.tv_kxCommitOrder, "field 'mTvKxCommitOrder'", TextView.class);
    tvKxCommitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input field and balance label are bound after the clickable views but before any click
    // can happen, so the handlers always see them set.
    target.mEtInputJinBi = Utils.findRequiredViewAsType(source, R.id.et_inputJinBi, "field 'mEtInputJinBi'", EditText.class);
    target.mTvJinBiYE = Utils.findRequiredViewAsType(source, R.id.tv_jinbiYE, "field 'mTvJinBiYE'", TextView.class);
    target.Confirm_address = Utils.findRequiredViewAsType(source, R.id.Confirm_address, "field 'Confirm_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KxCommitOrderActivity target = this.target;
    // A second unbind call throws instead of running again on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second call detectable.
    this.target = null;

    // Every bound field is nulled so the activity keeps no view references after unbinding.
    target.mCustomKxCommitTitle = null;
    target.mTvKxCommitMdName = null;
    target.mConfirmTeacher = null;
    target.mRlKxCommitChooseMls = null;
    target.mConfirmPhone = null;
    target.mTvShowChooseAddress = null;
    target.mRlChoseAddress = null;
    target.mImgKxCommitPic = null;
    target.mTvKxCommitProName = null;
    target.mTvKxCommitPrice = null;
    target.mTvKxCommitPayPrice = null;
    target.mTvKxCommitOrder = null;
    target.mEtInputJinBi = null;
    target.mTvJinBiYE = null;
    target.Confirm_address = null;

    // Listeners capture target, so they are removed before the saved views are dropped.
    rlKxCommitChooseMlsView.setOnClickListener(null);
    rlKxCommitChooseMlsView = null;
    rlChoseAddressView.setOnClickListener(null);
    rlChoseAddressView = null;
    tvKxCommitOrderView.setOnClickListener(null);
    tvKxCommitOrderView = null;
  }
}
