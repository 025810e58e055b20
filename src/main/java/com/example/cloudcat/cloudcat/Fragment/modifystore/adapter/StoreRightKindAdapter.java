/*
 * Binds menu entries as grid tiles, using tname for the label and commimgs for the picture, with
 * no selection state shown.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetNewProMenuResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.GlideUtils;

/**
 * 子分类网格: 图片和名称。
 */
public class StoreRightKindAdapter extends BaseQuickAdapter<GetNewProMenuResBean.Data, BaseViewHolder> {

    public StoreRightKindAdapter() {
        super(R.layout.item_store_right_kind);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewProMenuResBean.Data item) {
        helper.setText(R.id.tv_kindName, item.getTname());
        // The id must point to an ImageView, since the view is cast before GlideUtils.loadPic
        // receives it.
        GlideUtils.loadPic(mContext, item.getCommimgs(), (ImageView) helper.getView(R.id.img_kindPic));
    }
}
