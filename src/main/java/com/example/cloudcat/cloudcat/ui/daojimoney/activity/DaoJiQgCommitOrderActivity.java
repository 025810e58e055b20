/*
 * Shows a purchase confirmation screen. initData reads the price and item id from the Intent,
 * reads the phone and store name from SPUtils, and registers with EventBus. Tapping rl_chooseMls
 * opens PinTuanChooseMlsActivity, and a type-0 NormalEvent posted back fills mMlsId and its label.
 * Tapping tv_commit checks both values, then sendAddDownOrder requests an order from ApiService
 * behind a loading dialog. On success it passes the order number, parsed price and type to
 * SelectPaymentActivity and closes this screen.
 */
package com.example.cloudcat.cloudcat.ui.daojimoney.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.PinTuanChooseMlsActivity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.event.NormalEvent;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.daojimoney.beans.AddDownOrderResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.hss01248.dialog.StyledDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 到店抢购，购买页面（需选择美疗师）页面
 */

public class DaoJiQgCommitOrderActivity extends BaseActivity {

    @BindView(R.id.tv_mdName)
    TextView mTvMdName;
    @BindView(R.id.tv_chooseMls)
    TextView mTvChooseMls;
    @BindView(R.id.rl_chooseMls)
    RelativeLayout mRlChooseMls;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_payPrice)
    TextView mTvPayPrice;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Id from the last type-0 NormalEvent. It stays null until one arrives, which blocks commit.
     */
    private String mMlsId;
    /**
     * Item id from the ITEM_ID extra. It is 0 when the extra is missing, which also blocks commit.
     */
    private int mIds;

    @Override
    protected int getLayout() {
        return R.layout.activity_dao_ji_qg_commit_order;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so selection events are received for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        String price = getIntent().getStringExtra("PRICE_KEY");
        mIds = getIntent().getIntExtra("ITEM_ID", 0);

        // Prefixing "" turns whatever SPUtils returns into a String for the TextView.
        String phone = "" + SPUtils.get(this, "phone_plain", "");
        String storename = "" + SPUtils.get(this, "storename", "");
        mTvPhone.setText(phone);
        mTvMdName.setText(storename);

        // With no price extra, the pay label keeps its layout text.
        if (!TextUtils.isEmpty(price)) {
            mTvPayPrice.setText("￥ " + price);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoEvent(NormalEvent event) {
        int type = event.getType();
        Log.i("mars", "PinTuanCommitActivity -丨- onInfoEvent: " + event.getId());
        // Other event types are ignored, and a later type-0 event replaces the earlier choice.
        if (type == 0) {
            mMlsId = event.getId();
            String mlsName = event.getName();
            mTvChooseMls.setText(mlsName);
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.rl_chooseMls, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_chooseMls:
                startActivity(new Intent(DaoJiQgCommitOrderActivity.this, PinTuanChooseMlsActivity.class));
                break;
            case R.id.tv_commit:
                String userid = "" + SPUtils.get(this, "userid", "");
                String mdid = "" + SPUtils.get(this, "mdid", "");

                // Both checks must pass: an id must be set, and the label must show a real choice,
                // not the 请选择美疗师 placeholder.
                if (TextUtils.isEmpty(mMlsId) || "请选择美疗师".equals(mTvChooseMls.getText().toString())) {
                    T.showToast(DaoJiQgCommitOrderActivity.this, "请选择美疗师");
                    return;
                }
                if (mIds == 0) {
                    T.showToast(DaoJiQgCommitOrderActivity.this, "商品参数异常，请重新抢购");
                    return;
                }

                // The quantity is fixed at 1 for this purchase.
                sendAddDownOrder(userid, mdid, mMlsId, mIds, 1);

                break;
            default:
                break;
        }
    }

    /**
     * 添加订单，得到订单号
     */
    private void sendAddDownOrder(String userid, String storeid, String mlsid,
                                  int ids, int pcount) {

        // The loading dialog is dismissed in both the success and the error callback.
        StyledDialog.buildLoading("生成订单中").setActivity(this).show();

        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<AddDownOrderResBean> observable = apiService.addDownOrder
                (userid, storeid, mlsid, ids, pcount);
        // The request runs on an io thread and its result is handled on the main thread, where
        // views and navigation can be touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<AddDownOrderResBean>() {
                            @Override
                            public void call(AddDownOrderResBean addDownOrderResBean) {
                                StyledDialog.dismissLoading(DaoJiQgCommitOrderActivity.this);

                                if (addDownOrderResBean.isSuccess()) {
                                    AddDownOrderResBean.DataBean dataBean =
                                            addDownOrderResBean.getData();
                                    try {
                                        Intent intent = new Intent(DaoJiQgCommitOrderActivity.this,
                                                SelectPaymentActivity.class);
                                        intent.putExtra("orderno", dataBean.getOrderno());
                                        // The price arrives as a string, so "12.50" becomes 12.5.
                                        // Text that is not a number lands in the catch and shows
                                        // 订单异常 instead of navigating.
                                        intent.putExtra("price", Double.parseDouble(dataBean.getPrice()));
                                        intent.putExtra("type", "" + dataBean.getOtype());
                                        startActivity(intent);
                                        // Closing this screen means Back from the payment screen
                                        // does not return here.
                                        finish();

                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        T.showToast(DaoJiQgCommitOrderActivity.this,
                                                "订单异常");
                                    }

                                } else {
                                    // When isSuccess is false, the server's message is shown and
                                    // the user stays on this screen.
                                    T.showToast(DaoJiQgCommitOrderActivity.this,
                                            addDownOrderResBean.getMsg());
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                StyledDialog.dismissLoading(DaoJiQgCommitOrderActivity.this);
                                // Any error delivered by the request ends here with a network
                                // message and no navigation.
                                T.showToast(DaoJiQgCommitOrderActivity.this,
                                        "网络访问错误，请检查网络设置");
                            }
                        });
    }
}
