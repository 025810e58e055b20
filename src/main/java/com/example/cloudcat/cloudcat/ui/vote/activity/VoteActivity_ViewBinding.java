/*
 * Connects VoteActivity's view fields to the layout's views by id and sends search-button clicks
 * to onViewClicked. The constructor fills the fields; unbind clears them and removes the click
 * listener.
 */
package com.example.cloudcat.cloudcat.ui.vote.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VoteActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings have been cleared.
     */
    private VoteActivity target;

    private View btnVoteSearchView;

    @UiThread
    public VoteActivity_ViewBinding(VoteActivity target) {
        // Looks views up from the window's decor view, so the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoteActivity_ViewBinding(final VoteActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has the wrong type; the quoted text names the field in
        // that error.
        target.mImgVoteTopPic = Utils.findRequiredViewAsType(source, R.id.img_voteTopPic, "field 'mImgVoteTopPic'", ImageView.class);
        target.mEtVoteInput = Utils.findRequiredViewAsType(source, R.id.et_voteInput, "field 'mEtVoteInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_voteSearch, "field 'mBtnVoteSearch' and method 'onViewClicked'");
        target.mBtnVoteSearch = Utils.castView(view, R.id.btn_voteSearch, "field 'mBtnVoteSearch'", Button.class);
        // Kept only so unbind can detach the click listener.
        btnVoteSearchView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // does not start two searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRvVoteMlsShow = Utils.findRequiredViewAsType(source, R.id.rv_voteMlsShow, "field 'mRvVoteMlsShow'", XRecyclerView.class);
        target.mSrlVote = Utils.findRequiredViewAsType(source, R.id.srl_vote, "field 'mSrlVote'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgVoteTopPic = null;
        target.mEtVoteInput = null;
        target.mBtnVoteSearch = null;
        target.mRvVoteMlsShow = null;
        target.mSrlVote = null;

        btnVoteSearchView.setOnClickListener(null);
        btnVoteSearchView = null;
    }
}
