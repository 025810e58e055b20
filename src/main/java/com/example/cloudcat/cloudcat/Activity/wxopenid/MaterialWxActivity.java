/*
 * Finishes a WeChat sign-up. The launching intent supplies the WeChat profile, phone and password;
 * the user confirms a name and picks a store through StoreListNewActivity; then sendAddWxUser
 * posts everything to the server. A successful reply goes to saveLogin, which writes the session
 * into preferences, reports device info, and registers the user id with crash reporting, analytics
 * and JPush. saveLogin then trims the activity stack so only Main2Activity remains. The store
 * picker and the submit button share mdid: it stays null until onActivityResult fills it, and
 * while it is empty the submit button refuses to send.
 */
package com.example.cloudcat.cloudcat.Activity.wxopenid;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.RegistEntity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.ui.choosestore.activity.StoreListNewActivity;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.utils.Utils;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 微信登录后注册：填写姓名、选择门店，AddWXuser 注册并登录
 */
public class MaterialWxActivity extends BaseActivity {
    /**
     * Prefilled with the WeChat nickname; the trimmed text in this field, not the nickname, is
     * what gets sent as the name.
     */
    EditText et_materialWxName;
    TextView tv_storename;
    /**
     * initData fills every field here except mdid from the launching intent, and a missing extra
     * leaves it null. Only onActivityResult sets mdid.
     */
    private String faceimg, nickname, openid, unionid, phone, pwd, mdid;
    /**
     * Falls back to 0 when the intent carries no SEX_WX_LOGIN extra.
     */
    private int sex;
    /**
     * JPush tag set; saveLogin adds the user id, and because it is a HashSet, adding the same id
     * again keeps a single entry.
     */
    private Set<String> tagSet = new HashSet<String>();

    @Override
    protected int getLayout() {
        return R.layout.activity_material_wx;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        faceimg = intent.getStringExtra("FACEIMG_WX_LOGIN");
        nickname = intent.getStringExtra("NICKNAME_WX_LOGIN");
        openid = intent.getStringExtra("OPENID_WX_LOGIN");
        unionid = intent.getStringExtra("UNIONID_WX_LOGIN");
        sex = intent.getIntExtra("SEX_WX_LOGIN", 0);
        phone = intent.getStringExtra("PHONE_WX_LOGIN");
        pwd = intent.getStringExtra("PASSWORD_WX_LOGIN");
        et_materialWxName = findViewById(R.id.et_materialWxName);
        tv_storename = findViewById(R.id.tv_storename);
        et_materialWxName.setText(nickname);

        findViewById(R.id.rl_materialWxStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MaterialWxActivity.this, StoreListNewActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("TYPE_KEY", 0);
                // Request code 1 must match the check in onActivityResult, otherwise the chosen
                // store is never read back.
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.btn_materialWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_materialWxName.getText().toString().trim();
                // The name is checked first, then the store. Only when both pass is the loading
                // dialog shown, and both callbacks of sendAddWxUser dismiss it.
                if (name.isEmpty()) {
                    showToast("请输入姓名");
                } else if (TextUtils.isEmpty(mdid)) {
                    showToast("请选择门店");
                } else {
                    StyledDialog.buildLoading().setActivity(MaterialWxActivity.this).show();
                    sendAddWxUser(name);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the earlier mdid and store label
        // unchanged. The "id" extra becomes the mdid sent to the server, while "tag" is only
        // shown.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            mdid = data.getStringExtra("id");
            tv_storename.setText(data.getStringExtra("tag"));
        }
    }

    private void sendAddWxUser(String name) {
        // The request runs on an IO thread and its result is delivered on the main thread, so both
        // callbacks can show toasts and dismiss the dialog directly.
        RetrofitAPIManager.provideClientApi().addWxUser(faceimg, name, openid, sex, faceimg, unionid, phone, pwd, mdid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RegistEntity>() {
                    @Override
                    public void call(RegistEntity t) {
                        StyledDialog.dismissLoading(MaterialWxActivity.this);
                        if (t.isSuccess()) {
                            // On success only the first record of the returned data list is stored
                            // as the session.
                            saveLogin(t.getData().get(0));
                        } else {
                            T.showToastCenter(MaterialWxActivity.this, t.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(MaterialWxActivity.this);
                        T.showToast(MaterialWxActivity.this, "服务器请求错误：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Stores the returned user as the logged-in session, announces the login, and leaves
     * Main2Activity as the only screen.
     */
    private void saveLogin(RegistEntity.DataBean user) {
        String userid = user.getUserid();
        CrashReport.setUserId(this, userid);
        // The login flag is written through SpUtil, while every other key here goes through
        // SPUtils.
        SpUtil.setBooleanValue(this, "islogin", true);
        SPUtils.put(this, "userid", userid);
        SPUtils.put(this, "mdid", user.getMdid());
        SPUtils.put(this, "name", user.getUname());
        SPUtils.put(this, "storename", user.getStorename());
        // These two values are stored through "" + concatenation, so a null value becomes the text
        // "null". saddress and unionid store an empty string instead.
        SPUtils.put(this, "islhb", "" + user.getIslhb());
        SPUtils.put(this, "portrait", "" + user.getUimage());
        SPUtils.put(this, "saddress", user.getSaddress() == null ? "" : user.getSaddress());
        SPUtils.put(this, "unionid", user.getUnionid() == null ? "" : user.getUnionid());
        SPUtils.put(this, "phone_plain", phone);
        SPUtils.put(this, "pwd_plain", pwd);

        // uploadDeviceInfo reads userid back from preferences, so it must run after the puts
        // above.
        uploadDeviceInfo();
        // Broadcasts the action notification_about so that receivers registered for it can react
        // to the new login.
        sendBroadcast(new Intent("notification_about"));
        tagSet.add(userid);
        MobclickAgent.onProfileSignIn(userid);
        // Alias and tags are set only when a user id exists. If push was stopped, it is resumed
        // before they are set.
        if (!TextUtils.isEmpty(userid)) {
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
            JPushInterface.setAliasAndTags(getApplicationContext(), userid, tagSet, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    // The JPush result code is only logged; a failure is not retried.
                    Log.i("mars", "Jpush==" + i + "Alias=" + s);
                }
            });
        }

        // 关闭除主页以外的页面, 主页不存在时再打开
        Stack<Activity> activityList = getActivityList();
        // Each activity in the stack other than Main2Activity is finished. For example, with
        // [Main2Activity, StoreListNewActivity, this], the last two are finished and no new
        // Main2Activity is started. With [a login screen, this], both are finished and
        // Main2Activity is launched.
        boolean isContainsMain2Act = false;
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (activity instanceof Main2Activity) {
                isContainsMain2Act = true;
            } else {
                activity.finish();
            }
        }
        if (!isContainsMain2Act) {
            startActivity(new Intent(this, Main2Activity.class));
        }
        // Walks backwards so that removing an entry does not shift the next index and skip it.
        // Afterwards only Main2Activity instances stay in the shared stack.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (!(activityList.get(i) instanceof Main2Activity)) {
                activityList.remove(i);
            }
        }
    }

    private void uploadDeviceInfo() {
        // A GET tagged with this activity. phoneVersion becomes "android-" plus the OS release,
        // and sysVersion is the app's version name. The empty onSuccess ignores the reply.
        OkGo.get(UrlContant.UPLOAD_DEVICE_INFO).tag(this)
                .params("phoneVersion", "android-" + Build.VERSION.RELEASE)
                .params("sysVersion", Utils.getVersionName(this))
                .params("userid", "" + SPUtils.get(this, "userid", ""))
                .execute(new CustomCallBackNoLoading<NormalResponseBean>() {
                    @Override
                    public void onSuccess(NormalResponseBean normalResponseBean, Call call, Response response) {
                    }
                });
    }
}
