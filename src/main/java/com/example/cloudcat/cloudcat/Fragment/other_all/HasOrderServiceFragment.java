/*
 * Shows the type-2 orders from the GetMyorderxh endpoint in a pull-to-refresh list, twenty rows
 * per page. Tapping a row opens OrderDetailsActivity with the row's fields. onCreateView finds the
 * views, sets up the loading view and listeners, and builds the adapter from mList. onResume, a
 * pull-down and a retry load page 1, and a pull-up loads the next page. A page-1 reply replaces
 * the rows, and a later page appends to them. After a failed later page, the counter steps back
 * only when no other gesture has moved it since that request.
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

import com.example.cloudcat.cloudcat.Activity.other_all.OrderDetailsActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.ForOrderFragmentAdapter;
import com.example.cloudcat.cloudcat.Beans.ForOrderServiceFragmentBeans;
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

public class HasOrderServiceFragment extends Fragment {
    PullToRefreshListView HasOrderServiceFragment_ListView;
    View view;

    /**
     * Page number of the latest request. It is shared by all gestures and checked by replies
     * before it is stepped back.
     */
    int page;

    ForOrderFragmentAdapter mForOrderFragmentAdapter;
    List<ForOrderServiceFragmentBeans.DataBean> mList = new ArrayList<>();
    private LoadingView mLoading;

    @Override
    public void onResume() {
        super.onResume();
        // mList is kept here, so the previous rows stay visible until page 1's reply replaces
        // them.
        page = 1;
        initNetWork(page);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before configLoading, setRefresh and initListeners, because all three
        // use the views it finds.
        view = inflater.inflate(R.layout.hasorderservicefragment, null);
        initViews();
        configLoading();

        setRefresh();
        initListeners();
        mForOrderFragmentAdapter = new ForOrderFragmentAdapter(mList, getActivity());
        HasOrderServiceFragment_ListView.setAdapter(mForOrderFragmentAdapter);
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
        HasOrderServiceFragment_ListView.setMode(PullToRefreshBase.Mode.BOTH);
        HasOrderServiceFragment_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
        OkGo.get(UrlContant.GetMyorderxh)
                .tag(getActivity())
                .params("userid", "" + SPUtils.get(getActivity(), "userid", ""))
                .params("type", 2)
                .params("page", page)
                .params("limit", 20)
                .execute(new CustomCallBackNoLoading<ForOrderServiceFragmentBeans>(getActivity()) {
                    @Override
                    public void onSuccess(ForOrderServiceFragmentBeans obligationFragmentBeans, Call call, Response response) {
                        HasOrderServiceFragment_ListView.onRefreshComplete();
                        if (obligationFragmentBeans.isSuccess()) {
                            //对多页面进行处理，如果page>1的话，不清空之前页数的数据
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(obligationFragmentBeans.getData());
                            // A later page with no rows adds nothing and leaves the counter
                            // raised. Only an empty page 1 shows the empty state.
                            if (page == 1 && mList.isEmpty())
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            mForOrderFragmentAdapter.notifyDataSetChanged();
                        } else {
                            //对多页面进行处理，如果page>1的话，不清空之前页数的数据
                            if (page == 1) {
                                if (mList != null)
                                    mList.clear();
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            } else if (HasOrderServiceFragment.this.page == page) {
                                HasOrderServiceFragment.this.page--;
                            }
                            mForOrderFragmentAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error on page 1 drops all rows so the no-network state can
                        // show. On a later page the rows stay and the page counter steps back.
                        if (page == 1) {
                            if (mList != null)
                                mList.clear();
                        } else if (HasOrderServiceFragment.this.page == page) {
                            HasOrderServiceFragment.this.page--;
                        }
                        // This is set for any network error, but it is visible only while mList is
                        // empty.
                        mLoading.setState(LoadingView.LoadingState.STATE_NO_NET);
                        // The reply can arrive after the fragment is detached, so the list view
                        // and adapter are touched only while the fragment is still added.
                        if (isAdded() && getActivity() != null && HasOrderServiceFragment_ListView != null) {
                            HasOrderServiceFragment_ListView.onRefreshComplete();
                            mForOrderFragmentAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    //findViewById
    private void initViews() {
        HasOrderServiceFragment_ListView = (PullToRefreshListView) view.findViewById(R.id.HasOrderServiceFragment_ListView);
        mLoading = (LoadingView) view.findViewById(R.id.loading);
        HasOrderServiceFragment_ListView.setEmptyView(mLoading);
    }

    //监听
    private void initListeners() {
        HasOrderServiceFragment_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                // Tap positions are offset by one from mList indexes, hence position - 1 on every
                // lookup.
                intent.putExtra("order", mList.get(position - 1).getXhorderno());
                intent.putExtra("mlsname", mList.get(position - 1).getMlsname());
                intent.putExtra("telphone", mList.get(position - 1).getTelphone());
                intent.putExtra("yytime", mList.get(position - 1).getYytime());
                intent.putExtra("yytype", mList.get(position - 1).getYytype());
                // The whole row goes along under "dataBean", next to the single fields above.
                intent.putExtra("dataBean", mList.get(position - 1));
                startActivity(intent);
            }
        });
    }

}
