/*
 * Lists stores in a ListView with each store's name and address, and recycles rows through a
 * ViewHolder kept in the row's tag. The list arrives in the constructor and is read on every call,
 * so the caller must pass a non-null list.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.StoreListBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/**
 * 门店列表：门店名称和地址
 */
public class StoreListAdapter extends BaseAdapter {
    List<StoreListBeans.DataBean> mList;
    LayoutInflater mInflater;

    public StoreListAdapter(List<StoreListBeans.DataBean> list, Context context) {
        mList = list;
        // Only the inflater is kept from the context; nothing else here needs the context.
        mInflater = LayoutInflater.from(context);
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
        // The two TextViews are looked up once for each newly inflated row; a recycled row gets
        // them back from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_store_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_storeName = (TextView) convertView.findViewById(R.id.tv_storeName);
            viewHolder.tv_storeAddress = (TextView) convertView.findViewById(R.id.tv_storeAddress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both fields are rewritten on every bind so a recycled row shows only this store.
        viewHolder.tv_storeName.setText(mList.get(position).getStorename());
        viewHolder.tv_storeAddress.setText(mList.get(position).getSaddress());
        return convertView;
    }

    /**
     * Caches the two TextViews of one store row.
     */
    class ViewHolder {
        TextView tv_storeName;
        TextView tv_storeAddress;
    }
}
