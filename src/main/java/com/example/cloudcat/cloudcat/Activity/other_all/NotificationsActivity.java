/*
 * Lists notifications of one category, picked by the ntype extra, in a paged pull-to-refresh list,
 * and opens a matching screen when a row is tapped. initNetWork fetches twenty rows per page into
 * mList; page 1 replaces the list, later pages append, and page is stepped back when a later page
 * fails. Tapping an unread row also reports it read to the server, then flips its state locally.
 * Lottery notifications first fetch the user's lottery product through Retrofit and RxJava, then
 * open the goods screen. onDestroy cancels tagged OkGo requests and the stored lottery
 * subscription.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.redpacket.HongBaoYuLanActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.NotificationAdapter;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.PlatformToPushBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.lottery.bean.GetUserIsLotteryResBean;
import com.example.cloudcat.cloudcat.utils.MySystemBarTintManage_Utils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 消息中心
 */
public class NotificationsActivity extends AppCompatActivity {

    /**
     * Category sent as showtype; it selects both the title and the tap action. The tap codes
     * handled here are 1, 3, 13, 21 and 23.
     */
    private int showType = 1;//消息类型，取自 ntype

    List<PlatformToPushBeans.DataBean> mList;
    PullToRefreshListView PlatformToPush_ListView;
    NotificationAdapter adapter;
    /**
     * Current page: pull-down sets 1 and pull-up adds one before initNetWork reads it.
     */
    private int page = 1;
    /**
     * Holds only the latest lottery request, so onDestroy can unsubscribe it and its callback
     * cannot start an activity after the screen is gone.
     */
    private Subscription mLotterySubscription;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tagged list request so its callback does not update the list of a destroyed
        // screen.
        OkGo.getInstance().cancelTag(this);
        if (mLotterySubscription != null && !mLotterySubscription.isUnsubscribed()) {
            mLotterySubscription.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platformtopush);
        MySystemBarTintManage_Utils mySystemBarTintManage_utils = new MySystemBarTintManage_Utils();
        mySystemBarTintManage_utils.setSystemBarTintManage(this, R.color.titleColor);
        // A missing extra gives 0, which falls to the last title branch and matches no tap branch.
        showType = getIntent().getIntExtra("ntype", 0);
        initNetWork();
        initViews();
        initData();
        initListeners();
        adapter = new NotificationAdapter(mList, this);
        PlatformToPush_ListView.setAdapter(adapter);
    }

    private void initNetWork() {
        // Query parameters: type fixed at 0, showtype the category, page the current page field
        // and limit 20 rows per page.
        OkGo.get(UrlContant.Gettzliebiaolist)
                .tag(this)
                .params("userid", "" + SPUtils.get(this, "userid", ""))
                .params("type", 0)
                .params("showtype", showType)//消息类型
                .params("page", page)//第几页
                .params("limit", 20)//每页数量
                .execute(new CustomCallBackNoLoading<PlatformToPushBeans>(this) {
                    @Override
                    public void onSuccess(PlatformToPushBeans platformToPushBeans, Call call, Response response) {
                        PlatformToPush_ListView.onRefreshComplete();
                        if (platformToPushBeans.isSuccess()) {

                            if (platformToPushBeans.getData() != null && platformToPushBeans.getData().size() >= 0) {
                                // Page 1 replaces the list and any other page appends, e.g. two
                                // full pages leave 40 rows.
                                if (page == 1)
                                    mList.clear();
                                mList.addAll(platformToPushBeans.getData());
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            T.showToastCenter(NotificationsActivity.this, platformToPushBeans.getMsg());
                            // A failed first page empties the list so rows from an earlier load
                            // are not left on screen; a failed later page keeps the rows and steps
                            // page back, so a failed page 3 leaves page at 2 and the next pull-up
                            // asks for 3 again.
                            if (page == 1) {
                                mList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (page > 1) {
                                page -= 1;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        PlatformToPush_ListView.onRefreshComplete();
                        // Same recovery as the unsuccessful-response branch above, applied to
                        // network or parse errors.
                        if (page == 1) {
                            mList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (page > 1) {
                            page -= 1;
                        }
                    }
                });


    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(showType == 1 ? "云猫消息" : showType == 3 ? "云猫美学" : showType == 13 ? "新用户红包" : "抽奖");
        PlatformToPush_ListView = (PullToRefreshListView) findViewById(R.id.PlatformToPush_ListView);
        PlatformToPush_ListView.setMode(PullToRefreshBase.Mode.BOTH); //模式
    }

    private void initData() {
        mList = new ArrayList<>();
    }

    private void initListeners() {
        PlatformToPush_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                // The pull-to-refresh list places its header at position 0, so the first
                // notification arrives as itemPosition 1 and maps to mList index 0.
                int position = itemPosition - 1;
                PlatformToPushBeans.DataBean item = mList.get(position);
                // State 1 marks an unread item; the read request runs alongside the navigation
                // below, so the next screen opens without waiting for it.
                if (item.getState() == 1) {//标记为已读
                    requestRead(item);
                }
                if (showType == 1) {//平台推送
                    Intent intent = new Intent(NotificationsActivity.this, PlatformToPushDetailsActivity.class);
                    // For platform pushes, nimages is passed on as the url extra.
                    intent.putExtra("url", mList.get(position).getNimages());
                    startActivity(intent);
                } else if (showType == 3) {//美学消息
                    try {
                        Intent intent = new Intent(NotificationsActivity.this, CloudCatBeautifulDetailsActivity.class);
                        // cilckid is parsed as an int; a non-numeric value is caught below and the
                        // tap opens nothing.
                        intent.putExtra("mxid", Integer.parseInt(mList.get(position).getCilckid()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (showType == 21) {//抽奖
                    // Lottery rows open nothing directly; the destination comes from the server's
                    // answer in sendGetUserLottery.
                    sendGetUserLottery(SPUtils.get(NotificationsActivity.this,"userid","")+"");
                } else if (showType == 23) {//促销详情
                    try {
                        Intent intent = new Intent(NotificationsActivity.this, SalesPromotionDetailsActivity.class);
                        intent.putExtra("yid", Integer.parseInt(mList.get(position).getCilckid()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (showType == 13) {//新用户红包
                    Intent intent = new Intent(NotificationsActivity.this, HongBaoYuLanActivity.class);
                    intent.putExtra("ntype", 13);
                    intent.putExtra("PT_SUBTITLE_KEY", "领红包");
                    // nimages is passed as TXT_URL, together with ntype 13 and a fixed subtitle.
                    intent.putExtra("TXT_URL", mList.get(position).getNimages());
                    startActivity(intent);
                }
            }
        });
        PlatformToPush_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initNetWork();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances page before loading; initNetWork steps it back if that page fails.
                page += 1;
                initNetWork();
            }
        });
    }

    /**
     * 获取抽奖信息
     *
     * @param userid
     */
    private void sendGetUserLottery(String userid) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetUserIsLotteryResBean> observable = apiService.getUserLottery(userid);
        // Each tap replaces the stored subscription, so onDestroy unsubscribes only the latest
        // one.
        mLotterySubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetUserIsLotteryResBean>() {
                    @Override
                    public void call(GetUserIsLotteryResBean bean) {
                        // On success the product's pid, promark, jbdk, isexpress, buymiss and
                        // canbuy values are forwarded as extras to the goods screen, with promark
                        // and jbdk converted to strings.
                        if (bean.isSuccess()) {
                            Intent intent = new Intent(NotificationsActivity.this, GoodsDetailsActivity.class);
                            GetUserIsLotteryResBean.DataBean data = bean.getData();
                            intent.putExtra("pid", data.getPid());
                            intent.putExtra("promark", data.getPromark() + "");
                            intent.putExtra("jbdk", data.getJbdk() + "");
                            intent.putExtra("IS_EXPRESS_KEY", data.getIsexpress());
                            intent.putExtra("IS_BUY_MISS", data.getBuymiss());
                            intent.putExtra("CAN_BUY", data.getCanbuy());
                            startActivity(intent);
                        } else {
                            T.showToast(NotificationsActivity.this, bean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            // The try keeps any exception thrown while showing the error message
                            // from escaping the error callback.
                            T.showToast(NotificationsActivity.this, throwable.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Public with a single View parameter, the form a layout's android:onClick attribute needs;
     * closes the screen.
     */
    public void PlatformToPushActivity_Bank(View view) {
        finish();
    }


    private void requestRead(final PlatformToPushBeans.DataBean item) {
        // Skips null items and negative ids, so only rows with a usable nid are reported.
        if (item != null && item.getNid() >= 0) {
            // Not tagged, so onDestroy does not cancel it and the read state still reaches the
            // other screens through the broadcast.
            OkGo.get(UrlContant.NOTICE_READ_STATE)
                    .params("nid", item.getNid())//消息ID
                    .params("userid", "" + SPUtils.get(this, "userid", ""))//用户ID
                    .execute(new CustomCallBackNoLoading<NormalResponseBean>(this) {
                        @Override
                        public void onSuccess(NormalResponseBean entity, Call call, Response response) {
                            if (entity.isSuccess()) {
                                // Changed only after the server confirms; state 0 shows the row as
                                // read and stops the next tap on it from sending another read
                                // request.
                                item.setState(0);
                                adapter.notifyDataSetChanged();
                                sendBroadcast(new Intent("notification_about"));
                            }
                        }
                    });
        }
    }


}
