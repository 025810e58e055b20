/*
 * Shows the details of one group-buy order, handed in as a serialized bean under "DATA_BEAN_KEY"
 * with an order state under "TYPE_KEY", and offers the actions that fit that state. initData reads
 * both extras and hides or shows buttons by state. It then builds the title and the horizontal
 * participant list, binds the bean's fields and starts a countdown to the group's end time, and
 * only after that registers the countdown-end listener. The four buttons route to cancelling the
 * order, confirming receipt, opening the payment screen, or fetching a share link and showing a
 * share popup. Each network call shows or expects a loading dialog and closes this screen on
 * success.
 */
package com.example.cloudcat.cloudcat.Activity.pintuan;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Adapter.pintuan.MyPinTuanVisitorRvAdapter;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.pintuan.GetMyPGroupListResBean;
import com.example.cloudcat.cloudcat.Beans.skin.GetSkinAddressResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.event.MyPtEvent;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.widget.ShareBottomPopup;
import com.hss01248.dialog.StyledDialog;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyPinTuanDetailActivity extends BaseActivity {
    @BindView(R.id.custom_myPinTuanDetailTitle)
    MyCustomTitle mCustomMyPinTuanDetailTitle;
    @BindView(R.id.cv_countdownView)
    CountdownView mCvCountdownView;
    @BindView(R.id.tv_myPTDetailOver)
    TextView mTvPTDetailOver;
    @BindView(R.id.tv_myPTDetailAddress)
    TextView mTvMyPTDetailAddress;
    @BindView(R.id.tv_myPTMdAddress)
    TextView mTvPtMdAddress;//收货地址
    @BindView(R.id.rl_myPTDetailAddress)
    RelativeLayout mRlMyPTDetailAddress;
    @BindView(R.id.tv_myPtDetailOrderNumber)
    TextView mTvMyPtDetailOrderNumber;
    @BindView(R.id.tv_myPtDetailReceiveGoods)
    TextView mTvMyPtDetailReceiveGoods;
    @BindView(R.id.tv_myPtDetailCustomerName)
    TextView mTvMyPtDetailCustomerName;
    @BindView(R.id.tv_myPTDetailTime)
    TextView mTvMyPTDetailTime;
    @BindView(R.id.tv_myPTDetailName)
    TextView mTvMyPTDetailName;
    @BindView(R.id.tv_myPtDetailNumber)
    TextView mTvMyPtDetailNumber; //商品数量
    @BindView(R.id.OrderDetails_Money)
    TextView mOrderDetailsMoney; //商品总计
    @BindView(R.id.tv_myPtDetailMdAddress)
    TextView mTvMyPtDetailMdAddress; //门店地址

    //拼团拼友
    @BindView(R.id.rv_myPTDetailVisitor)
    RecyclerView mRvMyPTDetailVisitor;
    @BindView(R.id.img_myPtDetailMessage)
    ImageView mImgMyPtDetailMessage;  //im通讯
    @BindView(R.id.img_myPtDetailPhone)
    ImageView mImgMyPtDetailPhone; //拨打电话

    @BindView(R.id.Obligation_Linear)
    LinearLayout mObligationLinear;
    @BindView(R.id.ll_myPtDetailSuccess)
    LinearLayout mLlMyPtDetailSuccess;
    /**
     * 待付款 操作按钮
     */
    @BindView(R.id.btn_myPTDetailCancelOrder)
    Button mBtnMyPTDetailCancelOrder;
    @BindView(R.id.btn_myPTDetailPayNow)
    Button mBtnMyPTDetailPayNow;
    /**
     * 等待拼团 操作按钮
     */
    @BindView(R.id.btn_myPinTuanShare)
    Button mBtnMyPinTuanShare;
    @BindView(R.id.btn_myPinTuanDetailGetGoods)
    Button mBtnMyPTDetailGetGoods;

    private MyPinTuanVisitorRvAdapter mAdapter;

    private ShareBottomPopup mBottomPopup;
    /**
     * Set once in initData from the intent and read by every click handler, so it must not be null
     * once the activity is running.
     */
    private GetMyPGroupListResBean.DataBean mDataBean;
    /**
     * Order state from the intent: 1 unpaid, 2 paid, 3 refund or after-sales, 4 completed, or -1
     * when the extra is absent.
     */
    private int mState;
    /**
     * Shared parser for the bean's end time, created before bindUIView uses it.
     */
    private SimpleDateFormat mFormat;
    @Override
    protected int getLayout() {
        return R.layout.activity_my_pin_tuan_detail;
    }

    @Override
    protected void initData() {
        // Parses timestamps shaped like year-month-day, a literal 'T', then hour:minute:second.
        // There is no zone field, so the value is read in the device's default time zone, which
        // affects the remaining time worked out in bindUIView.
        mFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
        mDataBean = (GetMyPGroupListResBean.DataBean) getIntent().getSerializableExtra("DATA_BEAN_KEY");
        //1为未支付 2为已支付 3为退款/售后 4为交易完成
        mState = getIntent().getIntExtra("TYPE_KEY", -1);
        // Only unpaid orders (state 1) keep the cancel and pay buttons; a missing extra (-1) hides
        // them too.
        if (mState != 1) {
            mBtnMyPTDetailCancelOrder.setVisibility(View.GONE);
            mBtnMyPTDetailPayNow.setVisibility(View.GONE);
        }

        // Paid orders show the share button here, but bindUIView may hide it again according to
        // the bean's isShare flag.
        if (mState == 2) {
            mBtnMyPinTuanShare.setVisibility(View.VISIBLE);
        }
        // Completed orders show the finished text in place of the countdown. bindUIView still
        // starts the countdown, but its view is hidden.
        if (mState == 4) {   // 时间倒计时显示
            mTvPTDetailOver.setVisibility(View.VISIBLE);
            mCvCountdownView.setVisibility(View.GONE);
        }
        // The popup is created once here, and the share callback recreates it if it is ever null.
        if (mBottomPopup == null) {
            mBottomPopup = new ShareBottomPopup(this);
        }
        setCustomTitle();
        setRvAdapter();
        // bindUIView declares ParseException, and an absent end time would fail as well. Any
        // exception stops the binding at that point, so later fields keep their layout defaults,
        // but the end listener below is still registered.
        try {
            bindUIView(mDataBean);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("mars", "MyPinTuanDetailActivity -丨- initData: 日期转化格式异常", e);
        }
        setOnClickListener();

    }

    /**
     * Reacts when the running countdown reaches zero. It is registered after bindUIView has
     * already started the countdown.
     */
    private void setOnClickListener() {
            mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // An unpaid order that expires greys out and disables pay, swaps the countdown
                    // for the finished text, and posts a MyPtEvent(true) on the default EventBus
                    // for any subscriber.
                    if (mState == 1) {
                        mBtnMyPTDetailPayNow.setEnabled(false);
                        mBtnMyPTDetailPayNow.setClickable(false);
                        mBtnMyPTDetailPayNow.setBackgroundResource(R.drawable.button_share_grey_shape);
                        mTvPTDetailOver.setVisibility(View.VISIBLE);
                        mCvCountdownView.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MyPtEvent(true));
                    }
                    // A paid order that expires swaps the share button for the receive-goods
                    // button.
                    if (mState == 2) {
                        mBtnMyPinTuanShare.setVisibility(View.GONE);
                        mBtnMyPTDetailGetGoods.setVisibility(View.VISIBLE);
                        mTvPTDetailOver.setVisibility(View.VISIBLE);
                        mCvCountdownView.setVisibility(View.GONE);
                    }
                }
            });

    }

    private void setRvAdapter() {
        //拼团返回的 拼友信息
        mAdapter = new MyPinTuanVisitorRvAdapter(mDataBean.getPeoplist(), this);
        // Horizontal, non-reversed layout, so participants scroll sideways in list order.
        mRvMyPTDetailVisitor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvMyPTDetailVisitor.setAdapter(mAdapter);
    }

    /**
     * Fills the views from the bean and decides, by state, time left and group size, whether
     * paying is still possible. It also starts the countdown with the milliseconds left until the
     * end time.
     */
    private void bindUIView(GetMyPGroupListResBean.DataBean dataBean) throws ParseException {
        String bgorderno = dataBean.getBgorderno();//拼团订单编号
        String mlsname = dataBean.getMlsname();
        String crdt = dataBean.getCrdt();//订单创建时间
        String gname = dataBean.getGname();//商品名称
        String endTime = dataBean.getEndtime();//拼团结束时间
        double price = dataBean.getPrice();//实付金额
        String receivedt = dataBean.getReceivedt();
        int isConReceipt = dataBean.getIsConReceipt();//是否确认收货
        int isShare = dataBean.getIsShare();

        String saddress = dataBean.getSaddress();
            // The shipping address comes from the shared-preferences key "saddress", not from the
            // bean. The empty-string concatenation turns whatever value is stored into text.
            mTvPtMdAddress.setText("" + SPUtils.get(MyPinTuanDetailActivity.this, "saddress", ""));//收货地址


        //时间倒计时
        Date end = mFormat.parse(endTime);
        // Remaining milliseconds: an end time 90 seconds in the future gives 90000, so the
        // countdown starts at one and a half minutes. A past end time gives zero or a negative
        // value.
        long between = end.getTime() - (new Date()).getTime();

        if (mState == 1) {
            // Pay is disabled when the end time has passed. The group-size check below can disable
            // it independently.
            if (between <= 0) {
                mBtnMyPTDetailPayNow.setEnabled(false);
                mBtnMyPTDetailPayNow.setClickable(false);
                mBtnMyPTDetailPayNow.setBackgroundResource(R.drawable.button_share_grey_shape);
                mTvPTDetailOver.setVisibility(View.VISIBLE);
                mCvCountdownView.setVisibility(View.GONE);
            }

            // A full group also blocks payment: with 3 participants listed and an end count of 3,
            // 3 >= 3 disables the pay button.
            if (mDataBean.getPeoplist().size() >= dataBean.getEndcount()) {
                mBtnMyPTDetailPayNow.setEnabled(false);
                mBtnMyPTDetailPayNow.setClickable(false);
                mBtnMyPTDetailPayNow.setBackgroundResource(R.drawable.button_share_grey_shape);
                mTvPTDetailOver.setVisibility(View.VISIBLE);
                mCvCountdownView.setVisibility(View.GONE);
            }
        }

        if (mState == 2) {
            // Receipt flag 1 marks the group as completed and replaces the countdown with "拼团已完成".
            // Flag 0 hides the receive and success views. Any other value leaves those views as
            // they were.
            if (isConReceipt == 1) {
                mBtnMyPTDetailGetGoods.setVisibility(View.VISIBLE);
                mLlMyPtDetailSuccess.setVisibility(View.VISIBLE);
                mTvPTDetailOver.setVisibility(View.VISIBLE);
                mCvCountdownView.setVisibility(View.GONE);
                mTvPTDetailOver.setText("拼团已完成");
            } else if (isConReceipt == 0) {
                mBtnMyPTDetailGetGoods.setVisibility(View.GONE);
                mLlMyPtDetailSuccess.setVisibility(View.GONE);
            }

            // The bean's share flag overrides the share button shown in initData; values other
            // than 0 or 1 leave it unchanged.
            if (isShare == 1) {
                mBtnMyPinTuanShare.setVisibility(View.VISIBLE);
            } else if (isShare == 0) {
                mBtnMyPinTuanShare.setVisibility(View.GONE);
            }
        }


        // Started for every state, including completed or already expired orders whose countdown
        // view is hidden.
        mCvCountdownView.start(between);

        // Each text field is set only when the bean has a non-empty value; otherwise the layout's
        // default text stays.
        if (!TextUtils.isEmpty(bgorderno)) {
            mTvMyPtDetailOrderNumber.setText(bgorderno);
        }

        if (!TextUtils.isEmpty(mlsname)) {
            mTvMyPtDetailCustomerName.setText(mlsname);
        }
        if (!TextUtils.isEmpty(crdt)) {
            mTvMyPTDetailTime.setText(crdt);
        }
        if (!TextUtils.isEmpty(gname)) {
            mTvMyPTDetailName.setText(gname);
        }
        // The price is joined as a double's string form, so 99 prints as "￥:99.0".
        mOrderDetailsMoney.setText("￥:" + price + "");

        if (!TextUtils.isEmpty(saddress)) {
            // The bean's saddress fills the store-address view, separate from the preference-based
            // shipping address above.
            mTvMyPtDetailMdAddress.setText(saddress);//门店信息
        }
        if (!TextUtils.isEmpty(receivedt)) {
            mTvMyPtDetailReceiveGoods.setText(receivedt);
        }
    }

    private void setCustomTitle() {
        mCustomMyPinTuanDetailTitle
                .setTitleText("拼团详情")
                .setBackOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyPinTuanDetailActivity.this.finish();
                    }
                });
    }

    /**
     * 取消拼团
     */
    private void sendCancelPGroup(int gpid, String userId, String orderno) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable =
                apiService.cancelPGroup(gpid, userId, orderno);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {
                        StyledDialog.dismissLoading(MyPinTuanDetailActivity.this);
                        if (normalResponseBean.isSuccess()) {
                            MyPinTuanDetailActivity.this.finish();

                        } else {
                            showToast(normalResponseBean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(MyPinTuanDetailActivity.this);
                        showToast("服务器异常："+throwable.getMessage());
                    }
                });
    }

    /**
     * Confirms receipt for the given order number. On success the screen closes. A response whose
     * success flag is false only dismisses the dialog and shows nothing. A network error shows the
     * throwable's message.
     */
    private void sendPGroupConfim(String orderno) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = apiService.pgroupConfim(orderno);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {
                        StyledDialog.dismissLoading(MyPinTuanDetailActivity.this);
                        if (normalResponseBean.isSuccess()) {
                            MyPinTuanDetailActivity.this.finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast("服务器异常："+throwable.getMessage());
                        StyledDialog.dismissLoading(MyPinTuanDetailActivity.this);
                    }
                });
    }

    @OnClick({R.id.btn_myPinTuanShare, R.id.btn_myPinTuanDetailGetGoods,
            R.id.btn_myPTDetailCancelOrder, R.id.btn_myPTDetailPayNow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_myPinTuanShare:
                sendGetSkinAddress(
                        mDataBean.getInvitecode(),
                        mDataBean.getIds(),
                        mDataBean.getMimgs(),
                        mDataBean.getGname(),
                        mDataBean.getSubtitle(),
                        1);
                break;
            case R.id.btn_myPinTuanDetailGetGoods:
                // The order number confirmed is the group order number from the bean.
                String bgorderno = mDataBean.getBgorderno();

                StyledDialog.buildLoading("确认收货中").setActivity(MyPinTuanDetailActivity.this).show();
                sendPGroupConfim(bgorderno);

                break;

            case R.id.btn_myPTDetailCancelOrder:   //取消订单接口
                // The user id is read from preferences and turned into text, so a missing entry
                // becomes an empty string.
                String userid = SPUtils.get(MyPinTuanDetailActivity.this, "userid", "") + "";
                StyledDialog.buildLoading("取消订单中").setActivity(this).show();
                sendCancelPGroup(mDataBean.getIds(), userid, mDataBean.getBgorderno());
                break;
            case R.id.btn_myPTDetailPayNow:  //拼团立即支付
                // Hands the order number, price, the type "pintuan_my", the invite code and
                // TYPE_KEY 100 to the payment screen. finish() then removes this screen so back
                // navigation skips it.
                Intent intent = new Intent(this, SelectPaymentActivity.class);
                intent.putExtra("orderno", mDataBean.getBgorderno());
                intent.putExtra("price", mDataBean.getPrice());
                intent.putExtra("type", "pintuan_my");
                intent.putExtra("invitecode", mDataBean.getInvitecode());
                intent.putExtra("TYPE_KEY", 100);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 获取分享地址并弹出分享窗口
     */
    private void sendGetSkinAddress(String code, int ids, String imgUrl, String gname, String subtitle, int type) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetSkinAddressResBean> observable = apiService.getskinAddress();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSkinAddressResBean>() {
                    @Override
                    public void call(GetSkinAddressResBean getSkinAddressResBean) {
                        if (getSkinAddressResBean.isSuccess()) {
                            // Availability is read from index 0 only, whatever entry name sits
                            // there.
                            if (getSkinAddressResBean.getData().get(0).getAble() == 0) {
                                showToast("维护中，敬请期待");
                            } else {
                                if (mBottomPopup == null) {
                                    mBottomPopup = new ShareBottomPopup(MyPinTuanDetailActivity.this);
                                }
                                List<GetSkinAddressResBean.DataBean> beanList = getSkinAddressResBean.getData();
                                // Every entry named "buygroupshare" sets the popup parameters and
                                // shows it, so duplicate entries would set and show the popup
                                // again with the last match's values.
                                for (int i = 0; i < beanList.size(); i ++) {
                                    if ("buygroupshare".equals(beanList.get(i).getName())) {
                                        // val is a MessageFormat pattern where {0} is the invite
                                        // code and {1} is ids, passed as text so no grouping applies.
                                        mBottomPopup.setParameter(imgUrl, MessageFormat.format(beanList.get(i).getVal(), code, String.valueOf(ids)), gname, subtitle);
                                        mBottomPopup.showPopupWindow();
                                    }
                                }
                            }
                        } else {
                            showToast("维护中，敬请期待");
                        }

                    }
                }, new Action1<Throwable>() {


                    @Override
                    public void call(Throwable e) {
                        // The error callback wraps the log and toast in its own try, so an
                        // exception thrown while reporting is printed rather than passed on from
                        // the subscriber.
                        try {
                            Log.e("mars", "onError: ", e);
                            showToast("服务器异常："+e.getMessage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }
}
