/*
 * Connects the annotated view fields of PinTuanCommitActivity to views found by id under a root
 * view, checking that each view exists and has the expected class. The target is kept so that
 * unbind can set every one of those fields back to null. The unbind method then clears the target,
 * so it can run only once.
 */
package com.example.cloudcat.cloudcat.Activity.pintuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;

public class PinTuanCommitActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private PinTuanCommitActivity target;

  @UiThread
  public PinTuanCommitActivity_ViewBinding(PinTuanCommitActivity target) {
    // With no root given, the activity's window decor view is searched, which covers the whole
    // content set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinTuanCommitActivity_ViewBinding(PinTuanCommitActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not of the given class. The
    // quoted field name is used only in that failure message.
    target.mCustomPinTuanCommit = Utils.findRequiredViewAsType(source, R.id.custom_pinTuanCommit, "field 'mCustomPinTuanCommit'", MyCustomTitle.class);
    target.mImgPinTuanCommit = Utils.findRequiredViewAsType(source, R.id.img_pinTuanCommit, "field 'mImgPinTuanCommit'", ImageView.class);
    target.mTvPinTuanCommitPName = Utils.findRequiredViewAsType(source, R.id.tv_pinTuanCommitPName, "field 'mTvPinTuanCommitPName'", TextView.class);
    target.mTvPinTuanCommitPPrice = Utils.findRequiredViewAsType(source, R.id.tv_pinTuanCommitPPrice, "field 'mTvPinTuanCommitPPrice'", TextView.class);
    target.mTvPinTuanCommitPOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_pinTuanCommitPOldPrice, "field 'mTvPinTuanCommitPOldPrice'", TextView.class);
    target.mConfirmShop = Utils.findRequiredViewAsType(source, R.id.Confirm_Shop, "field 'mConfirmShop'", TextView.class);
    target.mTvPinTuanMLSName = Utils.findRequiredViewAsType(source, R.id.tv_pinTuanMLSName, "field 'mTvPinTuanMLSName'", TextView.class);
    target.mRlPinTuanChooseMLs = Utils.findRequiredViewAsType(source, R.id.rl_pinTuanChooseMLs, "field 'mRlPinTuanChooseMLs'", RelativeLayout.class);
    target.mTvPinTuanPhone = Utils.findRequiredViewAsType(source, R.id.tv_pinTuanPhone, "field 'mTvPinTuanPhone'", TextView.class);
    target.mTvPinTuanChooseAddress = Utils.findRequiredViewAsType(source, R.id.tv_pinTuanChooseAddress, "field 'mTvPinTuanChooseAddress'", TextView.class);
    target.mRlChoseAddress = Utils.findRequiredViewAsType(source, R.id.rl_choseAddress, "field 'mRlChoseAddress'", RelativeLayout.class);
    target.mTvPinTuanCommit = Utils.findRequiredViewAsType(source, R.id.tv_pinTuanCommit, "field 'mTvPinTuanCommit'", TextView.class);
    target.mTvPinTuanPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pinTuanPayPrice, "field 'mTvPinTuanPayPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinTuanCommitActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null means the activity no longer holds the views once unbind
    // returns.
    target.mCustomPinTuanCommit = null;
    target.mImgPinTuanCommit = null;
    target.mTvPinTuanCommitPName = null;
    target.mTvPinTuanCommitPPrice = null;
    target.mTvPinTuanCommitPOldPrice = null;
    target.mConfirmShop = null;
    target.mTvPinTuanMLSName = null;
    target.mRlPinTuanChooseMLs = null;
    target.mTvPinTuanPhone = null;
    target.mTvPinTuanChooseAddress = null;
    target.mRlChoseAddress = null;
    target.mTvPinTuanCommit = null;
    target.mTvPinTuanPayPrice = null;
  }
}
