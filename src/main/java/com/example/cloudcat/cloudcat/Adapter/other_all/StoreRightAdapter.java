/*
 * Shows the products of the chosen category in a list, each row with an image loaded by Glide, a
 * name and a "￥" price. Rows are recycled through a ViewHolder kept in each row's tag. The list is
 * passed in the constructor and read on every call, so it must be non-null, and changes to it show
 * after the adapter is notified.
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
import com.example.cloudcat.cloudcat.Beans.StoreFragmentRightBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/**
 * Product list of the chosen category: image, name and price.
 */
public class StoreRightAdapter extends BaseAdapter {

    List<StoreFragmentRightBeans.DataBean> mList;
    Context mContext;
    LayoutInflater mInflater;

    public StoreRightAdapter(Context context, List<StoreFragmentRightBeans.DataBean> list) {
        mList = list;
        mContext = context;
        // The inflater is built once from the context; the context itself is kept for Glide.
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
            // Inflating with a null parent means the layout_ attributes on the XML root are not
            // applied; the row gets the list's default layout params.
            convertView = mInflater.inflate(R.layout.item_store_right, null);
            viewHolder = new ViewHolder();
            viewHolder.mImage = (ImageView) convertView.findViewById(R.id.img_proPic);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.tv_proName);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.tv_proPrice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StoreFragmentRightBeans.DataBean bean = mList.get(position);
        // Glide replaces any load still pending on a recycled ImageView, so a reused row does not
        // end up showing the previous product's picture.
        Glide.with(mContext).load(bean.getPimages()).into(viewHolder.mImage);
        viewHolder.mName.setText(bean.getPname());
        // The currency sign is put in front of the raw price value with no number formatting.
        viewHolder.mPrice.setText("￥" + bean.getPrice());
        return convertView;
    }

    /**
     * Caches the image, name and price views of one product row.
     */
    class ViewHolder {
        ImageView mImage;
        TextView mName;
        TextView mPrice;
    }
}
