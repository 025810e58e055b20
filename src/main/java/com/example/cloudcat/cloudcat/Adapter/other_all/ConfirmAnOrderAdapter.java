/*
 * Fills a ListView with ConfirmAnOrderActivityBeans OrderdetailBean lines, each a
 * confirm_order_item row with image, title, price, spec, quantity and minus/plus controls. getView
 * reuses rows through a ViewHolder stored in the view's tag and rebinds every field from mList on
 * each call. The minus and plus controls change no count themselves. They call the
 * ConfirmAnOrderInterface set through setConfirmAnOrderInterface, passing the position and the
 * figure TextView so the host can update the number and its data.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Beans.ConfirmAnOrderActivityBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

public class ConfirmAnOrderAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    List<ConfirmAnOrderActivityBeans.DataBean.OrderdetailBean>mList;

    private ConfirmAnOrderInterface mConfirmAnOrderInterface;

    /**
     * These are host-side hooks for the quantity buttons. The second argument is the TextView
     * showing the current number, and the third is the button that was tapped.
     */
    public interface ConfirmAnOrderInterface{
        void doIncrease(int position, View showTextView, View mButtonAdd);
        void doDecrease(int position, View showTextView, View mButtonSub);
    }
    /**
     * Must be called before the user taps minus or plus, because the click listeners call the
     * interface without checking it for null.
     */
    public void setConfirmAnOrderInterface(ConfirmAnOrderInterface mConfirmAnOrderInterface) {
        this.mConfirmAnOrderInterface = mConfirmAnOrderInterface;
    }
    public ConfirmAnOrderAdapter(Context mContext, List<ConfirmAnOrderActivityBeans.DataBean.OrderdetailBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }



    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a row is inflated and its views
        // are looked up once. Otherwise the cached holder is read back from the tag.
        if(convertView==null){
            // Inflating with a null root means the XML root's layout params are not resolved
            // against the ListView.
            convertView=mInflater.inflate(R.layout.confirm_order_item,null);
            viewHolder=new ViewHolder();

            viewHolder.mComfirmImage=(ImageView)convertView.findViewById(R.id.Comfirm_Image);
            viewHolder.mComfirmTitle=(TextView) convertView.findViewById(R.id.Comfirm_Title);
            viewHolder.mComfirmPrice=(TextView)convertView.findViewById(R.id.Comfirm_Price);
            viewHolder.mComfirmStandard=(TextView)convertView.findViewById(R.id.Comfirm_Standard);
            viewHolder.mComfirmSize=(TextView)convertView.findViewById(R.id.Comfirm_Size);
            viewHolder.mComfirmMinus=(TextView)convertView.findViewById(R.id.Comfirm_Minus);
            viewHolder.mComfirmFigure=(TextView)convertView.findViewById(R.id.Comfirm_figure);
            viewHolder.mComfirmAdd=(TextView)convertView.findViewById(R.id.Comfirm_Add);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();

        }

        final ConfirmAnOrderActivityBeans.DataBean.OrderdetailBean storeFragmentLiftBeans=
                mList.get(position);

        Glide.with(mContext).load(storeFragmentLiftBeans.getPimages()).into(viewHolder.mComfirmImage);
        viewHolder.mComfirmTitle.setText(storeFragmentLiftBeans.getPname());
        viewHolder.mComfirmPrice.setText("￥："+ storeFragmentLiftBeans.getPrice());
        viewHolder.mComfirmStandard.setText(storeFragmentLiftBeans.getGglx());
        // Both the size label and the figure between minus and plus start from spcount. Only the
        // figure is handed to the callbacks.
        viewHolder.mComfirmSize.setText(storeFragmentLiftBeans.getSpcount());
        viewHolder.mComfirmFigure.setText(storeFragmentLiftBeans.getSpcount());
        // A final copy of the holder lets the anonymous listeners refer to it.
        final ViewHolder holder=viewHolder;
        // Listeners are replaced on every bind, so a recycled row's buttons report the position it
        // was bound to last.
        viewHolder.mComfirmMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConfirmAnOrderInterface.doDecrease(position,holder.mComfirmFigure,holder.mComfirmMinus);
            }
        });
        viewHolder.mComfirmAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConfirmAnOrderInterface.doIncrease(position,holder.mComfirmFigure,holder.mComfirmAdd);
            }
        });


        return convertView;
    }
    class ViewHolder{
        ImageView mComfirmImage;//商品图片
        TextView mComfirmTitle;//标题
        TextView mComfirmPrice;//价格
        TextView mComfirmStandard;//规格
        TextView mComfirmSize;//数量
        TextView mComfirmMinus;//减号
        TextView mComfirmFigure;//数字
        TextView mComfirmAdd;//加号
    }
}
