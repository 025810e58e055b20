/*
 * Lists the comments of one circle post held in a single bean. A plain comment shows as "author:
 * text"; a reply shows as "replier 回复 author: text", followed by a time and, for some items, a
 * delete link. Taps go to three listeners given at construction. The first name and the whole row
 * go to the from listener for replies but to the to listener for plain comments. The second name
 * goes to the to listener, and the delete link goes to the delete listener. Each listener receives
 * the tapped view, the comment and the whole post bean.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.BeautifulCircleEntity;
import com.example.cloudcat.cloudcat.R;

/**
 * 美圈一条帖子的评论列表。评论: "plz: 内容"; 回复: "hfz 回复 plz: 内容"。
 * 点 hfz 回复 hfz (from), 点 plz 回复 plz (to); isdelete 为 1 的评论可删除。
 */
public class FreindCircleContentAdapter extends RecyclerView.Adapter<FreindCircleContentAdapter.ViewHolder> {

    /**
     * Called for a tap inside a comment row with the tapped view, that comment and the post that
     * owns it.
     */
    public interface OnChildViewClickListener {
        void onClick(View view, BeautifulCircleEntity.DataBean.GetPlBean item, BeautifulCircleEntity.DataBean bean);
    }

    private Context mContext;
    /**
     * The post whose getGetPl() list supplies the rows; both the count and the binding read that
     * list live, so changes to it need a notify call before they show.
     */
    private BeautifulCircleEntity.DataBean mBean;
    private OnChildViewClickListener mFromListener;
    private OnChildViewClickListener mToListener;
    private OnChildViewClickListener mDeleteListener;

    public FreindCircleContentAdapter(Context context, BeautifulCircleEntity.DataBean bean, OnChildViewClickListener fromListener,
                                      OnChildViewClickListener toListener, OnChildViewClickListener deleteListener) {
        mContext = context;
        mBean = bean;
        mFromListener = fromListener;
        mToListener = toListener;
        mDeleteListener = deleteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_freindcircle_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BeautifulCircleEntity.DataBean.GetPlBean item = mBean.getGetPl().get(position);
        // A row counts as a reply when hfz is non-empty. For example, hfz "A" with plz "B" reads
        // "A 回复 B: text", while an empty hfz reads "B: text" and the reply word and second name
        // are hidden.
        boolean isReply = !TextUtils.isEmpty(item.getHfz());
        holder.mTvFrom.setText(isReply ? item.getHfz() : item.getPlz());
        holder.mTvReply.setVisibility(isReply ? View.VISIBLE : View.GONE);
        holder.mTvTo.setVisibility(isReply ? View.VISIBLE : View.GONE);
        // The second name is set on every bind, shown or hidden, so a recycled row does not keep
        // the previous item's name.
        holder.mTvTo.setText(item.getPlz());
        holder.mTvContent.setText(": " + item.getPlnr());
        holder.mTvTime.setText(item.getPltime());
        // The delete link shows only when isdelete equals 1; any other value hides it.
        holder.mTvDelete.setVisibility(item.getIsdelete() == 1 ? View.VISIBLE : View.GONE);

        // For a plain comment the first name shown is the plz author, so a tap on it goes to the
        // to listener, the same one the second name uses.
        final OnChildViewClickListener fromListener = isReply ? mFromListener : mToListener;
        View.OnClickListener replyFrom = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromListener.onClick(v, item, mBean);
            }
        };
        holder.mTvFrom.setOnClickListener(replyFrom);
        // The row shares this handler, so a tap on any part of the row without its own listener
        // acts like a tap on the first name.
        holder.itemView.setOnClickListener(replyFrom);
        holder.mTvTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToListener.onClick(v, item, mBean);
            }
        });
        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteListener.onClick(v, item, mBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBean.getGetPl().size();
    }

    /**
     * Holds the six TextViews of one comment row, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvFrom;
        TextView mTvReply;
        TextView mTvTo;
        TextView mTvContent;
        TextView mTvTime;
        TextView mTvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            mTvFrom = (TextView) itemView.findViewById(R.id.tv_itemPlFrom);
            mTvReply = (TextView) itemView.findViewById(R.id.tv_itemPlReply);
            mTvTo = (TextView) itemView.findViewById(R.id.tv_itemPlTo);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_itemPlContent);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_itemPlTime);
            mTvDelete = (TextView) itemView.findViewById(R.id.tv_itemPlDelete);
        }
    }
}
