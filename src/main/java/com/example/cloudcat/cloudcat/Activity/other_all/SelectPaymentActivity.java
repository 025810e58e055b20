/*
 * Handles paying for an order with WeChat or Alipay. The order number and price come in as intent
 * extras and are shown on screen. On confirm, the checked radio button picks the payment path, and
 * each path first asks the server for payment data. WeChat gets a signed `PayReq` built from that
 * data. Alipay gets an order string that is paid on a worker thread. After a successful Alipay
 * payment of type "dashang", the activity posts the evaluation passed in the intent and then calls
 * a confirm endpoint, which differs for "CXXH" orders.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.cloudcat.cloudcat.Beans.EvaluateBeans;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.base.BaseUrl;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.ui.pay.PayOfAlipayResBean;
import com.example.cloudcat.cloudcat.ui.pay.PayOfWxResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择支付方式：向服务器获取支付单，交给微信或支付宝
 */
public class SelectPaymentActivity extends BaseActivity {

    /**
     * Read only when confirm is clicked: checked means WeChat, anything else means Alipay.
     */
    private RadioButton mRbWxPay;
    private String mOrderno;
    /**
     * Price in yuan, as shown on screen; it is 0 when the "price" extra is missing.
     */
    private double mPrice;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_payment;
    }

    @Override
    protected void initData() {
        mOrderno = getIntent().getStringExtra("orderno");
        mPrice = getIntent().getDoubleExtra("price", 0);
        mRbWxPay = (RadioButton) findViewById(R.id.rb_wxPay);
        ((TextView) findViewById(R.id.tv_payOrderNo)).setText("订单号：" + mOrderno);
        ((TextView) findViewById(R.id.tv_payPrice)).setText("￥" + mPrice);
        findViewById(R.id.tv_confirmPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before either request, and both the success and
                // error callbacks of each path dismiss it.
                StyledDialog.buildLoading("加载中···").setActivity(SelectPaymentActivity.this).show();
                if (mRbWxPay.isChecked()) {
                    sendWxAppPay();
                } else {
                    sendAlipay();
                }
            }
        });
    }

    /** 微信支付：金额以分为单位 */
    private void sendWxAppPay() {
        // The WeChat endpoint takes an integer amount in fen. Rounding before the cast matters:
        // 12.34 * 100 can be 1233.999…, which Math.round turns into 1234, while a plain cast would
        // give 1233.
        RetrofitAPIManager.provideClientApi().wxAppPay(mOrderno, (int) Math.round(mPrice * 100))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PayOfWxResBean>() {
                    @Override
                    public void call(PayOfWxResBean bean) {
                        StyledDialog.dismissLoading(SelectPaymentActivity.this);
                        // On a server-side failure, only the server's message is shown and WeChat
                        // is never called.
                        if (!bean.isSuccess()) {
                            showToast(bean.getMsg());
                            return;
                        }
                        PayOfWxResBean.DataBean data = bean.getData();
                        // Every field is copied unchanged from the server response, including the
                        // sign, so the app itself signs nothing.
                        PayReq req = new PayReq();
                        req.appId = data.getAppid();
                        req.partnerId = data.getPartnerid();
                        req.prepayId = data.getPrepayid();
                        req.packageValue = data.getPackageValue();
                        req.nonceStr = data.getNoncestr();
                        req.timeStamp = data.getTimestamp();
                        req.sign = data.getSign();
                        // The API object is created and registered with the appid from the
                        // response, not a fixed one, so it always matches the `req.appId` just
                        // set.
                        IWXAPI api = WXAPIFactory.createWXAPI(SelectPaymentActivity.this, data.getAppid());
                        api.registerApp(data.getAppid());
                        // sendReq returning false means the request could not be handed to WeChat.
                        // The payment outcome itself is not handled in this activity.
                        if (!api.sendReq(req)) {
                            showToast("未能打开微信，支付未完成");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(SelectPaymentActivity.this);
                        showToast("网络访问错误，请检查网络设置");
                    }
                });
    }

    /** 支付宝支付 */
    private void sendAlipay() {
        // Unlike the WeChat endpoint, this one takes the price as a yuan double, followed by the
        // order number.
        RetrofitAPIManager.provideClientApi().zhifubao(mPrice, mOrderno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PayOfAlipayResBean>() {
                    @Override
                    public void call(PayOfAlipayResBean bean) {
                        StyledDialog.dismissLoading(SelectPaymentActivity.this);
                        if (bean.isSuccess()) {
                            // The data string is the complete order info that the Alipay SDK
                            // expects in payV2.
                            payByAlipay(bean.getData());
                        } else {
                            showToast(bean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(SelectPaymentActivity.this);
                        showToast("网络访问错误，请检查网络设置");
                    }
                });
    }

    private void payByAlipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread instead of the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(SelectPaymentActivity.this).payV2(orderInfo, true);
                // The result map is read on the main thread because the branches show toasts and
                // may finish the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        // Status "9000" is treated as success and "6001" as a cancel. Any other
                        // value, including a missing one, falls to the failure toast.
                        if ("9000".equals(status)) {
                            showToast("支付成功");
                            // Only a reward payment, marked by the "type" extra equal to
                            // "dashang", triggers posting the evaluation and confirming the
                            // service.
                            if ("dashang".equals(getIntent().getStringExtra("type"))) {
                                sendPingLunAndConfirm();
                            }
                            // The screen closes on success only. Cancel or failure keeps it open
                            // so the user can pay again.
                            finish();
                        } else if ("6001".equals(status)) {
                            showToast("支付取消");
                        } else {
                            showToast("支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    /** 打赏已付：发表评价，再确认服务（CXXH 开头的卡项订单走卡项的确认接口） */
    private void sendPingLunAndConfirm() {
        // The Bundle must carry FUWU_TAIDU, SKILL_PJ, CONTENT_PJ and MLS_NAME. getInt yields 0 for
        // a missing rating key.
        Bundle pj = getIntent().getBundleExtra("BUNDLE_KEY");
        final String mlsid = getIntent().getStringExtra("MLS_ID");
        HashMap<String, Object> map = new HashMap<>();
        map.put("fuwutaidu", pj.getInt("FUWU_TAIDU"));
        map.put("zhuanyejineng", pj.getInt("SKILL_PJ"));
        map.put("pjcontent", pj.getString("CONTENT_PJ"));
        map.put("orderno", mOrderno);
        // SPUtils values are concatenated with "" so that strings, not raw stored objects, go into
        // the JSON.
        map.put("mdid", SPUtils.get(this, "mdid", "") + "");
        map.put("mlsid", mlsid);
        map.put("username", SPUtils.get(this, "name", "") + "");
        map.put("mlsname", pj.getString("MLS_NAME"));
        // The map is sent as a JSON body rather than form parameters.
        OkGo.post(UrlContant.pjservices).upJson(new JSONObject(map).toString()).tag(this)
                .execute(new CustomCallBackNoLoading<EvaluateBeans>() {
                    @Override
                    public void onSuccess(EvaluateBeans evaluateBeans, Call call, Response response) {
                        // The confirm request is chained inside this callback, so it is sent only
                        // after the evaluation succeeds. A failed evaluation ends the chain
                        // silently.
                        if (!evaluateBeans.isSuccess()) {
                            return;
                        }
                        // The order-number prefix picks three values together: the endpoint,
                        // typelx ("12" vs "14") and content.
                        boolean kx = mOrderno.startsWith("CXXH");
                        OkGo.get(kx ? BaseUrl.BASE_API_ADDRESS + "KaXiang/UpdateKXHXorderState" : UrlContant.UpdateHXorderState_forandroid)
                                .tag(SelectPaymentActivity.this)
                                .params("orderno", mOrderno)
                                .params("type", 2)
                                .params("tag", mlsid)
                                .params("appkey", "YOUR_APP_KEY")
                                .params("scre", "YOUR_MASTER_SECRET")
                                .params("typelx", kx ? "12" : "14")
                                .params("content", kx ? "护理日志" : "1")
                                .execute(new CustomCallBackNoLoading<NormalResponseBean>() {
                                    @Override
                                    public void onSuccess(NormalResponseBean bean, Call call, Response response) {
                                        // The server's message is toasted whether or not the
                                        // confirm succeeded.
                                        showToast(bean.getMsg());
                                    }
                                });
                    }
                });
    }
}
