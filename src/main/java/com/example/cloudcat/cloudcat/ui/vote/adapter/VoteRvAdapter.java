/*
 * Binds vote ranking rows from VoteMlsShowResBean.DataBean into the item_vote_rv layout: rank,
 * name, store, vote count, and an image loaded by Glide.
 */
package com.example.cloudcat.cloudcat.ui.vote.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.vote.bean.VoteMlsShowResBean;

import java.util.List;

/**
 * 美疗师投票排行: 名次、头像、姓名、门店、票数
 */
public class VoteRvAdapter extends BaseQuickAdapter<VoteMlsShowResBean.DataBean, BaseViewHolder> {

    /**
     * Context handed to Glide for each row's image load.
     */
    private Context mContext;

    public VoteRvAdapter(Context context, @Nullable List<VoteMlsShowResBean.DataBean> data) {
        super(R.layout.item_vote_rv, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteMlsShowResBean.DataBean item) {
        // Rank is the item's position in mData plus one, so list order decides it: the first entry
        // shows "1" and the third shows "3".
        helper.setText(R.id.tv_voteRank, "" + (mData.indexOf(item) + 1));
        helper.setText(R.id.tv_voteName, item.getUname());
        helper.setText(R.id.tv_voteStore, item.getStorename());
        // A count of 12 shows as "12票".
        helper.setText(R.id.tv_voteCount, item.getVotecount() + "票");
        ImageView view = helper.getView(R.id.img_voteMls);
        Glide.with(mContext).load(item.getUimage()).into(view);
    }
}
