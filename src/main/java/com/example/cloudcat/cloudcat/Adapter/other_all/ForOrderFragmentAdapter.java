/*
 * Shows ForOrderServiceFragmentBeans orders in a ListView, one order_item row per DataBean. Each
 * row shows the order number, 美疗师 name, phone, first item name, time and a rounded total. Rows are
 * reused through a ViewHolder kept in the view's tag. The phone and message icons open the dialer
 * or a messaging app for the row's telephone number, using the Context passed to the constructor.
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

import com.example.cloudcat.cloudcat.Beans.ForOrderServiceFragmentBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

public class ForOrderFragmentAdapter extends BaseAdapter {
    private Context mContext;
    private List<ForOrderServiceFragmentBeans.DataBean>mList;
    private LayoutInflater mLayoutInflater;

    private String order;
    private String mlsname;
    private String telphone;
    private String yytime;
    private String yytype;

    public ForOrderFragmentAdapter(List<ForOrderServiceFragmentBeans.DataBean> list, Context context) {
        this.mContext=context;
        this.mList=list;
        this.order=order;
        this.mlsname=mlsname;
        this.telphone=telphone;
        this.yytime=yytime;
        this.yytype=yytype;
        mLayoutInflater=LayoutInflater.from(mContext);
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
    public View getView(final int position, View convertView, ViewGroup viewGroup){
        ViewHolder viewHolder;
        // Rows are inflated and their views looked up only when the ListView has none to recycle.
        // Otherwise the holder is read from the tag.
        if (convertView==null){
            convertView=mLayoutInflater.inflate(R.layout.order_item,null);
            viewHolder=new ViewHolder();
            viewHolder.Order_Phone=(ImageView)convertView.findViewById(R.id.Order_Phone);
            viewHolder.Order_Message=(ImageView)convertView.findViewById(R.id.Order_Message);
            viewHolder.Order_OddNumber=(TextView)convertView.findViewById(R.id.Order_OddNumber);
            viewHolder.Order_Name=(TextView)convertView.findViewById(R.id.Order_Name);
            viewHolder.Order_Number=(TextView)convertView.findViewById(R.id.Order_Number);
            viewHolder.Order_ContentName1=(TextView)convertView.findViewById(R.id.Order_ContentName1);
            viewHolder.Order_Time=(TextView)convertView.findViewById(R.id.Order_Time);
            viewHolder.Order_Money=(TextView)convertView.findViewById(R.id.Order_Money);

            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        ForOrderServiceFragmentBeans.DataBean obligationFragmentBeans=mList.get(position);

        // Every text field is rewritten on each bind, so a recycled row keeps nothing from its
        // previous order.
        viewHolder.Order_OddNumber.setText("订单号："+obligationFragmentBeans.getXhorderno());
        viewHolder.Order_Name.setText("美疗师："+obligationFragmentBeans.getMlsname());
        viewHolder.Order_Number.setText(obligationFragmentBeans.getTelphone());

        // Only the first tclist entry is shown. An empty tclist makes get(0) throw
        // IndexOutOfBoundsException, and a null tcname shows the label with nothing after it.
        String name=obligationFragmentBeans.getTclist().get(0).getTcname();

        if (name!=null) {
            viewHolder.Order_ContentName1.setText("品项内容："+obligationFragmentBeans.getTclist().get(0).getTcname());
        }else {
            viewHolder.Order_ContentName1.setText("品项内容："+"");
        }
        viewHolder.Order_Time.setText("确认时间："+obligationFragmentBeans.getYytime());
        //四舍五入
        String price=obligationFragmentBeans.getZongjia();
        // Keeps two decimals. For example, "19.996" times 100 is about 1999.6, Math.round gives
        // 2000, and dividing by 100 gives 20.0. Trailing zeros are not padded, so the row shows
        // 20.0. A non-numeric zongjia throws NumberFormatException, and a null one throws
        // NullPointerException.
        double Prie= (double) Math.round(Double.parseDouble(price)*100)/100;
        viewHolder.Order_Money.setText("￥："+Prie);

        // number of this row's order, used for calling and texting
        final String phone=obligationFragmentBeans.getTelphone();
        viewHolder.Order_Phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        viewHolder.Order_Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The smsto: URI opens a messaging app addressed to the same number. This intent
                // is started without the new-task flag.
                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("smsto:"+phone));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }


    class ViewHolder{
        ImageView Order_Phone;//电话
        ImageView Order_Message;//短信
        TextView Order_OddNumber;//订单号
        TextView Order_Name;//美疗师
        TextView Order_Number;//手机号
        TextView Order_ContentName1;//内容
        TextView Order_Time;//时间
        TextView Order_Money;//钱
    }
}
