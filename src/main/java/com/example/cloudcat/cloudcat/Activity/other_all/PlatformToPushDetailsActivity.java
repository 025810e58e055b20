/*
 * Opens the page given by the url string extra in the shared WebView screen, under a message
 * title.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

/**
 * 平台推送消息详情: 打开 extra "url" 的网页
 */
public class PlatformToPushDetailsActivity extends WebViewActivity {

    @Override
    protected void initData() {
        loadPage("云猫消息", getIntent().getStringExtra("url"));
    }
}
