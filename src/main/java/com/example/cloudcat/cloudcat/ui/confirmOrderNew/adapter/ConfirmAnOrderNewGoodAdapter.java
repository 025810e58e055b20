/*
 * Feeds a ListView of order line items, with one gold-coin input per row. setDateBeanList copies
 * the given list into the adapter's own list and redraws. getView inflates a row and fills its
 * image, name, price, spec and count. It also restores the gold typed at that position from
 * mInputGold and the focus recorded in mFocusPosition. Each text change stores the new text by
 * position and passes it, the EditText and the position to the callback from setCallBack, so that
 * callback must be set before rows are edited.
 */
package com.example.cloudcat.cloudcat.ui.confirmOrderNew.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Beans.ConfirmAnOrderActivityBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.interfaces.OnObjectCallBack2;

import java.util.ArrayList;
import java.util.List;

public class ConfirmAnOrderNewGoodAdapter extends BaseAdapter {

    private Context mContext;//上下文环境
    private LayoutInflater mInflater;
    private List<ConfirmAnOrderActivityBeans.DataBean.OrderdetailBean> mDateBeanList;
    private OnObjectCallBack2<String> mCallBack;
    /**
     * Mode value: 3 hides the gold input on every row, and any other value shows it.
     */
    private int flag;
    // Gold typed per row position, kept so a rebuilt row shows it again.
    private SparseArray<String> mInputGold = new SparseArray<>();
    // Position of the row whose gold input the user last touched, or -1.
    private int mFocusPosition = -1;


    public ConfirmAnOrderNewGoodAdapter(Context context, int flag) {
        this.mContext = context;
        this.flag = flag;
        this.mInflater = LayoutInflater.from(mContext);
    }


    public void setCallBack(OnObjectCallBack2<String> callBack) {
        this.mCallBack = callBack;
    }

    /**
     * The passed list is copied rather than kept, so later changes to the caller's list reach the
     * adapter only when this is called again. A null argument throws in addAll.
     */
    public void setDateBeanList(List<ConfirmAnOrderActivityBeans.DataBean.OrderdetailBean> dateBeanList) {
        if (mDateBeanList == null) {
            mDateBeanList = new ArrayList<>();
        }
        this.mDateBeanList.clear();
        this.mDateBeanList.addAll(dateBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero before the first setDateBeanList call, so the list shows nothing until data
        // arrives.
        return mDateBeanList == null ? 0 : mDateBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDateBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so each row gets its
        // own holder and listeners, and typed gold survives only through mInputGold.
        convertView = mInflater.inflate(R.layout.item_confirm_order_new_lv_adapter, null);
        final ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);

        //数据获取
        ConfirmAnOrderActivityBeans.DataBean.OrderdetailBean
                storeFragmentLiftBeans = mDateBeanList.get(position);
        String pimages = storeFragmentLiftBeans.getPimages();
        String pname = storeFragmentLiftBeans.getPname();
        String price = storeFragmentLiftBeans.getPrice();
        String gglx = storeFragmentLiftBeans.getGglx();
        String spcount = storeFragmentLiftBeans.getSpcount();
        int jbdk = storeFragmentLiftBeans.getJbdk();

        // A jbdk of 0 or less disables the input. For example, jbdk 5 enables it and the hint
        // below reads 最高抵扣5金币.
        if (jbdk <= 0) {
            viewHolder.mEtInputGold.setEnabled(false);
        } else {
            viewHolder.mEtInputGold.setEnabled(true);
        }
        if (flag == 3) {
            viewHolder.mEtInputGold.setVisibility(View.GONE);
        } else {
            viewHolder.mEtInputGold.setVisibility(View.VISIBLE);
        }

        viewHolder.mEtInputGold.setHint("最高抵扣" + jbdk + "金币");
        Glide.with(mContext).load(pimages).into(viewHolder.mComfirmImage);
        viewHolder.mComfirmTitle.setText(pname);
        viewHolder.mComfirmPrice.setText("￥:"+price);
        viewHolder.mComfirmStandard.setText(gglx);
        viewHolder.mComfirmSize.setText(spcount);

        // Restores earlier input and puts the cursor at its end; for example, "30" gets selection
        // 2.
        String inputGold = mInputGold.get(position);
        if (inputGold != null) {
            viewHolder.mEtInputGold.setText(inputGold);
            viewHolder.mEtInputGold.setSelection(inputGold.length());
        }
        // Refocuses the input after a redraw if this row was the one last touched.
        if (mFocusPosition == position) {
            viewHolder.mEtInputGold.requestFocus();
        }
        viewHolder.mEtInputGold.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event records the position. Returning false lets the EditText
                // still handle the touch and take focus.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mFocusPosition = position;
                }
                return false;
            }
        });

        // The watcher is added after the restore above, so restoring saved text does not fire it;
        // only later edits do.
        viewHolder.mEtInputGold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("mars", "afterTextChanged: " + s.toString());
                // Keyed by position, so saved text follows the row index, not the item, if the
                // list is replaced.
                mInputGold.put(position, s.toString());
                mCallBack.onCallBack(s.toString(), viewHolder.mEtInputGold, position);

            }
        });


        return convertView;
    }

    class ViewHolder {
        ImageView mComfirmImage;
        TextView mComfirmTitle;
        TextView mComfirmPrice;
        TextView mComfirmStandard;
        TextView mComfirmSize;
        EditText mEtInputGold;

        public ViewHolder(View convertView) {
            mComfirmImage = (ImageView) convertView.findViewById(R.id.Comfirm_Image);
            mComfirmTitle = (TextView) convertView.findViewById(R.id.Comfirm_Title);
            mComfirmPrice = (TextView) convertView.findViewById(R.id.Comfirm_Price);
            mComfirmStandard = (TextView) convertView.findViewById(R.id.Comfirm_Standard);
            mComfirmSize = (TextView) convertView.findViewById(R.id.Comfirm_Size);
            mEtInputGold = (EditText) convertView.findViewById(R.id.et_inputGold);
        }
    }
}
