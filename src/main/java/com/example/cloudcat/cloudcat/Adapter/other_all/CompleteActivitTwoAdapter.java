/*
 * Displays CompleteCashActivitBeans KxlistBean entries in a RecyclerView, one item_obligation2 row
 * per bean. The constructor takes the list and a Context once. onCreateViewHolder inflates a row,
 * and the ViewHolder caches its three TextViews. onBindViewHolder fills those TextViews from the
 * bean at that position.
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

public class CompleteActivitTwoAdapter extends RecyclerView.Adapter<CompleteActivitTwoAdapter.ViewHolder> {
    Context mContext;
    List<CompleteCashActivitBeans.DataBean.KxlistBean>mList;
    LayoutInflater mLayoutInflater;

    /**
     * The list is kept by reference, not copied, so counts and bound rows follow whatever the
     * caller's list holds at that moment. The inflater is built once here from the Context.
     */
    public CompleteActivitTwoAdapter(List<CompleteCashActivitBeans.DataBean.KxlistBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mLayoutInflater.inflate(R.layout.item_obligation2,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mObligationText1.setText(mList.get(position).getKxname());
        // Rows read 数量:<sl> and 价格:<price>元. A null value from either getter is concatenated as
        // the text null.
        holder.mObligationText2.setText("数量:"+mList.get(position).getSl());
        holder.mObligationText3.setText("价格:"+mList.get(position).getPrice()+"元");

    }





    /**
     * Ids are the row positions, so they are not tied to a bean and change when items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mObligationText1;
        TextView mObligationText2;
        TextView mObligationText3;
        public ViewHolder(View itemView) {
            super(itemView);
            mObligationText1=itemView.findViewById(R.id.obligation_text1);
            mObligationText2=itemView.findViewById(R.id.obligation_text2);
            mObligationText3=itemView.findViewById(R.id.obligation_text3);
        }
    }
}
