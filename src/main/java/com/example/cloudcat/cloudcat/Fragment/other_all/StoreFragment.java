/*
 * Two-pane product catalog: a left list of categories from GetPtypeList and a right
 * pull-to-refresh list of the selected category's products from GetPeoductListByPtype_NEW, 20 per
 * page, sent with the store id (mdid) and user id read from SPUtils. Each resume reloads the
 * categories, selects the first and chains a product request for it; a category tap or a pull
 * gesture then reloads the right side. The fields ptypeid and page hold the category and page that
 * pull gestures continue from, and mRightList is shared with the right adapter, so replies edit it
 * in place and then notify. Opening a product needs the islogin flag; otherwise a dialog leads to
 * LoginActivity.
 */
package com.example.cloudcat.cloudcat.Fragment.other_all;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.StoreLiftAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.StoreRightAdapter;
import com.example.cloudcat.cloudcat.Beans.StoreFragmentBeans;
import com.example.cloudcat.cloudcat.Beans.StoreFragmentRightBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 产品列表
 */
public class StoreFragment extends Fragment {

    View view;
    ListView Store_MyListView_Left;
    PullToRefreshListView Store_MyListView_Right;

    StoreLiftAdapter mStoreLiftAdapter;
    StoreRightAdapter mStoreRightAdapter;

    /**
     * Both lists are handed to their adapters in onCreateView and are only cleared and refilled
     * afterwards, never reassigned.
     */
    List<StoreFragmentBeans.DataBean> mLiftList = new ArrayList<>();
    List<StoreFragmentRightBeans.DataBean> mRightList = new ArrayList<>();
    boolean flag = true;
    /**
     * Next product page of the selected category, 1-based; onResume and a category tap reset it to
     * 1, pull-up raises it.
     */
    int page = 1;
    /**
     * Category id of the selected row: the first category after a category load, the tapped one
     * after a click.
     */
    private int ptypeid;
    TextView StoreFragment_Sum;
    LinearLayout Center_NoData;
    /**
     * Bundle key under which onSaveInstanceState records whether the fragment was hidden.
     */
    private static final String ARG_IS_HIDDEN = "ARG_IS_HIDDEN";
    private boolean yes;
    /**
     * Bound to the Looper of the thread that constructs the fragment. Messages 0 and 1 both end
     * the right list's refresh animation; every sender posts them with a 500 ms delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                    Store_MyListView_Right.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 把当前的隐藏状态保存到Bundle
        outState.putBoolean(ARG_IS_HIDDEN, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When the fragment is recreated with saved state, the hidden flag stored in
        // onSaveInstanceState is reapplied with a hide or show transaction, so it comes back with
        // the visibility it had when saved.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 取出隐藏状态
            boolean isSupportHidden = savedInstanceState.getBoolean(ARG_IS_HIDDEN);

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }


    @Override
    public void onResume() {
        // Every resume reloads the categories and restarts at page 1 of the first category,
        // dropping any earlier category selection.
        super.onResume();
        page = 1;
        initNetWork();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.storefragment, container, false);
        // initViews must run first: onRefresh and initListeners configure the views it looks up.
        initViews();
        onRefresh();
        initListeners();
        mStoreLiftAdapter = new StoreLiftAdapter(getContext(), mLiftList);
        Store_MyListView_Left.setAdapter(mStoreLiftAdapter);

        mStoreRightAdapter = new StoreRightAdapter(getContext(), mRightList);
        Store_MyListView_Right.setAdapter(mStoreRightAdapter);
        return view;
    }

    private void onRefresh() {
        Store_MyListView_Right.setMode(PullToRefreshBase.Mode.BOTH);
        // Both gestures check mdid and userid first; if either is missing or empty, the product
        // rows are cleared, a delayed handler message stops the refresh indicator and
        // LoginActivity opens instead of a request being sent.
        Store_MyListView_Right.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String mdid = "" + SPUtils.get(getContext(), "mdid", "");
                String userid = "" + SPUtils.get(getContext(), "userid", "");

                if (!TextUtils.isEmpty(mdid) && !TextUtils.isEmpty(userid)) {
                    // Pull-down restarts the current category at page 1.
                    page = 1;
                    initNetWorkRefresh(page, ptypeid, mdid, userid);

                } else {
                    if (mRightList != null) {
                        mRightList.clear();
                    }
                    mStoreRightAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessageDelayed(0, 500);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String mdid = "" + SPUtils.get(getContext(), "mdid", "");
                String userid = "" + SPUtils.get(getContext(), "userid", "");
                if (!TextUtils.isEmpty(mdid) && !TextUtils.isEmpty(userid)) {
                    // Raised before the request; onError steps it back if the page fails to load.
                    page++;
                    initNetWorkRefresh(page, ptypeid, mdid, userid);

                } else {
                    if (mRightList != null) {
                        mRightList.clear();
                    }
                    mStoreRightAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessageDelayed(0, 500);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }


            }
        });
    }

    /**
     * The parameters page and ptypeid shadow the fields, so the reply handles the page and
     * category this request asked for; only the rollback writes StoreFragment.this.page.
     */
    private void initNetWorkRefresh(final int page, int ptypeid, String mdid, String userid) {
        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(UrlContant.GetPeoductListByPtype_NEW)
                .tag(getActivity())
                .params("page", page, new boolean[0]))
                .params("limit", "20", new boolean[0])
                .params("ptype", ptypeid, new boolean[0]))
                .params("mdid", mdid, new boolean[0]))
                .params("userid", userid, new boolean[0])
                .execute(new CustomCallBackNoLoading<StoreFragmentRightBeans>(getActivity()) {
                    @Override
                    public void onSuccess(StoreFragmentRightBeans storeFragmentRightBeans, Call call, Response response) {
                        // The refresh indicator stops 500 ms after any reply that reaches
                        // onSuccess, through message 1.
                        mHandler.sendEmptyMessageDelayed(1, 500);

                        if (storeFragmentRightBeans.isSuccess()) {

                            // Page 1 replaces the rows; later pages append to them.
                            if (page == 1) {
                                mRightList.clear();
                            }

                            mRightList.addAll(storeFragmentRightBeans.getData());
                            mStoreRightAdapter.notifyDataSetChanged();
                        } else {
                            // An unsuccessful first page empties the list; an unsuccessful later
                            // page keeps the rows and shows a toast that there are no more
                            // products.
                            if (page == 1) {
                                mRightList.clear();
                            } else {
                                T.showToast(getContext(), "暂无更多商品");
                            }
                            mStoreRightAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Steps back only for later pages and only if no newer request has moved
                        // the counter. Example: pull-up to page 4 fails while page is still 4, so
                        // it becomes 3 and the next pull-up asks for 4 again.
                        if (page > 1 && StoreFragment.this.page == page) {
                            StoreFragment.this.page = page - 1;
                        }
                        mHandler.sendEmptyMessageDelayed(0, 500);

                    }
                });
    }

    /**
     * Products are requested only after the category list arrives; if that call is unsuccessful or
     * returns no rows, the method returns early and the right list keeps whatever rows it had.
     */
    private void initNetWork() {

        ((GetRequest) OkGo.get(UrlContant.GetPtypeList)
                .tag(this))
                .execute(new CustomCallBackNoLoading<StoreFragmentBeans>(getActivity()) {
                    @Override
                    public void onSuccess(StoreFragmentBeans storeFragmentBeans, Call call, Response response) {
                        if (storeFragmentBeans.isSuccess()) {
                            if (storeFragmentBeans.getData() == null || storeFragmentBeans.getData().size() <= 0) {
                                return;
                            }
                            mLiftList.clear();
                            mLiftList.addAll(storeFragmentBeans.getData());
                            // Marks the first category selected and takes its id, which both the
                            // chained request and later pull gestures use.
                            mLiftList.get(0).setCheck(true);
                            mStoreLiftAdapter.notifyDataSetChanged();
                            ptypeid = mLiftList.get(0).getPtypeid();
                        } else {
                            return;

                        }

                        // The chained request sends the field page, which onResume has just set to
                        // 1.
                        String mdid = "" + SPUtils.get(getContext(), "mdid", "");
                        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(UrlContant.GetPeoductListByPtype_NEW)
                                .tag(getActivity())
                                .params("page", page, new boolean[0]))
                                .params("limit", "20", new boolean[0]))
                                .params("ptype", ptypeid, new boolean[0]))
                                .params("mdid", mdid, new boolean[0]))
                                .params("userid", "" + SPUtils.get(getContext(), "userid", ""), new boolean[0])
                                .execute(new CustomCallBackNoLoading<StoreFragmentRightBeans>(getActivity()) {
                                    @Override
                                    public void onSuccess(StoreFragmentRightBeans storeFragmentRightBeans, Call call, Response response) {
                                        Store_MyListView_Right.onRefreshComplete();
                                        if (storeFragmentRightBeans.isSuccess()) {
                                            // A successful reply replaces the right list outright,
                                            // whatever the page value.
                                            mRightList.clear();
                                            mRightList.addAll(storeFragmentRightBeans.getData());
                                            mStoreRightAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        // Any exception from onRefreshComplete is caught and
                                        // printed rather than propagated out of the error
                                        // callback.
                                        try {
                                            if (Store_MyListView_Right != null) {
                                                Store_MyListView_Right.onRefreshComplete();
                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }

                                    }
                                });
                    }
                });

    }


    private void initViews() {
        StoreFragment_Sum = (TextView) view.findViewById(R.id.StoreFragment_Sum);

        Store_MyListView_Left = (ListView) view.findViewById(R.id.Store_MyListView_Left);
        Store_MyListView_Right = (PullToRefreshListView) view.findViewById(R.id.Store_MyListView_Right);

        Store_MyListView_Left.setDividerHeight(0);
    }

    private void initListeners() {
        Store_MyListView_Left.setOnItemClickListener(new AdapterView.OnItemClickListener() {      //点击判断
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks only the tapped row, so exactly one category is marked; tapping position
                // 2 of 5 unchecks rows 0, 1, 3 and 4. The left list has no refresh header, so
                // position indexes mLiftList directly.
                if (mLiftList != null) {
                    for (int i = 0; i < mLiftList.size(); i++) {
                        if (i == position) {
                            mLiftList.get(i).setCheck(true);
                        } else {
                            mLiftList.get(i).setCheck(false);

                        }
                    }
                    mStoreLiftAdapter.notifyDataSetChanged();
                }

                // Storing the clicked category and page 1 makes later pull refreshes page through
                // this category from its start.
                ptypeid = mLiftList.get(position).getPtypeid();
                // Resetting the field keeps a later pull-up continuing from page 2 of the new
                // category, matching the page 1 this request sends.
                page = 1;
                ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(UrlContant.GetPeoductListByPtype_NEW)
                        .tag(getActivity())
                        .params("page", "1", new boolean[0]))
                        .params("limit", "20", new boolean[0]))
                        .params("ptype", ptypeid, new boolean[0]))
                        .params("mdid", "" + SPUtils.get(getContext(), "mdid", ""), new boolean[0]))
                        .params("userid", "" + SPUtils.get(getContext(), "userid", ""), new boolean[0])
                        .execute(new CustomCallBackNoLoading<StoreFragmentRightBeans>(getActivity()) {
                            @Override
                            public void onSuccess(StoreFragmentRightBeans storeFragmentRightBeans, Call call, Response response) {
                                // Only a successful, non-empty result replaces the rows; an
                                // unsuccessful one empties the list and shows a toast that there
                                // are no products. No onError is overridden here, so a network
                                // failure goes to CustomCallBackNoLoading's handler and leaves the
                                // rows and page untouched.
                                if (storeFragmentRightBeans.isSuccess()) {
                                    if (storeFragmentRightBeans.getData() != null && storeFragmentRightBeans.getData().size() > 0) {
                                        mRightList.clear();
                                        mRightList.addAll(storeFragmentRightBeans.getData());
                                        mStoreRightAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    mRightList.clear();
                                    mStoreRightAdapter.notifyDataSetChanged();
                                    T.showToast(getActivity(), "暂无商品");
                                }
                            }

                        });

            }
        });

        Store_MyListView_Right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {                  //右侧点击跳转商品详情
                // The login check reads the islogin flag through SpUtil, a separate helper from
                // the SPUtils that holds mdid and userid.
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    // The pull-to-refresh header takes list position 0, so position - 1 indexes
                    // mRightList.
                    intent.putExtra("pid", mRightList.get(position - 1).getPid());
                    intent.putExtra("promark", mRightList.get(position - 1).getPromark());
                    intent.putExtra("jbdk", mRightList.get(position - 1).getJbdk());
                    intent.putExtra("IS_EXPRESS_KEY", mRightList.get(position - 1).getIsexpress());
                    intent.putExtra("IS_BUY_MISS", mRightList.get(position - 1).getBuymiss());
                    intent.putExtra("CAN_BUY", mRightList.get(position - 1).getCanbuy());
                    Log.e("mars", mRightList.get(position - 1).getPromark());
                    Log.e("mars",mRightList.get(position - 1).getJbdk());

                    startActivity(intent);
                } else {

                    // Without login, shows the delete_dialog layout in a transparent AlertDialog,
                    // reusing its text view for a prompt to log in first; the cancel button only
                    // dismisses it.
                    final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                    alert.show();
                    alert.getWindow().setContentView(R.layout.delete_dialog);
                    alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                        }


                    });

                    ((TextView) alert.getWindow().findViewById(R.id.cart_delete_content)).setText("请先进行登录！");
                    alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm clears the product rows and opens LoginActivity; the next
                            // onResume reloads categories and products from page 1.
                            if (mRightList != null) {
                                mRightList.clear();
                            }
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            alert.dismiss();

                        }
                    });
                }

            }
        });

    }

}
