/*
 * Opens an article page in the shared WebView screen by appending the mxid extra to the share URL;
 * a missing extra sends mxid=0.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import com.example.cloudcat.cloudcat.base.BaseUrl;

/**
 * 云猫美学文章详情: 按 extra "mxid" 打开文章网页
 */
public class CloudCatBeautifulDetailsActivity extends WebViewActivity {

    @Override
    protected void initData() {
        int mxid = getIntent().getIntExtra("mxid", 0);
        loadPage("云猫美学", BaseUrl.CLOUD_CAR_BEAUTIFUL_SHARE + "mxid=" + mxid);
    }
}
