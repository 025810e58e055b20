/*
 * Quick adapter that draws each PackageGuigeResBean's tags as a label whose colours depend on its
 * selector flag.
 */
package com.example.cloudcat.cloudcat.ui.cloudpackage.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.cloudpackage.bean.PackageGuigeResBean;

import java.util.List;

/**
 * 套餐规格标签, 当前规格高亮。
 */
public class PackageGuigeRvAdapter extends BaseQuickAdapter<PackageGuigeResBean, BaseViewHolder> {

    public PackageGuigeRvAdapter(List<PackageGuigeResBean> data) {
        super(R.layout.item_package_guige, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PackageGuigeResBean item) {
        TextView tags = helper.getView(R.id.tv_guigeTags);
        tags.setText(item.getTags());
        // Text and background colours are both set on every bind, so a recycled label never keeps
        // another item's highlight. Selected labels get white text on colorMainTheme; the others
        // get tite text on bg.
        tags.setTextColor(ContextCompat.getColor(mContext, item.isSelector() ? R.color.white : R.color.tite));
        tags.setBackgroundColor(ContextCompat.getColor(mContext, item.isSelector() ? R.color.colorMainTheme : R.color.bg));
    }
}
