/*
 * Shows shopping-cart rows in a ListView and passes each row's tick, plus and minus taps on to the
 * two callback objects set on it; the adapter changes no count or tick itself. The owner supplies
 * the rows through setShoppingCartBeanList, which swaps the reference and redraws. Both callbacks
 * must be set before any row is tapped, because the click handlers call them without a null check.
 * getView recycles rows through a ViewHolder kept in each row's tag and rebinds image, name, spec,
 * price, count and tick from the bean at that position.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Beans.CartFragmentBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/**
 * 购物车列表：勾选、数量加减交给CartFragment处理
 */
public class CartAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so edits the caller makes to this list show after the next
     * notifyDataSetChanged.
     */
    private List<CartFragmentBeans.DataBean> mList;
    private CheckInterface mCheckInterface;
    private ModifyCountInterface mModifyCountInterface;

    public CartAdapter(Context context, TextView total, TextView totalSize, CheckBox checkAll) {
        mContext = context;
    }

    /**
     * Replaces the backing list and redraws; passing null gives an empty list, because getCount
     * then returns 0.
     */
    public void setShoppingCartBeanList(List<CartFragmentBeans.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        mCheckInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        mModifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The inflate and findViewById calls run only when the ListView has no recycled row to
        // offer; a recycled row brings its ViewHolder back through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item, parent, false);
            holder = new ViewHolder();
            holder.cart_item_CheckBox = (CheckBox) convertView.findViewById(R.id.cart_item_CheckBox);
            holder.cart_item_Image = (ImageView) convertView.findViewById(R.id.cart_item_Image);
            holder.cart_item_Name = (TextView) convertView.findViewById(R.id.cart_item_Name);
            holder.cart_item_Standard = (TextView) convertView.findViewById(R.id.cart_item_Standard);
            holder.cart_item_Price = (TextView) convertView.findViewById(R.id.cart_item_Price);
            holder.cart_item_Count = (TextView) convertView.findViewById(R.id.cart_item_Count);
            holder.cart_item_Add = (TextView) convertView.findViewById(R.id.cart_item_Add);
            holder.cart_item_Reduce = (TextView) convertView.findViewById(R.id.cart_item_Reduce);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CartFragmentBeans.DataBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getPimages()).into(holder.cart_item_Image);
        holder.cart_item_Name.setText(bean.getPname());
        holder.cart_item_Standard.setText(bean.getGglx());
        holder.cart_item_Price.setText("￥" + bean.getPrice());
        holder.cart_item_Count.setText("" + bean.getCounts());
        // Every field is set on each bind because a recycled row still shows the previous item's
        // values. The tick is read from the bean's isChoosed, so a tap only lasts if the callback
        // updates the bean and the list is redrawn.
        holder.cart_item_CheckBox.setChecked(bean.isChoosed());
        // Listeners are replaced on every bind so that each one captures this row's position, not
        // the position the recycled row showed before.
        holder.cart_item_CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled itself, so isChecked()
                // is the new state.
                mCheckInterface.checkGroup(position, ((CheckBox) v).isChecked());
            }
        });
        holder.cart_item_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's count TextView so the handler can write the new count straight
                // into the visible row, together with the row's current tick state.
                mModifyCountInterface.doIncrease(position, holder.cart_item_Count, v, holder.cart_item_CheckBox.isChecked());
            }
        });
        holder.cart_item_Reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModifyCountInterface.doDecrease(position, holder.cart_item_Count, v, holder.cart_item_CheckBox.isChecked());
            }
        });
        return convertView;
    }

    /**
     * Cache of one row's child views, stored in the row's tag so findViewById is not repeated on
     * recycling.
     */
    class ViewHolder {
        CheckBox cart_item_CheckBox;
        ImageView cart_item_Image;
        TextView cart_item_Name;
        TextView cart_item_Standard;
        TextView cart_item_Price;
        TextView cart_item_Count;
        TextView cart_item_Add;
        TextView cart_item_Reduce;
    }

    /**
     * 勾选回调
     */
    public interface CheckInterface {
        void checkGroup(int position, boolean isChecked);
    }

    /**
     * 数量加减回调
     */
    public interface ModifyCountInterface {
        /**
         * showCountView is the row's count TextView; the third argument is the tapped plus or
         * minus view.
         */
        void doIncrease(int position, View showCountView, View add, boolean isChecked);

        void doDecrease(int position, View showCountView, View decrease, boolean isChecked);

        void childDelete(int position);
    }
}
