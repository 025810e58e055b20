/*
 * Lists the store's card items ten per page, with pull-to-refresh and load-more, using the store
 * id read from preferences under "mdid". Refresh resets page to 1 and load-more increments it, and
 * both then call getKxList. The response either replaces (page 1) or extends the accumulated
 * mList, which is then handed to the adapter. On any failure onFail steps page back, so the next
 * load-more asks for the same page again. finishLoad stops both indicators on every outcome.
 */
package com.example.cloudcat.cloudcat.ui.kaxiang.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.stringkey.StringKey;
import com.example.cloudcat.cloudcat.ui.kaxiang.adapter.KaXiangListRvAdapter;
import com.example.cloudcat.cloudcat.ui.kaxiang.beans.KaXiangListResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 本店卡项列表; 点一项进入卡项详情 (KaXiangDetialActivity)。
 */
public class KaXiangListActivity extends BaseActivity {

    private SmartRefreshLayout mRefresh;
    private KaXiangListRvAdapter mAdapter;
    /**
     * Accumulates every page loaded so far, and the adapter receives this same list after each
     * response.
     */
    private List<KaXiangListResBean.DataBean> mList = new ArrayList<>();
    /**
     * Holds the 1-based number of the page last requested. It changes before the request is sent
     * and is rolled back on failure.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_ka_xiang_list;
    }

    @Override
    protected void initData() {
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh_kaXiangList);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_kaXiangList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new KaXiangListRvAdapter(this);
        rv.setAdapter(mAdapter);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getKxList();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is incremented before the request. For example, after pages 1 and 2
                // have loaded, load-more requests page 3, and onFail returns page to 2 if that
                // request fails.
                page++;
                getKxList();
            }
        });
        getKxList();
    }

    private void getKxList() {
        // SPUtils.get returns an Object, so + "" turns the stored store id into a String. The page
        // size is fixed at 10.
        RetrofitAPIManager.provideClientApi().getKxList(SPUtils.get(this, "mdid", "") + "", page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<KaXiangListResBean>() {
                    @Override
                    public void call(KaXiangListResBean bean) {
                        // This is called first on both the success and the failure branch, so the
                        // indicators stop even when the server reports failure.
                        finishLoad();
                        if (bean.isSuccess() && bean.getData() != null) {
                            // Clearing only for page 1 drops the old results on refresh, while
                            // later pages append to them.
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(bean.getData());
                            mAdapter.setDataBeanList(mList);
                            // The check runs after merging, so the toast appears only when the
                            // whole list is empty, not when a later page adds nothing.
                            if (mList.isEmpty()) {
                                showToast("暂无卡项");
                            }
                        } else {
                            onFail();
                            showToast(bean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        finishLoad();
                        onFail();
                        showToastCenter(StringKey.REQUEST_ERROR + throwable.getMessage());
                    }
                });
    }

    /**
     * The page never drops below 1. For example, a failed load of page 3 sets page back to 2,
     * while a failed refresh stays at 1.
     */
    private void onFail() {
        if (page > 1) {
            page--;
        }
    }

    private void finishLoad() {
        // Both indicators are stopped because the callback does not track which gesture started
        // the request. The 200 is a delay in milliseconds before each indicator closes.
        mRefresh.finishRefresh(200);
        mRefresh.finishLoadmore(200);
    }
}
