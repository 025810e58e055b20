/*
 * Searches the current store's products by keyword and shows the results in a paged,
 * pull-to-refresh list. The search button trims and checks the text, hides the keyboard, stores it
 * in mKeyword and loads page 1. Refresh and load-more reuse that stored keyword, not the text now
 * in the box. search calls the client API directly with RxJava, on the io scheduler with results
 * delivered on the main thread; both the success and error paths stop the refresh animations first
 * and then replace the list, append to it or roll the page back.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.searchact;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.cloudcat.cloudcat.Fragment.modifystore.adapter.StoreRightAdapter;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetProductListByPTypeNewResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.stringkey.StringKey;
import com.example.cloudcat.cloudcat.utils.Constant;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 按名称搜索本店商品。
 */
public class StoreSearchActivity extends BaseActivity {

    private EditText mEtSearch;
    private SmartRefreshLayout mRefresh;
    private StoreRightAdapter mAdapter = new StoreRightAdapter();
    /**
     * Keyword of the last accepted search; until the first search it is empty, and search() then
     * sends nothing.
     */
    private String mKeyword = "";
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_store_search;
    }

    @Override
    protected void initData() {
        mEtSearch = (EditText) findViewById(R.id.et_storeSearch);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh_storeSearch);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_storeSearch);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreRightAdapter.startGoodsDetails(StoreSearchActivity.this, mAdapter.getData().get(position));
            }
        });
        findViewById(R.id.tv_storeSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty and is rejected with a
                // toast.
                String keyword = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入商品名称");
                    return;
                }
                Constant.hideSoftInput(StoreSearchActivity.this);
                mKeyword = keyword;
                // A new keyword restarts at page 1 so its results replace the old list.
                page = 1;
                search();
            }
        });
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-runs the stored keyword even if the text box has been edited since the last
                // search.
                page = 1;
                search();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request; onFail rolls it back if this page fails.
                page++;
                search();
            }
        });
    }

    private void search() {
        // With no keyword yet, refresh or load-more just stops the animation and resets page; e.g.
        // a load-more that raised page to 2 sets it back to 1.
        if (TextUtils.isEmpty(mKeyword)) {
            page = 1;
            finishLoad();
            return;
        }
        RetrofitAPIManager.provideClientApi()
                .getSearchProList(page, 10, SPUtils.get(this, "mdid", "") + "", SPUtils.get(this, "userid", "") + "", mKeyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetProductListByPTypeNewResBean>() {
                    @Override
                    public void call(GetProductListByPTypeNewResBean bean) {
                        finishLoad();
                        // An unsuccessful response or a null list takes the same rollback path as
                        // a network error, and the server's message is shown as given.
                        if (!bean.isSuccess() || bean.getData() == null) {
                            onFail();
                            showToast(bean.getMsg());
                        } else if (page == 1) {
                            // Page 1 replaces the list; an empty result also tells the user
                            // nothing matched.
                            mAdapter.setNewData(bean.getData());
                            if (bean.getData().isEmpty()) {
                                showToast("没有找到相关商品");
                            }
                        } else {
                            mAdapter.addData(bean.getData());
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
     * A failed page 1 clears the list; a failed later page decrements page so the next load-more
     * retries it, e.g. 3 goes back to 2.
     */
    private void onFail() {
        if (page == 1) {
            mAdapter.setNewData(null);
        } else {
            page--;
        }
    }

    /**
     * Both are finished because this class does not record whether a refresh or a load-more
     * started the request.
     */
    private void finishLoad() {
        mRefresh.finishRefresh(200);
        mRefresh.finishLoadmore(200);
    }
}
