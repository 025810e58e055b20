/*
 * Lists the TclistBean packages of a ForOrderServiceFragmentBeans payload in a ListView. Each row
 * shows the package name, the remaining count with "次", a price rounded to two decimals and, when
 * present, the instrument used. A null list counts as empty in getCount and getItem, so getView is
 * not asked for rows then. Rows are recycled through a ViewHolder stored in the view's tag, and
 * every field, including the instrument line's visibility, is set on each call.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.ForOrderServiceFragmentBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

public class QueRenSubscribeActivitAdapter extends BaseAdapter {

    List<ForOrderServiceFragmentBeans.DataBean.TclistBean> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;
    String size;

    public QueRenSubscribeActivitAdapter(List<ForOrderServiceFragmentBeans.DataBean.TclistBean> list, Context context) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing when no list was given.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            // Inflated against the parent without attaching, since the ListView adds the row
            // itself.
            convertView = mLayoutInflater.inflate(R.layout.item_obligation, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mObligationText1 = (TextView) convertView.findViewById(R.id.obligation_text1);
            viewHolder.mObligationText2 = (TextView) convertView.findViewById(R.id.obligation_text2);
            viewHolder.mObligationText3 = (TextView) convertView.findViewById(R.id.obligation_text3);
            viewHolder.mTvYiqiName = (TextView) convertView.findViewById(R.id.tv_yiQiName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // 获取某个位置元素
        ForOrderServiceFragmentBeans.DataBean.TclistBean tclistBean = mList.get(position);
        // 设置数据
        viewHolder.mObligationText1.setText(tclistBean.getTcname());
        // A sycs of 5 shows as "5次".
        viewHolder.mObligationText2.setText(tclistBean.getSycs() + "次");

        // getTotal must hold a numeric string, because parseDouble throws on null or non-numeric
        // text.
        String p = tclistBean.getTotal();
        // 取小数点后两位四舍五入
        double pp = Math.round(Double.parseDouble(p) * 100) / 100.0;
        // With rounding to cents, "9.999" becomes 999.9, rounds to 1000 and shows as "价格:10.0元".
        // Trailing zeros are not added, so 12.3 prints as 12.3.
        viewHolder.mObligationText3.setText("价格:" + pp + "元");

        // 设置仪器名称
        String yqname = tclistBean.getYqname();
        // isEmpty treats null and "" alike. The VISIBLE branch restores the line on rows recycled
        // from one that hid it, and GONE removes the line's space.
        if (!TextUtils.isEmpty(yqname)) {
            viewHolder.mTvYiqiName.setVisibility(View.VISIBLE);
            viewHolder.mTvYiqiName.setText("所用仪器：" + yqname);
        } else {
            viewHolder.mTvYiqiName.setVisibility(View.GONE);
        }
        // 返回元素
        return convertView;

    }

    /**
     * Holds the four TextViews looked up once per inflated row.
     */
    class ViewHolder {
        TextView mObligationText1;
        TextView mObligationText2;
        TextView mObligationText3;
        // 仪器名称
        TextView mTvYiqiName;
    }
}
