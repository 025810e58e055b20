/*
 * Signs a user in with phone number and password, or starts WeChat authorization instead. onCreate
 * sets a full-screen layout, then initViews binds the widgets and prefills both fields from the
 * "phone_plain" and "pwd_plain" preferences, and initListeners wires the buttons, so the views
 * must exist before the listeners are attached. loginLoad sends a GET request while a
 * non-cancelable dialog is shown. For a user of type 1 it saves the profile to preferences,
 * uploads device details, registers the user id with JPush and opens Main2Activity; any other type
 * is sent to WeiChatOpenIdActivity. The mDialog and tagSet fields are shared between these steps.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.wxopenid.WeiChatOpenIdActivity;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.RegistEntity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.base.BaseApplication;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.Constant;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.utils.Utils;
import com.lzy.okgo.OkGo;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import sj.mblog.L;

public class LoginActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this activity; mHandler sets it back to false
     * whenever it handles any message.
     */
    private static boolean isExit = false;
    Boolean recharge_flag = true;
    Boolean isLogins = true;
    EditText Login_phone;
    EditText login_PassWord;
    Button Login_Button;
    TextView Login_Register;
    TextView Login_ForgetPsw;
    LinearLayout Login_WeiXin;  //微信登陆

    private MyDialog_Views mDialog;
    SharedPreferences mSharedPreferences;

    /**
     * Holds the user id added after a successful type-1 login; the whole set is handed to JPush as
     * the tag list, with that same id used as the alias.
     */
    private Set<String> tagSet = new HashSet<String>();

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the activity, which is the main thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the Umeng analytics SDK can track when this
        // screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Requested after setContentView, and hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((BaseApplication) getApplication()).addActivity(this);

        SPUtils.put(this, "ignore", false);

        mSharedPreferences = getSharedPreferences("logins", Context.MODE_PRIVATE);//获取Preferences

        // initViews must run before initListeners, because the listeners dereference the widget
        // fields it assigns; initData has an empty body.
        initViews();
        initData();
        initListeners();
    }


    /**
     * 获取当前控件内容
     */
    private void initViews() {
        Login_phone = (EditText) findViewById(R.id.Login_phone); //登陆手机号
        login_PassWord = (EditText) findViewById(R.id.login_PassWord); //登陆密码

        Login_Button = (Button) findViewById(R.id.Login_Button); //登陆

        Login_Register = (TextView) findViewById(R.id.Login_Register);  //注册
        Login_ForgetPsw = (TextView) findViewById(R.id.Login_ForgetPsw);  //忘记密码

        Login_WeiXin = (LinearLayout) findViewById(R.id.Login_WeiXin);  //微信登陆

        // These values were saved by an earlier successful login. Concatenating with an empty
        // string turns the stored object into a String, and an empty result leaves the field as
        // laid out.
        String phone =""+ SPUtils.get(LoginActivity.this, "phone_plain", "");
        String password =""+ SPUtils.get(LoginActivity.this, "pwd_plain", "");
        if(!TextUtils.isEmpty(phone))Login_phone.setText(phone);
        if(!TextUtils.isEmpty(password))login_PassWord.setText(password);

        // Created once here and reused by loginLoad for both the progress state and the success
        // state.
        mDialog = new MyDialog_Views(this, R.style.MyDialog);
    }

    private void initData() {

    }


    private void initListeners() {
        Login_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.hideSoftInput(LoginActivity.this);
                // Fields are checked in order, so only the first missing one is reported; the text
                // is not trimmed, so whitespace counts as input.
                if (Login_phone.getText().toString().isEmpty()) {
                    T.showToastCenter(LoginActivity.this, "请输入手机号码");
                } else if (login_PassWord.getText().toString().isEmpty()) {
                    T.showToastCenter(LoginActivity.this, "请输入登录密码");
                } else {
                    loginLoad(LoginActivity.this,Login_phone.getText().toString(),login_PassWord.getText().toString());
                }
            }
        });

        Login_Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.hideSoftInput(LoginActivity.this);
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        Login_ForgetPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.hideSoftInput(LoginActivity.this);
                startActivity(new Intent(LoginActivity.this, ForgetPassWordActivity.class));    //忘记密码
            }
        });

        Login_WeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument asks the SDK to check the app signature. The request scope
                // asks WeChat for user-info authorization, and the state string is echoed back
                // with the response so it can be matched; the response itself is not handled in
                // this listener.
                IWXAPI api = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
                if (api.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "com_example_app_user";
                    api.sendReq(req);
                } else {
                    T.showToastCenter(LoginActivity.this, "未检测到微信客户端，请下载微信客户端后重试");
                }
            }
        });
    }

    /**
     * The dialog is made non-cancelable so the user cannot dismiss it while the request runs, and
     * it is shown only if the activity is not finishing. The request is a GET with the phone and
     * password as query parameters, tagged with this activity.
     */
    public void loginLoad(final Context context, String phone, final String pwd){
        mDialog.setCancelable(false);
        if (!isFinishing())
            mDialog.show();
        mDialog.setTextAndState("   正在登录...   ", "");
        OkGo.get(UrlContant.LOGIN).tag(this)
                .params("telphone",phone)
                .params("pass",pwd)
                .execute(new CustomCallBackNoLoading<RegistEntity>(context) {
                    @Override
                    public void onSuccess(RegistEntity registEntity, Call call, Response response) {
                        // Dismissed for every response that reaches onSuccess, before isSuccess is
                        // checked, so a failed login leaves only the toast.
                        mDialog.dismiss();
                        if (registEntity.isSuccess()){
                            // Every read below takes element 0 of getData(), so a successful
                            // response is expected to carry at least one user record.
                            CrashReport.setUserId(LoginActivity.this, registEntity.getData().get(0).getUserid());   //传入userid
                            // Usertype 1 takes the full login path; any other value stores only
                            // userid and telphone and opens WeiChatOpenIdActivity.
                            if (registEntity.getData().get(0).getUsertype() == 1){
                                String address = registEntity.getData().get(0).getSaddress();
                                SpUtil.setBooleanValue(context, "islogin", true);
                                SPUtils.put(context, "userid", registEntity.getData().get(0).getUserid());
                                SPUtils.put(context, "name", registEntity.getData().get(0).getUname());
                                SPUtils.put(context, "mdid", registEntity.getData().get(0).getMdid());
                                SPUtils.put(context, "storename", registEntity.getData().get(0).getStorename());
                                // A null address is stored as an empty string, and islhb and
                                // uimage are stored as Strings through concatenation whatever
                                // their type.
                                SPUtils.put(context, "saddress", address == null ? "" : address);
                                SPUtils.put(context, "islhb", "" + registEntity.getData().get(0).getIslhb());
                                SPUtils.put(context, "portrait", "" + registEntity.getData().get(0).getUimage());
                                L.e("此时取出的islhb："+SPUtils.get(context,"islhb",""));
                                String unionid = registEntity.getData().get(0).getUnionid();
                                SPUtils.put(context, "unionid", unionid == null ? "" : unionid);
                                // Saved so that initViews can prefill both fields the next time
                                // this screen opens.
                                SPUtils.put(context, "phone_plain", phone);
                                SPUtils.put(context,"pwd_plain",pwd);
                                // Must follow the userid write above, because uploadDeviceInfo
                                // reads the user id back from preferences rather than taking it as
                                // a parameter.
                                uploadDeviceInfo();
                                //打开刷新通知界面
                                context.sendBroadcast(new Intent("notification_about"));
                                String userid = registEntity.getData().get(0).getUserid();
                                tagSet.add(userid);
                                Log.e("11111", "run: " + userid);
                                MobclickAgent.onProfileSignIn(userid);
                                if (!TextUtils.isEmpty(userid) && tagSet.size() != 0) {
                                    // Push is resumed first if it was stopped, so the alias and
                                    // tags can take effect; the callback only logs the result
                                    // code, the alias and one tag from the set.
                                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                                        JPushInterface.resumePush(getApplicationContext());
                                    }
                                    JPushInterface.setAliasAndTags(getApplicationContext(), userid, tagSet, new TagAliasCallback() {
                                        @Override
                                        public void gotResult(int i, String s, Set<String> set) {
                                            Log.i("mars", "Jpush==" + i + "Alias=" + s+"tag="+tagSet.toArray()[0]);
                                        }
                                    });
                                }

                                // Skipped if the activity was destroyed while the request was
                                // running.
                                if (!LoginActivity.this.isDestroyed() && mDialog != null) {
                                    mDialog.setTextAndState("登录成功", "success");
                                    mDialog.dismiss();
                                }

                                Intent intent = new Intent(LoginActivity.this, Main2Activity.class);
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack, so Back
                                // from Main2Activity does not return here.
                                finish();

                            }else {
                                // Unlike the type-1 path, islogin is not set and this activity is
                                // not finished, so returning from WeiChatOpenIdActivity shows the
                                // login form again.
                                SPUtils.put(context, "userid", registEntity.getData().get(0).getUserid());
                                SPUtils.put(context,"telphone",registEntity.getData().get(0).getTelphone());
                                startActivity(new Intent(LoginActivity.this,WeiChatOpenIdActivity.class));
                            }
                        }else T.showToastCenter(context,registEntity.getMsg());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's error handling runs first. Failures while dismissing
                        // the dialog or showing the message are caught and printed, so this
                        // callback never throws.
                        super.onError(call, response, e);
                        try{
                            mDialog.dismiss();
                            T.showToast(context,e.getMessage());
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 上传设备信息
     */

    private void uploadDeviceInfo() {
        // Sends the Android release as "android-" plus the version string, the app version name
        // and the stored user id. Only onSuccess is overridden, with an empty body, so the reply
        // is ignored and errors fall to the base callback. The Throwable catch covers anything
        // thrown while building or queueing the request.
        try{
            OkGo.get(UrlContant.UPLOAD_DEVICE_INFO)
                    .tag(this)
                    .params("phoneVersion","android-"+Build.VERSION.RELEASE)
                    .params("sysVersion",Utils.getVersionName(this))
                    .params("userid",""+ SPUtils.get(this,"userid",""))
                    .execute(new CustomCallBackNoLoading<NormalResponseBean>() {
                        @Override
                        public void onSuccess(NormalResponseBean normalResponseBean, Call call, Response response) {
                            //not too care what the request is back
                        }
                    });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
