/*
 * Sets up process-wide services when the app process starts: crash reporting, a shared HTTP
 * client, image loading, dialogs, analytics, push and the X5 web view. It also keeps a static
 * reference to itself, reachable through context(), so code without a Context can reach the
 * application once onCreate has run. A stack of live activities is kept only as callers register
 * and unregister them through addActivity and removeActivity, and finishAllActivities and exit act
 * on that stack. attachBaseContext installs MultiDex before onCreate runs, so the SDK setup there
 * can load classes from secondary dex files.
 */
package com.example.cloudcat.cloudcat.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Stack;

/**
 * 全局Application
 */
public class BaseApplication extends Application {
    private static String TAG = BaseApplication.class.getName();

    /**
     * Tracks activities only as callers add and remove them, so it reflects reality only if every
     * activity does both.
     */
    private Stack<Activity> activityStack = new Stack<>();

    /**
     * Null until onCreate runs, so context() returns null if called earlier.
     */
    public static BaseApplication sContext;

    //微信appid
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 微信的API
    public static IWXAPI api;

    /**
     * Passed to the crash-report SDK as its debug-mode flag; false keeps its debug log output off.
     */
    private static final boolean ISDEBUG = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup so Fresco.initialize(sContext) below and any early
        // context() call get this instance rather than null.
        sContext = this;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppChannel("yunmao");//设置渠道
        // If the package lookup fails, getVersionName returns its fallback text, so crash reports
        // still carry some version string.
        strategy.setAppVersion(getVersionName(getApplicationContext()));      //App的版本
        strategy.setAppPackageName("com.example.cloudcat.cloudcat");  //App的包名
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", ISDEBUG, strategy);//第一个参数为应用程序上下文，第三个为SDK调试模式，调试模式下会输出日志等信息
        // Must run before any OkGo request, because the common Authorization header and the
        // 60-second timeouts set here apply to every later request.
        initOkGo();
        Fresco.initialize(sContext);
        StyledDialog.init(getApplicationContext());
        UMConfigure.init(getApplicationContext(), null, null, 1, null);
        UMConfigure.setLogEnabled(false);//关闭日志
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        JPushInterface.setDebugMode(true);//调试模式
        JPushInterface.init(getApplicationContext());     // 初始化 JPush
        // If push was stopped earlier, it is resumed here so notifications arrive again after the
        // SDK is initialized.
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        configX5WebView();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate; installing MultiDex here is what makes classes in secondary dex
        // files loadable for the SDK setup in onCreate.
        MultiDex.install(base);
    }

    private void configX5WebView() {
        // X5 setup runs asynchronously and the app does not wait for it; these callbacks only log,
        // and onViewInitFinished(false) means the system WebView stays in use.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // 若布尔参数为true，证明可以使用x5 webview，否则还在使用系统webview
                Log.d("cloudcat", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("cloudcat", "onCoreInitFinished: ");
            }
        };
        // 初始化X5环境
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Reads versionName for this app's own package with flags 0; on NameNotFoundException it
     * returns the literal "get verName error" instead.
     */
    private String getVersionName(Context context) {
        String verNameError = "get verName error";
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            verNameError = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verNameError;
    }


    /**
     * Stores the WeChat handle in the static api field and registers the app id; sendWeiXin
     * dereferences api, so this must run first.
     */
    private void registerToWx() {
        //注册到微信
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        //将应用的appid注册到微信
        api.registerApp(APP_ID);
    }

    private void sendWeiXin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_base";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    private void initOkGo() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Basic YOUR_CREDENTIALS");

        OkGo.init(this);
        // A failure while configuring the client is printed and swallowed, so application startup
        // goes on without those settings.
        try {
            OkGo.getInstance()
                    .debug("OkGo").setConnectTimeout(60000L).setReadTimeOut(60000L).setWriteTimeOut(60000L)
                    .addCommonHeaders(headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Context
     */
    public synchronized static BaseApplication context() {
        return sContext;
    }


    /**
     * 获取当前Activity栈
     */
    public Stack<Activity> getActivityList() {
        // Returns the live stack, not a copy, so changes a caller makes to it change what
        // finishAllActivities and exit will close.
        return activityStack == null ? null : activityStack;
    }

    /**
     * 新增Activity 到堆栈
     */
    public void addActivity(Activity curAT) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // The contains check keeps each activity at most once; adding one already tracked leaves
        // it at its old position.
        if (!activityStack.contains(curAT)) {
            activityStack.add(curAT);
        }
    }

    /**
     * 移除Activity到堆栈
     */
    public void removeActivity(Activity curAT) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Removal matches by equals; removing an activity that was never added does nothing.
        if (activityStack.contains(curAT)) {
            activityStack.remove(curAT);
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        // Stack.lastElement throws NoSuchElementException when no activity is registered, so
        // callers should check howManyActivities first.
        return activityStack.lastElement();
    }

    /**
     * 获取当前的Activity的数量
     */
    public int howManyActivities() {
        return activityStack.size();
    }


    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // Finishes every non-null entry by index over the size captured up front, then clears the
        // stack, so it is empty afterwards whatever the activities do later.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null)
                activityStack.get(i).finish();
        }
        activityStack.clear();
    }


    /**
     * 退出应用程序
     */
    public void exit() {
        finishAllActivities();
        // Activities are finished first, then the process is killed; System.exit(0) is a second
        // way to end the process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
