/*
 * Shows group-buy offers, each row holding a picture, a name, the current price and the old price
 * with a strike-through line. The list starts empty and is replaced as a whole by setDataBeanList,
 * which refreshes all rows. Clicks are not bound here. Each bind passes the row view and its
 * position to the listener, which must attach handlers itself, so this happens again for every
 * recycled row.
 */
package com.example.cloudcat.cloudcat.Adapter.pintuan;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.pintuan.PinTuanListResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickListener;
import com.example.cloudcat.cloudcat.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团列表: 每行交给 OnItemClickListener 绑定点击 (行视图, 位置)
 */
public class PinTuanRvAdapter extends RecyclerView.Adapter<PinTuanRvAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Called during binding, not when a row is tapped, so it must be non-null.
     */
    private OnItemClickListener<Integer> mListener;
    /**
     * An empty default gives a count of 0 before any data is set.
     */
    private List<PinTuanListResBean.DataBean> mDataBeanList = new ArrayList<>();

    public PinTuanRvAdapter(Context context, OnItemClickListener<Integer> listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Keeps the list by reference with no copy. Passing null would break getItemCount.
     */
    public void setDataBeanList(List<PinTuanListResBean.DataBean> dataBeanList) {
        mDataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pin_tuan_rv_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PinTuanListResBean.DataBean dataBean = mDataBeanList.get(position);
        // The image load goes through GlideUtils with the address string from the data bean.
        GlideUtils.loadPic(mContext, dataBean.getMimgs(), holder.mImgPic);
        holder.mTvName.setText(dataBean.getGname());
        // The current price is shown after the currency sign and a space. A price of 59 gives "￥
        // 59".
        holder.mTvPrice.setText("￥ " + dataBean.getPrice());
        holder.mTvOldPrice.setText("￥ " + dataBean.getOldprice());
        // The strike-through bit is ORed into the existing paint flags, so other flags already on
        // the paint stay set. Setting the bit again on a recycled row changes nothing.
        holder.mTvOldPrice.getPaint().setFlags(holder.mTvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Repeated on every bind, so handlers on itemView always match the position being shown.
        mListener.onClick(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mDataBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgPic;
        TextView mTvName;
        TextView mTvPrice;
        TextView mTvOldPrice;

        ViewHolder(View itemView) {
            super(itemView);
            mImgPic = (ImageView) itemView.findViewById(R.id.img_itemPinTuanPic);
            mTvName = (TextView) itemView.findViewById(R.id.tv_itemPinTuanName);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_itemPinTuanPrice);
            mTvOldPrice = (TextView) itemView.findViewById(R.id.tv_itemPinTuanOldPrice);
        }
    }
}
