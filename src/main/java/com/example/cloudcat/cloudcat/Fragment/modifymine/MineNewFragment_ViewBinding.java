/*
 * Connects a MineNewFragment to its inflated layout: the constructor looks up fifteen views under
 * source, stores them in the fragment's fields and attaches click handlers to nine of them, while
 * unbind reverses all of this. Each click handler forwards the tapped view to
 * target.onViewClicked, so that one fragment method receives every click and has to tell the views
 * apart itself. The binding keeps the fragment and the nine clickable views in its own fields
 * until unbind runs, which may happen only once.
 */
package com.example.cloudcat.cloudcat.Fragment.modifymine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineNewFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; its null state is how unbind detects a repeated
   * call.
   */
  private MineNewFragment target;

  /**
   * This field and the eight after it keep each clickable view so that unbind can remove the
   * listener it was given.
   */
  private View view2131756260;

  private View view2131756261;

  private View view2131756262;

  private View view2131756263;

  private View view2131756264;

  private View view2131756265;

  private View view2131756266;

  private View view2131756267;

  private View view2131756268;

  /**
   * Must run on the main thread because it touches views and sets listeners, and source must be a
   * root whose subtree holds every id looked up here.
   */
  @UiThread
  public MineNewFragment_ViewBinding(final MineNewFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found, cast, stored on the fragment, remembered
    // here and then given a listener, in that order.
    View view;
    // findRequiredView throws if the id is absent under source, and the message names the field
    // and method so the failing binding is easy to locate.
    view = Utils.findRequiredView(source, R.id.MineFragment_Mess, "field 'mMineFragmentMess' and method 'onViewClicked'");
    // castView checks the type, so a layout element that is not an ImageView fails here, with the
    // field named, rather than later at use.
    target.mMineFragmentMess = Utils.castView(view, R.id.MineFragment_Mess, "field 'mMineFragmentMess'", ImageView.class);
    view2131756260 = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable, posted to the main
    // thread, has run, so a fast double tap calls onViewClicked once; the flag is shared, so a
    // second tap on another bound view in that window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous class captures target, so the view keeps the fragment reachable until
        // unbind clears this listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.MineFragment_Next, "field 'mMineFragmentNext' and method 'onViewClicked'");
    target.mMineFragmentNext = Utils.castView(view, R.id.MineFragment_Next, "field 'mMineFragmentNext'", RelativeLayout.class);
    view2131756261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mineCollect, "field 'mRlMineCollect' and method 'onViewClicked'");
    target.mRlMineCollect = Utils.castView(view, R.id.rl_mineCollect, "field 'mRlMineCollect'", RelativeLayout.class);
    view2131756262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mineAboutUs, "field 'mRlMineAboutUs' and method 'onViewClicked'");
    target.mRlMineAboutUs = Utils.castView(view, R.id.rl_mineAboutUs, "field 'mRlMineAboutUs'", RelativeLayout.class);
    view2131756263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mineQrCode, "field 'mRlMineQrCode' and method 'onViewClicked'");
    target.mRlMineQrCode = Utils.castView(view, R.id.rl_mineQrCode, "field 'mRlMineQrCode'", RelativeLayout.class);
    view2131756264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mineDuiHuanCode, "field 'mRlMineDuiHuanCode' and method 'onViewClicked'");
    target.mRlMineDuiHuanCode = Utils.castView(view, R.id.rl_mineDuiHuanCode, "field 'mRlMineDuiHuanCode'", RelativeLayout.class);
    view2131756265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mineMdTouSu, "field 'mRlMineMdTouSu' and method 'onViewClicked'");
    target.mRlMineMdTouSu = Utils.castView(view, R.id.rl_mineMdTouSu, "field 'mRlMineMdTouSu'", RelativeLayout.class);
    view2131756266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mineModifyPwd, "field 'mRlMineModifyPwd' and method 'onViewClicked'");
    target.mRlMineModifyPwd = Utils.castView(view, R.id.rl_mineModifyPwd, "field 'mRlMineModifyPwd'", RelativeLayout.class);
    view2131756267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mineClean, "field 'mRlMineClean' and method 'onViewClicked'");
    target.mRlMineClean = Utils.castView(view, R.id.rl_mineClean, "field 'mRlMineClean'", RelativeLayout.class);
    view2131756268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six views get no listener, so findRequiredViewAsType finds and casts in one step and
    // nothing is remembered for unbind.
    target.mMineFragmentHead = Utils.findRequiredViewAsType(source, R.id.MineFragment_Head, "field 'mMineFragmentHead'", CircleImageView.class);
    target.mMineFragmentName = Utils.findRequiredViewAsType(source, R.id.MineFragment_Name, "field 'mMineFragmentName'", TextView.class);
    target.mMineFragmentPhone = Utils.findRequiredViewAsType(source, R.id.MineFragment_Phone, "field 'mMineFragmentPhone'", TextView.class);
    target.mMineFragmentLogin = Utils.findRequiredViewAsType(source, R.id.MineFragment_Login, "field 'mMineFragmentLogin'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rv_mine1 = Utils.findRequiredViewAsType(source, R.id.rv_mine1, "field 'rv_mine1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineNewFragment target = this.target;
    // A second unbind finds target null and throws, so callers must invoke it once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the rest of the cleanup means the method cannot run its cleanup twice.
    this.target = null;

    // Nulls every bound field so the fragment keeps no references to views from a layout that may
    // be discarded.
    target.mMineFragmentMess = null;
    target.mMineFragmentNext = null;
    target.mRlMineCollect = null;
    target.mRlMineAboutUs = null;
    target.mRlMineQrCode = null;
    target.mRlMineDuiHuanCode = null;
    target.mRlMineMdTouSu = null;
    target.mRlMineModifyPwd = null;
    target.mRlMineClean = null;
    target.mMineFragmentHead = null;
    target.mMineFragmentName = null;
    target.mMineFragmentPhone = null;
    target.mMineFragmentLogin = null;
    target.mRefreshLayout = null;
    target.rv_mine1 = null;

    // Removing each listener breaks the view-to-fragment link created by the anonymous classes,
    // and the remembered view is then dropped.
    view2131756260.setOnClickListener(null);
    view2131756260 = null;
    view2131756261.setOnClickListener(null);
    view2131756261 = null;
    view2131756262.setOnClickListener(null);
    view2131756262 = null;
    view2131756263.setOnClickListener(null);
    view2131756263 = null;
    view2131756264.setOnClickListener(null);
    view2131756264 = null;
    view2131756265.setOnClickListener(null);
    view2131756265 = null;
    view2131756266.setOnClickListener(null);
    view2131756266 = null;
    view2131756267.setOnClickListener(null);
    view2131756267 = null;
    view2131756268.setOnClickListener(null);
    view2131756268 = null;
  }
}
