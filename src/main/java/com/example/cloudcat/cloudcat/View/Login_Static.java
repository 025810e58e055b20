/*
 * Holds app-wide mutable state in public static fields: the user's and chat partner's IDs and
 * pictures, a chat ID, shared dialog views and animation, and two Activity lists. Any class may
 * read or overwrite them, with no synchronization.
 */
package com.example.cloudcat.cloudcat.View;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * static变量，用来实现多重登录问题
 */
public class Login_Static {
    //static变量，判断是否多重登录
    public static int flag = 0;

    public static String myUserID;
    public static String otherID;
    public static String otherPic;
    /**
     * Starts with a fixed picture address, unlike the other ID and picture fields, which start as
     * null.
     */
    public static String myUserPic= "http://www.bz55.com/uploads/allimg/130306/1-130306095613.jpg";
    public static String ChatId;
    public static View dialog_textview = null;
    public static View dialog_imageview = null;
    public static Animation dialog_animation = null;

    //activity容器,清空所有元素
    public static List<Activity> mActivityList = new ArrayList<>();
    //添加,逐级移除
    public static List<Activity> mPlaceActivity = new ArrayList<>();
}
