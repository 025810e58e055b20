/*
 * Binds the product lines of a finished cash order into a RecyclerView, one item_obligation2 row
 * each, showing the product name, a "数量:" quantity label and a "价格:…元" price label. The
 * constructor takes the list by reference and the class has no setter, so the owner changes rows
 * by editing that list and then notifying the adapter.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.CompleteCashActivitBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/**
 * 已完成现金订单的产品行：名称、数量、价格。
 */
public class CompleteActivitThreeAdapter extends RecyclerView.Adapter<CompleteActivitThreeAdapter.ViewHolder> {
    Context mContext;
    List<CompleteCashActivitBeans.DataBean.CplistBean> mList;
    LayoutInflater mLayoutInflater;

    public CompleteActivitThreeAdapter(List<CompleteCashActivitBeans.DataBean.CplistBean> list, Context context) {
        mContext = context;
        mList = list;
        // Created once from the constructor's context and reused whenever onCreateViewHolder
        // inflates a row.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_obligation2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mObligationText1.setText(mList.get(position).getPname());
        holder.mObligationText2.setText("数量:" + mList.get(position).getSl());
        // Price and quantity are joined into the labels unformatted, e.g. quantity q shows as
        // "数量:" + q.
        holder.mObligationText3.setText("价格:" + mList.get(position).getPrice() + "元");
    }

    @Override
    public int getItemCount() {
        // Reads the list from the constructor directly, so that list must be non-null.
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
