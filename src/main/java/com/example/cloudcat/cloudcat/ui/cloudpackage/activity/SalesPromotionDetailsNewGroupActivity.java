/*
 * Shows one group package. On each resume it fetches the specs listed under the parid from the
 * intent and fills a three-column grid. It then requests the detail of the first spec; tapping a
 * spec requests that spec's detail instead. A detail response fills the header image, title,
 * price, struck-through original price, description and the HTML body, and sets the collect icon
 * and flag. It also marks the matching spec as selected and stores its yid. The collect, share and
 * buy buttons read the fields that the latest detail response set, so they act on whichever spec's
 * detail arrived last. The list and detail requests carry the activity as their tag and are
 * cancelled in onDestroy.
 */
package com.example.cloudcat.cloudcat.ui.cloudpackage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.cloudcat.cloudcat.Beans.GoodsDetailsCollectBeans;
import com.example.cloudcat.cloudcat.Beans.SalesPromotionDetailsBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.ui.buypacket.activity.PacketReceiptActivity;
import com.example.cloudcat.cloudcat.ui.cloudpackage.adapter.PackageGuigeRvAdapter;
import com.example.cloudcat.cloudcat.ui.cloudpackage.bean.GetPackageListGroupResBean;
import com.example.cloudcat.cloudcat.ui.cloudpackage.bean.PackageGuigeResBean;
import com.example.cloudcat.cloudcat.utils.DensityUtil;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 拆团详情
 */
public class SalesPromotionDetailsNewGroupActivity extends BaseActivity {


    private ImageView mSalesPromotionImageView;
    private TextView mSalesPromotionMoney;
    private TextView mSalesPromotionCost;
    private TextView mSalesPromotionTitle;
    private WebView mSales_Promotion_WebVie;
    private TextView mSalesPromotionContent;
    private ImageView mSalesPromotionMyCollect;
    private ImageView mSalesPromotionShare;
    private RelativeLayout mActivityNeckMassageDetails;
    /**
     * Holds the arrow view with id product_top_arrow; the share popup is placed relative to it,
     * and it is shown while the popup is open.
     */
    private ImageView securityTopArrow;
    private ImageView mProductTopArrow;
    /**
     * Created anew on each share tap; the back key dismisses it and sets this to null.
     */
    private PopupWindow popupWindow = null;
    private RecyclerView mRvPackageGuigeList;
    private PackageGuigeRvAdapter mAdapter;
    private TextView mTvTcBuy;
    /**
     * Image URL from the latest detail response, used both for the header image and as the source
     * of the share thumbnail.
     */
    private String mPackageimgs;

    @Override
    protected int getLayout() {
        // Layout inflated by the base class for this screen.
        return R.layout.activity_sales_promotion_detail_new_groups;
    }

    /**
     * The same list instance is handed to the adapter in initViews and again to each setNewData
     * call. Its entries are rebuilt on a successful list response, and their selector flags are
     * rewritten on each detail response.
     */
    private List<PackageGuigeResBean> guigeList = new ArrayList<>();
    /**
     * Stays null until the first detail response with data arrives, and the buy button ignores
     * taps until then.
     */
    private SalesPromotionDetailsBeans.DataBean mDataBean;
    /**
     * yid of the spec whose detail is shown, starting at 0. The collect URLs and the share link
     * are built from it.
     */
    private int yid;
    private LinearLayout mLlTcBuy;
    private String name;
    private String money;
    private String pdis;
    /**
     * Read from the intent extra parid, defaulting to 0 when the extra is absent.
     */
    private int mParid;


    @Override
    protected void initData() {
        mParid = getIntent().getIntExtra("parid", 0);
        // initViews must run first: initListeners and setOnItemClickListener use the views and
        // mAdapter it creates, and would meet null fields otherwise.
        initViews();
        initListeners();
        setOnItemClickListener();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the purchase screen, so the list is
        // re-fetched and the selection goes back to the first spec.
        sendGetPackageList_new_group_pariid(mParid);//请求规格数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged with this activity, so their callbacks do not touch views
        // after destruction.
        OkGo.getInstance().cancelTag(this);
    }

    private void setOnItemClickListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local yid hides the field. The field changes only when the detail response
                // arrives, so a failed request keeps the previous spec's yid and highlight.
                int yid = guigeList.get(position).getYid();
                //请求数据
                sendGetYmmyPackageDetail(yid);

            }
        });
    }

    /**
     * The public method taking a View has the form a layout onClick attribute calls; it closes the
     * screen.
     */
    public void SalesPromotionDetailsActivity(View view) {
        finish();
    }

    /**
     * Original price text from the latest detail, shown with a strike-through.
     */
    private String mOldPrice;

    private void initViews() {
        securityTopArrow = (ImageView) findViewById(R.id.product_top_arrow);
        mActivityNeckMassageDetails = (RelativeLayout) findViewById(R.id.activity_neck_massage_details);
        mSalesPromotionImageView = (ImageView) findViewById(R.id.Sales_Promotion_ImageView);
        mSalesPromotionMoney = (TextView) findViewById(R.id.Sales_Promotion_Money);
        mSalesPromotionCost = (TextView) findViewById(R.id.Sales_Promotion_Cost);
        mSalesPromotionTitle = (TextView) findViewById(R.id.Sales_Promotion_Title);
        mSalesPromotionContent = (TextView) findViewById(R.id.Sales_Promotion_Content);
        mSales_Promotion_WebVie = (WebView) findViewById(R.id.Sales_Promotion_WebVie);
        mSalesPromotionMyCollect = (ImageView) findViewById(R.id.Sales_Promotion_MyCollect);
        mSalesPromotionShare = (ImageView) findViewById(R.id.Sales_Promotion_Share);
        mTvTcBuy = (TextView) findViewById(R.id.tv_tcBuy);
        mLlTcBuy = (LinearLayout) findViewById(R.id.ll_tcBuy);
        // Fixes the header at a 640:542 ratio. For a 1080 px wide screen, ratio is about 1.1808
        // and the height becomes (int)(1080 / 1.1808) = 914 px.
        int imgWidth = 640;
        int imgHeight = 542;
        //屏幕宽度
        int screenWidth = getScreenWidth(this);
        float ratio = (float) imgWidth / imgHeight;
        //图片显示的高度
        int height = (int) (screenWidth / ratio);
        ViewGroup.LayoutParams params = mSalesPromotionImageView.getLayoutParams();
        params.height = height;
        params.width = screenWidth;
        //设置布局参数
        mSalesPromotionImageView.setLayoutParams(params);
        mRvPackageGuigeList = (RecyclerView) findViewById(R.id.rv_packageGuigeList);
        // Specs are laid out in three columns, so a fourth spec starts a second row.
        mRvPackageGuigeList.setLayoutManager(new GridLayoutManager(this, 3));
        //规格列表适配器
        mAdapter = new PackageGuigeRvAdapter(guigeList);
        mRvPackageGuigeList.setAdapter(mAdapter);
        //单列布局
        mSales_Promotion_WebVie.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //启用JavaScript
        mSales_Promotion_WebVie.getSettings().setJavaScriptEnabled(true);
        //支持缩放
        mSales_Promotion_WebVie.getSettings().setSupportZoom(true);
        //自适应屏幕的大小
        mSales_Promotion_WebVie.getSettings().setLoadWithOverviewMode(true);
        //支持viewport
        mSales_Promotion_WebVie.getSettings().setUseWideViewPort(true);
        mSales_Promotion_WebVie.getSettings().setDefaultTextEncodingName("UTF -8");
        //是否显示竖直滚动条
        mSales_Promotion_WebVie.setVerticalScrollBarEnabled(false);
        //是否叠加在文件上进行显示竖直滚动条
        mSales_Promotion_WebVie.setVerticalScrollbarOverlay(false);
        //是否显示横向滚动条
        mSales_Promotion_WebVie.setHorizontalScrollBarEnabled(false);
        mSales_Promotion_WebVie.setHorizontalScrollbarOverlay(false);

    }

    // 根据参数请求数据的方法
    private void sendGetPackageList_new_group_pariid(int parid) {
        // GET request with mdid, read from stored preferences with an empty-string default and
        // turned into text by concatenation, and the parid passed in.
        GetRequest getRequest = (GetRequest) ((GetRequest)
                OkGo.get(UrlContant.GETPACKAGELIST_NEW_GROUP_PARIID).tag(this)
                        .params("mdid", "" + SPUtils.get(this, "mdid", ""), new boolean[0]))
                .params("parid", parid, new boolean[0]);
        getRequest.execute(new CustomCallBackNoLoading<GetPackageListGroupResBean>(SalesPromotionDetailsNewGroupActivity.this) {


            @Override
            public void onSuccess(final GetPackageListGroupResBean bean, Call call, Response response) {
                // The list is cleared only on a successful response, so a failed response keeps
                // the rows already shown. The adapter keeps the rows it last received until setNewData runs.
                if (bean.isSuccess()) {
                    guigeList.clear();
                    // Worked case: data with yids 7, 9 and 12 gives three rows with row 0 marked
                    // selected, then a detail request for yid 7.
                    List<GetPackageListGroupResBean.DataBean> beanList = bean.getData();
                    for (int i = 0; i < beanList.size(); i++) {
                        PackageGuigeResBean bean1 = new PackageGuigeResBean();
                        if (i == 0) {
                            // Only entry 0 is marked here, so the grid highlights the first spec
                            // before its detail arrives.
                            bean1.setSelector(true);
                        }
                        bean1.setTags(beanList.get(i).getTags());
                        bean1.setYid(beanList.get(i).getYid());
                        guigeList.add(bean1);
                    }
                    mAdapter.setNewData(guigeList);
                    //默认取一个yid去请求第一个规格套餐数据
                    if (beanList.size() > 0) {
                        // The field is set before the detail arrives, so collect and share already
                        // use the first spec even if that request fails.
                        yid = bean.getData().get(0).getYid();
                        sendGetYmmyPackageDetail(yid);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed list request only shows the exception message; the grid keeps what it
                // had.
                showToastCenter("服务器请求错误：" + e.getMessage());
            }
        });
    }

    //套餐数据
    private void sendGetYmmyPackageDetail(final int _yid) {
        // Sends the spec's yid and the stored userid. The response's sfdz value below drives the
        // collect icon.
        OkGo.get(UrlContant.GetPackageDetail).tag(this)
                .params("yid", _yid, new boolean[0])
                .params("userid", "" + SPUtils.get(SalesPromotionDetailsNewGroupActivity.this, "userid", ""), new boolean[0])
                .execute(new CustomCallBackNoLoading<SalesPromotionDetailsBeans>(SalesPromotionDetailsNewGroupActivity.this) {
                    @Override
                    public void onSuccess(SalesPromotionDetailsBeans salesPromotionDetailsBeans, Call call, Response response) {
                        if (salesPromotionDetailsBeans.isSuccess()){
                            if (salesPromotionDetailsBeans.getData() != null && salesPromotionDetailsBeans.getData().size() > 0){
                                // Only the first element of the data list is used.
                                mDataBean = salesPromotionDetailsBeans.getData().get(0);
                                mPackageimgs = mDataBean.getPackageX().getPackageimgs();
                                // sfgm above 0 hides the buy bar and exactly 0 shows it; any
                                // negative value leaves the bar's visibility as it was.
                                if (mDataBean.getPackageX().getSfgm() > 0) {

                                    mLlTcBuy.setVisibility(View.GONE);
                                } else if (mDataBean.getPackageX().getSfgm() == 0) {
                                    mLlTcBuy.setVisibility(View.VISIBLE);
                                }
                                //得到内容
                                String pdetails = mDataBean.getPackageX().getPdetails();
                                try {
                                    // An empty image URL skips the load and leaves the previous
                                    // header image in place.
                                    if (!TextUtils.isEmpty(mPackageimgs)) {
                                        Glide.with(SalesPromotionDetailsNewGroupActivity.this)
                                                .load(mPackageimgs)
                                                .into(mSalesPromotionImageView);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //套餐id
                                int itemYid = mDataBean.getPackageX().getYid();
                                name = mDataBean.getPackageX().getPname();
                                mSalesPromotionTitle.setText(name);
                                //价格
                                money = mDataBean.getPackageX().getPrice();
                                mSalesPromotionMoney.setText("￥" + money);
                                //原价
                                mOldPrice = mDataBean.getPackageX().getOriginalpricestr();
                                mSalesPromotionCost.setText(mOldPrice);
                                //删除线
                                mSalesPromotionCost.getPaint().setFlags(mSalesPromotionCost.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                pdis = mDataBean.getPackageX().getFunctionaldes();
                                mSalesPromotionContent.setText(pdis);
                                // The HTML is passed as UTF-8 text, not as a data URL.
                                mSales_Promotion_WebVie.loadDataWithBaseURL(null, pdetails, "text/html", "UTF-8", null);
                                //收藏状态
                                if (mDataBean.getSfdz() == 1) {
                                    mSalesPromotionMyCollect.setBackground(getResources().getDrawable(R.mipmap.aixing));
                                    flag = true;
                                } else if (mDataBean.getSfdz() == 0) {
                                    mSalesPromotionMyCollect.setBackground(getResources().getDrawable(R.mipmap.shopinfolikenormal));
                                    flag = false;
                                }
                                // Every spec whose yid matches is selected and the rest are
                                // cleared. If none matches, no spec stays highlighted.
                                for (PackageGuigeResBean bean1 : guigeList) {
                                    if (bean1.getYid() == itemYid) {
                                        bean1.setSelector(true);
                                    } else {
                                        bean1.setSelector(false);
                                    }
                                }
                                // From here the collect and share actions target the spec just
                                // shown.
                                yid = itemYid;//重新赋值
                                mAdapter.setNewData(guigeList);//重新设置数据
                            }else {
                                // Reached when the response succeeds but carries no data. A
                                // response that does not succeed changes nothing.
                                showToast(salesPromotionDetailsBeans.getMsg());
                            }
                        }
                    }

                    // A failed detail request is silent and leaves the previous detail on screen.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    /**
     * Width in pixels, not dp.
     */
    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private void initListeners() {
        mSalesPromotionMyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag and the icon change only on a successful response. The trailing 2 in the
                // path is sent unchanged on both the add and the cancel path.
                if (!flag) {
                    // Worked path for userid 15 and yid 7: the add URL followed by /15/7/2. Here
                    // this refers to the click listener, so the tag differs from the activity tag
                    // cancelled in onDestroy.
                    OkGo.get(UrlContant.AddSCMySp + "/" +
                            SPUtils.get(SalesPromotionDetailsNewGroupActivity.this, "userid", "") + "/" +
                            yid + "/" + 2)
                            .tag(this)
                            .execute(new CustomCallBackNoLoading<GoodsDetailsCollectBeans>(SalesPromotionDetailsNewGroupActivity.this) {

                                @Override
                                public void onSuccess(GoodsDetailsCollectBeans goodsDetailsCollectBeans, Call call, Response response) {
                                    if (goodsDetailsCollectBeans.isSuccess()) {
                                        flag = true;
                                        mSalesPromotionMyCollect.setBackground(getResources().getDrawable(R.mipmap.aixing));
                                        T.showToast(SalesPromotionDetailsNewGroupActivity.this, "收藏成功");
                                    }
                                }
                            });
                } else {
                    // Same path shape as the add request, with the cancel URL.
                    OkGo.get(UrlContant.CancelSCMySP + "/" +
                            SPUtils.get(SalesPromotionDetailsNewGroupActivity.this, "userid", "") + "/" +
                            yid + "/" + 2)
                            .tag(this)
                            .execute(new CustomCallBackNoLoading<GoodsDetailsCollectBeans>(SalesPromotionDetailsNewGroupActivity.this) {

                                @Override
                                public void onSuccess(GoodsDetailsCollectBeans goodsDetailsCollectBeans, Call call, Response response) {
                                    if (goodsDetailsCollectBeans.isSuccess()) {
                                        flag = false;
                                        mSalesPromotionMyCollect.setBackground(getResources().getDrawable(R.mipmap.shopinfolikenormal));
                                        T.showToast(SalesPromotionDetailsNewGroupActivity.this, "取消成功");
                                    }
                                }
                            });
                }
            }
        });
        //分享
        mSalesPromotionShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The API object is created and registered on each share tap. share2weixin uses
                // this field, and it is set before either share button can be shown.
                api = WXAPIFactory.createWXAPI(SalesPromotionDetailsNewGroupActivity.this, "YOUR_WX_APP_ID", true);
                api.registerApp("YOUR_WX_APP_ID");
                View mPopupView = LayoutInflater.from(SalesPromotionDetailsNewGroupActivity.this).inflate(R.layout.goodsdetails_popupwindow, null);
                View parent = LayoutInflater.from(SalesPromotionDetailsNewGroupActivity.this).
                        inflate(R.layout.activity_sales_promotion_details, null);
                //获取PopWindow窗口的焦点
                mPopupView.setFocusable(true);

                mPopupView.setFocusableInTouchMode(true);
                //PopupWindow
                popupWindow = new PopupWindow(mPopupView, DensityUtil.dip2px(SalesPromotionDetailsNewGroupActivity.this, 120),
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);

                //显示箭头
                securityTopArrow.setVisibility(View.VISIBLE);
                // The arrow's window coordinates are read here. With LEFT|TOP gravity, the offsets
                // passed to showAtLocation position the popup's top-left corner relative to the
                // arrow.
                int location[] = new int[2];
                securityTopArrow.getLocationInWindow(location);
                mPopupView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // This local flag hides the field. Only the back key is consumed: it hides
                        // the arrow, dismisses the popup and clears the field, while other keys
                        // are passed on.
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
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.update();
                //设置PopupWindow的位置
                popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP,
                        location[0] - 190,
                        location[1] + 16);

                //找到按钮
                mPopupView.findViewById(R.id.GoodsDetails_Popupwindow_WeiXin)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //微信分享
                                share2weixin(0);
                                popupWindow.dismiss();
                            }
                        });
                mPopupView.findViewById(R.id.GoodsDetails_Popupwindow_Friends)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Scene 1 is the SDK's WXSceneTimeline value.
                                share2weixin(1);
                                popupWindow.dismiss();
                            }
                        });
            }
        });
        //套餐购买
        mTvTcBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before any detail has loaded do nothing.
                if (mDataBean != null) {
                    Intent intent = new Intent(SalesPromotionDetailsNewGroupActivity.this, PacketReceiptActivity.class);
                    // putExtra accepts this object only if its type is Serializable or Parcelable;
                    // the receiving screen reads it under DATA_BEAN_KEY.
                    intent.putExtra("DATA_BEAN_KEY", mDataBean.getPackageX());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * True when the current spec is collected. Detail responses and the collect callbacks write
     * it, and the collect button reads it to choose add or cancel.
     */
    boolean flag;
    /**
     * Null until the share button is first tapped.
     */
    private IWXAPI api;

    /**
     * 微信分享
     *
     * @param flag 分享场景
     */
    private void share2weixin(final int flag) {
        // Sharing happens only once Glide has decoded the package image into a Bitmap; if the load
        // fails, the failure toast is shown instead.
        SimpleTarget<Bitmap> listener = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                //缩略图
                final byte[] bytes = bitmap2Bytes(bitmap, 24);
                // The install check runs after the image load, so a missing client is reported
                // only after the download.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(SalesPromotionDetailsNewGroupActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    //初始化一个WXWebPageObject对象
                    WXWebpageObject webpage = new WXWebpageObject();
                    //填写网页的Url
                    webpage.webpageUrl = "http://www.share.example/ymmyh5/classDetail.html?yid=" + yid + "&uid="
                            + SPUtils.get(SalesPromotionDetailsNewGroupActivity.this, "userid", "");
                    //用WXWebPageObject 对象初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    // Title and description come from the last detail response, so they match the
                    // spec last shown.
                    msg.title = name;
                    msg.description = pdis;
                    msg.thumbData = bytes;
                    Log.e("111111111", name + "=========" + pdis + "===========" + bytes);
                    //构造一个req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    //用于唯一标识一个请求
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    //分享场景
                    req.scene = flag;
                    api.sendReq(req);
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(SalesPromotionDetailsNewGroupActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        };
        // asBitmap makes Glide deliver a decoded Bitmap to the target above; the share itself
        // happens later in its callback.
        Glide.with(this)
                .load(mPackageimgs)
                .asBitmap()
                .into(listener);
    }

    /**
     * 为了得到传递中的图片的二进制数据
     *
     * @param bitmap
     * @param maxkb
     * @return
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxkb) {
        //创建字节输出流对象
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //Bitmap.compress 压缩
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The first pass is lossless PNG. If it is already within the limit (24576 bytes when
        // maxkb is 24), the loop is skipped and the PNG bytes are returned; otherwise the loop
        // replaces them with JPEG output.
        int options = 100;
        // The limit is in KB, so the call with 24 keeps compressing until the output is at
        // most 24 KB or the quality reaches 0. Starting at 100 and
        // stepping by 10 gives at most ten JPEG passes, at 100, 90 … 10. The options != 0 test
        // only ends the loop because 10 divides 100. A step that does not divide it would drive
        // the quality negative, and compress rejects that with an exception.
        while (output.toByteArray().length > maxkb * 1024 && options != 0) {
            //清空一个已经存在的内存
            output.reset();
            //从新压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
            //每次递减10
            options -= 10;
        }
        // Still too large at quality 10: the image is halved and tried again.
        if (output.size() > maxkb * 1024 && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            // Integer halving turns 1000x800 into 500x400, and the recursive call starts again
            // with a PNG pass. The greater-than-one checks stop the recursion before a side would
            // reach 0.
            return bitmap2Bytes(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true), maxkb);
        }
        // This can still exceed maxkb when a side is down to 1 px and the data is too large.
        return output.toByteArray();
    }
}
