/*
 * Shows one product's details and lets the user buy it, add it to the cart, exchange it for coins,
 * collect it, or share it to WeChat. onCreate reads the intent extras and binds views through
 * initViews. It wires the buttons in initListeners and, when promark is "1", asks the server
 * whether the coin exchange is allowed, keeping the answer in yes. initData runs on every resume
 * and fills the title, prices, image, HTML detail and reviews. It sets flag from the collected
 * state and sets canGo, which the buy and exchange buttons wait for. A successful cart add reaches
 * mHandler, whose dialog can finish the tracked activities and post an event selecting the cart.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Adapter.other_all.GoodsDetailsAdapter;
import com.example.cloudcat.cloudcat.Beans.GoodDetailsAddCartBans;
import com.example.cloudcat.cloudcat.Beans.GoodsDetailsBeans;
import com.example.cloudcat.cloudcat.Beans.GoodsDetailsCollectBeans;
import com.example.cloudcat.cloudcat.Beans.MineAccountBeans;
import com.example.cloudcat.cloudcat.Beans.StoreFragmentJinBiBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyListView;
import com.example.cloudcat.cloudcat.base.BaseApplication;
import com.example.cloudcat.cloudcat.event.MessageEvent;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.ui.confirmOrderNew.activity.ConfirmAnOrderNewActivity;
import com.example.cloudcat.cloudcat.utils.DensityUtil;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 商品详情界面
 */
public class GoodsDetailsActivity extends AppCompatActivity {

    /**
     * Product id from the "pid" extra, or -1 when the extra is missing. It goes into the product,
     * collect and cart requests and is passed on to the order and evaluation screens.
     */
    private int pid;
    private MyListView NeckMassage_Product;
    /**
     * Image URL of the first product entry, set by initData. It is loaded into the header and
     * passed to the order screen as "image".
     */
    private String image;
    private ImageView NeckMassage_ImageView, GoodsDetails_Share;
    private TextView NeckMassage_Title, NeckMassage_Desc, NeckMassage_Money, NeckMassage_Cost, NeckMassage_EvaluateSum,
            NeckMassage_TVButton, NeckMassage_MoneyGold, NeckMassage_DeliveryCost, NeckMassage_ShopNum;
    /**
     * Price from the last successful details response, 0.0 before one arrives. It is shown, sent
     * as "price" and compared against the coin total when an exchange is refused.
     */
    private double money;
    /**
     * ggls comes from getGglx and is sent as "spgg". spxl is set to "1" by initData and sent as
     * "spsl".
     */
    private String ggls, spxl;
    private ImageView securityTopArrow;
    /**
     * Share popup, built on each share tap. It is set back to null when the back key closes it.
     */
    private PopupWindow popupWindow = null;
    private String name;
    private String pdis;
    private Bitmap myBitmap;
    private ImageView mGoodDetails_MyCollect;
    /**
     * Collected state. It is set from issc in initData and flipped only by a successful collect or
     * cancel reply, and it decides which of the two requests the heart icon sends.
     */
    boolean flag;
    private String url;
    /**
     * Boxed flag that stays null on the normal path. On the promark "1" path it starts false and
     * becomes true only when the eligibility request reports success.
     */
    private Boolean yes;
    /**
     * Set only when the header image load starts, so it stays null if no details were loaded.
     * onDestroy checks it before pausing.
     */
    private RequestManager mRequestManager;
    private String promark;
    /**
     * Extra forwarded unchanged as the "_jinbi" parameter of the eligibility check.
     */
    private String jbdk;
    private TextView mGoodsDetailsBuy, mGoodsDetailsCart;
    private WebView mGoodsDetails_WebVie;
    /**
     * One dialog reused for every successful cart add; mHandler sets its layout and buttons each
     * time.
     */
    private AlertDialog alert;
    /**
     * IS_BUY_MISS extra, -1 when absent. A value of 1 disables the cart button and finishes this
     * screen after a purchase starts.
     */
    private int mBuyMiss;
    /**
     * Value from getTjjb, sent to the order screen only on the exchange path.
     */
    private String tjjb;
    private RecyclerView mGoodsDetails_MyListView;
    private GoodsDetailsAdapter mGoodsDetailsAdapter;
    /**
     * Backing list handed to the adapter in onCreate. It is cleared and refilled in place so the
     * adapter keeps seeing the same list object.
     */
    private List<GoodsDetailsBeans.DataBean.EvaluationListBean> mList = new ArrayList<>();
    /**
     * IS_EXPRESS_KEY extra, passed through unchanged on the normal purchase intent.
     */
    private int mIsExpress;
    LinearLayout mGoodsDetails_GlieDikou, mGoods_Botton_GWC;
    private boolean mIsFromKaxiang;
    /**
     * Stays false until a details response reports success; nothing sets it back to false. The buy
     * and exchange taps do nothing while it is false.
     */
    private boolean canGo;
    /**
     * CAN_BUY extra. Only 0 disables buy and cart; the default -1 leaves them enabled.
     */
    private int mCanbuy;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate on first show and runs again on each return, so price,
        // collected state and reviews are re-fetched each time. The views bound in onCreate must
        // already exist.
        initData();
        // MobclickAgent.onResume here is paired with onPause below so the analytics library can
        // count time on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除手机上方标题栏及电池图示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_neck_massage_details);
        ((BaseApplication) getApplication()).addActivity(this);
        // Built once here so mHandler can show it later without creating a new dialog per cart
        // add.
        alert = new AlertDialog.Builder(this).create();
        Intent intent = getIntent();
        // Each integer extra falls back to -1 when missing. The checks that follow test for
        // specific values (1, 0), so -1 triggers none of them.
        pid = intent.getIntExtra("pid", -1);
        promark = intent.getStringExtra("promark");
        jbdk = intent.getStringExtra("jbdk");
        mBuyMiss = intent.getIntExtra("IS_BUY_MISS", -1);
        mIsExpress = intent.getIntExtra("IS_EXPRESS_KEY", -1);
        mCanbuy = intent.getIntExtra("CAN_BUY", -1);
        //是否来自卡箱
        mIsFromKaxiang = intent.getBooleanExtra("IS_FROM_KA_XIANG", false);
        // The extras must be read before initViews, which reads mBuyMiss, mIsFromKaxiang and
        // mCanbuy. initViews must run before initListeners and the promark branch, which use the
        // views it binds.
        initViews();
        initListeners();
        // Any promark other than "1", including null, is a normal product: the exchange bar is
        // hidden and the cart bar is shown.
        if (promark == null || !promark.equals("1")) {
            mGoodsDetails_GlieDikou.setVisibility(View.GONE);
            //显示购物车
            mGoods_Botton_GWC.setVisibility(View.VISIBLE);
            mGoodsDetails_GlieDikou.setBackground(getResources().getDrawable(R.drawable.good_hui_bg));
        } else {
            // For a coin-exchange product the exchange bar starts grey and yes starts false, so a
            // tap before the server answers takes the coin-balance branch.
            mGoodsDetails_GlieDikou.setVisibility(View.VISIBLE);
            mGoods_Botton_GWC.setVisibility(View.GONE);
            mGoodsDetails_GlieDikou.setBackground(getResources().getDrawable(R.drawable.good_hui_bg));
            yes = false;
            // Eligibility check for the exchange, sent with the user id, pid and jbdk. If the call
            // fails without reaching onSuccess, yes stays false.
            OkGo.<StoreFragmentJinBiBeans>get(UrlContant.GetIsgoumai)
                    .tag(this)
                    .params("userid", SPUtils.get(this, "userid", "") + "")
                    .params("pid", pid)
                    .params("_jinbi", jbdk)
                    .execute(new CustomCallBackNoLoading<StoreFragmentJinBiBeans>(this) {
                        @Override
                        public void onSuccess(StoreFragmentJinBiBeans storeFragmentJinBiBeans, Call call, Response response) {
                            // A success reply switches the exchange bar to its active background
                            // and sets yes. Any other reply keeps it grey and false.
                            if (storeFragmentJinBiBeans.isSuccess()) {
                                mGoodsDetails_GlieDikou.setVisibility(View.VISIBLE);
                                mGoods_Botton_GWC.setVisibility(View.GONE);
                                mGoodsDetails_GlieDikou.setBackground(getResources().getDrawable(R.drawable.good_button_bg));
                                yes = true;
                            } else {
                                mGoodsDetails_GlieDikou.setVisibility(View.VISIBLE);
                                mGoods_Botton_GWC.setVisibility(View.GONE);
                                mGoodsDetails_GlieDikou.setBackground(getResources().getDrawable(R.drawable.good_hui_bg));
                                yes = false;
                            }
                        }
                    });
        }

        // The review list uses a vertical linear layout with dividers. The adapter holds mList,
        // which initData refills.
        mGoodsDetails_MyListView.setLayoutManager(new LinearLayoutManager(this));
        mGoodsDetails_MyListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mGoodsDetailsAdapter = new GoodsDetailsAdapter(mList, this);
        mGoodsDetails_MyListView.setAdapter(mGoodsDetailsAdapter);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mGoods_Botton_GWC = this.findViewById(R.id.Goods_Botton_GWC);
        mGoodsDetails_GlieDikou = this.findViewById(R.id.GoodsDetails_GlieDikou);
        mGoodsDetails_WebVie = this.findViewById(R.id.GoodsDetails_WebVie);
        GoodsDetails_Share = this.findViewById(R.id.GoodsDetails_Share);
        securityTopArrow = this.findViewById(R.id.product_top_arrow);
        NeckMassage_ImageView = this.findViewById(R.id.NeckMassage_ImageView);
        // The header is resized right after lookup so its height follows the screen width before
        // any image loads.
        setImageView(NeckMassage_ImageView);
        NeckMassage_Title = this.findViewById(R.id.NeckMassage_Title);
        NeckMassage_Desc = this.findViewById(R.id.NeckMassage_desc);
        NeckMassage_Money = this.findViewById(R.id.NeckMassage_Money);
        NeckMassage_Cost = this.findViewById(R.id.NeckMassage_Cost);
        NeckMassage_EvaluateSum = this.findViewById(R.id.NeckMassage_EvaluateSum);
        NeckMassage_TVButton = this.findViewById(R.id.NeckMassage_TVButton);
        mGoodsDetails_MyListView = this.findViewById(R.id.GoodsDetails_MyListView);
        mGoodDetails_MyCollect = this.findViewById(R.id.GoodDetails_MyCollect);
        mGoodsDetailsCart = this.findViewById(R.id.GoodsDetails_Cart);
        mGoodsDetailsBuy = this.findViewById(R.id.GoodsDetails_Buy);
        mGoodsDetails_WebVie.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app. The WebChromeClient handles page-level JavaScript UI.
        mGoodsDetails_WebVie.setWebViewClient(new WebViewClient());
        mGoodsDetails_WebVie.setWebChromeClient(new WebChromeClient());
        mGoodsDetails_WebVie.getSettings().setDefaultTextEncodingName("UTF -8");
        mGoodsDetails_WebVie.getSettings().setAllowFileAccessFromFileURLs(false);
        mGoodsDetails_WebVie.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mGoodsDetails_WebVie.getSettings().setAllowFileAccess(false);
        mGoodsDetails_WebVie.getSettings().setAllowContentAccess(false);
        mGoodsDetails_WebVie.getSettings().setAppCacheEnabled(false);
        // Only the cart is disabled here. The buy button stays usable.
        if (mBuyMiss == 1) {
            mGoodsDetailsCart.setEnabled(false);
            mGoodsDetailsCart.setClickable(false);
            mGoodsDetailsCart.setBackground(getResources().getDrawable(R.drawable.button_share_grey_shape));
        }
        // Coming from the card box disables both buy and cart. These three checks are independent,
        // any one can grey the buttons, and none of them re-enables them.
        if (mIsFromKaxiang) {
            mGoodsDetailsBuy.setEnabled(false);
            mGoodsDetailsBuy.setClickable(false);
            mGoodsDetailsBuy.setBackground(getResources().getDrawable(R.drawable.button_gray_fang_shape));
            mGoodsDetailsCart.setEnabled(false);
            mGoodsDetailsCart.setClickable(false);
            mGoodsDetailsCart.setBackground(getResources().getDrawable(R.drawable.button_gray_fang_shape));
        }
        // A CAN_BUY of 0 greys both buttons just like the card-box case.
        if (mCanbuy == 0) {
            mGoodsDetailsBuy.setEnabled(false);
            mGoodsDetailsBuy.setClickable(false);
            mGoodsDetailsBuy.setBackground(getResources().getDrawable(R.drawable.button_gray_fang_shape));
            mGoodsDetailsCart.setEnabled(false);
            mGoodsDetailsCart.setClickable(false);
            mGoodsDetailsCart.setBackground(getResources().getDrawable(R.drawable.button_gray_fang_shape));
        }
    }

    private void initData() {
        // The details request carries pid and the stored user id. The stored value is turned into
        // text with + "" so a missing id is sent as an empty string.
        OkGo.<GoodsDetailsBeans>get(UrlContant.GetPeoductDetailInfo)
                .tag(this)
                .params("pid", pid)
                .params("userid", SPUtils.get(this, "userid", "") + "")
                .execute(new CustomCallBackNoLoading<GoodsDetailsBeans>(GoodsDetailsActivity.this) {
                    @Override
                    public void onSuccess(GoodsDetailsBeans goodsDetailsBeans, Call call, Response response) {
                        // A reply that is not successful does nothing: there is no toast and canGo
                        // stays as it was.
                        if (goodsDetailsBeans.isSuccess()) {
                            if (goodsDetailsBeans.getData() != null && goodsDetailsBeans.getData().size() > 0) {
                                // Each pass clears mList and adds entry 0's evaluation list.
                                // Whatever the entry count, mList ends up holding that one list
                                // and the adapter is notified.
                                for (int i = 0; i < goodsDetailsBeans.getData().size(); i++) {
                                    GoodsDetailsActivity.this.mList.clear();
                                    GoodsDetailsActivity.this.mList.addAll(goodsDetailsBeans.getData().get(0).getEvaluationList());
                                    mGoodsDetailsAdapter.notifyDataSetChanged();
                                }
                                // The image, name, description and price are all taken from the
                                // first data entry only.
                                image = goodsDetailsBeans.getData().get(0).getProduct().getPimages();
                                name = goodsDetailsBeans.getData().get(0).getProduct().getPname();
                                pdis = goodsDetailsBeans.getData().get(0).getProduct().getPdis();
                                NeckMassage_Title.setText(goodsDetailsBeans.getData().get(0).getProduct().getPname());
                                NeckMassage_Desc.setText(goodsDetailsBeans.getData().get(0).getProduct().getPdis());
                                money = goodsDetailsBeans.getData().get(0).getProduct().getPrice();
                                String pdetails = goodsDetailsBeans.getData().get(0).getProduct().getPdetails();
                                // Glide.with throws when given a destroyed activity, and the reply
                                // can arrive after the screen has closed, so the load is skipped
                                // then.
                                if (!isDestroyed()) {
                                    mRequestManager = Glide.with(GoodsDetailsActivity.this);
                                    mRequestManager.load(image).placeholder(R.mipmap.banner_defult)
                                            .centerCrop().into(NeckMassage_ImageView);
                                }
                                // The detail HTML is loaded as inline data with UTF-8 as its
                                // encoding. JavaScript is on, while file and content
                                // access are off.
                                mGoodsDetails_WebVie.loadDataWithBaseURL(null, pdetails, "text/html", "UTF-8", null);

                                // The double is concatenated as is: a price of 99 shows as
                                // "￥99.0".
                                NeckMassage_Money.setText("￥" + money);
                                NeckMassage_Cost.setText("￥" + goodsDetailsBeans.getData().get(0).getProduct().getOldprice());
                                // The strike-through is OR-ed into the existing paint flags so the
                                // flags already set stay on.
                                NeckMassage_Cost.getPaint().setFlags(NeckMassage_Cost.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                ggls = goodsDetailsBeans.getData().get(0).getProduct().getGglx();
                                // The quantity is fixed at "1" for both the buy and exchange
                                // intents.
                                spxl = "1";
                                tjjb = goodsDetailsBeans.getData().get(0).getProduct().getTjjb();
                                Log.e("金币数", tjjb);
                                // issc 1 marks the product as collected and sets flag so the next
                                // tap cancels. 0 resets the icon and flag.
                                if (goodsDetailsBeans.getData().get(0).getProduct().getIssc() == 1) {
                                    mGoodDetails_MyCollect.setBackground(getResources().getDrawable(R.mipmap.aixing));
                                    flag = true;
                                } else if (goodsDetailsBeans.getData().get(0).getProduct().getIssc() == 0) {
                                    mGoodDetails_MyCollect.setBackground(getResources().getDrawable(R.mipmap.shopinfolikenormal));
                                    flag = false;
                                }
                                // The review count comes from getSppjcount: for example, 12 shows
                                // as 商品评价(12).
                                NeckMassage_EvaluateSum.setText("商品评价" + "(" + goodsDetailsBeans.getData().get(0).getSppjcount() + ")");
                                // The "more reviews" button is hidden when entry 0 has no reviews.
                                // Nothing in this screen shows it again.
                                if (goodsDetailsBeans.getData().get(0).getEvaluationList().isEmpty()) {
                                    //查看更多评论隐藏
                                    NeckMassage_TVButton.setVisibility(View.GONE);
                                }
                            } else {
                                // This toast shows the server's message when the data list is null
                                // or empty.
                                Toast.makeText(GoodsDetailsActivity.this, goodsDetailsBeans.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            // canGo is set even when the data list was empty. In that case money,
                            // ggls and image keep their earlier values (0.0 and null on a first
                            // load).
                            canGo = true;
                        }
                    }
                });
        url = "http://www.shop-host.example/h5/goodsDetail12.html?";
    }

    private void initListeners() {
        //立即交换按钮的点击事件
        mGoodsDetails_GlieDikou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the first successful details reply is ignored.
                if (canGo) {
                    if (yes) {
                        //跳转确认订单界面
                        Intent intent = new Intent(GoodsDetailsActivity.this, ConfirmAnOrderNewActivity.class);
                        //把产品ID,通过价币兑款的flag,产品的价钱,产品的规格,产品的数量传过去
                        intent.putExtra("pid", pid);
                        // Flag 3 tells the order screen this is a coin exchange. The normal buy
                        // sends 1.
                        intent.putExtra("flag", 3);
                        intent.putExtra("price", money);
                        intent.putExtra("spgg", ggls);
                        intent.putExtra("spsl", spxl);
                        intent.putExtra("tjjb", tjjb);
                        intent.putExtra("image", image);
                        intent.putExtra("name", name);
                        startActivity(intent);
                    } else {
                        //请求获取金币的接口
                        OkGo.<MineAccountBeans>get(UrlContant.GetMyjinbi)
                                .tag(this)
                                .params("userid", SPUtils.get(GoodsDetailsActivity.this, "userid", "") + "")
                                .params("type", 1)
                                .params("page", 1)
                                .params("limit", 20)
                                .execute(new CustomCallBackNoLoading<MineAccountBeans>(GoodsDetailsActivity.this) {
                                    @Override
                                    public void onSuccess(MineAccountBeans mineAccountBeans, Call call, Response response) {
                                        if (mineAccountBeans.isSuccess()) {
                                            // Only the first entry of the returned list is read
                                            // for the total. An empty list counts as zero.
                                            double totalJinBi = mineAccountBeans.getData().isEmpty() ? 0 : mineAccountBeans.getData().get(0).getTotalprice();
                                            //判断如果立即兑换的金币大于拥有的金币的时候
                                            if (money > totalJinBi) {
                                                T.showToast(GoodsDetailsActivity.this, "金币不足");
                                            } else {
                                                T.showToast(GoodsDetailsActivity.this, "不可重复购买优惠商品");
                                            }
                                        }


                                    }
                                });
                    }
                }
            }
        });
        //立即购买按钮的点击事件
        mGoodsDetailsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying needs only canGo; it does not depend on yes.
                if (canGo) {
                    //进入确认订单
                    Intent intent = new Intent(GoodsDetailsActivity.this, ConfirmAnOrderNewActivity.class);
                    intent.putExtra("pid", pid);
                    // Flag 1 marks a normal purchase. IS_EXPRESS_KEY is passed on from this
                    // screen's own extra.
                    intent.putExtra("flag", 1);
                    intent.putExtra("price", money);
                    intent.putExtra("spgg", ggls);
                    intent.putExtra("spsl", spxl);
                    intent.putExtra("image", image);
                    intent.putExtra("IS_EXPRESS_KEY", mIsExpress);
                    startActivity(intent);
                    // When mBuyMiss is 1 this screen closes after starting the order screen, so
                    // Back from there does not return here.
                    if (mBuyMiss == 1) {
                        finish();
                    }
                }

            }
        });
        //我的收藏
        mGoodDetails_MyCollect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // flag and the icon change only when the server reports success. The request
                // path ends in /0 after userid and pid.
                if (!flag) {
                    //收藏接口
                    OkGo.<GoodsDetailsCollectBeans>get(UrlContant.AddSCMySp + "/" + SPUtils.get(GoodsDetailsActivity.this, "userid", "") + "/" + pid + "/" + 0)
                            .tag(this)
                            .execute(new CustomCallBackNoLoading<GoodsDetailsCollectBeans>(GoodsDetailsActivity.this) {
                                // Because flag changes only on a success reply, a second tap
                                // before the reply arrives sends another add request.
                                @Override
                                public void onSuccess(GoodsDetailsCollectBeans goodsDetailsCollectBeans, Call call, Response response) {
                                    if (goodsDetailsCollectBeans.isSuccess()) {
                                        flag = true;
                                        mGoodDetails_MyCollect.setBackground(getResources().getDrawable(R.mipmap.aixing));
                                        Toast.makeText(GoodsDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    //取消收藏接口
                    OkGo.<GoodsDetailsCollectBeans>get(UrlContant.CancelSCMySP + "/" + SPUtils.get(GoodsDetailsActivity.this, "userid", "") + "/" + pid + "/" + 0)
                            .tag(this)
                            .execute(new CustomCallBackNoLoading<GoodsDetailsCollectBeans>(GoodsDetailsActivity.this) {
                                // A successful cancel resets flag, so the next tap sends an add
                                // request again.
                                @Override
                                public void onSuccess(GoodsDetailsCollectBeans goodsDetailsCollectBeans, Call call, Response response) {
                                    if (goodsDetailsCollectBeans.isSuccess()) {
                                        flag = false;
                                        mGoodDetails_MyCollect.setBackground(getResources().getDrawable(R.mipmap.shopinfolikenormal));
                                        Toast.makeText(GoodsDetailsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }


            }
        });
        //分享
        GoodsDetails_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建微信的API接口
                BaseApplication.api = WXAPIFactory.createWXAPI(GoodsDetailsActivity.this, "WX_APP_ID_PLACEHOLDER", true);
                //初始化微信appid
                BaseApplication.api.registerApp("WX_APP_ID_PLACEHOLDER");
                // The popup content is inflated fresh on every tap. parent is a separately
                // inflated copy of the screen layout that is passed to showAtLocation.
                View mPopupView = LayoutInflater.from(GoodsDetailsActivity.this).inflate(R.layout.goodsdetails_popupwindow, null);
                View parent = LayoutInflater.from(GoodsDetailsActivity.this).inflate(R.layout.activity_neck_massage_details, null);
                //是否具有获取焦点的能力
                mPopupView.setFocusable(true);
                //是否有触摸功能
                mPopupView.setFocusableInTouchMode(true);
                //对话框的大小
                popupWindow = new PopupWindow(mPopupView, DensityUtil.dip2px(GoodsDetailsActivity.this, 120), WindowManager.LayoutParams.WRAP_CONTENT, true);
                // The arrow is shown, and its window position is the base for the popup. With the
                // arrow at (900, 60) the popup is placed at (710, 76), that is 190 px left and 16
                // px down.
                securityTopArrow.setVisibility(View.VISIBLE);
                int[] location = new int[2];
                securityTopArrow.getLocationInWindow(location);
                //按键监听事件
                mPopupView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // This local flag shadows the collected-state field. It returns true only
                        // for the back key so that key is consumed after the popup is closed.
                        boolean flag = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            securityTopArrow.setVisibility(View.INVISIBLE);
                            popupWindow.dismiss();
                            popupWindow = null;
                            flag = true;
                        }
                        return flag;
                    }

                });
                popupWindow.setFocusable(true);
                // Setting a non-null background lets the popup react to touches outside it and to
                // the back key.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.update();
                popupWindow.showAtLocation(parent , Gravity.TOP | Gravity.LEFT, location[0] - 190, location[1] + 16);
                mPopupView.findViewById(R.id.GoodsDetails_Popupwindow_WeiXin).setOnClickListener(new View.OnClickListener() {
                    // WXSceneSession sends the share to a WeChat chat. The Friends button below
                    // uses WXSceneTimeline. Both close the popup after sending.
                    @Override
                    public void onClick(View v) {
                        //转发微信
                        share2weixin(SendMessageToWX.Req.WXSceneSession);
                        popupWindow.dismiss();
                    }
                });
                mPopupView.findViewById(R.id.GoodsDetails_Popupwindow_Friends).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //转发到朋友圈
                        share2weixin(SendMessageToWX.Req.WXSceneTimeline);
                        popupWindow.dismiss();
                    }
                });

            }
        });

        //查看更多评论的点击事件
        NeckMassage_TVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full review list for the same pid.
                Intent intent = new Intent(GoodsDetailsActivity.this, EvaluateDetailsActivity.class);
                intent.putExtra("pid", pid);
                startActivity(intent);
            }
        });

        //添加到购物车的点击事件
        mGoodsDetailsCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart body is JSON with spid, a count of 1 and the stored user id, which is
                // put in as stored rather than turned into a string. Unlike buying, this tap is
                // not gated by canGo.
                HashMap<String, Object> map = new HashMap<>();
                map.put("spid", pid);
                map.put("counts", 1);
                map.put("userid", SPUtils.get(GoodsDetailsActivity.this, "userid", ""));
                JSONObject jsonObject = new JSONObject(map);
                OkGo.<GoodDetailsAddCartBans>post(UrlContant.AddGouwuche)
                        .tag(this)
                        .upJson(jsonObject.toString())
                        .execute(new CustomCallBackNoLoading<GoodDetailsAddCartBans>(GoodsDetailsActivity.this) {
                            @Override
                            public void onSuccess(GoodDetailsAddCartBans goodDetailsAddCartBans, Call call, Response response) {
                                if (goodDetailsAddCartBans.isSuccess()) {
                                    // Success reaches the dialog through mHandler message 1. A
                                    // failure shows the server's message instead.
                                    mHandler.sendEmptyMessage(1);
                                } else {
                                    T.showToast(GoodsDetailsActivity.this, goodDetailsAddCartBans.getMsg());
                                }
                            }
                        });
            }
        });
    }

    /**
     * flag here is the WeChat scene passed in by the popup buttons, not the collected-state field.
     */
    private void share2weixin(int flag) {
        //分享微信
        NeckMassage_ImageView.setDrawingCacheEnabled(true);
        // The drawing cache is copied before caching is turned off, because turning it off
        // discards the cached bitmap. The copy is then shrunk to 24 KB as the share thumbnail.
        Bitmap bitmap = Bitmap.createBitmap(NeckMassage_ImageView.getDrawingCache());
        NeckMassage_ImageView.setDrawingCacheEnabled(false);
        byte[] bytes = bitmap2Bytes(bitmap, 24);
        // The thumbnail is built first; if WeChat is not installed the user only sees the toast
        // and nothing is sent.
        if (!BaseApplication.api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webPage = new WXWebpageObject();
            // The shared link carries pid and the stored user id as query parameters.
            webPage.webpageUrl = "http://www.shop-host.example/h5/goodsDetail12.html?pid=" + pid + "&uid=" + SPUtils.get(GoodsDetailsActivity.this, "userid", "");
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = name;
            msg.description = pdis;
            msg.thumbData = bytes;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id of this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag;
            BaseApplication.api.sendReq(req);
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
    }

    private byte[] bitmap2Bytes(Bitmap bitmap, int maxkb) {
        // Always returns some bytes. The result is the first encoding that fits within maxkb
        // KB, or else the lowest-quality attempt.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        int options = 100;
        // The limit is in KB. The PNG result is kept only if it already fits. Otherwise JPEG
        // quality steps 100, 90 … 20 and stops once options reaches 10.
        while (os.toByteArray().length > maxkb * 1024 && options != 10) {
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
            options -= 10;
        }
        // When quality 20 is still too large, this loop tries 10, 8, 6 and 4 and stops when
        // options reaches 2. The limit for 24 KB is 24576 bytes.
        while (os.toByteArray().length > maxkb * 1024 && options != 2) {
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
            options -= 2;
        }
        return os.toByteArray();
    }

    /**
     * 设置iv高度
     */
    private void setImageView(ImageView img) {
        // The header keeps a 640:542 aspect ratio. On a 1080 px wide screen the ratio is about
        // 1.181, giving a height of about 914 px.
        int imgWidth = 640;
        int imgHeight = 542;
        int screenWidth = getScreenWidth(this);
        float radio = (float) imgWidth / imgHeight;
        int height = (int) (screenWidth / radio);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.height = height;
        params.width = screenWidth;
        img.setLayoutParams(params);
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return int
     */
    public int getScreenWidth(Context context) {
        // Width in pixels of the current display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The handler is created on the thread that builds the activity, so handleMessage runs there.
     * Only message 1 is handled; any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //显示对话框
                    alert.show();
                    // show() runs first, so the dialog window exists, and this layout then
                    // replaces the content AlertDialog installs when first shown. The buttons are
                    // looked up only after that.
                    alert.getWindow().setContentView(R.layout.delete_dialog);
                    //对话框背景透明
                    alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    //取消按钮关闭对话框
                    alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                        }
                    });
                    ((TextView) alert.getWindow().findViewById(R.id.cart_delete_content)).setText("进入购物车查看");
                    //确认按钮，进入购物车
                    alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageEvent messageEvent = new MessageEvent();
                            // The event carries fragment_cart as the id to select.
                            messageEvent.setCheckId(R.id.fragment_cart);
                            //将选中的id发送出去
                            EventBus.getDefault().post(messageEvent);
                            alert.dismiss();
                            BaseApplication baseApplication = (BaseApplication) getApplication();
                            // Every tracked activity except Main2Activity is finished, then this
                            // one, so the user lands on Main2Activity. The posted event carries
                            // fragment_cart as the id to select there.
                            for (int i = 0; i < baseApplication.getActivityList().size(); i++) {
                                if (!(baseApplication.getActivityList().get(i) instanceof Main2Activity)) {
                                    ((Activity) baseApplication.getActivityList().get(i)).finish();
                                }
                            }
                            finish();
                        }
                    });

                    break;
            }
        }
    };

    /**
     * Finishes the screen. It is public and takes a single View, the form a layout onClick
     * attribute needs.
     */
    public void GoodsDetails(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only requests tagged with the activity itself are cancelled here: the eligibility check
        // and the details load. Requests started inside click listeners carry the listener as
        // their tag.
        OkGo.getInstance().cancelTag(this);
        // WebView cleanup and pausing the Glide requests run in a try block; any exception is
        // printed and not rethrown.
        try {
            mGoodsDetails_WebVie.clearCache(true);
            mGoodsDetails_WebVie.clearHistory();
            if (mRequestManager != null) {
                mRequestManager.pauseRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
