/*
 * Shows an order that is waiting for the customer's confirmation and lets the customer confirm it
 * with an evaluation, add a reward, or cancel it. initData reads the order fields from the Intent,
 * binds the views, fills them in and requests the reward list. The reward-list reply stores a mode
 * in mIsAdd, and the confirm button reads that mode to choose between a reward request and a plain
 * evaluation. A positive reward price opens the payment screen; a zero price, or no reward mode,
 * posts the evaluation and then confirms the order through one of two server calls chosen by the
 * order-number prefix. The ratings in server and skill, the mode in mIsAdd and the order number
 * are shared by the click handlers and the request callbacks, and the confirm button stays
 * disabled while a request chain is in flight.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Adapter.other_all.QueRenSubscribeActivitAdapter;
import com.example.cloudcat.cloudcat.Beans.EvaluateBeans;
import com.example.cloudcat.cloudcat.Beans.ForOrderServiceFragmentBeans;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.TuiSongyyBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.dashang.adapter.RootDaShangRvAdapter;
import com.example.cloudcat.cloudcat.ui.dashang.beans.AddPackageARewardReqBean;
import com.example.cloudcat.cloudcat.ui.dashang.beans.AddPackageARewardResBean;
import com.example.cloudcat.cloudcat.ui.dashang.beans.GetPackageARewardListResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.widget.MyRecycleView;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One screen for a single order, filled once from Intent extras; every request sends the order
 * number held in order.
 */
public class DaiQueRenOrderDetailsActivity extends BaseActivity {
    ListView OrderDetails_ListView;
    private QueRenSubscribeActivitAdapter mQueRenSubscribeActivitAdapter;
    Button mDaiFuOrder_Button;
    Button mDaiFuOrder_Button_2;
    RelativeLayout mOrder_details_RelativeLayout;
    private LinearLayout mActivityOrderDetails;
    private EditText mEtPingJia;
    private TextView mOrderDetailsActivityCode;
    private TextView mOrderDetailsName;
    private TextView mTextView3;
    private TextView mOrderDetailsNumber;
    private ImageView mOrderDetailsPhone;
    private ImageView mOrderDetailsMessage;
    private TextView mOrderDetailsTime;
    private TextView mOrderDetailsDerver;
    private TextView mOrderDetailsMoney;
    private TextView mTuisongYYOne;
    private TextView mTuisongYYTwo;
    private TextView mTuisongYYThree;
    private TextView mTuisongYYFour;
    private TextView mTuisongYYFive;
    private TextView mTuisongYYSix;
    /**
     * Order number. Its first four characters choose the confirm and cancel endpoints, so both
     * paths assume it has at least four characters; substring would throw otherwise.
     */
    private String order;
    private String mlsname;
    private String telphone;
    private String yytime;
    private String yytype;
    private String mlsid;
    /**
     * Service-attitude rating: 2, 1 or 0 for the first, second or third label. It defaults to 2 so
     * that it matches the first choice when nothing is tapped. It is sent as fuwutaidu, or as
     * FUWU_TAIDU when going to payment.
     */
    private int server = 2;
    /**
     * Skill rating with the same 2/1/0 scheme as server, set by the second group of three labels
     * and sent as zhuanyejineng or SKILL_PJ.
     */
    private int skill = 2;
    /**
     * Optional order payload. When it is null, the item list gets no adapter and the total-amount
     * text is left unset.
     */
    private ForOrderServiceFragmentBeans.DataBean mDataBean;
    private TextView OrderDetails_address;
    private MyRecycleView mRvFwDaShang;
    private RootDaShangRvAdapter mAdapter;
    /**
     * Reward mode taken from the reward-list reply. 0 or 1 means a reward must be picked before
     * confirming, and -1 means no reward. The initial -2 stays in place if the reply is
     * unsuccessful, fails, or has not arrived yet, and the confirm button treats it like -1.
     */
    private int mIsAdd = -2;

    @Override
    protected int getLayout() {
        return R.layout.activity_dai_que_ren_order;
    }

    @Override
    protected void initData() {
        // Extras are read first because initDataThis and the button handlers use them. initViews
        // must run before initDataThis, which writes into the views it looks up.
        Intent intent = getIntent();
        order = intent.getStringExtra("order");
        mlsname = intent.getStringExtra("mlsname");
        telphone = intent.getStringExtra("telphone");
        yytime = intent.getStringExtra("yytime");
        yytype = intent.getStringExtra("yytype");
        mlsid = intent.getStringExtra("mlsid");
        mDataBean = (ForOrderServiceFragmentBeans.DataBean) intent.getSerializableExtra("dataBean");
        initViews();

        // The reward adapter must exist before the list request is sent, because the reply
        // callback writes into mAdapter.
        mAdapter = new RootDaShangRvAdapter(this);
        mRvFwDaShang.setAdapter(mAdapter);

        initDataThis();
        initLiteners();

        // Type 3 is the same type that getAddPackageARewardResBean puts into the reward request
        // for this order.
        sendGetPackageARewardList(order, 3);

        if (mDataBean != null) {
            // The adapter is given the tclist of the order payload for the item ListView.
            mQueRenSubscribeActivitAdapter = new QueRenSubscribeActivitAdapter(mDataBean.getTclist(), this);
            OrderDetails_ListView.setAdapter(mQueRenSubscribeActivitAdapter);
        }
    }

    private void initViews() {
        mOrder_details_RelativeLayout = (RelativeLayout) findViewById(R.id.Order_details_RelativeLayout);
        mOrderDetailsActivityCode = (TextView) findViewById(R.id.OrderDetailsActivity_Code);
        mOrderDetailsName = (TextView) findViewById(R.id.OrderDetails_Name);
        mTextView3 = (TextView) findViewById(R.id.textView3);
        mOrderDetailsNumber = (TextView) findViewById(R.id.OrderDetails_Number);
        mOrderDetailsPhone = (ImageView) findViewById(R.id.OrderDetails_Phone);
        mOrderDetailsMessage = (ImageView) findViewById(R.id.OrderDetails_Message);
        mOrderDetailsTime = (TextView) findViewById(R.id.OrderDetails_Time);
        mOrderDetailsDerver = (TextView) findViewById(R.id.OrderDetails_Derver);
        OrderDetails_ListView = (ListView) findViewById(R.id.OrderDetails_ListView);
        mOrderDetailsMoney = (TextView) findViewById(R.id.OrderDetails_Money);
        mDaiFuOrder_Button = (Button) findViewById(R.id.DaiFuOrder_Button);
        mDaiFuOrder_Button_2 = (Button) findViewById(R.id.DaiFuOrder_Button_2);
        mTuisongYYOne = (TextView) findViewById(R.id.TuisongYY_One);
        mTuisongYYTwo = (TextView) findViewById(R.id.TuisongYY_Two);
        mTuisongYYThree = (TextView) findViewById(R.id.TuisongYY_Three);
        mTuisongYYFour = (TextView) findViewById(R.id.TuisongYY_Four);
        mTuisongYYFive = (TextView) findViewById(R.id.TuisongYY_Five);
        mTuisongYYSix = (TextView) findViewById(R.id.TuisongYY_Six);
        mEtPingJia = (EditText) findViewById(R.id.et_pingJia);
        mRvFwDaShang = (MyRecycleView) findViewById(R.id.rv_fwDaShang);
        // The reward RecyclerView gets a vertical layout manager here, before initData attaches
        // its adapter.
        mRvFwDaShang.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        OrderDetails_address = (TextView) findViewById(R.id.OrderDetails_address);
        // The address comes from SharedPreferences key saddress with an empty default. Appending
        // "" turns the returned Object into a String.
        OrderDetails_address.setText(SPUtils.get(this, "saddress", "") + "");
    }

    private void initDataThis() {
        // yytype "-1" hides the service-type row, "0" labels it in-store service and "1" labels it
        // home service. A null or any other value leaves the row as the layout defines it.
        if (yytype != null) {

            if (yytype.equals("-1")) {
                mOrder_details_RelativeLayout.setVisibility(View.GONE);
            } else if (yytype.equals("0")) {
                mOrder_details_RelativeLayout.setVisibility(View.VISIBLE);
                mOrderDetailsDerver.setText("到店服务");
            } else if (yytype.equals("1")) {
                mOrder_details_RelativeLayout.setVisibility(View.VISIBLE);
                mOrderDetailsDerver.setText("上门服务");
            }
        }
        mOrderDetailsActivityCode.setText(order);
        mOrderDetailsName.setText(mlsname);
        mOrderDetailsNumber.setText(telphone);
        mOrderDetailsTime.setText(yytime);
        if (mDataBean != null) {
            String zongjia = mDataBean.getZongjia();
            // Rounds the total to two decimals for display without padding. For example, "12.345"
            // becomes 1234.5, which rounds to 1235 and then 12.35, while "10" shows as 10.0. A
            // null or non-numeric zongjia makes parseDouble throw.
            double zongjiaCurrency = Math.round((Double.parseDouble(zongjia) * 100)) / 100.0;
            mOrderDetailsMoney.setText("总计金额：" + zongjiaCurrency + "元");
        }
    }

    private void initLiteners() {
        // The six labels form two groups of three single-choice options. Each tap colours the
        // chosen label red, sets the other two in its group to black, and stores the matching
        // rating. The first three set server and the last three set skill.
        mTuisongYYOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTuisongYYOne.setTextColor(getResources().getColor(R.color.reds));
                mTuisongYYTwo.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYThree.setTextColor(getResources().getColor(R.color.black));
                server = 2;

            }
        });
        mTuisongYYTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTuisongYYOne.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYTwo.setTextColor(getResources().getColor(R.color.reds));
                mTuisongYYThree.setTextColor(getResources().getColor(R.color.black));
                server = 1;
            }
        });
        mTuisongYYThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTuisongYYOne.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYTwo.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYThree.setTextColor(getResources().getColor(R.color.reds));
                server = 0;
            }
        });
        mTuisongYYFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTuisongYYFour.setTextColor(getResources().getColor(R.color.reds));
                mTuisongYYFive.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYSix.setTextColor(getResources().getColor(R.color.black));
                skill = 2;
            }
        });
        mTuisongYYFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTuisongYYFour.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYFive.setTextColor(getResources().getColor(R.color.reds));
                mTuisongYYSix.setTextColor(getResources().getColor(R.color.black));
                skill = 1;
            }
        });
        mTuisongYYSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTuisongYYFour.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYFive.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYSix.setTextColor(getResources().getColor(R.color.reds));
                skill = 0;
            }
        });

        mDaiFuOrder_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so that repeated taps cannot send duplicate
                // requests. Each path that stops early or fails turns it back on, and success ends
                // by finishing the screen.
                mDaiFuOrder_Button.setEnabled(false);

                String inputPj = mEtPingJia.getText().toString();
                // The evaluation text is required in every mode, including the reward path,
                // because it is posted later or carried to the payment screen.
                if (TextUtils.isEmpty(inputPj)) {
                    showToast("请填写评价内容");
                    mDaiFuOrder_Button.setEnabled(true);
                } else {

                    // Reward mode: a request can be built only when every reward group has a
                    // selection. The builder is called twice here and returns a fresh object or
                    // null each time.
                    if (mIsAdd == 1 || mIsAdd == 0) {

                        if (getAddPackageARewardResBean() != null) {
                            StyledDialog.buildLoading("加载中").setActivity(DaiQueRenOrderDetailsActivity.this).show();
                            sendAddPackageAReward(getAddPackageARewardResBean());
                        } else {
                            T.showToast(DaiQueRenOrderDetailsActivity.this, "请选择打赏金额");
                            // The builder disables the button when it returns null, so it has to
                            // be enabled again here before the user can retry.
                            mDaiFuOrder_Button.setEnabled(true);
                        }

                    } else if (mIsAdd == -1 || mIsAdd == -2) {
                        // No-reward mode (-1, or -2 when no usable list reply has arrived) goes
                        // straight to posting the evaluation, which then chains into the
                        // confirmation call.
                        StyledDialog.buildLoading("确认订单中").setActivity(DaiQueRenOrderDetailsActivity.this).show();
                        sendPostPingLun(inputPj);
                    }
                }
            }
        });
        mDaiFuOrder_Button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show() runs before setContentView so that the AlertDialog installs its own
                // content first. After that, the window content is replaced with the custom
                // delete_dialog layout, and its cancel and confirm views are wired up.
                final AlertDialog alert = new AlertDialog.Builder(DaiQueRenOrderDetailsActivity.this).create();
                alert.show();
                alert.getWindow().setContentView(R.layout.delete_dialog);
                alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                ((TextView)alert.getWindow().findViewById(R.id.cart_delete_content)).setText("您确定取消订单吗");
                alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancellation uses the same four-character prefix rule as confirmation:
                        // "CXXH" orders go to the Kx cancel endpoint and all others to the
                        // ordinary one. The dialog is dismissed right away, while the chosen call
                        // shows its own loading dialog.
                        String substring = order.substring(0, 4);
                        if ("CXXH".equals(substring)) {
                            cancelKxService();
                        } else {
                            cancelService();
                        }

                        alert.dismiss();
                    }
                });
            }
        });
        mOrderDetailsPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                // placed without the user. The new-task flag starts it as a separate task.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + telphone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        mOrderDetailsMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The smsto: URI opens a messaging app addressed to the same phone number.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + telphone));
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the reward options on an IO thread and handles the reply on the main thread. A
     * successful reply stores isAdd in mIsAdd, which decides what the confirm button does. -1
     * hides the list; any other value shows it and passes both the mode and the data to the
     * adapter. An unsuccessful reply hides the list and leaves mIsAdd at -2, and a network error
     * only shows a toast.
     */
    private void sendGetPackageARewardList(String orderno, int type) {
        ApiService clientApi = RetrofitAPIManager.provideClientApi();
        Observable<GetPackageARewardListResBean> observable = clientApi.getPackageARewardList(orderno, type);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPackageARewardListResBean>() {
                    @Override
                    public void call(GetPackageARewardListResBean bean) {
                        if (bean.isSuccess()) {

                            GetPackageARewardListResBean.DataBean dataBean = bean.getData();
                            int isAdd = dataBean.getIsAdd();
                            mIsAdd = isAdd;

                            if (isAdd == -1) {
                                mRvFwDaShang.setVisibility(View.GONE);
                            } else {
                                mRvFwDaShang.setVisibility(View.VISIBLE);
                                mAdapter.setIsAdd(isAdd);

                                mAdapter.setDateBeanList(dataBean);

                            }
                        } else {
                            mRvFwDaShang.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.showToast(DaiQueRenOrderDetailsActivity.this, "网络访问错误，请检查网络设置");
                    }
                });
    }

    /**
     * Submits the chosen reward items and branches on the price the server returns. Every
     * non-success path dismisses the loading dialog shown by the button and turns the button back
     * on.
     */
    private void sendAddPackageAReward(AddPackageARewardReqBean reqBean) {
        ApiService clientApi = RetrofitAPIManager.provideClientApi();
        Observable<AddPackageARewardResBean> observable = clientApi.addPackageAReward(reqBean);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddPackageARewardResBean>() {
                    @Override
                    public void call(AddPackageARewardResBean bean) {
                        StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);

                        if (bean.isSuccess()) {
                            // A positive reward price hands off to the payment screen. The
                            // evaluation scores, text and name ride along in the bundle, and this
                            // screen closes. A price of exactly 0 posts the evaluation, which then
                            // confirms the order. A missing order number or a negative price is
                            // reported as an abnormal order.
                            if (!TextUtils.isEmpty(order) && Double.parseDouble(bean.getData().getPrice()) > 0) {
                                // The evaluation is bundled rather than posted here, so the
                                // payment screen receives the ratings, text and staff name.
                                Bundle bundle = new Bundle();
                                bundle.putInt("FUWU_TAIDU", server);
                                bundle.putInt("SKILL_PJ", skill);
                                bundle.putString("CONTENT_PJ", mEtPingJia.getText().toString());
                                bundle.putString("MLS_NAME", mlsname);

                                Intent intent = new Intent(DaiQueRenOrderDetailsActivity.this, SelectPaymentActivity.class);
                                intent.putExtra("orderno", order);
                                // The price string is parsed again and passed as a double extra,
                                // together with the order number, staff id and the "dashang" type.
                                intent.putExtra("price", Double.parseDouble(bean.getData().getPrice()));
                                intent.putExtra("MLS_ID", mlsid);
                                intent.putExtra("BUNDLE_KEY", bundle);
                                intent.putExtra("type", "dashang");
                                startActivity(intent);
                                // Finishing here means that leaving the payment screen does not
                                // come back to this order.
                                finish();

                            } else if (!TextUtils.isEmpty(order) && Double.parseDouble(bean.getData().getPrice()) == 0) {
                                //先发表评价，再确认订单
                                sendPostPingLun(mEtPingJia.getText().toString());
                            } else {
                                T.showToast(DaiQueRenOrderDetailsActivity.this, "该订单异常，请重新下单");
                                mDaiFuOrder_Button.setEnabled(true);

                            }
                        } else {
                            // A rejection from the server is shown with the server's own message.
                            mDaiFuOrder_Button.setEnabled(true);

                            T.showToast(DaiQueRenOrderDetailsActivity.this, bean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);
                        mDaiFuOrder_Button.setEnabled(true);
                        T.showToast(DaiQueRenOrderDetailsActivity.this, "网络访问错误，请检查网络设置");
                    }
                });
    }

    //获取打赏的金额
    private AddPackageARewardReqBean getAddPackageARewardResBean() {
        // Reward data is held by the adapter as a list of groups, each group a list of options.
        // The selected option ids are collected across all groups.
        GetPackageARewardListResBean.DataBean dateBean = mAdapter.getDateBean();
        Log.i("mars", "ObligationActivity -丨- getAddPackageARewardResBean: " + dateBean);

        AddPackageARewardReqBean reqBean = new AddPackageARewardReqBean();
        reqBean.setOrderno(order);
        reqBean.setType(3);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < dateBean.getList().size(); i++) {
            for (int i1 = 0; i1 < dateBean.getList().get(i).size(); i1++) {
                GetPackageARewardListResBean.DataBean.ListBean listBean = dateBean.getList().get(i).get(i1);
                if (listBean.getSelected() == 1) {
                    ids.add(listBean.getIds());
                }
            }
        }
        // The count of selected ids is compared with the group count. For example, 3 groups with
        // one pick each give 3 ids and the request is built. If one group has no pick, 2 ids
        // against 3 groups returns null.
        if (ids.size() != dateBean.getList().size()) {//如果所有的项没有都选择到，不调用接口
            mDaiFuOrder_Button.setEnabled(false);
            reqBean = null;
        } else {
            reqBean.setIdslist(ids);
            Log.i("mars", "ObligationActivity -丨- getAddPackageARewardResBean: " + ids.toArray().toString());
        }
        return reqBean;
    }

    private void sendQueRenPuTongOrder() {
        // Confirms an ordinary order with a GET carrying the order number, type 2, the staff id as
        // tag, the app key and secret params, typelx "14" and content 1. The loading dialog it
        // dismisses was opened by sendPostPingLun.
        GetRequest tuiSongyyBeansGetRequest = OkGo.get(UrlContant.UpdateHXorderState_forandroid)
                .tag(this)
                .params("orderno", order)
                .params("type", 2)
                .params("tag", mlsid)
                .params("appkey", "YOUR_APP_KEY")
                .params("scre", "YOUR_MASTER_SECRET")
                .params("typelx", "14")
                .params("content", 1);
        tuiSongyyBeansGetRequest.execute(new CustomCallBackNoLoading<TuiSongyyBeans>(this) {
            @Override
            public void onSuccess(TuiSongyyBeans tuiSongyyBeans, Call call, Response response) {
                StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);
                // The server message is shown whether or not the request succeeded. Only success
                // closes the screen, and a failure lets the user press confirm again.
                T.showToast(DaiQueRenOrderDetailsActivity.this, tuiSongyyBeans.getMsg());
                if (tuiSongyyBeans.isSuccess()) {
                    finish();
                } else {
                    mDaiFuOrder_Button.setEnabled(true);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback runs its own error handling first; this override only closes
                // the loading dialog and re-enables the button.
                super.onError(call, response, e);
                StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);
                mDaiFuOrder_Button.setEnabled(true);

            }
        });
    }

    /**
     * Confirms a "CXXH" order through the Retrofit API with the same order, type 2 and staff id as
     * the ordinary call, but typelx "12" and the content text "护理日志". The reply is handled on the
     * main thread. Success closes the screen, while a rejection or error re-enables the button; an
     * error shows no toast.
     */
    private void sendQueRenKxfwOrder() {
        ApiService clientApi = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = clientApi.updateKXHXorderState(order, 2, mlsid, "YOUR_APP_KEY", "YOUR_MASTER_SECRET", "12", "护理日志");
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {
                        StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);
                        T.showToast(DaiQueRenOrderDetailsActivity.this, normalResponseBean.getMsg());
                        if (normalResponseBean.isSuccess()) {
                            finish();
                        } else {
                            mDaiFuOrder_Button.setEnabled(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);
                        mDaiFuOrder_Button.setEnabled(true);

                    }
                });
    }

    /**
     * Posts the evaluation as a JSON body and, only if it is stored, moves on to confirming the
     * order. It is reached from the no-reward path of the confirm button and from a zero-price
     * reward. mdid and the user name come from SharedPreferences with empty defaults.
     */
    private void sendPostPingLun(String content) {
        String mdid = SPUtils.get(this, "mdid", "") + "";
        String name = SPUtils.get(this, "name", "") + "";

        HashMap<String, Object> stringObjectHashMap = new HashMap<>();

        // Ratings and text come from the current screen state, so the values tapped before
        // pressing confirm are the ones sent.
        stringObjectHashMap.put("fuwutaidu", server);
        stringObjectHashMap.put("zhuanyejineng", skill);
        stringObjectHashMap.put("pjcontent", content);
        stringObjectHashMap.put("orderno", order);
        stringObjectHashMap.put("mdid", mdid);
        stringObjectHashMap.put("mlsid", mlsid);
        stringObjectHashMap.put("username", name);
        stringObjectHashMap.put("mlsname", mlsname);

        JSONObject jsonObject = new JSONObject(stringObjectHashMap);//先封装一个JSON对象
        PostRequest post = OkGo.post(UrlContant.pjservices);
        post.upJson(jsonObject.toString()).tag(this)
                .execute(new CustomCallBackNoLoading<EvaluateBeans>() {
                    @Override
                    public void onSuccess(EvaluateBeans evaluateBeans, Call call, Response response) {
                        // The current loading dialog is closed before a new one is opened for the
                        // confirmation step, so only one is shown at a time.
                        StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);

                        if (evaluateBeans.isSuccess()) {

                            // After the evaluation is stored, "CXXH" orders are confirmed through
                            // the Kx call and other orders through the ordinary confirm call.
                            final String substring = order.substring(0, 4);
                            if ("CXXH".equals(substring)) {
                                StyledDialog.buildLoading("确认服务中").setActivity(DaiQueRenOrderDetailsActivity.this).show();
                                sendQueRenKxfwOrder();
                            } else {
                                StyledDialog.buildLoading("确认服务中").setActivity(DaiQueRenOrderDetailsActivity.this).show();
                                sendQueRenPuTongOrder();
                            }
                        } else {
                            // A rejected evaluation re-enables the button without a message, and
                            // no confirmation call is made.
                            mDaiFuOrder_Button.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);

                        mDaiFuOrder_Button.setEnabled(true);

                        Toast.makeText(DaiQueRenOrderDetailsActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }


    /**
     * Cancels an ordinary order with a GET carrying only the order number. It opens its own
     * loading dialog and shows a fixed success or failure toast. Only success closes the screen,
     * and the confirm button is not touched.
     */
    private void cancelService() {
        StyledDialog.buildLoading("取消订单中").setActivity(this).show();
        OkGo.<NormalResponseBean>get(UrlContant.CancelHXKD)
                .tag(this)
                .params("orderno",order)
                .execute(new CustomCallBackNoLoading<NormalResponseBean>() {
                    @Override
                    public void onSuccess(NormalResponseBean normalResponseBean, Call call, Response response) {
                        StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);

                        if (normalResponseBean.isSuccess()){
                            Toast.makeText(DaiQueRenOrderDetailsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(DaiQueRenOrderDetailsActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);

                        Toast.makeText(DaiQueRenOrderDetailsActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Cancels a "CXXH" order through the Kx endpoint. The server's message is shown, and the
     * screen closes only when the reply reports success.
     */
    private void cancelKxService() {
        StyledDialog.buildLoading("取消订单中").setActivity(this).show();
        OkGo.<NormalResponseBean>get(UrlContant.CancelKxXhKD)
                .tag(this)
                .params("orderno",order)
                .execute(new CustomCallBackNoLoading<NormalResponseBean>() {
                    @Override
                    public void onSuccess(NormalResponseBean normalResponseBean, Call call, Response response) {
                        StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);
                        T.showToast(DaiQueRenOrderDetailsActivity.this,normalResponseBean.getMsg());
                        if (normalResponseBean.isSuccess()){
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        StyledDialog.dismissLoading(DaiQueRenOrderDetailsActivity.this);

                        Toast.makeText(DaiQueRenOrderDetailsActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Closes the screen without any request. The public (View) signature is the form an
     * android:onClick layout attribute needs, and nothing in this class calls it.
     */
    public void OrderDetails_Bank(View view) {
        finish();
    }

}
