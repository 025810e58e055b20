/*
 * Finds the four views of a KaXiangListRvAdapter.ViewHolder in its item view and stores them in
 * the holder's fields. unbind sets those fields back to null.
 */
package com.example.cloudcat.cloudcat.ui.kaxiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;

public class KaXiangListRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KaXiangListRvAdapter.ViewHolder target;

  @UiThread
  public KaXiangListRvAdapter$ViewHolder_ViewBinding(KaXiangListRvAdapter.ViewHolder target,
      View source) {
    // Keeps the holder so unbind can clear it. A null target means the bindings were already
    // cleared.
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, if the id is absent from
    // source or the view is not of the given class.
    target.mImgItemKaXiangPic = Utils.findRequiredViewAsType(source, R.id.img_itemKaXiangPic, "field 'mImgItemKaXiangPic'", ImageView.class);
    target.mTvItemKaXiangTitle = Utils.findRequiredViewAsType(source, R.id.tv_itemKaXiangTitle, "field 'mTvItemKaXiangTitle'", TextView.class);
    target.mTvItemKaXiangPrice = Utils.findRequiredViewAsType(source, R.id.tv_itemKaXiangPrice, "field 'mTvItemKaXiangPrice'", TextView.class);
    target.mTvItemKaXiangOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_itemKaXiangOldPrice, "field 'mTvItemKaXiangOldPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KaXiangListRvAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgItemKaXiangPic = null;
    target.mTvItemKaXiangTitle = null;
    target.mTvItemKaXiangPrice = null;
    target.mTvItemKaXiangOldPrice = null;
  }
}
