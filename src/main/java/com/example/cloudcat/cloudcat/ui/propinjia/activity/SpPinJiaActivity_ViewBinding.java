/*
 * Connects SpPinJiaActivity's annotated fields and its click handler to the inflated layout. The
 * constructor finds each view by id and stores it in the activity. It also gives the upload icon
 * and the submit text click listeners that both call onViewClicked. unbind reverses this once,
 * clearing the fields and removing both listeners.
 */
package com.example.cloudcat.cloudcat.ui.propinjia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.widget.Show3PicView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class SpPinJiaActivity_ViewBinding implements Unbinder {
  private SpPinJiaActivity target;

  private View view2131755902;

  private View view2131755903;

  @UiThread
  public SpPinJiaActivity_ViewBinding(SpPinJiaActivity target) {
    // With no view given, lookups start from the activity window's decor view, which covers the
    // whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpPinJiaActivity_ViewBinding(final SpPinJiaActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is absent or the view
    // has another type.
    target.mImgSpPic = Utils.findRequiredViewAsType(source, R.id.img_spPic, "field 'mImgSpPic'", ImageView.class);
    target.mEtSpPingJia = Utils.findRequiredViewAsType(source, R.id.et_spPingJia, "field 'mEtSpPingJia'", EditText.class);
    target.mSpvPinJiaPic = Utils.findRequiredViewAsType(source, R.id.spv_pinJiaPic, "field 'mSpvPinJiaPic'", Show3PicView.class);
    view = Utils.findRequiredView(source, R.id.img_spPinJiaUpload, "field 'mImgSpPinJiaUpload' and method 'onViewClicked'");
    target.mImgSpPinJiaUpload = Utils.castView(view, R.id.img_spPinJiaUpload, "field 'mImgSpPinJiaUpload'", ImageView.class);
    // The clickable view is kept so unbind can remove its listener later.
    view2131755902 = view;
    // The debouncing listener filters rapid repeat taps before calling onViewClicked, which avoids
    // duplicate gallery opens or review submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'mStarBar'", MaterialRatingBar.class);
    view = Utils.findRequiredView(source, R.id.tv_uploadPinJia, "field 'mTvUploadPinJia' and method 'onViewClicked'");
    target.mTvUploadPinJia = Utils.castView(view, R.id.tv_uploadPinJia, "field 'mTvUploadPinJia'", TextView.class);
    view2131755903 = view;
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
    SpPinJiaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above.
    this.target = null;

    target.mImgSpPic = null;
    target.mEtSpPingJia = null;
    target.mSpvPinJiaPic = null;
    target.mImgSpPinJiaUpload = null;
    target.mStarBar = null;
    target.mTvUploadPinJia = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    view2131755902.setOnClickListener(null);
    view2131755902 = null;
    view2131755903.setOnClickListener(null);
    view2131755903 = null;
  }
}
