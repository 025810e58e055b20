/*
 * Fills an order-detail screen from a GetKxOrderListResBean.DataBean passed in the launching
 * intent, and handles the screen's call, message, cancel and pay-now actions. initData runs first
 * and stores the bean, then bindUiView copies its fields into the bound views and picks which
 * button group is visible from the order state. Cancelling asks for confirmation in a custom
 * dialog, then sends a cancel request on an IO thread and handles the reply on the main thread.
 * Network errors are passed to mHandler, which closes the loading dialog and shows an error toast.
 */
package com.example.cloudcat.cloudcat.ui.myorder.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.myorder.beans.GetKxOrderListResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.Utils;
import com.hss01248.dialog.StyledDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 订单详情界面
 */

public class MineOrderCashKxDetailActivity extends BaseActivity {
    @BindView(R.id.tv_obligationAddress)
    TextView mTvObligationAddress;
    @BindView(R.id.rl_obligationAddress)
    RelativeLayout mRlObligationAddress;
    @BindView(R.id.tv_kxOrderNum)
    TextView mTvKxOrderNum;
    @BindView(R.id.tv_kxOrderMlsName)
    TextView mTvKxOrderMlsName;
    @BindView(R.id.tv_kxOrderMlsPhone)
    TextView mTvKxOrderMlsPhone;
    @BindView(R.id.img_kxOrderCallPhone)
    ImageView mImgKxOrderCallPhone;
    @BindView(R.id.img_kxOrderSendMessage)
    ImageView mImgKxOrderSendMessage;
    @BindView(R.id.tv_kxOrderTime)
    TextView mTvKxOrderTime;
    @BindView(R.id.tv_kxOrderCardName)
    TextView mTvKxOrderCardName;
    @BindView(R.id.tv_kxOrderMoney)
    TextView mTvKxOrderMoney;
    @BindView(R.id.btn_kxOrderCancel)
    Button mBtnKxOrderCancel;
    @BindView(R.id.btn_kxOrderPayNow)
    Button mBtnKxOrderPayNow;
    /**
     * mLlKxOrder1 and mLlKxOrder2 are shown or hidden by bindUiView according to the order state.
     */
    @BindView(R.id.ll_kxOrder1)
    LinearLayout mLlKxOrder1;
    @BindView(R.id.btn_kxOrderQueRen)
    Button mBtnKxOrderQueRen;
    @BindView(R.id.ll_kxOrder2)
    LinearLayout mLlKxOrder2;
    /**
     * Set once in initData from the intent extra; the click handlers read the phone number and
     * order number from it.
     */
    private GetKxOrderListResBean.DataBean mDataBean;
    /**
     * Cached by bindUiView so the pay-now intent can send it without reading the bean again.
     */
    private String mOrderno;
    /**
     * Also cached for the pay-now intent, which passes it on as a double under the "price" key.
     */
    private double mTotalprice;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_order_kx_detail;
    }

    /**
     * Precondition: the starting intent must carry a serialized DataBean under DATA_BEAN_KEY,
     * because bindUiView reads its fields without a null check.
     */
    @Override
    protected void initData() {
        //1.从intent中拿到bean
        mDataBean = (GetKxOrderListResBean.DataBean) getIntent().getSerializableExtra("DATA_BEAN_KEY");
        //进行ui绑定
        bindUiView();
    }

    /**
     * Reads every display field from mDataBean, then writes them into the views. The total is a
     * double joined to text, so it keeps Java's default form: a total of 88 shows as 88.0 followed
     * by the unit.
     */
    private void bindUiView() {
        //订单号
        mOrderno = mDataBean.getOrderno();
        //套餐名称
        String tcname = mDataBean.getTcname();
        //姓名
        String mlsname = mDataBean.getMlsname();
        //手机号
        String mlstel = mDataBean.getMlstel();
        //订单总金额
        mTotalprice = mDataBean.getTotalprice();
        //服务时间
        String fuwutime = mDataBean.getFuwutime();
        //订单状态
        int state = mDataBean.getState();
        //紧接着进行数据绑定
        //订单号
        mTvKxOrderNum.setText(mOrderno);
        //套餐名称
        mTvKxOrderCardName.setText(tcname);
        //手机号
        mTvKxOrderMlsPhone.setText(mlstel);
        //姓名
        mTvKxOrderMlsName.setText(mlsname);
        //服务时间
        mTvKxOrderTime.setText(fuwutime);
        //总金额
        mTvKxOrderMoney.setText("总计金额：" + mTotalprice + "元");
        //对订单状态进行一个判断，根据不同的状态显示不同的ui
        if (state == 1) {
            // State 1 is the only case that shows ll_kxOrder1; every other state, including 4,
            // hides both containers.
            mLlKxOrder2.setVisibility(View.GONE);
            mLlKxOrder1.setVisibility(View.VISIBLE);
        } else if (state == 4) {
            mLlKxOrder1.setVisibility(View.GONE);
            mLlKxOrder2.setVisibility(View.GONE);
        } else {
            mLlKxOrder1.setVisibility(View.GONE);
            mLlKxOrder2.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves all five listed ids and branches on the id of the clicked view.
     */
    @OnClick({R.id.img_kxOrderCallPhone, R.id.img_kxOrderSendMessage, R.id.btn_kxOrderCancel, R.id.btn_kxOrderPayNow, R.id.btn_kxOrderQueRen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_kxOrderCallPhone:
                //拨打电话
                if (mDataBean != null) {
                    // The null check means a missing bean does nothing here instead of throwing.
                    Utils.callTelphone(mDataBean.getMlstel(), this);
                }
                break;
            case R.id.img_kxOrderSendMessage:
                //发送短信
                if (mDataBean != null) {
                    Utils.sendMessage(mDataBean.getMlstel(), "", this);
                }
                break;
            case R.id.btn_kxOrderCancel:
                //取消订单操作
                final AlertDialog alert = new AlertDialog.Builder(this).create();
                // The dialog is shown before its window content is replaced, so the custom
                // delete_dialog layout takes the place of the default alert content.
                alert.show();
                alert.getWindow().setContentView(R.layout.delete_dialog);
                alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                TextView textTips = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
                textTips.setText("您确定取消订单吗");
                alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is asynchronous, so the dialog closes at once and
                        // sendCancelKxOrder's own loading dialog covers the wait.
                        sendCancelKxOrder(mDataBean.getOrderno());
                        alert.dismiss();
                    }
                });
                break;
            case R.id.btn_kxOrderPayNow:
                // 立即支付 跳转到SelectPaymentActivity
                Intent intent = new Intent(this, SelectPaymentActivity.class);
                // SelectPaymentActivity reads these three extras: the "kx_pay" type, the cached
                // total and the order number.
                intent.putExtra("type", "kx_pay");
                intent.putExtra("price", mTotalprice);
                intent.putExtra("orderno", mOrderno);
                startActivity(intent);
                // Finishing here takes the detail screen off the back stack, so leaving the
                // payment screen does not return to it.
                finish();
                break;
        }
    }

    /**
     * 取消订单
     * @param orderno 订单号
     */
    private void sendCancelKxOrder(String orderno) {
        //出现一个加载框
        StyledDialog.buildLoading("取消订单中").setActivity(this).show();
        // The loading dialog shown above stays open until one of the two callbacks below dismisses
        // it.
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = apiService.cancelKxOrderState(orderno);
        // The request runs on an IO thread, and observeOn moves both callbacks to the main thread
        // so they can touch dialogs and toasts.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {
                        StyledDialog.dismissLoading(MineOrderCashKxDetailActivity.this);
                        T.showToast(MineOrderCashKxDetailActivity.this, normalResponseBean.getMsg());
                        // The server message is always shown, but the screen closes only when the
                        // server reports success; after a failure the user stays on the order.
                        if (normalResponseBean.isSuccess()) {
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors go through mHandler with what = 0, which is the only code its
                        // callback handles.
                        mHandler.sendEmptyMessage(0);
                    }
                });
    }


    /**
     * Handles error messages from the cancel request: it dismisses the loading dialog and shows a
     * network-error toast.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    StyledDialog.dismissLoading(MineOrderCashKxDetailActivity.this);
                    T.showToast(MineOrderCashKxDetailActivity.this, "网络访问错误，请检查网络设置");

                    break;
            }
            // Returning true marks every message as handled, including values of what other than
            // 0.
            return true;
        }
    });
}
