/*
 * ListView adapter for all packages. Each row shows the package image loaded by Glide, its name,
 * its nursing time, and its price prefixed with ¥. The row views are cached in a ViewHolder stored
 * as the view's tag, so recycled rows skip the findViewById lookups.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Beans.AllComboBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/**
 * 描述：  全部套餐适配器
 */
public class AllComboAdapter extends BaseAdapter {

    /**
     * Holds the constructor's list by reference. There is no setter, so to change the rows the
     * caller must change this list and call notifyDataSetChanged.
     */
    List<AllComboBeans.DataBean> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public AllComboAdapter(List<AllComboBeans.DataBean> list, Context context) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.allcombo_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mAllComboImageView = (ImageView) convertView.findViewById(R.id.AllCombo_ImageView); //套餐图片
            viewHolder.mAllComboTitle = (TextView) convertView.findViewById(R.id.AllCombo_Title); //套餐名字
            viewHolder.mAllComboTime = (TextView) convertView.findViewById(R.id.AllCombo_Time); //套餐时长
            viewHolder.mAllComboMoney = (TextView) convertView.findViewById(R.id.AllCombo_Money); //套餐价格
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the views cached on its tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AllComboBeans.DataBean dataBean = mList.get(position);
        // Loading into a recycled ImageView makes Glide cancel the earlier request for that view,
        // so an old image does not land in a new row.
        Glide.with(mContext).load(dataBean.getPackageimgs()).into(viewHolder.mAllComboImageView);
        viewHolder.mAllComboTitle.setText(dataBean.getPname());
        viewHolder.mAllComboTime.setText(dataBean.getNursingtime());
        // Example: a price of 99 is shown as ¥99.
        viewHolder.mAllComboMoney.setText("¥" + dataBean.getPrice());
        return convertView;
    }

    class ViewHolder {
        ImageView mAllComboImageView;
        TextView mAllComboTitle;
        TextView mAllComboTime;
        TextView mAllComboMoney;
    }
}
