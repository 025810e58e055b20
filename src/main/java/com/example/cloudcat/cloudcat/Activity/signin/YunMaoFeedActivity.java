/*
 * Shows a web page, with a fixed title, in the WebView from com.tencent.smtt.sdk rather than
 * android.webkit. The view and settings are prepared in initView, and the URL is then loaded from
 * the "TYPE_KEY" extra in initData. Back steps through the page history before leaving the screen,
 * and onDestroy removes the view from its parent before destroying it.
 */
package com.example.cloudcat.cloudcat.Activity.signin;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 云猫养成: 打开 TYPE_KEY 传入的网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class YunMaoFeedActivity extends BaseActivity {

    private MyCustomTitle mCustomYmFeedTitle;
    private WebView mWvYmFeed;

    @Override
    protected int getLayout() {
        return R.layout.activity_yun_mao_feed;
    }

    @Override
    protected void initView() {
        mCustomYmFeedTitle = (MyCustomTitle) findViewById(R.id.custom_yunmaoFeedTitle);
        mWvYmFeed = (WebView) findViewById(R.id.wv_ymFeed);
        mCustomYmFeedTitle.setTitleText("云猫养成");
        // JavaScript and DOM storage are enabled, and the default encoding is set to UTF-8.
        mWvYmFeed.getSettings().setJavaScriptEnabled(true);
        mWvYmFeed.getSettings().setDomStorageEnabled(true);
        mWvYmFeed.getSettings().setDefaultTextEncodingName("UTF-8");
        // A plain client keeps link navigation inside this view.
        mWvYmFeed.setWebViewClient(new WebViewClient());
        mWvYmFeed.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initData() {
        // Relies on the view assigned in initView and loads exactly the URL string from the extra.
        mWvYmFeed.loadUrl(getIntent().getStringExtra("TYPE_KEY"));
    }

    @Override
    public void onBackPressed() {
        // While the page has history, back goes to the previous page. Only at the first page does
        // it close the screen.
        if (mWvYmFeed.canGoBack()) {
            mWvYmFeed.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) mWvYmFeed.getParent()).removeView(mWvYmFeed);
        mWvYmFeed.destroy();
        super.onDestroy();
    }
}
