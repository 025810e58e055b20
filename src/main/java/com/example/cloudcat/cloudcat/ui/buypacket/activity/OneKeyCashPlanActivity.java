/*
 * Shows one cash order fetched from the server and lets the user text or call the customer, cancel
 * the order, or go on to payment. initData reads the order number from the CASH_ORDER intent extra
 * and the user id from SPUtils, shows a loading dialog and starts an RxJava request on the io
 * scheduler, observed on the main thread. On success the first data entry is bound into the views
 * and sets mTotalprice, which the pay button checks before opening SelectPaymentActivity.
 * Cancelling goes through a confirm dialog and an OkGo request tagged with this activity;
 * onDestroy cancels that tag and unsubscribes the order request.
 */
package com.example.cloudcat.cloudcat.ui.buypacket.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Beans.ObligationBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.View.MyListView;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.stringkey.StringKey;
import com.example.cloudcat.cloudcat.ui.buypacket.adapter.CashPlanTaoCanLvAdapter;
import com.example.cloudcat.cloudcat.ui.buypacket.bean.CreateCashOrderBean;
import com.example.cloudcat.cloudcat.utils.Constant;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OneKeyCashPlanActivity extends BaseActivity {

    @BindView(R.id.custom_oneKeyCashOrderTitle)
    MyCustomTitle mCustomOneKeyCashOrderTitle;
    @BindView(R.id.tv_cashPlanOrderNo)
    TextView mTvCashPlanOrderNo;
    @BindView(R.id.tv_cashOrderCustomerName)
    TextView mTvCashOrderCustomerName;
    @BindView(R.id.img_cashOrderMessage)
    ImageView mImgCashOrderMessage;
    @BindView(R.id.img_costOrderPhone)
    ImageView mImgCashOrderPhone;
    @BindView(R.id.tv_costOrderCustomerPhoneNum)
    TextView mTvCashOrderCustomerPhoneNum;
    @BindView(R.id.tv_cashPlanMoneySum)
    TextView mTvCashPlanMoneySum;
    @BindView(R.id.btn_tcOrderCancel)
    Button mBtnTcOrderCancel;
    @BindView(R.id.btn_tcOrderPay)
    Button mBtnTcOrderPay;
    @BindView(R.id.tv_cashOrderTime)
    TextView mTvCashOrderTime;
    @BindView(R.id.lv_tcOrderShow)
    MyListView mLvTcOrderShow;

    private CashPlanTaoCanLvAdapter mTcLvAdapter;

    /**
     * Starts at -1 so the pay check (mTotalprice <= 0) refuses payment until a successful load
     * sets a real total; a loaded total of 0 is refused as well.
     */
    private double mTotalprice = -1;
    private int mKhid;
    /**
     * User id as a string, sent with the order-info request.
     */
    private String mKhId;
    private String mCashOrderNum;
    private List<CreateCashOrderBean.DataBean.TclistBean> mTclist;
    /**
     * Held only so onDestroy can unsubscribe if the request is still running.
     */
    private Subscription mOrderInfoSubscription;

    @Override
    protected int getLayout() {
        return R.layout.activity_one_key_cash_plan;
    }

    @Override
    protected void initData() {
        setCustomTitle();
        // Null when the extra is missing; the pay branch then refuses through TextUtils.isEmpty.
        mCashOrderNum = getIntent().getStringExtra(StringKey.CASH_ORDER);
        // Concatenating with "" turns whatever SPUtils returns into a String; with the "" default
        // a missing id becomes an empty string.
        mKhId = "" + SPUtils.get(this, "userid", "");
        // The adapter has to exist before the request starts, because bindUIView pushes the
        // package list into it.
        setLvAdapter();
        // Both request callbacks dismiss this dialog.
        StyledDialog.buildLoading("").setActivity(this).show();
        sendGetXhOrderInfoRequest(mKhId, mCashOrderNum);
    }

    private void setLvAdapter() {
        mTcLvAdapter = new CashPlanTaoCanLvAdapter(this);
        mLvTcOrderShow.setAdapter(mTcLvAdapter);
    }

    /**
     * 设置标题
     */
    private void setCustomTitle() {
        mCustomOneKeyCashOrderTitle.setTitleText("订单详情")
                .setBackOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    /**
     * 填充订单数据显示
     */
    private void bindUIView(CreateCashOrderBean cashOrderBean) {
        // Expects at least one data entry; only the first is shown, and any others are ignored.
        CreateCashOrderBean.DataBean dataBean = cashOrderBean.getData().get(0);
        mTclist = dataBean.getTclist();
        mKhid = dataBean.getKhid();
        // A null or empty package list hides the list view; nothing in this class makes it visible
        // again.
        if (mTclist == null || mTclist.isEmpty()) {
            mLvTcOrderShow.setVisibility(View.GONE);
        } else {
            mTcLvAdapter.setTclistBeen(mTclist);
        }
        mTotalprice = dataBean.getTotalprice();
        // The double is concatenated directly, so a total of 128.5 shows as "总计金额：128.5元" and 100
        // shows as "总计金额：100.0元".
        mTvCashPlanMoneySum.setText("总计金额：" + mTotalprice + "元");
        mTvCashPlanOrderNo.setText(dataBean.getXhorderno());
        mTvCashOrderCustomerName.setText(dataBean.getUname());
        mTvCashOrderCustomerPhoneNum.setText(dataBean.getTelphone());
        mTvCashOrderTime.setText(dataBean.getYytime());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.img_cashOrderMessage, R.id.img_costOrderPhone, R.id.btn_tcOrderCancel, R.id.btn_tcOrderPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cashOrderMessage:
                // The number is read back from the text view, so it is empty until the order info
                // has loaded.
                String phoneNum = mTvCashOrderCustomerPhoneNum.getText().toString().trim();
                // Constant here is the utils Constant from the imports, not the runtimepermissions
                // class.
                Constant.sendMessage(phoneNum, "", this);
                break;
            case R.id.img_costOrderPhone:
                phoneNum = mTvCashOrderCustomerPhoneNum.getText().toString().trim();
                Constant.callTelphone(phoneNum, this);
                break;
            case R.id.btn_tcOrderCancel:
                cancelOrderDialog();
                break;
            case R.id.btn_tcOrderPay:
                // Both buttons are disabled first so repeat taps are blocked; they are re-enabled
                // only when validation fails, because on success the activity finishes.
                setClickable(false);
                // Before a successful load mTotalprice is still -1, so tapping pay shows this
                // toast.
                if (TextUtils.isEmpty(mCashOrderNum) || mTotalprice <= 0) {
                    T.showToast(OneKeyCashPlanActivity.this, "订单异常，请重新购买");
                    setClickable(true);
                    return;
                }
                Intent intent = new Intent(this, SelectPaymentActivity.class);
                intent.putExtra("orderno", mCashOrderNum);
                // The price goes out as a double extra and the type as the string "1", while the
                // cancel request sends type as the int 1.
                intent.putExtra("price",mTotalprice);
                intent.putExtra("type","1");
                startActivity(intent);
                // Finishing here means going back from the payment screen does not return to this
                // order.
                finish();
                break;
        }
    }

    private void cancelOrderDialog() {
        AlertDialog alert = new AlertDialog.Builder(OneKeyCashPlanActivity.this).create();
        // show() comes first so that the custom layout set on the window replaces the dialog's
        // default content.
        alert.show();
        alert.getWindow().setContentView(R.layout.delete_dialog);
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alert.dismiss();
            }
        });

        TextView textView = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
        textView.setText("您确定取消订单吗");

        alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel request is sent and the dialog is closed right away; the result
                // arrives later in the OkGo callback.
                CancelOrder(mCashOrderNum);
                alert.dismiss();
            }
        });
    }

    /**
     * 取消订单
     */
    private void CancelOrder(String orderno) {
        // tag(this) ties the request to this activity, so cancelTag in onDestroy can drop it.
        OkGo.<ObligationBeans>get(UrlContant.CancelOrder)
                .tag(this)
                .params("orderno", orderno)
                .params("type", 1)
                .execute(new CustomCallBackNoLoading<ObligationBeans>(OneKeyCashPlanActivity.this) {
                    @Override
                    public void onSuccess(ObligationBeans obligationBean, Call call, Response response) {
                        // Buttons are re-enabled whatever the result; on success the activity also
                        // finishes.
                        setClickable(true);
                        if (obligationBean.isSuccess()) {
                            T.showToast(OneKeyCashPlanActivity.this, "取消成功");
                            finish();
                        } else {
                            T.showToast(OneKeyCashPlanActivity.this, "取消失败");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's error handling runs first, then the buttons are
                        // re-enabled.
                        super.onError(call, response, e);
                        setClickable(true);
                    }
                });
    }

    private void sendGetXhOrderInfoRequest(String khId, String xhOrderNo) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<CreateCashOrderBean> observable = apiService.getCashorder(khId, xhOrderNo);
        //订阅
        mOrderInfoSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CreateCashOrderBean>() {
                    @Override
                    public void call(CreateCashOrderBean costOrderBean) {
                        StyledDialog.dismissLoading(OneKeyCashPlanActivity.this);
                        // When the response is not successful nothing is shown and no message
                        // appears; mTotalprice stays -1, so pay stays refused.
                        if (costOrderBean.isSuccess()) {
                            //填充数据显示
                            bindUIView(costOrderBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(OneKeyCashPlanActivity.this);
                        // mHandler was created on the main thread, so the button reset and the
                        // no-network toast run there.
                        mHandler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Only message 0 is handled: it re-enables the buttons and shows the network error toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setClickable(true);
                    T.showToast(OneKeyCashPlanActivity.this, StringKey.NO_NET_MESSAGE);
                    break;
            }
        }
    };


    /**
     * The cancel button is toggled through clickability and the pay button through its enabled
     * state, which also changes how it is drawn.
     */
    private void setClickable(boolean is) {
        mBtnTcOrderCancel.setClickable(is);
        mBtnTcOrderPay.setEnabled(is);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending OkGo requests tagged with this activity so their callbacks do not reach a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
        // The null check covers destruction before initData has assigned the subscription.
        if (mOrderInfoSubscription != null) {
            mOrderInfoSubscription.unsubscribe();
        }
    }
}
