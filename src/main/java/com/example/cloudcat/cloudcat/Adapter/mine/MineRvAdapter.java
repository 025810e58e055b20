/*
 * Drives the "mine" page's RecyclerView from two parallel arrays: mTestStrArr gives each row's
 * label and mResIdArr its icon resource. The row count comes from the label array alone, so the
 * icon array must be at least as long. Position 6 always shows a badge of 7, and every other row
 * shows 0. On each bind the row view, its position and the constructor's type go to the
 * OnMineFragItemClickListener.
 */
package com.example.cloudcat.cloudcat.Adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.interfaces.OnMineFragItemClickListener;

import q.rorbin.badgeview.QBadgeView;

/**
 * @FileName: com.example.cloudcat.cloudcat.Adapter
 * @Description: 我的页面里面的适配器
 */

public class MineRvAdapter extends RecyclerView.Adapter<MineRvAdapter.ViewHolder> {

    private Context mContext;
    private String[] mTestStrArr;
    private int[] mResIdArr;
    private OnMineFragItemClickListener<Integer> mListener;
    /**
     * Never read here except to pass along on every bind, so the listener can tell which adapter
     * the row belongs to.
     */
    private int type;

    public MineRvAdapter(Context context, int type,String[] testStrArr, int[] resIdArr, OnMineFragItemClickListener<Integer> listener) {
        mContext = context;
        mTestStrArr = testStrArr;
        mResIdArr = resIdArr;
        mListener = listener;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_rv_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Indexes both arrays by position; an icon array shorter than the label array throws here
        // once the binding reaches the missing index.
        holder.mImgIcon.setImageResource(mResIdArr[position]);
        holder.mTvText.setText(mTestStrArr[position]);
        //这里显示消息提示数量
        if (position == 6) {
            holder.mQBadgeView.setBadgeNumber(7);
        } else {
            holder.mQBadgeView.setBadgeNumber(0);
        }
        mListener.onClick(holder.itemView, position,type);
    }

    @Override
    public int getItemCount() {
        // Counts labels only; a null label array gives an empty list.
        return mTestStrArr == null ? 0 : mTestStrArr.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgIcon;
        private TextView mTvText;
        private QBadgeView mQBadgeView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgIcon = itemView.findViewById(R.id.img_icon);
            mTvText = itemView.findViewById(R.id.tv_text);

            // The badge is created once per holder, bound to the row root and offset by 10 and 2
            // dp.
            mQBadgeView = new QBadgeView(mContext);
            mQBadgeView.bindTarget(itemView.findViewById(R.id.root));
            mQBadgeView.setGravityOffset(10,2,true);

        }
    }

}
