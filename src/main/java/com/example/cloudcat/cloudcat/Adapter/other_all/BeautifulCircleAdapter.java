/*
 * RecyclerView adapter for circle posts. Each bind fills the header, the text, a thumbnail grid,
 * the like state, the liker names, and a nested comment list built with a new
 * FreindCircleContentAdapter. Taps on like, comment, delete and report are forwarded, together
 * with the post, to listeners supplied through setters. The three comment-level listeners are not
 * used here; they are handed to each nested adapter. setChildClick captures the listener that is
 * current at bind time, so calling a setter affects a row only the next time it is bound.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.other_all.FreindCircleViewPhotoActy;
import com.example.cloudcat.cloudcat.Beans.BeautifulCircleEntity;
import com.example.cloudcat.cloudcat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 美圈帖子列表: 头像、名字、时间、内容、图片、点赞、评论; 自己的帖子可删除, 别人的可举报
 */
public class BeautifulCircleAdapter extends RecyclerView.Adapter<BeautifulCircleAdapter.ViewHolder> {

    /**
     * Callback used by the four post actions: it receives the clicked view and the post it belongs
     * to.
     */
    public interface OnChildViewClickListener {
        void onClick(View view, BeautifulCircleEntity.DataBean item);
    }

    private Context mContext;
    private List<BeautifulCircleEntity.DataBean> mList;
    /**
     * These four are read when a row is bound and stored in that row's click handlers.
     */
    private OnChildViewClickListener mThumbUpListener;
    private OnChildViewClickListener mCommentListener;
    private OnChildViewClickListener mDeleteListener;
    private OnChildViewClickListener mJubaoListener;
    /**
     * Passed unchanged into each row's FreindCircleContentAdapter.
     */
    private FreindCircleContentAdapter.OnChildViewClickListener mFromListener;
    private FreindCircleContentAdapter.OnChildViewClickListener mToListener;
    private FreindCircleContentAdapter.OnChildViewClickListener mCommnetDeleteListener;

    public BeautifulCircleAdapter(Context context, List<BeautifulCircleEntity.DataBean> list) {
        mContext = context;
        mList = list;
    }

    public void setThumbUpListener(OnChildViewClickListener listener) {
        mThumbUpListener = listener;
    }

    public void setCommentListener(OnChildViewClickListener listener) {
        mCommentListener = listener;
    }

    public void setDeleteListener(OnChildViewClickListener listener) {
        mDeleteListener = listener;
    }

    public void setJubaoListener(OnChildViewClickListener listener) {
        mJubaoListener = listener;
    }

    public void setFromListener(FreindCircleContentAdapter.OnChildViewClickListener listener) {
        mFromListener = listener;
    }

    public void setToListener(FreindCircleContentAdapter.OnChildViewClickListener listener) {
        mToListener = listener;
    }

    public void setCommnetDeleteListener(FreindCircleContentAdapter.OnChildViewClickListener listener) {
        mCommnetDeleteListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_beautiful_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BeautifulCircleEntity.DataBean item = mList.get(position);
        Glide.with(mContext).load(item.getHeadimg()).error(R.mipmap.header_defult_new).into(holder.mImgHead);
        holder.mTvName.setText(item.getUname());
        holder.mTvTime.setText(item.getCrdt());
        holder.mTvContent.setText(item.getNeirong());
        // A myisdz of "0" shows the gray icon. Any other value, including null, shows the orange
        // one.
        holder.mImgDz.setImageResource("0".equals(item.getMyisdz()) ? R.mipmap.ic_dz_gray : R.mipmap.ic_dz_orange);
        // An isdelete of 1 shows delete and hides report; any other value does the opposite, so
        // exactly one of the two is visible.
        holder.mTvDelete.setVisibility(item.getIsdelete() == 1 ? View.VISIBLE : View.GONE);
        holder.mTvJubao.setVisibility(item.getIsdelete() == 1 ? View.GONE : View.VISIBLE);

        bindImages(holder.mGlImgs, item.getMqimgs());

        // A separator goes before every name except the first, so likers A and B give "A, B". With
        // no likers the text is empty and the view is hidden.
        StringBuilder names = new StringBuilder();
        for (BeautifulCircleEntity.DataBean.GetdzlistBean dz : item.getGetdzlist()) {
            names.append(names.length() == 0 ? "" : ", ").append(dz.getUname());
        }
        holder.mTvDzNames.setText(names);
        holder.mTvDzNames.setVisibility(names.length() == 0 ? View.GONE : View.VISIBLE);

        // A new nested adapter is built on every bind, so the comments always match the current
        // post.
        holder.mRvComment.setAdapter(new FreindCircleContentAdapter(mContext, item, mFromListener, mToListener, mCommnetDeleteListener));

        setChildClick(holder.mImgDz, mThumbUpListener, item);
        setChildClick(holder.mTvComment, mCommentListener, item);
        setChildClick(holder.mTvDelete, mDeleteListener, item);
        setChildClick(holder.mTvJubao, mJubaoListener, item);
    }

    /**
     * The listener and post are captured as final, so a click reports the post that was bound when
     * the listener was attached.
     */
    private void setChildClick(View view, final OnChildViewClickListener listener, final BeautifulCircleEntity.DataBean item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, item);
            }
        });
    }

    /**
     * 九宫格小图, 点击打开 FreindCircleViewPhotoActy 看大图
     */
    private void bindImages(GridLayout gridLayout, List<BeautifulCircleEntity.DataBean.MqimgsBean> imgs) {
        // The grid is cleared first because a recycled row still holds the previous post's images.
        // A null list leaves the grid empty.
        gridLayout.removeAllViews();
        if (imgs == null) {
            return;
        }
        // The full-size URLs are kept in post order, so thumbnail i opens large image i.
        final ArrayList<String> bigUrls = new ArrayList<>();
        for (BeautifulCircleEntity.DataBean.MqimgsBean img : imgs) {
            bigUrls.add(img.getLagerimgs());
        }
        // Converts 90dp to pixels; at a density of 2.0 each cell is 180px square.
        int size = (int) (90 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < imgs.size(); i++) {
            // A per-iteration copy of i, so each click handler keeps its own index.
            final int picPosition = i;
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This padding is in raw pixels, not dp.
            imageView.setPadding(4, 4, 4, 4);
            gridLayout.addView(imageView, size, size);
            Glide.with(mContext).load(imgs.get(i).getSmallimgs()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("picData", bigUrls);
                    bundle.putInt("picPosition", picPosition);
                    Intent intent = new Intent(mContext, FreindCircleViewPhotoActy.class);
                    // Tapping the third of five thumbnails sends picCount 5 and a bundle
                    // containing the five large URLs and picPosition 2.
                    intent.putExtra("picCount", bigUrls.size());
                    intent.putExtra("picData", bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHead;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvContent;
        GridLayout mGlImgs;
        ImageView mImgDz;
        TextView mTvComment;
        TextView mTvDelete;
        TextView mTvJubao;
        TextView mTvDzNames;
        RecyclerView mRvComment;

        ViewHolder(View itemView) {
            super(itemView);
            mImgHead = (ImageView) itemView.findViewById(R.id.img_itemMqHead);
            mTvName = (TextView) itemView.findViewById(R.id.tv_itemMqName);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_itemMqTime);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_itemMqContent);
            mGlImgs = (GridLayout) itemView.findViewById(R.id.gl_itemMqImgs);
            mImgDz = (ImageView) itemView.findViewById(R.id.img_itemMqDz);
            mTvComment = (TextView) itemView.findViewById(R.id.tv_itemMqComment);
            mTvDelete = (TextView) itemView.findViewById(R.id.tv_itemMqDelete);
            mTvJubao = (TextView) itemView.findViewById(R.id.tv_itemMqJubao);
            mTvDzNames = (TextView) itemView.findViewById(R.id.tv_itemMqDzNames);
            mRvComment = (RecyclerView) itemView.findViewById(R.id.rv_itemMqComment);
            // The comment list gets its layout manager once per holder. Nested scrolling is
            // disabled so that the outer list does the scrolling.
            mRvComment.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            mRvComment.setNestedScrollingEnabled(false);
        }
    }
}
