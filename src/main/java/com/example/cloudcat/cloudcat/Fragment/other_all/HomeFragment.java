/*
 * Home screen fragment. onCreateView inflates the layout, binds the views, starts three
 * independent server requests and asks for location and storage permission; initListeners runs
 * after the banner lookup because it registers the banner's click listener. The first request
 * fills the auto-playing banner, the second the center image, the third the four bottom promotion
 * slots and their id/cxlx fields, which the slot click handlers read later. Once both permissions
 * are granted, a one-shot AMap fix writes the city into the location label and the coordinates
 * into static fields on UrlContant. onResume may show a red-packet popup, gated by preference
 * flags. Most taps check the "islogin" flag and show a login prompt instead when it is false.
 */
package com.example.cloudcat.cloudcat.Fragment.other_all;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AnimRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.beaucircle.BeautifulCircleRecommendActivity;
import com.example.cloudcat.cloudcat.Activity.meiwennew.CloudCatBeautifulNewActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.HomeBannerDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MineAccountActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SalesPromotionDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SignInActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SubscribeDoorActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SubscribeShopActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.WebViewActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.PinTuanListActivity;
import com.example.cloudcat.cloudcat.Beans.HomeFragmentBanner;
import com.example.cloudcat.cloudcat.Beans.HomeGoidBeans;
import com.example.cloudcat.cloudcat.Beans.SalesPromotionActivityBeans;
import com.example.cloudcat.cloudcat.Beans.skin.GetSkinAddressResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.GlideImageLoader;
import com.example.cloudcat.cloudcat.View.TextSwitchView;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickListener;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.cloudpackage.activity.CloudComboNewGroupActivity;
import com.example.cloudcat.cloudcat.ui.notify.NotifyActivity;
import com.example.cloudcat.cloudcat.utils.NotificationsUtils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own AMap location listener, as a LocationSource that only stores or clears the
 * listener it is handed, as a drag touch listener, and as the click callback for the six indexed
 * home entries.
 */
public class HomeFragment extends Fragment implements LocationSource, AMapLocationListener, View.OnTouchListener, AdapterView.OnItemClickListener, OnItemClickListener<Integer> {
    private Banner banner;
    private View view;
    /**
     * Banner image URLs from the last successful type-0 banner response, index-aligned with
     * bannerList because both are filled from the same bean in one loop.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Holds the single local placeholder resource added in onCreateView; setBanner falls back to
     * it when the banner request fails or reports no success.
     */
    private List<Integer> imagesLocal = new ArrayList<>();
    private Button button;
    private List<HomeFragmentBanner.DataBean> list = new ArrayList<>();
    /**
     * Click-target URLs for the banner pages; entry i belongs to images entry i.
     */
    private List<String> bannerList = new ArrayList<>();
    private TextSwitchView textSwitchView;
    private TextView HomeFragment_Location, HomeFragment_SignIn;
    private LinearLayout HomeFragment_Notice, HomeFragment_CloudCatProject, HomeFragment_BeautifulRing, HomeFragment_CloudCatAesthetics, HomeFragment_TheSkinTest;
    private ImageView HomeFragment_Center_img;
    private RelativeLayout HomeFragment_BeautifulCircle, HomeFragment_SalesPromotion, HomeFragment_Order;
    private View mHomeFragment;
    private LinearLayout mHomeBottomL1, mHomeBottomL2, mHomeBottomL3, mHomeBottomL4;
    private CircleImageView mHome_BottomImage_one, mHome_BottomImage_Two, mHome_BottomImage_Three, mHome_BottomImage_Four; //底部图片
    private TextView mHome_Bottom_OneText, mHome_Bottom_TwoText, mHome_Bottom_ThreeText, mHome_Bottom_FourText;
    /**
     * Product id and promotion type for bottom slots 1 to 4. They stay 0 until a promotion list
     * with at least four entries arrives, and the slot click handlers branch on the cxlx values.
     */
    private int id1,id2,id3,id4,cxlx1,cxlx2,cxlx3,cxlx4;
    private RecyclerView mRvHomeList;
    /**
     * Red-packet popup, kept in a field so PopupWindow() can tell whether one is already showing
     * and onDestroy can dismiss it.
     */
    private PopupWindow popupWindow;
    private boolean isFirstLoc = true;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Stored by activate and cleared by deactivate, as the LocationSource contract asks.
     */
    private LocationSource.OnLocationChangedListener mListener = null;
    private GlideImageLoader mImageLoader;
    /**
     * Latitude and longitude of the last successful fix, as strings.
     */
    private String lat;
    private String lng;
    private Animation mAnimation;
    private static final int LOCATION_REQUEST_CODE = 1;
    /**
     * Raw screen coordinates of the previous touch event; onTouch measures each move from them and
     * then overwrites them.
     */
    int lastX, lastY; //用于记录触摸位置
    /**
     * Upper bounds that onTouch clamps the dragged view's position against.
     */
    int screenWidth, screenHeight; //手机屏幕的宽度與高度
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;

    /**
     * Labels and icons for the six home entries. Index i of mStrArr matches index i of
     * mDrawableArr and case i in onClick(View, Integer): project, circle, aesthetics, group buy,
     * skin test, notice.
     */
    private String[] mStrArr = {"云猫项目", "美圈", "云猫美学", "拼团", "皮肤测试", "云猫公告"};
    private int[] mDrawableArr = {R.mipmap.imagesize, R.mipmap.ima, R.mipmap.group, R.mipmap.pint_icon, R.mipmap.groupws, R.mipmap.gongg_icon}; //图片



    /**
     * Handler created with the no-argument constructor, so it posts to the looper of the thread
     * that builds the fragment. Message 1 shows the network-error toast; sendGetSkinAddress sends
     * it from its error path, and onDestroy removes pending copies.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * The order matters. The placeholder image has to exist before initNetWork can fall back to
     * it. initViews has to bind the widgets that the network callbacks and listeners touch. The
     * banner has to be looked up before initListeners attaches its click listener.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.homefragment, container, false);
        NotificationsUtils.isNotificationEnabled(getActivity());
        imagesLocal.add(R.mipmap.banner_defult);
        initViews();
        initNetWork();
        banner = (Banner) view.findViewById(R.id.HomeFragment_Banner);
        // RxPermissions emits one boolean for the combined request, true only when both location
        // and storage are granted. Location therefore starts only in that case; on denial nothing
        // happens until the user taps the location label.
        new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            initLoc();
                        }
                    }
                });
        initListeners();
        return view;
    }

    /**
     * Each resume re-checks the red-packet conditions: logged in, "islhb" equal to "0", "ignore"
     * not true, and the activity still alive. "islhb" becomes "1" after a successful claim, and
     * "ignore" becomes true when the popup is dismissed, so either one stops future popups.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
            if ("0".equals(SPUtils.get(getActivity(), "islhb", ""))) {
                if (!(Boolean) SPUtils.get(getActivity(), "ignore", false)) {
                    if (!getActivity().isDestroyed()) {
                        PopupWindow();
                    }
                }
            }
        }
    }

    /**
     * Starts location only for request code 110, without reading grantResults.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
           if (requestCode == REQUEST_STORAGE_WRITE_ACCESS_PERMISSION) {
                    initLoc();
           }
    }
    /**
     * Asks the framework for one permission under the given request code; the answer comes back
     * through onRequestPermissionsResult.
     */
    private void requestPermission(String permission, String rationale, int requestCode) {
        requestPermissions(new String[]{permission}, requestCode);
    }
    /**
     * Loads an animation resource against the fragment's context.
     */
    private Animation redPackageAnim(@AnimRes int animId) {
        return AnimationUtils.loadAnimation(getContext(), animId);
    }

    /**
     * Builds a popup only when none exists or the previous one is no longer showing, so resuming
     * while it is visible does not stack a second copy.
     */
    private void PopupWindow() {

        if (popupWindow == null || !popupWindow.isShowing()) {
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.home_redpacket, null);
            // A fresh, detached copy of the home layout serves only as the anchor that
            // showAtLocation needs.
            View parent = LayoutInflater.from(getActivity()).inflate(R.layout.homefragment, null);
            final LinearLayout RedPacket_LinearLayout = (LinearLayout) popupView.findViewById(R.id.RedPacket_LinearLayout);
            final ImageView RedPacket_ImageView = (ImageView) popupView.findViewById(R.id.RedPacket_ImageView);
            final TextView RedPacket_Good = (TextView) popupView.findViewById(R.id.RedPacket_Good);
            final TextView RedPacket_Text = (TextView) popupView.findViewById(R.id.RedPacket_Text);
            final TextView RedPacket_Neglect = (TextView) popupView.findViewById(R.id.RedPacket_Neglect);
            final TextView RedPacket_Examine = (TextView) popupView.findViewById(R.id.RedPacket_Examine);
            // Full-screen and focusable, so the popup covers the whole fragment and receives input
            // such as the back key.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));//半透明
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mAnimation = redPackageAnim(R.anim.red_package_in_anim);
            popupView.setAnimation(mAnimation);
            // This inner layout is clickable and consumes taps on the card. Those taps therefore
            // never reach popupView's listener below, which would dismiss the popup and set
            // "ignore".
            RedPacket_LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Tapping the packet spins it twice around Y over 1200 ms. After 1500 ms, once the
            // spin has ended, it swaps the image and reveals the four texts. The claim request
            // runs in parallel. The Neglect button gets its listener only here, so before the
            // first tap it does nothing.
            RedPacket_ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator.ofFloat(RedPacket_ImageView, "rotationY", 0.0f, 720.0f).setDuration(1200).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //显示金额等文字信息
                            RedPacket_ImageView.setBackground(getResources().getDrawable(R.drawable.goodpark));
                            RedPacket_Good.setVisibility(View.VISIBLE);
                            RedPacket_Text.setVisibility(View.VISIBLE);
                            RedPacket_Neglect.setVisibility(View.VISIBLE);
                            RedPacket_Examine.setVisibility(View.VISIBLE);
                            // commit() writes the "activity_splash" flag synchronously, so it is
                            // stored before this runnable returns.
                            SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                            sp.edit().putBoolean("activity_splash", true).commit();
                        }
                    }, 1500);

                    // Here "this" is the anonymous click listener, so the request is tagged with
                    // that object and not with the fragment.
                    OkGo.<HomeGoidBeans>get(UrlContant.updateLHB)
                            .tag(this)
                            .params("userid", "" + SPUtils.get(getActivity(), "userid", ""))
                            .execute(new CustomCallBackNoLoading<HomeGoidBeans>(getActivity()) {
                                @Override
                                public void onSuccess(HomeGoidBeans homeGoidBeans, Call call, Response response) {
                                    if (homeGoidBeans.isSuccess()) {

                                        // Marking the packet as claimed makes the "islhb" check in
                                        // onResume fail from now on, so the popup is not offered
                                        // again.
                                        SPUtils.put(getActivity(), "islhb", "1");

                                        // The Examine button opens the account screen only after
                                        // the server confirms the claim; until then, tapping it
                                        // does nothing.
                                        RedPacket_Examine.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(getActivity(), MineAccountActivity.class);
                                                startActivity(intent);
                                                popupWindow.dismiss();
                                            }
                                        });
                                    } else {
                                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    // Ignoring the packet both closes the popup and sets "ignore", which also
                    // blocks it on later resumes.
                    RedPacket_Neglect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            SPUtils.put(getContext(), "ignore", true);
                        }
                    });
                }
            });
            // A tap on the dimmed area outside the card dismisses the popup and sets "ignore",
            // like the Neglect button.
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        SPUtils.put(getContext(), "ignore", true);
                    }
                }
            });

        }
    }

    /**
     * Takes either URL strings or drawable resource ids, since GlideImageLoader is handed whatever
     * the list holds. It pages every 3000 ms, and start() must come after every other setter so
     * they take effect. Each call replaces the image loader and image list.
     */
    private void setBanner(List<?> imagesUrls) {
        //设置banner样式
        banner.setBannerStyle(4);
//设置图片加载器
        mImageLoader = new GlideImageLoader();
        banner.setImageLoader(mImageLoader);
//设置图片集合
        banner.setImages(imagesUrls);
//设置自动轮播
        banner.isAutoPlay(true);
//设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
//banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    /**
     * The three requests are independent and their callbacks may arrive in any order, because each
     * one touches different views and fields.
     */
    private void initNetWork() {
        // Type 0 is the top banner. For data [A, B], images becomes [A.bimage, B.bimage] and
        // bannerList becomes [A.bimageurl, B.bimageurl]. Both lists are cleared before refilling,
        // so they always stay the same length. A successful response with an empty data list hands
        // setBanner an empty list, not the placeholder.
        OkGo.<HomeFragmentBanner>get(UrlContant.GetBannerList)
                .tag(getActivity())
                .params("type", 0)
                .execute(new CustomCallBackNoLoading<HomeFragmentBanner>(getActivity()) {
                    @Override
                    public void onSuccess(HomeFragmentBanner homeFragmentBanner, Call call, Response response) {
                        if (homeFragmentBanner.isSuccess()) {
                            list.addAll(homeFragmentBanner.getData());
                            images.clear();
                            bannerList.clear();
                            for (int i = 0; i < homeFragmentBanner.getData().size(); i++) {
                                images.add(homeFragmentBanner.getData().get(i).getBimage());
                                bannerList.add(homeFragmentBanner.getData().get(i).getBimageurl());
                            }
                            setBanner(images);
                        } else {
                            setBanner(imagesLocal);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setBanner(imagesLocal);
                    }
                });
        // Type 1 supplies the center service image.
        OkGo.<HomeFragmentBanner>get(UrlContant.GetBannerList)
                .tag(getActivity())
                .params("type", 1)
                .execute(new CustomCallBackNoLoading<HomeFragmentBanner>(getContext()) {
                    @Override
                    public void onSuccess(HomeFragmentBanner homeFragmentCenterBeans, Call call, Response response) {
                        if (homeFragmentCenterBeans.isSuccess()) {
                            // Only the first entry's bimage is ever loaded. With an empty list the
                            // loop body never runs and the center image keeps its layout default.
                            List<HomeFragmentBanner.DataBean> mCenterList = homeFragmentCenterBeans.getData();

                            for (int i = 0; i < mCenterList.size(); i++) {
                                String packageimgs = mCenterList.get(0).getBimage();
                                Glide.with(getActivity()).load(packageimgs).into(HomeFragment_Center_img);
                            }
                        }
                    }
                });
        // Fetches the first 20 promotions. Only entries 0 to 3 are used, filling slots 1 to 4 in
        // order.
        OkGo.<SalesPromotionActivityBeans>get(UrlContant.GetCXHDList)
                .tag(this)
                .params("page", "1")
                .params("limit", "20")
                .execute(new CustomCallBackNoLoading<SalesPromotionActivityBeans>(getActivity()) {
                    @Override
                    public void onSuccess(SalesPromotionActivityBeans salesPromotionActivityBeans, Call call, Response response) {
                        if (salesPromotionActivityBeans.isSuccess()) {
                            if (salesPromotionActivityBeans.getData() != null) {
                                // 底部四个位置都需要数据
                                if (salesPromotionActivityBeans.getData().size() >= 4) {
                                    // Image loads are skipped while the activity is finishing, but
                                    // the texts and the id/cxlx values below are still set.
                                    // Glide.with(this fragment) ties each load to the fragment's
                                    // lifecycle.
                                    if (!getActivity().isFinishing()) {
                                        Glide.with(HomeFragment.this)
                                                .load(salesPromotionActivityBeans.getData().get(0).getPackageimgs())
                                                .into(mHome_BottomImage_one);
                                        Glide.with(HomeFragment.this)
                                                .load(salesPromotionActivityBeans.getData().get(1).getPackageimgs())
                                                .into(mHome_BottomImage_Two);
                                        Glide.with(HomeFragment.this)
                                                .load(salesPromotionActivityBeans.getData().get(2).getPackageimgs())
                                                .into(mHome_BottomImage_Three);
                                        Glide.with(HomeFragment.this)
                                                .load(salesPromotionActivityBeans.getData().get(3).getPackageimgs())
                                                .into(mHome_BottomImage_Four);
                                    }
                                    mHome_Bottom_OneText.setText(salesPromotionActivityBeans.getData().get(0).getHdname());
                                    id1 = salesPromotionActivityBeans.getData().get(0).getProductid();
                                    cxlx1 = salesPromotionActivityBeans.getData().get(0).getCxlx();

                                    mHome_Bottom_TwoText.setText(salesPromotionActivityBeans.getData().get(1).getHdname());
                                    id2 = salesPromotionActivityBeans.getData().get(1).getProductid();
                                    cxlx2 = salesPromotionActivityBeans.getData().get(1).getCxlx();

                                    mHome_Bottom_ThreeText.setText(salesPromotionActivityBeans.getData().get(2).getHdname());
                                    id3 = salesPromotionActivityBeans.getData().get(2).getProductid();
                                    cxlx3 = salesPromotionActivityBeans.getData().get(2).getCxlx();

                                    mHome_Bottom_FourText.setText(salesPromotionActivityBeans.getData().get(3).getHdname());
                                    id4 = salesPromotionActivityBeans.getData().get(3).getProductid();
                                    cxlx4 = salesPromotionActivityBeans.getData().get(3).getCxlx();

                                }
                            }
                        }
                    }
                });
    }

    //初始化控件
    private void initViews() {
        // Every lookup runs against the view inflated in onCreateView, so this has to run after
        // inflation and before initNetWork and initListeners use these fields.
        mHomeFragment = view.findViewById(R.id.HomeFragment);
        textSwitchView = (TextSwitchView) view.findViewById(R.id.text_switch);
        HomeFragment_Location = (TextView) view.findViewById(R.id.HomeFragment_Location);
        HomeFragment_SignIn = (TextView) view.findViewById(R.id.HomeFragment_SignIn);
        HomeFragment_Notice = (LinearLayout) view.findViewById(R.id.HomeFragment_Notice);
        HomeFragment_CloudCatProject = (LinearLayout) view.findViewById(R.id.HomeFragment_CloudCatProject); //云猫项目
        HomeFragment_BeautifulRing = (LinearLayout) view.findViewById(R.id.HomeFragment_BeautifulRing);  //美圈
        HomeFragment_CloudCatAesthetics = (LinearLayout) view.findViewById(R.id.HomeFragment_CloudCatAesthetics); //云猫美学
        HomeFragment_TheSkinTest = (LinearLayout) view.findViewById(R.id.HomeFragment_TheSkinTest);  //皮肤测试
        HomeFragment_Center_img = (ImageView) view.findViewById(R.id.HomeFragment_Center_img);  //服务中心
        HomeFragment_BeautifulCircle = (RelativeLayout) view.findViewById(R.id.HomeFragment_BeautifulCircle); //美圈
        HomeFragment_SalesPromotion = (RelativeLayout) view.findViewById(R.id.HomeFragment_SalesPromotion); //促销活动
        HomeFragment_Order = (RelativeLayout) view.findViewById(R.id.HomeFragment_Order); //预约
        mHomeBottomL1 = (LinearLayout) view.findViewById(R.id.Home_Bottom_L1); //布局1
        mHomeBottomL2 = (LinearLayout) view.findViewById(R.id.Home_Bottom_L2); //布局2
        mHomeBottomL3 = (LinearLayout) view.findViewById(R.id.Home_Bottom_L3); //布局3
        mHomeBottomL4 = (LinearLayout) view.findViewById(R.id.Home_Bottom_L4); //布局4
        mHome_BottomImage_one = (CircleImageView) view.findViewById(R.id.Home_BottomImage_one);
        mHome_Bottom_OneText = (TextView) view.findViewById(R.id.Home_Bottom_OneText);
        mHome_BottomImage_Two = (CircleImageView) view.findViewById(R.id.Home_BottomImage_Two); //图片
        mHome_Bottom_TwoText = (TextView) view.findViewById(R.id.Home_Bottom_TwoText); //文字
        mHome_BottomImage_Three = (CircleImageView) view.findViewById(R.id.Home_BottomImage_Three); //图片
        mHome_Bottom_ThreeText = (TextView) view.findViewById(R.id.Home_Bottom_ThreeText); //文字
        mHome_BottomImage_Four = (CircleImageView) view.findViewById(R.id.Home_BottomImage_Four); //图片
        mHome_Bottom_FourText = (TextView) view.findViewById(R.id.Home_Bottom_FourText); //文字

        // The list is laid out horizontally and left to right, because the last argument (reverse)
        // is false.
        mRvHomeList = (RecyclerView) view.findViewById(R.id.rv_homeList);

        //初始化RecyclerView
        mRvHomeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));  //横向布局
    }

    private void initListeners() {
        //服务中心监听
        HomeFragment_Center_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The center image and the Order block both open the same booking popup.
                yijianyuyue();
            }
        });

        //底部点击监听
        mHomeBottomL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    // cxlx picks the target screen. 1 opens goods details with the slot's id as
                    // "pid", 3 opens promotion details with it as "yid". Any other value,
                    // including the default 0, does nothing.
                    if (cxlx1 == 1) {
                        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                        intent.putExtra("pid", id1);
                        startActivity(intent);
                    } else if (cxlx1 == 3) {
                        Intent intent = new Intent(getActivity(), SalesPromotionDetailsActivity.class);
                        intent.putExtra("yid", id1);
                        startActivity(intent);
                    }
                } else {
                    loginActivityYes();
                }

            }
        });
        // Same rule as slot 1, reading id2 and cxlx2.
        mHomeBottomL2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    if (cxlx2 == 1) {
                        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                        intent.putExtra("pid", id2);
                        startActivity(intent);
                    } else if (cxlx2 == 3) {
                        Intent intent = new Intent(getActivity(), SalesPromotionDetailsActivity.class);
                        intent.putExtra("yid", id2);
                        startActivity(intent);
                    }
                } else {
                    loginActivityYes();
                }
            }
        });
        // Same rule as slot 1, reading id3 and cxlx3.
        mHomeBottomL3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    if (cxlx3 == 1) {
                        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                        intent.putExtra("pid", id3);
                        startActivity(intent);
                    } else if (cxlx3 == 3) {
                        Intent intent = new Intent(getActivity(), SalesPromotionDetailsActivity.class);
                        intent.putExtra("yid", id3);
                        startActivity(intent);
                    }
                } else {
                    loginActivityYes();
                }
            }
        });
        // Same rule as slot 1, reading id4 and cxlx4.
        mHomeBottomL4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    if (cxlx4 == 1) {
                        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                        intent.putExtra("pid", id4);
                        startActivity(intent);
                    } else if (cxlx4 == 3) {
                        Intent intent = new Intent(getActivity(), SalesPromotionDetailsActivity.class);
                        intent.putExtra("yid", id4);
                        startActivity(intent);
                    }
                } else {
                    loginActivityYes();
                }
            }
        });

        //banner点击监听
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // When only the placeholder is shown, images is empty and taps are ignored.
                // position - 1 maps the listener's position onto bannerList, so position 1 reads
                // bannerList[0].
                if (!images.isEmpty()) {
                    Intent intent = new Intent(getActivity(), HomeBannerDetailsActivity.class);
                    intent.putExtra("flag", bannerList.get(position - 1));
                    startActivity(intent);
                }
            }
        });
        HomeFragment_Location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-runs initLoc, which tears down the previous client first. A tap therefore
                // asks for a fresh fix without checking permissions again.
                initLoc();
            }
        });

        //签到
        HomeFragment_SignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-in is shown only to logged-in users; everyone else gets the login prompt.
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                } else {
                    loginActivityYes();
                }

            }
        });
        //预约
        HomeFragment_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yijianyuyue();
            }
        });

    }

    /**
     * The user id is read once, before the request, and later appended to the skin-test URL. The
     * request runs on the io scheduler and its result is delivered on the main thread.
     */
    private void sendGetSkinAddress() {
        String userId = "" + SPUtils.get(getContext(), "userid", "");

        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetSkinAddressResBean> observable =apiService.getskinAddress();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<GetSkinAddressResBean>() {
                               @Override
                               public void call(GetSkinAddressResBean getSkinAddressResBean) {
                                   if (getSkinAddressResBean.isSuccess()) {
                                       // Only the first entry's "able" value decides the
                                       // maintenance case; a value of 0 shows the maintenance
                                       // toast instead of opening a page.
                                       if (getSkinAddressResBean.getData().get(0).getAble() == 0) {
                                           Toast.makeText(getActivity(), "维护中，敬请期待", Toast.LENGTH_SHORT).show();
                                       }else {
                                           List<GetSkinAddressResBean.DataBean> beanList = getSkinAddressResBean.getData();
                                           // Every entry named "skin_address" opens its own
                                           // WebViewActivity. The user id is appended directly to
                                           // val, with no separator added here.
                                           for (int i = 0; i < beanList.size(); i++) {
                                               if ("skin_address".equals(beanList.get(i).getName())) {
                                                   Intent intent = new Intent(getContext(), WebViewActivity.class);
                                                   intent.putExtra("dummy", new WebViewActivity.Dummy("皮肤测试", getSkinAddressResBean.getData().get(i).getVal() + "userid=" + userId));
                                                   startActivity(intent);
                                               }
                                           }

                                       }
                                   } else {
                                       Toast.makeText(getActivity(), "维护中，敬请期待", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           },
                        new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                // In RxJava 1 this action also receives exceptions thrown by the
                                // success action, for example get(0) on an empty data list, so
                                // those end in the network-error toast too.
                                Log.e("mars", "onError: ",e );
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                );
    }


    /*一键预约弹框的方法*/
    private void yijianyuyue() {
        // Builds a new popup on every call. Shop and Door open their booking screens and close it;
        // Call only closes it. Logged-out users get the login prompt instead.
        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {

            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.home_popupwindow, null);
            View parent = LayoutInflater.from(getActivity()).inflate(R.layout.homefragment, null);
            final TextView Home_Popup_Shop = (TextView) popupView.findViewById(R.id.Home_Popup_Shop);
            final TextView Home_Popup_Door = (TextView) popupView.findViewById(R.id.Home_Popup_Door);
            final TextView Home_Popup_Call = (TextView) popupView.findViewById(R.id.Home_Popup_Call);

            // This local popup shadows the field, so onDestroy does not dismiss it and the
            // red-packet guard does not see it.
            final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));//半透明
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            Home_Popup_Shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SubscribeShopActivity.class));//店铺预约跳转
                    popupWindow.dismiss();
                }
            });
            Home_Popup_Door.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SubscribeDoorActivity.class));//上门预约跳转
                    popupWindow.dismiss();
                }
            });
            Home_Popup_Call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        } else {
            loginActivityYes();
        }

    }

    private void loginActivityYes() {
        // show() comes before setContentView because the dialog builds its own content when it is
        // first shown; setting the window's content afterwards replaces it. The transparent
        // background lets the custom layout's own shape show through.
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.show();
        alert.getWindow().setContentView(R.layout.delete_dialog);
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //取消
        alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        TextView cart_delete_content = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
        // The shared delete-confirmation layout is reused here with its message replaced by a
        // login request.
        cart_delete_content.setText("请先进行登录！");
        //确定
        alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LoginActivity.class));  //跳转登录界面
                alert.dismiss();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Auto-play is tied to visibility: started in onStart and stopped in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        // Releases the location client, closes the red-packet popup and drops any queued error
        // toast. The try block makes sure super.onDestroy always runs, even if one of these steps
        // throws.
        try {
            if (null != mLocationClient) {
                mLocationClient.onDestroy();
            }

            if (popupWindow != null){
                popupWindow.dismiss();
            }

            mHandler.removeMessages(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            // Pauses this fragment's pending Glide loads unless the activity is finishing. Any
            // exception is printed, so super.onDestroyView still runs.
            if (!getActivity().isFinishing()) {
                Glide.with(this).pauseRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * 初始化定位
     */
    public void initLoc() {
        // 初始化定位
        if (null != mLocationClient) {
            // Destroys the previous client before creating a new one. Repeated calls, from the
            // permission result or from taps on the location label, therefore leave only one
            // client running.
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getActivity());
        // 设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address data is requested so the result carries the city name that onLocationChanged
        // puts into the label.
        mLocationOption.setNeedAddress(true);
        // 设置只定位一次
        mLocationOption.setOnceLocation(true);

        mLocationOption.setWifiActiveScan(true);
        // 不允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored, and only error code 0 counts as a fix; any other code is
        // just logged.
        if (location != null) {
            int errorCode = location.getErrorCode();
            if (errorCode == 0) {
                //定位成功回调信息，设置相关消息
                location.getLocationType();
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());
                Log.e("mars", "" + lng);
                Log.e("mars", "" + lat);

                // Static fields outlive this fragment and are visible process-wide, so the last
                // fix stays available after the view is gone.
                UrlContant.lat = location.getLatitude();
                UrlContant.lng = location.getLongitude();
                location.getAccuracy();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);//定位时间
                Date date = new Date(location.getTime());
                df.format(date);

                // The location label shows only the city from the fix.
                HomeFragment_Location.setText(location.getCity());
                isFirstLoc = false;
            } else {
                //记录错误码
                Log.i("mars", "HomeNewFragment -丨- onLocationChanged: " + errorCode);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * Drags v with the finger. On ACTION_DOWN it records the raw position; on each move it shifts
     * v by the delta and then records the new position. For example, lastX 100 and rawX 130 move a
     * view at left 50 to left 80. Returning false leaves the event unconsumed, so click handling
     * on v still sees it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                // Bounds use HomeFragment_Order's size whatever v is. For top, the upper clamp
                // runs last and wins if screenHeight is smaller than that height. For left, the
                // lower clamp runs last, so left never drops below 0.
                if (top <= 0) {
                    top = 0;
                }
                if (top >= screenHeight - HomeFragment_Order.getHeight()) {
                    top = screenHeight - HomeFragment_Order.getHeight();
                }
                if (left >= screenWidth - HomeFragment_Order.getWidth()) {
                    left = screenWidth - HomeFragment_Order.getWidth();
                }
                if (left <= 0) {
                    left = 0;
                }
                // layout() moves the view directly. The parent's next layout pass can put it back
                // where its layout parameters say.
                v.layout(left, top, left + HomeFragment_Order.getWidth(), top + HomeFragment_Order.getHeight());
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Instead of acting at once, this installs a click listener on the given view, so the action
     * runs on that view's next tap. The index selects the target as in mStrArr; circle, group buy
     * and skin test require login, and values outside 0 to 5 do nothing.
     */
    @Override
    public void onClick(View view, final Integer integer) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (integer) {
                    case 0:
                        startActivity(new Intent(getActivity(), CloudComboNewGroupActivity.class));  //云猫项目跳转
                        break;

                    case 1:
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                            startActivity(new Intent(getActivity(), BeautifulCircleRecommendActivity.class));  //美圈跳转
                        } else {
                            loginActivityYes();
                        }
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), CloudCatBeautifulNewActivity.class));  //云猫美学跳转
                        break;
                    case 3:
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                            startActivity(new Intent(getActivity(), PinTuanListActivity.class));  //拼团
                        } else {
                            loginActivityYes();
                        }
                        break;
                    case 4:
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                            // The skin test opens only after the address lookup in
                            // sendGetSkinAddress succeeds.
                            sendGetSkinAddress();
                        } else {
                            loginActivityYes();
                        }
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), NotifyActivity.class));  //猫猫公告
                        break;
                }
            }
        });
    }

}
