/*
 * Shows a full-screen splash for one second and then decides where the app opens. A first launch
 * goes to GuideActivity. A user who is not logged in goes straight to Main2Activity. A logged-in
 * user is logged in again, by the stored unionid if there is one and otherwise by the stored phone
 * and password. A reply with usertype 1 refreshes the cached profile, uploads device info,
 * registers the userid with JPush and opens Main2Activity. Any other reply wipes stored data and
 * sends the user to LoginActivity, while a network failure still opens Main2Activity.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.RegistEntity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import sj.mblog.L;

public class MineSplashActivity extends Activity {
    View activity_mine_splash;
    /**
     * pushInit is set to true inside the JPush alias callback, whatever result code JPush reports;
     * chatInit is not assigned in this class.
     */
    private boolean pushInit, chatInit;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * posted runnables run on the main thread; onDestroy clears everything queued on it.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the layout is
        // inflated with the manifest theme instead.
        setTheme(R.style.NoAnimationTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_splash);
        //隐藏手机状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity_mine_splash = findViewById(R.id.activity_mine_splash);
        //尝试跳转
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpNextPage();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so a delayed jumpNextPage
        // cannot start activities after the user has left the splash.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void jumpNextPage() {
        // The flag defaults to false when absent, so a fresh install always takes the guide
        // branch.
        boolean isfirst = getSharedPreferences("config", MODE_PRIVATE).getBoolean("activity_splash", false);
        if (!isfirst) {     //首次使用显示引导页
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            // Concatenating with "" turns whatever SPUtils returns into a String, so username and
            // pwd are never null here.
            String username = "" + SPUtils.get(this, "phone_plain", "");
            String pwd = "" + SPUtils.get(this, "pwd_plain", "");
            boolean islogin = SpUtil.getBooleanValue(this, "islogin");
            String unionid = "" + SPUtils.get(this, "unionid", "");
            if (!islogin) {
                attemptJump();
            } else {
                // A non-empty unionid takes priority; the stored phone and password are used only
                // when unionid is empty.
                if (!TextUtils.isEmpty(unionid)) {
                    sendGetuser_unionid(unionid);
                } else {
                    sendGetLogin(username, pwd);
                }
            }
        }
    }

    /**
     * 通过unionID登陆
     *
     * @param unionID
     */

    private void sendGetuser_unionid(String unionID) {
        // Work is subscribed on the IO scheduler and observed on the main thread, so both
        // callbacks below may touch views and start activities directly.
        ApiService service = RetrofitAPIManager.provideClientApi();
        Observable<RegistEntity> observable = service.getUserByUnionid(unionID);
        observable.subscribeOn(Schedulers.io())//指定事件产生的线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RegistEntity>() {
                    @Override
                    public void call(RegistEntity bean) {
                        if (bean.isSuccess()) {
                            // Only the first element of data is read, and only usertype 1 counts
                            // as a valid login; any other type falls into the same logout path as
                            // a failed reply.
                            if (bean.getData().get(0).getUsertype() == 1) {
                                SpUtil.setBooleanValue(MineSplashActivity.this, "islogin", true);
                                SPUtils.put(MineSplashActivity.this, "userid", bean.getData().get(0).getUserid());
                                SPUtils.put(MineSplashActivity.this, "mdid", bean.getData().get(0).getMdid());
                                SPUtils.put(MineSplashActivity.this, "name", bean.getData().get(0).getUname());
                                SPUtils.put(MineSplashActivity.this, "storename", bean.getData().get(0).getStorename());
                                SPUtils.put(MineSplashActivity.this, "islhb", "" + bean.getData().get(0).getIslhb());
                                SPUtils.put(MineSplashActivity.this, "portrait", "" + bean.getData().get(0).getUimage());
                                L.e("此时取出的islhb：" + SPUtils.get(MineSplashActivity.this, "islhb", ""));
                                // A null address is stored as "" so later reads get an empty
                                // string.
                                SPUtils.put(MineSplashActivity.this, "saddress", bean.getData().get(0).getSaddress() == null ? "" : bean.getData().get(0).getSaddress());
                                // Unlike sendGetLogin, the unionid is stored here as returned,
                                // without a null check.
                                SPUtils.put(MineSplashActivity.this, "unionid", bean.getData().get(0).getUnionid());
                                // Called after userid is saved because uploadDeviceInfo reads
                                // userid back from SPUtils.
                                uploadDeviceInfo();

                                final String alias = bean.getData().get(0).getUserid();
                                // The userid serves as both the JPush alias and the single tag.
                                final Set<String> tagSet = new ArraySet<String>();
                                tagSet.add(alias);
                                Log.e("11111", "run: " + alias);
                                //注册别名
                                if (!TextUtils.isEmpty(alias) && tagSet.size() != 0) {
                                    // 极光JPush初始化
                                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                                        //重新初始化
                                        JPushInterface.resumePush(getApplicationContext());
                                    }
                                    // Registration is asynchronous: attemptJump below runs without
                                    // waiting for gotResult, which may fire after this activity
                                    // has finished.
                                    JPushInterface.setAliasAndTags(getApplicationContext(), alias, tagSet, new TagAliasCallback() {
                                        @Override
                                        public void gotResult(int i, String s, Set<String> set) {
                                            Log.i("mars", "Jpush==" + i + "Alias=" + s + "tag=" + tagSet.toArray()[0]);
                                            pushInit = true;
                                        }
                                    });
                                }
                                attemptJump();
                            } else {
                                // islogin is written through SpUtil, so it is reset explicitly in
                                // addition to clearing SPUtils.
                                SPUtils.clear(getApplicationContext());
                                SpUtil.setBooleanValue(MineSplashActivity.this, "islogin", false);
                                T.showToast(MineSplashActivity.this, "账号异常，请重新登录");
                                startActivity(new Intent(MineSplashActivity.this, LoginActivity.class));
                                finish();
                            }
                        } else {
                            SPUtils.clear(getApplicationContext());
                            SpUtil.setBooleanValue(MineSplashActivity.this, "islogin", false);
                            T.showToast(MineSplashActivity.this, "账号异常，请重新登录");
                            startActivity(new Intent(MineSplashActivity.this, LoginActivity.class));
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parsing error keeps the cached login state and opens the
                        // main screen anyway.
                        attemptJump();
                    }
                });
    }

    /**
     * @param username
     * 发送登陆请求
     * @param pwd
     */
    private void sendGetLogin(String username, String pwd) {
        // Re-login uses the stored plain phone and password as the telphone and pass query
        // parameters; tag(this) ties the request to this activity for OkGo's tag-based cancelling.
        OkGo.get(UrlContant.LOGIN)
                .tag(this)
                .params("telphone", username)
                .params("pass", pwd)
                .execute(new CustomCallBackNoLoading<RegistEntity>(this) {
                    @Override
                    public void onSuccess(RegistEntity regist, Call call, Response response) {
                        if (regist.isSuccess()) {
                            // Same acceptance rule as the unionid path: only the first user entry
                            // with usertype 1 is accepted.
                            if (regist.getData().get(0).getUsertype() == 1) {
                                SpUtil.setBooleanValue(MineSplashActivity.this, "islogin", true);
                                SPUtils.put(MineSplashActivity.this, "userid", regist.getData().get(0).getUserid());
                                SPUtils.put(MineSplashActivity.this, "mdid", regist.getData().get(0).getMdid());
                                SPUtils.put(MineSplashActivity.this, "name", regist.getData().get(0).getUname());
                                SPUtils.put(MineSplashActivity.this, "storename", regist.getData().get(0).getStorename());
                                SPUtils.put(MineSplashActivity.this, "islhb", "" + regist.getData().get(0).getIslhb());
                                SPUtils.put(MineSplashActivity.this, "portrait", "" + regist.getData().get(0).getUimage());
                                L.e("此时取出的islhb：" + SPUtils.get(MineSplashActivity.this, "islhb", ""));
                                SPUtils.put(MineSplashActivity.this, "saddress", regist.getData().get(0).getSaddress() == null ? "" : regist.getData().get(0).getSaddress());
                                String unionid = regist.getData().get(0).getUnionid();
                                // A null unionid is stored as "", so the next launch takes the
                                // phone-and-password branch in jumpNextPage again.
                                SPUtils.put(MineSplashActivity.this, "unionid", unionid == null ? "" : unionid);

                                uploadDeviceInfo();
                                final String alias = regist.getData().get(0).getUserid();
                                final Set<String> tagSet = new ArraySet<String>();
                                tagSet.add(alias);
                                Log.e("11111", "run: " + alias);
                                //注册别名
                                if (!TextUtils.isEmpty(alias) && tagSet.size() != 0) {
                                    // 极光JPush初始化
                                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                                        //重新初始化
                                        JPushInterface.resumePush(getApplicationContext());
                                    }
                                    JPushInterface.setAliasAndTags(getApplicationContext(), alias, tagSet, new TagAliasCallback() {
                                        @Override
                                        public void gotResult(int i, String s, Set<String> set) {
                                            Log.i("mars", "Jpush==" + i + "Alias=" + s + "tag=" + tagSet.toArray()[0]);
                                            pushInit = true;
                                        }
                                    });
                                }
                                // The jump does not wait for the JPush callback registered just
                                // above.
                                attemptJump();
                            } else {
                                SPUtils.clear(getApplicationContext());
                                SpUtil.setBooleanValue(MineSplashActivity.this, "islogin", false);
                                T.showToast(MineSplashActivity.this, "账号异常，请重新登录");
                                startActivity(new Intent(MineSplashActivity.this, LoginActivity.class));
                                finish();
                            }
                        } else {
                            SPUtils.clear(getApplicationContext());
                            SpUtil.setBooleanValue(MineSplashActivity.this, "islogin", false);
                            T.showToast(MineSplashActivity.this, "账号异常，请重新登录");
                            startActivity(new Intent(MineSplashActivity.this, LoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs the base callback's own error handling before the
                        // main screen is opened regardless.
                        super.onError(call, response, e);
                        attemptJump();
                    }
                })

        ;
    }

    /**
     * 上传设备信息和版本号
     */
    private void uploadDeviceInfo() {
        // Any Throwable raised while building or sending the request is only printed, so a failure
        // here never interrupts the login flow; the reply is ignored because onSuccess is empty.
        try {
            OkGo.get(UrlContant.UPLOAD_DEVICE_INFO)
                    .tag(this)
                    .params("phoneVersion", "android-" + Build.VERSION.RELEASE)
                    .params("sysVersion", Utils.getVersionName(this))
                    .params("userid", "" + SPUtils.get(this, "userid", ""))
                    .execute(new CustomCallBackNoLoading<NormalResponseBean>() {
                        @Override
                        public void onSuccess(NormalResponseBean normalResponseBean, Call call, Response response) {

                        }
                    })
            ;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Network callbacks can arrive after the activity is gone, so finish is skipped once
     * isDestroyed reports true; Main2Activity is started either way.
     */
    private void attemptJump() {
        Intent intent = new Intent(this, Main2Activity.class);
        startActivity(intent);
        boolean isDestroyed = isDestroyed();
        if (!isDestroyed) {
            finish();
        }
    }
}
