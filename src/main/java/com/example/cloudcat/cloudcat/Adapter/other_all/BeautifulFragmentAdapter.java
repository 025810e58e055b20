/*
 * ListView adapter that binds each article in the constructor's list to a recycled row. It caches
 * the four row views in a ViewHolder kept as the row's tag, so reused rows skip the lookups.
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
import com.example.cloudcat.cloudcat.Beans.BeautifulFragmentBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/**
 * Article rows: image, title, date (the part before 'T') and read count.
 */
public class BeautifulFragmentAdapter extends BaseAdapter {

    /**
     * Held by reference with no setter; the caller changes this list and then calls
     * notifyDataSetChanged.
     */
    List<BeautifulFragmentBeans.DataBean> mList;
    Context mContext;
    LayoutInflater mInflater;

    public BeautifulFragmentAdapter(List<BeautifulFragmentBeans.DataBean> list, Context context) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_fragment_meiwen_rv_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.mImage = (ImageView) convertView.findViewById(R.id.img_itemHomeIcon);
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_itemHomeTitle);
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.tv_itemHomeTime);
            viewHolder.mRead = (TextView) convertView.findViewById(R.id.tv_itemHomeRead);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the views cached on its tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BeautifulFragmentBeans.DataBean bean = mList.get(position);
        // Loading into a recycled ImageView cancels Glide's earlier request for that view.
        Glide.with(mContext).load(bean.getMimages()).into(viewHolder.mImage);
        viewHolder.mTitle.setText(bean.getMtitle());
        // split("T")[0] keeps the text before the first T, and a value with no T is shown whole. A
        // null mtime shows an empty label.
        viewHolder.mTime.setText(bean.getMtime() == null ? "" : "发表时间:" + bean.getMtime().split("T")[0]);
        // The read count is appended to the label 阅读数: as it comes from the bean.
        viewHolder.mRead.setText("阅读数:" + bean.getMyueducishu());
        return convertView;
    }

    class ViewHolder {
        ImageView mImage;
        TextView mTitle;
        TextView mTime;
        TextView mRead;
    }
}
