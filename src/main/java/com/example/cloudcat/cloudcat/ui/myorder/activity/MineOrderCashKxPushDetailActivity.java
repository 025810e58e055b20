/*
 * Shows one pending order, fetched from the server by the order number in the launching intent,
 * and lets the user cancel it or go on to payment. initData reads the intent extras, picks which
 * action buttons show, attaches the list adapter and then sends the info request. The response
 * fills the text views and the item list through bindUiView, which also stores the price and sets
 * mDetailLoaded. onViewClicked reads those fields, so payment only goes ahead after that binding
 * has run. Both network calls report failure by posting CONNECT_ERROR to mHandler, which closes
 * the loading dialog and shows a network error toast.
 */
package com.example.cloudcat.cloudcat.ui.myorder.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.DividerListItemDecoration;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.myorder.adapter.KxCashOrderRvAdapter;
import com.example.cloudcat.cloudcat.ui.myorder.beans.GetKxCashOrderInfoResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.hss01248.dialog.StyledDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *我的->订单-》 卡项-》 待支付
 */
public class MineOrderCashKxPushDetailActivity extends BaseActivity {

    @BindView(R.id.tv_obligationAddress)                    //地址
            TextView mTvObligationAddress;
    @BindView(R.id.rl_obligationAddress)
    RelativeLayout mRlObligationAddress;
    @BindView(R.id.tv_kxOrderNum)
    TextView mTvKxOrderNum;  //订单编号
    @BindView(R.id.tv_kxOrderMlsName)
    TextView mTvKxOrderMlsName;  //美疗师
    @BindView(R.id.tv_kxOrderMlsPhone)
    TextView mTvKxOrderMlsPhone;
    @BindView(R.id.tv_kxOrderTime)
    TextView mTvKxOrderTime;
    @BindView(R.id.rv_kxConstant)
    RecyclerView mRvKxConstant;

    @BindView(R.id.tv_kxOrderMoney)
    TextView mTvKxOrderMoney;    //总计金额
    @BindView(R.id.btn_kxOrderCancel)
    Button mBtnKxOrderCancel;   //取消订单
    @BindView(R.id.btn_kxOrderPayNow)
    Button mBtnKxOrderPayNow;   //立即支付
    @BindView(R.id.ll_kxOrder1)
    LinearLayout mLlKxOrder1;
    @BindView(R.id.btn_kxOrderQueRen)
    Button mBtnKxOrderQueRen;   //确认
    @BindView(R.id.ll_kxOrder2)
    LinearLayout mLlKxOrder2;
    @BindView(R.id.tv_kxOrderAddress)   //地址
    TextView mTvKxOrderAddress;



    private String mOrderno;  //订单编号
    private String mMlstel;
    private double mTotalprice;
    /**
     * Set only at the end of bindUiView, after every view and field is filled. The pay branch
     * checks it, so mTotalprice and the adapter hold response data before payment starts.
     */
    private boolean mDetailLoaded;
    private KxCashOrderRvAdapter mAdapter;


    @Override
    protected int getLayout() {
        return R.layout.activity_mine_order_kx_push_detail;
    }

    @Override
    protected void initData() {
        // The second button row is hidden in every case; only mLlKxOrder1 changes with the launch
        // type below.
        mLlKxOrder2.setVisibility(View.GONE);
        mOrderno = getIntent().getStringExtra("ORDER_KEY");
        // When the extra is missing this is -1, which matches no branch, so the row keeps the
        // visibility set in the layout. Type 4 hides the row but keeps its space (INVISIBLE), 1
        // shows it, and 100 shows it with only the cancel button hidden, so just pay is left.
        int type = getIntent().getIntExtra("TYPE_KEY", -1);
        if (type == 4) {
            mLlKxOrder1.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            mLlKxOrder1.setVisibility(View.VISIBLE);
        } else if (type == 100) {
            mBtnKxOrderCancel.setVisibility(View.INVISIBLE);
            mLlKxOrder1.setVisibility(View.VISIBLE);
        }
        // The adapter is created before the request is sent, because bindUiView hands the item
        // list to mAdapter and needs that field already set.
        setRvAdpater();
        sendGetKxcashOrderInfo(mOrderno);
    }


    private void setRvAdpater() {
        mAdapter = new KxCashOrderRvAdapter(this);
        mRvKxConstant.setLayoutManager(new LinearLayoutManager(this));
        mRvKxConstant.addItemDecoration(new DividerListItemDecoration(this));
        mRvKxConstant.setAdapter(mAdapter);

    }

    //绑定页面信息：订单、美疗师、金额、地址等
    private void bindUiView(GetKxCashOrderInfoResBean orderInfoResBean) {
        // Only the first entry of the data list is read. The order number shown comes from the
        // intent, not from this entry.
        GetKxCashOrderInfoResBean.DataBean dataBean = orderInfoResBean.getData().get(0);
        String mlsname = dataBean.getUname();
        mMlstel = dataBean.getTelphone();
        // Kept as a field for the pay button. Until the response arrives the pay button does
        // nothing.
        mTotalprice = dataBean.getTotalprice();
        String fuwutime = dataBean.getKdtime();
        mTvKxOrderNum.setText(mOrderno);
        mTvKxOrderMlsPhone.setText(mMlstel);
        mTvKxOrderMlsName.setText(mlsname);
        mTvKxOrderTime.setText(fuwutime);
        //设置总计金额
        mTvKxOrderMoney.setText("总计金额：" + mTotalprice + "元");
        mAdapter.setTclistBeanList(dataBean.getKxtclist());   //设置条目
        //设置地址
        mTvKxOrderAddress.setText("" + SPUtils.get(this, "saddress", ""));
        mDetailLoaded = true;
    }



    @OnClick({R.id.btn_kxOrderCancel, R.id.btn_kxOrderPayNow, R.id.btn_kxOrderQueRen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_kxOrderCancel:  //取消订单
                final AlertDialog alert = new AlertDialog.Builder(MineOrderCashKxPushDetailActivity.this).create();
                // show() comes before setContentView, so the dialog's own layout is already in
                // place and does not replace the custom delete_dialog view. The background is then
                // made transparent so only that layout is visible.
                alert.show();
                alert.getWindow().setContentView(R.layout.delete_dialog);
                Window win = alert.getWindow();
                win.setBackgroundDrawableResource(android.R.color.transparent);
                win.findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });
                TextView delete_content = (TextView) win.findViewById(R.id.cart_delete_content);
                delete_content.setText("您确定取消订单吗");
                win.findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request runs on its own. The dialog closes right away, and the
                        // outcome is reported by the toast in sendCancelKxOrder.
                        sendCancelKxOrder(mOrderno);
                        alert.dismiss();
                    }
                });
                break;
            case R.id.btn_kxOrderPayNow:   //立即支付
                // Taps made before the order info is bound are ignored; without this check the
                // payment screen would receive the default price of 0.0.
                if (!mDetailLoaded) {
                    break;
                }
                Intent intent = new Intent(MineOrderCashKxPushDetailActivity.this, SelectPaymentActivity.class);
                intent.putExtra("type", "kx_receipt_pay");    //订单类型
                intent.putExtra("price", mTotalprice);
                intent.putExtra("orderno", mOrderno);
                startActivity(intent);
                // This screen closes when it hands over to SelectPaymentActivity, so going back
                // from payment does not return to this pending-order page.
                finish();
                break;
            case R.id.btn_kxOrderQueRen:
                //不需要处理
                break;
        }
    }

    //获取卡项订单信息
    private void sendGetKxcashOrderInfo(String orderno) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetKxCashOrderInfoResBean> observable = apiService.getkxCashOrderInfo(orderno);
        // The network call runs on the io scheduler and both callbacks run on the main thread, so
        // bindUiView can touch views directly. A response whose isSuccess is false is dropped
        // without notice, which leaves mDetailLoaded false and the pay button inert.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<GetKxCashOrderInfoResBean>() {
                    @Override
                    public void call(GetKxCashOrderInfoResBean getKxCashOrderInfoResBean) {
                        if (getKxCashOrderInfoResBean.isSuccess()) {
                            bindUiView(getKxCashOrderInfoResBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mHandler.sendEmptyMessage(CONNECT_ERROR);
                    }

                });
    }

    //取消订单
    private void sendCancelKxOrder(String orderno) {
        // This loading dialog is closed either by the success callback or by the CONNECT_ERROR
        // handler.
        StyledDialog.buildLoading("取消订单中").setActivity(this).show();
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = apiService.cancelKxOrderState(orderno);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {
                        StyledDialog.dismissLoading(MineOrderCashKxPushDetailActivity.this);
                        // The server message is shown whatever the outcome. The screen closes only
                        // when the cancel succeeded, so a refused cancel leaves the order on
                        // screen.
                        T.showToast(MineOrderCashKxPushDetailActivity.this, normalResponseBean.getMsg());
                        if (normalResponseBean.isSuccess()) {
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mHandler.sendEmptyMessage(CONNECT_ERROR);
                    }
                });
    }

    private static final int CONNECT_ERROR = 0;
    /**
     * The handler is created along with the activity on the main thread, so it handles messages on
     * the main looper. It also dismisses the loading dialog, which only the cancel request opens.
     * Returning true marks the message as handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case CONNECT_ERROR:
                    StyledDialog.dismissLoading(MineOrderCashKxPushDetailActivity.this);
                    T.showToast(MineOrderCashKxPushDetailActivity.this, "网络访问错误，请检查网络设置");
                    break;
            }
            return true;
        }
    });
}
