/*
 * Runs an order-confirmation screen. initData reads the product or cart selection from the
 * launching Intent, fetches the user's gold balance, and, depending on flag, posts to an
 * order-preview endpoint; the response fills mDataBeanList, priceAll, oid, mExpressprice and
 * mIsExpress. The item adapter reports per-item gold input through onCallBack, which checks it,
 * stores it on the item and redraws the total from getDikouJinbiTotal. The save button uploads the
 * order through Retrofit/RxJava, then marks it deducted, opens SelectPaymentActivity, or updates
 * the deduction state first; the flag-3 button runs lijiduihuan and then setUpdatedikouorderState.
 * Submission needs a teacher from SelectTeacherActivity (request 2) and, where delivery applies,
 * an address id delivered by AddressEvent.
 */
package com.example.cloudcat.cloudcat.ui.confirmOrderNew.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.addressmanager.AddressManagerNewActivity;
import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectTeacherActivity;
import com.example.cloudcat.cloudcat.Beans.ConfirmAnOrderActivityBeans;
import com.example.cloudcat.cloudcat.Beans.ConfirmAnOrderBeans;
import com.example.cloudcat.cloudcat.Beans.ConfirmAnOrderDiKouBeans;
import com.example.cloudcat.cloudcat.Beans.ConfirmOrderBeans;
import com.example.cloudcat.cloudcat.Beans.GoldRequestBeans;
import com.example.cloudcat.cloudcat.Beans.GoldResponseBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyListView;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.base.BaseApplication;
import com.example.cloudcat.cloudcat.event.AddressEvent;
import com.example.cloudcat.cloudcat.interfaces.OnObjectCallBack2;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.confirmOrderNew.adapter.ConfirmAnOrderNewGoodAdapter;
import com.example.cloudcat.cloudcat.ui.confirmOrderNew.bean.UploadOrderAddidNewReqBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** 确认订单-New*/

public class ConfirmAnOrderNewActivity extends BaseActivity implements OnObjectCallBack2<String> {

    private RelativeLayout mActivityConfirmAnOrder;
    private TextView mChattingTitle;
    private TextView mConfirmShop;
    private TextView mConfirmTeacher;
    private TextView mConfirmPhone;
    private MyListView mConfirmListView;
    private TextView mConfirmPrice;
    private TextView mConfirmSaveOrder;
    /**
     * Cart item ids from the "idList" extra; only the cart request sends them, as "gwcids".
     */
    ArrayList<Integer> idList;
    double totalprice;
    private String name;
    private String pId;
    /**
     * Read from the same "price" extra as totalprice, defaulting to -1; sent as "spjine" in the
     * product requests and as "totalprice" in the cart request.
     */
    private Double price;
    private String spgg;
    /**
     * The "1" default does not survive initData, which overwrites it with the "spsl" extra; that
     * value is null when the extra is absent.
     */
    private String spsl="1";
    /**
     * Server total from the last successful preview response; it stays null until then, which is
     * why the checkbox and save handlers test it before doing arithmetic.
     */
    private Double priceAll;
    /**
     * Set only in onActivityResult for request 2 with result 12; while it is null, both order
     * buttons refuse to submit.
     */
    private String teachid;
    /**
     * Order id returned by the preview request and passed back unchanged in the upload bean.
     */
    private String oid;
    /**
     * Value of the "tjjb" extra, forwarded as "jinbi" when lijiduihuan creates the exchange order.
     */
    private String tjjb1;
    /**
     * Chooses the flow in initData: 1 is immediate purchase, 2 is cart checkout, 3 is gold
     * exchange. For any other value no adapter is created and no preview request is sent.
     */
    private int flag;
    private String  image;

    private LinearLayout mConfirmAnOrderGlieDikou;
    private RelativeLayout mConfirmAnOrderTijiao;
    RelativeLayout mConfirmOrder_Teacher;
    /**
     * Items shared by the adapter, onCallBack, getDikouJinbiTotal and getUploadAddIdNewReqBean.
     * Each successful preview response clears and refills it, and each item carries the gold
     * amount the user typed for it.
     */
    private List<ConfirmAnOrderActivityBeans.DataBean.OrderdetailBean> mDataBeanList = new ArrayList<>();
    private ConfirmAnOrderNewGoodAdapter mNewGoodAdapter;
    private RelativeLayout mRlChooseAddress;
    private TextView mTvChosseAddress;
    /**
     * Address id; 0 means none chosen yet. Only onAddressEvent changes it, and the save handler
     * rejects 0 whenever delivery requires an address.
     */
    private int mAid = 0;
    private TextView Confirm_address;
    private RelativeLayout mRlIsExpress;
    private CheckBox mCbIsExpress;

    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_an_order;
    }

    /**
     * Delivery mode. It starts from the "IS_EXPRESS_KEY" extra (default -1), and each preview
     * response overwrites it with ishow: 0 means no address, 1 means an address is required, 2
     * means the checkbox decides whether one is needed.
     */
    private int mIsExpress;
    /**
     * Comes from the first element of the gold response; onCallBack and the save handler compare
     * typed amounts against it.
     */
    private int mMyTotalJinbi = 0; // 我的总金币
    /**
     * Both order buttons check this flag; while it is false, a click only re-requests the balance
     * and creates no order.
     */
    private boolean isReqestJinbi = false;
    /**
     * Freight as returned by the server; it is shown as text and parsed with Double.parseDouble
     * when the save handler compares totals.
     */
    private String mExpressprice = "";

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy, so onAddressEvent receives events only while
        // the screen exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        idList = (ArrayList) intent.getSerializableExtra("idList");
         totalprice = intent.getDoubleExtra("price", -1);
        name = intent.getStringExtra("name");
        // A missing "pid" becomes the string "-1", which is then sent as "spid".
        pId = String.valueOf(intent.getIntExtra("pid", -1));
        price = intent.getDoubleExtra("price", -1);
         flag = intent.getIntExtra("flag", -1);
         spgg = intent.getStringExtra("spgg");
         spsl = intent.getStringExtra("spsl");
         image = intent.getStringExtra("image");
         tjjb1 = intent.getStringExtra("tjjb");

        mIsExpress = intent.getIntExtra("IS_EXPRESS_KEY", -1);

        // The views must be bound before listeners are attached and before the visibility changes
        // below, which touch the same fields.
        initViews();
        initListeners();

        // 获取金币抵扣
        getJinbiDikou();

        //无法添加收货地址
        if (mIsExpress == 0){
            mRlChooseAddress.setVisibility(View.GONE);
            mRlIsExpress.setVisibility(View.GONE);
            //所有都可以添加收货地址
        }else if (mIsExpress == 1){
            mRlChooseAddress.setVisibility(View.VISIBLE);
            //再加一个checkbox
        }else if (mIsExpress == 2){
            // Mode 2 shows only the checkbox row; the address row stays as laid out until the
            // checkbox listener toggles it.
            mRlIsExpress.setVisibility(View.VISIBLE);
        }
        mConfirmShop.setText(""+ SPUtils.get(this,"storename",""));
        //立即购买
        if(flag==1){
            mNewGoodAdapter = new ConfirmAnOrderNewGoodAdapter(this, flag);
            mNewGoodAdapter.setCallBack(this);
            mConfirmListView.setAdapter(mNewGoodAdapter);

            // Flags 1 and 2 show the submit row and hide the deduction row; flag 3 below does the
            // reverse, so each flow exposes only one order button.
            mConfirmAnOrderTijiao.setVisibility(View.VISIBLE);
            mConfirmAnOrderGlieDikou.setVisibility(View.GONE);
            sendPostLiJiBuyFromStoreRequest();
            //购物车
        } else if(flag==2){
            mNewGoodAdapter = new ConfirmAnOrderNewGoodAdapter(this, flag);
            mNewGoodAdapter.setCallBack(this);
            mConfirmListView.setAdapter(mNewGoodAdapter);
            mConfirmAnOrderTijiao.setVisibility(View.VISIBLE);
            mConfirmAnOrderGlieDikou.setVisibility(View.GONE);
            sendPostLiJiBuyFromCartRequst();
            //金币兑换
        } else if (flag == 3){

            mNewGoodAdapter = new ConfirmAnOrderNewGoodAdapter(this, flag);
            mNewGoodAdapter.setCallBack(this);
            mConfirmListView.setAdapter(mNewGoodAdapter);

            mConfirmAnOrderTijiao.setVisibility(View.GONE);
            mConfirmAnOrderGlieDikou.setVisibility(View.VISIBLE);
            initNetWorkDetails();
        }
    }

    /** 获取控件id*/
    private void initViews() {
        mConfirmOrder_Teacher =  findViewById(R.id.ConfirmOrder_Teacher);
        mConfirmAnOrderTijiao = findViewById(R.id.Confirm_An_Order_RelativeLayout);
        mConfirmAnOrderGlieDikou = findViewById(R.id.Confirm_An_Order_GlieDikou);
        mActivityConfirmAnOrder = (RelativeLayout) findViewById(R.id.activity_confirm_an_order);
        mChattingTitle = (TextView) findViewById(R.id.chatting_title);
        mConfirmShop = (TextView) findViewById(R.id.Confirm_Shop);
        mConfirmTeacher = (TextView) findViewById(R.id.Confirm_Teacher);
        mConfirmPhone = (TextView) findViewById(R.id.Confirm_Phone);
        mConfirmListView = (MyListView) findViewById(R.id.Confirm_ListView);
        mConfirmPrice = (TextView) findViewById(R.id.Confirm_Price);
        mConfirmSaveOrder = (TextView) findViewById(R.id.Confirm_Save_Order);
        mRlChooseAddress = (RelativeLayout) findViewById(R.id.rl_choseAddress);
        mTvChosseAddress = (TextView) findViewById(R.id.tv_showChooseAddress);
        Confirm_address = (TextView) findViewById(R.id.Confirm_address);
        // Shows the stored "saddress" value, or an empty string when none is stored.
        Confirm_address.setText(""+ SPUtils.get(this,"saddress",""));

        mRlIsExpress = (RelativeLayout) findViewById(R.id.rl_isExpress);
        mCbIsExpress = (CheckBox) findViewById(R.id.cb_isExpress);

    }
    /** 立即购买*/
    private void sendPostLiJiBuyFromStoreRequest() {
        // Request body for the preview: spec, unit amount, count, product id, plus the user and
        // store ids kept in SPUtils.
        HashMap<String, Object> map = new HashMap<>();
        map.put("spgg",spgg);
        map.put("spjine",price);
        map.put("spcount",spsl);
        map.put("spid",pId);
        map.put("userid",SPUtils.get(ConfirmAnOrderNewActivity.this,"userid",""));
        map.put("mdid",SPUtils.get(ConfirmAnOrderNewActivity.this,"mdid",""));
        JSONObject jsonObject = new JSONObject(map);
        // The request is tagged with the activity, so OkGo can refer to it by that tag.
        OkGo.<ConfirmAnOrderActivityBeans>post(UrlContant.lijigmcforuserid)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new CustomCallBackNoLoading<ConfirmAnOrderActivityBeans>(ConfirmAnOrderNewActivity.this) {
                    @Override
                    public void onSuccess(ConfirmAnOrderActivityBeans confirmAnOrderGoodBeans, Call call, Response response) {

                        if (confirmAnOrderGoodBeans.isSuccess()) {
                            mDataBeanList.clear();
                            // The list is replaced, not appended to, so a repeated request cannot
                            // duplicate items.
                            mDataBeanList.addAll(confirmAnOrderGoodBeans.getData().getOrderdetail());

                            mConfirmPhone.setText(confirmAnOrderGoodBeans.getData().getTelphone());
                            priceAll = confirmAnOrderGoodBeans.getData().getTotalprice();
                            oid = confirmAnOrderGoodBeans.getData().getOid();
                            mExpressprice = confirmAnOrderGoodBeans.getData().getExpressprice();
                            // The server's ishow replaces the Intent value, so later address
                            // checks follow the server. Example: ishow 1, total 99.5, freight "10"
                            // displays "合计：￥：99.5 + ￥：10(运费)" and reveals the address row.
                            int ishow = confirmAnOrderGoodBeans.getData().getIshow();
                            mIsExpress = ishow;
                            if(ishow==0){
                                mConfirmPrice.setText("合计：￥：" + String.valueOf(priceAll));
                                mRlChooseAddress.setVisibility(View.GONE);
                            }else if(ishow==1){
                                mConfirmPrice.setText("合计：￥：" + String.valueOf(priceAll) + " + ￥：" + mExpressprice+"(运费)");
                                mRlChooseAddress.setVisibility(View.VISIBLE);
                            }else if(ishow==2){
                            // Mode 2 reveals the checkbox and shows the bare total; freight is
                            // only added to the text when the checkbox is ticked.
                            mRlIsExpress.setVisibility(View.VISIBLE);
                            mConfirmPrice.setText("合计：￥：" + String.valueOf(priceAll));
                            }


                        }
                        // Runs on failure as well, so the adapter is refreshed with whatever the
                        // list already holds.
                        mNewGoodAdapter.setDateBeanList(mDataBeanList);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        try {
                            // The toast is wrapped because e or its message may be unusable here;
                            // any exception it throws is only printed.
                            showToast(e.getMessage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }
/** 金币兑换*/
    private void initNetWorkDetails() {
        // Builds the same body and posts to the same endpoint as sendPostLiJiBuyFromStoreRequest,
        // with identical response handling. It overrides no onError, so failures follow
        // CustomCallBackNoLoading's default.
        HashMap<String, Object> map = new HashMap<>();
        map.put("spgg",spgg);
        map.put("spjine",price);
        map.put("spcount",spsl);
        map.put("spid",pId);
        map.put("userid",SPUtils.get(ConfirmAnOrderNewActivity.this,"userid",""));
        map.put("mdid",SPUtils.get(ConfirmAnOrderNewActivity.this,"mdid",""));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<ConfirmAnOrderActivityBeans>post(UrlContant.lijigmcforuserid)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new CustomCallBackNoLoading<ConfirmAnOrderActivityBeans>(ConfirmAnOrderNewActivity.this) {
                    @Override
                    public void onSuccess(ConfirmAnOrderActivityBeans confirmAnOrderGoodBeans, Call call, Response response) {

                        if (confirmAnOrderGoodBeans.isSuccess()) {
                            mDataBeanList.clear();
                            mDataBeanList.addAll(confirmAnOrderGoodBeans.getData().getOrderdetail());

                            mConfirmPhone.setText(confirmAnOrderGoodBeans.getData().getTelphone());
                            priceAll = confirmAnOrderGoodBeans.getData().getTotalprice();
                            oid = confirmAnOrderGoodBeans.getData().getOid();
                            mExpressprice = confirmAnOrderGoodBeans.getData().getExpressprice();
                            int ishow = confirmAnOrderGoodBeans.getData().getIshow();
                            mIsExpress = ishow;
                            if(ishow==0){
                                mConfirmPrice.setText("合计：￥：" + String.valueOf(priceAll));
                                mRlChooseAddress.setVisibility(View.GONE);
                            }else if(ishow==1){
                                mConfirmPrice.setText("合计：￥：" + String.valueOf(priceAll) + " + ￥：" + mExpressprice+"(运费)");
                                mRlChooseAddress.setVisibility(View.VISIBLE);
                            }else if(ishow==2){
                                mRlIsExpress.setVisibility(View.VISIBLE);
                                mConfirmPrice.setText("合计：￥：" + String.valueOf(priceAll));
                            }

                        }
                        mNewGoodAdapter.setDateBeanList(mDataBeanList);
                    }});}

    /** 购物车*/
    private void sendPostLiJiBuyFromCartRequst() {
        // Cart checkout sends the cart ids and the Intent price instead of one product's fields;
        // the response is handled the same way as in the product preview.
        HashMap<String, Object> map = new HashMap<>();
        map.put("gwcids",idList);
        map.put("totalprice",price);
        map.put("userid",SPUtils.get(ConfirmAnOrderNewActivity.this,"userid",""));
        map.put("mdid",SPUtils.get(ConfirmAnOrderNewActivity.this,"mdid",""));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<ConfirmAnOrderActivityBeans>post(UrlContant.JieSuangwcforuserid)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new CustomCallBackNoLoading<ConfirmAnOrderActivityBeans>(ConfirmAnOrderNewActivity.this) {
                    @Override
                    public void onSuccess(ConfirmAnOrderActivityBeans confirmAnOrderActivityBeans, Call call, Response response) {
                        if (confirmAnOrderActivityBeans.isSuccess()) {
                            mDataBeanList.clear();
                            mDataBeanList.addAll(confirmAnOrderActivityBeans.getData().getOrderdetail());

                            mConfirmPhone.setText(confirmAnOrderActivityBeans.getData().getTelphone());
                            priceAll = confirmAnOrderActivityBeans.getData().getTotalprice();
                            oid = confirmAnOrderActivityBeans.getData().getOid();
                            mExpressprice = confirmAnOrderActivityBeans.getData().getExpressprice();
                            int ishow = confirmAnOrderActivityBeans.getData().getIshow();
                            mIsExpress = ishow;
                            if(ishow==0){
                                mConfirmPrice.setText("合计：￥：" + String.valueOf(priceAll));
                                mRlChooseAddress.setVisibility(View.GONE);
                            }else if(ishow==1){
                                mConfirmPrice.setText("合计：￥：" + String.valueOf(priceAll) + " + ￥：" + mExpressprice+"(运费)");
                                mRlChooseAddress.setVisibility(View.VISIBLE);
                            }else if(ishow==2){
                                mRlIsExpress.setVisibility(View.VISIBLE);
                                mConfirmPrice.setText("合计：￥：" + String.valueOf(priceAll));
                            }



                        }
                        mNewGoodAdapter.setDateBeanList(mDataBeanList);
                    }});

    }

    /** 获取金币抵扣*/
    private void getJinbiDikou() {
        GoldRequestBeans goldRequestBeans = new GoldRequestBeans();
        // The request is sent with an empty product list; only the user id identifies whose
        // balance is returned.
        List<GoldRequestBeans.SplistBean> splistBeans = new ArrayList<>();
        goldRequestBeans.setSplist(splistBeans);

        // The stored userid must parse as an integer, otherwise Integer.parseInt throws before any
        // request is sent.
        goldRequestBeans.setUserid(Integer.parseInt(""+SPUtils.get(ConfirmAnOrderNewActivity.this,"userid","")));

        sengGetJinDikou(goldRequestBeans);
    }
    private void sengGetJinDikou(GoldRequestBeans goldRequestBeans) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        // The network call runs on the io scheduler and the result is delivered on the main
        // thread, so the fields below are written on the UI thread.
        apiService.getJinbidikou(goldRequestBeans)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GoldResponseBeans>() {
                    @Override
                    public void call(GoldResponseBeans goldResponseBeans) {
                        if (goldResponseBeans.isSuccess()) {
                            List<GoldResponseBeans.DataBean> data = goldResponseBeans.getData();
                            // The balance is taken from the first data element only.
                            mMyTotalJinbi = data.get(0).getMyjifen();
                            isReqestJinbi = true;
                        } else {
                            // A failed response leaves the flag false, so the next click on either
                            // order button asks for the balance again.
                            isReqestJinbi = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A transport error leaves isReqestJinbi unchanged.
                        showToast(throwable.getMessage());
                    }
                });
    }

    /** 监听事件*/
    private void initListeners() {

        // Used in delivery mode 2. It toggles the address row and redraws the total net of typed
        // gold. Example: priceAll 100, deduction 30, freight "8", ticked gives "合计：￥：70.0 +
        // ￥：8(运费)"; unticked gives "合计：￥：70.0".
        mCbIsExpress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mRlChooseAddress.setVisibility(View.VISIBLE);
                    if (priceAll != null) mConfirmPrice.setText("合计：￥：" + (priceAll - getDikouJinbiTotal()) + " + ￥：" + mExpressprice+"(运费)");
                }else {
                    mRlChooseAddress.setVisibility(View.GONE);
                    if (priceAll != null) mConfirmPrice.setText("合计：￥：" + (priceAll - getDikouJinbiTotal()));

                }
            }
        });
// Order button for the gold-exchange flow, shown only when flag is 3.
mConfirmAnOrderGlieDikou.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // 金币兑换

        if (!isReqestJinbi) {
            getJinbiDikou();
        } else {

            // The button is disabled before any request so a second tap cannot create a duplicate
            // order; each failure path below turns it back on.
            mConfirmAnOrderGlieDikou.setClickable(false);
            if (teachid == null) {
                showToast("请先选择美疗师");
                mConfirmAnOrderGlieDikou.setClickable(true);
            } else {
                if (flag == 3) {
                    final String contents="金币抵扣";
                    // The loading dialog is dismissed in lijiduihuan's callbacks, whether the
                    // request succeeds or fails.
                    StyledDialog.buildLoading("生成订单中···").setActivity(ConfirmAnOrderNewActivity.this).show();
                    lijiduihuan(tjjb1,contents);
                }
            }
        }
    }

});
        // Checks run in order: preview loaded, balance loaded, non-negative total, typed gold
        // within balance, teacher chosen, address present when needed. Only after all of them pass
        // is the order uploaded.
        mConfirmSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (priceAll != null) {
                    if (!isReqestJinbi) {
                        getJinbiDikou();
                    } else {
                        if (priceAll < 0) {
                            showToastCenter("订单错误,请重新购买");
                        } else if(getDikouJinbiTotal() > mMyTotalJinbi) {

                            showToastCenter("金币不足");
                        } else {
                            mConfirmSaveOrder.setClickable(false);
                            if (teachid == null) {
                                showToastCenter("请选择美疗师");
                                mConfirmSaveOrder.setClickable(true);
                            }else if (mIsExpress == 1 && mAid == 0 || mIsExpress == 2 && mCbIsExpress.isChecked() && mAid == 0){
                                showToastCenter("请选择收货地址");
                                mConfirmSaveOrder.setClickable(true);
                            }
                            else {
                                StyledDialog.buildLoading("生成订单中···").setActivity(ConfirmAnOrderNewActivity.this).show();
                                ApiService apiService = RetrofitAPIManager.provideClientApi();

                                apiService.uploadOrder_addid_New(getUploadAddIdNewReqBean(mAid, teachid, oid))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<ConfirmOrderBeans>() {
                                            @Override
                                            public void call(ConfirmOrderBeans confirmOrderBeans1) {
                                                StyledDialog.dismissLoading(ConfirmAnOrderNewActivity.this);
                                                if (confirmOrderBeans1.isSuccess()) {
                                                    // Only the first returned order is used, for both
                                                    // its number and its total.
                                                    String orderno = confirmOrderBeans1.getData().get(0).getOrderno();
                                                    double totalprice = confirmOrderBeans1.getData().get(0).getTotalprice();
                                                    // A zero total means deductions covered everything;
                                                    // the order is marked with type "2" and no payment
                                                    // screen opens.
                                                    if (totalprice == 0) {

                                                        final String contents="商城抵扣";
                                                        setUpdatedikouorderState(orderno, "2",contents);

                                                    } else if (mRlChooseAddress.getVisibility() == View.VISIBLE && Math.round(totalprice * 100) == Math.round((priceAll + Double.parseDouble(mExpressprice)) * 100)||
                                                            mRlChooseAddress.getVisibility()!=View.VISIBLE && Math.round(totalprice * 100) == Math.round(priceAll * 100)) {
                                                        //带运费 或者 的 场合
                                                        Intent intent = new Intent(ConfirmAnOrderNewActivity.this, SelectPaymentActivity.class);

                                                        intent.putExtra("orderno", orderno);
                                                        // Rounds to two decimals: Math.round(108.456 * 100)
                                                        // is 10846, and 10846 / 100.0 is 108.46.
                                                        intent.putExtra("price", (double) Math.round(totalprice * 100) / 100);
                                                        intent.putExtra("type", "2");
                                                        startActivity(intent);
                                                        // The screen closes once payment is launched, so
                                                        // returning from payment does not land back on it.
                                                        finish();
                                                    } else {
                                                        setUpdatedikouorderStates(orderno, "1", totalprice);
                                                    }
                                                } else {

                                                    // The server's message is shown and the button
                                                    // re-enabled so the user can retry.
                                                    showToast(confirmOrderBeans1.getMsg());
                                                    mConfirmSaveOrder.setClickable(true);
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // Closes the dialog and re-enables the button so a
                                                // failed upload can be retried.
                                                try {

                                                    StyledDialog.dismissLoading(ConfirmAnOrderNewActivity.this);
                                                    mConfirmSaveOrder.setClickable(true);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
            }

        });
        //点击选择地址进入列表
        mRlChooseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address comes back through onAddressEvent, not as an activity result.
                Intent intent = new Intent(ConfirmAnOrderNewActivity.this, AddressManagerNewActivity.class);
                intent.putExtra("TYPE_KEY",1);
                startActivity(intent);
            }
        });
        mConfirmOrder_Teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives in onActivityResult under request code 2, with result code 12
                // carrying the teacher.
                Intent intent = new Intent(ConfirmAnOrderNewActivity.this, SelectTeacherActivity.class);
                intent.putExtra("chooseid",""+SPUtils.get(ConfirmAnOrderNewActivity.this,"mdid",""));
                startActivityForResult(intent, 2);
            }
        });
    }

    /** 金币抵扣回调*/
    private void setUpdatedikouorderStates(String orderno, String type, double totalprice) {
        // Fixes paytype to the gold-deduction label. On success it opens payment with the server
        // total rounded to cents; on failure or error it re-enables the save button.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderno", orderno);
        map.put("type", type);
        map.put("paytype","金币抵扣");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<ConfirmAnOrderBeans>post(UrlContant.UpdatedikouorderState)
                .upJson(jsonObject)
                .execute(new CustomCallBackNoLoading<ConfirmAnOrderBeans>(ConfirmAnOrderNewActivity.this) {
                    @Override
                    public void onSuccess(ConfirmAnOrderBeans confirmAnOrderBeans, Call call, Response response) {

                        if (confirmAnOrderBeans.isSuccess()) {
                            Intent intent = new Intent(ConfirmAnOrderNewActivity.this, SelectPaymentActivity.class);
                            intent.putExtra("orderno", orderno);
                            intent.putExtra("price", (double) Math.round(totalprice * 100) / 100);
                            intent.putExtra("type", "2");
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(confirmAnOrderBeans.getMsg());
                            mConfirmSaveOrder.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        try {
                            mConfirmSaveOrder.setClickable(true);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Creates the exchange order. The count is always "1", whatever spsl holds, and the "jinbi"
     * value comes from the tjjb1 argument. On success the returned order number is handed to
     * setUpdatedikouorderState.
     */
    private void lijiduihuan(String tjjb1,String contents) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mlsid",teachid);
        map.put("userid",  "" + SPUtils.get(ConfirmAnOrderNewActivity.this, "userid", ""));
        map.put("mdid", "" + SPUtils.get(ConfirmAnOrderNewActivity.this, "mdid", ""));
        map.put("spid", pId);
        map.put("spcount", "1");
        map.put("spjine", String.valueOf(price));
        map.put("spgg", spgg);
        map.put("jinbi", tjjb1);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<ConfirmAnOrderDiKouBeans>post(UrlContant.lijigmcforuserid_duihuan)
                .upJson(jsonObject)
                .tag(ConfirmAnOrderNewActivity.this)
                .execute(new CustomCallBackNoLoading<ConfirmAnOrderDiKouBeans>(ConfirmAnOrderNewActivity.this) {
                    @Override
                    public void onSuccess(ConfirmAnOrderDiKouBeans confirmAnOrderDiKouBeans, Call call, Response response) {
                      // Dismissed before the success check, so the dialog closes on both outcomes.
                      StyledDialog.dismissLoading(ConfirmAnOrderNewActivity.this);
                        if (confirmAnOrderDiKouBeans.isSuccess()) {
                            String orderno = confirmAnOrderDiKouBeans.getData().getOrderno();

                            setUpdatedikouorderState(orderno,"2",contents);

                        }else{
                            // A refused order re-enables the button without a message.
                            mConfirmAnOrderGlieDikou.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        StyledDialog.dismissLoading(ConfirmAnOrderNewActivity.this);
                        mConfirmAnOrderGlieDikou.setClickable(true);
                    }

                });
    }

    /**
     * 金币抵扣回调
     */
    private void setUpdatedikouorderState(String orderno, String type,String contents) {
        // Records the deduction state with the caller's type and paytype label. It is reached with
        // type "2" from both the zero-total save path and the exchange path, and on failure it
        // re-enables only the deduction button.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderno", orderno);
        map.put("type", type);
        map.put("paytype",contents);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<ConfirmAnOrderBeans>post(UrlContant.UpdatedikouorderState)
                .upJson(jsonObject)
                .execute(new CustomCallBackNoLoading<ConfirmAnOrderBeans>(ConfirmAnOrderNewActivity.this) {
                    @Override
                    public void onSuccess(ConfirmAnOrderBeans confirmAnOrderBeans, Call call, Response response) {
                        if (confirmAnOrderBeans.isSuccess()) {
                            ConfirmAnOrderNewActivity.this.showToastCenter("兑换成功");
                            // On success every tracked activity except Main2Activity is finished,
                            // including this one, so the app returns to that screen.
                            Stack<Activity> activityList = ((BaseApplication) getApplication()).getActivityList();
                            for (int i = 0; i < activityList.size(); i++) {
                                Activity activity = activityList.get(i);
                                if (!(activity instanceof Main2Activity)) {
                                    activity.finish();
                                }
                            }
                        } else {
                            showToast(confirmAnOrderBeans.getMsg());
                            mConfirmAnOrderGlieDikou.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        try {
                            mConfirmAnOrderGlieDikou.setClickable(true);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 shows the returned "tag" text; request 2 accepts only result code 12 and also
        // stores teachid, which the order buttons require.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                mConfirmShop.setText(data.getStringExtra("tag"));
            }
        }else if (requestCode == 2 && resultCode == 12) {
            if (data != null) {
                mConfirmTeacher.setText(data.getStringExtra("name"));
                mConfirmPhone.setText(data.getStringExtra("phone"));
                teachid = data.getStringExtra("teachid");
            }
        }
    }
    /**
     * Closes the screen; a public method taking a View matches the signature android:onClick
     * handlers need.
     */
    public void ConfirmAnOrderActivity_Bank(View view) {
        finish();
    }



    /** 添加地址的eventBus接受*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent event) {
        // Sets the address id checked by the save handler; an event with aid 0 leaves the order
        // treated as having no address.
        mAid = event.getAid();
        String address = event.getAddress();
        Log.i("mars","ConfirmAnOrderActivity -丨- onAddressEvent: aid="+mAid+" ---address="+address);
        mTvChosseAddress.setText(address);
    }

    /**
     * Checks gold typed for item position against the item's cap (jbdk) and the balance. Example:
     * cap 50, balance 200: typing 80 shows the cap error and stores 0; typing 300 shows the
     * balance error and stores 0; typing 30 stores 30. Empty text counts as 0.
     */
    @Override
    public void onCallBack(String s, View view, int position) {
        Log.i("mars","CashGoldPushDuiHuanActivity -丨- onCallBack: "+position);

        int paygold = mDataBeanList.get(position).getJbdk();

        try{
            int dkJinbi = 0;
            if(!TextUtils.isEmpty(s)){
                dkJinbi = Integer.parseInt(s);
            }
            // When input exceeds both the cap and the balance, this branch is skipped and the
            // balance error below is shown instead.
            if((dkJinbi > paygold) && (dkJinbi <= mMyTotalJinbi)){
                ((EditText)view).setError("最高可抵扣"+paygold+"金币");
                mDataBeanList.get(position).setInputGold(0);

            } else if(dkJinbi > mMyTotalJinbi){
                ((EditText)view).setError("金币不足，当前剩余"+mMyTotalJinbi+"金币");
                mDataBeanList.get(position).setInputGold(0);

            } else {
                mDataBeanList.get(position).setInputGold(dkJinbi);

            }

            // 重新计算合计
            int dikouJinbiTotal = getDikouJinbiTotal();
            // The total is redrawn from all items, not just this one. Example: priceAll 100 and 30
            // gold typed gives "合计：￥70.0"; any rest of 0 or less displays "￥0", plus freight when
            // the address row is visible.
            double rest = priceAll - dikouJinbiTotal;
            if (rest <= 0){
                if (mRlChooseAddress.getVisibility() == View.VISIBLE){
                    mConfirmPrice.setText("合计：￥0 " + " + ￥"+mExpressprice+"(运费)");
                }else {
                    mConfirmPrice.setText("合计：￥0");
                }

            }else {
                if (mRlChooseAddress.getVisibility() == View.VISIBLE){
                    mConfirmPrice.setText("合计：￥" + rest+" + ￥"+mExpressprice+"(运费)");
                }else {
                    mConfirmPrice.setText("合计：￥" + rest);
                }

            }

        } catch(NumberFormatException e){
            // Non-numeric input lands here, so that item's stored amount and the displayed total
            // stay as they were.
            e.printStackTrace();
            Log.i("mars","CashGoldPushDuiHuanActivity -丨- onCallBack === NumberFormatException");
        }

    }

    /**
     * 获取抵扣金币总量目前输入的
     */
    private int getDikouJinbiTotal() {
        // Sums inputGold over every item in mDataBeanList; the result is 0 when the list is empty.
        int dikouJinbiTotal = 0;

        for (int i = 0; i < mDataBeanList.size(); i++) {
            dikouJinbiTotal += mDataBeanList.get(i).getInputGold();
        }
        return dikouJinbiTotal;
    }
    /** 组装上传的数据*/
    private UploadOrderAddidNewReqBean getUploadAddIdNewReqBean(int adsid, String mlsid, String oid){

        // Sends the server total unchanged together with each item's typed gold as dkjb; the
        // server computes the amount left to pay, which the save handler reads from its response.
        UploadOrderAddidNewReqBean bean = new UploadOrderAddidNewReqBean();
        List<UploadOrderAddidNewReqBean.ProjblistBean> beanList = new ArrayList<>();
        bean.setAdsid(adsid);
        bean.setMlsid(mlsid);
        bean.setOid(oid);
        bean.setUserid(""+SPUtils.get(ConfirmAnOrderNewActivity.this,"userid",""));
        bean.setTotalprice(priceAll);

        for (int i = 0; i < mDataBeanList.size(); i++) {

            ConfirmAnOrderActivityBeans.DataBean.OrderdetailBean orderdetailBean = mDataBeanList.get(i);
            UploadOrderAddidNewReqBean.ProjblistBean projblistBean = new UploadOrderAddidNewReqBean.ProjblistBean();
            projblistBean.setDkjb(orderdetailBean.getInputGold());
            projblistBean.setProid(orderdetailBean.getPid());
            beanList.add(projblistBean);
        }
        bean.setProjblist(beanList);

        return bean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initData, so events do not reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
