/*
 * Shows one category's products in a paged, pull-to-refresh list that can be narrowed by
 * subcategories picked in StoreShaixuanPopup. initData reads the category id and type from the
 * Intent, asks StorePresenter for the subcategory menu (ptype 2) to fill the popup, and loads page
 * 1. Every load goes through loadProList, which sends the current page, a page size of 10 and the
 * filter ids; the presenter answers through the StoreContract.View methods here. The fields page
 * and mSearchIds are the state that refresh, load-more and the filter callbacks change before each
 * reload.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.kindprolist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.cloudcat.cloudcat.Fragment.modifystore.adapter.StoreRightAdapter;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetNewProMenuResBean;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetProductListByPTypeNewResBean;
import com.example.cloudcat.cloudcat.Fragment.modifystore.shaixuanpop.StoreShaixuanPopup;
import com.example.cloudcat.cloudcat.Fragment.modifystore.storemvp.StoreContract;
import com.example.cloudcat.cloudcat.Fragment.modifystore.storemvp.StorePresenter;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.stringkey.StringKey;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * 某一分类的商品列表, 可按其子分类筛选 (StoreShaixuanPopup)。
 * type 0: 商城页 "全部X" 的一级分类; 1: 子分类网格中的一项。
 */
public class KindProListActivity extends BaseActivity implements StoreContract.View, StoreShaixuanPopup.OnShaiXuanCallBack {

    private SmartRefreshLayout mRefresh;
    private StoreRightAdapter mAdapter = new StoreRightAdapter();
    private StorePresenter mPresenter = new StorePresenter(this);
    private StoreShaixuanPopup mPopup;
    private int mIds;
    private int mType;
    /**
     * 1-based page; refresh and filter changes reset it to 1, load-more increments it, and a
     * failed later page steps it back.
     */
    private int page = 1;
    /**
     * Filter ids from the popup; an empty string means no filter, which onReset restores.
     */
    private String mSearchIds = "";

    /**
     * initData falls back to 0 for either extra when it is missing from the Intent.
     */
    public static void startSelf(Context context, int ids, int type) {
        Intent intent = new Intent(context, KindProListActivity.class);
        intent.putExtra(StringKey.ITEM_ID, ids);
        intent.putExtra(StringKey.TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_kind_pro_list;
    }

    @Override
    protected void initData() {
        mIds = getIntent().getIntExtra(StringKey.ITEM_ID, 0);
        mType = getIntent().getIntExtra(StringKey.TYPE_KEY, 0);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh_kindPro);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_kindPro);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreRightAdapter.startGoodsDetails(KindProListActivity.this, mAdapter.getData().get(position));
            }
        });
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 but keeps the current filter in mSearchIds.
                page = 1;
                loadProList();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request; onGetProListByPTypeNewFail undoes it on failure,
                // so the next load-more asks for the same page again.
                page++;
                loadProList();
            }
        });
        // Built before the menu request is sent, so onGetPtypeListSuccess always finds a popup to
        // fill.
        mPopup = new StoreShaixuanPopup(this, this, 0);
        findViewById(R.id.tv_kindShaixuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.showPopupWindow();
            }
        });
        // Asks for the subcategories of mIds; success fills the popup, while a failure only shows
        // a toast when it is a network error, leaving the popup without data.
        mPresenter.getNewProMenu(2, mIds);
        loadProList();
    }

    private void loadProList() {
        // Each SPUtils value is appended to an empty string, so whatever object it returns is sent
        // as its String form.
        mPresenter.getProThreeList(SPUtils.get(this, "mdid", "") + "", SPUtils.get(this, "userid", "") + "",
                mIds, page, 10, mSearchIds, mType);
    }

    @Override
    public void onConfirm(String id, int type) {
        // Resetting page makes the new filter's results replace the list instead of being appended
        // to the old ones.
        mSearchIds = id;
        page = 1;
        loadProList();
    }

    @Override
    public void onReset(int type) {
        // Reset is a confirm with an empty id: the filter is cleared and page 1 reloads.
        onConfirm("", type);
    }

    @Override
    public Context getRContext() {
        return this;
    }

    @Override
    public void onServerError(Throwable t) {
        showToastCenter(StringKey.REQUEST_ERROR + t.getMessage());
    }

    @Override
    public void onRefreshStart() {
        mRefresh.autoRefresh();
    }

    @Override
    public void onRefreshFinish() {
        // The presenter calls this after every response, success or error; 200 is the delay in
        // milliseconds that SmartRefreshLayout waits before closing the header.
        mRefresh.finishRefresh(200);
    }

    @Override
    public void onLoadMoreFinish() {
        mRefresh.finishLoadmore(200);
    }

    @Override
    public void onGetPtypeListSuccess(GetNewProMenuResBean bean, int ptype) {
        // ptype is not checked here because this page only requests ptype 2.
        mPopup.setDataBean(bean);
    }

    @Override
    public void onGetPtypeListFail(String msg, int ptype) {
    }

    @Override
    public void onGetProListByPTypeNewSuccess(GetProductListByPTypeNewResBean bean) {
        // Page 1 replaces the list, so a refresh or filter change drops earlier rows; an empty
        // first page also shows a toast.
        if (page == 1) {
            mAdapter.setNewData(bean.getData());
            if (bean.getData().isEmpty()) {
                showToast("暂无商品");
            }
        } else {
            // An empty later page appends nothing and shows no message.
            mAdapter.addData(bean.getData());
        }
    }

    @Override
    public void onGetProListByPTypeNewFail(String msg) {
        // A failed first page clears the list; a failed later page steps page back, e.g. load-more
        // moves page from 2 to 3, the call fails, and page returns to 2.
        if (page == 1) {
            mAdapter.setNewData(null);
        } else {
            page--;
        }
    }
}
