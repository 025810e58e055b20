/*
 * Feeds a ListView with the package entries of a redemption-code detail response, one row per
 * TcinfoBean showing its package name, quantity and price. It reuses the goods adapter's row
 * layout and the same text formats. The list is null, and getCount is 0, until setTcinfoBeanList
 * copies the entries into an adapter-owned list and triggers a redraw. Recycled rows get their
 * views back from a ViewHolder stored in the row tag.
 */
package com.example.cloudcat.cloudcat.Adapter.duihuan;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.duihuan.GetDuiHuanCodeInfoResBean;
import com.example.cloudcat.cloudcat.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @FileName: com.example.cloudcat.cloudcat.Adapter
 * @Description: 兑换详情里面套餐适配器
 */

public class DuiHuanDetailTcLvAdapter extends BaseAdapter {

    /**
     * Null until setTcinfoBeanList runs; getView indexes it without a check because getCount
     * returns 0 while it is null.
     */
    private List<GetDuiHuanCodeInfoResBean.DataBean.TcinfoBean> mTcinfoBeanList;
    private Context mContext;

    public DuiHuanDetailTcLvAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mTcinfoBeanList == null ? 0 : mTcinfoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTcinfoBeanList == null ? 0 : (Serializable) mTcinfoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The package rows inflate the goods row layout, so both adapters depend on the same
            // three view ids.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_duihuan_sp_lv_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetDuiHuanCodeInfoResBean.DataBean.TcinfoBean spinfoBean = mTcinfoBeanList.get(position);
        // The package name goes into the same name view that the goods adapter fills with spname.
        String spname = spinfoBean.getTcname();
        int shuliang = spinfoBean.getShuliang();
        double price = spinfoBean.getPrice();

        // An empty or null package name shows the text "null", which keeps a reused row from
        // showing a stale name.
        if (!TextUtils.isEmpty(spname)) {
            holder.mTvItemName.setText(spname);
        } else {
            holder.mTvItemName.setText("null");
        }

        holder.mTvItemCount.setText("数量：" + shuliang);
        // The price double is printed directly, so 30 shows "价格：30.0".
        holder.mTvItemPrice.setText("价格：" + price);
        return convertView;
    }

    /**
     * Caches the row's name, count and price views, looked up once when the row is inflated.
     */
    static class ViewHolder {
        private TextView mTvItemName;
        private TextView mTvItemCount;
        private TextView mTvItemPrice;

        public ViewHolder(View view) {
            mTvItemName = view.findViewById(R.id.tv_itemName);
            mTvItemCount = view.findViewById(R.id.tv_itemCount);
            mTvItemPrice = view.findViewById(R.id.tv_itemPrice);
        }
    }

    public void setTcinfoBeanList(List<GetDuiHuanCodeInfoResBean.DataBean.TcinfoBean> tcinfoBeanList) {
        // The list is created once and then cleared and refilled on each call, so it holds a copy
        // of the caller's entries.
        if (mTcinfoBeanList == null) {
            mTcinfoBeanList = new ArrayList<>();
        }
        mTcinfoBeanList.clear();
        mTcinfoBeanList.addAll(tcinfoBeanList);
        notifyDataSetChanged();
    }
}
