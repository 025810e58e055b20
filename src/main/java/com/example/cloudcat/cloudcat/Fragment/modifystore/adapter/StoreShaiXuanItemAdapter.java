/*
 * Binds menu entries as filter items showing tname, with colours chosen by isCheck.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetNewProMenuResBean;
import com.example.cloudcat.cloudcat.R;

/**
 * 筛选弹窗里的可选分类, 选中项高亮。
 */
public class StoreShaiXuanItemAdapter extends BaseQuickAdapter<GetNewProMenuResBean.Data, BaseViewHolder> {

    public StoreShaiXuanItemAdapter() {
        super(R.layout.item_store_shaixuan);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewProMenuResBean.Data item) {
        TextView name = helper.getView(R.id.tv_shaixuanName);
        name.setText(item.getTname());
        // Both colours are set for each state because rows are recycled; the scheme is the reverse
        // of StoreLeftAdapter: checked gives white text on colorMainTheme, unchecked gives tite
        // text on bg.
        name.setTextColor(ContextCompat.getColor(mContext, item.isCheck() ? R.color.white : R.color.tite));
        name.setBackgroundColor(ContextCompat.getColor(mContext, item.isCheck() ? R.color.colorMainTheme : R.color.bg));
    }
}
