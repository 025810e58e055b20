/*
 * Connects CloudCatBeautifulFragment's list field to the XRecyclerView found in the given view,
 * and sets it back to null on unbind.
 */
package com.example.cloudcat.cloudcat.Fragment.yunmaomeixue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CloudCatBeautifulFragment_ViewBinding implements Unbinder {
  private CloudCatBeautifulFragment target;

  @UiThread
  public CloudCatBeautifulFragment_ViewBinding(CloudCatBeautifulFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with that id or if the view is not an XRecyclerView.
    target.mRvMeiWenList = Utils.findRequiredViewAsType(source, R.id.rv_meiWenList, "field 'mRvMeiWenList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudCatBeautifulFragment target = this.target;
    // A second unbind fails, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMeiWenList = null;
  }
}
