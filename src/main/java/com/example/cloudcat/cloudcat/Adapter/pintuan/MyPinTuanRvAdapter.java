/*
 * Shows the user's group-buy orders, each row holding a picture, an order number, a name, a time
 * and a price. The list starts empty, so getItemCount is 0 until setDataBeanList swaps in new data
 * and refreshes every row. Click handling is not set here. On each bind the listener gets the row
 * view and its position and must attach its own handlers. It therefore runs again whenever a
 * recycled row is rebound.
 */
package com.example.cloudcat.cloudcat.Adapter.pintuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.pintuan.GetMyPGroupListResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickListener;
import com.example.cloudcat.cloudcat.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拼团列表: 每行交给 OnItemClickListener 绑定点击 (行视图, 位置)
 */
public class MyPinTuanRvAdapter extends RecyclerView.Adapter<MyPinTuanRvAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Invoked from onBindViewHolder, not when a row is tapped. It must be non-null, or binding
     * throws.
     */
    private OnItemClickListener<Integer> mListener;
    /**
     * Starts as an empty list, so the adapter can be attached before any data arrives.
     */
    private List<GetMyPGroupListResBean.DataBean> mDataBeanList = new ArrayList<>();

    public MyPinTuanRvAdapter(Context context, OnItemClickListener<Integer> listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Keeps the given list by reference and redraws all rows. A null argument would make the next
     * getItemCount throw.
     */
    public void setDataBeanList(List<GetMyPGroupListResBean.DataBean> dataBeanList) {
        mDataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new row is inflated from mContext. attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_pin_tuan_rv_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetMyPGroupListResBean.DataBean dataBean = mDataBeanList.get(position);
        // Image loading is handed to GlideUtils, which gets the image address string and the
        // target view.
        GlideUtils.loadPic(mContext, dataBean.getMimgs(), holder.mImgPic);
        // The order number follows a fixed label. Order number 123 shows as "订单编号: 123".
        holder.mTvOrderNo.setText("订单编号: " + dataBean.getBgorderno());
        holder.mTvName.setText(dataBean.getGname());
        holder.mTvTime.setText(dataBean.getCrdt());
        // The price is appended after a currency sign and a space. A price of 99 shows as "￥ 99".
        holder.mTvPrice.setText("￥ " + dataBean.getPrice());
        // Runs on every bind, including recycled rows. Whatever the listener sets on itemView is
        // therefore replaced with the current position each time.
        mListener.onClick(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mDataBeanList.size();
    }

    /**
     * Static holder that caches the five views, so findViewById runs only once per row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgPic;
        TextView mTvOrderNo;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            mImgPic = (ImageView) itemView.findViewById(R.id.img_itemMyPinTuanPic);
            mTvOrderNo = (TextView) itemView.findViewById(R.id.tv_itemMyPinTuanOrderNo);
            mTvName = (TextView) itemView.findViewById(R.id.tv_itemMyPinTuanName);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_itemMyPinTuanTime);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_itemMyPinTuanPrice);
        }
    }
}
