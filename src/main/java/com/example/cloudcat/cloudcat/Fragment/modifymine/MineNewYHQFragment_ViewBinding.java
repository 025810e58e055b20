/*
 * Binds the views of a fragment's layout to the fragment's fields and routes clicks on seven of
 * them to one handler, onViewClicked, which receives the clicked view to tell them apart. The
 * constructor does every lookup at once on the UI thread and fails at once if a required ID is
 * missing or has the wrong type. unbind undoes this by nulling the fragment's fields and detaching
 * the listeners. The two methods share the target reference and the seven saved clickable views,
 * and unbind may run only once after the constructor.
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

public class MineNewYHQFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks that the bindings are gone, and it is what makes a
   * second unbind throw.
   */
  private MineNewYHQFragment target;

  /**
   * Each view field below holds one clickable view, kept only so unbind can remove the listener
   * set on it.
   */
  private View view2131756260;

  private View view2131756262;

  private View view2131756271;

  private View view2131756272;

  private View view2131756273;

  private View view2131756274;

  private View view2131756276;

  @UiThread
  public MineNewYHQFragment_ViewBinding(final MineNewYHQFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is not found in source; the description string names the
    // field and method so the error says which binding failed. The local view is reused for each
    // clickable lookup.
    view = Utils.findRequiredView(source, R.id.MineFragment_Mess, "field 'mMineFragmentMess' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before assigning it, so a layout that
    // changes the view's type fails here instead of at a later use.
    target.mMineFragmentMess = Utils.castView(view, R.id.MineFragment_Mess, "field 'mMineFragmentMess'", ImageView.class);
    view2131756260 = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap does not run
    // onViewClicked twice; all seven clickable views forward to this same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no click handling go through findRequiredViewAsType, which does the lookup
    // and the type check in one call.
    target.mMineFragmentHead = Utils.findRequiredViewAsType(source, R.id.MineFragment_Head, "field 'mMineFragmentHead'", CircleImageView.class);
    target.mMineFragmentName = Utils.findRequiredViewAsType(source, R.id.MineFragment_Name, "field 'mMineFragmentName'", TextView.class);
    target.mMineFragmentLogin = Utils.findRequiredViewAsType(source, R.id.MineFragment_Login, "field 'mMineFragmentLogin'", TextView.class);
    target.mMineFragmentPhone = Utils.findRequiredViewAsType(source, R.id.MineFragment_Phone, "field 'mMineFragmentPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.MineFragment_Next, "field 'mMineFragmentNext' and method 'onViewClicked'");
    target.mMineFragmentNext = Utils.castView(view, R.id.MineFragment_Next, "field 'mMineFragmentNext'", RelativeLayout.class);
    view2131756262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvMine2 = Utils.findRequiredViewAsType(source, R.id.rv_mine2, "field 'mRvMine2'", RecyclerView.class);
    target.mRvMine1 = Utils.findRequiredViewAsType(source, R.id.rv_mine1, "field 'mRvMine1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_mineModifyPwd, "field 'mRlMineModifyPwd' and method 'onViewClicked'");
    target.mRlMineModifyPwd = Utils.castView(view, R.id.rl_mineModifyPwd, "field 'mRlMineModifyPwd'", RelativeLayout.class);
    view2131756271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mineMdTouSu, "field 'mRlMineMdTouSu' and method 'onViewClicked'");
    target.mRlMineMdTouSu = Utils.castView(view, R.id.rl_mineMdTouSu, "field 'mRlMineMdTouSu'", RelativeLayout.class);
    view2131756272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mineClean, "field 'mRlMineClean' and method 'onViewClicked'");
    target.mRlMineClean = Utils.castView(view, R.id.rl_mineClean, "field 'mRlMineClean'", RelativeLayout.class);
    view2131756273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mineAboutUs, "field 'mRlMineAboutUs' and method 'onViewClicked'");
    target.mRlMineAboutUs = Utils.castView(view, R.id.rl_mineAboutUs, "field 'mRlMineAboutUs'", RelativeLayout.class);
    view2131756274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvJinBiCount = Utils.findRequiredViewAsType(source, R.id.tv_JinBiCount, "field 'mTvJinBiCount'", TextView.class);
    // turnJinBiAct is bound only for its click: the fragment has no field for it, so this saved
    // reference is the only one unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.turnJinBiAct, "method 'onViewClicked'");
    view2131756276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper makes subclasses that override unbind call this version, so the fragment's fields
   * and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineNewYHQFragment target = this.target;
    // Copying target to a local and nulling the field before anything else means a second call
    // stops at this check instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases its references to the views once its view hierarchy
    // is gone.
    target.mMineFragmentMess = null;
    target.mMineFragmentHead = null;
    target.mMineFragmentName = null;
    target.mMineFragmentLogin = null;
    target.mMineFragmentPhone = null;
    target.mMineFragmentNext = null;
    target.mRvMine2 = null;
    target.mRvMine1 = null;
    target.mRlMineModifyPwd = null;
    target.mRlMineMdTouSu = null;
    target.mRlMineClean = null;
    target.mRlMineAboutUs = null;
    target.mRefreshLayout = null;
    target.mTvJinBiCount = null;

    // Removing each listener drops the anonymous listener's hold on the fragment, which it
    // captured as target; nulling the field then releases the view itself.
    view2131756260.setOnClickListener(null);
    view2131756260 = null;
    view2131756262.setOnClickListener(null);
    view2131756262 = null;
    view2131756271.setOnClickListener(null);
    view2131756271 = null;
    view2131756272.setOnClickListener(null);
    view2131756272 = null;
    view2131756273.setOnClickListener(null);
    view2131756273 = null;
    view2131756274.setOnClickListener(null);
    view2131756274 = null;
    view2131756276.setOnClickListener(null);
    view2131756276 = null;
  }
}
