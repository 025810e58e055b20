/*
 * Connects DaoJiQgCommitOrderActivity's annotated fields to views found by id. Clicks on
 * rl_chooseMls and tv_commit are routed to its onViewClicked through DebouncingOnClickListener.
 * unbind reverses this by nulling the fields and removing both click listeners.
 */
package com.example.cloudcat.cloudcat.ui.daojimoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;

public class DaoJiQgCommitOrderActivity_ViewBinding implements Unbinder {
  private DaoJiQgCommitOrderActivity target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View rlChooseMlsView;

  private View tvCommitView;

  @UiThread
  public DaoJiQgCommitOrderActivity_ViewBinding(DaoJiQgCommitOrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaoJiQgCommitOrderActivity_ViewBinding(final DaoJiQgCommitOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mTvMdName = Utils.findRequiredViewAsType(source, R.id.tv_mdName, "field 'mTvMdName'", TextView.class);
    target.mTvChooseMls = Utils.findRequiredViewAsType(source, R.id.tv_chooseMls, "field 'mTvChooseMls'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_chooseMls, "field 'mRlChooseMls' and method 'onViewClicked'");
    target.mRlChooseMls = Utils.castView(view, R.id.rl_chooseMls, "field 'mRlChooseMls'", RelativeLayout.class);
    rlChooseMlsView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_payPrice, "field 'mTvPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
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
    DaoJiQgCommitOrderActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMdName = null;
    target.mTvChooseMls = null;
    target.mRlChooseMls = null;
    target.mTvPhone = null;
    target.mTvPayPrice = null;
    target.mTvCommit = null;

    rlChooseMlsView.setOnClickListener(null);
    rlChooseMlsView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
