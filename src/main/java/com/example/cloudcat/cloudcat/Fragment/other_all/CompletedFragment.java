/*
 * Shows the completed orders (type 4 of the GetMyorderList endpoint) in a pull-to-refresh list,
 * twenty rows per page. onCreateView finds the views, sets up the loading view, wires the pull and
 * click listeners and builds the adapter from mList. onResume then empties the rows and loads page
 * 1. A pull-down or a retry reloads page 1, and a pull-up asks for the next page. Each reply
 * either replaces or extends mList and then notifies the adapter. The page field tracks the last
 * page asked for, and mLoadGen lets a reload ignore replies to requests made before it.
 */
package com.example.cloudcat.cloudcat.Fragment.other_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.cloudcat.cloudcat.Activity.other_all.CompletedActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.OrderFragmentAdapter;
import com.example.cloudcat.cloudcat.Beans.ObligationFragmentBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.widget.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CompletedFragment extends Fragment {

    /**
     * Its empty view is mLoading, so the loading, empty and no-network states show only while the
     * adapter has no rows.
     */
    PullToRefreshListView mListView;
    View view;

    /**
     * Page number of the latest request. It steps back after a failed reply, so the next pull-up
     * asks for the same page again.
     */
    int page;

    List<ObligationFragmentBeans.DataBean> mList = new ArrayList<>();
    /**
     * Bumped whenever page 1 is requested; replies from an older load are ignored.
     */
    private int mLoadGen;
    OrderFragmentAdapter orderFragmentAdapter;
    private LoadingView mLoading;

    /**
     * onCreateView has already built orderFragmentAdapter by the time this runs. The rows are
     * emptied first, so stale orders vanish while page 1 reloads.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mList != null)
            mList.clear();
        orderFragmentAdapter.notifyDataSetChanged();
        page = 1;
        initNetWork(page);
    }

    /**
     * initViews must run first, because configLoading, setRefresh and initListeners all use the
     * views it finds.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater
                .inflate(R.layout.forservicefragment, null);
        initViews();
        configLoading();

        setRefresh();
        initListeners();
        orderFragmentAdapter = new OrderFragmentAdapter(mList, getActivity());
        mListView.setAdapter(orderFragmentAdapter);
        return view;
    }

    //加载失败、空数据
    private void configLoading() {
        // Sets the text, icon and button text for each state. A retry restarts from page 1, and
        // the view shows the loading state until the first reply arrives.
        mLoading
                .withLoadedEmptyText(getActivity().getResources().getString(R.string.withLoadedEmptyText))
                .withEmptyIco(R.mipmap.loadingview_empty_data_icon)
                .withBtnEmptyText(getActivity().getResources().getString(R.string.withBtnEmptyText))
                .withLoadedErrorText(getActivity().getResources().getString(R.string.withLoadedErrorText))
                .withErrorIco(R.mipmap.loadingview_error_icon)
                .withBtnErrorText(getActivity().getResources().getString(R.string.withBtnErrorText))
                .withLoadedNoNetText(getActivity().getResources().getString(R.string.withLoadedNoNetText))
                .withNoNetIco(R.mipmap.loadingview_no_net_icon)
                .withBtnNoNetText(getActivity().getResources().getString(R.string.withBtnNoNetText))
                .withLoadingText(getActivity().getResources().getString(R.string.withLoadingText))
                .withLoadingIco(R.drawable.loading_animation)
                .withOnRetryListener(new LoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        page = 1;
                        initNetWork(page);

                    }
                }).build();
        mLoading.setState(LoadingView.LoadingState.STATE_LOADING);
    }

    //刷新
    private void setRefresh() {
        // BOTH turns on the pull-down gesture, which reloads page 1, and the pull-up gesture,
        // which loads the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initNetWork(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;  //页数+1
                initNetWork(page);
            }
        });
    }

    //网络请求
    private void initNetWork(final int page) {
        // Only a page-1 request starts a new generation. Pull-up requests keep the current one, so
        // their replies still count.
        if (page == 1)
            mLoadGen++;
        final int gen = mLoadGen;
        // Tags the request with the host activity, so OkGo's cancel-by-tag can reach it.
        OkGo.get(UrlContant.GetMyorderList)
                .tag(getActivity())
                .params("userid", "" + SPUtils.get(getActivity(), "userid", ""))
                .params("type", 4)
                .params("page", page)
                .params("limit", 20)
                .execute(new CustomCallBackNoLoading<ObligationFragmentBeans>(getActivity()) {
                    @Override
                    public void onSuccess(ObligationFragmentBeans obligationFragmentBeans, Call call, Response response) {
                        // Runs before the generation check, so the refresh indicator stops even
                        // when the reply is dropped.
                        mListView.onRefreshComplete();
                        // Example: page 2 is in flight with gen 3 when the user pulls down, which
                        // makes mLoadGen 4. The late page-2 reply then sees 3 != 4 and returns
                        // without appending onto the fresh page 1.
                        if (gen != mLoadGen)
                            return;
                        if (obligationFragmentBeans.isSuccess()) {
                            //对多页面进行处理，如果page>1的话，不清空之前页数的数据
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(obligationFragmentBeans.getData());
                            orderFragmentAdapter.notifyDataSetChanged();
                        } else {
                            // Example: a failed page 3 sets the counter to 2, so the next pull-up
                            // asks for 3 again. A failed page 1 leaves it at 0.
                            CompletedFragment.this.page = page - 1;
                            //对多页面进行处理，如果page>1的话，不清空之前页数的数据
                            if (page == 1) {
                                if (mList != null)
                                    mList.clear();
                                // Only page 1 switches to the empty state. A failed later page
                                // keeps the rows already shown.
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            }
                            orderFragmentAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error of the current load drops every row, earlier pages
                        // included, so the empty view can show its no-network state and the next
                        // pull-up starts again at page 1.
                        if (gen == mLoadGen) {
                            mList.clear();
                            CompletedFragment.this.page = 0;
                        }
                        // This is set even for a stale error, but it is visible only while mList
                        // is empty.
                        mLoading.setState(LoadingView.LoadingState.STATE_NO_NET);
                        // The reply can arrive after the fragment is detached, so the list view
                        // and adapter are touched only while the fragment is still added.
                        if (isAdded() && getActivity() != null && mListView != null) {
                            mListView.onRefreshComplete();
                            orderFragmentAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    //findViewById
    private void initViews() {
        mListView = (PullToRefreshListView) view.findViewById(R.id.ForService_ListView);
        mLoading = (LoadingView) view.findViewById(R.id.loading);
        mListView.setEmptyView(mLoading);
    }

    //监听
    private void initListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CompletedActivity.class);
                // Tap positions are offset by one from mList indexes, so position n reads mList
                // index n - 1.
                intent.putExtra("orderno", mList.get(position - 1).getXhorderno());
                intent.putExtra("khid", mList.get(position - 1).getKhid());
                intent.putExtra("type", mList.get(position - 1).getType());
                startActivity(intent);
            }
        });
    }

}
