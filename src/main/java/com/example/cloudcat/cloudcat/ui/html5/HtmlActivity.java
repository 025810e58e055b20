/*
 * Loads the URL from the "STRING_KEY" extra through WebViewActivity's loadPage, titled 活动详情.
 */
package com.example.cloudcat.cloudcat.ui.html5;

import com.example.cloudcat.cloudcat.Activity.other_all.WebViewActivity;

/**
 * 广告位的 H5 活动页: 打开 STRING_KEY 的网页
 */
public class HtmlActivity extends WebViewActivity {

    @Override
    protected void initData() {
        loadPage("活动详情", getIntent().getStringExtra("STRING_KEY"));
    }
}
