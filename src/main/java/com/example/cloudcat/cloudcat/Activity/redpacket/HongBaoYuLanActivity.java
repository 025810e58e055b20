/*
 * Reuses the web page screen but reads the title from "PT_SUBTITLE_KEY" and the URL from "TXT_URL"
 * instead of a "dummy" extra.
 */
package com.example.cloudcat.cloudcat.Activity.redpacket;

import com.example.cloudcat.cloudcat.Activity.other_all.WebViewActivity;

/**
 * 红包/抽奖预览: 标题取 PT_SUBTITLE_KEY, 打开 TXT_URL 的网页
 */
public class HongBaoYuLanActivity extends WebViewActivity {

    @Override
    protected void initData() {
        // No super.initData call, so the "dummy" extra is never read. A null "TXT_URL" leaves the
        // page blank while still setting the title.
        loadPage(getIntent().getStringExtra("PT_SUBTITLE_KEY"), getIntent().getStringExtra("TXT_URL"));
    }
}
