/*
 * Lists each KxlistBean of a TuiSongCashPopupBeans payload in a RecyclerView, with the kxname, a
 * quantity line and a price line per row. The list is held by reference and read at bind time, so
 * the caller must notify the adapter after changing it. onCreateViewHolder inflates
 * item_obligation2 and builds a ViewHolder that caches three TextViews. onBindViewHolder fills
 * those views for the requested position.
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

public class ObligationThreeActivitAdapter extends RecyclerView.Adapter<ObligationThreeActivitAdapter.ViewHolder> {


    Context mContext;
    List<TuiSongCashPopupBeans.DataBean.KxlistBean> mList;
    LayoutInflater mLayoutInflater;

    /**
     * Keeps the caller's list rather than a copy, so it must be non-null before the RecyclerView
     * first asks for a count.
     */
    public ObligationThreeActivitAdapter(List<TuiSongCashPopupBeans.DataBean.KxlistBean> list, Context context) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's size attributes resolve against it, and false
        // leaves attaching to the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.item_obligation2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every field is set on each bind, so a reused holder shows only this row's data. A
        // quantity of 2 and a price of 120 become "数量:2" and "价格:120元".
        holder.mObligationText1.setText(mList.get(position).getKxname());
        holder.mObligationText2.setText("数量:" + mList.get(position).getSl());
        holder.mObligationText3.setText("价格:" + mList.get(position).getPrice() + "元");

    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so ids track rows, not beans.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Built once per inflated view; the lookups here are not repeated on later binds.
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
