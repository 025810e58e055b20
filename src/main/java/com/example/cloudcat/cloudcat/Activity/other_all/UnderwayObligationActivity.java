/*
 * Shows one in-progress order, chosen by the orderno, type and khid extras of the starting Intent,
 * and lets the user confirm receipt. initData finds the views and asks whether the order can be
 * shared. It then wires the listeners and loads either a cash order (type 0) or a goods order
 * (type 1, which also asks whether a lottery entry should appear). Last, it attaches adapters to
 * the three lists. The network callbacks fill the header views and the lists mList1 to mList4, and
 * overwrite the order field with the number the server returns, which the confirm-receipt requests
 * send later. Confirming opens a dialog whose confirm button calls a different endpoint for each
 * order type and, on success, posts a ScrollEvent on the default EventBus.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.redpacket.HongBaoYuLanActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.UnderwayObliCashAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.UnderwayObliCashThreeAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.UnderwayObliCashTwoAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.UnderwayObliSPAdapter;
import com.example.cloudcat.cloudcat.Beans.UnderwayObligationBeans;
import com.example.cloudcat.cloudcat.Beans.UnderwayObligationCashBeans;
import com.example.cloudcat.cloudcat.Beans.UnderwayObligationSPBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.lottery.bean.GetLotteryAddressResBean;
import com.example.cloudcat.cloudcat.ui.myorder.beans.OrderShareResBean;
import com.example.cloudcat.cloudcat.ui.myorder.event.ScrollEvent;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.widget.MyRecycleView;
import com.example.cloudcat.cloudcat.widget.ShareBottomPopup;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Order-detail screen whose content depends on the type extra: 0 uses the cash endpoints and
 * adapters, 1 uses the goods endpoints plus the lottery check.
 */
public class UnderwayObligationActivity extends BaseActivity {
    /**
     * Order number, first taken from the orderno extra. Each successful detail response replaces
     * it, and both confirm-receipt requests send whatever value it holds when the user taps
     * confirm.
     */
    String order;
    private LinearLayout mOrderDetails_Time_LinearLayout;
    private TextView mUnderwayObligationCode;
    private TextView mUnderwayObligationName;
    private TextView mTextView3;
    private TextView mUnderwayObligationNumber;
    private ImageView mUnderwayObligationPhone;
    private ImageView mUnderwayObligationMessage;
    private TextView mOrderDetailsTime;
    private MyRecycleView mUnderwayObligation_ListView1;
    private RecyclerView mUnderwayObligation_ListView2;
    private RecyclerView mUnderwayObligation_ListView3;
    private TextView mOrderDetailsMoney;
    private Button mUnderwayObligationButton1;
    private Button mUnderwayObligationButton2;
    private TextView OrderDetails_address;
    /**
     * Rows from a cash order's tclist. Only initNetWorkCash fills them, and it shows them in
     * ListView1 through an adapter it creates itself.
     */
    private List<UnderwayObligationCashBeans.DataBean.TclistBean> mList1 = new ArrayList<>();
    /**
     * Rows from a cash order's kxlist, shown in ListView2 through the adapter built at the end of
     * initData.
     */
    private List<UnderwayObligationCashBeans.DataBean.KxlistBean> mList2 = new ArrayList<>();
    private List<UnderwayObligationCashBeans.DataBean.CplistBean> mList3 = new ArrayList<>();//cplist
    private List<UnderwayObligationSPBeans.DataBean.CplistBean> mList4 = new ArrayList<>();//商品
    /**
     * Customer id from the khid extra; only the cash detail request sends it.
     */
    private String khid;
    /**
     * 0 selects the cash path and 1 the goods path. When the extra is absent it is -1: no detail
     * request runs and tapping Button1 does nothing.
     */
    int type;
    private UnderwayObliCashAdapter mUnderwayObliCashAdapter;
    private UnderwayObliCashTwoAdapter mUnderwayObliCashTwoAdapter;
    private UnderwayObliCashThreeAdapter mUnderwayObliCashThreeAdapter;
    UnderwayObliSPAdapter mUnderwayObliSPAdapter;
    /**
     * Total price text from the last detail response; the money line is only written when this is
     * not null.
     */
    String price;
    private FrameLayout mFlShare;//分享控件和数据
    private ShareBottomPopup mBottomPopup;//分享控件和数据
    private ImageView mImgClickLottery;
    /**
     * Address opened by the lottery image. It is stored in the same step that sets mIsLottertLoad
     * to true.
     */
    private String mLotteryAddress;
    /**
     * Stays false until the lottery response reports islottery == 1, so taps on the lottery image
     * before that are ignored.
     */
    private boolean mIsLottertLoad = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_underway_obligation;
    }

    /**
     * Order matters here: the views must exist before any listener or callback touches them, and
     * the popup must exist before the share frame can be tapped.
     */
    @Override
    protected void initData() {
        order = getIntent().getStringExtra("orderno");
        type = getIntent().getIntExtra("type", -1);
        khid = getIntent().getStringExtra("khid");
        //查找View
        initViews();
        initDatas();
        //初始化pop分享
        if (mBottomPopup == null) {
            mBottomPopup = new ShareBottomPopup(UnderwayObligationActivity.this);
        }
        // Runs before any detail response arrives, so it sends the order number exactly as it came
        // in the Intent.
        sendOrderShare(order);
        //设置监听
        initListeners();

        //如果是现金订单
        if (type == 0) {
            // A type of 0 loads the cash order. A type of 1 loads the goods order and also checks
            // the lottery; any other value loads nothing.
            initNetWorkCash();
        } else if (type == 1) {
            //如果是商品订单
            initNetWork();
            // 抽奖
            sendGetLotteryAddress(order);
        }
        // The adapters are created after the requests start. The callbacks call
        // notifyDataSetChanged on mUnderwayObliCashTwoAdapter, mUnderwayObliCashThreeAdapter and
        // mUnderwayObliSPAdapter, so they rely on OkGo delivering the response only after this
        // method has returned.
        mUnderwayObliCashTwoAdapter = new UnderwayObliCashTwoAdapter(mList2, this);
        mUnderwayObligation_ListView2.setLayoutManager(new LinearLayoutManager(UnderwayObligationActivity.this));
        mUnderwayObligation_ListView2.setAdapter(mUnderwayObliCashTwoAdapter);
        mUnderwayObliCashThreeAdapter = new UnderwayObliCashThreeAdapter(mList3, this);
        mUnderwayObligation_ListView3.setLayoutManager(new LinearLayoutManager(UnderwayObligationActivity.this));
        mUnderwayObligation_ListView3.setAdapter(mUnderwayObliCashThreeAdapter);
        mUnderwayObliSPAdapter = new UnderwayObliSPAdapter(mList4, this);
        // ListView1 starts with the goods adapter. For a cash order, the success callback later
        // replaces it with a new UnderwayObliCashAdapter bound to mList1.
        mUnderwayObligation_ListView1.setLayoutManager(new LinearLayoutManager(UnderwayObligationActivity.this));
        mUnderwayObligation_ListView1.setAdapter(mUnderwayObliSPAdapter);
    }


    /**
     * 请求数据
     */
    private void initNetWorkCash() {
        // Fetches the cash order by khid and xhorderno. Only the first element of the returned
        // data list is used to fill the screen.
        OkGo.get(UrlContant.GetCashorderModel_user).tag(this).params("khid", khid).params("xhorderno", order).
                execute(new CustomCallBackNoLoading<UnderwayObligationCashBeans>(this) {
                    @Override
                    public void onSuccess(UnderwayObligationCashBeans mUnderwayObligationCashBeans, Call call, Response response) {
                        // If the response is unsuccessful, or its data is null or empty, nothing
                        // is updated and the views keep their layout defaults.
                        if (mUnderwayObligationCashBeans.isSuccess() && mUnderwayObligationCashBeans.getData() != null && !mUnderwayObligationCashBeans.getData().isEmpty()) {
                            //订单号
                            order = mUnderwayObligationCashBeans.getData().get(0).getXhorderno();
                            if (order != null) {
                                mUnderwayObligationCode.setText(order);
                            }
                            mUnderwayObligationName.setText(mUnderwayObligationCashBeans.getData().get(0).getUname());
                            mUnderwayObligationNumber.setText(mUnderwayObligationCashBeans.getData().get(0).getTelphone());
                            mOrderDetailsTime.setText(mUnderwayObligationCashBeans.getData().get(0).getYytime());//预约时间
                            price = mUnderwayObligationCashBeans.getData().get(0).getTotalprice();
                            if (price != null) {
                                // For example, a totalprice of "128.00" is shown as
                                // "总计金额：128.00元".
                                mOrderDetailsMoney.setText("总计金额：" + price + "元");
                            }
                            // The list is cleared before copying so a repeated response does not
                            // add duplicate rows. A fresh adapter and layout manager are then
                            // installed on ListView1, replacing the goods adapter set in initData.
                            if (mUnderwayObligationCashBeans.getData().get(0).getTclist() != null && mUnderwayObligationCashBeans.getData().get(0).getTclist().size() >= 0) {
                                mList1.clear();
                                mList1.addAll(mUnderwayObligationCashBeans.getData().get(0).getTclist());
                                mUnderwayObliCashAdapter = new UnderwayObliCashAdapter(mList1, UnderwayObligationActivity.this);
                                mUnderwayObligation_ListView1.setLayoutManager(new LinearLayoutManager(UnderwayObligationActivity.this));
                                mUnderwayObligation_ListView1.setAdapter(mUnderwayObliCashAdapter);

                            }
                            // Refills mList2 in place and notifies the adapter that initData bound
                            // to ListView2.
                            if (mUnderwayObligationCashBeans.getData().get(0).getKxlist() != null && mUnderwayObligationCashBeans.getData().get(0).getKxlist().size() >= 0) {
                                mList2.clear();
                                mList2.addAll(mUnderwayObligationCashBeans.getData().get(0).getKxlist());
                                mUnderwayObliCashTwoAdapter.notifyDataSetChanged();
                            }
                            // The cash order's cplist is refilled in place and shown in ListView3.
                            if (mUnderwayObligationCashBeans.getData().get(0).getCplist() != null && mUnderwayObligationCashBeans.getData().get(0).getCplist().size() >= 0) {
                                mList3.clear();
                                mList3.addAll(mUnderwayObligationCashBeans.getData().get(0).getCplist());
                                mUnderwayObliCashThreeAdapter.notifyDataSetChanged();
                            }
                            // The phone and message icons only get listeners once a successful
                            // response arrives, so tapping them earlier has no effect. Each tap
                            // reads the number again from the response object.
                            mUnderwayObligationPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_DIAL opens the dialer with the number filled in but
                                    // does not place the call. The new-task flag starts it as a
                                    // separate task.
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + mUnderwayObligationCashBeans.getData().get(0).getTelphone()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                            mUnderwayObligationMessage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The smsto: URI opens a messaging app with the order's phone
                                    // number as recipient.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("smsto:" + mUnderwayObligationCashBeans.getData().get(0).getTelphone()));
                                    startActivity(intent);
                                }
                            });

                        }
                    }
                });
    }

    /**
     * Looks up every view field. It must run before listeners or callbacks use them, otherwise
     * those fields are still null.
     */
    private void initViews() {
        mOrderDetails_Time_LinearLayout = (LinearLayout) findViewById(R.id.OrderDetails_Time_LinearLayout);
        mUnderwayObligationCode = (TextView) findViewById(R.id.UnderwayObligation_Code);
        mUnderwayObligationName = (TextView) findViewById(R.id.UnderwayObligation_Name);
        mTextView3 = (TextView) findViewById(R.id.textView3);
        mUnderwayObligationNumber = (TextView) findViewById(R.id.UnderwayObligation_Number);
        mUnderwayObligationPhone = (ImageView) findViewById(R.id.UnderwayObligation_Phone);
        mUnderwayObligationMessage = (ImageView) findViewById(R.id.UnderwayObligation_Message);
        mOrderDetailsTime = (TextView) findViewById(R.id.OrderDetails_Time);
        mUnderwayObligation_ListView1 = (MyRecycleView) findViewById(R.id.UnderwayObligation_ListView1);
        mUnderwayObligation_ListView2 = (RecyclerView) findViewById(R.id.UnderwayObligation_ListView2);
        mUnderwayObligation_ListView3 = (RecyclerView) findViewById(R.id.UnderwayObligation_ListView3);
        mOrderDetailsMoney = (TextView) findViewById(R.id.OrderDetails_Money);
        mUnderwayObligationButton1 = (Button) findViewById(R.id.UnderwayObligation_Button1);
        mUnderwayObligationButton2 = (Button) findViewById(R.id.UnderwayObligation_Button2);
        // 分享
        mFlShare = ((FrameLayout) findViewById(R.id.fl_share));
        mImgClickLottery = ((ImageView) findViewById(R.id.img_ClickLottery));
        OrderDetails_address = ((TextView) findViewById(R.id.OrderDetails_address));
        // Shows the value saved under "saddress", or "" if none is saved; appending "" turns
        // whatever SPUtils returns into a String.
        OrderDetails_address.setText(SPUtils.get(this, "saddress", "") + "");
    }

    /**
     * Asks whether this order may be shared. The request runs on the io scheduler and the result
     * comes back on the main thread, so the callback can touch views directly.
     */
    private void sendOrderShare(String orderno) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<OrderShareResBean> observable = apiService.orderShare(orderno);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OrderShareResBean>() {
            @Override
            public void call(OrderShareResBean bean) {
                if (bean.isSuccess()) {
                    // Only when isshare is 1 is the share frame shown and the popup given the
                    // image, link, title and subtitle. Any other value leaves the frame as the
                    // layout defines it.
                    if (bean.getData().getIsshare() == 1) {
                        // 需要分享
                        mFlShare.setVisibility(View.VISIBLE);
                        String shareimg = bean.getData().getShareimg();
                        String shareurl = bean.getData().getShareurl();
                        String title = bean.getData().getTitle();
                        String subtitle = bean.getData().getSubtitle();
                        if (mBottomPopup == null) {
                            mBottomPopup = new ShareBottomPopup(UnderwayObligationActivity.this);
                        }
                        mBottomPopup.setParameter(shareimg, shareurl, title, subtitle);
                    }
                }
            }
        }, new Action1<Throwable>() {
            // Supplying an error action keeps RxJava from throwing OnErrorNotImplementedException
            // when the request fails. A failure is otherwise ignored.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * 请求商品列表
     */
    private void initNetWork() {
        // Fetches the goods order by orderno. Unlike the cash response, its data is a single
        // object rather than a list.
        OkGo.get(UrlContant.GetMyorderSPInfo).tag(this).params("orderno", order).
                execute(new CustomCallBackNoLoading<UnderwayObligationSPBeans>(this) {
                    @Override
                    public void onSuccess(UnderwayObligationSPBeans mUnderwayObligationSPBeans, Call call, Response response) {
                        if (mUnderwayObligationSPBeans.isSuccess() && mUnderwayObligationSPBeans.getData() != null) {
                            // As in the cash path, the server's order number replaces the field
                            // that the confirm request later sends.
                            order = mUnderwayObligationSPBeans.getData().getOrderno();
                            if (order != null) {
                                mUnderwayObligationCode.setText(order);
                            }
                            mUnderwayObligationName.setText(mUnderwayObligationSPBeans.getData().getUname());
                            mUnderwayObligationNumber.setText(mUnderwayObligationSPBeans.getData().getTelphone());
                            // For goods orders the time line shows the creation time, whereas cash
                            // orders show the appointment time.
                            mOrderDetailsTime.setText(mUnderwayObligationSPBeans.getData().getCreatetime());
                            price = mUnderwayObligationSPBeans.getData().getTotalprice();
                            if (price != null) {
                                mOrderDetailsMoney.setText("总计金额：" + price + "元");
                            }
                            // The goods order's cplist is cleared and refilled in place, then
                            // shown in ListView1 through the goods adapter from initData.
                            if (mUnderwayObligationSPBeans.getData().getCplist() != null && mUnderwayObligationSPBeans.getData().getCplist().size() >= 0) {
                                mList4.clear();
                                mList4.addAll(mUnderwayObligationSPBeans.getData().getCplist());
                                mUnderwayObliSPAdapter.notifyDataSetChanged();
                            }
                            // Dial and message work the same way as in the cash path, using the
                            // goods response's phone number.
                            mUnderwayObligationPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + mUnderwayObligationSPBeans.getData().getTelphone()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                            mUnderwayObligationMessage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("smsto:" + mUnderwayObligationSPBeans.getData().getTelphone()));
                                    startActivity(intent);
                                }
                            });

                        }
                    }
                });
    }

    /*
 抽奖，是否显示抽奖
  */
    private void sendGetLotteryAddress(String orderno) {
        // Asks whether the lottery entry should be shown for this order, following the same
        // io-to-main-thread pattern as sendOrderShare.
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetLotteryAddressResBean> observable = apiService.getLotteryAddress(orderno);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetLotteryAddressResBean>() {
            @Override
            public void call(GetLotteryAddressResBean bean) {
                if (bean.isSuccess()) {
                    // An islottery of 1 shows the lottery image via Glide, stores its address and
                    // enables the click. Any other value hides the image.
                    if (bean.getData().getIslottery() == 1) {
                        // 需要显示
                        mImgClickLottery.setVisibility(View.VISIBLE);
                        Glide.with(UnderwayObligationActivity.this).load(R.mipmap.lottery_click).into(mImgClickLottery);
                        mLotteryAddress = bean.getData().getAddress();
                        mIsLottertLoad = true;
                    } else {
                        // 不需要显示
                        mImgClickLottery.setVisibility(View.GONE);
                    }
                }
            }
        }, new Action1<Throwable>() {
            // A failed request is swallowed, so mIsLottertLoad stays false and taps on the image
            // do nothing.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }


    private void initDatas() {
    }

    private void initListeners() {
        mImgClickLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps until the lottery response has supplied an address.
                if (mIsLottertLoad) {
                    Intent intent = new Intent(UnderwayObligationActivity.this, HongBaoYuLanActivity.class);
                    // Opens the lottery address in HongBaoYuLanActivity, passing a subtitle and
                    // the address under the keys that activity is given here.
                    intent.putExtra("PT_SUBTITLE_KEY", "抽奖");
                    intent.putExtra("TXT_URL", mLotteryAddress);
                    startActivity(intent);
                }
            }
        });
        // Button1 confirms receipt. Both branches show the same confirmation dialog and differ
        // only in the endpoint, the parameter name and how long the failure dialog stays up.
        mUnderwayObligationButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //现金确认收货
                if (type == 0) {
                    // show() is called before setContentView because the AlertDialog builds its
                    // own content the first time it is shown. Replacing the window content after
                    // that keeps the custom delete_dialog layout.
                    AlertDialog alert = new AlertDialog.Builder(UnderwayObligationActivity.this).create();
                    alert.show();
                    alert.getWindow().setContentView(R.layout.delete_dialog);
                    // The transparent background means only the custom layout's own drawing is
                    // visible.
                    alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });
                    TextView textView = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
                    textView.setText("您确定收货吗");
                    alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cash orders are confirmed through SendXjPush, with the current order
                            // number sent as realorderno.
                            OkGo.get(UrlContant.SendXjPush).tag(this).params("realorderno", order).
                                    execute(new CustomCallBackNoLoading<UnderwayObligationBeans>(UnderwayObligationActivity.this) {
                                        @Override
                                        public void onSuccess(UnderwayObligationBeans underwayObligationBeans, Call call, Response response) {
                                            // On success the dialog closes, a toast appears and a
                                            // ScrollEvent carrying the id OrderItem_RadioButton3
                                            // is posted to any subscriber on the default EventBus.
                                            if (underwayObligationBeans.isSuccess()) {
                                                alert.dismiss();
                                                showToast("确认成功");
                                                EventBus.getDefault().post(new ScrollEvent(R.id.OrderItem_RadioButton3));
                                            } else {
                                                // On failure the confirm dialog closes and a
                                                // non-cancelable MyDialog_Views dialog is shown; a
                                                // Handler dismisses it after 2000 ms.
                                                alert.dismiss();
                                                final Dialog dialog = new MyDialog_Views(UnderwayObligationActivity.this, R.style.MyDialog);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                new MyDialog_Views(UnderwayObligationActivity.this, underwayObligationBeans.getMsg(), "fail");
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.dismiss();
                                                    }
                                                }, 2000);

                                            }
                                        }
                                    });

                        }
                    });

                } else if (type == 1) {
                    // Goods orders follow the same dialog flow as cash orders.
                    AlertDialog alert = new AlertDialog.Builder(UnderwayObligationActivity.this).create();
                    alert.show();
                    alert.getWindow().setContentView(R.layout.delete_dialog);
                    alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });
                    TextView textView = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
                    textView.setText("您确定收货吗");
                    alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Goods orders are confirmed through UpdateOrderState, with the
                            // current order number sent as orderno.
                            OkGo.get(UrlContant.UpdateOrderState).tag(this)
                                    .params("orderno", order).
                                    execute(new CustomCallBackNoLoading<UnderwayObligationBeans>(UnderwayObligationActivity.this) {
                                        @Override
                                        public void onSuccess(UnderwayObligationBeans underwayObligationBeans, Call call, Response response) {
                                            if (underwayObligationBeans.isSuccess()) {
                                                alert.dismiss();
                                                showToast("确认成功");
                                                EventBus.getDefault().post(new ScrollEvent(R.id.OrderItem_RadioButton3));
                                            } else {
                                                // The failure path is the same as for cash orders,
                                                // except that the dialog is dismissed after 800 ms
                                                // instead of 2000 ms.
                                                alert.dismiss();
                                                final Dialog dialog = new MyDialog_Views(UnderwayObligationActivity.this, R.style.MyDialog);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                new MyDialog_Views(UnderwayObligationActivity.this, underwayObligationBeans.getMsg(), "fail");
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.dismiss();
                                                    }
                                                }, 800);
                                            }
                                        }
                                    });

                        }
                    });
                }
            }
        });

        // The popup always exists here because initData creates it before wiring this listener.
        // Its share parameters are only set once the share response reports isshare == 1.
        mFlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomPopup.showPopupWindow();
            }
        });
    }

    /**
     * The public (View) signature matches what an android:onClick attribute requires. The method
     * just closes this screen.
     */
    public void Underway_Back(View view) {
        finish();

    }
}
