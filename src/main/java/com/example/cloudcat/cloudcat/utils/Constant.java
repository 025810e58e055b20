/*
 * Static helpers that mostly forward: dialing and SMS go to Utils, and hiding the keyboard goes to
 * HideInputManager_Utils. It also sizes an ImageView by aspect ratio, reads the screen width and
 * opens LoginActivity.
 */
package com.example.cloudcat.cloudcat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;

public class Constant {

    public static void callTelphone(String phone, Activity activity) {
        Utils.callTelphone(phone, activity);
    }

    public static void sendMessage(String phone, String message, Activity activity) {
        Utils.sendMessage(phone, message, activity);
    }

    /**
     * 按图片原始宽高 (imgWidth:imgHeight) 的比例, 把 imageView 设为 width 宽
     */
    public static void configImageView(Context context, int imgWidth, int imgHeight, int width, ImageView imageView) {
        // imageView must already have layout params, such as those from an inflated layout.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        // Multiplying before dividing keeps precision in integer math: width 1080 with a 750x500
        // image gives 1080*500/750 = 720.
        params.height = width * imgHeight / imgWidth;
        imageView.setLayoutParams(params);
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideSoftInput(Activity activity) {
        HideInputManager_Utils.hideInputManager(activity);
    }

    /**
     * 未登录时跳转登录页
     */
    public static void loginActivityYes(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so pass an Activity context.
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
