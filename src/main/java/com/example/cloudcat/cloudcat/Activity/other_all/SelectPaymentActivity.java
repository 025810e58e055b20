package com.example.cloudcat.cloudcat.Activity.other_all;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.ui.pay.PayOfAlipayResBean;
import com.example.cloudcat.cloudcat.ui.pay.PayOfWxResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.hss01248.dialog.StyledDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择支付方式：向服务器获取支付单，交给微信或支付宝
 */
public class SelectPaymentActivity extends BaseActivity {

    private RadioButton mRbWxPay;
    private String mOrderno;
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
        RetrofitAPIManager.provideClientApi().wxAppPay(mOrderno, (int) Math.round(mPrice * 100))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PayOfWxResBean>() {
                    @Override
                    public void call(PayOfWxResBean bean) {
                        StyledDialog.dismissLoading(SelectPaymentActivity.this);
                        if (!bean.isSuccess()) {
                            showToast(bean.getMsg());
                            return;
                        }
                        PayOfWxResBean.DataBean data = bean.getData();
                        PayReq req = new PayReq();
                        req.appId = data.getAppid();
                        req.partnerId = data.getPartnerid();
                        req.prepayId = data.getPrepayid();
                        req.packageValue = data.getPackageValue();
                        req.nonceStr = data.getNoncestr();
                        req.timeStamp = data.getTimestamp();
                        req.sign = data.getSign();
                        IWXAPI api = WXAPIFactory.createWXAPI(SelectPaymentActivity.this, data.getAppid());
                        api.registerApp(data.getAppid());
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
        RetrofitAPIManager.provideClientApi().zhifubao(mPrice, mOrderno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PayOfAlipayResBean>() {
                    @Override
                    public void call(PayOfAlipayResBean bean) {
                        StyledDialog.dismissLoading(SelectPaymentActivity.this);
                        if (bean.isSuccess()) {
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
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(SelectPaymentActivity.this).payV2(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            showToast("支付成功");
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
}
