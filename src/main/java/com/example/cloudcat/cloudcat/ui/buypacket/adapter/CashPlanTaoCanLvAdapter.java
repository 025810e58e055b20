/*
 * ListView adapter for the package rows of a cash order: the caller hands a TclistBean list to
 * setTclistBeen, and each row shows tcmc and a price-and-quantity line.
 */
package com.example.cloudcat.cloudcat.ui.buypacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.buypacket.bean.CreateCashOrderBean;

import java.util.List;

/**
 * 现金订单里的套餐: 名称、价格、数量。
 */
public class CashPlanTaoCanLvAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CreateCashOrderBean.DataBean.TclistBean> mTclistBeen;

    public CashPlanTaoCanLvAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list as it is and redraws; passing null empties the view, because
     * getCount then returns 0.
     */
    public void setTclistBeen(List<CreateCashOrderBean.DataBean.TclistBean> tclistBeen) {
        mTclistBeen = tclistBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTclistBeen == null ? 0 : mTclistBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return mTclistBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView offers no recycled row; a reused row has both of its
        // texts overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_cash_plan_tao_can, parent, false);
        }
        // Price and quantity are joined as "￥" + price + two spaces + "x" + sl, so price "88" with
        // sl 3 shows "￥88  x3".
        CreateCashOrderBean.DataBean.TclistBean bean = mTclistBeen.get(position);
        ((TextView) convertView.findViewById(R.id.tv_cashPlanTcName)).setText(bean.getTcmc());
        ((TextView) convertView.findViewById(R.id.tv_cashPlanTcPrice)).setText("￥" + bean.getPrice() + "  x" + bean.getSl());
        return convertView;
    }
}
