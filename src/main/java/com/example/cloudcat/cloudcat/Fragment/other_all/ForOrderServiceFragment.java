/*
 * Shows the type-0 orders from the GetMyorderxh endpoint in a pull-to-refresh list, twenty rows
 * per page. Tapping a row opens a detail screen with that order's fields. onCreateView finds the
 * views, sets up the loading view and wires the listeners before building the adapter from mList.
 * onResume, a pull-down and a retry all load page 1, and a pull-up loads the next page. A reply is
 * handled in one of three ways: a successful page with rows, a successful page with no rows, or a
 * failed reply. Page 1 replaces the rows, a later page appends to them, and the page counter steps
 * back whenever a later page brings nothing.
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

import com.example.cloudcat.cloudcat.Activity.other_all.DaiQueRenOrderDetailsActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.ForOrderFragmentAdapter;
import com.example.cloudcat.cloudcat.Beans.ForOrderServiceFragmentBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.widget.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ForOrderServiceFragment extends Fragment {
    PullToRefreshListView ForOrderServiceFragment_ListView;
    View view;

    /**
     * Page number of the latest request. Replies that bring no rows lower it, so the next pull-up
     * asks for the same page again.
     */
    int page;

    ForOrderFragmentAdapter mForOrderFragmentAdapter;
    /**
     * The rows the adapter shows. A page-1 reply clears them, and a reply for a later page appends
     * to them.
     */
    private List<ForOrderServiceFragmentBeans.DataBean> mList = new ArrayList<>();
    private LoadingView mLoading;

    @Override
    public void onResume() {
        super.onResume();
        // mList is not cleared here. The old rows stay visible until page 1's reply replaces them.
        page = 1;
        initNetWork(page);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before configLoading, setRefresh and initListeners, because all three
        // use the views it finds.
        view = inflater.inflate(R.layout.fororderserverfragment, null);
        initViews();
        configLoading();

        setRefresh();
        initListeners();
        mForOrderFragmentAdapter = new ForOrderFragmentAdapter(mList, getActivity());
        ForOrderServiceFragment_ListView.setAdapter(mForOrderFragmentAdapter);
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
        // BOTH turns on both gestures: pull-down reloads page 1 and pull-up requests page + 1.
        ForOrderServiceFragment_ListView.setMode(PullToRefreshBase.Mode.BOTH);
        ForOrderServiceFragment_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
        // The type parameter 0 selects which orders this list shows. The request carries no tag.
        OkGo.get(UrlContant.GetMyorderxh)
                .params("userid", "" + SPUtils.get(getActivity(), "userid", ""))
                .params("type", 0)
                .params("page", page)
                .params("limit", 20)
                .execute(new CustomCallBackNoLoading<ForOrderServiceFragmentBeans>(getActivity()) {
                    @Override
                    public void onSuccess(ForOrderServiceFragmentBeans obligationFragmentBeans, Call call, Response response) {
                        ForOrderServiceFragment_ListView.onRefreshComplete();
                        if (obligationFragmentBeans.isSuccess()) {
                            // A missing or empty data list counts as "no rows" and goes to the
                            // else branch.
                            if (obligationFragmentBeans.getData() != null && obligationFragmentBeans.getData().size() != 0) {
                                //对多页面进行处理，如果page>1的话，不清空之前页数的数据
                                if (page == 1) {
                                    mList.clear();
                                    // Resets the counter to 1, even if a pull-up raised it while
                                    // this page-1 request was in flight.
                                    ForOrderServiceFragment.this.page = 1;
                                }
                                mList.addAll(obligationFragmentBeans.getData());
                                mForOrderFragmentAdapter.notifyDataSetChanged();
                            } else {
                                //对多页面进行处理，如果page>1的话，不清空之前页数的数据
                                if (page == 1) {
                                    if (mList != null)
                                        mList.clear();
                                    mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                                } else {
                                    // Example: an empty page 4 sets the counter back to 3, so the
                                    // next pull-up requests page 4 again.
                                    ForOrderServiceFragment.this.page = page - 1;
                                }
                                mForOrderFragmentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //对多页面进行处理，如果page>1的话，不清空之前页数的数据
                            if (page == 1) {
                                if (mList != null)
                                    mList.clear();
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            } else {
                                T.showToast(getContext(), obligationFragmentBeans.getMsg());
                                ForOrderServiceFragment.this.page = page - 1;
                            }
                            mForOrderFragmentAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error on page 1 clears all pages, so the empty view switches to
                        // the no-network state. On a later page the shown rows are kept.
                        if (page == 1) {
                            if (mList != null)
                                mList.clear();
                        } else {
                            ForOrderServiceFragment.this.page = page - 1;
                        }
                        mLoading.setState(LoadingView.LoadingState.STATE_NO_NET);
                        // The reply can arrive after the fragment is detached, so the list view
                        // and adapter are touched only while the fragment is still added.
                        if (isAdded() && getActivity() != null && ForOrderServiceFragment_ListView != null) {
                            ForOrderServiceFragment_ListView.onRefreshComplete();
                            mForOrderFragmentAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    //findViewById
    private void initViews() {
        ForOrderServiceFragment_ListView = (PullToRefreshListView) view.findViewById(R.id.ForOrderServiceFragment_ListView);
        mLoading = (LoadingView) view.findViewById(R.id.loading);
        ForOrderServiceFragment_ListView.setEmptyView(mLoading);
    }

    //监听
    private void initListeners() {
        ForOrderServiceFragment_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DaiQueRenOrderDetailsActivity.class);
                // Tap positions are offset by one from mList indexes, hence position - 1 on every
                // lookup.
                intent.putExtra("order", mList.get(position - 1).getXhorderno());
                intent.putExtra("mlsname", mList.get(position - 1).getMlsname());
                intent.putExtra("telphone", mList.get(position - 1).getTelphone());
                intent.putExtra("yytime", mList.get(position - 1).getYytime());
                intent.putExtra("yytype", mList.get(position - 1).getYytype());
                intent.putExtra("mlsid", mList.get(position - 1).getMlsid());
                // Passes the whole row along with the single fields. The cast makes the compiler
                // pick the Serializable overload of putExtra.
                intent.putExtra("dataBean", (Serializable) mList.get(position - 1));
                startActivity(intent);
            }
        });
    }

}
