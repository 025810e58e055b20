/*
 * Lists the store's packages page by page and opens a package's details when one is tapped.
 * initData wires up the RecyclerView and the refresh layout, then fetches page 1. Pull-to-refresh
 * and load-more both go through getComboList, which reads the shared page counter and replaces the
 * list on page 1 but appends on later pages. onFail rolls the counter back after a failed
 * load-more, and onDestroy cancels any requests still tagged with this activity.
 */
package com.example.cloudcat.cloudcat.ui.cloudpackage.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.cloudcat.cloudcat.Beans.CloudComboEntity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.stringkey.StringKey;
import com.example.cloudcat.cloudcat.ui.cloudpackage.adapter.CloudComboListRvAdapter;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 本店套餐 (项目) 列表; 点一项进入该组套餐的详情 (SalesPromotionDetailsNewGroupActivity, parid)。
 */
public class CloudComboNewGroupActivity extends BaseActivity {

    private SmartRefreshLayout mRefresh;
    private CloudComboListRvAdapter mAdapter;
    /**
     * Next page getComboList will request: refresh sets it to 1, load-more raises it, and onFail
     * lowers it again when a load fails.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_cloud_combo_new_group;
    }

    @Override
    protected void initData() {
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh_cloudCombo);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_cloudCombo);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the first response fills it through setNewData.
        mAdapter = new CloudComboListRvAdapter(this, null);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CloudComboNewGroupActivity.this, SalesPromotionDetailsNewGroupActivity.class);
                // Reads parid from the adapter's current data, so the position must match what
                // setNewData and addData have placed there.
                intent.putExtra("parid", mAdapter.getData().get(position).getParid());
                startActivity(intent);
            }
        });
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, which makes the response replace the whole
                // list.
                page = 1;
                getComboList();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter is raised before the request is sent; if the request fails, onFail
                // undoes it so the same page is asked for again.
                page++;
                getComboList();
            }
        });
        getComboList();
    }

    private void getComboList() {
        // Requests the current page, 10 items at a time, for the mdid read from SPUtils; tag(this)
        // ties the call to this activity so that cancelTag in onDestroy can reach it.
        OkGo.<CloudComboEntity>get(UrlContant.GetPackageListByMdid)
                .tag(this)
                .params("mdid", SPUtils.get(this, "mdid", "") + "")
                .params("page", page)
                .params("limit", 10)
                .execute(new CustomCallBackNoLoading<CloudComboEntity>(this) {
                    @Override
                    public void onSuccess(CloudComboEntity bean, Call call, Response response) {
                        // Both animations are stopped first, whatever the outcome.
                        finishLoad();
                        // An unsuccessful response or null data counts as a failure: it rolls back
                        // a load-more page and shows the server's msg.
                        if (!bean.isSuccess() || bean.getData() == null) {
                            onFail();
                            showToast(bean.getMsg());
                        } else if (page == 1) {
                            // Page 1 replaces the list, and an empty first page also shows 暂无套餐;
                            // an empty later page just appends nothing.
                            mAdapter.setNewData(bean.getData());
                            if (bean.getData().isEmpty()) {
                                showToast("暂无套餐");
                            }
                        } else {
                            // Later pages are appended after the rows already shown.
                            mAdapter.addData(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        finishLoad();
                        // Network errors roll back the page the same way and show the exception
                        // message after StringKey.REQUEST_ERROR.
                        onFail();
                        showToastCenter(StringKey.REQUEST_ERROR + e.getMessage());
                    }
                });
    }

    private void onFail() {
        // Example: load-more moves page from 2 to 3, the request fails, and page returns to 2, so
        // the next load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    private void finishLoad() {
        // One callback serves both refresh and load-more, so this ends both animations, each after
        // 200 ms.
        mRefresh.finishRefresh(200);
        mRefresh.finishLoadmore(200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity so their callbacks do not run against a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
