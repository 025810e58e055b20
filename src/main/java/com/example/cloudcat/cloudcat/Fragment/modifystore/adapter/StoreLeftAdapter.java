/*
 * Binds each menu entry to a row showing its tname, and colours the row by isCheck so the selected
 * entry stands out.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetNewProMenuResBean;
import com.example.cloudcat.cloudcat.R;

/**
 * 商城左侧分类菜单, 选中项高亮。
 */
public class StoreLeftAdapter extends BaseQuickAdapter<GetNewProMenuResBean.Data, BaseViewHolder> {

    /**
     * BaseQuickAdapter inflates this row layout for each item.
     */
    public StoreLeftAdapter() {
        super(R.layout.item_store_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewProMenuResBean.Data item) {
        TextView name = helper.getView(R.id.tv_leftName);
        name.setText(item.getTname());
        // Colours are set for both states on every bind because recycled rows keep the previous
        // item's colours: checked gives colorMainTheme text on white, unchecked gives tite text on
        // bg.
        name.setTextColor(ContextCompat.getColor(mContext, item.isCheck() ? R.color.colorMainTheme : R.color.tite));
        name.setBackgroundColor(ContextCompat.getColor(mContext, item.isCheck() ? R.color.white : R.color.bg));
    }
}
