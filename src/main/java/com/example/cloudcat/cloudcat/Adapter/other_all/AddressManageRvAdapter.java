/*
 * RecyclerView adapter for saved shipping addresses, showing recipient, phone, street plus detail
 * address, and the default flag. It attaches no click listeners itself. On each bind it passes the
 * callback the row view, the action views in the order delete, edit, default, and the position,
 * and the callback wires them up. Without a callback the action row is hidden.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.GetMyAddressListResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.interfaces.OnRvItemCallBack;

import java.util.List;

/**
 * 收货地址列表，条目按钮依次为：删除、编辑、设为默认；没有回调时不显示按钮
 */
public class AddressManageRvAdapter extends RecyclerView.Adapter<AddressManageRvAdapter.ViewHolder> {

    private Context mContext;
    /**
     * May be null. It is fixed in the constructor, so every row takes the same branch in
     * onBindViewHolder.
     */
    private OnRvItemCallBack mCallBack;
    /**
     * Null until setList is called, which gives zero items.
     */
    private List<GetMyAddressListResBean.DataBean> mList;

    public AddressManageRvAdapter(Context context, OnRvItemCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    public void setList(List<GetMyAddressListResBean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetMyAddressListResBean.DataBean bean = mList.get(position);
        holder.mTvName.setText(bean.getShr());
        holder.mTvPhone.setText(bean.getTelphone());
        // jd and xxdz are joined with no separator, for example "A街道" + "1号" gives "A街道1号".
        holder.mTvAddress.setText(bean.getJd() + bean.getXxdz());
        // An sfmr of 1 marks the current default; any other value shows the option to make this
        // row the default.
        holder.mTvDefault.setText(bean.getSfmr() == 1 ? "默认地址" : "设为默认");
        // Because the callback never changes after construction, a recycled view never needs its
        // action row made visible again.
        if (mCallBack == null) {
            holder.mLlAction.setVisibility(View.GONE);
        } else {
            // Runs again each time a holder is rebound, with that row's new position.
            mCallBack.onRvItemClick(holder.itemView, new View[]{holder.mTvDelete, holder.mTvEdit, holder.mTvDefault}, position);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvPhone;
        private TextView mTvAddress;
        private LinearLayout mLlAction;
        private TextView mTvDefault;
        private TextView mTvEdit;
        private TextView mTvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_addressName);
            mTvPhone = itemView.findViewById(R.id.tv_addressPhone);
            mTvAddress = itemView.findViewById(R.id.tv_addressDetail);
            mLlAction = itemView.findViewById(R.id.ll_addressAction);
            mTvDefault = itemView.findViewById(R.id.tv_addressDefault);
            mTvEdit = itemView.findViewById(R.id.tv_addressEdit);
            mTvDelete = itemView.findViewById(R.id.tv_addressDelete);
        }
    }
}
