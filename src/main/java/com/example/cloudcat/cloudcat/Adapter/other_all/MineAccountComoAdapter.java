/*
 * Shows the user's remaining package uses in a ListView, reusing the item_mine_account row layout.
 * The name slot holds the package name, the time slot the total "共N次" and the amount slot "剩余N次",
 * so a package with 10 uses and 3 left shows "共10次" and "剩余3次". Rows arrive through setList.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.MineAccountComoBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/******
 * 描述：  套餐剩余适配器
 */
public class MineAccountComoAdapter extends BaseAdapter {
    private List<MineAccountComoBeans.DataBean> mList;
    private Context mContext;

    public MineAccountComoAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<MineAccountComoBeans.DataBean> list) {
        mList = list;
        // Redraws straight away so the ListView picks up the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, which is the state before the first setList, gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is offered; the TextViews are looked up on each bind
        // because this adapter keeps no holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_account, parent, false);
        }
        MineAccountComoBeans.DataBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_mineAccountName)).setText(bean.getTcmc());
        ((TextView) convertView.findViewById(R.id.tv_mineAccountTime)).setText("共" + bean.getZongshuliang() + "次");
        ((TextView) convertView.findViewById(R.id.tv_mineAccountNum)).setText("剩余" + bean.getShengyushuliang() + "次");
        return convertView;
    }
}
