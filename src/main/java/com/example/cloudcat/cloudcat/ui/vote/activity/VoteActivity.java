/*
 * Shows a vote ranking list, filtered by a search word, and fetches it from the API in pages of 20
 * into one list that the list adapter shares. Three triggers call sendGetVoteRankingReq: the first
 * load in initData, swipe-to-refresh and the search button each reset mPage to 1, and scrolling to
 * the end increments mPage to ask for the next page. The response handler clears the list for page
 * 1 and appends for later pages. It moves mPage back when a later page comes back empty or fails,
 * so the next scroll asks for that page again.
 */
package com.example.cloudcat.cloudcat.ui.vote.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.vote.adapter.VoteRvAdapter;
import com.example.cloudcat.cloudcat.ui.vote.adapter.VoteRvNewAdapter;
import com.example.cloudcat.cloudcat.ui.vote.bean.VoteMlsShowResBean;
import com.example.cloudcat.cloudcat.utils.Constant;
import com.example.cloudcat.cloudcat.utils.ImageViewUtil;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VoteActivity extends BaseActivity {

    @BindView(R.id.img_voteTopPic)
    ImageView mImgVoteTopPic;
    @BindView(R.id.et_voteInput)
    EditText mEtVoteInput;
    @BindView(R.id.btn_voteSearch)
    Button mBtnVoteSearch;
    @BindView(R.id.rv_voteMlsShow)
    XRecyclerView mRvVoteMlsShow;
    @BindView(R.id.srl_vote)
    SwipeRefreshLayout mSrlVote;
    /**
     * The adapter that is attached to the list and refreshed after every response; it is built
     * over mDataBeanList.
     */
    private VoteRvAdapter mAdapter1;
    private VoteRvNewAdapter mAdapter;
    /**
     * One backing list shared with mAdapter1, changed in place with clear and addAll and never
     * reassigned.
     */
    private List<VoteMlsShowResBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Number of the most recently requested page, starting at 1.
     */
    private int mPage = 1;
    private final int mLimit = 20;
    /**
     * Sent with every request, load-more included, but read from the input box only on refresh or
     * search, so text typed without submitting does not change what load-more fetches.
     */
    private String mSword = "";


    @Override
    protected int getLayout() {
        return R.layout.activity_vote;
    }

    @Override
    protected void initData() {
        ImageViewUtil.matchAll(this, mImgVoteTopPic);
        mImgVoteTopPic.setFocusable(true);
        initSwipRefresh();
        initRvAdapter();
        // Setting the spinner from code does not call the refresh listener, so the first request
        // is sent directly on the next line.
        mSrlVote.setRefreshing(true);
        sendGetVoteRankingReq(mSword, mPage, mLimit);
    }

    private void initSwipRefresh() {
        mSrlVote.setColorSchemeResources(R.color.colorDeepMainTheme, R.color.colorMainTheme2, R.color.colorMainTheme3);
        mSrlVote.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                // Re-reading the input means a swipe refresh uses whatever is typed now, even if
                // search was never pressed.
                mSword = mEtVoteInput.getText().toString();
                sendGetVoteRankingReq(mSword, mPage, mLimit);
            }
        });
    }

    private void initRvAdapter() {
        // Pulling to refresh is handled by the surrounding SwipeRefreshLayout, which is why
        // onRefresh below is empty.
        mRvVoteMlsShow.setPullRefreshEnabled(false);
        mRvVoteMlsShow.setLoadingMoreEnabled(true);
        mRvVoteMlsShow.setLoadingMoreProgressStyle(12);
        mAdapter1 = new VoteRvAdapter(this, mDataBeanList);
        mRvVoteMlsShow.setHasFixedSize(true);
        mRvVoteMlsShow.setLayoutManager(new LinearLayoutManager(this));
        mRvVoteMlsShow.setAdapter(mAdapter1);
        mRvVoteMlsShow.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; the handlers decrement it again if that page is
                // empty or fails.
                mPage++;
                sendGetVoteRankingReq(mSword, mPage, mLimit);
            }
        });
    }

    private void sendGetVoteRankingReq(String sword, final int page, final int limit) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<VoteMlsShowResBean> observable = apiService.getVoteRanking(sword, page, limit);
        observable
                .subscribeOn(Schedulers.io())   //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程中更新UI
                .subscribe(new Action1<VoteMlsShowResBean>() {
                    @Override
                    public void call(VoteMlsShowResBean reqBean) {
                        // Both indicators are stopped first, whatever the outcome, so neither
                        // stays spinning.
                        mSrlVote.setRefreshing(false);
                        mRvVoteMlsShow.loadMoreComplete();
                        if (reqBean.isSuccess()) {
                            // Example: if page 3 returns no items, mPage goes from 3 back to 2 and
                            // the list is kept; if page 1 returns none, the list is cleared so
                            // results from an earlier search disappear.
                            if (reqBean.getData() == null || reqBean.getData().size() == 0) {
                                if (page == 1) {
                                    mDataBeanList.clear();
                                } else {
                                    mPage--;
                                }
                            } else {
                                // Clearing only for page 1 makes a new search replace the results
                                // while later pages are appended.
                                if (page == 1) {
                                    mDataBeanList.clear();
                                }
                                mDataBeanList.addAll(reqBean.getData());
                            }
                        } else {
                            if (page == 1) {
                                mDataBeanList.clear();
                            } else {
                                mPage--;
                            }
                        }
                        // The adapter is given the same list in every branch, including an
                        // unsuccessful response.
                        mAdapter1.setNewData(mDataBeanList);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the indicators stop and a failed later page undoes the
                        // increment; the list is left as it was.
                        try {
                            // Rolls back only if no newer request has moved mPage. Example: page 2
                            // fails after search reset mPage to 1, so 2 != 1 and mPage stays 1.
                            if (page > 1 && page == mPage) {
                                mPage--;
                            }
                            mRvVoteMlsShow.loadMoreComplete();
                            mSrlVote.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    @OnClick(R.id.btn_voteSearch)
    public void onViewClicked() {
        // A search hides the keyboard, shows the spinner, takes the new word and starts again from
        // page 1.
        Constant.hideSoftInput(this);
        mSrlVote.setRefreshing(true);
        mSword = mEtVoteInput.getText().toString();
        mPage = 1;

        sendGetVoteRankingReq(mSword, mPage, mLimit);
    }
}
