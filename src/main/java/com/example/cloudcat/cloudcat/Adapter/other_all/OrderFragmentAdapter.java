/*
 * Backs a ListView of orders from ObligationFragmentBeans, with order number, 美疗师 name, phone,
 * package content, purchase time and total price per row. Two icons on each row hand its phone
 * number to a dialer or to an SMS app. getView reuses a recycled row when the ListView supplies
 * one and reads its cached views from the tag; otherwise it inflates order_item and stores a new
 * ViewHolder as the tag. Click listeners are replaced on every getView call, so a row's icons act
 * for the position it currently shows.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.ObligationFragmentBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

public class OrderFragmentAdapter extends BaseAdapter {

    List<ObligationFragmentBeans.DataBean> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public OrderFragmentAdapter(List<ObligationFragmentBeans.DataBean> list, Context context) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list from the constructor is used directly and must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle. The new holder is stored with
        // setTag so the else branch can get it back without more lookups.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.order_item, null);
            viewHolder = new ViewHolder();

            viewHolder.Order_Phone = (ImageView) convertView.findViewById(R.id.Order_Phone);
            viewHolder.Order_Message = (ImageView) convertView.findViewById(R.id.Order_Message);
            viewHolder.Order_OddNumber = (TextView) convertView.findViewById(R.id.Order_OddNumber);
            viewHolder.Order_Name = (TextView) convertView.findViewById(R.id.Order_Name);
            viewHolder.Order_Number = (TextView) convertView.findViewById(R.id.Order_Number);
            viewHolder.Order_ContentName1 = (TextView) convertView.findViewById(R.id.Order_ContentName1);
            viewHolder.Order_Time = (TextView) convertView.findViewById(R.id.Order_Time);
            viewHolder.Order_Money = (TextView) convertView.findViewById(R.id.Order_Money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ObligationFragmentBeans.DataBean obligationFragmentBeans = mList.get(position);
        viewHolder.Order_OddNumber.setText("订单号：" + obligationFragmentBeans.getXhorderno());
        viewHolder.Order_Name.setText("美疗师：" + obligationFragmentBeans.getMlsname());
        viewHolder.Order_Number.setText(obligationFragmentBeans.getTelphone());
        String tcname = obligationFragmentBeans.getTcname();
        // String concatenation would print a null tcname as the text "null", so the label is shown
        // alone instead.
        if(tcname!=null){
            viewHolder.Order_ContentName1.setText("品项内容：" + obligationFragmentBeans.getTcname());
        }else {
            viewHolder.Order_ContentName1.setText("品项内容：");
        }
        // Createtime and totalprice are shown as returned, with no formatting; a total of 128
        // reads "￥：128".
        viewHolder.Order_Time.setText("购买时间：" + obligationFragmentBeans.getCreatetime());
        viewHolder.Order_Money.setText("￥：" + obligationFragmentBeans.getTotalprice());

        viewHolder.Order_Phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read from the list when the icon is tapped, not when the row was
                // bound.
                String number =  mList.get(position).getTelphone();
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. NEW_TASK lets startActivity run from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });
        viewHolder.Order_Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String number1 =  mList.get(position).getTelphone();
                // ACTION_VIEW on an smsto: URI opens a new message to this number in any app that
                // handles that scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + number1));
                mContext.startActivity(intent);
            }
        });

        return convertView;

    }

    /**
     * One holder per inflated row, kept in the row's tag and reused whenever the row is recycled.
     */
    class ViewHolder {

        ImageView Order_Phone;
        ImageView Order_Message;
        TextView Order_OddNumber;
        TextView Order_Name;
        TextView Order_Number;
        TextView Order_ContentName1;
        TextView Order_Time;
        TextView Order_Money;
    }
}
