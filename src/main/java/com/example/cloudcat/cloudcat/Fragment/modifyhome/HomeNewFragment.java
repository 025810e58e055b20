/*
 * Builds and runs the home screen fragment: a banner carousel, an eight-entry grid, an ad image,
 * an article list split into two tabs, pull-to-refresh, a city label and two kinds of popup.
 * onResume and the refresh listener run the same load sequence. Each picks the stored userid for a
 * logged-in user or a fixed id for a guest, then fires banner, ad, red-dot and popup requests
 * whose callbacks update the views on the main thread. A server image popup is requested until one
 * is actually shown. After that, and whenever that popup closes, a red-packet popup appears while
 * the stored islogin, islhb and ignore flags allow it. Location tracking starts only once
 * permissions are granted, and each fix writes its coordinates to static fields shared with the
 * rest of the app.
 */
package com.example.cloudcat.cloudcat.Fragment.modifyhome;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AnimRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.example.cloudcat.cloudcat.Activity.pintuan.PinTuanListH5Activity;
import com.example.cloudcat.cloudcat.Activity.signin.YunMaoFeedActivity;
import com.example.cloudcat.cloudcat.Adapter.home.HomeRvAdapter;
import com.example.cloudcat.cloudcat.Adapter.modifyhome.HomeFragmentMeiWenRvAdapter;
import com.example.cloudcat.cloudcat.Beans.BeautifulFragmentBeans;
import com.example.cloudcat.cloudcat.Beans.HomeFragmentBanner;
import com.example.cloudcat.cloudcat.Beans.HomeGoidBeans;
import com.example.cloudcat.cloudcat.Beans.ResultWithAnIntEntity;
import com.example.cloudcat.cloudcat.Beans.skin.GetSkinAddressResBean;
import com.example.cloudcat.cloudcat.Fragment.modifyhome.bean.HomePopResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.GlideImageLoader;
import com.example.cloudcat.cloudcat.View.MyScrollView;
import com.example.cloudcat.cloudcat.event.MessageEvent;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickListener;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.cloudpackage.activity.CloudComboNewGroupActivity;
import com.example.cloudcat.cloudcat.ui.daojimoney.activity.DaoJiQiangGouDetailActivity;
import com.example.cloudcat.cloudcat.ui.daojimoney.beans.GetDownMoneyResBean;
import com.example.cloudcat.cloudcat.ui.guanggaowei.bean.GuangGaoweiResBean;
import com.example.cloudcat.cloudcat.ui.home_act_c_type4.HomeActType4Activity;
import com.example.cloudcat.cloudcat.ui.html5.HtmlActivity;
import com.example.cloudcat.cloudcat.ui.kaxiang.activity.KaXiangListActivity;
import com.example.cloudcat.cloudcat.ui.notify.NotifyActivity;
import com.example.cloudcat.cloudcat.utils.DynamicTimeFormat;
import com.example.cloudcat.cloudcat.utils.NotificationsUtils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.widget.HomeDialogPopup;
import com.example.cloudcat.cloudcat.widget.MyRecycleView;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The class implements several listener interfaces itself, so this one instance receives location
 * fixes, scroll offsets, tab clicks and grid callbacks. It owns the location client, the popups
 * and the broadcast receiver, and ties each to a lifecycle callback. The OnTouchListener and
 * AdapterView item callbacks return without doing anything.
 */
public class HomeNewFragment extends Fragment implements AMapLocationListener, LocationSource,
        View.OnTouchListener, AdapterView.OnItemClickListener, OnItemClickListener<Integer>, MyScrollView.OnScrollListener, View.OnClickListener {

    // 位置
    private TextView mTvHomeLocation;
    // 签到
    private TextView mTvHomeSignIn;
    // 立即预约
    private ImageView HomeFragment_Center_img;
    // 滚动条
    private MyScrollView mSlHomeScroll;
    // 滚动背景
    private View mBgView;
    /**
     * Title text that onScroll recolors together with the location and sign-in texts while the
     * header background fades in.
     */
    private TextView mTvHomeAppName;
    // 美容
    private TextView mTvHomeBeautiful;
    // 保健
    private TextView mTvHomeHealthy;
    // 查看更多
    private TextView mTvHomeLookMore;
    /**
     * Pull-to-refresh container. Several request callbacks end its refresh animation, either
     * directly or through mHandler message 0.
     */
    private RefreshLayout mRefreshLayout;
    private ImageView mImgHomeVoteMls;
    /**
     * Ad image sized to the full screen width in initViews. Both its picture and what a tap on it
     * opens come from the getGuangaowei response.
     */
    private ImageView mImg520;
    private RecyclerView mRvHomeList;
    /**
     * Article list, filled by sendGetYmmxListReq for whichever tab is selected.
     */
    private MyRecycleView mRvShowMeiWen;

    private Banner banner;
    private PopupWindow popupWindow;
    // 地图定位
    LocationSource.OnLocationChangedListener mListener = null;//定位监听器
    // 本地banner设置图片
    private List<Integer> imagesLocal = new ArrayList<>();
    /**
     * Image URLs for the banner. This list, the bean list and the detail strings below are
     * parallel: they are filled index by index from one banner response, so index i in each refers
     * to the same banner item.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Banner beans in response order. The banner click handler reads bimagetype and bid from here
     * at the tapped index.
     */
    private List<HomeFragmentBanner.DataBean> list = new ArrayList<>();
    /**
     * Detail strings in the same order as the beans, passed as the flag extra when a banner is
     * opened.
     */
    private List<String> bannerList = new ArrayList<>();
    private GlideImageLoader mImageLoader;
    private HomeRvAdapter mHomeRvAdapter;
    /**
     * Root view inflated in onCreateView. initViews finds every child through it, so initViews
     * must run only after inflation.
     */
    private View view;
    /**
     * Bundle key under which onSaveInstanceState stores isHidden() and onCreate reads it back.
     */
    private static final String ARG_IS_HIDDEN = "ARG_IS_HIDDEN";
    /**
     * Server-driven image popup. It is created in onViewCreated, or lazily in sendGetHomePopup,
     * and its dismiss listener can lead straight into the red-packet popup.
     */
    private HomeDialogPopup actImgPop;
    /**
     * Stays true until the server popup has actually been shown once. While it is true, resume and
     * refresh ask the server for a popup instead of offering the red packet.
     */
    private boolean isFirstShowPop = true;
    /**
     * Entry animation attached to the red-packet popup view.
     */
    private Animation mAnimation;
    private ClassicsHeader mClassicsHeader;
    /**
     * Progress drawable of the refresh header. When it is a LayerDrawable, initViews replaces it
     * with its first layer so that setThemeColor tints that layer.
     */
    private Drawable mDrawableProgress;
    private WindowManager mWindowManager;
    /**
     * Screen height in pixels, read in onCreateView. onScroll uses one sixth of it as the scroll
     * distance over which the header background fades in.
     */
    private int mScreenHeight;
    private HomeFragmentMeiWenRvAdapter mMeiWenAdapter;

    // 通知数变化时刷新红点
    private BroadcastReceiver receiverAboutNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered in onViewCreated for the notification_about action and
            // unregistered in onDestroyView. Each broadcast fetches the unread count again and
            // rebuilds the grid entries.
            updateRedDot();
        }

    };

    /**
     * Paired with onCreate, which reads this hidden flag back when the fragment is recreated with
     * saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 1.保存当前是否隐藏的状态
        outState.putBoolean(ARG_IS_HIDDEN, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated fragment receives a saved bundle. A first creation skips the restore
        // transaction entirely.
        if (savedInstanceState != null) {
            // 2.取出保存的状态
            boolean isSupportHidden = savedInstanceState.getBoolean(ARG_IS_HIDDEN);

            // 3.通过状态，恢复之前的显示/隐藏
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned view is attached by the
        // fragment framework.
        view = inflater.inflate(R.layout.fragment_home_new, container, false);

        // Any exception thrown by the notification check is caught and printed, so view creation
        // carries on.
        try {
            NotificationsUtils.isNotificationEnabled(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adds the default drawable that setBanner shows whenever the banner request fails or
        // reports no success.
        imagesLocal.add(R.mipmap.banner_defult);

        //第一步 ：初始化
        initViews();
        // 获取美文接口
        sendGetYmmxListReq(mTypeId, 1, 20);
        //第二步 申请权限
        new RxPermissions(getActivity()).request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // RxPermissions emits true only when every requested permission is granted.
                // Location therefore starts only when both the location and the storage permission
                // are held.
                if (aBoolean) {
                    initLoc();
                }
            }
        });
        // 滚动计算透明度
        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Height of the default display in pixels. The scroll fade in onScroll depends on this
        // value.
        mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();
        Log.i("mars", "HomeNewFragment -丨- onCreateView: " + mScreenHeight);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered on the context for as long as the view exists. onDestroyView unregisters it,
        // so the register and unregister calls have to stay in these two callbacks.
        getContext().registerReceiver(receiverAboutNotification, new IntentFilter("notification_about"));

        // Created here only if it does not exist yet. initListeners needs it to exist in order to
        // attach its dismiss listener.
        if (actImgPop == null) {
            actImgPop = new HomeDialogPopup(getActivity());
        }

        // Must run after initViews and after actImgPop is set, because it attaches listeners to
        // views and to that popup.
        initListeners();
    }

    /**
     * 回到前台时刷新数据并处理弹窗
     */
    @Override
    public void onResume() {
        super.onResume();
        String userid;
        // The islogin preference chooses the branch. A logged-in user loads with the stored userid
        // and also gets red-dot and popup handling. A guest loads only banner and ad content,
        // using a fixed id.
        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
            // SPUtils.get returns an Object, and concatenating an empty string turns it into a
            // String. A missing id becomes the empty default.
            userid = SPUtils.get(getContext(), "userid", "") + "";
            sendGetBannnerListOnLogin(userid);

            // Type 1 only loads the ad image; type 2 is used on tap to navigate.
            getGuangaowei(userid, 1);
            updateRedDot();

            // 优化弹窗逻辑
            if (isFirstShowPop) {
                // Asks the server whether to show the image popup. The red packet is then offered
                // from that popup's dismiss listener.
                sendGetHomePopup(userid);
            } else {
                // The red packet is shown only when all of these hold: the user is logged in,
                // islhb is the string "0", ignore is unset, and the activity is not finishing.
                // Claiming the packet sets islhb to "1", and closing the popup sets ignore, so
                // either one stops it from appearing again.
                if (SpUtil.getBooleanValue(getActivity(), "islogin")
                        && "0".equals(SPUtils.get(getActivity(), "islhb", "")) && !(boolean) SPUtils.get(getActivity(), "ignore", false) && !getActivity().isFinishing()) {
                    try {
                        PopupWindow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Guests load content with this fixed id literal.
            userid = "3197";
            sendGetBannnerListOnLogin(userid);
            getGuangaowei(userid, 1);
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // 查找控件
        banner = (Banner) view.findViewById(R.id.HomeFragment_Banner);
        mTvHomeLocation = (TextView) view.findViewById(R.id.HomeFragment_Location);
        mTvHomeSignIn = (TextView) view.findViewById(R.id.HomeFragment_SignIn);
        HomeFragment_Center_img = (ImageView) view.findViewById(R.id.HomeFragment_Center_img);

        mSlHomeScroll = (MyScrollView) view.findViewById(R.id.sl_homeScroll);
        mBgView = view.findViewById(R.id.bg_view);
        mTvHomeAppName = (TextView) view.findViewById(R.id.tv_homeAppName);
        mTvHomeBeautiful = (TextView) view.findViewById(R.id.tv_homeBeautiful);
        mTvHomeHealthy = (TextView) view.findViewById(R.id.tv_homeHealthy);
        mTvHomeLookMore = (TextView) view.findViewById(R.id.tv_homeLookMore);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        mImgHomeVoteMls = (ImageView) view.findViewById(R.id.img_homeVoteMls);
        mImg520 = (ImageView) view.findViewById(R.id.img_520);
        // 设置 520 W:H 675 : 246
        int imgWidth = 675;
        int imgHeight = 246;
        int screenWidth = getScreenWidth(getContext());
        float ratio = (float) imgWidth / imgHeight;
        // Fits the ad image to the screen width while keeping the 675:246 aspect ratio. For
        // example, a 1080-pixel-wide screen gives a ratio of about 2.744 and a height of
        // (int)(1080 / 2.744) = 393 pixels.
        int height = (int) (screenWidth / ratio);

        // Relies on the layout already giving mImg520 LayoutParams. Both dimensions are
        // overwritten in pixels.
        ViewGroup.LayoutParams params = mImg520.getLayoutParams();
        params.height = height;
        params.width = screenWidth;
        mImg520.setLayoutParams(params);

        mRvHomeList = (RecyclerView) view.findViewById(R.id.rv_homeList);

        // Rv 设置
        mRvHomeList.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        // The fragment passes itself as the adapter's OnItemClickListener<Integer>. Its
        // onClick(View, Integer) installs the handlers that act on taps.
        mHomeRvAdapter = new HomeRvAdapter(getContext(), this);
        // Starts with an unread count of 0. updateRedDot replaces the whole list once the server
        // count arrives.
        mHomeRvAdapter.setBeanList(getHomeRvBeanList(0));
        mRvHomeList.setAdapter(mHomeRvAdapter);
        // 美文展示
        mMeiWenAdapter = new HomeFragmentMeiWenRvAdapter(getContext());
        mRvShowMeiWen = (MyRecycleView) view.findViewById(R.id.rv_homeShowMeiWen);
        mRvShowMeiWen.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mRvShowMeiWen.setAdapter(mMeiWenAdapter);

        // Both tabs and the "more" label go to onClick(View), which switches on the view id.
        mTvHomeHealthy.setOnClickListener(this);
        mTvHomeBeautiful.setOnClickListener(this);
        mTvHomeLookMore.setOnClickListener(this);

        // Scroll offsets are passed to onScroll, which drives the header background fade.
        mSlHomeScroll.setOnScrollListener(this);

        // 默认点击美容设置
        mTvHomeBeautiful.setSelected(true);

        // 设置Header
        //随机更新时间
        int deta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        // Assumes the refresh layout's header is a ClassicsHeader; any other header type would
        // fail this cast.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        // deta is a random offset below seven days in milliseconds (604,800,000, which fits in an
        // int). The header therefore shows a last-update time up to a week in the past.
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - deta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // This call runs after the SimpleDateFormat one, so the DynamicTimeFormat pattern is the
        // one set last.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));

        // Unwraps a layered progress drawable to its first layer, so setThemeColor tints that
        // layer rather than the layer container.
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }
        // Called last, after mDrawableProgress has been resolved, because setThemeColor tints that
        // drawable.
        setThemeColor(R.color.colorMainTheme);
    }

    /**
     * 获取未读数并刷新入口红点
     */
    private void updateRedDot() {
        // Guards the getContext calls below. The broadcast receiver can trigger this method
        // whenever it fires while registered.
        if (isAdded()) {
            String userId = SPUtils.get(getContext(), "userid", "") + "";
            String url = UrlContant.GET_RED_DOT_COUNT;
            // Sends the stored userid with type 0. The integer data in the response is used as the
            // unread count.
            OkGo.<ResultWithAnIntEntity>get(url)
                    .tag(this)
                    .params("userid", userId)
                    .params("type", 0)
                    .execute(new CustomCallBackNoLoading<ResultWithAnIntEntity>(getContext()) {
                        @Override
                        public void onSuccess(ResultWithAnIntEntity entity, Call call, Response response) {
                            // Rebuilds the whole eight-entry list rather than updating one item.
                            // The count is placed on index 6, the notification entry.
                            mHomeRvAdapter.setBeanList(getHomeRvBeanList(entity.getData()));
                        }
                    });
        }
    }


    /**
     * 获取HomeRv data
     *
     * @param count 未读数
     * @return
     */
    private List<HomeNewEnterBean> getHomeRvBeanList(int count) {
        // Builds the grid entries from two parallel arrays, which must keep the same length and
        // order. The grid uses four columns, so the eight entries form two rows. Each entry's
        // index is the Integer that onClick(View, Integer) later switches on.
        List<HomeNewEnterBean> beanList = new ArrayList<>();
        String[] mStrArr = {"云猫项目", "拼团", "卡项", "云猫养成", "倒计钱", "美圈", "通知列表", "皮肤测试"};
        int[] mDrawableArr = {R.drawable.ym_xiangmu_new, R.drawable.ym_pintuan_new, R.drawable.ym_kaxiang_new,
                R.drawable.ym_feed_new, R.drawable.ym_down_money, R.drawable.ym_meiquan_new,
                R.drawable.ym_gonggao_new, R.drawable.ym_skin_test_new};
        for (int i = 0; i < mStrArr.length; i++) {
            HomeNewEnterBean bean = new HomeNewEnterBean();
            bean.setDes(mStrArr[i]);
            bean.setResId(mDrawableArr[i]);
            // Only index 6, the notification-list entry, carries the unread count. The other
            // entries keep the bean's default count.
            if (i == 6) {
                bean.setCount(count);
            }
            beanList.add(bean);
        }
        return beanList;
    }


    /**
     * Width in pixels from the resources' display metrics. initViews uses it to size the ad image.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Colors the refresh header in two passes. The first pass applies the given primary color with
     * white, plus a white progress tint. The second pass sets a transparent layout background,
     * then a zero primary color with a gray accent and a gray tint. The gray values are the last
     * ones applied.
     */
    private void setThemeColor(int colorPrimary) {
        mRefreshLayout.setPrimaryColorsId(colorPrimary, android.R.color.white);

        // Drawable.setTint is called directly on API 21 and above. Below that, only a
        // VectorDrawableCompat is tinted, and any other drawable is left as it is.
        if (Build.VERSION.SDK_INT >= 21) {
            mDrawableProgress.setTint(0xFFFFFFFF);
        } else if (mDrawableProgress instanceof VectorDrawableCompat) {
            ((VectorDrawableCompat) mDrawableProgress).setTint(0xFFFFFFFF);
        }
        mRefreshLayout.getLayout().setBackgroundResource(android.R.color.transparent);

        mRefreshLayout.setPrimaryColors(0, 0xFF666666);
        if (Build.VERSION.SDK_INT >= 21) {
            mDrawableProgress.setTint(0xFF666666);
        } else if (mDrawableProgress instanceof VectorDrawableCompat) {
            ((VectorDrawableCompat) mDrawableProgress).setTint(0xFF666666);
        }
    }


    // 权限请求结果回调，请求码 110 时初始化定位
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // On this code, location starts without looking at grantResults.
            case REQUEST_STORAGE_WRITE_ACCESS_PERMISSION:
                initLoc();
                break;
        }

    }

    /**
     * Loads an animation resource with the fragment's context; used for the red-packet entry
     * animation.
     */
    private Animation redPackageAnim(@AnimRes int animId) {
        return AnimationUtils.loadAnimation(getContext(), animId);
    }

    /**
     * Builds and shows the red-packet popup over the screen. The guard parses as null || (!showing
     * && !finishing). A new popup is built when none exists yet, or when the last one has closed
     * and the activity is still alive, so a popup already on screen is never stacked. Tapping the
     * packet flips it, reveals the result texts after 1.5 s and sends the claim request.
     */
    private void PopupWindow() throws Exception {
        if (popupWindow == null || !popupWindow.isShowing() && !getActivity().isFinishing()) {

            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.home_redpacket, null);
            // A separately inflated layout serves as the anchor view passed to showAtLocation.
            View parent = LayoutInflater.from(getActivity()).inflate(R.layout.homefragment, null);
            //popupWindow 下面元素
            LinearLayout RedPacket_LinearLayout = (LinearLayout) popupView.findViewById(R.id.RedPacket_LinearLayout);
            ImageView RedPacket_ImageView = (ImageView) popupView.findViewById(R.id.RedPacket_ImageView);
            TextView RedPacket_Good = (TextView) popupView.findViewById(R.id.RedPacket_Good);
            TextView RedPacket_Text = (TextView) popupView.findViewById(R.id.RedPacket_Text);
            TextView RedPacket_Neglect = (TextView) popupView.findViewById(R.id.RedPacket_Neglect);
            final TextView RedPacket_Examine = (TextView) popupView.findViewById(R.id.RedPacket_Examine);

            // Full-screen and focusable, so the popup receives the taps while it is shown.
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mAnimation = redPackageAnim(R.anim.red_package_in_anim);
            popupView.setAnimation(mAnimation);
            // The empty listener makes the card clickable. Taps on the card are consumed there and
            // never reach the popupView listener, which dismisses the popup and sets ignore.
            RedPacket_LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            RedPacket_ImageView.setOnClickListener(new View.OnClickListener() {//图片点击旋转

                @Override
                public void onClick(View v) {
                    // Two full turns around the Y axis over 1200 ms. The reveal below waits 1500
                    // ms, so it runs after the flip has finished.
                    ObjectAnimator.ofFloat(RedPacket_ImageView, "rotationY", 0.0F, 720.0F).setDuration(1200).start();//平面翻转效果
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RedPacket_ImageView.setBackground(getResources().getDrawable(R.drawable.goodpark));//设置点击后的背景
                            RedPacket_Good.setVisibility(View.VISIBLE);
                            RedPacket_Text.setVisibility(View.VISIBLE);
                            RedPacket_Neglect.setVisibility(View.VISIBLE);
                            RedPacket_Examine.setVisibility(View.VISIBLE);
                            // On reveal, writes activity_splash = true to the config preferences.
                            // commit() writes synchronously.
                            SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                            sp.edit().putBoolean("activity_splash", true).commit();
                        }
                    }, 1500);

                    String url = UrlContant.updateLHB;
                    // The claim request is sent at once on tap, running alongside the animation,
                    // with the stored userid.
                    OkGo.<HomeGoidBeans>get(url)
                            .tag(this)
                            .params("userid", SPUtils.get(getActivity(), "userid", "") + "")
                            .execute(new CustomCallBackNoLoading<HomeGoidBeans>(getActivity()) {
                                @Override
                                public void onSuccess(HomeGoidBeans homeGoidBeans, Call call, Response response) {
                                    // Calls finishRefresh(true) whatever the outcome of the claim.
                                    mRefreshLayout.finishRefresh(true);
                                    if (homeGoidBeans.isSuccess()) {
                                        // Marks the red packet as claimed. Once islhb is no longer
                                        // "0", onResume, refresh and the dismiss listener stop
                                        // showing the popup.
                                        SPUtils.put(getActivity(), "islhb", "1");
                                        // The view-account button does something only after a
                                        // successful claim, because its listener is set here.
                                        RedPacket_Examine.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), MineAccountActivity.class);
                                                startActivity(intent);
                                                popupWindow.dismiss();
                                            }
                                        });
                                    } else {
                                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    try {
                                        // Message 0 makes mHandler end the refresh as failed.
                                        mHandler.sendEmptyMessage(0);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });

                    // The ignore button closes the popup and stores ignore = true, which also
                    // blocks future red packets. This listener is set only after the packet image
                    // has been tapped.
                    RedPacket_Neglect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            SPUtils.put(getActivity(), "ignore", true);
                        }
                    });

                }

            });
            // Tapping outside the card closes the popup and also sets ignore, so leaving this way
            // counts as declining the packet.
            popupView.setOnClickListener(new View.OnClickListener() {// 在弹出窗口点击关闭
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                    SPUtils.put(getActivity(), "ignore", true);
                }
            });
        }

    }
    /**
     * Built without a Looper argument, so it is bound to the looper of the thread that creates the
     * fragment. What 0 ends the refresh as failed, what 1 shows a network-error toast, and other
     * values are ignored. Returning true marks each message as handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mRefreshLayout.finishRefresh(false);
                    break;
                case 1:
                    T.showToast(getActivity(), "网络访问错误，请检查网络设置");
                    break;

            }
            return true;
        }
    });
    /**
     * Takes either URL strings or drawable ids, since both images and imagesLocal are passed here.
     * Each call creates a new GlideImageLoader and restarts the banner with circle indicators,
     * autoplay and 3000 ms per slide. start() must come after all the settings.
     */
    private void setBanner(List<?> imagesUrls) {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mImageLoader = new GlideImageLoader();
        banner.setImageLoader(mImageLoader);
        banner.setImages(imagesUrls);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Loads banners for the given id, tagging the request with the activity. All three parallel
     * lists are cleared before the success check. After a failed result, images is therefore
     * empty, and banner taps are ignored while the fallback picture shows.
     */
    private void sendGetBannnerListOnLogin(String userid) {
        OkGo.<HomeFragmentBanner>get(UrlContant.GetStoreBanner)
                .tag(getActivity())
                .params("userid", userid)
                .execute(new CustomCallBackNoLoading<HomeFragmentBanner>(getActivity()) {
                    @Override
                    public void onSuccess(HomeFragmentBanner homeFragmentBanner, Call call, Response response) {
                        // Ends the refresh as successful as soon as any banner response arrives,
                        // even one whose isSuccess is false.
                        mRefreshLayout.finishRefresh(true);
                        list.clear();
                        images.clear();
                        bannerList.clear();
                        if (homeFragmentBanner.isSuccess()) {
                            list.addAll(homeFragmentBanner.getData());
                            // For each banner item, index i of list, images and bannerList now all
                            // point to the same entry.
                            for (int i = 0; i < homeFragmentBanner.getData().size(); i++) {
                                images.add(homeFragmentBanner.getData().get(i).getBimage());
                                bannerList.add(homeFragmentBanner.getData().get(i).getDetails());
                            }
                            setBanner(images);
                        } else {
                            setBanner(imagesLocal);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        try {
                            // On a network error, the fallback drawable is shown and message 0
                            // ends the refresh as failed.
                            setBanner(imagesLocal);
                            mHandler.sendEmptyMessage(0);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    private void initListeners() {
        if (actImgPop != null) {
            // When the server image popup closes, the same red-packet conditions used in onResume
            // decide whether the red packet follows it.
            actImgPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (SpUtil.getBooleanValue(getActivity(), "islogin")
                            && "0".equals(SPUtils.get(getActivity(), "islhb", "")) && !(boolean) SPUtils.get(getActivity(), "ignore", false) && !getActivity().isFinishing()) {
                        try {
                            PopupWindow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // Refresh repeats onResume's loading sequence and also reloads the article list for the
        // current mTypeId.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    String userid = SPUtils.get(getContext(), "userid", "") + "";
                    sendGetBannnerListOnLogin(userid);

                    getGuangaowei(userid, 1);
                    updateRedDot();
                    // 优化弹窗逻辑
                    if (isFirstShowPop) {
                        sendGetHomePopup(userid);
                    } else {
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")
                                && "0".equals(SPUtils.get(getActivity(), "islhb", "")) && !(boolean) SPUtils.get(getActivity(), "ignore", false) && !getActivity().isFinishing()) {
                            try {
                                PopupWindow();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    String userid = "3197";
                    sendGetBannnerListOnLogin(userid);

                    getGuangaowei(userid, 1);
                }
                // 获取美文接口
                sendGetYmmxListReq(mTypeId, 1, 20);
            }
        });

        // 点击立即预约
        HomeFragment_Center_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yijianyuyue();
            }
        });
        // 点击banner跳转页面
        banner.setOnBannerClickListener(new OnBannerClickListener() {

                                            @Override
                                            public void OnBannerClick(int position) {
                                                // The listener's position is treated as 1-based, so
                                                // position 1 reads index 0 of list and bannerList.
                                                // images is empty while the fallback picture shows,
                                                // so those taps do nothing. Only items with
                                                // bimagetype 0 open the detail page; others are
                                                // ignored.
                                                if (!images.isEmpty() && list.get(position - 1).getBimagetype() == 0) {
                                                    Intent intent = new Intent(getActivity(), HomeBannerDetailsActivity.class);
                                                    // Passes the banner's details string as flag and its
                                                    // bid as ITEM_ID.
                                                    intent.putExtra("flag", bannerList.get(position - 1));
                                                    intent.putExtra("ITEM_ID", list.get(position - 1).getBid());
                                                    startActivity(intent);
                                                }
                                            }
                                        }
        );
        // 签到
        mTvHomeSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                } else {
                    // 未登录状态
                    loginActivityYes();
                }
            }
        });
        // 点击 banner 520 跳转
        mImg520.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    String userid = SPUtils.get(getContext(), "userid", "") + "";
                    // Tapping the ad fetches the ad data again with type 2, which navigates
                    // according to ptype instead of reloading the image.
                    getGuangaowei(userid, 2);
                } else {
                    loginActivityYes();
                }
            }
        });
        // The vote image opens the group-buy list for logged-in users and shows the login prompt
        // to guests.
        mImgHomeVoteMls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), PinTuanListH5Activity.class));
                } else {
                    loginActivityYes();
                }
            }
        });
    }

    /**
     * Fetches the ad-slot data on the io scheduler and handles it on the main thread. Type 1 loads
     * actmimg into the ad image. Any other type picks a destination by ptype: 1 opens promotion
     * details, 2 goods details with purchase flags, 3 an HTML page, 4 to 7 fixed screens, and 8
     * posts an event. A ptype outside 1 to 8 does nothing, and a result with isSuccess false shows
     * its message.
     */
    private void getGuangaowei(String userid, final int type) {

        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GuangGaoweiResBean> observable = apiService.getGuanggaowei(userid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GuangGaoweiResBean>() {
                    @Override
                    public void call(GuangGaoweiResBean bean) {
                        if (bean.isSuccess()) {
                            GuangGaoweiResBean.DataBean data = bean.getData();
                            if (type == 1) {
                                String actmimg = data.getActmimg();
                                Glide.with(getContext()).load(actmimg).into(mImg520);
                            } else {
                                if (data.getPtype() == 1) {
                                    Intent intent = new Intent(getContext(), SalesPromotionDetailsActivity.class);
                                    intent.putExtra("yid", data.getPid());
                                    startActivity(intent);
                                } else if (data.getPtype() == 2) {
                                    Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                                    intent.putExtra("pid", data.getPid());
                                    // promark and jbdk are sent as strings by concatenating each
                                    // with an empty string.
                                    intent.putExtra("promark", data.getPromark() + "");
                                    intent.putExtra("jbdk", data.getJbdk() + "");
                                    // 加个是否能购买的判断
                                    intent.putExtra("IS_BUY_MISS", data.getBuymiss());
                                    // 加个是否显示运费险的判断
                                    intent.putExtra("IS_EXPRESS_KEY", data.getIsexpress());
                                    // 否显示特惠标识的判断
                                    intent.putExtra("CAN_BUY", data.getCanbuy());
                                    startActivity(intent);
                                } else if (data.getPtype() == 3) {
                                    Intent intent = new Intent(getContext(), HtmlActivity.class);
                                    intent.putExtra("STRING_KEY", data.getH5url());
                                    intent.putExtra("BOOLEAN_KEY", true);
                                    startActivity(intent);
                                } else if (data.getPtype() == 4) {
                                    Intent intent = new Intent(getContext(), HomeActType4Activity.class);
                                    startActivity(intent);
                                } else if (data.getPtype() == 5) {
                                    // 跳转卡项列表页面
                                    startActivity(new Intent(getActivity(), KaXiangListActivity.class));
                                } else if (data.getPtype() == 6) {
                                    // 跳转拼团列表页
                                    startActivity(new Intent(getActivity(), PinTuanListH5Activity.class));
                                } else if (data.getPtype() == 7) {
                                    // 跳转套餐页面
                                    startActivity(new Intent(getActivity(), CloudComboNewGroupActivity.class));
                                } else if (data.getPtype() == 8) {
                                    // 切换到商城页
                                    MessageEvent messageEvent = new MessageEvent();
                                    // Posts a MessageEvent carrying R.id.fragment_store on the
                                    // default EventBus, for any subscriber to act on.
                                    messageEvent.setCheckId(R.id.fragment_store);
                                    EventBus.getDefault().post(messageEvent);
                                }
                            }

                        } else {
                            T.showToastCenter(getContext(), bean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            // Errors are shown as a centered toast with the exception message. An
                            // exception raised while showing the toast is caught and printed.
                            T.showToastCenter(getContext(), "服务器异常：" + throwable.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads a configuration list from getskinAddress. The first item's able field gates the
     * feature, with 0 meaning closed. Otherwise, the entry named skin_address is found and its val
     * plus "userid=" and the stored id opens a WebViewActivity titled 皮肤测试. Every matching entry
     * starts an activity. Any exception while handling, including get(0) on an empty list, is
     * caught and printed.
     */
    private void sendGetSkinAddress() {
        final String userId = SPUtils.get(getContext(), "userid", "") + "";
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetSkinAddressResBean> observable = apiService.getskinAddress();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSkinAddressResBean>() {
                    @Override
                    public void call(GetSkinAddressResBean getSkinAddressResBean) {
                        try {

                            if (getSkinAddressResBean.isSuccess()) {
                                if (getSkinAddressResBean.getData().get(0).getAble() == 0) {
                                    // 1 开 0 关
                                    Toast.makeText(getActivity(), "维护中，敬请期待", Toast.LENGTH_SHORT).show();
                                } else {
                                    List<GetSkinAddressResBean.DataBean> beanList = getSkinAddressResBean.getData();
                                    if (beanList != null) {
                                        for (int i = 0; i < beanList.size(); i++) {
                                            if ("skin_address".equals(beanList.get(i).getName())) {
                                                // 匹配成功
                                                Intent intent = new Intent(getContext(), WebViewActivity.class);
                                                // No separator is added between val and the id. For
                                                // example, a val of "x?" gives "x?userid=42" for
                                                // user 42.
                                                intent.putExtra("dummy", new WebViewActivity.Dummy("皮肤测试", getSkinAddressResBean.getData().get(i).getVal() + "userid=" +userId));
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            } else {
                                T.showToast(getActivity(), "维护中，敬请期待");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.e("mars", "onError: ", e);
                        try {
                            // Message 1 shows the generic network-error toast.
                            mHandler.sendEmptyMessage(1);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks the server whether to show the image popup for this user. The popup is shown and
     * isFirstShowPop cleared only when the result succeeds and isshow is true. Otherwise the flag
     * stays true, and the next resume or refresh asks again instead of offering the red packet.
     */
    private void sendGetHomePopup(String userid) {
        Observable<HomePopResBean> observable = RetrofitAPIManager.provideClientApi().homePopup(userid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HomePopResBean>() {
                    @Override
                    public void call(HomePopResBean bean) {
                        if (bean.isSuccess()) {
                            if (bean.getData().isIsshow()) {
                                if (actImgPop == null) {
                                    actImgPop = new HomeDialogPopup(getActivity());
                                }
                                // The image data is set before the popup is shown, so it opens
                                // with that image.
                                actImgPop.setDataBean(bean.getData().getImg());
                                actImgPop.showPopupWindow();
                                isFirstShowPop = false;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.showToast(getContext(), "服务器请求错误：" + throwable.getMessage());
                    }
                });
    }

    /**
     * 一键预约
     */
    private void yijianyuyue() {
        // Guests get the login prompt and no booking popup.
        if (!SpUtil.getBooleanValue(getActivity(), "islogin")) {
            loginActivityYes();
            return;
        }
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.home_popupwindow, null);
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.homefragment, null);
        TextView Home_Popup_Shop = (TextView) popupView.findViewById(R.id.Home_Popup_Shop);
        TextView Home_Popup_Door = (TextView) popupView.findViewById(R.id.Home_Popup_Door);
        TextView Home_Popup_Call = (TextView) popupView.findViewById(R.id.Home_Popup_Call);
        // Held in a local final variable, separate from the popupWindow field, so the listeners
        // below close only this popup.
        final PopupWindow popupWindow;
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Tapping the backdrop closes the popup. The shop and door choices each open their booking
        // screen and close it, while the cancel option only closes it.
        popupView.setOnClickListener(new View.OnClickListener() {// 在弹出窗口点击关闭
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        Home_Popup_Shop.setOnClickListener(new View.OnClickListener() {// 到店
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SubscribeShopActivity.class));
                popupWindow.dismiss();
            }
        });
        Home_Popup_Door.setOnClickListener(new View.OnClickListener() {//上门
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SubscribeDoorActivity.class));
                popupWindow.dismiss();
            }
        });
        Home_Popup_Call.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 未登录提示
     */
    private void loginActivityYes() {
        // The dialog is created and shown first, and the custom layout is set on its window
        // afterwards. AlertDialog installs its own content when it is first shown, which would
        // otherwise replace this layout.
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.show();
        alert.getWindow().setContentView(R.layout.delete_dialog);
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // Reuses the delete-dialog layout and replaces its content text with the login request.
        TextView textView = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
        textView.setText("请先进行登录");
        alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到登录界面
                startActivity(new Intent(getActivity(), LoginActivity.class));
                alert.dismiss();
            }
        });
    }

    /**
     * Autoplay follows visibility: it starts here and stops in onStop, so slides do not advance
     * while the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /**
     * Article category for the list: 4 for the beauty tab and 5 for the health tab, as set in
     * onClick(View). Refresh reuses whatever value is current.
     */
    private int mTypeId = 4;

    /**
     * Releases the location client and the red-packet popup, and removes pending message 1 (the
     * network-error toast). Exceptions during cleanup are caught, so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (null != mLocationClient) {
                mLocationClient.onDestroy();
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            mHandler.removeMessages(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    private static final int LOCATION_REQUEST_CODE = 1;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;
    /**
     * 初始化定位
     */
    public void initLoc() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
//设置是否只定位一次
        mLocationOption.setOnceLocation(false);
//设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
//设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
//设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Latest fix stored as strings. The same coordinates are also written to the static
     * UrlContant.lat and lng, where code outside this fragment can read them.
     */
    String lat;
    String lng;
    /**
     * Lets only the first successful fix write the city name, so later fixes every 2000 ms leave
     * the label alone.
     */
    boolean isFirstLoc = true; // 是否首次定位

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An errorCode of 0 is a successful fix. Any other code is only logged, and the stored
        // coordinates stay unchanged.
        if (amapLocation != null) {
            int errorCode = amapLocation.getErrorCode();
            if (errorCode == 0) {
                int locationType = amapLocation.getLocationType();
                lat = String.valueOf(amapLocation.getLatitude());
                lng = String.valueOf(amapLocation.getLongitude());
                Log.e("mars", lng + "");
                Log.e("mars", lat + "");
                UrlContant.lat = amapLocation.getLatitude();
                UrlContant.lng = amapLocation.getLongitude();
                float accuracy = amapLocation.getAccuracy();

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);

                // The city comes from the address data that initLoc enables with
                // setNeedAddress(true).
                if (isFirstLoc) {
                    mTvHomeLocation.setText(amapLocation.getCity());
                }
                isFirstLoc = false;
            } else {
                Log.i("mars", "HomeNewFragment -丨- onLocationChanged: " + errorCode);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // LocationSource contract: stores the listener given on activation, and deactivate clears
        // it again.
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves the touch event unconsumed, so normal handling continues.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Does not navigate by itself; it replaces the view's click listener with one that acts on the
     * later tap. The Integer is the entry's index in getHomeRvBeanList: 0 combo groups, 1 group
     * buy, 2 card items, 3 the feed address lookup, 4 the countdown check, 5 beauty circle, 6
     * notifications, 7 skin test. Every case requires islogin and otherwise shows the login
     * prompt; other indexes do nothing.
     */
    @Override
    public void onClick(View view, final Integer integer) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (integer) {
                    case 0:
                        // 套餐
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                            startActivity(new Intent(getActivity(), CloudComboNewGroupActivity.class));
                        } else {
                            loginActivityYes();
                        }
                        break;
                    case 1:
                        // 拼团
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                            startActivity(new Intent(getActivity(), PinTuanListH5Activity.class));
                        } else {
                            loginActivityYes();
                        }
                        break;
                    case 2:
                        // 卡项
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                            startActivity(new Intent(getActivity(), KaXiangListActivity.class));
                        } else {
                            loginActivityYes();
                        }
                        break;
                    case 3:
                        // 云猫养成
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                            sendGetFeedYunMaoAddress();
                        } else {
                            loginActivityYes();
                        }
                        break;
                    case 4:
                        // 倒计钱
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                            String userid = SPUtils.get(getActivity(), "userid", "") + "";
                            String mdid = SPUtils.get(getActivity(), "mdid", "") + "";
                            // Sends the stored userid and mdid. The countdown detail page opens
                            // only if this check succeeds.
                            sendGetPGroupDetailReq(userid, mdid);
                        } else {
                            loginActivityYes();
                        }
                        break;
                    case 5:
                        // 美圈
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                            startActivity(new Intent(getActivity(), BeautifulCircleRecommendActivity.class));
                        } else {
                            loginActivityYes();
                        }
                        break;
                    case 6:
                        // 通知通告列表
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                            startActivity(new Intent(getActivity(), NotifyActivity.class));
                        } else {
                            loginActivityYes();
                        }
                        break;
                    case 7:
                        // 皮肤测试
                        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                            sendGetSkinAddress();
                        } else {
                            loginActivityYes();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Uses the countdown response only as a gate. On success it opens the detail activity without
     * passing any data; otherwise it shows the server message. It also finishes the refresh as
     * successful on any response.
     */
    private void sendGetPGroupDetailReq(String userId, String storeId) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetDownMoneyResBean> observable = apiService.getDownMoney(userId, storeId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDownMoneyResBean>() {
                    @Override
                    public void call(GetDownMoneyResBean bean) {
                        mRefreshLayout.finishRefresh(true);
                        if (bean.isSuccess()) {
                            startActivity(new Intent(getActivity(), DaoJiQiangGouDetailActivity.class));
                        } else {
                            T.showToast(getContext(), bean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            T.showToast(getContext(), throwable.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same configuration request as sendGetSkinAddress, but searches for the entry named feedcat.
     * It passes val + "userid=" + id under TYPE_KEY to the feed activity. The first item's able
     * field gates the feature in the same way, with 0 showing the maintenance toast.
     */
    private void sendGetFeedYunMaoAddress() {
        final String userId = SPUtils.get(getContext(), "userid", "") + "";
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetSkinAddressResBean> observable = apiService.getskinAddress();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSkinAddressResBean>() {
                    @Override
                    public void call(GetSkinAddressResBean getSkinAddressResBean) {
                        if (getSkinAddressResBean.isSuccess()) {
                            if (getSkinAddressResBean.getData().get(0).getAble() == 0) {
                                // 1 开 0 关
                                Toast.makeText(getContext(), "维护中，敬请期待", Toast.LENGTH_SHORT).show();
                            } else {

                                List<GetSkinAddressResBean.DataBean> list = getSkinAddressResBean.getData();
                                for (int i = 0; i < list.size(); i++) {
                                    if ("feedcat".equals(list.get(i).getName())) {
                                        Intent intent = new Intent(getContext(), YunMaoFeedActivity.class);
                                        intent.putExtra("TYPE_KEY", getSkinAddressResBean.getData().get(i).getVal() + "userid=" +userId);
                                        startActivity(intent);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), "维护中，敬请期待", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        try {
                            Log.e("mars", "onError: ", e);
                            T.showToast(getActivity(), "服务器异常:" + e.getMessage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Runs before onDestroy. The receiver registration ends here with the view, while location
        // and popups are released in onDestroy.
        super.onDestroyView();
        // 与 onViewCreated 中的注册对应
        getContext().unregisterReceiver(receiverAboutNotification);
    }

    /**
     * Maps the scroll offset to the header background alpha. The fade runs over one sixth of the
     * screen height, with 1.5 scroll pixels per unit of fade distance.
     */
    @Override
    public void onScroll(int scrollY) {
        // For example, an mScreenHeight of 1920 gives a height of 320. A scrollY of 240 gives 240
        // / 1.5 / 320 = 0.5, and a scrollY of 480 gives 1.0.
        int height = mScreenHeight / 6;
        // 透明度
        float alpha = (scrollY/1.5f)/height*1.0f;
        if (alpha >= 0.0f || alpha <= 1.0f) {
            // 背景透明度
            if (alpha >= 0.6) {
                mTvHomeLocation.setTextColor(getResources().getColor(R.color.gray555));
                mTvHomeSignIn.setTextColor(getResources().getColor(R.color.gray555));
                mTvHomeAppName.setTextColor(getResources().getColor(R.color.gray555));

            } else {
                mTvHomeLocation.setTextColor(getResources().getColor(R.color.gray555));
                mTvHomeSignIn.setTextColor(getResources().getColor(R.color.gray555));
                mTvHomeAppName.setTextColor(getResources().getColor(R.color.gray555));
            }
            // The computed alpha is passed straight to setAlpha, so at a scrollY of 0 the
            // background is fully transparent.
            mBgView.setAlpha(alpha);
        }
    }

    /**
     * Tab switch: clears both selections, selects the tapped tab, stores its type id and reloads
     * page 1 with 20 articles. The "more" label opens the full article screen without changing the
     * tab.
     */
    @Override
    public void onClick(View v) {
        // 设置点击事件
        switch (v.getId()) {
            case R.id.tv_homeBeautiful:
                // 设置选择背景
                setTextViewState(false);
                mTvHomeBeautiful.setSelected(true);

                mTypeId = 4;
                sendGetYmmxListReq(mTypeId, 1, 20);
                break;
            case R.id.tv_homeHealthy:
                setTextViewState(false);
                mTvHomeHealthy.setSelected(true);
                mTypeId = 5;

                sendGetYmmxListReq(mTypeId, 1, 20);
                break;
            case R.id.tv_homeLookMore:
                // 查看更多
                Intent intent = new Intent(getActivity(), CloudCatBeautifulNewActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sets both tabs to the same selected state. Callers pass false and then select one, which
     * keeps exactly one tab selected.
     */
    private void setTextViewState(boolean b) {
        mTvHomeBeautiful.setSelected(b);
        mTvHomeHealthy.setSelected(b);
    }

    /**
     * Backing list handed to the article adapter. It is refilled in place on each successful load,
     * so the adapter keeps receiving the same list instance.
     */
    private List<BeautifulFragmentBeans.DataBean> mList = new ArrayList<>();

    /**
     * 获取美文网络接口
     *
     * @param typeid 美容 4  保健 5
     * @param page   页数
     * @param limit  页面展示信息
     */
    private void sendGetYmmxListReq(int typeid, int page, int limit) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<BeautifulFragmentBeans> observable = apiService.getYmmxList(typeid, page, limit);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BeautifulFragmentBeans>() {
                    @Override
                    public void call(BeautifulFragmentBeans beautifulFragmentBeans) {
                        // When isSuccess is false, the previous articles are kept, and setList
                        // still runs with the unchanged list.
                        if (beautifulFragmentBeans.isSuccess()) {
                            mList.clear();
                            mList.addAll(beautifulFragmentBeans.getData());
                        }
                        mMeiWenAdapter.setList(mList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            // A network error shows the generic toast through message 1, and the
                            // article list stays as it was.
                            mHandler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
