/*
 * Connects the activity's annotated fields to views found in a root view and routes clicks on the
 * back image, back text and share text to onViewClicked. The constructor looks up each view by id
 * and casts it to its field's type. It keeps the three clickable views so unbind can detach their
 * listeners. unbind nulls the target and every bound field, and may run only once.
 */
package com.example.cloudcat.cloudcat.ui.jianshen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;

public class ShouShenTaskListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private ShouShenTaskListActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View imgTaskListBackView;
  private View tvTaskListBackView;
  private View tvTaskListShareView;

  @UiThread
  public ShouShenTaskListActivity_ViewBinding(ShouShenTaskListActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouShenTaskListActivity_ViewBinding(final ShouShenTaskListActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws, naming the field, when the id is absent or the view has the wrong type,
    // rather than leaving the field null.
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_taskListBack, "field 'mImgTaskListBack' and method 'onViewClicked'");
    target.mImgTaskListBack = Utils.castView(view, R.id.img_taskListBack, "field 'mImgTaskListBack'", ImageView.class);
    imgTaskListBackView = view;
    // The debouncing listener ignores a click that follows the previous one too quickly, then
    // forwards the view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_taskListBack, "field 'mTvTaskListBack' and method 'onViewClicked'");
    target.mTvTaskListBack = Utils.castView(view, R.id.tv_taskListBack, "field 'mTvTaskListBack'", TextView.class);
    tvTaskListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTaskListTitle = Utils.findRequiredViewAsType(source, R.id.tv_taskListTitle, "field 'mTvTaskListTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_taskListShare, "field 'mTvTaskListShare' and method 'onViewClicked'");
    target.mTvTaskListShare = Utils.castView(view, R.id.tv_taskListShare, "field 'mTvTaskListShare'", TextView.class);
    tvTaskListShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRvTaskList = Utils.findRequiredViewAsType(source, R.id.rv_taskList, "field 'mRvTaskList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouShenTaskListActivity target = this.target;
    // A second call throws, since the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding released before the fields are nulled.
    this.target = null;

    target.mLlParent = null;
    target.mImgTaskListBack = null;
    target.mTvTaskListBack = null;
    target.mTvTaskListTitle = null;
    target.mTvTaskListShare = null;
    target.mRvTaskList = null;

    // Removing each listener drops the anonymous class that holds the activity, then the view
    // reference is released.
    imgTaskListBackView.setOnClickListener(null);
    imgTaskListBackView = null;
    tvTaskListBackView.setOnClickListener(null);
    tvTaskListBackView = null;
    tvTaskListShareView.setOnClickListener(null);
    tvTaskListShareView = null;
  }
}
