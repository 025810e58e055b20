/*
 * Shows each CplistBean of a TuiSongCashPopupBeans payload as one RecyclerView row with the item's
 * pname, its quantity and its price. The caller's list is kept by reference, so later changes to
 * it show only after the adapter is notified. onCreateViewHolder inflates item_obligation and the
 * ViewHolder finds its three text fields once. onBindViewHolder then only writes text into those
 * cached views.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.TuiSongCashPopupBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

public class ObligationFourActivitAdapter extends RecyclerView.Adapter<ObligationFourActivitAdapter.ViewHolder> {


    Context mContext;
    List<TuiSongCashPopupBeans.DataBean.CplistBean> mList;
    LayoutInflater mLayoutInflater;

    /**
     * The list is stored as given, not copied, and must not be null because getItemCount calls
     * size on it.
     */
    public ObligationFourActivitAdapter(List<TuiSongCashPopupBeans.DataBean.CplistBean> list, Context context) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, unlike the other two Obligation adapters, which pass the parent
        // without attaching.
        View view = mLayoutInflater.inflate(R.layout.item_obligation, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All three fields are rewritten on every bind, so a recycled holder never keeps an
        // earlier row's text. A quantity of 3 and a price of 58 show as "数量:3" and "价格:58元".
        holder.mObligationText1.setText(mList.get(position).getPname());
        holder.mObligationText2.setText("数量:" + mList.get(position).getSl());
        holder.mObligationText3.setText("价格:" + mList.get(position).getPrice() + "元");



    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it names a position rather than a particular bean.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the three TextViews found once per inflated row, so binding avoids repeated
     * findViewById lookups.
     */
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
