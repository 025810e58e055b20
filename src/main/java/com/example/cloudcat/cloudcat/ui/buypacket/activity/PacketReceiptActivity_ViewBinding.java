/*
 * Connects PacketReceiptActivity's annotated fields and its click handler to the views under a
 * root view, and later clears them. The constructor looks up each required view by id, casts it to
 * the field's type and assigns it. It also wires the rl_selectionMls and tv_tcCommitOrder views to
 * onViewClicked through debouncing listeners. unbind can run only once; it nulls every field and
 * detaches both listeners.
 */
package com.example.cloudcat.cloudcat.ui.buypacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;

public class PacketReceiptActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PacketReceiptActivity target;

  /**
   * The views that carry click listeners are kept here so unbind can detach the listeners after
   * the activity's fields have been cleared.
   */
  private View rlSelectionMlsView;
  private View tvCommitOrderView;

  @UiThread
  public PacketReceiptActivity_ViewBinding(PacketReceiptActivity target) {
    // The window's decor view is used as the root, so views anywhere in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PacketReceiptActivity_ViewBinding(final PacketReceiptActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name appears in that error message.
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
    target.mTvTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_tcPhoneNum, "field 'mTvTvPhoneNum'", TextView.class);
    target.mTvTcCommitMdName = Utils.findRequiredViewAsType(source, R.id.tv_tcCommitMdName, "field 'mTvTcCommitMdName'", TextView.class);
    target.mImgTcPic = Utils.findRequiredViewAsType(source, R.id.img_tcPic, "field 'mImgTcPic'", ImageView.class);
    target.mTvTcName = Utils.findRequiredViewAsType(source, R.id.tv_tcName, "field 'mTvTcName'", TextView.class);
    target.mTvTcPrice = Utils.findRequiredViewAsType(source, R.id.tv_tcPrice, "field 'mTvTcPrice'", TextView.class);
    target.mTvTcOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_tcOldPrice, "field 'mTvTcOldPrice'", TextView.class);
    target.mTvTcChooseMlsName = Utils.findRequiredViewAsType(source, R.id.tv_tcMlsName, "field 'mTvTcChooseMlsName'", TextView.class);
    // The clickable views are first found as plain Views, so the same reference can be cast into
    // the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.rl_selectionMls, "field 'mRlSelectionMls' and method 'onViewClicked'");
    target.mRlSelectionMls = Utils.castView(view, R.id.rl_selectionMls, "field 'mRlSelectionMls'", RelativeLayout.class);
    rlSelectionMlsView = view;
    // DebouncingOnClickListener drops clicks that arrive right after a handled click. Together
    // with setClickable(false) in the activity, this limits double submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTcTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_tcTotalPrice, "field 'mTvTcTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tcCommitOrder, "field 'mTvTcCommitOrder' and method 'onViewClicked'");
    target.mTvTcCommitOrder = Utils.castView(view, R.id.tv_tcCommitOrder, "field 'mTvTcCommitOrder'", TextView.class);
    tvCommitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PacketReceiptActivity target = this.target;
    // A second call fails at once instead of dereferencing listener views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlParent = null;
    target.mTvTvPhoneNum = null;
    target.mTvTcCommitMdName = null;
    target.mImgTcPic = null;
    target.mTvTcName = null;
    target.mTvTcPrice = null;
    target.mTvTcOldPrice = null;
    target.mTvTcChooseMlsName = null;
    target.mRlSelectionMls = null;
    target.mTvTcTotalPrice = null;
    target.mTvTcCommitOrder = null;

    // Removing the listeners releases the anonymous listeners, which reach the activity through
    // target.
    rlSelectionMlsView.setOnClickListener(null);
    rlSelectionMlsView = null;
    tvCommitOrderView.setOnClickListener(null);
    tvCommitOrderView = null;
  }
}
