package com.example.cloudcat.cloudcat.ui.notify;

import com.example.cloudcat.cloudcat.Activity.other_all.NotifyListActivity;

/**
 * 消息中心: 首页入口与我的页面的铃铛打开的就是 NotifyListActivity 的消息分类列表
 */
public class NotifyActivity extends NotifyListActivity {
}
