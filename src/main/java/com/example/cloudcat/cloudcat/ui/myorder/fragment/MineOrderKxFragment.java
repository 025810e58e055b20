/*
 * Lists the user's card item orders, 20 per page, in a pull layout with refresh and load-more.
 * onViewCreated reads the user id and wires the views. onResume and pull-to-refresh reload page 1,
 * and load-more advances mPage before calling sendGetMyKxOrderReq. Each response is merged into
 * mDataBeanList, which is handed to the adapter and decides whether the empty view shows. Errors
 * go through mHandler, which closes the pull as failed and shows a toast only while the fragment
 * is still added.
 */
package com.example.cloudcat.cloudcat.ui.myorder.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.EmptyDataView;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.myorder.adapter.MineOrderKxRvAdapter;
import com.example.cloudcat.cloudcat.ui.myorder.beans.GetKxOrderListResBean;
import com.example.cloudcat.cloudcat.utils.PullLayoutRefreshFooter;
import com.example.cloudcat.cloudcat.utils.PullLayoutRefreshHeader;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.pelveto.pulllayout.SimplePullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的订单 - 卡项: 全部卡项订单 (state 0), 每页 20 条, 下拉刷新第 1 页, 上拉加载下一页。
 */
public class MineOrderKxFragment extends Fragment {
    /**
     * This value is sent as the last argument of every getMyKxOrder request, and the fragment
     * never varies it.
     */
    private static final int ALL_STATE = 0;
    private SimplePullLayout mSplMineOrderKx;
    private RecyclerView mRvMineOrderKx;
    private EmptyDataView mEmptyDataView;
    private MineOrderKxRvAdapter mAdapter;
    private int mPage = 1;
    /**
     * This is the page size sent with every request.
     */
    private final int mLimit = 20;
    private String mUserid = "";
    /**
     * Holds every page loaded so far; the adapter receives a copy of it after each response.
     */
    private List<GetKxOrderListResBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * only message 1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The pull layout is assigned in onViewCreated, so it is null until then.
                    if (mSplMineOrderKx != null) {
                        mSplMineOrderKx.finishPull("刷新失败", false);
                    }
                    // The isAdded check guards getActivity, which returns null once the fragment
                    // is detached.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
            }
        }
    };

    /**
     * The arguments bundle is empty, because the user id is read from preferences in onViewCreated
     * instead.
     */
    public static MineOrderKxFragment newInstance() {
        MineOrderKxFragment fragment = new MineOrderKxFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从详情页返回时重新加载第 1 页
        mPage = 1;
        // This relies on onResume running after onViewCreated, which has already set mUserid and
        // the views the response callback uses.
        sendGetMyKxOrderReq(mUserid, mPage, mLimit);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_order_kx, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // SPUtils.get returns an Object, so + "" turns the stored id into a String.
        mUserid = SPUtils.get(getContext(), "userid", "") + "";
        mSplMineOrderKx = view.findViewById(R.id.spl_mineOrderKx);
        mRvMineOrderKx = view.findViewById(R.id.rv_mineOrderKx);
        mEmptyDataView = view.findViewById(R.id.emptyDateView);
        mAdapter = new MineOrderKxRvAdapter(getContext());
        mRvMineOrderKx.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvMineOrderKx.setAdapter(mAdapter);
        mSplMineOrderKx.attachHeadView(new PullLayoutRefreshHeader());
        mSplMineOrderKx.attachFooterView(new PullLayoutRefreshFooter());
        mSplMineOrderKx.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1, so the response clears the accumulated list before
                // adding to it.
                mPage = 1;
                sendGetMyKxOrderReq(mUserid, mPage, mLimit);
            }

            @Override
            public void onLoad() {
                // The page is advanced before the request and restored by the callback on failure.
                // For example, a failed load of page 4 sets mPage back to 3.
                mPage++;
                sendGetMyKxOrderReq(mUserid, mPage, mLimit);
            }
        });
    }

    /**
     * The page parameter is final and captured by both callbacks, so each response is judged by
     * the page it asked for, not by mPage, which a later gesture may already have changed.
     */
    private void sendGetMyKxOrderReq(String userid, final int page, int limit) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetKxOrderListResBean> observable = apiService.getMyKxOrder(userid, page, limit, ALL_STATE);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetKxOrderListResBean>() {
                    @Override
                    public void call(GetKxOrderListResBean bean) {
                        // The indicator is closed as successful whenever a response arrives,
                        // including one with success false. Only a thrown error closes it with
                        // 刷新失败.
                        mSplMineOrderKx.finishPull("刷新成功", true);
                        // The list is cleared before success is checked, so a failed page-1
                        // response leaves the list empty and shows the empty view.
                        if (page == 1) {
                            mDataBeanList.clear();
                        }
                        if (bean.isSuccess() && bean.getData() != null) {
                            mDataBeanList.addAll(bean.getData());
                        } else if (page > 1) {
                            // This rolls the page back: if page 3 fails, mPage becomes 2, so the
                            // next load-more asks for page 3 again.
                            mPage = page - 1;
                        }
                        // Visibility follows the merged list rather than this page alone, so an
                        // empty later page does not bring up the empty view.
                        mEmptyDataView.setVisibility(mDataBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                        // The adapter copies the list, so mDataBeanList remains the fragment's
                        // own.
                        mAdapter.setDataBeanList(mDataBeanList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The full stack trace is logged before the UI is told about the error.
                        Log.e("mars", "KaXiang/GetMyOrder: ", throwable);
                        if (page > 1) {
                            mPage = page - 1;
                        }
                        // The error is routed through the handler so that onDestroyView can still
                        // remove the message if it has not been handled yet.
                        mHandler.sendEmptyMessage(1);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // This drops a pending error message so it cannot touch the pull layout or show a toast
        // after the view is gone.
        mHandler.removeMessages(1);
        super.onDestroyView();
    }
}
