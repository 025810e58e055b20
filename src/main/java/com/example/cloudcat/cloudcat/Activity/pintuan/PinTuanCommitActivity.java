/*
 * Lets the user confirm a group-buy order before paying. The product arrives as a serialized bean
 * in the launching Intent, and initData fills the screen from it and from SharedPreferences. The
 * picker screens send their choices back as EventBus NormalEvents, which fill the therapist and
 * address ids. When the commit button is tapped, the inputs are checked and an RxJava request is
 * sent on an IO thread. On success the activity opens SelectPaymentActivity with the returned
 * order number and closes itself. On error the Handler dismisses the loading dialog and shows a
 * toast.
 */
package com.example.cloudcat.cloudcat.Activity.pintuan;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.addressmanager.AddressManagerNewActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Beans.pintuan.AddPGroupResBean;
import com.example.cloudcat.cloudcat.Beans.pintuan.PintuanListDetailResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.event.NormalEvent;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.hss01248.dialog.StyledDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 拼团订单提交
 */
public class PinTuanCommitActivity extends BaseActivity {


    /**
     * These fields are assigned by PinTuanCommitActivity_ViewBinding from the layout ids given
     * here, so an id with no matching view in the layout fails when binding runs.
     */
    @BindView(R.id.custom_pinTuanCommit)
    MyCustomTitle mCustomPinTuanCommit;
    @BindView(R.id.img_pinTuanCommit)
    ImageView mImgPinTuanCommit;
    @BindView(R.id.tv_pinTuanCommitPName)
    TextView mTvPinTuanCommitPName;
    @BindView(R.id.tv_pinTuanCommitPPrice)
    TextView mTvPinTuanCommitPPrice;
    @BindView(R.id.tv_pinTuanCommitPOldPrice)
    TextView mTvPinTuanCommitPOldPrice;
    @BindView(R.id.Confirm_Shop)
    TextView mConfirmShop;
    @BindView(R.id.tv_pinTuanMLSName)
    TextView mTvPinTuanMLSName;
    @BindView(R.id.rl_pinTuanChooseMLs)
    RelativeLayout mRlPinTuanChooseMLs;
    @BindView(R.id.tv_pinTuanPhone)
    TextView mTvPinTuanPhone;
    @BindView(R.id.tv_pinTuanChooseAddress)
    TextView mTvPinTuanChooseAddress;
    @BindView(R.id.rl_choseAddress)
    RelativeLayout mRlChoseAddress;
    @BindView(R.id.tv_pinTuanCommit)
    TextView mTvPinTuanCommit;
    @BindView(R.id.tv_pinTuanPayPrice)
    TextView mTvPinTuanPayPrice;


    /**
     * "0" means no therapist has been chosen yet; onInfoEvent replaces it, and the commit handler
     * refuses to submit while it is still "0".
     */
    private String mMlsId = "0";
    /**
     * "0" means no address has been chosen; it blocks submission only when the product has
     * isexpress == 1.
     */
    private String mAId = "0";
    /**
     * Null if the launching Intent had no DATA_BEAN_KEY extra; the title setup is then skipped and
     * the commit button only shows a retry toast.
     */
    private PintuanListDetailResBean.DataBean mDataBean;
    /**
     * Sent to the server as the last argument of addPGroup; stays "" when the Intent has no
     * TYPE_KEY string.
     */
    private String mInvitecode = "";
    private Subscription mAddPGroupSubscription;

    @Override         //获得布局文件
    protected int getLayout() {
        return R.layout.activity_pin_tuan_commit;
    }

    @Override
    protected void initData() {
        // The invite code is carried under the generic TYPE_KEY extra, and a missing extra becomes
        // "".
        mInvitecode = getIntent().getStringExtra("TYPE_KEY")==null?"":getIntent().getStringExtra("TYPE_KEY");
        mDataBean = (PintuanListDetailResBean.DataBean) getIntent().getSerializableExtra("DATA_BEAN_KEY");

        // Registered here and unregistered in onDestroy; until then, selections from the picker
        // screens reach onInfoEvent.
        EventBus.getDefault().register(this);
        if (mDataBean != null)
            setCustomTitle();
        initListener();
        // These three preference values are only logged below and are not used anywhere else in
        // this class.
        String invitationCode =  ""+SPUtils.get(getApplicationContext(),"PT_Invitation_CODE_KEY","");//邀请码
        String ptImage =  ""+SPUtils.get(getApplicationContext(),"PT_IMAGE_KEY","");
        // The stored value is turned into a string and parsed, so a stored value that is not an
        // integer makes parseInt throw NumberFormatException during initData.
        int PT_ID = Integer.parseInt(""+SPUtils.get(getApplicationContext(),"PT_ID_KEY",0));
        Log.i("mars", "PaySuccessActivity -丨- initListeners: "+PT_ID+"--"+invitationCode+"--"+ptImage);
    }

    private void setCustomTitle() {
        mCustomPinTuanCommit.setTitleText("确认拼团").setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // OR-ing the flag into the existing paint flags adds the strike-through and keeps any
        // flags already set.
        mTvPinTuanCommitPOldPrice.getPaint().setFlags(mTvPinTuanCommitPOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        String storename = "" + SPUtils.get(this,"storename","");
        String phone_plain = "" + SPUtils.get(this,"phone_plain","");
        mConfirmShop.setText(storename);
        mTvPinTuanPhone.setText(phone_plain);

        String mimgs = mDataBean.getMimgs();
        double price = mDataBean.getPrice();
        double oldprice = mDataBean.getOldprice();
        String gname = mDataBean.getGname();
        int isexpress = mDataBean.getIsexpress();

        // 0 hides the address row; any other value shows it, but only 1 makes the commit handler
        // require an address.
        if (isexpress==0){
            //不需要快递
            mRlChoseAddress.setVisibility(View.GONE);
        }else{
            mRlChoseAddress.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mimgs))
            Glide.with(this).load(mimgs).into(mImgPinTuanCommit);
        if (!TextUtils.isEmpty(gname))
            mTvPinTuanCommitPName.setText(gname);
        // The double is concatenated directly, so a price of 99 is shown as "￥ 99.0".
        mTvPinTuanCommitPPrice.setText("￥ " + price);
        mTvPinTuanCommitPOldPrice.setText(" ￥" + oldprice);
    }

    /**
     * 初始化事件
     */
    private void initListener() {

        mRlPinTuanChooseMLs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PinTuanCommitActivity.this, PinTuanChooseMlsActivity.class));
            }
        });

        mRlChoseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PinTuanCommitActivity.this, AddressManagerNewActivity.class);
                intent.putExtra("TYPE_KEY", 2);
                startActivity(intent);
            }
        });


        mTvPinTuanCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to 0 when no bean was passed, though that case never reaches a
                // request below.
                int ids = mDataBean != null ? mDataBean.getIds() : 0;
                String userid = "" + SPUtils.get(PinTuanCommitActivity.this, "userid", "");
                String mdid = "" + SPUtils.get(PinTuanCommitActivity.this, "mdid", "");
                //gpId；userId；sl:1；aid；storeId；mls；in
                if (mDataBean != null) {
                    if (!"0".equals(mMlsId)) {

                        if (mDataBean.getIsexpress() == 1) {
                            //需要快递
                            if (!"0".equals(mAId)) {
                                // 确认拼团
                                sendAddPGroupReq("" + ids, userid, 1, mAId, mdid, mMlsId,mInvitecode);
                            } else {
                                Toast.makeText(PinTuanCommitActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For products without shipping the request still carries mAId, which
                            // may be "0".
                            sendAddPGroupReq("" + ids, userid, 1, mAId, mdid, mMlsId,mInvitecode);
                        }
                    } else {
                        Toast.makeText(PinTuanCommitActivity.this, "请选择美疗师", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PinTuanCommitActivity.this, "拼团信息获取失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs on the main thread so it can update the TextViews. Type 0 carries a therapist id and
     * name, type 1 an address id and text, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoEvent(NormalEvent event) {
        int type = event.getType();
        Log.i("mars", "PinTuanCommitActivity -丨- onInfoEvent: " + event.getId());
        if (type == 0) {
            mMlsId = event.getId();
            String name = event.getName();
            // 美疗师名称
            mTvPinTuanMLSName.setText(name);
        }
        if (type == 1) {
            // 收货地址
            mAId = event.getId();
            String address = event.getName();
            mTvPinTuanChooseAddress.setText(address);
        }
    }

    /**
     * Both callers pass sl as 1. The loading dialog shown here is closed either in the success
     * callback or through mHandler on error.
     */
    private void sendAddPGroupReq(String gpId, String userId, int sl, String aid, String storeId, String mls,String in) {

        StyledDialog.buildLoading("提交订单中").setActivity(this).show();
        ApiService apiService = RetrofitAPIManager.provideClientApi();

        Observable<AddPGroupResBean> addPGroupResBeanObservable = apiService.addPGroup(gpId, userId, sl, aid, storeId, mls,in);
        // The request runs on an IO thread and its callbacks run on the main thread, so they can
        // touch views and start activities. The subscription is kept so that onDestroy can cancel
        // it.
        mAddPGroupSubscription = addPGroupResBeanObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddPGroupResBean>() {
                    @Override
                    public void call(AddPGroupResBean addPGroupResBean) {
                        // Dismissed before the success check, so a response with isSuccess false
                        // leaves this screen open with a failure toast.
                        StyledDialog.dismissLoading(PinTuanCommitActivity.this);
                        if (addPGroupResBean.isSuccess()) {
                            Intent intent = new Intent(PinTuanCommitActivity.this, SelectPaymentActivity.class);
                            // Only the first element of the data list is read.
                            AddPGroupResBean.DataBean bean = addPGroupResBean.getData().get(0);
                            intent.putExtra("orderno", bean.getOrderno());
                            intent.putExtra("price", bean.getPrice());
                            intent.putExtra("invitecode", bean.getInvitecode());
                            intent.putExtra("type", "pintuan");
                            // Tells SelectPaymentActivity how it was opened, alongside "type" set
                            // to "pintuan".
                            intent.putExtra("TYPE_KEY", 100);
                            startActivity(intent);
                            // Closing this screen means going back from payment does not return to
                            // the confirmation form.
                            finish();
                        } else {
                            Toast.makeText(PinTuanCommitActivity.this, "提交订单失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path posts message 1 instead of touching views directly, and
                        // the Handler then dismisses the dialog and shows the network error toast.
                        mHandler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it uses the main
     * thread's Looper. Message 1 is the only case handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    StyledDialog.dismissLoading(PinTuanCommitActivity.this);
                    Toast.makeText(PinTuanCommitActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The cleanup is wrapped in try so that an exception here still lets super.onDestroy run.
        try {
            // Cancelling a request still in flight stops its callbacks from starting payment or
            // showing toasts after the screen is destroyed.
            if (mAddPGroupSubscription != null && !mAddPGroupSubscription.isUnsubscribed()) {
                mAddPGroupSubscription.unsubscribe();
            }
            // Drops a pending error message so it is not handled after destroy.
            mHandler.removeMessages(1);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
