/*
 * Shows a full-screen pop-up for a pushed cash order, using the khid and xhorderno passed in the
 * launching Intent. Two requests run in parallel from onCreate. An OkGo request fills the order
 * summary and stores it in mTuiSongCashPopupBeans. A Retrofit/RxJava request loads the reward
 * option list and stores its isAdd value in mIsAdd. The confirm button reads both fields. Order
 * type 10 shows a confirmation dialog and closes. Otherwise the button either opens
 * CashGoldPushDuiHuanActivity with the order bean, or posts the selected reward ids and continues
 * to SelectPaymentActivity.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.cashduihuan.CashGoldPushDuiHuanActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.TuiSongCashPopupWindowAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.TuiSongCashThreeAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.TuiSongCashTwoAdapter;
import com.example.cloudcat.cloudcat.Beans.TuiSongCashPopupBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyListView;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.dashang.adapter.RootDaShangRvAdapter;
import com.example.cloudcat.cloudcat.ui.dashang.beans.AddPackageARewardReqBean;
import com.example.cloudcat.cloudcat.ui.dashang.beans.AddPackageARewardResBean;
import com.example.cloudcat.cloudcat.ui.dashang.beans.GetPackageARewardListResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lzy.okgo.OkGo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TuiSongCashPopupWindowActivity extends FragmentActivity {

    private TextView mCashMoney;
    private TextView mCashName;
    private TextView mCashPriceAll;
    private CircleImageView mCircleImageView;
    private ImageView mCashImage1;
    private ImageView mCashImage2;
    private ImageView mCashImage3;
    private ImageView mCashImage4;
    private ImageView mCashImage5;
    private Button mPushButton;
    private MyListView mCashListViewOne;
    private MyListView mCashListViewTwo;
    private MyListView mCashListViewThree;
    /**
     * Backing list shared with the first list adapter; initData refills this same instance in
     * place and then notifies the adapter, so the list object must never be replaced.
     */
    List<TuiSongCashPopupBeans.DataBean.TclistBean> mList1 = new ArrayList<>();
    private TuiSongCashPopupWindowAdapter mTuiSongCashPopupWindowAdapter;
    private TuiSongCashTwoAdapter mTuiSongCashTwoAdapter;
    private TuiSongCashThreeAdapter mTuiSongCashThreeAdapter;
    private String khid;
    private String xhorderno;
    /**
     * Taken from the first data element's total price once initData succeeds; it is used only for
     * the two price labels.
     */
    private Double money;
    /**
     * Stays null until the summary request succeeds with at least one data element; the click
     * handler treats null as "order info not loaded".
     */
    private TuiSongCashPopupBeans mTuiSongCashPopupBeans;
    private RecyclerView mRvCashDashang;
    private RootDaShangRvAdapter mAdapter;
    /**
     * -2 means the reward list has not answered yet, or it failed. -1 comes from the server and
     * means the list is hidden. 0 and 1 send the button to reward submission; any other value
     * makes a non-type-10 click do nothing.
     */
    private int mIsAdd = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_popup_window);
        // Hides the status bar so the pop-up layout covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        khid = intent.getStringExtra("khid");
        xhorderno = intent.getStringExtra("xhorderno");
        // initViews must run first because both request callbacks write to the views it looks up.
        initViews();
        initData();
        initListeners();
        // mAdapter must exist before the reward request, whose success callback calls setIsAdd and
        // setDateBeanList on it.
        mAdapter = new RootDaShangRvAdapter(this);
        mRvCashDashang.setAdapter(mAdapter);
        // Type 1 matches the type that getAddPackageARewardResBean later sends with the selected
        // ids.
        sendGetPackageARewardList(xhorderno,1);
        // initData's success callback notifies this adapter; that works because the response is
        // delivered on the main thread after onCreate has returned.
        mTuiSongCashPopupWindowAdapter = new TuiSongCashPopupWindowAdapter(mList1, TuiSongCashPopupWindowActivity.this);
        mCashListViewOne.setAdapter(mTuiSongCashPopupWindowAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the summary request tagged with this activity, so its callback does not update
        // views of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    private void initViews() {
        mCashImage1 = (ImageView) findViewById(R.id.Cash_Image1);
        mCashImage2 = (ImageView) findViewById(R.id.Cash_Image2);
        mCashImage3 = (ImageView) findViewById(R.id.Cash_Image3);
        mCashImage4 = (ImageView) findViewById(R.id.Cash_Image4);
        mCashImage5 = (ImageView) findViewById(R.id.Cash_Image5);
        mCashMoney = (TextView) findViewById(R.id.Cash_Money);
        mCircleImageView = (CircleImageView) findViewById(R.id.Cash_imageView);
        mCashName = (TextView) findViewById(R.id.Cash_Name);
        mCashListViewOne = (MyListView) findViewById(R.id.Cash_ListViewOne);
        mCashListViewTwo = (MyListView) findViewById(R.id.Cash_ListViewTwo);
        mCashListViewThree = (MyListView) findViewById(R.id.Cash_ListViewThree);
        mCashPriceAll = (TextView) findViewById(R.id.Cash_PriceAll);
        mPushButton = (Button) findViewById(R.id.Push_Button);
        mRvCashDashang = (RecyclerView) findViewById(R.id.rv_cashDashang);
        // Vertical list with divider lines between reward rows.
        mRvCashDashang.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL,false));
        mRvCashDashang.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

    }

    /**
     * Loads the reward options for an order. On success it records isAdd in mIsAdd before handing
     * data to the adapter, so the button sees 0 or 1 only once the adapter holds data. A server
     * failure or network error hides the list and leaves mIsAdd at -2, which sends the button to
     * the exchange screen.
     */
    private void sendGetPackageARewardList(String order,int type) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetPackageARewardListResBean> observable = apiService.getPackageARewardList(order, type);
        // Runs the call on the IO scheduler and delivers the result on the main thread, so the
        // callbacks can change views directly.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPackageARewardListResBean>() {
                    @Override
                    public void call(GetPackageARewardListResBean bean) {
                        if (bean.isSuccess()) {
                            GetPackageARewardListResBean.DataBean dataBean = bean.getData();
                            int isAdd = dataBean.getIsAdd();
                            mIsAdd = isAdd;
                            // -1 means the order has no reward step, so the list is hidden and the
                            // adapter is left empty.
                            if (isAdd == -1) {
                                mRvCashDashang.setVisibility(View.GONE);
                            } else {
                                mAdapter.setIsAdd(isAdd);
                                mAdapter.setDateBeanList(dataBean);
                            }
                        } else {
                            T.showToast(TuiSongCashPopupWindowActivity.this, bean.getMsg());
                            mRvCashDashang.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.showToast(TuiSongCashPopupWindowActivity.this, "网络访问错误，请检查网络设置");
                        mRvCashDashang.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Submits the chosen reward ids. On success it reads the returned price string as a double;
     * for example "12.5" opens SelectPaymentActivity with price 12.5, and then this screen
     * finishes.
     */
    private void sendAddPackageAReward(AddPackageARewardReqBean bean) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<AddPackageARewardResBean> observable = apiService.addPackageAReward(bean);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddPackageARewardResBean>() {
                    @Override
                    public void call(AddPackageARewardResBean bean) {
                        if (bean.isSuccess()) {
                            // Both an empty order number and a negative price, such as "-1", fall
                            // to the abnormal-order toast and keep this screen open.
                            if (!TextUtils.isEmpty(xhorderno)&& Double.parseDouble(bean.getData().getPrice())>=0){
                                Intent intent = new Intent(TuiSongCashPopupWindowActivity.this, SelectPaymentActivity.class);
                                intent.putExtra("orderno",xhorderno);
                                intent.putExtra("price",Double.parseDouble(bean.getData().getPrice()));
                                // Type is passed as the string "1" here, while the request bean
                                // uses the int 1.
                                intent.putExtra("type","1");
                                startActivity(intent);
                                finish();
                            }else { //状态异常
                                Toast.makeText(TuiSongCashPopupWindowActivity.this, "该订单异常，请重新下单", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            T.showToast(TuiSongCashPopupWindowActivity.this, bean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.showToast(TuiSongCashPopupWindowActivity.this, "网络访问错误，请检查网络设置");
                    }
                });
    }

    /**
     * Builds the reward request from the adapter's data, which is a list of groups where each
     * group is a list of options. It collects the ids of options whose selected flag is 1. The
     * request is sent only when the number of collected ids equals the number of groups. For
     * example, with 3 groups and selections in only 2, 2 != 3 gives the "choose an amount" toast.
     */
    private void getAddPackageARewardResBean(){
        AddPackageARewardReqBean bean = new AddPackageARewardReqBean();//bean 请求外网后台赏钱ID参数
        bean.setOrderno(xhorderno);
        bean.setType(1);
        // Reached only when mIsAdd is 0 or 1, which the list callback sets in the same step that
        // gives this data to the adapter.
        GetPackageARewardListResBean.DataBean dateBean = mAdapter.getDateBean();
        Log.i("mars", "ObligationActivity -丨- getAddPackageARewardResBean: "+dateBean);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < dateBean.getList().size(); i++) {
            for (int j = 0; j < dateBean.getList().get(i).size(); j++) {
                GetPackageARewardListResBean.DataBean.ListBean listBean = dateBean.getList().get(i).get(j);
                if (listBean.getSelected()==1){
                    ids.add(listBean.getIds());
                }
            }
        }
        // Compares counts only: one selected id is expected per group.
        if (ids.size() != dateBean.getList().size()){
            T.showToast(this,"请选择打赏金额");
        }else {
            bean.setIdslist(ids);
            Log.i("mars", "ObligationActivity -丨- getAddPackageARewardResBean: "+ids.toArray().toString());
            sendAddPackageAReward(bean);
        }
    }

    /**
     * Fetches the order summary. Only the first data element is shown, and mTuiSongCashPopupBeans
     * is set only on a successful response that has data.
     */
    private void initData() {

        // Tagged with the activity so onDestroy can cancel it; khid and xhorderno come straight
        // from the Intent.
        OkGo.get(UrlContant.GetCashorderModel_user).tag(this)
                .params("khid",khid)
                .params("xhorderno",xhorderno)

                .execute(new CustomCallBackNoLoading<TuiSongCashPopupBeans>(this) {
                    @Override
                    public void onSuccess(TuiSongCashPopupBeans tuiSongCashPopupBeans, Call call, Response response) {
                        if (tuiSongCashPopupBeans.isSuccess()) {
                            if (tuiSongCashPopupBeans.getData() != null && tuiSongCashPopupBeans.getData().size() > 0) {
                                mTuiSongCashPopupBeans = tuiSongCashPopupBeans;
                                // A null tclist leaves the previous rows in place rather than
                                // clearing them.
                                if (tuiSongCashPopupBeans.getData().get(0).getTclist() != null) {
                                    mList1.clear();
                                    mList1.addAll(tuiSongCashPopupBeans.getData().get(0).getTclist());
                                    mTuiSongCashPopupWindowAdapter.notifyDataSetChanged();
                                }
                                Glide.with(TuiSongCashPopupWindowActivity.this).load(tuiSongCashPopupBeans.getData().get(0).getMlsface()).into(mCircleImageView);
                                // For a total of 88.0, the labels read "RMB:88.0" and "88.0元".
                                money = tuiSongCashPopupBeans.getData().get(0).getTotalprice();
                                mCashMoney.setText("RMB:" + String.valueOf(money));
                                mCashName.setText(tuiSongCashPopupBeans.getData().get(0).getMlsname());
                                mCashPriceAll.setText(String.valueOf(money) + "元");

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // After an error mTuiSongCashPopupBeans stays null, so a later click shows
                        // the load-failure toast instead of continuing.
                        super.onError(call, response, e);
                        Toast.makeText(TuiSongCashPopupWindowActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Wires the confirm button. Its branch depends on which of the two parallel requests have
     * already answered.
     */
    private void initListeners() {
        //确定按键事件：
        mPushButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Null means the summary has not loaded or failed, so no branch can run.
                if (mTuiSongCashPopupBeans!=null){
                    // Type 10 skips the reward and exchange flow entirely and only confirms.
                    if (mTuiSongCashPopupBeans.getData().get(0).getType() != 10){
                        // With no reward step, or the reward list still unknown or failed, the
                        // whole order bean is handed to the exchange screen.
                        if (mIsAdd == -1 || mIsAdd == -2) {
                            Intent intent = new Intent(TuiSongCashPopupWindowActivity.this, CashGoldPushDuiHuanActivity.class);
                            intent.putExtra("DATA_BEAN_KEY", mTuiSongCashPopupBeans);
                            startActivity(intent);
                            finish();
                        } else if (mIsAdd == 1||mIsAdd == 0){
                            getAddPackageARewardResBean();
                        }
                    }else {
                        // Both dialog buttons do the same thing: dismiss the loading view and
                        // close this screen.
                        StyledDialog.buildIosAlert("确认成功", "请在'我的订单-品项-已完成'中查看", new MyDialogListener() {
                            @Override
                            public void onFirst() {
                                StyledDialog.dismissLoading(TuiSongCashPopupWindowActivity.this);
                                finish();
                            }

                            @Override
                            public void onSecond() {
                                StyledDialog.dismissLoading(TuiSongCashPopupWindowActivity.this);
                                finish();
                            }

                        }).setActivity(TuiSongCashPopupWindowActivity.this).show();
                    }
                }else {
                    T.showToast(TuiSongCashPopupWindowActivity.this,"获取订单信息失败");
                }


            }
        });

    }
}
