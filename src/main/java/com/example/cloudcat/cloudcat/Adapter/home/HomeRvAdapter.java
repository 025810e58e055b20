/*
 * Drives the home screen's RecyclerView of entries, each row showing an icon resource and a label
 * from a HomeNewEnterBean. Every holder carries its own QBadgeView attached to the row root, and
 * only position 6 gets a count from its bean. During each bind the row view and its position are
 * handed to the OnItemClickListener. Content comes from setBeanList, which copies the beans into
 * the adapter's list and refreshes all rows.
 */
package com.example.cloudcat.cloudcat.Adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Fragment.modifyhome.HomeNewEnterBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * @FileName: com.example.cloudcat.cloudcat.Adapter
 * @Description: 首页的适配器
 */

public class HomeRvAdapter extends RecyclerView.Adapter<HomeRvAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener<Integer> mListener;
    /**
     * Starts empty, not null, so getItemCount is 0 before setBeanList is first called.
     */
    private List<HomeNewEnterBean> mBeanList = new ArrayList<>();

    public HomeRvAdapter(Context context, OnItemClickListener<Integer> listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_rv_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mImgIcon.setImageResource(mBeanList.get(position).getResId());
        holder.mTvText.setText(mBeanList.get(position).getDes());

        //这里显示消息提示数量
        holder.mQBadgeView.setBadgeNumber(0);
        // The badge is reset to 0 before the check because holders are recycled; otherwise a
        // holder that last showed position 6 would carry its number to another row. A bean at
        // position 6 with getCount 3 shows 3.
        if (position == 6) {
            holder.mQBadgeView.setBadgeNumber(mBeanList.get(position).getCount());
        }
        // The listener receives the row view and position each time a row is bound, not only when
        // it is tapped.
        mListener.onClick(holder.itemView, position);
    }

    public void setBeanList(List<HomeNewEnterBean> beanList) {
        if (mBeanList == null) {
            mBeanList = new ArrayList<>();
        }
        mBeanList.clear();
        // Entries are copied into the adapter's own list, so later edits to the caller's list
        // appear only after another setBeanList call.
        mBeanList.addAll(beanList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgIcon;
        private TextView mTvText;
        private QBadgeView mQBadgeView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgIcon = itemView.findViewById(R.id.img_icon);
            mTvText = itemView.findViewById(R.id.tv_text);

            // Each holder creates one badge for its lifetime and binds it to the row's root view,
            // with offsets 10 and 2; the true flag makes them dp values.
            mQBadgeView = new QBadgeView(mContext);
            mQBadgeView.bindTarget(itemView.findViewById(R.id.root));
            mQBadgeView.setGravityOffset(10,2,true);

        }
    }

}
