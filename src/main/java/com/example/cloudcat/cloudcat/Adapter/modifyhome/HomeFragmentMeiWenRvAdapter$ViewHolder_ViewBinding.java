/*
 * Connects the four view fields of HomeFragmentMeiWenRvAdapter.ViewHolder to the views in an
 * inflated row, and clears them again on unbind. The constructor looks up each id in the source
 * view, casts it and assigns it to the holder's field. unbind may run only once: it drops the
 * target first and then nulls the fields, so the holder no longer refers to the row's views.
 */
package com.example.cloudcat.cloudcat.Adapter.modifyhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;

public class HomeFragmentMeiWenRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeFragmentMeiWenRvAdapter.ViewHolder target;

  @UiThread
  public HomeFragmentMeiWenRvAdapter$ViewHolder_ViewBinding(HomeFragmentMeiWenRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it to the class; the quoted
    // field name appears in the exception raised when the view is missing.
    target.mImgItemHomeIcon = Utils.findRequiredViewAsType(source, R.id.img_itemHomeIcon, "field 'mImgItemHomeIcon'", ImageView.class);
    target.mTvItemHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_itemHomeTitle, "field 'mTvItemHomeTitle'", TextView.class);
    target.mTvItemHomeTime = Utils.findRequiredViewAsType(source, R.id.tv_itemHomeTime, "field 'mTvItemHomeTime'", TextView.class);
    target.mTvItemHomeRead = Utils.findRequiredViewAsType(source, R.id.tv_itemHomeRead, "field 'mTvItemHomeRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentMeiWenRvAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the row's views.
    target.mImgItemHomeIcon = null;
    target.mTvItemHomeTitle = null;
    target.mTvItemHomeTime = null;
    target.mTvItemHomeRead = null;
  }
}
