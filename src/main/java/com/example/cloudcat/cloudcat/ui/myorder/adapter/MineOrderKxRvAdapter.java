/*
 * Shows the user's card item orders as rows of order number, card name, mlsname, service time and
 * total, and opens MineOrderCashKxDetailActivity when a row is tapped. setDataBeanList copies the
 * given items into the adapter's own list, so the caller can later change its list without
 * affecting the rows until the next call. Each bound row captures its own bean in the click
 * listener, which passes that bean along as a Serializable extra.
 */
package com.example.cloudcat.cloudcat.ui.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderCashKxDetailActivity;
import com.example.cloudcat.cloudcat.ui.myorder.beans.GetKxOrderListResBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡项订单列表, 点击条目进入 MineOrderCashKxDetailActivity。
 */
public class MineOrderKxRvAdapter extends RecyclerView.Adapter<MineOrderKxRvAdapter.ViewHolder> {

    private List<GetKxOrderListResBean.DataBean> mDataBeanList;
    private Context mContext;

    public MineOrderKxRvAdapter(Context context) {
        mContext = context;
    }

    /**
     * The argument is copied rather than kept, so the fragment can clear its accumulated list for
     * a refresh without the adapter seeing it early. A null argument throws at addAll.
     */
    public void setDataBeanList(List<GetKxOrderListResBean.DataBean> dataBeanList) {
        if (mDataBeanList == null) {
            mDataBeanList = new ArrayList<>();
        }
        // Clearing first makes each call a full replacement, so passing the same accumulated list
        // every time still produces no duplicate rows.
        mDataBeanList.clear();
        mDataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_order_kx_rv_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is final so the anonymous listener below can capture the order for this
        // position.
        final GetKxOrderListResBean.DataBean dataBean = mDataBeanList.get(position);
        holder.mTvKxOrderNum.setText("订单号：" + dataBean.getOrderno());
        holder.mTvKxOrderCardName.setText("卡项：" + dataBean.getTcname());
        holder.mTvKxOrderMlsName.setText("美疗师：" + dataBean.getMlsname());
        holder.mTvKxOrderTime.setText("服务时间：" + dataBean.getFuwutime());
        // The double total is appended as Java prints it; for example, 99.0 becomes ￥：99.0.
        holder.mTvKxOrderMoney.setText("￥：" + dataBean.getTotalprice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MineOrderCashKxDetailActivity.class);
                // The key is a literal string here, so the detail screen has to read the same
                // string. The bean is Serializable, which is what lets it fit in the extra.
                intent.putExtra("DATA_BEAN_KEY", dataBean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero until the first setDataBeanList call, while the list is still null.
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvKxOrderNum;
        TextView mTvKxOrderCardName;
        TextView mTvKxOrderMlsName;
        TextView mTvKxOrderTime;
        TextView mTvKxOrderMoney;

        ViewHolder(View view) {
            super(view);
            mTvKxOrderNum = (TextView) view.findViewById(R.id.tv_itemKxOrderNum);
            mTvKxOrderCardName = (TextView) view.findViewById(R.id.tv_itemKxOrderCardName);
            mTvKxOrderMlsName = (TextView) view.findViewById(R.id.tv_itemKxOrderMlsName);
            mTvKxOrderTime = (TextView) view.findViewById(R.id.tv_itemKxOrderTime);
            mTvKxOrderMoney = (TextView) view.findViewById(R.id.tv_itemKxOrderMoney);
        }
    }
}
