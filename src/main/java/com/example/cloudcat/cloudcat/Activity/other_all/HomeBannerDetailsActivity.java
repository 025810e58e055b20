/*
 * Renders HTML markup passed in the Intent inside a WebView and reports the banner click to the
 * server. initData configures the WebView before loading the markup, then sends the banner id with
 * the stored user id through the Retrofit API on an RxJava io thread. The response and any error
 * are both discarded. When the activity is destroyed, all WebView cookies are removed.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeBannerDetailsActivity extends BaseActivity {
    private WebView mHomeBannerDetails_WebView;
    private ImageView back;

    @Override
    protected int getLayout() {
        return R.layout.activity_home_banner_details;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The "flag" extra carries the HTML markup itself, which loadDataWithBaseURL renders. It is
        // not a URL.
        String h5 = intent.getStringExtra("flag");
        // Defaults to 0 when the extra is absent, and 0 is still sent.
        int ids = intent.getIntExtra("ITEM_ID", 0);
        // Concatenating with "" turns the stored value into a String; it is empty when no user id
        // is stored.
        String userid = "" + SPUtils.get(HomeBannerDetailsActivity.this, "userid", "");//得到用户id
        mHomeBannerDetails_WebView = (WebView) findViewById(R.id.HomeBannerDetails_WebView);
        back = (ImageView) findViewById(R.id.back);
        // 开启js支持
        mHomeBannerDetails_WebView.getSettings().setJavaScriptEnabled(true);
        // 开启允许WEB加载图片
        mHomeBannerDetails_WebView.getSettings().setBlockNetworkImage(false);
        // 不支持多窗口
        mHomeBannerDetails_WebView.getSettings().setSupportMultipleWindows(false);
        //支持变焦
        mHomeBannerDetails_WebView.getSettings().setSupportZoom(true);
        // 不显示内置缩放控件
        mHomeBannerDetails_WebView.getSettings().setBuiltInZoomControls(false);
        // 按照比例来显示
        mHomeBannerDetails_WebView.setInitialScale(130);
        //设置默认的编码的格式
        mHomeBannerDetails_WebView.getSettings().setDefaultTextEncodingName("utf-8");
        // 不使用缓存
        mHomeBannerDetails_WebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mHomeBannerDetails_WebView.setWebChromeClient(new WebChromeClient());
        // No base URL or history URL is given, so the markup is loaded as data with no page
        // address of its own.
        mHomeBannerDetails_WebView.loadDataWithBaseURL(null, h5, "text/html", "UTF-8", null);

        // parseInt throws for an empty or non-numeric id, e.g. no stored id gives "" and the click
        // is sent with user id 0 instead.
        try {
            sendBannerClick(ids, Integer.parseInt(userid));
        } catch (Exception e) {
            e.printStackTrace();
            sendBannerClick(ids, 0);
        }

        //设置返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeBannerDetailsActivity.this.finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is a single app-wide instance, so this clears the cookies of every WebView
        // in the app, not just this page's.
        cookieManager.removeAllCookie();
        super.onDestroy();
    }

    /**
     * The request runs on the io scheduler and its callbacks run on the main thread; both
     * callbacks are empty, so a failed report has no visible effect.
     */
    private void sendBannerClick(int ids, int userid) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = apiService.bannerClick(ids, userid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResBean) {
                        // 只记录点击次数，不做任何处理
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
