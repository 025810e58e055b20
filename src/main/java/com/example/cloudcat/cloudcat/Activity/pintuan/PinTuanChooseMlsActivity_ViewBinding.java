/*
 * Binds the title bar and the pull-to-refresh list of PinTuanChooseMlsActivity by id under a
 * source view, casting each to its declared type. unbind clears both fields and drops the activity
 * reference, so a second call throws.
 */
package com.example.cloudcat.cloudcat.Activity.pintuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PinTuanChooseMlsActivity_ViewBinding implements Unbinder {
  private PinTuanChooseMlsActivity target;

  @UiThread
  public PinTuanChooseMlsActivity_ViewBinding(PinTuanChooseMlsActivity target) {
    // Searches the activity's decor view, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinTuanChooseMlsActivity_ViewBinding(PinTuanChooseMlsActivity target, View source) {
    this.target = target;

    target.mCustomPinTuanChooseMls = Utils.findRequiredViewAsType(source, R.id.custom_pinTuanChooseMls, "field 'mCustomPinTuanChooseMls'", MyCustomTitle.class);
    target.mLvMlsList = Utils.findRequiredViewAsType(source, R.id.lv_mlsList, "field 'mLvMlsList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinTuanChooseMlsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as used even if later steps fail.
    this.target = null;

    target.mCustomPinTuanChooseMls = null;
    target.mLvMlsList = null;
  }
}
