/*
 * Adapter for package rows, each showing a package name and a gold-coin input whose hint gives
 * that package's maximum deductible paygold. setDataList supplies the rows. Every text change in a
 * row's input goes to mCallBack with the text, the EditText and the position of the row currently
 * shown. A row view is built once and then rebound, so position is kept in the ViewHolder rather
 * than captured when the listener is created.
 */
package com.example.cloudcat.cloudcat.Adapter.cashduihuan;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.TuiSongCashPopupBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.interfaces.OnObjectCallBack2;

import java.util.List;

/**
 * 现金账单的套餐列表: 每行一个抵扣金币输入框, 输入内容连同行位置交给 mCallBack。
 */
public class CashReceiptTaoCanLvAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Called after each edit with (entered text, the edited field, row position).
     */
    private OnObjectCallBack2<String> mCallBack;
    private List<TuiSongCashPopupBeans.DataBean.TclistBean> mDataList;

    public CashReceiptTaoCanLvAdapter(Context context, OnObjectCallBack2<String> callBack) {
        mContext = context;
        mCallBack = callBack;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<TuiSongCashPopupBeans.DataBean.TclistBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mDataList stays null until setDataList is called, which shows an empty list.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_cash_receipt_tao_can, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // 输入框随行复用, 回调时取该行当前的位置
            viewHolder.mEtInputGold.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mCallBack.onCallBack(s.toString(), viewHolder.mEtInputGold, viewHolder.position);
                }
            });
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Must be set on every bind, including recycled views, because the watcher reads it later.
        viewHolder.position = position;
        TuiSongCashPopupBeans.DataBean.TclistBean tclistBean = mDataList.get(position);
        viewHolder.mTvName.setText(tclistBean.getTcmc());
        // Example: a paygold of 50 gives the hint 最高可抵扣50金币.
        viewHolder.mEtInputGold.setHint("最高可抵扣" + tclistBean.getPaygold() + "金币");
        return convertView;
    }

    class ViewHolder {
        TextView mTvName;
        EditText mEtInputGold;
        /**
         * Index of the data row this holder currently shows; getView updates it on every bind.
         */
        int position;

        ViewHolder(View convertView) {
            mTvName = (TextView) convertView.findViewById(R.id.tv_cashTaoCanName);
            mEtInputGold = (EditText) convertView.findViewById(R.id.et_cashTaoCanGold);
        }
    }
}
