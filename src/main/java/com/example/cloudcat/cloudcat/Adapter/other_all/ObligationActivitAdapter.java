/*
 * Lists the products in one order in a RecyclerView, each row showing the product name, a labelled
 * quantity and a price with a currency unit. The list given to the constructor is kept by
 * reference and read on every bind and count, so it must not be null.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.ObligationActivityBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/**
 * 描述：  我的订单的适配器
 */

public class ObligationActivitAdapter extends RecyclerView.Adapter<ObligationActivitAdapter.ViewHolder> {
    Context mContext;
    List<ObligationActivityBeans.DataBean.CplistBean> mList;
    LayoutInflater mLayoutInflater;

    public ObligationActivitAdapter(List<ObligationActivityBeans.DataBean.CplistBean> mList, Context context) {
        this.mContext = context;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_obligation2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // For example, a count of 2 and a price of 39 show 数量:2 and 价格:39元.
        holder.mObligationText1.setText(mList.get(position).getPname()); //项目名字
        holder.mObligationText2.setText("数量:" + mList.get(position).getSpcount()); //数量
        holder.mObligationText3.setText("价格:" + mList.get(position).getPrice() + "元"); //价格


    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an item's id changes whenever rows before it are
        // inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mObligationText1;
        TextView mObligationText2;
        TextView mObligationText3;

        public ViewHolder(View itemView) {
            super(itemView);
            mObligationText1 = (TextView) itemView.findViewById(R.id.obligation_text1);
            mObligationText2 = (TextView) itemView.findViewById(R.id.obligation_text2);
            mObligationText3 = (TextView) itemView.findViewById(R.id.obligation_text3);

        }
    }
}
