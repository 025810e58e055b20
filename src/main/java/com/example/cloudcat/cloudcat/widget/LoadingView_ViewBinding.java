/*
 * Binds LoadingView's fields to views found by ID under a source view and routes clicks on
 * btn_loaded to target.onClick(). unbind reverses this. Binding happens once in the constructor,
 * and unbind may run only once.
 */
package com.example.cloudcat.cloudcat.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;

public class LoadingView_ViewBinding implements Unbinder {
  private LoadingView target;

  private View btnLoadedView;

  @UiThread
  public LoadingView_ViewBinding(LoadingView target) {
    // Uses the LoadingView itself as the root in which the views are looked up.
    this(target, target);
  }

  @UiThread
  public LoadingView_ViewBinding(final LoadingView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has the wrong type; the quoted string
    // names the field in that error.
    target.ll_over = Utils.findRequiredViewAsType(source, R.id.ll_over, "field 'll_over'", LinearLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.tv_loaded = Utils.findRequiredViewAsType(source, R.id.tv_loaded, "field 'tv_loaded'", TextView.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_loaded, "field 'btn_loaded' and method 'onClick'");
    target.btn_loaded = Utils.castView(view, R.id.btn_loaded, "field 'btn_loaded'", TextView.class);
    // Kept so unbind can still remove the click listener after the target's field has been
    // cleared.
    btnLoadedView = view;
    // The debouncing listener drops rapid repeat clicks before calling target.onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.iv_loaded = Utils.findRequiredViewAsType(source, R.id.iv_loaded, "field 'iv_loaded'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingView target = this.target;
    // A second unbind throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_over = null;
    target.ll_loading = null;
    target.tv_loaded = null;
    target.tv_loading = null;
    target.btn_loaded = null;
    target.iv_loading = null;
    target.iv_loaded = null;

    btnLoadedView.setOnClickListener(null);
    btnLoadedView = null;
  }
}
