/*
 * Connects the back icon, tab strip and pager fields of MineOrderNewActivity to views by id and
 * sends back-icon taps to onViewClicked. unbind clears the fields and the listener, and can run
 * only once.
 */
package com.example.cloudcat.cloudcat.ui.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MineOrderNewActivity_ViewBinding implements Unbinder {
  private MineOrderNewActivity target;

  /**
   * Kept so unbind can detach the click listener from the back icon.
   */
  private View imgMineOrderBackView;

  @UiThread
  public MineOrderNewActivity_ViewBinding(MineOrderNewActivity target) {
    // Lookups start at the window's decor view when no other root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderNewActivity_ViewBinding(final MineOrderNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_mineOrderBack, "field 'mImgMineOrderBack' and method 'onViewClicked'");
    target.mImgMineOrderBack = Utils.castView(view, R.id.img_mineOrderBack, "field 'mImgMineOrderBack'", ImageView.class);
    imgMineOrderBackView = view;
    // Taps are debounced and passed on without the view, since onViewClicked takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTlMineOrderTab = Utils.findRequiredViewAsType(source, R.id.tl_mineOrderTab, "field 'mTlMineOrderTab'", SlidingTabLayout.class);
    target.mVpMineOrder = Utils.findRequiredViewAsType(source, R.id.vp_mineOrder, "field 'mVpMineOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderNewActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgMineOrderBack = null;
    target.mTlMineOrderTab = null;
    target.mVpMineOrder = null;

    imgMineOrderBackView.setOnClickListener(null);
    imgMineOrderBackView = null;
  }
}
