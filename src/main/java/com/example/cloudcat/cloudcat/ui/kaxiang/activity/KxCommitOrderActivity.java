/*
 * Shows one card item passed in the intent under "DATA_BEAN_KEY", lets the user deduct gold coins
 * from its price and submits the order. initData registers for EventBus, fills the views from the
 * item and shared preferences, attaches the coin-input watcher and then requests the coin balance.
 * The selected mls id arrives later through onMessageEvent. The live price preview and the submit
 * handler both read mMyTotalJinbi and mMlsId. The submit handler checks them before the
 * create-order request, whose success opens the payment screen and closes this one.
 */
package com.example.cloudcat.cloudcat.ui.kaxiang.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Beans.PersonalInformationBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.event.KxSelectMlsEvent;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.kaxiang.beans.CreateKxOrderResBean;
import com.example.cloudcat.cloudcat.ui.kaxiang.beans.KaXiangListResBean;
import com.example.cloudcat.cloudcat.utils.Constant;
import com.example.cloudcat.cloudcat.utils.GlideUtils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 提交订单界面
 */

public class KxCommitOrderActivity extends BaseActivity {

    @BindView(R.id.custom_kxCommitTitle)
    MyCustomTitle mCustomKxCommitTitle;
    @BindView(R.id.tv_kxCommitMdName)
    TextView mTvKxCommitMdName;
    @BindView(R.id.Confirm_Teacher)
    TextView mConfirmTeacher;
    @BindView(R.id.rl_kxCommitChooseMls)
    RelativeLayout mRlKxCommitChooseMls;
    @BindView(R.id.Confirm_Phone)
    TextView mConfirmPhone;
    @BindView(R.id.tv_showChooseAddress)
    TextView mTvShowChooseAddress;
    @BindView(R.id.rl_choseAddress)
    RelativeLayout mRlChoseAddress;
    @BindView(R.id.img_KxCommitPic)
    ImageView mImgKxCommitPic;
    @BindView(R.id.tv_KxCommitProName)
    TextView mTvKxCommitProName;
    @BindView(R.id.tv_KxCommitPrice)
    TextView mTvKxCommitPrice;
    @BindView(R.id.tv_kxCommitPayPrice)
    TextView mTvKxCommitPayPrice;
    @BindView(R.id.tv_kxCommitOrder)
    TextView mTvKxCommitOrder;
    @BindView(R.id.et_inputJinBi)
    EditText mEtInputJinBi;
    @BindView(R.id.tv_jinbiYE)
    TextView mTvJinBiYE;
    @BindView(R.id.Confirm_address)
    TextView Confirm_address;
    /**
     * Item being bought: degold is the most coins it accepts and price is the base price. Both are
     * strings, parsed to numbers where used.
     */
    private KaXiangListResBean.DataBean mDataBean;

    /**
     * Empty until a KxSelectMlsEvent arrives, and submit refuses to order while it is empty.
     */
    private String mMlsId = ""; // 美疗师ID
    /**
     * Stays -1 until the balance request succeeds. Meanwhile the watcher skips the balance check,
     * and submit asks for the balance again instead of ordering.
     */
    private int mMyTotalJinbi = -1; // -1: 尚未获取金币总数

    @Override
    protected int getLayout() {
        return R.layout.activity_kx_commit_an_order;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Every later method dereferences mDataBean, so the starting intent must carry this extra.
        mDataBean = (KaXiangListResBean.DataBean) getIntent().getSerializableExtra("DATA_BEAN_KEY");

        // bindUIView and the watcher both need mDataBean, which is why it is set first. The
        // balance request goes out last and fills mMyTotalJinbi asynchronously.
        bindUIView();
        initListener();

        sendGetTotalJinBi();
    }

    private void bindUIView() {
        // SPUtils.get returns an Object, and appending "" turns it into a String for the text
        // views.
        String storename = SPUtils.get(this, "storename", "")+"";
        String isexpress = mDataBean.getIsexpress();
        String cname = mDataBean.getCname();
        String price = mDataBean.getPrice();
        String cimg = mDataBean.getCimg();
        String degold = mDataBean.getDegold();
        Confirm_address.setText(SPUtils.get(this,"saddress","")+"");
        mEtInputJinBi.setHint("最多可抵"+degold);
        mTvKxCommitPrice.setText("￥ " + price);
        mTvKxCommitProName.setText(cname);
        mTvKxCommitMdName.setText(storename);
        mTvKxCommitPayPrice.setText("￥ " + price);

        // Any value other than "0" or "1" leaves the address row as the layout defines it.
        if ("0".equals(isexpress)) { // 是否需要邮寄 // 0:否 1:是
            mRlChoseAddress.setVisibility(View.GONE);
        } else if ("1".equals(isexpress)) {
            mRlChoseAddress.setVisibility(View.VISIBLE);
        }
        Constant.configImageView(this, 96, 81, Constant.getScreenWidth(this) / 4, mImgKxCommitPic);
        GlideUtils.loadPic(this,cimg,mImgKxCommitPic);
    }

    private void initListener() {
        mEtInputJinBi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Cap and price are parsed again on every edit. A non-numeric degold, price or
                    // input lands in the catch and leaves the shown pay price as it was.
                    int paygold = Integer.parseInt(mDataBean.getDegold());
                    int inputJinbi = 0;
                    if (!TextUtils.isEmpty(s.toString())) {
                        inputJinbi = Integer.parseInt(s.toString());
                    }

                    // The cap error shows only when the input is within the known balance, or the
                    // balance is still unknown. If the input exceeds both, the balance message
                    // wins. With degold 5 and balance 20, input 8 gives the cap error; with
                    // balance 6, input 8 gives the shortage error.
                    if (inputJinbi > paygold && (mMyTotalJinbi == -1 || inputJinbi <= mMyTotalJinbi)) {
                        mEtInputJinBi.setError("最高可抵" + paygold + "金币");
                        // Rejected input counts as zero, so the preview returns to the full price
                        // while the typed text stays in the field with its error.
                        inputJinbi = 0;
                    } else if (mMyTotalJinbi != -1 && inputJinbi > mMyTotalJinbi) {
                        mEtInputJinBi.setError("金币不足，当前剩余" + mMyTotalJinbi + "金币");
                        inputJinbi = 0;
                    }
                    double price = Double.parseDouble(mDataBean.getPrice());

                    // Works in cents and rounds before dividing back. For price "10.5" and input
                    // 3: round(1050 - 300) / 100.0 = 7.5.
                    mTvKxCommitPayPrice.setText("￥ " + Math.round((price * 100.0) - (inputJinbi * 100.0)) / 100.0);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Log.i("mars", "CashGoldPushDuiHuanActivity -丨- onCallBack === NumberFormatException");
                }
            }
        });
    }

    @OnClick({R.id.rl_kxCommitChooseMls, R.id.rl_choseAddress, R.id.tv_kxCommitOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_kxCommitChooseMls:
                startActivity(new Intent(this, KxSelectMlsActivity.class));
                break;
            case R.id.rl_choseAddress:
                break;
            case R.id.tv_kxCommitOrder:
                // Checks run in this order: mls chosen, balance known, coin input valid, then user
                // and store ids present.
                if (TextUtils.isEmpty(mMlsId)) {
                    showToastCenter("请选择美疗师");
                    return;
                }
                // This tap only refreshes the balance, so the user must tap again to submit.
                if (mMyTotalJinbi == -1) {
                    sendGetTotalJinBi();
                    return;
                }
                // These parses sit outside any try, so a non-numeric degold or price throws here.
                int paygold = Integer.parseInt(mDataBean.getDegold());
                double price = Double.parseDouble(mDataBean.getPrice());
                int inputJinbi = 0;

                if (!TextUtils.isEmpty(mEtInputJinBi.getText().toString())) {
                    try {
                        inputJinbi = Integer.parseInt(mEtInputJinBi.getText().toString());
                        // Uses the watcher's rules, but a violation also clears the field, resets
                        // the preview to the full price and aborts the submit.
                        if (inputJinbi > paygold && inputJinbi <= mMyTotalJinbi) {
                            showToastCenter("最高可抵" + paygold + "金币");
                            mEtInputJinBi.setText("");
                            inputJinbi = 0;
                            mTvKxCommitPayPrice.setText("￥ " + ((100.0 * price) - (inputJinbi * 100.0)) / 100.0);
                            return;
                        } else if (inputJinbi > mMyTotalJinbi) {
                            showToastCenter("金币不足，当前剩余" + mMyTotalJinbi + "金币");
                            mEtInputJinBi.setText("");
                            inputJinbi = 0;
                            mTvKxCommitPayPrice.setText("￥ " + ((100.0 * price) - (inputJinbi * 100.0)) / 100.0);
                            return;
                        }

                    } catch (NumberFormatException e) {
                        // Reached for non-digit text or a value beyond int range, such as
                        // "2147483648".
                        e.printStackTrace();
                        showToastCenter("金币抵扣数量异常，请重新输入");
                        inputJinbi = 0;
                        mEtInputJinBi.setText("");
                        mTvKxCommitPayPrice.setText("￥ " + ((100.0 * price) - (inputJinbi * 100.0)) / 100.0);
                        return;
                    }
                }

                // Both ids are read from preferences, and an empty one means the user or store is
                // not set.
                String mdid = SPUtils.get(this, "mdid", "") + "";
                String userid = SPUtils.get(this, "userid", "") + "";

                if (mDataBean == null || TextUtils.isEmpty(mdid) || TextUtils.isEmpty(userid)) {
                    showToast("订单异常,请重新购买");
                    return;
                }

                // Blocks repeat taps while the request runs. Only the failure paths re-enable it,
                // because success finishes the activity.
                mTvKxCommitOrder.setClickable(false);
                // The real price is rounded the same way as the preview and sent as a string,
                // while the deducted coins go as an int.
                sendCreateKxOrder(mDataBean.getIds(),
                        mDataBean.getOldprice(),
                        Math.round((Double.parseDouble(mDataBean.getPrice()) * 100.0) - (inputJinbi * 100.0)) / 100.0 + "",
                        mMlsId,
                        mdid,
                        userid, inputJinbi);
                break;
        }
    }

    // 发送请求获取金币总数
    private void sendGetTotalJinBi() {
        // Fetches the user's profile with this activity as the tag. The first data entry's jbtotal
        // becomes the balance, and an unsuccessful reply leaves mMyTotalJinbi unchanged.
        OkGo.<PersonalInformationBeans>get(UrlContant.GetMy)
                .tag(this)
                .params("userid", String.valueOf(SPUtils.get(this, "userid", "")))
                .execute(new CustomCallBackNoLoading<PersonalInformationBeans>(this) {
                    @Override
                    public void onSuccess(PersonalInformationBeans personalInformationBeans, Call call, Response response) {
                        if (personalInformationBeans.isSuccess()) {
                            mMyTotalJinbi = personalInformationBeans.getData().get(0).getJbtotal();
                            String myTotalJinbi = "当前剩余" + mMyTotalJinbi + "金币";
                            mTvJinBiYE.setText(myTotalJinbi);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only the label shows zero. mMyTotalJinbi keeps its value, so a -1 still
                        // makes submit retry the request.
                        mTvJinBiYE.setText("当前剩余0金币");
                    }
                });
    }

    // 发送创建订单请求
    private void sendCreateKxOrder(
            String ids, String totalPrice, final String realPrice,
            String mlsId, String storeId, String userId, int deGold) {

        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<CreateKxOrderResBean> observable = apiService.createKxOrder(
                ids,
                totalPrice,
                realPrice,
                mlsId,
                storeId,
                userId,
                deGold);

        // The request runs on the io scheduler and both callbacks run on the main thread, because
        // they touch views and start activities.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CreateKxOrderResBean>() {
                    @Override
                    public void call(CreateKxOrderResBean normalResponseBean) {
                        if (normalResponseBean.isSuccess()) {
                            Intent intent = new Intent(KxCommitOrderActivity.this, SelectPaymentActivity.class);
                            intent.putExtra("type", "kx_pay");
                            // realPrice is the rounded string built in onViewClicked, parsed back
                            // so the payment screen receives a double. getData() is passed as the
                            // order number.
                            intent.putExtra("price", Double.parseDouble(realPrice));
                            intent.putExtra("orderno", normalResponseBean.getData());
                            startActivity(intent);
                            finish();
                        } else {
                            // Lets the user retry after a server-side rejection and shows the
                            // server's message.
                            mTvKxCommitOrder.setClickable(true);
                            Toast.makeText(KxCommitOrderActivity.this, normalResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mTvKxCommitOrder.setClickable(true);
                        Toast.makeText(KxCommitOrderActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs on the main thread after the user picks in KxSelectMlsActivity. A later event replaces
     * the earlier choice, both in the labels and in mMlsId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KxSelectMlsEvent event) {
        String mlsId = event.getMlsId();
        String mlsName = event.getMlsName();
        String mlsPhone = event.getMlsPhone();
        mConfirmPhone.setText(mlsPhone);
        mConfirmTeacher.setText(mlsName);

        mMlsId = mlsId;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
