/*
 * Shows the signed-in user's orders of type 2 as a paged list with pull-down reload and pull-up
 * paging. mList is the one list behind the adapter: requests fill it, and row clicks read from it.
 * The page field is the last page asked for. Every path that reloads sets it to 1: resume, the
 * retry button and pull-down. Pull-up raises it, and a failed later page lowers it again. The
 * LoadingView is the list's empty view and shows the loading, empty or no-network state.
 */
package com.example.cloudcat.cloudcat.Fragment.other_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.cloudcat.cloudcat.Activity.other_all.UnderwayObligationActivity;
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

public class UnderwayFragment extends Fragment {

    /**
     * Registered as the list's empty view in initViews, so whichever state it is set to shows only
     * while the adapter has no rows.
     */
    private LoadingView mLoading;
    PullToRefreshListView ForService_ListView;
    /**
     * Changed only in place (clear and addAll) so the adapter built over it keeps seeing the
     * current rows; every change is followed by notifyDataSetChanged.
     */
    List<ObligationFragmentBeans.DataBean> mList = new ArrayList<>();
    OrderFragmentAdapter orderFragmentAdapter;
    /**
     * The page most recently requested; the network callbacks compare it with the page their own
     * request used before rolling it back.
     */
    int page;

    @Override
    public void onResume() {
        // Runs each time the fragment comes back into view and always restarts from page 1, so
        // rows from an earlier visit are dropped first rather than shown under a fresh first page.
        super.onResume();
        if (mList != null) {
            mList.clear();
            // The adapter is only built in onCreateView, hence the null check before notifying it.
            if (orderFragmentAdapter != null) {
                orderFragmentAdapter.notifyDataSetChanged();
            }
        }
        page = 1;
        initNetWork(page);
    }

    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not applied against the
        // container.
        view = inflater.inflate(R.layout.forservicefragment, null);
        // Must run first: configLoading, setRefresh, initListeners and the adapter setup all use
        // the views it looks up.
        initViews();
        configLoading();
        setRefresh();
        initListeners();
        // Built over mList itself, which is never replaced, so later clear and addAll calls reach
        // the list through notifyDataSetChanged.
        orderFragmentAdapter = new OrderFragmentAdapter(mList,getActivity());
        ForService_ListView.setAdapter(orderFragmentAdapter);
        return view;
    }

    private void configLoading() {
        // Gives each LoadingView state its text, icon and button label, then sets the retry
        // action.
        mLoading.withLoadedEmptyText(getActivity().getResources().getString(R.string.withLoadedEmptyText))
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
                        // Retry always goes back to the first page, which replaces the list on
                        // success.
                        page = 1;
                        initNetWork(page);

                    }
                }).build();
        // Starts in the loading state until the first response sets empty or no-network.
        mLoading.setState(LoadingView.LoadingState.STATE_LOADING);
    }

    private void setRefresh() {
        // BOTH enables the pull-down (reload) and pull-up (next page) gestures handled below.
        ForService_ListView.setMode(PullToRefreshBase.Mode.BOTH);

        ForService_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                page = 1;
                initNetWork(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                page++;
                // The page is raised before the request is sent; if that page then fails, the
                // callbacks lower it again so the next pull-up asks for the same page.
                initNetWork(page);

            }
        });

    }

    /**
     * The page parameter shadows the field; it is final so the callbacks know which page this
     * response answers, even if the field has moved on since.
     */
    private void initNetWork(final int page) {
        // Asks for 20 rows of type 2 for the stored user id, which falls back to an empty string
        // when none is saved.
        OkGo.get(UrlContant.GetMyorderList)
                .tag(getActivity())
                .params("userid", "" + SPUtils.get(getActivity(), "userid", ""), new boolean[0])//用户id
                .params("type", 2, new boolean[0])//订单状态
                .params("page", page, new boolean[0])
                .params("limit", 20, new boolean[0])
                .execute(new CustomCallBackNoLoading<ObligationFragmentBeans>(getActivity()) {
                    @Override
                    public void onSuccess(ObligationFragmentBeans obligationFragmentBeans, Call call, Response response) {
                        // Stops the refresh spinner on every successful response, whatever its
                        // content.
                        ForService_ListView.onRefreshComplete();
                        if (obligationFragmentBeans.isSuccess()) {
                            // A first-page response replaces the rows; any later page is appended.
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(obligationFragmentBeans.getData());
                            // Only an empty first page shows the empty state; an empty later page
                            // just adds nothing and leaves the loaded rows visible.
                            if (page == 1 && mList.isEmpty()) {
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            }
                            orderFragmentAdapter.notifyDataSetChanged();
                        } else {
                            if (page == 1) {
                                if (mList != null) {
                                    mList.clear();
                                }
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            } else if (UnderwayFragment.this.page == page) {
                                UnderwayFragment.this.page = page - 1;
                            }
                            orderFragmentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A first-page error clears the whole list; a later-page error keeps the
                        // loaded rows. Any error switches to the no-network state.
                        if (page == 1) {
                            if (mList != null) {
                                mList.clear();
                            }
                        } else if (UnderwayFragment.this.page == page) {
                            UnderwayFragment.this.page = page - 1;
                        }
                        mLoading.setState(LoadingView.LoadingState.STATE_NO_NET);
                        // Checked before touching the list because the response may arrive after
                        // the fragment has left its activity.
                        if (isAdded() && getActivity() != null) {
                            if (ForService_ListView != null) {
                                ForService_ListView.onRefreshComplete();
                                orderFragmentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private void initViews() {
        // The loading view becomes the list's empty view, so it covers the list only while there
        // are no rows.
        ForService_ListView = (PullToRefreshListView) view.findViewById(R.id.ForService_ListView);
        mLoading = (LoadingView) view.findViewById(R.id.loading);
        ForService_ListView.setEmptyView(mLoading);

    }



    private void initListeners() {
        ForService_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), UnderwayObligationActivity.class);
                // The click position counts one row ahead of mList, so i - 1 maps it back to the
                // data item whose order number, customer id and type are passed on.
                intent.putExtra("orderno",mList.get(i - 1).getXhorderno());//订单编号
                intent.putExtra("khid",mList.get(i - 1).getKhid());//客户id
                intent.putExtra("type",mList.get(i - 1).getType());//订单状态
                Log.e("111111111111",mList.get(i - 1).getType()+"");
                startActivity(intent);
            }
        });

    }


}
