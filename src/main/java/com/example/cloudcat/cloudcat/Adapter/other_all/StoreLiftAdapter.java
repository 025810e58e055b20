/*
 * Drives a ListView of store categories from StoreFragmentBeans, showing each entry's ptypename
 * and highlighting the entries whose isCheck flag is set. The list given to the constructor is
 * held directly, and setDateBeanList clears and refills that same object before notifying, so the
 * caller's original list changes too. Selection state lives only in the beans' isCheck flags. The
 * adapter reads them on each getView and keeps none of its own.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.StoreFragmentBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.ArrayList;
import java.util.List;

public class StoreLiftAdapter extends BaseAdapter {

    List<StoreFragmentBeans.DataBean> mDateBeanList;
    Context mContext;
    LayoutInflater mInflater;

    public StoreLiftAdapter(Context context, List<StoreFragmentBeans.DataBean> list) {

        // Held by reference; getCount needs it non-null until setDateBeanList supplies one.
        mDateBeanList = list;

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDateBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDateBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears before copying; passing the list this adapter already holds only refreshes it; a
     * null list throws in addAll after the clear.
     */
    public void setDateBeanList(List<StoreFragmentBeans.DataBean> list) {
        // A fresh ArrayList gives the clear and addAll below a target when none was held.
        if (mDateBeanList == null) {
            mDateBeanList = new ArrayList<>();
        }
        if (mDateBeanList != list) {
            mDateBeanList.clear();
            mDateBeanList.addAll(list);
        }
        // Runs in every case, so passing the held list again still redraws rows after their
        // isCheck flags were changed in place.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            // Fresh rows get their holder stored as the tag; recycled rows skip the lookup.
            convertView = mInflater.inflate(R.layout.storefragmentlift_item, null);
            viewHolder = new ViewHolder();
            viewHolder.StoreLiftItem_TextView = (TextView) convertView.findViewById(R.id.StoreLiftItem_TextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background and text color. A recycled row that was highlighted
        // therefore goes back to white with the tite color when its new entry is unchecked.
        boolean isCheck = mDateBeanList.get(position).isCheck();
        if (isCheck) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
            viewHolder.StoreLiftItem_TextView.setTextColor(mContext.getResources().getColor(R.color.textDown));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.StoreLiftItem_TextView.setTextColor(mContext.getResources().getColor(R.color.tite));
        }

        viewHolder.StoreLiftItem_TextView.setText(mDateBeanList.get(position).getPtypename());

        return convertView;

    }


    /**
     * Caches the single TextView for reuse across recycled rows.
     */
    class ViewHolder {
        TextView StoreLiftItem_TextView;
    }
}
