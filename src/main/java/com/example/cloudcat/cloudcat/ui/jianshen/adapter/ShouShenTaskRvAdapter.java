/*
 * Binds quest rows, each with a title, a collapsible content text and a completion label. The
 * adapter only draws isShow and selected from each bean. On every bind it passes the row, the two
 * clickable views and the position to the OnRvItemCallBack, which decides what a tap does.
 */
package com.example.cloudcat.cloudcat.ui.jianshen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.interfaces.OnRvItemCallBack;
import com.example.cloudcat.cloudcat.ui.jianshen.beans.GetSchexeDetailsQuestResBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 考核任务列表: 点标题展开说明, 点状态切换完成; 点击由 OnRvItemCallBack 的 views[0] (标题) 和 views[1] (状态) 处理
 */
public class ShouShenTaskRvAdapter extends RecyclerView.Adapter<ShouShenTaskRvAdapter.ViewHolder> {

    private Context mContext;
    private OnRvItemCallBack mCallBack;
    /**
     * Starts empty, so binding before setDateBeanList shows nothing; setting null later also gives
     * zero rows.
     */
    private List<GetSchexeDetailsQuestResBean.DataBean.QuestListBean> mBeanList = new ArrayList<>();

    public ShouShenTaskRvAdapter(Context context, OnRvItemCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    public void setDateBeanList(List<GetSchexeDetailsQuestResBean.DataBean.QuestListBean> beanList) {
        // Keeps the caller's list, so changes the callback makes to isShow or selected appear on
        // the next bind.
        mBeanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shou_shen_task_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSchexeDetailsQuestResBean.DataBean.QuestListBean bean = mBeanList.get(position);
        holder.mTvTaskTitle.setText(bean.getTitle());
        holder.mTvTaskContent.setText(bean.getContent());
        // Content is shown only while isShow is true and is hidden with GONE, so the row shrinks.
        holder.mTvTaskContent.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        // selected 1 为已完成
        holder.mTvTaskState.setText(bean.getSelected() == 1 ? "已完成" : "未完成");
        // Called on each bind, not once per holder, so a recycled holder is always handed the
        // position it now shows.
        mCallBack.onRvItemClick(holder.itemView, new View[]{holder.mTvTaskTitle, holder.mTvTaskState}, position);
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTaskTitle;
        private TextView mTvTaskContent;
        private TextView mTvTaskState;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTaskTitle = (TextView) itemView.findViewById(R.id.tv_taskTitle);
            mTvTaskContent = (TextView) itemView.findViewById(R.id.tv_taskContent);
            mTvTaskState = (TextView) itemView.findViewById(R.id.tv_taskState);
        }
    }
}
