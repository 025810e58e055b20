/*
 * Shows a web page in a titled screen. initView configures the WebView, and initData loads the
 * title and URL from a serializable "dummy" extra. loadPage is protected, so subclasses can supply
 * the title and URL another way. Back navigates the page history before leaving, and onDestroy
 * detaches and destroys the WebView.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;

import java.io.Serializable;

/**
 * 网页: 标题和地址由 extra "dummy" 传入
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    protected MyCustomTitle mCustomWebTitle;
    protected WebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        // initData and loadPage use the fields assigned here, so initView has to run before them.
        mCustomWebTitle = (MyCustomTitle) findViewById(R.id.custom_webTitle);
        mWebView = (WebView) findViewById(R.id.web_view);
        // JavaScript and DOM storage are both turned on for the loaded pages.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 页面内的链接留在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initData() {
        // Without a "dummy" extra, nothing is loaded and the title is left unchanged.
        Dummy dummy = (Dummy) getIntent().getSerializableExtra("dummy");
        if (dummy != null) {
            loadPage(dummy.title, dummy.url);
        }
    }

    protected void loadPage(String title, String url) {
        mCustomWebTitle.setTitleText(title);
        // A null URL still sets the title but loads nothing.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Carries a title and URL through an Intent as a Serializable extra. Either may be null.
     */
    public static class Dummy implements Serializable {
        public final String title;
        public final String url;

        public Dummy(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }
}
