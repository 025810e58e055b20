/*
 * Adapts the package lines of a card item cash order to a RecyclerView, one row per line showing
 * its name, quantity and price. setTclistBeanList swaps in a new list and refreshes every row.
 * getItemCount treats a null list as empty, so the adapter can be attached before any data
 * arrives.
 */
package com.example.cloudcat.cloudcat.ui.myorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.myorder.beans.GetKxCashOrderInfoResBean;

import java.util.List;

/**
 * 卡项现金订单的项目行：名称、数量、价格。
 */
public class KxCashOrderRvAdapter extends RecyclerView.Adapter<KxCashOrderRvAdapter.ViewHolder> {

    private List<GetKxCashOrderInfoResBean.DataBean.KxtclistBean> mTclistBeanList;
    private Context mContext;

    public KxCashOrderRvAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept as given, not copied, so later changes by the caller show up on the next
     * rebind.
     */
    public void setTclistBeanList(List<GetKxCashOrderInfoResBean.DataBean.KxtclistBean> tclistBeanList) {
        mTclistBeanList = tclistBeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets the RecyclerView add the row itself while still
        // applying the parent's layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_obligation2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetKxCashOrderInfoResBean.DataBean.KxtclistBean bean = mTclistBeanList.get(position);
        holder.mObligationText1.setText(bean.getTcname());
        holder.mObligationText2.setText("数量:" + bean.getSl());
        // The double price is concatenated as Java prints it, so 12.0 shows as 价格:12.0元.
        holder.mObligationText3.setText("价格:" + bean.getPrice() + "元");
    }

    @Override
    public int getItemCount() {
        return mTclistBeanList == null ? 0 : mTclistBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mObligationText1;
        TextView mObligationText2;
        TextView mObligationText3;

        ViewHolder(View view) {
            super(view);
            mObligationText1 = (TextView) view.findViewById(R.id.obligation_text1);
            mObligationText2 = (TextView) view.findViewById(R.id.obligation_text2);
            mObligationText3 = (TextView) view.findViewById(R.id.obligation_text3);
        }
    }
}
