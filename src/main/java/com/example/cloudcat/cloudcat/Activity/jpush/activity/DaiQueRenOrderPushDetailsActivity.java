/*
 * Shows one pushed order that is waiting for confirmation, lets the user rate its service, and
 * then confirms the order with the server. initData reads the order number from the Intent, binds
 * the views, and fetches the order details through Retrofit/Rx; bindUIView then fills the header
 * fields and the package list adapter. The confirm button drives a chain: it posts the rating, and
 * on success it calls one of two confirm endpoints chosen by the order-number prefix, closing the
 * screen when that call succeeds. The rating choices (server, skill) and the fields filled from
 * the details (mlsid, mlsname, telphone) are shared state that the confirm and contact handlers
 * read later.
 */
package com.example.cloudcat.cloudcat.Activity.jpush.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Activity.jpush.adapter.QueRenSubscribePushAdapter;
import com.example.cloudcat.cloudcat.Activity.jpush.bean.GetKxXhOrderInfoResBean;
import com.example.cloudcat.cloudcat.Beans.EvaluateBeans;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.TuiSongyyBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;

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
 * Each failure on the confirm path dismisses the loading dialog and re-enables mDaiFuOrder_Button,
 * so the user can retry; the screen finishes on success.
 */
public class DaiQueRenOrderPushDetailsActivity extends BaseActivity {

    private LinearLayout mActivityOrderDetails;
    private TextView mOrderDetailsActivityCode;
    private TextView mOrderDetailsName;
    private TextView mOrderDetailsNumber;
    private ImageView mOrderDetailsPhone;
    private ImageView mOrderDetailsMessage;
    private TextView mOrderDetailsTime;
    private TextView mOrderDetailsDerver;
    RelativeLayout mOrder_details_RelativeLayout;

    ListView OrderDetails_ListView;
    private TextView mOrderDetailsMoney;
    Button mDaiFuOrder_Button;
    Button mDaiFuOrder_Button_2;

    private EditText mEtPingJia;

    private TextView mTuisongYYOne;
    private TextView mTuisongYYTwo;
    private TextView mTuisongYYThree;
    private TextView mTuisongYYFour;
    private TextView mTuisongYYFive;
    private TextView mTuisongYYSix;
    /**
     * Appointment time from the loaded details; it is shown in mOrderDetailsTime.
     */
    private String yytime;
    /**
     * Name taken from the loaded details; it is shown and also sent as mlsname in the rating JSON.
     */
    private String mlsname;
    /**
     * Phone number from the loaded details; both the dial and SMS handlers build their URIs from
     * it, so they use whatever bindUIView last stored.
     */
    private String telphone;
    /**
     * Order number from the launching Intent's "order" extra; every request here sends it, and its
     * first four characters choose the confirm endpoint.
     */
    private String order;
    private QueRenSubscribePushAdapter mQueRenSubscribeActivitAdapter;
    private TextView mTextView3;
    /**
     * Id from the loaded details; it is sent as "tag" to both confirm endpoints and as mlsid in
     * the rating JSON.
     */
    private String mlsid;
    /**
     * Service-attitude rating sent as "fuwutaidu": 2, 1 or 0 for TuisongYY One, Two or Three. It
     * starts at 2, so a user who clicks nothing sends 2.
     */
    private int server = 2;
    /**
     * Skill rating sent as "zhuanyejineng": 2, 1 or 0 for TuisongYY Four, Five or Six, with a
     * default of 2.
     */
    private int skill = 2;

    /**
     * Starts empty and is handed to the adapter in initData; bindUIView later swaps in the
     * server's list through setList.
     */
    List<GetKxXhOrderInfoResBean.DataBean.KxtclistBean> mKxtclist = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_dai_que_ren_order;
    }

    @Override
    protected void initData() {
        // Reads the order number before anything else, because the request and later handlers
        // depend on it.
        order = getIntent().getStringExtra("order");
        initViews();
        //发送网络请求
        sendGetKxXhOrderDetial(order);
        initLiteners();
        // The adapter is built after the request is sent, but the result is delivered through the
        // main-thread scheduler, which posts it to the looper. So bindUIView runs only after
        // initData returns and the adapter already exists.
        mQueRenSubscribeActivitAdapter = new QueRenSubscribePushAdapter(mKxtclist, this);
        OrderDetails_ListView.setAdapter(mQueRenSubscribeActivitAdapter);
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
    }

    /**
     * Reads only the first element of the data list, copies its fields into the activity state,
     * and pushes its package list into the adapter.
     */
    private void bindUIView(GetKxXhOrderInfoResBean result) {
        GetKxXhOrderInfoResBean.DataBean dataBean = result.getData().get(0);

        double totalprice = dataBean.getTotalprice();
        mlsname = dataBean.getMlsname();
        telphone = dataBean.getUsertel();
        yytime = dataBean.getOpentime();
        mlsid = dataBean.getMlsid();
        List<GetKxXhOrderInfoResBean.DataBean.KxtclistBean> kxtclist = dataBean.getKxtclist();

        // Replaces the adapter's list with the one from the response; the empty mKxtclist given at
        // construction is no longer shown.
        mQueRenSubscribeActivitAdapter.setList(kxtclist);
        mOrder_details_RelativeLayout.setVisibility(View.GONE);
        mOrderDetailsActivityCode.setText(order);
        mOrderDetailsName.setText(mlsname);
        mOrderDetailsNumber.setText(telphone);
        mOrderDetailsTime.setText(yytime);
        // The double is concatenated as Java prints it; for example, a total of 128 becomes
        // "总计金额：128.0元".
        mOrderDetailsMoney.setText("总计金额：" + totalprice + "元");
    }

    private void initLiteners() {
        // The three click handlers for server work as a radio group: each one paints its own view
        // with R.color.reds, paints the other two black, and stores its rating value.
        mTuisongYYOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTuisongYYOne.setTextColor(getResources().getColor(R.color.reds));
                mTuisongYYTwo.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYThree.setTextColor(getResources().getColor(R.color.black));
                server = 2;
            }
        });
        mTuisongYYTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTuisongYYOne.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYTwo.setTextColor(getResources().getColor(R.color.reds));
                mTuisongYYThree.setTextColor(getResources().getColor(R.color.black));
                server = 1;
            }
        });
        mTuisongYYThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTuisongYYOne.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYTwo.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYThree.setTextColor(getResources().getColor(R.color.reds));
                server = 0;
            }
        });
        // Same radio-group pattern for skill across TuisongYY Four to Six, using the values 2, 1
        // and 0.
        mTuisongYYFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTuisongYYFour.setTextColor(getResources().getColor(R.color.reds));
                mTuisongYYFive.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYSix.setTextColor(getResources().getColor(R.color.black));
                skill = 2;
            }
        });
        mTuisongYYFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTuisongYYFour.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYFive.setTextColor(getResources().getColor(R.color.reds));
                mTuisongYYSix.setTextColor(getResources().getColor(R.color.black));
                skill = 1;
            }
        });
        mTuisongYYSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTuisongYYFour.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYFive.setTextColor(getResources().getColor(R.color.black));
                mTuisongYYSix.setTextColor(getResources().getColor(R.color.reds));
                skill = 0;
            }
        });
        mDaiFuOrder_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before any request starts, so repeated taps cannot send
                // duplicate ratings or confirmations; only the failure paths enable it again.
                mDaiFuOrder_Button.setEnabled(false);
                // This loading dialog is dismissed in sendPostPingLun's callbacks, and a second
                // one is shown there if the rating succeeds.
                StyledDialog.buildLoading("确认订单中").setActivity(DaiQueRenOrderPushDetailsActivity.this).show();
                String inputPj = mEtPingJia.getText().toString();
                //发送评论
                sendPostPingLun(inputPj);
            }
        });

        //取消按钮隐藏
        mDaiFuOrder_Button_2.setVisibility(View.INVISIBLE);

        //拨打电话
        mOrderDetailsPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        //发短信
        mOrderDetailsMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The smsto: URI opens a messaging app addressed to telphone.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + telphone));
                startActivity(intent);
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void sendGetKxXhOrderDetial(String orderno) {
        // Fetches the details on the IO scheduler and delivers the bean on the main thread, so
        // bindUIView can touch views directly.
        Observable<GetKxXhOrderInfoResBean> observable = RetrofitAPIManager.provideClientApi().getKxXhOrderInfoList(orderno);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetKxXhOrderInfoResBean>() {
                    @Override
                    public void call(GetKxXhOrderInfoResBean result) {
                        // If the server reports failure, its message is shown and the views keep
                        // their layout defaults.
                        if (result.isSuccess()) {
                            bindUIView(result);
                        } else {
                            T.showToast(DaiQueRenOrderPushDetailsActivity.this, result.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A transport error only shows a toast; no retry is made and the fields
                        // stay empty.
                        T.showToast(DaiQueRenOrderPushDetailsActivity.this, "网络访问错误，请检查网络设置");
                    }
                });
    }

    //开始上门服务步骤  确认普通的订单
    private void sendQueRenPuTongOrder() {
        // Confirm path for orders whose prefix is not "CXXH". It is a GET with query parameters,
        // and it sends type code "14" and content 1 along with the order number, type 2 and mlsid.
        OkGo.get(UrlContant.UpdateHXorderState_forandroid)
                .tag(this)
                .params("orderno", order)
                .params("type", 2)
                .params("tag", mlsid)
                .params("appkey", "YOUR_APP_KEY")
                .params("scre", "YOUR_MASTER_SECRET")
                .params("typelx", "14")
                .params("content", 1)
                .execute(new CustomCallBackNoLoading<TuiSongyyBeans>(this) {
                    @Override
                    public void onSuccess(TuiSongyyBeans tuiSongyyBeans, Call call, Response response) {
                        // Dismisses the second loading dialog, the one shown after the rating
                        // succeeded.
                        StyledDialog.dismissLoading(DaiQueRenOrderPushDetailsActivity.this);
                        T.showToast(DaiQueRenOrderPushDetailsActivity.this, tuiSongyyBeans.getMsg());
                        // The server message is toasted on both outcomes; only success closes the
                        // screen, and a rejected confirmation makes the button usable again.
                        if (tuiSongyyBeans.isSuccess()) {
                            finish();
                        } else {
                            mDaiFuOrder_Button.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The superclass handler runs first; this one then clears the dialog and
                        // re-enables the button.
                        super.onError(call, response, e);
                        StyledDialog.dismissLoading(DaiQueRenOrderPushDetailsActivity.this);
                        mDaiFuOrder_Button.setEnabled(true);
                    }
                });
    }

    //开始上门服务步骤
    private void sendQueRenKxfwOrder() {
        // Confirm path for orders starting with "CXXH". It goes through the Retrofit API instead
        // of OkGo, and it sends type code "12" and the text "护理日志" in place of the "14" and 1 used
        // on the other path.
        Observable<NormalResponseBean> observable = RetrofitAPIManager.provideClientApi().updateKXHXorderState(order, 2, mlsid, "YOUR_APP_KEY", "YOUR_MASTER_SECRET", "12", "护理日志");
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {
                        // Handles success and failure responses just as the other confirm path
                        // does: the message is toasted, the screen finishes on success, and the
                        // button is re-enabled otherwise.
                        StyledDialog.dismissLoading(DaiQueRenOrderPushDetailsActivity.this);
                        T.showToast(DaiQueRenOrderPushDetailsActivity.this, normalResponseBean.getMsg());
                        if (normalResponseBean.isSuccess()) {
                            finish();
                        } else {
                            mDaiFuOrder_Button.setEnabled(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network error re-enables the button but shows no toast, unlike the
                        // rating request's error handler.
                        StyledDialog.dismissLoading(DaiQueRenOrderPushDetailsActivity.this);
                        mDaiFuOrder_Button.setEnabled(true);
                    }
                });
    }

    //发送评论
    private void sendPostPingLun(String pingjia) {

        // SPUtils.get returns the stored value or the "" default; prefixing "" turns it into a
        // String for the map.
        String mdid = "" + SPUtils.get(this, "mdid", "");
        String name = "" + SPUtils.get(this, "name", "");
        // The ratings, the comment text and the identifiers from bindUIView are collected into a
        // map and sent as one JSON body, so they all need to be loaded before the button is
        // tapped.
        HashMap<String, Object> map = new HashMap<>();
        map.put("fuwutaidu", server);
        map.put("zhuanyejineng", skill);
        map.put("pjcontent", pingjia);
        map.put("orderno", order);
        map.put("mdid", mdid);
        map.put("mlsid", mlsid);
        map.put("username", name);
        map.put("mlsname", mlsname);
        // JSONObject(Map) takes the keys as they are; HashMap does not fix their order, so the
        // field order in the body is unspecified.
        JSONObject jsonObject = new JSONObject(map);

        OkGo.post(UrlContant.pjservices)
                .upJson(jsonObject.toString())
                .tag(this)
                .execute(new CustomCallBackNoLoading<EvaluateBeans>() {
                    @Override
                    public void onSuccess(EvaluateBeans evaluateBeans, Call call, Response response) {
                        StyledDialog.dismissLoading(DaiQueRenOrderPushDetailsActivity.this);
                        if (evaluateBeans.isSuccess()) {
                            // The rating request's dialog was just dismissed; a new one covers the
                            // confirm request that follows.
                            StyledDialog.buildLoading("确认服务中").setActivity(DaiQueRenOrderPushDetailsActivity.this).show();
                            // The first four characters pick the confirm endpoint; a shorter
                            // order number is taken whole.
                            String subOrderno = order.substring(0, Math.min(4, order.length()));
                            //CXXH 开头的订单走单独的确认接口
                            if ("CXXH".equals(subOrderno)) {
                                // For example, "CXXH0001" yields "CXXH" and takes this path, while
                                // "AB" yields "AB" and goes to sendQueRenPuTongOrder.
                                sendQueRenKxfwOrder();
                            } else {
                                sendQueRenPuTongOrder();
                            }
                        } else {
                            // If the rating is rejected, no confirm request is made and the button
                            // can be pressed again.
                            mDaiFuOrder_Button.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Both the rating request's dialog and the button are reset, so the whole
                        // chain can be restarted from the rating step.
                        StyledDialog.dismissLoading(DaiQueRenOrderPushDetailsActivity.this);
                        super.onError(call, response, e);
                        mDaiFuOrder_Button.setEnabled(true);
                        Toast.makeText(DaiQueRenOrderPushDetailsActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 以下是取消的网络请求
    private void cancelService() {
        // Cancel request for an order. It always shows fixed toast texts instead of the server's
        // message, and it closes the screen only when the server reports success.
        StyledDialog.buildLoading("取消订单中").setActivity(this).show();
        OkGo.get(UrlContant.CancelHXKD)
                .tag(this)
                .params("orderno", order)
                .execute(new CustomCallBackNoLoading<NormalResponseBean>() {
                    @Override
                    public void onSuccess(NormalResponseBean baseResponse, Call call, Response response) {
                        StyledDialog.dismissLoading(DaiQueRenOrderPushDetailsActivity.this);
                        if (baseResponse.isSuccess()) {
                            //如果取消成功结束本页面
                            Toast.makeText(DaiQueRenOrderPushDetailsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(DaiQueRenOrderPushDetailsActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        StyledDialog.dismissLoading(DaiQueRenOrderPushDetailsActivity.this);
                        Toast.makeText(DaiQueRenOrderPushDetailsActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Cancels through CancelKxXhKD. It toasts the server's message on both outcomes and finishes
     * only on success; on a failed response the screen stays open with no further action.
     */
    private void cancelKxService() {
        StyledDialog.buildLoading("取消订单中").setActivity(this).show();
        OkGo.get(UrlContant.CancelKxXhKD)
                .tag(this)
                .params("orderno", order)
                .execute(new CustomCallBackNoLoading<NormalResponseBean>() {
                    @Override
                    public void onSuccess(NormalResponseBean baseResponse, Call call, Response response) {
                        StyledDialog.dismissLoading(DaiQueRenOrderPushDetailsActivity.this);
                        T.showToast(DaiQueRenOrderPushDetailsActivity.this, baseResponse.getMsg());
                        if (baseResponse.isSuccess()) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        StyledDialog.dismissLoading(DaiQueRenOrderPushDetailsActivity.this);
                        Toast.makeText(DaiQueRenOrderPushDetailsActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Closes the screen with no request. Its public (View) signature is the form Android requires
     * for a method named in a layout's android:onClick attribute.
     */
    public void OrderDetails_Bank(View view) {
        finish();
    }
}
