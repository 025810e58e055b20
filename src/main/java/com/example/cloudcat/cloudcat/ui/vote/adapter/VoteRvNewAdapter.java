/*
 * Adds nothing to VoteRvAdapter: the constructor only forwards its arguments, so rows use the same
 * layout and binding.
 */
package com.example.cloudcat.cloudcat.ui.vote.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.example.cloudcat.cloudcat.ui.vote.bean.VoteMlsShowResBean;

import java.util.List;

/**
 * 投票排行的新列表; VoteActivity 只声明了它, 行与 VoteRvAdapter 相同
 */
public class VoteRvNewAdapter extends VoteRvAdapter {

    public VoteRvNewAdapter(Context context, @Nullable List<VoteMlsShowResBean.DataBean> data) {
        super(context, data);
    }
}
