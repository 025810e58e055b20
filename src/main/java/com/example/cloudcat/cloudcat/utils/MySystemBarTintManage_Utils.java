/*
 * Sets the activity's status bar to a color resource on API 21 and up, and leaves older versions
 * unchanged. The method is not static, so it needs an instance.
 */
package com.example.cloudcat.cloudcat.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 设置状态栏颜色
 */
public class MySystemBarTintManage_Utils {

    public void setSystemBarTintManage(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
