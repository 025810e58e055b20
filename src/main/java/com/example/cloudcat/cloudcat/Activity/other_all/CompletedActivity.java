/*
 * Shows the details of a finished order, loading them from one of two order endpoints chosen by
 * the "type" intent extra. initData reads orderno, type and khid, binds the views, asks the share
 * service whether a share button should appear, and wires the click listeners. Type 0 loads a cash
 * order into three lists. Type 1 loads a goods order into one list, queries a second endpoint to
 * set up the comment button, and asks for a lottery address. The network callbacks write the
 * order, price and lottery fields, and the click listeners read them later; any type other than 0
 * or 1 loads no order data.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.redpacket.HongBaoYuLanActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.CompleteActivitAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.CompleteActivitSPAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.CompleteActivitThreeAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.CompleteActivitTwoAdapter;
import com.example.cloudcat.cloudcat.Beans.CompleteCashActivitBeans;
import com.example.cloudcat.cloudcat.Beans.CompletedBeans;
import com.example.cloudcat.cloudcat.Beans.ObligationActivityBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.lottery.bean.GetLotteryAddressResBean;
import com.example.cloudcat.cloudcat.ui.myorder.beans.OrderShareResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.widget.ShareBottomPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 完成订单页面
 */

public class CompletedActivity extends BaseActivity {

    private LinearLayout mCompletedActivity_LinearLayout;
    private RelativeLayout mActivitySubscribeOrderDetails;
    private Button mCompletedActivityButton;
    private TextView mCompletedActivityCode;
    private TextView mCompletedActivityName;
    private TextView mTextView3;
    private TextView mCompletedActivityNumber;
    private ImageView mCompletedActivityPhone;
    private ImageView mCompletedActivityMessage;
    private TextView mCompletedActivityTime;
    private RecyclerView mCompletedActivityListView1;
    private RecyclerView mCompletedActivityListView2;
    private RecyclerView mCompletedActivityListView3;
    private TextView mCompletedActivityMoney;
    private FrameLayout mFlShare;
    private ShareBottomPopup mBottomPopup;
    /**
     * Filled only by the type 0 response: mList1, mList2 and mList3 hold its tclist, kxlist and
     * cplist, and each gets a fresh adapter on every successful response.
     */
    private List<CompleteCashActivitBeans.DataBean.TclistBean> mList1 = new ArrayList<>();
    private List<CompleteCashActivitBeans.DataBean.KxlistBean> mList2 = new ArrayList<>();
    private List<CompleteCashActivitBeans.DataBean.CplistBean> mList3 = new ArrayList<>();
    private CompleteActivitAdapter mCompleteActivitAdapter;
    private CompleteActivitTwoAdapter mCompleteActivitTwoAdapter;
    private CompleteActivitThreeAdapter mCompleteActivitThreeAdapter;
    private String khid;
    /**
     * Starts as the "orderno" extra; the type 1 response overwrites it with the server's order
     * number, and the comment button clicks send whatever value it holds at tap time.
     */
    private String order;
    /**
     * Taken from the response and used only to build the total-amount text; null leaves that text
     * untouched.
     */
    private Double price;
    private ImageView mImgClickLottery;
    private int type;
    /**
     * Backs the adapter created in initData; the type 1 response refills this same list in place
     * instead of making a new adapter.
     */
    private List<ObligationActivityBeans.DataBean.CplistBean> mList4 = new ArrayList<>();
    private CompleteActivitSPAdapter mCompleteActivitSPAdapter;
    /**
     * Set together with mIsLottertLoad only when the server reports islottery == 1; until then the
     * lottery icon ignores taps.
     */
    private String mLotteryAddress;
    private boolean mIsLottertLoad = false;
    private TextView CompletedActivity_address;

    @Override
    protected int getLayout() {
        return R.layout.activity_completed;
    }

    @Override
    protected void initData() {
        // A missing "type" extra reads as 0, so it takes the cash-order path.
        order = getIntent().getStringExtra("orderno");
        type = getIntent().getIntExtra("type", 0);
        khid = getIntent().getStringExtra("khid");
        initViews();
        // The popup exists before any share response arrives, so the share frame's click listener
        // can call it without a null check.
        if (mBottomPopup == null) {
            mBottomPopup = new ShareBottomPopup(this);
        }
        // The share check runs for every type, independent of which order request is made.
        sendOrderShare(order);
        initListeners();
        // Type 0 hides the comment button entirely, and no lottery lookup is made for it.
        if (type == 0) {
            initNetWork();
            mCompletedActivityButton.setVisibility(View.GONE);

        } else if (type == 1) {
            initNetWorkGold();
            mCompletedActivityButton.setVisibility(View.VISIBLE);
            // Only type 1 orders are checked for a lottery entry.
            sendGetLotteryAddress(order);
        }
        // OkGo posts onSuccess to the main thread after initData returns, so on the type 0 path
        // this adapter on ListView1 is replaced by CompleteActivitAdapter when the cash response
        // arrives.
        mCompleteActivitSPAdapter = new CompleteActivitSPAdapter(mList4,CompletedActivity.this);
        mCompletedActivityListView1.setLayoutManager(new LinearLayoutManager(this));
        mCompletedActivityListView1.setAdapter(mCompleteActivitSPAdapter);
    }

    private void initNetWork() {
        // Requests the cash order by customer id and order number; the request is tagged with this
        // activity.
        GetRequest request = OkGo.get(UrlContant.GetCashorderModel_user)
                .tag(this)
                .params("khid", khid)
                .params("xhorderno", order);
        request.execute(new CustomCallBackNoLoading<CompleteCashActivitBeans>(this) {

            @Override
            public void onSuccess(CompleteCashActivitBeans mCompleteCashActivitBeans, Call call, Response response) {
                // Only the first element of data is shown. An empty list skips this block.
                if (mCompleteCashActivitBeans.isSuccess() && mCompleteCashActivitBeans.getData()!=null && !mCompleteCashActivitBeans.getData().isEmpty()) {
                    if (order != null) {
                        mCompletedActivityCode.setText(order);
                    }
                    mCompletedActivityName.setText(mCompleteCashActivitBeans.getData().get(0).getUname());
                    mCompletedActivityNumber.setText(mCompleteCashActivitBeans.getData().get(0).getTelphone());
                    String time = mCompleteCashActivitBeans.getData().get(0).getYytime();
                    if (!TextUtils.isEmpty(time)) {
                        mCompletedActivityTime.setText(time);
                    }
                    // For example, a totalprice of 128.0 becomes "总计金额：128.0元" through
                    // String.valueOf on the Double.
                    price = mCompleteCashActivitBeans.getData().get(0).getTotalprice();
                    if (price != null) {
                        mCompletedActivityMoney.setText("总计金额：" + String.valueOf(price)+"元");
                    }
                    if (mCompleteCashActivitBeans.getData().get(0).getTclist() != null && mCompleteCashActivitBeans.getData().get(0).getTclist().size() >= 0) {
                        // Clearing before addAll keeps a repeated response from appending
                        // duplicate rows.
                        mList1.clear();
                        mList1.addAll(mCompleteCashActivitBeans.getData().get(0).getTclist());
                        mCompleteActivitAdapter = new CompleteActivitAdapter(mList1, CompletedActivity.this);
                        mCompletedActivityListView1.setLayoutManager(new LinearLayoutManager(CompletedActivity.this));
                        mCompletedActivityListView1.setAdapter(mCompleteActivitAdapter);
                    }

                    if (mCompleteCashActivitBeans.getData().get(0).getKxlist() != null && mCompleteCashActivitBeans.getData().get(0).getKxlist().size() >= 0) {
                        mList2.clear();
                        mList2.addAll(mCompleteCashActivitBeans.getData().get(0).getKxlist());
                        mCompleteActivitTwoAdapter = new CompleteActivitTwoAdapter(mList2,CompletedActivity.this);
                        mCompletedActivityListView2.setLayoutManager(new LinearLayoutManager(CompletedActivity.this));
                        mCompletedActivityListView2.setAdapter(mCompleteActivitTwoAdapter);
                    }
                    if (mCompleteCashActivitBeans.getData().get(0).getCplist() != null && mCompleteCashActivitBeans.getData().get(0).getCplist().size() >= 0) {
                        mList3.clear();
                        mList3.addAll(mCompleteCashActivitBeans.getData().get(0).getCplist());
                        mCompleteActivitThreeAdapter = new CompleteActivitThreeAdapter(mList3,CompletedActivity.this);
                        mCompletedActivityListView3.setLayoutManager(new LinearLayoutManager(CompletedActivity.this));
                        mCompletedActivityListView3.setAdapter(mCompleteActivitThreeAdapter);
                    }
                    // The phone and message icons get listeners only inside this success branch,
                    // so taps before a good response reach no handler set by this class.
                    mCompletedActivityPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCompleteCashActivitBeans.getData().get(0).getTelphone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    mCompletedActivityMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The smsto: URI opens a messaging app with the customer number as
                            // recipient.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + mCompleteCashActivitBeans.getData().get(0).getTelphone()));
                            startActivity(intent);
                        }
                    });
                }
            }
        });

    }

    private void initNetWorkGold() {
        // The goods order is looked up by order number alone; khid is not sent here.
        GetRequest request = OkGo.get(UrlContant.GetMyorderSPInfo_New)
                .tag(this)
                .params("orderno", order);
        request.execute(new CustomCallBackNoLoading<ObligationActivityBeans>(this) {
            @Override
            public void onSuccess(ObligationActivityBeans obligationActivityBeans, Call call, Response response) {
                if (obligationActivityBeans.isSuccess() && obligationActivityBeans.getData() != null) {
                    // The order is replaced before initNetWork2 so that the comment lookup and
                    // later button clicks use the server's order number; a null value still goes
                    // to initNetWork2 but leaves the code text unchanged.
                    order = obligationActivityBeans.getData().getOrderno();
                    initNetWork2(order);
                    if (order != null) {
                        mCompletedActivityCode.setText(order);
                    }
                    mCompletedActivityName.setText(obligationActivityBeans.getData().getUname());
                    mCompletedActivityNumber.setText(obligationActivityBeans.getData().getTelphone());
                    // The goods path shows the creation time, where the cash path shows yytime.
                    String time = obligationActivityBeans.getData().getCreatetime();
                    if (!TextUtils.isEmpty(time)) {
                        mCompletedActivityTime.setText(time);
                    }
                    price = obligationActivityBeans.getData().getTotalprice();
                    if (price != null) {
                        mCompletedActivityMoney.setText("总计金额：" + String.valueOf(price)+"元");
                    }
                    if (obligationActivityBeans.getData().getCplist() != null && obligationActivityBeans.getData().getCplist().size() >= 0) {
                        // The list is refreshed in place and notifyDataSetChanged is called,
                        // because the adapter already holds a reference to mList4.
                        mList4.clear();
                        mList4.addAll(obligationActivityBeans.getData().getCplist());
                        mCompleteActivitSPAdapter.notifyDataSetChanged();
                    }
                    mCompletedActivityPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obligationActivityBeans.getData().getTelphone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    mCompletedActivityMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + obligationActivityBeans.getData().getTelphone()));
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    private void sendOrderShare(String orderno) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the views can be touched in the callback.
        Observable<OrderShareResBean> observable = apiService.orderShare(orderno);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderShareResBean>() {
                    @Override
                    public void call(OrderShareResBean bean) {
                        // Only isshare == 1 shows the share frame; any other value, or a failed
                        // request caught by the empty error handler, leaves its visibility as the
                        // layout set it.
                        if (bean.isSuccess() && bean.getData().getIsshare() == 1) {
                            mFlShare.setVisibility(View.VISIBLE);
                            String shareimg = bean.getData().getShareimg();
                            String shareurl = bean.getData().getShareurl();
                            String title = bean.getData().getTitle();
                            String subtitle = bean.getData().getSubtitle();
                            if (mBottomPopup == null) {
                                mBottomPopup = new ShareBottomPopup(CompletedActivity.this);
                            }
                            // The popup keeps these four values and uses them when showPopupWindow
                            // is called from the share frame.
                            mBottomPopup.setParameter(shareimg, shareurl, title, subtitle);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void initViews() {
        mCompletedActivity_LinearLayout = (LinearLayout) findViewById(R.id.CompletedActivity_LinearLayout);
        mActivitySubscribeOrderDetails = (RelativeLayout) findViewById(R.id.activity_subscribe_order_details);
        mCompletedActivityButton = (Button) findViewById(R.id.CompletedActivity_Button);
        mCompletedActivityCode = (TextView) findViewById(R.id.CompletedActivity_Code);
        mCompletedActivityName = (TextView) findViewById(R.id.CompletedActivity_Name);
        mTextView3 = (TextView) findViewById(R.id.textView3);
        mCompletedActivityNumber = (TextView) findViewById(R.id.CompletedActivity_Number);
        mCompletedActivityPhone = (ImageView) findViewById(R.id.CompletedActivity_Phone);
        mCompletedActivityMessage = (ImageView) findViewById(R.id.CompletedActivity_Message);
        mCompletedActivityTime = (TextView) findViewById(R.id.CompletedActivity_Time);
        mCompletedActivityListView1 = (RecyclerView) findViewById(R.id.CompletedActivity_ListView1);
        mCompletedActivityListView2 = (RecyclerView) findViewById(R.id.CompletedActivity_ListView2);
        mCompletedActivityListView3 = (RecyclerView) findViewById(R.id.CompletedActivity_ListView3);
        mCompletedActivityMoney = (TextView) findViewById(R.id.CompletedActivity_Money);
        mFlShare = (FrameLayout) findViewById(R.id.fl_share);
        mImgClickLottery = (ImageView) findViewById(R.id.img_ClickLottery);
        CompletedActivity_address = (TextView) findViewById(R.id.CompletedActivity_address);
        // Reads "saddress" from SharedPreferences with an empty default; appending "" turns the
        // returned object into a string.
        CompletedActivity_address.setText(SPUtils.get(this,"saddress","")+"");
    }
    /*
        再次调用接口吧
     */
    private void initNetWork2(String order) {
        // Second lookup of the same order on a different endpoint, used only to decide how the
        // comment button is shown.
        GetRequest request = OkGo.get(UrlContant.GetMyorderSPInfo)
                .tag(this)
                .params("orderno", order);
        request.execute(new CustomCallBackNoLoading<CompletedBeans>(this) {

            @Override
            public void onSuccess(CompletedBeans completedBeans, Call call, Response response) {
                // An answer without data or without its comment list leaves the button as it is.
                if (completedBeans.isSuccess() && completedBeans.getData() != null && completedBeans.getData().getCplist() != null) {
                    List<CompletedBeans.DataBean.CplistBean> cplist = completedBeans.getData().getCplist();
                    // An empty list shows the button and relabels it "查看评论"; a non-empty list
                    // shows it with whatever text it already has.
                    if (cplist.size() == 0) {
                        mCompletedActivityButton.setVisibility(View.VISIBLE);
                        mCompletedActivityButton.setText("查看评论");
                    } else if (cplist.size() != 0) {
                        mCompletedActivityButton.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
    }

    private void initListeners() {
        mImgClickLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until sendGetLotteryAddress has stored an address.
                if (mIsLottertLoad) {
                    Intent intent = new Intent(CompletedActivity.this, HongBaoYuLanActivity.class);
                    intent.putExtra("PT_SUBTITLE_KEY", "抽奖");
                    intent.putExtra("TXT_URL", mLotteryAddress);
                    startActivity(intent);
                }
            }
        });
        mCompletedActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the button's current text: "发表评论" opens
                // CompletedDetailsActivity with order, type and khid, "查看评论" opens
                // OrderEvaluateActivity with the order number, and any other text does nothing.
                if (mCompletedActivityButton.getText().equals("发表评论")) {
                    Intent intent = new Intent(CompletedActivity.this, CompletedDetailsActivity.class);
                    intent.putExtra("order", order);
                    intent.putExtra("type", type);
                    intent.putExtra("khid", khid);
                    startActivity(intent);
                }
                else if(mCompletedActivityButton.getText().equals("查看评论"))
                {
                    Intent intent = new Intent(CompletedActivity.this, OrderEvaluateActivity.class);
                    intent.putExtra("orderno",order);
                    startActivity(intent);
                }
            }
        });
        mFlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBottomPopup is never null here, because initData creates it before this
                // listener is set.
                mBottomPopup.showPopupWindow();
            }
        });


    }


    /**
     * Closes the screen; its public (View) signature matches what an XML onClick attribute calls.
     */
    public void CompletedActivity_Back(View view) {
        finish();
    }

    private void sendGetLotteryAddress(String order) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        // Uses the same io-to-main thread pattern as the share request; errors are silently
        // dropped by the empty handler.
        Observable<GetLotteryAddressResBean> observable = apiService.getLotteryAddress(order);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetLotteryAddressResBean>() {
                    @Override
                    public void call(GetLotteryAddressResBean bean) {
                        if (bean.isSuccess()) {
                            if (bean.getData().getIslottery() == 1) {
                                mImgClickLottery.setVisibility(View.VISIBLE);
                                mImgClickLottery.setImageResource(R.mipmap.lottery_click);
                                Glide.with(CompletedActivity.this).load(R.mipmap.lottery_click).into(mImgClickLottery);
                                mLotteryAddress = bean.getData().getAddress();
                                // The flag is set after the address, so the click listener never
                                // opens HongBaoYuLanActivity without a URL from this response.
                                mIsLottertLoad = true;
                            } else {
                                // Any islottery value other than 1 hides the icon; a failed
                                // request or isSuccess false leaves it as it was.
                                mImgClickLottery.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
