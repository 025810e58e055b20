/*
 * Fills a ListView with confirm_order_item rows for a goods order, reusing rows through a
 * tag-stored ViewHolder as ConfirmAnOrderAdapter does. Unlike that adapter, each row's final
 * image, title and price come from the single image, name and price given to the constructor. The
 * quantity starts at 1, and only the spec comes from each OrderdetailBean. Taps on minus and plus
 * go to ConfirmAnOrderGoodsInterface with the row position and the figure TextView, leaving the
 * count change to the host.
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
import com.example.cloudcat.cloudcat.Beans.ConfirmAnOrderGoodBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

public class ConfirmAnOrderGoodsAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    List<ConfirmAnOrderGoodBeans.DataBean.OrderdetailBean>mList;
    /**
     * getView uses these three values in place of each row's own image, name and price, so every
     * row shows them.
     */
    String image;
    String name;
    Double price;

    private ConfirmAnOrderGoodsInterface mConfirmAnOrderGoodsInterface;

    /**
     * The arguments mean the same as in ConfirmAnOrderInterface: position, the number TextView,
     * and the tapped button. The method names (doIncreases, doDecreases) are distinct, so one
     * class can implement both interfaces.
     */
    public interface ConfirmAnOrderGoodsInterface{
        void doIncreases(int position, View showTextView, View mButtonAdd);
        void doDecreases(int position, View showTextView, View mButtonSub);
    }
    /**
     * Must be set before any tap on minus or plus, because the listeners call it with no null
     * check.
     */
    public void setConfirmAnOrderGoodsInterface(ConfirmAnOrderGoodsInterface mConfirmAnOrderGoodsInterface) {
        this.mConfirmAnOrderGoodsInterface = mConfirmAnOrderGoodsInterface;
    }
    /**
     * The argument order (price, image, name) differs from the field order, and callers must pass
     * the values in this order.
     */
    public ConfirmAnOrderGoodsAdapter(Context mContext, List<ConfirmAnOrderGoodBeans.DataBean.OrderdetailBean> mList, Double price, String image, String name) {
        this.name = name;
        this.price = price;
        this.image = image;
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
        if(convertView==null){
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

        final ConfirmAnOrderGoodBeans.DataBean.OrderdetailBean storeFragmentLiftBeans=
                mList.get(position);

        Glide.with(mContext).load(storeFragmentLiftBeans.getPimages()).into(viewHolder.mComfirmImage);
        viewHolder.mComfirmTitle.setText(storeFragmentLiftBeans.getPname());
        viewHolder.mComfirmPrice.setText("￥："+ storeFragmentLiftBeans.getPrice());
        viewHolder.mComfirmStandard.setText(storeFragmentLiftBeans.getGglx());
        // The quantity text is set to 1 on every bind. A recycled or redrawn row therefore shows 1
        // again, whatever the host set before.
        viewHolder.mComfirmSize.setText("1");
        viewHolder.mComfirmFigure.setText("1");
        // This second Glide load into the same ImageView replaces the request for the bean's
        // pimages, so the constructor's image is the one shown.
        Glide.with(mContext).load(image).into(viewHolder.mComfirmImage);
        // Overrides the bean price set above. With a null price the text becomes ￥：null.
        viewHolder.mComfirmPrice.setText("￥："+ price);
        // Also overrides the bean name, leaving gglx as the only bean value on screen apart from
        // the listeners' position.
        viewHolder.mComfirmTitle.setText(name);
        final ViewHolder holder=viewHolder;
        viewHolder.mComfirmMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConfirmAnOrderGoodsInterface.doDecreases(position,holder.mComfirmFigure,holder.mComfirmMinus);
            }
        });
        viewHolder.mComfirmAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConfirmAnOrderGoodsInterface.doIncreases(position,holder.mComfirmFigure,holder.mComfirmAdd);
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
