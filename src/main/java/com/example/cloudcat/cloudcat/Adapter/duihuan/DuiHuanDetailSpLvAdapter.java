/*
 * Feeds a ListView with the goods entries of a redemption-code detail response, one row per
 * SpinfoBean showing its name, quantity and price. The list stays null until setSpinfoBeanList is
 * first called, and getCount reports 0 until then. setSpinfoBeanList copies the given entries into
 * a list the adapter owns and asks the view to redraw. getView reuses inflated rows through a
 * ViewHolder kept in each row's tag.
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
 * @Description: 兑换详情里面商品适配器
 */

public class DuiHuanDetailSpLvAdapter extends BaseAdapter {

    /**
     * Null until the first setSpinfoBeanList call; getView reads it without a check because
     * getCount returns 0 while it is null, so no row is requested.
     */
    private List<GetDuiHuanCodeInfoResBean.DataBean.SpinfoBean> mSpinfoBeanList;
    private Context mContext;

    public DuiHuanDetailSpLvAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mSpinfoBeanList == null ? 0 : mSpinfoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpinfoBeanList == null ? 0 : (Serializable) mSpinfoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its views; a recycled row gets back
        // the holder stored in its tag here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_duihuan_sp_lv_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetDuiHuanCodeInfoResBean.DataBean.SpinfoBean spinfoBean = mSpinfoBeanList.get(position);
        String spname = spinfoBean.getSpname();
        int shuliang = spinfoBean.getShuliang();
        double price = spinfoBean.getPrice();

        // An empty or null name writes the literal text "null", so a recycled row never keeps the
        // name it showed before.
        if (!TextUtils.isEmpty(spname)) {
            holder.mTvItemName.setText(spname);
        } else {
            holder.mTvItemName.setText("null");
        }

        holder.mTvItemCount.setText("数量：" + shuliang);
        // The double is appended as is, e.g. 12.5 shows "价格：12.5" and 12 shows "价格：12.0".
        holder.mTvItemPrice.setText("价格：" + price);
        return convertView;
    }

    public void setSpinfoBeanList(List<GetDuiHuanCodeInfoResBean.DataBean.SpinfoBean> spinfoBeanList) {
        // After its first creation the same list is cleared and refilled, so the entries are
        // copied in and later changes to the caller's list are not seen until the next call.
        if (mSpinfoBeanList == null) {
            mSpinfoBeanList = new ArrayList<>();
        }
        mSpinfoBeanList.clear();
        mSpinfoBeanList.addAll(spinfoBeanList);
        notifyDataSetChanged();
    }

    /**
     * Holds the three TextViews so findViewById runs once per inflated row, not once per bind.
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

}
