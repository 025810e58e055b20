/*
 * Shows the user's saved entries in a list with a checkbox on each row, and opens a details screen
 * when a row is tapped. The list is supplied later through setShoppingCartBeanList, which also
 * refreshes the view; until then getCount reports zero. Each bean's type decides both how the row
 * is drawn and which activity the tap opens. Checkbox taps write the choice back into the bean and
 * report it to the MyCollectInterface listener, which must be set before the user can tap.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.other_all.CloudCatBeautifulDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SalesPromotionDetailsActivity;
import com.example.cloudcat.cloudcat.Beans.MyCollectBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/******
 * 描述：  我的收藏适配器
 */

public class MyCollectAdapter extends BaseAdapter {
    private List<MyCollectBeans.DataBean> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    CheckBox CartFragment_CheckBox;

    public MyCollectAdapter(Context context, CheckBox CartFragment_CheckBox) {
        mContext = context;
        this.CartFragment_CheckBox = CartFragment_CheckBox;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show on the next rebind;
     * notifyDataSetChanged makes the list redraw now.
     */
    public void setShoppingCartBeanList(List<MyCollectBeans.DataBean> shoppingCartBeanList) { //传进去的是整个独立的对象集合
        mList = shoppingCartBeanList;
        notifyDataSetChanged();
    }

    public void setMyCollectInterface(MyCollectAdapter.MyCollectInterface myCollectInterface) {
        this.mMyCollectInterface = myCollectInterface;
    }

    @Override
    public int getCount() {
        // mList stays null until setShoppingCartBeanList is called, so zero rows are reported and
        // getView is never reached.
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_mycollect, null);
            viewHolder = new ViewHolder();
            viewHolder.mMyCollectLin = (LinearLayout) convertView.findViewById(R.id.MyCollect_Lin); //点击商品的单解
            viewHolder.mMyCollectItemCheckBox = (CheckBox) convertView.findViewById(R.id.MyCollect_Item_CheckBox); //选择框
            viewHolder.mMyCollectItemImageView = (ImageView) convertView.findViewById(R.id.MyCollect_Item_ImageView); //显示图片
            viewHolder.mMyCollectItemTitle = (TextView) convertView.findViewById(R.id.MyCollect_Item_Title); //商品标题
            viewHolder.mMyCollectItemMoney = (TextView) convertView.findViewById(R.id.MyCollect_Item_Money); //现在商品价格
            viewHolder.mMyCollectItemCapacity = (TextView) convertView.findViewById(R.id.MyCollect_Item_Capacity); //原本商品价格
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyCollectBeans.DataBean cartFragmentBeans = mList.get(position);
        // Type 1 has no prices, so both price views are hidden; types 0 and 2 make them visible
        // again, since a recycled row may have had them hidden. Any other type leaves the image,
        // title and price views as the recycled row last set them.
        if (cartFragmentBeans.getType() == 1) {
            Glide.with(mContext).load(mList.get(position).getPimages()).into(viewHolder.mMyCollectItemImageView); //商品图片
            viewHolder.mMyCollectItemTitle.setText(cartFragmentBeans.getPname()); //商品名称
            viewHolder.mMyCollectItemMoney.setVisibility(View.GONE); //现在商品价格
            viewHolder.mMyCollectItemCapacity.setVisibility(View.GONE); //原本商品价格
        } else if (cartFragmentBeans.getType() == 0 || cartFragmentBeans.getType() == 2) {
            Glide.with(mContext).load(mList.get(position).getPimages()).into(viewHolder.mMyCollectItemImageView); //商品图片
            viewHolder.mMyCollectItemTitle.setText(cartFragmentBeans.getPname()); //商品名称
            viewHolder.mMyCollectItemMoney.setText("￥" + cartFragmentBeans.getPrice()); //现在商品价格
            // For example, an old price of 99 gives the text 价格：￥99, drawn struck through next to
            // the current price.
            viewHolder.mMyCollectItemCapacity.setText("价格：￥" + cartFragmentBeans.getOldprice()); //原本商品价格
            // Strike-through is added to the paint's existing flags, which are kept.
            viewHolder.mMyCollectItemCapacity.getPaint().setFlags(viewHolder.mMyCollectItemCapacity.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加删除符
            viewHolder.mMyCollectItemMoney.setVisibility(View.VISIBLE); //现在商品价格
            viewHolder.mMyCollectItemCapacity.setVisibility(View.VISIBLE); //原本商品价格
        }
        // Restores the bean's stored choice, because a recycled row's checkbox would otherwise
        // carry over the state of another position.
        viewHolder.mMyCollectItemCheckBox.setChecked(cartFragmentBeans.isChoosed());
        viewHolder.mMyCollectItemCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writing the state into the bean first keeps it when the row scrolls away and is
                // bound again.
                cartFragmentBeans.setChoosed(((CheckBox) v).isChecked());
                // The listener must have been set with setMyCollectInterface; it receives the row
                // position and the new checked state.
                mMyCollectInterface.checkGroup(position, ((CheckBox) v).isChecked());
            }

        });

        viewHolder.mMyCollectLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the bean by position at tap time. Type 0 sends promark and pid, type 1
                // sends pid under mxid, and type 2 sends it under yid, each to its own activity;
                // any other type opens nothing.
                if (mList.get(position).getType() == 0) {
                    Intent intent = new Intent(mContext,GoodsDetailsActivity.class);
                    intent.putExtra("promark",mList.get(position).getPromark()); //商品类型
                    intent.putExtra("pid",mList.get(position).getPid()); //商品id
                    mContext.startActivity(intent);
                }else if (mList.get(position).getType() == 1){
                    Intent intent = new Intent(mContext,CloudCatBeautifulDetailsActivity.class);
                    intent.putExtra("mxid",mList.get(position).getPid()); //必美id 项目id 款式id
                    mContext.startActivity(intent);
                }else if (mList.get(position).getType() == 2){
                    Intent intent = new Intent(mContext,SalesPromotionDetailsActivity.class);
                    intent.putExtra("yid",mList.get(position).getPid()); //优惠id
                    mContext.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    /**
     * Child views are looked up once per inflated row and reused through the view tag.
     */
    class ViewHolder {
        LinearLayout mMyCollectLin;
        CheckBox mMyCollectItemCheckBox;
        ImageView mMyCollectItemImageView;
        TextView mMyCollectItemTitle;
        TextView mMyCollectItemMoney;
        TextView mMyCollectItemCapacity;
    }

    /**
     * Receiver of checkbox changes; it is called without a null check.
     */
    private MyCollectAdapter.MyCollectInterface mMyCollectInterface;

    /**
     * 监听选中状态的接口
     */
    public interface MyCollectInterface {
        void checkGroup(int groupPosition, boolean isChecked);
    }
}
