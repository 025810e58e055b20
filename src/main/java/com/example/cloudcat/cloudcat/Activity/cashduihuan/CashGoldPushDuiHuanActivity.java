/*
 * Shows a pushed order's packages and lets the user spend gold coins against each one before
 * settling. The order arrives as a serialized TuiSongCashPopupBeans extra. Its first data entry
 * supplies the package list, the order total and the coin balance. The adapter reports each edited
 * coin amount through onCallBack, which limits it to the package's payable coins, stores it on the
 * package and refreshes the remaining total. The confirm button sums those amounts and checks them
 * against the balance. It then sends a settlement request built from the same list and, on
 * success, opens the payment screen with the amount the server returns.
 */
package com.example.cloudcat.cloudcat.Activity.cashduihuan;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Adapter.cashduihuan.CashReceiptTaoCanLvAdapter;
import com.example.cloudcat.cloudcat.Beans.TuiSongCashPopupBeans;
import com.example.cloudcat.cloudcat.Beans.cashjinbi.EndJieSuanReqBean;
import com.example.cloudcat.cloudcat.Beans.cashjinbi.EndJieSuanResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.View.MyListView;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.interfaces.OnObjectCallBack2;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.T;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CashGoldPushDuiHuanActivity extends BaseActivity implements OnObjectCallBack2<String> {


    @BindView(R.id.custom_cashPush)
    MyCustomTitle mCustomCashPush;
    @BindView(R.id.img_cashReceiptCustomer)
    ImageView mImgCashReceiptCustomer;
    @BindView(R.id.tv_cashReceiptCustomerName)
    TextView mTvCashReceiptCustomerName;
    @BindView(R.id.rl_cashReceiptCustomer)
    RelativeLayout mRlCashReceiptCustomer;
    @BindView(R.id.tv_cashReceiptTotalMoney)
    TextView mTvCashReceiptTotalMoney;
    @BindView(R.id.tv_cashReceiptTotalJinbi)
    TextView mTvCashReceiptTotalJinbi;
    @BindView(R.id.lv_cashReceiptTaoCan)
    MyListView mLvCashReceiptTaoCan;
    @BindView(R.id.btn_cashReceiptOk)
    Button mBtnCashReceiptOk;
    /**
     * The adapter gets this list instance. onCallBack writes each package's entered coins into it,
     * and both the balance check and the request read them back from here.
     */
    private List<TuiSongCashPopupBeans.DataBean.TclistBean> mTclist = new ArrayList<>();
    private CashReceiptTaoCanLvAdapter mAdapter;
    /**
     * The user's coin balance from the order; the combined coins entered may not go above it.
     */
    private int mMyjifen;
    private double mTotalprice;
    private TuiSongCashPopupBeans mTuiSongCashPopupBeans;

    @Override
    protected int getLayout() {
        return R.layout.activity_cash_gold_dui_huan;
    }

    @Override
    protected void initData() {
        mTuiSongCashPopupBeans = (TuiSongCashPopupBeans) getIntent().getSerializableExtra("DATA_BEAN_KEY");
        setCustomTitle();
        bindUiView();

        // The activity is passed as the callback, so the adapter's coin edits arrive in
        // onCallBack.
        mAdapter = new CashReceiptTaoCanLvAdapter(this, this);
        mLvCashReceiptTaoCan.setAdapter(mAdapter);
        // bindUiView has already filled the list before it is handed over here.
        mAdapter.setDataList(mTclist);

    }


    private void setCustomTitle() {
        mCustomCashPush.setTitleText("套餐金币抵扣")
                .setBackOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void bindUiView() {
        // If the extra, its data or its first entry is missing, the list stays empty and the
        // labels keep their layout text.
        if (mTuiSongCashPopupBeans != null) {
            List<TuiSongCashPopupBeans.DataBean> data1 = mTuiSongCashPopupBeans.getData();
            if (data1 != null && !data1.isEmpty()) {
                TuiSongCashPopupBeans.DataBean bean = data1.get(0);
                if (bean != null) {
                    //订单里面的套餐集合
                    mTclist.addAll(mTuiSongCashPopupBeans.getData().get(0).getTclist());
                    //订单中的信息
                    //客户的名字
                    String customerName = bean.getMlsname();
                    //订单总金额
                    mTotalprice = bean.getTotalprice();
                    //剩余金币数量
                    mMyjifen = bean.getMyjifen();
                    /////////////绑定//////////////////////////////
                    if (!TextUtils.isEmpty(customerName)) {
                        mTvCashReceiptCustomerName.setText(customerName);
                    } else {
                        // With no customer name, the literal text "null" is shown.
                        mTvCashReceiptCustomerName.setText("null");
                    }

                    mTvCashReceiptTotalMoney.setText("总计金额：" + mTotalprice);
                    mTvCashReceiptTotalJinbi.setText("剩余金币数量：" + mMyjifen);



                }
            }
        }

    }

    @OnClick(R.id.btn_cashReceiptOk)
    public void onViewClicked() {
        //判断使用金币是否超过现有金币
        //计算用户输入的抵扣金币
        int dikouJinbiTotal = 0;
        // Adds up the coins entered for every package, e.g. 30 + 20 gives 50, to check against the
        // balance.
        for (int x = 0; x < mTclist.size(); x++) {

            dikouJinbiTotal += mTclist.get(x).getInputgold();
        }
        // Spending exactly the whole balance is allowed.
        if (mMyjifen >= dikouJinbiTotal) {

            // Disables the button so it can't be sent twice. Each failure path below turns it back
            // on.
            mBtnCashReceiptOk.setClickable(false);
            StyledDialog.buildLoading("请求支付中···").setActivity(this).show();
            // Building the request reads getData().get(0). Any exception there, or while sending,
            // closes the loading dialog and re-enables the button.
            try {
                //调用结算接口
                sendPostEndJie(getEndJieBean());
            } catch (Exception e) {
                e.printStackTrace();
                StyledDialog.dismissLoading(this);
                mBtnCashReceiptOk.setClickable(true);
                T.showToast(CashGoldPushDuiHuanActivity.this, "服务器数据异常，请重试");

            }

        } else {
            mBtnCashReceiptOk.setClickable(true);
            Toast.makeText(CashGoldPushDuiHuanActivity.this, "金币余额不足", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 用户输入金币后回调
     *
     * @param dkJinBi  抵扣的金币
     * @param view
     * @param position
     */
    @Override
    public void onCallBack(String dkJinBi, View view, int position) {
        Log.i("mars", "CashGoldPushDuiHuanActivity -丨- onCallBack: " + position);
        // paygold is the most coins this package can take.
        int jinbi = mTclist.get(position).getPaygold();
        try {
            int inputgold;
            if (!TextUtils.isEmpty(dkJinBi)) {
                // Input that is not a number throws NumberFormatException, caught below, and the
                // package keeps its earlier stored amount.
                inputgold = Integer.parseInt(dkJinBi);
            } else {
                inputgold = 0;
            }
            // Over the limit, the field shows an error and the package counts as 0 coins, e.g. a
            // paygold of 100 with an entry of 150 stores 0.
            if (inputgold > jinbi) {
                ((EditText) view).setError("最高可抵扣" + jinbi + "金币");
                mTclist.get(position).setInputgold(0);
            } else {
                mTclist.get(position).setInputgold(inputgold);
            }
            //计算用户输入的抵扣金币
            int count = 0;
            for (int x = 0; x < mTclist.size(); x++) {

                count += mTclist.get(x).getInputgold();
            }
            // Shows the order total minus all coins entered, e.g. 200.0 with 30 and 20 entered
            // shows 150.0. The coins are subtracted straight from the money amount.
            mTvCashReceiptTotalMoney.setText("总计金额：" + (mTotalprice - count));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.i("mars", "CashGoldPushDuiHuanActivity -丨- onCallBack === NumberFormatException");
        }
    }

    private void sendPostEndJie(EndJieSuanReqBean endJieSuanReqBean) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<EndJieSuanResBean> observable = apiService.postEndJie(endJieSuanReqBean);
        // The request runs on an IO thread and its result comes back on the main thread, where the
        // views are updated.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EndJieSuanResBean>() {
                    @Override
                    public void call(EndJieSuanResBean xjBean) {

                        StyledDialog.dismissLoading(CashGoldPushDuiHuanActivity.this);
                        // On success, the price passed on is the server's data value, not the
                        // figure shown on this screen.
                        if (xjBean.isSuccess()) {
                            //结算成功，跳转到下一个页面
                            //需要orderno，
                            //最终需要支付多少钱
                            Intent intent = new Intent(CashGoldPushDuiHuanActivity.this, SelectPaymentActivity.class);
                            // The order number comes from the first data entry, the same one
                            // bindUiView read.
                            intent.putExtra("orderno", mTuiSongCashPopupBeans.getData().get(0).getXhorderno());
                            intent.putExtra("price", xjBean.getData());
                            intent.putExtra("type", "1");
                            startActivity(intent);
                            finish();
                        } else {
                            // On an unsuccessful result the screen stays open and the button works
                            // again.
                            mBtnCashReceiptOk.setClickable(true);
                            Toast.makeText(CashGoldPushDuiHuanActivity.this, "请求延迟，请重试···", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mBtnCashReceiptOk.setClickable(true);
                        StyledDialog.dismissLoading(CashGoldPushDuiHuanActivity.this);
                        Log.e("mars", "MeiLShi/GetEndJie : ", throwable);
                        /**客户端链接服务器异常*/
                        Toast.makeText(CashGoldPushDuiHuanActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取结算的Bean
     *
     * @return 返回结算的json实体对象
     */
    private EndJieSuanReqBean getEndJieBean() {
        // Recomputed from the list, so the total always equals the sum of the per-package amounts
        // in the request.
        int dikouJinbiTotal = 0;
        for (int x = 0; x < mTclist.size(); x++) {

            dikouJinbiTotal += mTclist.get(x).getInputgold();
        }


        EndJieSuanReqBean endJie = new EndJieSuanReqBean();

        List<EndJieSuanReqBean.XjtcmodelBean> xjtcmodelBeanList = new ArrayList<>();
        TuiSongCashPopupBeans.DataBean dataBean = mTuiSongCashPopupBeans.getData().get(0);
        //订单号码
        endJie.setOrderno(dataBean.getXhorderno());
        //总计抵扣的金币
        endJie.setTotaljinbi(dikouJinbiTotal);
        //抵扣信息
        for (int x = 0; x < mTclist.size(); x++) {
            EndJieSuanReqBean.XjtcmodelBean xjtcmodelBean = new EndJieSuanReqBean.XjtcmodelBean();
            TuiSongCashPopupBeans.DataBean.TclistBean tclistBean = mTclist.get(x);
            //每个套餐的抵扣金币
            xjtcmodelBean.setDkjb(tclistBean.getInputgold());
            //每个套餐的id
            xjtcmodelBean.setTcid(tclistBean.getTcid());
            xjtcmodelBeanList.add(xjtcmodelBean);
        }
        endJie.setXjtcmodel(xjtcmodelBeanList);

        return endJie;
    }
}
