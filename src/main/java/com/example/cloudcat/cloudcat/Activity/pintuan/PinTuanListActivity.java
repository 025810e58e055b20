/*
 * Shows a paged list fetched from getPGroupList for the store id saved under the "mdid"
 * preference. initData wires the views, loading view, adapter, title and pull listeners, then asks
 * for page 1. Refresh and retry reset mPage to 1 and load-more advances it. Each response, handled
 * on the main thread, replaces or extends mDataBeanList and hands the whole list to the adapter. A
 * failed request rolls mPage back so the same page is asked for again, and an item click opens
 * PinTuanDetailActivity with that row's ids.
 */
package com.example.cloudcat.cloudcat.Activity.pintuan;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.cloudcat.cloudcat.Adapter.pintuan.PinTuanRvAdapter;
import com.example.cloudcat.cloudcat.Beans.pintuan.PinTuanListResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickListener;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PinTuanListActivity extends BaseActivity implements OnItemClickListener<Integer> {

    private MyCustomTitle mCustomPinTuanTitle;
    private XRecyclerView mRvPinTuanList;
    /**
     * Read once in initData and sent unchanged with every page request.
     */
    private String mMdid;

    private LoadingView mLoading;
    /**
     * One-based page counter shared by the refresh, load-more and retry handlers and the response
     * callbacks. For example, at page 3 a load-more sets it to 4, and if page 4 fails it drops
     * back to 3, so the next load-more asks for 4 again.
     */
    private int mPage = 1;
    /**
     * Page size, sent to the server as a string.
     */
    private final int mLimit = 20;
    /**
     * The only list given to the adapter; the click handler indexes into it by row position, so it
     * must stay in step with what the adapter shows.
     */
    private List<PinTuanListResBean.DataBean> mDataBeanList = new ArrayList<>();
    private PinTuanRvAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_pin_tuan;
    }

    @Override
    protected void initData() {
        // The "" prefix turns the stored preference value into a String.
        mMdid = "" + SPUtils.get(PinTuanListActivity.this, "mdid", "");

        // Views must be found before the loading view and adapter are configured, and the request
        // goes last so the adapter and listeners exist when the response arrives.
        fidView();
        configLoading();
        setRvAdapter();
        setCustomTitle();
        setSPLPullListener();
        sendGetPGroupReq(mMdid, mPage, mLimit);
    }

    private void setCustomTitle() {
        mCustomPinTuanTitle.setTitleText("拼团列表").setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setRvAdapter() {
        mAdapter = new PinTuanRvAdapter(this, this);
        mRvPinTuanList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvPinTuanList.setAdapter(mAdapter);
    }

    private void fidView() {
        mCustomPinTuanTitle = (MyCustomTitle) findViewById(R.id.custom_pinTuanTitle);
        mRvPinTuanList = (XRecyclerView) findViewById(R.id.rv_pinTuanList);
        mLoading = (LoadingView) findViewById(R.id.loading);

        // With the loading view as the empty view, it stands in for the list whenever the list has
        // no rows.
        mRvPinTuanList.setEmptyView(mLoading);
        mRvPinTuanList.setRefreshProgressStyle(17);
        mRvPinTuanList.setLoadingMoreProgressStyle(12);
    }

    private void configLoading() {
        mLoading
                .withLoadedEmptyText(getResources().getString(R.string.withLoadedEmptyText))
                .withEmptyIco(R.mipmap.loadingview_empty_data_icon)
                .withBtnEmptyText(getResources().getString(R.string.withBtnEmptyText))
                .withLoadedErrorText(getResources().getString(R.string.withLoadedErrorText))
                .withErrorIco(R.mipmap.loadingview_error_icon)
                .withBtnErrorText(getResources().getString(R.string.withBtnErrorText))
                .withLoadedNoNetText(getResources().getString(R.string.withLoadedNoNetText))
                .withNoNetIco(R.mipmap.loadingview_no_net_icon)
                .withBtnNoNetText(getResources().getString(R.string.withBtnNoNetText))
                .withLoadingText(getResources().getString(R.string.withLoadingText))
                .withLoadingIco(R.drawable.loading_animation)
                .withOnRetryListener(new LoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // A retry always restarts from the first page, which clears the old rows
                        // when the response arrives.
                        mPage = 1;
                        sendGetPGroupReq(mMdid, mPage, mLimit);
                    }
                })
                .build();
        // Starts in the loading state until the first response replaces it.
        mLoading.setState(LoadingView.LoadingState.STATE_LOADING);
    }

    private void setSPLPullListener() {
        mRvPinTuanList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                sendGetPGroupReq(mMdid, mPage, mLimit);
            }

            @Override
            public void onLoadMore() {
                // The counter moves before the request is sent; the response callbacks undo the
                // step if that page fails.
                mPage++;
                sendGetPGroupReq(mMdid, mPage, mLimit);
            }
        });
    }

    /**
     * page is final so the callbacks compare against the page that was requested, not the current
     * mPage, which another pull may have changed meanwhile.
     */
    private void sendGetPGroupReq(String mdId, final int page, int limit) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<PinTuanListResBean> observable = apiService.getPGroupList(mdId, page + "", limit + "");

        // The request runs on the io scheduler and the callbacks on the main thread, because they
        // touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PinTuanListResBean>() {
                    @Override
                    public void call(PinTuanListResBean pinTuanListResBean) {
                        // Both spinners are stopped on every response, since either a refresh or a
                        // load-more may have started this request.
                        mRvPinTuanList.refreshComplete();
                        mRvPinTuanList.loadMoreComplete();

                        if (pinTuanListResBean.isSuccess()) {
                            // only the first page replaces the list, later pages append
                            if (page == 1) {
                                mDataBeanList.clear();
                            }
                            mDataBeanList.addAll(pinTuanListResBean.getData());
                        } else {
                            // A failed later page leaves the rows already loaded in place and is
                            // asked again next time. Only page 1 switches to the empty state.
                            if (page == 1) {
                                mDataBeanList.clear();
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            } else {
                                mPage--;
                            }
                        }
                        // The adapter gets the whole list after every response, failures included,
                        // so a cleared first page shows as empty.
                        mAdapter.setDataBeanList(mDataBeanList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Skipped once the activity is going away, so views are not touched after
                        // teardown.
                        if (PinTuanListActivity.this.isDestroyed() || PinTuanListActivity.this.isFinishing()) {
                            return;
                        }
                        mRvPinTuanList.refreshComplete();
                        mRvPinTuanList.loadMoreComplete();

                        // A failed first page empties the list, while a failed later page keeps
                        // the loaded rows and steps the counter back.
                        if (page == 1) {
                            mDataBeanList.clear();
                        } else {
                            mPage--;
                        }
                        mAdapter.setDataBeanList(mDataBeanList);

                        // The no-network state is set whatever page failed.
                        mLoading.setState(LoadingView.LoadingState.STATE_NO_NET);
                    }
                });
    }

    @Override
    public void onClick(View view, final Integer integer) {
        // binds a click on the item view that opens the detail of the item at this position
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // integer is the row position, used as an index into mDataBeanList.
                PinTuanListResBean.DataBean dataBean = mDataBeanList.get(integer);
                int ids = dataBean.getIds();
                Intent intent = new Intent(PinTuanListActivity.this, PinTuanDetailActivity.class);
                // "ITEM_ID" is the same extra key PinTuanListH5Activity uses when opening the
                // detail screen.
                intent.putExtra("ITEM_ID", ids);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
