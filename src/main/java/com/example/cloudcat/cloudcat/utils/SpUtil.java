/*
 * Reads and writes boolean flags in the preferences file named by MyContant.FILENAME, and a
 * missing key reads as false.
 */
package com.example.cloudcat.cloudcat.utils;

import android.content.Context;

/**
 * 登录状态等布尔值, 存在缓存文件 MyContant.FILENAME 中。
 */
public class SpUtil {

    public static boolean getBooleanValue(Context context, String key) {
        return context.getSharedPreferences(MyContant.FILENAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        context.getSharedPreferences(MyContant.FILENAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
