/*
 * Shows the signed-in user's orders of type 3 as a paged pull-to-refresh list, fetched 20 rows at
 * a time from GetMyorderxh with the user id stored in SPUtils. Every load goes through
 * initNetWork, which edits mList (the list the adapter reads) and sets the LoadingView state; that
 * view is the list's empty view, so it shows only while mList has no rows. The page field is
 * shared by onResume, the retry button and both pull gestures: resets set it to 1, pull-up raises
 * it, and a failed later page steps it back. Tapping a row opens DaiQueRenOrderDetailsActivity
 * with that order's fields.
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
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.widget.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class QueRenOrderServiceFragment extends Fragment {
    View view;
    PullToRefreshListView QueRenOrderServiceFragment_ListView;
    List<ForOrderServiceFragmentBeans.DataBean> mList = new ArrayList<>();
    ForOrderFragmentAdapter mForOrderFragmentAdapter;
    /**
     * Next page to request, 1-based; callbacks compare it with the page they asked for before
     * rolling it back.
     */
    int page;
    private LoadingView mLoading;

    @Override
    public void onResume() {
        // Every return to the screen reloads from page 1, so the list is rebuilt rather than
        // extended; onResume runs after onCreateView, so the views and adapter exist when the
        // reply arrives.
        super.onResume();
        page = 1;
        initNetWork(page);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.querenorderserverfragment, null);
        // initViews must run first: configLoading, setRefresh and initListeners all use the views
        // it looks up.
        initViews();
        configLoading();
        setRefresh();
        intData();
        initListeners();
        mForOrderFragmentAdapter = new ForOrderFragmentAdapter(mList, getActivity());
        QueRenOrderServiceFragment_ListView.setAdapter(mForOrderFragmentAdapter);
        return view;
    }

    private void configLoading() {
        // Sets the texts and icons for the empty, error, no-network and loading states; the retry
        // button restarts from page 1, as a pull-down does.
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
                        page = 1;
                        initNetWork(page);
                    }
                })
                .build();
        // Starts in the loading state, which stays visible until a reply adds rows.
        mLoading.setState(LoadingView.LoadingState.STATE_LOADING);
    }

    private void setRefresh() {
        // BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
        QueRenOrderServiceFragment_ListView.setMode(PullToRefreshBase.Mode.BOTH);
        QueRenOrderServiceFragment_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initNetWork(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; if that page fails, the callbacks step it back so the
                // next pull-up asks for it again. Example: with page 2 shown, pull-up sets page to
                // 3, and a failure returns it to 2.
                page++;
                initNetWork(page);
            }
        });
    }

    /**
     * The parameter page shadows the field, so each callback handles the page its own request
     * asked for and writes the field only through QueRenOrderServiceFragment.this.page.
     */
    private void initNetWork(final int page) {
        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(UrlContant.GetMyorderxh)
                .tag(getActivity())
                .params("userid", "" + SPUtils.get(getActivity(), "userid", ""), new boolean[0]))
                .params("type", 3, new boolean[0]))
                .params("page", page, new boolean[0]))
                .params("limit", 20, new boolean[0])
                .execute(new CustomCallBackNoLoading<ForOrderServiceFragmentBeans>(getActivity()) {
                    @Override
                    public void onSuccess(ForOrderServiceFragmentBeans obligationFragmentBeans, Call call, Response response) {
                        // Ends the pull animation first, whatever the result.
                        QueRenOrderServiceFragment_ListView.onRefreshComplete();
                        if (obligationFragmentBeans.isSuccess()) {
                            // Page 1 replaces the rows; later pages append to them.
                            if (page == 1) {
                                mList.clear();

                            }
                            mList.addAll(obligationFragmentBeans.getData());
                            // An empty first page switches the LoadingView to its empty state,
                            // visible because the list has no rows.
                            if (page == 1 && mList.isEmpty()) {
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            }
                            mForOrderFragmentAdapter.notifyDataSetChanged();
                        } else {
                            // A failed reply on page 1 empties the list and shows the empty state;
                            // on a later page the rows stay.
                            if (page == 1) {
                                if (mList != null) {
                                    mList.clear();
                                }
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);

                            } else if (QueRenOrderServiceFragment.this.page == page) {
                                // Steps back only if no newer request has moved the counter since
                                // this one was sent.
                                QueRenOrderServiceFragment.this.page = page - 1;
                            }

                            mForOrderFragmentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error on page 1 clears the list, so the no-network view
                        // becomes visible through the empty-view link. On a later page the rows
                        // stay and the page counter steps back.
                        if (page == 1) {
                            if (mList != null) {
                                mList.clear();
                            }
                        } else if (QueRenOrderServiceFragment.this.page == page) {
                            QueRenOrderServiceFragment.this.page = page - 1;
                        }

                        mLoading.setState(LoadingView.LoadingState.STATE_NO_NET);
                        // The reply can arrive after the fragment has left its activity, so the
                        // list and adapter are touched only while it is attached.
                        if (isAdded() && getActivity() != null && QueRenOrderServiceFragment_ListView != null) {
                            QueRenOrderServiceFragment_ListView.onRefreshComplete();
                            mForOrderFragmentAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initListeners() {
        QueRenOrderServiceFragment_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DaiQueRenOrderDetailsActivity.class);
                // The pull-to-refresh header takes list position 0, so position - 1 indexes mList.
                intent.putExtra("order", mList.get(position - 1).getXhorderno());
                intent.putExtra("mlsname", mList.get(position - 1).getMlsname());
                intent.putExtra("telphone", mList.get(position - 1).getTelphone());
                intent.putExtra("yytime", mList.get(position - 1).getYytime());
                intent.putExtra("yytype", mList.get(position - 1).getYytype());
                intent.putExtra("mlsid", mList.get(position - 1).getMlsid());
                // Passing the whole row as an extra compiles only because the bean is Serializable
                // or Parcelable.
                intent.putExtra("dataBean", mList.get(position - 1));
                startActivity(intent);

            }
        });
    }

    private void intData() {

    }


    private void initViews() {
        QueRenOrderServiceFragment_ListView = (PullToRefreshListView) view.findViewById(R.id.QueRenOrderServiceFragment_ListView);
        mLoading = (LoadingView) view.findViewById(R.id.loading);
        // With the LoadingView as empty view, each state the callbacks set is shown only while the
        // adapter has no rows.
        QueRenOrderServiceFragment_ListView.setEmptyView(mLoading);
    }
}
