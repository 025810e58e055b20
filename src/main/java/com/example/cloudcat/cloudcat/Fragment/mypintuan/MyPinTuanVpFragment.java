/*
 * Shows a paged list of group entries for the stored user id, filtered by a state value taken from
 * the fragment's arguments, in a pull-to-refresh RecyclerView. Pull-down, pull-up and every
 * onResume send one Retrofit request through RxJava; the work runs on the io scheduler and the
 * result comes back on the main thread. The response fills the shared mDataBeanList and hands it
 * to the adapter. Errors are posted to mHandler, which closes the pull indicator and shows a
 * toast. mPage is shared by all of these paths and is rolled back when a later page fails.
 */
package com.example.cloudcat.cloudcat.Fragment.mypintuan;

import android.content.Intent;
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

import com.example.cloudcat.cloudcat.Activity.pintuan.MyPinTuanDetailActivity;
import com.example.cloudcat.cloudcat.Adapter.pintuan.MyPinTuanRvAdapter;
import com.example.cloudcat.cloudcat.Beans.pintuan.GetMyPGroupListResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.EmptyDataView;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickListener;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.PullLayoutRefreshFooter;
import com.example.cloudcat.cloudcat.utils.PullLayoutRefreshHeader;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.pelveto.pulllayout.SimplePullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyPinTuanVpFragment extends Fragment implements OnItemClickListener<Integer> {
    private SimplePullLayout mSplMyPinTuan;
    private RecyclerView mRvMyPinTuan;
    private EmptyDataView mEmptyDataView;
    private MyPinTuanRvAdapter mAdapter;
    /**
     * 1-based number of the last requested page. Refresh and onResume reset it to 1, load-more
     * raises it before asking, and a failed later page lowers it again so the same page is asked
     * for next time.
     */
    private int mPage = 1;
    private final int mLimit = 20;
    /**
     * Filter value sent with each request and passed to the detail screen; onViewCreated sets it
     * from the TYPE_KEY argument.
     */
    private int mState;
    private String mUserid = "";
    /**
     * One list instance holds every loaded row in page order. It is handed to the adapter after
     * each response and is also indexed by onClick, so its positions must match the adapter's.
     */
    private List<GetMyPGroupListResBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Handler bound to the main thread. Message 1 reports a request error raised by the error
     * callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mSplMyPinTuan != null) {
                        mSplMyPinTuan.finishPull("刷新失败", false);
                    }
                    // The toast needs an attached activity, so it is skipped once the fragment is
                    // no longer added.
                    if (isAdded() || isVisible()) {
                        Toast.makeText(getActivity(), "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
            }
        }
    };

    /**
     * Stores the tab's state under TYPE_KEY so that onViewCreated can read it back.
     */
    public static MyPinTuanVpFragment newInstance(int state) {

        MyPinTuanVpFragment fragment = new MyPinTuanVpFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE_KEY", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // Runs after onViewCreated, so mUserid and mState are already set. Each return to the
        // foreground reloads from page 1, so rows from earlier pages are dropped rather than
        // refreshed in place.
        if (mDataBeanList != null) {
            mDataBeanList.clear();
        }
        mPage = 1;
        sendGetMyPGroupListReq(mUserid, mState, mPage, mLimit);
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_pin_tuan_vp, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A missing argument yields -1. Only 3 is changed, and it is sent as 4; every other value
        // passes through unchanged, e.g. 0 stays 0.
        mState = getArguments().getInt("TYPE_KEY", -1);
        if (mState == 3) {
            mState++;
        }
        // The stored value is turned into a string by concatenation; when nothing is stored, the
        // empty default is used.
        mUserid = SPUtils.get(getContext(),"userid","")+"";
        // Views must be found first, because the listener and adapter setup both use the fields
        // that initView assigns.
        initView(view);
        initListener();
        setRvAdapter();
    }

    private void setRvAdapter() {
        mAdapter = new MyPinTuanRvAdapter(getContext(), this);
        mRvMyPinTuan.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvMyPinTuan.setAdapter(mAdapter);
    }

    private void initView(View view) {
        mSplMyPinTuan = view.findViewById(R.id.spl_myPinTuan);
        mRvMyPinTuan = view.findViewById(R.id.rv_myPinTuanList);
        mEmptyDataView = view.findViewById(R.id.emptyDateView);
    }

    private void initListener() {
        mSplMyPinTuan.attachHeadView(new PullLayoutRefreshHeader());
        mSplMyPinTuan.attachFooterView(new PullLayoutRefreshFooter());
        mSplMyPinTuan.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                sendGetMyPGroupListReq(mUserid, mState, mPage, mLimit);
            }

            @Override
            public void onLoad() {
                // The page is raised before the request. For example, with pages 1 and 2 loaded,
                // this asks for page 3 with a limit of 20.
                mPage++;
                sendGetMyPGroupListReq(mUserid, mState, mPage, mLimit);
            }
        });
    }

    private void sendGetMyPGroupListReq(String userid, int state, int page, int limit) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetMyPGroupListResBean> observable = apiService.getMyPGroupList(userid, state, page + "", limit + "");
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMyPGroupListResBean>() {
                    @Override
                    public void call(GetMyPGroupListResBean getMyPGroupListResBean) {
                        // The pull indicator is closed for any response, successful or not. Only a
                        // thrown error takes the handler path instead.
                        mSplMyPinTuan.finishPull("刷新成功", true);
                        if (getMyPGroupListResBean.isSuccess()) {
                            // A first page replaces the list, and later pages are appended to it.
                            if (mPage == 1) {
                                mDataBeanList.clear();
                            }
                            mEmptyDataView.setVisibility(View.GONE);
                            mDataBeanList.addAll(getMyPGroupListResBean.getData());
                        } else {
                            // An unsuccessful first page empties the list and shows the empty
                            // view. An unsuccessful later page keeps the rows already loaded and
                            // is asked again next time.
                            if (mPage == 1) {
                                mDataBeanList.clear();
                                mEmptyDataView.setVisibility(View.VISIBLE);
                            } else {
                                mPage--;
                            }
                        }
                        // The adapter gets the same list instance each time, so appended rows
                        // reach it without a copy.
                        mAdapter.setDataBeanList(mDataBeanList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("mars", "call: ", throwable);
                        // Undoes the increment from onLoad, and page 1 is never lowered. For
                        // example, a failed load of page 3 sets mPage back to 2, and the next pull
                        // asks for page 3 again.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // UI work is posted to mHandler instead of being done here; onDestroyView
                        // removes any such message still queued.
                        mHandler.sendEmptyMessage(1);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        mHandler.removeMessages(1);
        super.onDestroyView();
    }

    /**
     * The adapter calls this with a row position. It installs a click listener on that view, and
     * the detail screen opens when that listener fires, carrying the row at that position and
     * mState.
     */
    @Override
    public void onClick(View view, Integer integer) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a list emptied by onResume or by a failed first page. The
                // position itself is not range-checked.
                if (!mDataBeanList.isEmpty()) {
                    Intent intent = new Intent(getActivity(), MyPinTuanDetailActivity.class);
                    intent.putExtra("DATA_BEAN_KEY", (Serializable) mDataBeanList.get(integer));
                    intent.putExtra("TYPE_KEY", mState);
                    startActivity(intent);
                }
            }
        });
    }
}
