/*
 * Shows the signed-in user's order list of type 1 in a pull-to-refresh list, twenty rows per page,
 * and opens ObligationActivity for a tapped row. onCreateView wires the views, the loading view
 * and the listeners, and hands mList to the adapter. onResume, retry, pull-down and pull-up all
 * call initNetWork with a page number. Its callbacks replace or extend mList, set the loading
 * view's state and refresh the adapter. The field page is shared between the refresh gestures and
 * the callbacks, which step it back when a later page fails.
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

import com.example.cloudcat.cloudcat.Activity.other_all.ObligationActivity;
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

public class ObligationFragment extends Fragment {

    private View view;
    private OrderFragmentAdapter orderFragmentAdapter;
    private PullToRefreshListView ForService_ListView;
    /**
     * Rows behind the adapter; cleared for a page-1 load and appended to for pages 2 and later.
     */
    private List<ObligationFragmentBeans.DataBean> mList = new ArrayList<>();
    private LoadingView mLoading;
    /**
     * Last page asked for: reset to 1 by resume, retry and pull-down, raised by pull-up, and
     * lowered again by a failed later page.
     */
    private int page =1;

    @Override
    public void onResume() {
        super.onResume();
        if (mList != null) {
            mList.clear();
            if (orderFragmentAdapter != null) {
                orderFragmentAdapter.notifyDataSetChanged();
            }
        }
        page = 1;
        initNetWork(page);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.forservicefragment, null);
        initViews();
        configLoading();
        setRefresh();
        initListeners();
        orderFragmentAdapter = new OrderFragmentAdapter(mList, getActivity());
        ForService_ListView.setAdapter(orderFragmentAdapter);
        return view;
    }

    /**
     * Sets the text, icon and button label for each LoadingView state; the retry button starts
     * again from page 1.
     */
    private void configLoading() {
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
                        page =1;
                      initNetWork(page);
                    }
                }).build();
        // The loading state stays up until the first response or error changes it.
        mLoading.setState(LoadingView.LoadingState.STATE_LOADING);
    }

    private void setRefresh() {
        // Both directions are on: pulling down reloads page 1, and pulling up asks for the next
        // page and appends it.
        ForService_ListView.setMode(PullToRefreshBase.Mode.BOTH);
        ForService_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initNetWork(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter goes up before the request, so a failed load has to lower it again;
                // the callbacks below do that.
                page++;
                initNetWork(page);
            }
        });
    }

    /**
     * The page parameter is final and the callbacks capture it, so they know which request
     * answered; it hides the field, which the callbacks reach as ObligationFragment.this.page.
     */
    private void initNetWork(final int page) {
        // The user id comes from SPUtils and is turned into a string, so an unset id is sent as an
        // empty value; type is fixed at 1 and the page size at 20.
        OkGo.<ObligationFragmentBeans>get(UrlContant.GetMyorderList)
                .tag(getActivity())
                .params("userid", SPUtils.get(getActivity(), "userid", "") + "")
                .params("type", 1)
                .params("page", page)
                .params("limit", 20)
                .execute(new CustomCallBackNoLoading<ObligationFragmentBeans>(getActivity()) {
                    @Override
                    public void onSuccess(ObligationFragmentBeans obligationFragmentBeans, Call call, Response response) {
                        ForService_ListView.onRefreshComplete();
                        if (obligationFragmentBeans.isSuccess()) {
                            // Example: after two pages the list has 40 rows; a page-1 reply of 5
                            // rows leaves 5 rows, while a page-3 reply of 20 rows makes 60.
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(obligationFragmentBeans.getData());
                            // The empty state is only set for page 1, so a later page that adds
                            // nothing leaves the rows already shown.
                            if (page == 1 && mList.isEmpty()) {
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            }
                            orderFragmentAdapter.notifyDataSetChanged();
                        } else {
                            if (page == 1) {
                                if (mList!=null){
                                    mList.clear();
                                }
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            } else if (ObligationFragment.this.page == page) {
                                ObligationFragment.this.page = page - 1;
                            }
                            orderFragmentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // An error on page 1 empties the whole list; on a later page the loaded
                        // rows stay and the page counter steps back. Any error shows the
                        // no-network state.
                        if (page == 1) {
                            if (mList != null) {
                                mList.clear();
                            }
                        } else if (ObligationFragment.this.page == page) {
                            ObligationFragment.this.page = page - 1;
                        }
                        mLoading.setState(LoadingView.LoadingState.STATE_NO_NET);
                        // The response can arrive after the fragment has left its activity, so the
                        // list and adapter are only touched while it is still added.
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
        ForService_ListView = (PullToRefreshListView) view.findViewById(R.id.ForService_ListView);
        mLoading = (LoadingView) view.findViewById(R.id.loading);

        // The list shows the loading view in place of its rows whenever the adapter is empty, so
        // the states set above only show with no rows.
        ForService_ListView.setEmptyView(mLoading);
    }

    private void initListeners() {
        ForService_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the pull-to-refresh header
                Intent intent = new Intent(getActivity(), ObligationActivity.class);
                // Four fields of the tapped row go to ObligationActivity under the keys isjbdk,
                // orderno, khid and type.
                intent.putExtra("isjbdk", mList.get(position - 1).getIsjbdk());
                intent.putExtra("orderno", mList.get(position - 1).getXhorderno());
                intent.putExtra("khid", mList.get(position - 1).getKhid());
                intent.putExtra("type", mList.get(position - 1).getType());
                startActivity(intent);
            }
        });
    }
}
