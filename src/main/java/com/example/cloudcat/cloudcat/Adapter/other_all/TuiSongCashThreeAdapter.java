package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.TuiSongCashPopupBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/**
 * 推送现金账单的产品行：名称、数量、价格。
 */
public class TuiSongCashThreeAdapter extends BaseAdapter {

    List<TuiSongCashPopupBeans.DataBean.CplistBean> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public TuiSongCashThreeAdapter(List<TuiSongCashPopupBeans.DataBean.CplistBean> list, Context context) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_obligation2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mObligationText1 = (TextView) convertView.findViewById(R.id.obligation_text1);
            viewHolder.mObligationText2 = (TextView) convertView.findViewById(R.id.obligation_text2);
            viewHolder.mObligationText3 = (TextView) convertView.findViewById(R.id.obligation_text3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TuiSongCashPopupBeans.DataBean.CplistBean bean = mList.get(position);
        viewHolder.mObligationText1.setText(bean.getPname());
        viewHolder.mObligationText2.setText("数量:" + bean.getSl());
        viewHolder.mObligationText3.setText("价格:" + bean.getPrice() + "元");
        return convertView;
    }

    class ViewHolder {
        TextView mObligationText1;
        TextView mObligationText2;
        TextView mObligationText3;
    }
}
