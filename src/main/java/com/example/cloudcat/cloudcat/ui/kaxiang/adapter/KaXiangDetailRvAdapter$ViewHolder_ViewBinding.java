/*
 * Binds three views of a card item detail row's view holder by resource id and clears them again
 * on unbind, following the ButterKnife Unbinder contract. The constructor looks up each required
 * view in the row and assigns it to the holder's fields. unbind nulls those fields and can succeed
 * only once.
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

public class KaXiangDetailRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KaXiangDetailRvAdapter.ViewHolder target;

  @UiThread
  public KaXiangDetailRvAdapter$ViewHolder_ViewBinding(KaXiangDetailRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mImgItemKaXiangPic = Utils.findRequiredViewAsType(source, R.id.img_itemKxDetailPic, "field 'mImgItemKaXiangPic'", ImageView.class);
    target.mTvItemKaXiangTitle = Utils.findRequiredViewAsType(source, R.id.tv_itemKxDetailName, "field 'mTvItemKaXiangTitle'", TextView.class);
    target.mImgItemKxDetailJianTou = Utils.findRequiredViewAsType(source, R.id.img_kxDetailJianTou, "field 'mImgItemKxDetailJianTou'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KaXiangDetailRvAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgItemKaXiangPic = null;
    target.mTvItemKaXiangTitle = null;
    target.mImgItemKxDetailJianTou = null;
  }
}
