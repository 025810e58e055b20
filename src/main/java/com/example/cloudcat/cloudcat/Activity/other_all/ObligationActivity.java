/*
 * Shows the details of one unpaid order and lets the user cancel it, pay for it, submit a reward
 * on it, redeem it, or share it. initData reads the order number, order type, customer id and
 * isjbdk flag from the launching Intent. It then starts a share-status request and a detail
 * request; when type is 0 it also starts a reward-list request. type 0 loads a cash order through
 * initNetWork and type 1 loads a gold order through initNetWorkGold. The responses fill the views
 * and the shared fields order, price, mTuiSongCashPopupBeans and mIsAdd. The second button's click
 * handler later reads those fields to pick the next screen.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Activity.cashduihuan.CashGoldPushDuiHuanActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.ObligationActivitAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.ObligationFourActivitAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.ObligationThreeActivitAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.ObligationTwoActivitAdapter;
import com.example.cloudcat.cloudcat.Beans.ObligationActivityBeans;
import com.example.cloudcat.cloudcat.Beans.ObligationBeans;
import com.example.cloudcat.cloudcat.Beans.TuiSongCashPopupBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.dashang.adapter.RootDaShangRvAdapter;
import com.example.cloudcat.cloudcat.ui.dashang.beans.AddPackageARewardReqBean;
import com.example.cloudcat.cloudcat.ui.dashang.beans.AddPackageARewardResBean;
import com.example.cloudcat.cloudcat.ui.dashang.beans.GetPackageARewardListResBean;
import com.example.cloudcat.cloudcat.ui.myorder.beans.OrderShareResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.widget.ShareBottomPopup;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ObligationActivity extends BaseActivity {

    private LinearLayout mObligation_Linear;
    /**
     * Product rows of a gold (type 1) order, filled by initNetWorkGold and shown by
     * mObligationActivitAdapter; cleared before each refill so a repeated response does not
     * duplicate rows.
     */
    private List<ObligationActivityBeans.DataBean.CplistBean> mList1 = new ArrayList<>();
    /**
     * The three TuiSongCashPopupBeans lists hold the Tclist, Kxlist and Cplist rows of element 0
     * of a cash (type 0) order response, each shown in its own RecyclerView.
     */
    private List<TuiSongCashPopupBeans.DataBean.TclistBean> mList2 = new ArrayList<>();
    private List<TuiSongCashPopupBeans.DataBean.KxlistBean> mList3 = new ArrayList<>();
    private List<TuiSongCashPopupBeans.DataBean.CplistBean> mList4 = new ArrayList<>();
    private RelativeLayout mActivitySubscribeOrderDetails;
    private TextView mOrderDetailsCode;
    private TextView mOrderDetailsName;
    private TextView mTextView3;
    private TextView mOrderDetailsNumber;
    private ImageView mOrderDetailsPhone;
    private ImageView mOrderDetailsMessage;
    private TextView mOrderDetailsTime;
    private RecyclerView mOrderDetailsListView;
    private ObligationActivitAdapter mObligationActivitAdapter;
    private TextView mOrderDetailsMoney;
    private Button mObligationButton1;
    private Button mObligationButton2;
    private String order;
    /**
     * Order kind from the Intent extra "type": 0 loads a cash order, 1 loads a gold order, and the
     * default -1 loads no details at all.
     */
    private int type;
    /**
     * Intent extra "isjbdk", default -1; 1 (or type 1) sends the second button to reward/payment,
     * 0 sends it to the redemption screen.
     */
    private int isjbdk;
    /**
     * Cancel type sent to the server, mapped from type when cancelling: type 1 becomes 0 and type
     * 0 becomes 1.
     */
    private int types;
    /**
     * Whole cash-order response stored by initNetWork, even when unsuccessful, and passed on to
     * the redemption screen.
     */
    private TuiSongCashPopupBeans mTuiSongCashPopupBeans;
    /**
     * Order total from the detail response; -1.0 means not loaded yet, which makes the payment
     * check price >= 0 reject the click until details arrive.
     */
    private Double price=-1.0;
    private String khid;
    private ObligationTwoActivitAdapter mObligationTwoActivitAdapter;
    private RecyclerView mOrderDetailsListView2;
    private RecyclerView mOrderDetailsListView3;
    private ObligationThreeActivitAdapter mObligationThreeActivitAdapter;
    private ObligationFourActivitAdapter mObligationFourActivitAdapter;
    private TextView OrderDetails_address;
    private TextView mTvObligationAddress;
    private RelativeLayout mRlObligationAddress;//收货地址layout
    private RecyclerView mRvDaShangRoot;
    private FrameLayout mFlShare;
    /**
     * Created lazily by sendOrderShare only when the server reports the order as shareable, then
     * reused for later responses.
     */
    private ShareBottomPopup mBottomPopup;
    private RootDaShangRvAdapter mAdapter;
    /**
     * Reward state: -2 means the reward list was never requested (type 1) or has not succeeded
     * yet, -1 means the server offers no reward, and 0 or 1 are passed to the reward adapter and
     * make the second button submit a reward.
     */
    private int mIsAdd=-2;

    @Override
    protected int getLayout() {
        return R.layout.activity_obligation;
    }

    /**
     * Order of steps matters: views must exist before the adapter and listeners are attached, and
     * the requests are only issued after that. The detail callbacks fill fields that the click
     * handlers read later.
     */
    @Override
    protected void initData() {
        order = getIntent().getStringExtra("orderno");
        type = getIntent().getIntExtra("type",-1);
        khid = getIntent().getStringExtra("khid");
        isjbdk = getIntent().getIntExtra("isjbdk",-1);
        Log.e("type", String.valueOf(type));
        initViews();
        mAdapter = new RootDaShangRvAdapter(this);
        mRvDaShangRoot.setAdapter(mAdapter);
        initListeners();

        // The share check runs for every order type, independent of type.
        sendOrderShare(order);

        if (type == 0) {
            initNetWork();
            // Reward list is requested only for cash orders, always with reward type 1; for type 1
            // orders mIsAdd stays -2.
            sendGetPackageARewardList(order,1);
        } else if (type == 1) {
            initNetWorkGold();
        }
        // This adapter must exist before the gold-order response is handled, because
        // initNetWorkGold only notifies it. For cash orders initNetWork later replaces the adapter
        // on this same RecyclerView with one built on the Tclist rows.
        mObligationActivitAdapter = new ObligationActivitAdapter(mList1,ObligationActivity.this);
        mOrderDetailsListView.setLayoutManager(new LinearLayoutManager(ObligationActivity.this));
        mOrderDetailsListView.setAdapter(mObligationActivitAdapter);
    }


    private void initViews() {
        mObligation_Linear = (LinearLayout) findViewById(R.id.Obligation_Linear);

        mActivitySubscribeOrderDetails = (RelativeLayout) findViewById(R.id.activity_subscribe_order_details);
        mOrderDetailsCode = (TextView) findViewById(R.id.OrderDetails_Code);
        mOrderDetailsName = (TextView) findViewById(R.id.OrderDetails_Name);
        mTextView3 = (TextView) findViewById(R.id.textView3);
        mOrderDetailsNumber = (TextView) findViewById(R.id.OrderDetails_Number);
        mOrderDetailsPhone = (ImageView) findViewById(R.id.OrderDetails_Phone);
        mOrderDetailsMessage = (ImageView) findViewById(R.id.OrderDetails_Message);
        mOrderDetailsTime = (TextView) findViewById(R.id.OrderDetails_Time);
        mOrderDetailsListView = (RecyclerView) findViewById(R.id.OrderDetails_ListView);
        mOrderDetailsListView2 = (RecyclerView) findViewById(R.id.OrderDetails_ListView2);
        mOrderDetailsListView3 = (RecyclerView) findViewById(R.id.OrderDetails_ListView3);
        mOrderDetailsMoney = (TextView) findViewById(R.id.OrderDetails_Money);
        mObligationButton1 = (Button) findViewById(R.id.Obligation_Button1);
        mObligationButton2 = (Button) findViewById(R.id.Obligation_Button2);
        mTvObligationAddress = (TextView) findViewById(R.id.tv_obligationAddress);
        mRlObligationAddress = (RelativeLayout) findViewById(R.id.rl_obligationAddress);
        OrderDetails_address = (TextView) findViewById(R.id.OrderDetails_address);
        // Prefixing "" turns whatever SPUtils returns for "saddress" into text, and an empty
        // default gives an empty label.
        OrderDetails_address.setText(""+SPUtils.get(this,"saddress",""));

        mRvDaShangRoot = (RecyclerView) findViewById(R.id.rv_dashangRoot);
        // The reward RecyclerView gets a vertical, non-reversed layout here; its adapter is
        // attached in initData.
        mRvDaShangRoot.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mFlShare = (FrameLayout) findViewById(R.id.fl_share);

    }

    /**
     * Asks the server whether this order can be shared and, if so, prepares the share popup with
     * the returned image, URL, title and subtitle. Failures are swallowed, so the share frame
     * simply keeps its layout visibility.
     */
    private void sendOrderShare(String orderno) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<OrderShareResBean> observable = apiService.orderShare(orderno);
        // Request runs on the IO scheduler and the result is delivered on the main thread, so the
        // callback may touch views directly.
        observable.subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<OrderShareResBean>() {
                      @Override
                      public void call(OrderShareResBean bean) {
                          if (bean.isSuccess()){
                              // Only isshare == 1 reveals the share frame; any other value leaves
                              // it untouched. The frame's click handler relies on mBottomPopup
                              // having been created here.
                              if (bean.getData().getIsshare() == 1) {
                                  // 分享状态
                                  mFlShare.setVisibility(View.VISIBLE);
                                  String shareimg = bean.getData().getShareimg();
                                  String shareurl = bean.getData().getShareurl();
                                  String title = bean.getData().getTitle();
                                  String subtitle = bean.getData().getSubtitle();
                                  // The popup is built once and only its parameters are replaced
                                  // on later responses.
                                  if (mBottomPopup == null){
                                      mBottomPopup = new ShareBottomPopup(ObligationActivity.this);
                                  }
                                  mBottomPopup.setParameter(shareimg,shareurl,title,subtitle);
                              }
                          }
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                      }
                  });
    }

    /**
     * Loads the reward options for the order and stores the server's isAdd in mIsAdd. Rows are
     * handed to mAdapter only when isAdd is not -1. On a server error or a network error the
     * reward list is hidden and mIsAdd keeps its old value, so the second button then takes the
     * payment path.
     */
    private void sendGetPackageARewardList(String orderno, int type) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetPackageARewardListResBean> observable = apiService.getPackageARewardList(orderno, type);
        observable.subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<GetPackageARewardListResBean>() {
                      @Override
                      public void call(GetPackageARewardListResBean bean) {
                          if (bean.isSuccess()){
                              GetPackageARewardListResBean.DataBean dataBean = bean.getData();
                              int isAdd = dataBean.getIsAdd();
                              mIsAdd = isAdd;
                              // isAdd -1 means no reward applies, so the list is hidden and the
                              // adapter never receives data.
                              if (isAdd == -1){
                                  mRvDaShangRoot.setVisibility(View.GONE);
                              }else {
                                  // setIsAdd is called before setDateBeanList so the adapter knows
                                  // the state when the rows are bound.
                                  mAdapter.setIsAdd(isAdd);
                                  mAdapter.setDateBeanList(dataBean);
                              }
                          }else {
                              T.showToast(ObligationActivity.this,bean.getMsg());
                              mRvDaShangRoot.setVisibility(View.GONE);
                          }
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                          // Showing a toast or touching the view may throw if the activity is
                          // already gone; the catch keeps the error callback from crashing.
                          try {
                              T.showToast(ObligationActivity.this,"网络访问错误，请检查网络设置");
                              mRvDaShangRoot.setVisibility(View.GONE);
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                      }
                  });
    }

    /**
     * Submits the chosen reward amounts. On success, the price returned by the server, not the
     * locally loaded total, is forwarded to the payment screen with payment type "1", and this
     * screen closes.
     */
    private void sendAddPackageAReward(AddPackageARewardReqBean bean){
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<AddPackageARewardResBean> observable = apiService.addPackageAReward(bean);
        observable.subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<AddPackageARewardResBean>() {
                      @Override
                      public void call(AddPackageARewardResBean bean) {
                          if (bean.isSuccess()){
                              // The response price arrives as a string and is parsed twice. A
                              // negative value or a missing order number is reported as an
                              // abnormal order instead of opening payment.
                              if (!TextUtils.isEmpty(order) && Double.parseDouble(bean.getData().getPrice()) >= 0) {
                                  Intent intent = new Intent(ObligationActivity.this, SelectPaymentActivity.class);
                                  intent.putExtra("orderno", order);
                                  intent.putExtra("price", Double.parseDouble(bean.getData().getPrice()));
                                  intent.putExtra("type", "1");
                                  startActivity(intent);
                                  finish();
                              } else {
                                  T.showToast(ObligationActivity.this, "该订单异常，请重新下单");
                              }
                          }else {
                              T.showToast(ObligationActivity.this,bean.getMsg());
                          }
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                          try {
                              T.showToast(ObligationActivity.this,"网络访问错误，请检查网络设置");
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                      }
                  });
    }

    /**
     * Builds the reward request from the rows the user selected in mAdapter. The data is a list of
     * groups, and each group is a list of options. Every option with selected == 1 contributes its
     * ids.
     */
    private void getAddPackageARewardResBean() {
        AddPackageARewardReqBean bean = new AddPackageARewardReqBean();
        bean.setOrderno(order);
        bean.setType(1);
        GetPackageARewardListResBean.DataBean dateBean = mAdapter.getDateBean();
        Log.i("mars", "ObligationActivity -丨- getAddPackageARewardResBean: " + dateBean);
        List<Integer> ids = new ArrayList<>();
        // Walks every group and every option inside it. Example: with groups [[a,b],[c,d,e]] and b
        // and d selected, ids becomes [b.ids, d.ids].
        for (int i = 0; i < dateBean.getList().size(); i++) {
            for (int j = 0; j < dateBean.getList().get(i).size(); j++) {
                GetPackageARewardListResBean.DataBean.ListBean listBean = dateBean.getList()
                                                                                  .get(i)
                                                                                  .get(j);
                if (listBean.getSelected() == 1) {
                    ids.add(listBean.getIds());
                }
            }
        }
        // The request is sent only when the number of selected options equals the number of
        // groups. With 2 groups and only 1 selection, 1 != 2 and the user is asked to pick a
        // reward amount instead.
        if (ids.size() != dateBean.getList().size()){
            T.showToast(this,"请选择打赏金额");
        }else {
            bean.setIdslist(ids);
            Log.i("mars", "ObligationActivity -丨- getAddPackageARewardResBean: " + ids.toArray().toString());
            sendAddPackageAReward(bean);

        }
    }


    /**
     * Loads a gold order's details by order number and fills the header, address, total and
     * product list. It also binds the phone and message icons to the returned phone number.
     */
    private void initNetWorkGold() {
        Log.e("order", order);
        OkGo.get(UrlContant.GetMyorderSPInfo_New)
                .tag(this)
                .params("orderno",order)
                .execute(new CustomCallBackNoLoading<ObligationActivityBeans>(this) {
                    @Override
                    public void onSuccess(ObligationActivityBeans mObligationActivityBeans, Call call, Response response) {
                        if (mObligationActivityBeans.isSuccess() && mObligationActivityBeans.getData() != null) {
                            // The order number from the response replaces the one from the Intent,
                            // so cancel and payment later use the server's value.
                            order = mObligationActivityBeans.getData().getOrderno();
                            if (order != null) {
                                mOrderDetailsCode.setText(order);
                            }
                            mOrderDetailsName.setText(mObligationActivityBeans.getData().getUname());
                            mOrderDetailsNumber.setText(mObligationActivityBeans.getData().getTelphone());
                            mOrderDetailsTime.setText(mObligationActivityBeans.getData().getCreatetime());

                            String raddress = mObligationActivityBeans.getData().getRaddress();// 收货地址

                            // The address row is only made visible for a non-empty address; it is
                            // never hidden again here.
                            if (!TextUtils.isEmpty(raddress)) {
                                mRlObligationAddress.setVisibility(View.VISIBLE);
                            }

                            mTvObligationAddress.setText(""+raddress);

                            // Storing the total here is what lets the payment branch of the second
                            // button pass its price >= 0 check.
                            price = mObligationActivityBeans.getData().getTotalprice();
                            if (String.valueOf(price) != null) {
                                mOrderDetailsMoney.setText("总计金额：" + String.valueOf(price) + "元");
                            }
                            if (mObligationActivityBeans.getData().getCplist() != null && mObligationActivityBeans.getData().getCplist().size() >= 0) {
                                mList1.clear();
                                mList1.addAll(mObligationActivityBeans.getData().getCplist());
                                mObligationActivitAdapter.notifyDataSetChanged();
                            }

                            // The dial and message listeners are attached only after a successful
                            // response, so before that tapping the icons does nothing.
                            mOrderDetailsPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_DIAL only opens the dialer with the number filled in
                                    // and does not place the call.
                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mObligationActivityBeans.getData().getTelphone()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                            mOrderDetailsMessage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The "smsto:" URI opens a messaging app addressed to the
                                    // order's phone number.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + mObligationActivityBeans.getData().getTelphone()));
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }


    /**
     * Loads a cash order by customer id and order number and fills the header and total from
     * element 0 of the returned list. It builds a fresh adapter for each of the three row lists.
     * The whole response is kept for the redemption screen.
     */
    private void initNetWork() {
        Log.e("khid", khid);
        Log.e("order", order);
        OkGo.get(UrlContant.GetCashorderModel_user)
                .tag(this)
                .params("khid", khid)
                .params("xhorderno", order)
                .execute(new CustomCallBackNoLoading<TuiSongCashPopupBeans>(this) {
                    @Override
                    public void onSuccess(TuiSongCashPopupBeans mObligationCashActivityBeans, Call call, Response response) {
                        // Stored before the success check, so the redemption screen receives the
                        // response even when it reports failure.
                        mTuiSongCashPopupBeans = mObligationCashActivityBeans;
                        if (mObligationCashActivityBeans.isSuccess() && mObligationCashActivityBeans.getData() != null && !mObligationCashActivityBeans.getData().isEmpty()) {
                            // Only element 0 is used. An empty data list skips this block.
                            order = mObligationCashActivityBeans.getData().get(0).getXhorderno();
                            if (order != null) {
                                mOrderDetailsCode.setText(order);
                            }
                            mOrderDetailsName.setText(mObligationCashActivityBeans.getData().get(0).getUname());
                            mOrderDetailsNumber.setText(mObligationCashActivityBeans.getData().get(0).getTelphone());
                            // Cash orders show yytime in the time field, while gold orders show
                            // createtime.
                            mOrderDetailsTime.setText(mObligationCashActivityBeans.getData().get(0).getYytime());
                            price = mObligationCashActivityBeans.getData().get(0).getTotalprice();
                            if (String.valueOf(price) != null) {
                                mOrderDetailsMoney.setText("总计金额：" + String.valueOf(price) + "元");
                            }

                            if (mObligationCashActivityBeans.getData().get(0).getTclist() != null && mObligationCashActivityBeans.getData().get(0).getTclist().size() >= 0) {
                                mList2.clear();
                                mList2.addAll(mObligationCashActivityBeans.getData().get(0).getTclist());
                                // A new adapter is set on the first list view, replacing the
                                // product adapter installed in initData.
                                mObligationTwoActivitAdapter = new ObligationTwoActivitAdapter(mList2,ObligationActivity.this);
                                mOrderDetailsListView.setLayoutManager(new LinearLayoutManager(ObligationActivity.this));
                                mOrderDetailsListView.setAdapter(mObligationTwoActivitAdapter);
                            }
                            if (mObligationCashActivityBeans.getData().get(0).getKxlist() != null && mObligationCashActivityBeans.getData().get(0).getKxlist().size() >= 0) {
                                mList3.clear();
                                mList3.addAll(mObligationCashActivityBeans.getData().get(0).getKxlist());
                                mObligationThreeActivitAdapter = new ObligationThreeActivitAdapter(mList3,ObligationActivity.this);
                                mOrderDetailsListView2.setLayoutManager(new LinearLayoutManager(ObligationActivity.this));
                                mOrderDetailsListView2.setAdapter(mObligationThreeActivitAdapter);
                            }
                            if (mObligationCashActivityBeans.getData().get(0).getCplist() != null && mObligationCashActivityBeans.getData().get(0).getCplist().size() >= 0) {
                                mList4.clear();
                                mList4.addAll(mObligationCashActivityBeans.getData().get(0).getCplist());
                                mObligationFourActivitAdapter = new ObligationFourActivitAdapter(mList4,ObligationActivity.this);
                                mOrderDetailsListView3.setLayoutManager(new LinearLayoutManager(ObligationActivity.this));
                                mOrderDetailsListView3.setAdapter(mObligationFourActivitAdapter);
                            }

                            mOrderDetailsPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener reads the stored response when tapped, always
                                    // using element 0's phone number.
                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mObligationCashActivityBeans.getData().get(0).getTelphone()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                            mOrderDetailsMessage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" +  mObligationCashActivityBeans.getData().get(0).getTelphone()));
                                    startActivity(intent);
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * Wires the cancel button, the pay/reward/redeem button and the share frame. All three read
     * fields filled asynchronously, so their result depends on which responses have arrived.
     */
    private void initListeners() {

        mObligationButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before its content view is replaced, because the window's
                // views are looked up right after show.
                final AlertDialog alert = new AlertDialog.Builder(ObligationActivity.this).create();
                alert.show();
                alert.getWindow().setContentView(R.layout.delete_dialog);
                // A transparent background lets the custom layout draw its own shape.
                alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });

                TextView content = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
                content.setText("您确定取消订单吗");

                alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only types 0 and 1 send a cancel request; for any other type confirming
                        // just closes the dialog.
                        if (type == 1) {
                            types = 0;
                            CancelOrder(types);
                        } else if (type == 0) {
                            types = 1;
                            CancelOrder(types);
                        }
                        alert.dismiss();

                    }
                });
            }
        });

        mObligationButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reward or payment path: for cash orders only when isjbdk is 1, for gold orders
                // always.
                if (isjbdk == 1 || type == 1) {
                    // mIsAdd 0 or 1 means reward rows are shown, so the reward is submitted first
                    // and payment opens from its response. Any other value apart from -1 and -2
                    // does nothing.
                    if (mIsAdd != -1 && mIsAdd != -2){
                        if (mIsAdd == 0 || mIsAdd == 1){
                            // 提交 打赏
                            getAddPackageARewardResBean();
                        }
                    }else {
                        // Payment needs a non-empty order number and a loaded total; the -1.0
                        // initial price blocks this until the detail response succeeds.
                        if (!TextUtils.isEmpty(order) && price >= 0) {
                            Intent intent = new Intent(ObligationActivity.this, SelectPaymentActivity.class);
                            intent.putExtra("orderno", order);
                            intent.putExtra("price", price);
                            // Payment type extra is the string "1" for cash orders and "2" for
                            // gold orders.
                            if (type == 0) {
                                intent.putExtra("type", "1");
                            } else if (type == 1) {
                                intent.putExtra("type", "2");
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ObligationActivity.this, "订单异常，请重新下单", Toast.LENGTH_SHORT).show();
                        }
                    }



                } else if (isjbdk == 0) {
                    Intent intent = new Intent(ObligationActivity.this, CashGoldPushDuiHuanActivity.class);
                    // Passes the stored cash-order response, so the target screen sees whatever
                    // initNetWork last received.
                    intent.putExtra("DATA_BEAN_KEY", mTuiSongCashPopupBeans);
                    if (type == 0) {
                        intent.putExtra("type", "1");
                    } else if (type == 1) {
                        intent.putExtra("type", "2");
                    }
                    startActivity(intent);
                    finish();
                }
            }
        });

        mFlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable once sendOrderShare has made the frame visible and created
                // mBottomPopup.
                mBottomPopup.showPopupWindow();
            }
        });
    }
    //订单取消
    private void CancelOrder(int types) {

        // Sends the cancel request for the current order number, which may already have been
        // replaced by a detail response. On success the screen closes. A failed server response
        // shows a toast, and network errors are left to CustomCallBackNoLoading.
        OkGo.get(UrlContant.CancelOrder)
                .tag(this)
                .params("orderno",order)
                .params("type",types)
                .execute(new CustomCallBackNoLoading<ObligationBeans>(this) {
                    @Override
                    public void onSuccess(ObligationBeans obligationBeans, Call call, Response response) {
                        if (obligationBeans.isSuccess()){
                            T.showToast(ObligationActivity.this,"取消成功");
                            finish();
                        }else {
                            T.showToast(ObligationActivity.this,"取消失败");
                        }
                    }
                });

    }

    /**
     * The public signature with a single View parameter is the one required by a layout's onClick
     * attribute; it closes the screen.
     */
    public void Obligation_Back(View view) {
        finish();
    }
}
