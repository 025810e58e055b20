/*
 * Receives WeChat SDK callbacks for authorization and sharing, and turns a successful
 * authorization into either binding WeChat to the signed-in account or a WeChat login. onCreate
 * hands the launching intent to the SDK, which calls onResp. An OK auth response yields a code,
 * which getAccess_token exchanges for an access token and openid. If preferences already hold a
 * user id and real name, SendUpdateUserOpenId binds the openid; otherwise userinfo fetches the
 * WeChat profile and sendGetuser_unionid looks the account up by unionid. Each network step
 * subscribes on the io scheduler, delivers on the main thread, and finishes the activity when it
 * fails.
 */
package com.example.cloudcat.cloudcat.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.RegistEntity;
import com.example.cloudcat.cloudcat.Beans.WxTokenrefresh;
import com.example.cloudcat.cloudcat.base.BaseApplication;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.weichatlogin.WeiChatLoginBindPhoneActivity;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.example.cloudcat.cloudcat.utils.Utils;
import com.example.cloudcat.cloudcat.wxapi.wxbean.Access_tokenResBean;
import com.example.cloudcat.cloudcat.wxapi.wxbean.UserInfoResBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import sj.mblog.L;

/**
 * Sets no content view, so the user sees only toasts before this activity finishes itself or
 * starts the next screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * SDK handle, created and used only in onCreate.
     */
    private IWXAPI mApi;
    /**
     * Same activity as this, used for toasts, preferences and intents inside the asynchronous
     * callbacks.
     */
    private Context mContext;
    /**
     * JPush tags for the logged-in user; sendGetuser_unionid adds the user id before passing the
     * set to setAliasAndTags.
     */
    private Set<String> tagSet = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).addActivity(this);
        mContext = this;
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Dispatches the intent WeChat started this activity with to onReq or onResp on this
        // handler.
        mApi.handleIntent(getIntent(), this);
        mApi.registerApp("YOUR_WX_APP_ID");
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq resp) {
        String openId = resp.openId;
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     * app发送消息给微信，处理返回消息的回调
     *
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        // errCode picks the outcome; type tells an authorization response (1) from a share
        // response (2), as the toasts in each branch show.
        int errCode = resp.errCode;
        final int type = resp.getType();
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only a successful authorization starts network work, and the activity stays open
                // until that chain of requests finishes; a successful share just closes at once.
                if (type == 1) {
                    try {
                        if (resp instanceof SendAuth.Resp) {
                            SendAuth.Resp sendAuth = (SendAuth.Resp) resp;
                            String code = sendAuth.code;
                            // The one-time authorization code is exchanged for a token in
                            // getAccess_token.
                            getAccess_token(code);
                        }
                        if (resp instanceof SendMessageToWX.Resp) {
                            SendMessageToWX.Resp sendResp = (SendMessageToWX.Resp) resp;
                            if (sendResp != null) {
                                String code = sendResp.errStr;
                                getAccess_token(code);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("mars", "onResp: ", e);
                    }
                } else if (type == 2) {
                    finish();
                }
                break;
            // Every non-OK outcome, including unknown codes in the default branch, shows a toast
            // matching the response type and closes the activity.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                L.e("发送被拒绝");
                if (type == 1) {
                    T.showToastCenter(mContext, "授权被拒绝");
                } else if (type == 2) {
                    T.showToastCenter(mContext, "分享被拒绝");
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://分享 拒绝  授权 发送  都是取消了
                L.e("微信发送取消");
                if (type == 1) {
                    T.showToastCenter(mContext, "授权取消");
                } else if (type == 2) {
                    T.showToastCenter(mContext, "分享取消");
                }
                finish();
                break;
            default:
                if (type == 1) {
                    T.showToastCenter(mContext, "授权返回");
                } else if (type == 2) {
                    T.showToastCenter(mContext, "分享返回");
                }
                finish();
                break;
        }
    }

    /**
     * Exchanges the authorization code through the WeChat client from RetrofitAPIManager, using
     * the app id, app secret and the authorization_code grant type. On success, the stored login
     * state decides between binding the openid and starting a WeChat login.
     */
    private void getAccess_token(String code) {
        ApiService service = RetrofitAPIManager.provideClientApiWxSq();
        Observable<Access_tokenResBean> observable = service.access_token("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code");
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Access_tokenResBean>() {
                    @Override
                    public void call(Access_tokenResBean bean) {
                        // An errcode of 0 means WeChat returned a token and openid; any other
                        // value shows a failure toast and closes.
                        if (bean.getErrcode() == 0) {
                            // Concatenating with "" turns the stored preference value into a
                            // String for the emptiness checks below.
                            String userId = "" + SPUtils.get(mContext, "userid", "");
                            String realnaem = "" + SPUtils.get(mContext, "REAL_NAME", "");

                            // For example, a stored userid "123" with a non-empty REAL_NAME goes
                            // to binding; if either is empty, the WeChat profile is fetched for
                            // login instead.
                            if (!TextUtils.isEmpty(realnaem) && !TextUtils.isEmpty(userId)) {
                                SendUpdateUserOpenId(bean.getOpenid(), realnaem, userId);    //already login, just bind this wxopeneid
                            } else {
                                userinfo(bean.getAccess_token(), bean.getOpenid());     //go in to the login activity, to do wx login
                            }
                        } else {
                            T.showToastCenter(mContext, "授权失败");
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.showToastCenter(mContext, "授权失败");
                        finish();
                    }
                });
    }

    /**
     * Fetches the WeChat profile for the token and openid. On success, the head image URL is
     * passed as both the face and the small-image argument of sendGetuser_unionid.
     */
    private void userinfo(String access_token, String openid) {
        ApiService service = RetrofitAPIManager.provideClientApiWxSq();
        Observable<UserInfoResBean> observable = service.userinfo(access_token, openid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoResBean>() {
                    @Override
                    public void call(UserInfoResBean bean) {
                        if (bean.getErrcode() == 0) {
                            sendGetuser_unionid(bean.getHeadimgurl(), bean.getNickname(), bean.getOpenid(), bean.getSex(), bean.getHeadimgurl(), bean.getUnionid());
                        } else {
                            T.showToastCenter(mContext, "授权失败");
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.showToastCenter(mContext, "授权失败");
                        finish();
                    }
                });
    }

    /**
     * Looks up the app account by unionid through the app server client, not the WeChat client.
     * There are three outcomes: log in, go to phone binding, or reject a non-user account type.
     */
    private void sendGetuser_unionid(final String faceing, final String nickname, final String openid, final int sex, final String littleImg, final String unionid) {
        ApiService service = RetrofitAPIManager.provideClientApi();
        Observable<RegistEntity> observable = service.getUserByUnionid(unionid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RegistEntity>() {
                    @Override
                    public void call(RegistEntity registEntity) {
                        // An unsuccessful lookup is handled like a missing account: the WeChat
                        // profile is sent to the phone-binding screen.
                        if (registEntity.isSuccess()) {
                            // Only the first record of the returned data is read, and only user
                            // type 1 may log in with WeChat.
                            if (registEntity.getData().get(0).getUsertype() == 1) {
                                CrashReport.setUserId(mContext, registEntity.getData().get(0).getUserid());
                                String phone = registEntity.getData().get(0).getTelphone();
                                // A record with a phone number counts as a complete account and is
                                // logged in; an empty phone sends the profile to phone binding
                                // instead.
                                if (!TextUtils.isEmpty(phone)) {
                                    String password = registEntity.getData().get(0).getPassword();
                                    // These preference keys hold the login session; "userid" is
                                    // the key that getAccess_token and uploadDeviceInfo read back.
                                    SpUtil.setBooleanValue(mContext, "islogin", true);
                                    SPUtils.put(mContext, "userid", registEntity.getData().get(0).getUserid());
                                    SPUtils.put(mContext, "mdid", registEntity.getData().get(0).getMdid());
                                    SPUtils.put(mContext, "name", registEntity.getData().get(0).getUname());
                                    SPUtils.put(mContext, "storename", registEntity.getData().get(0).getStorename());
                                    SPUtils.put(mContext, "islhb", registEntity.getData().get(0).getIslhb() + "");
                                    SPUtils.put(mContext, "portrait", registEntity.getData().get(0).getUimage() + "");
                                    // A null store address is stored as an empty string.
                                    SPUtils.put(mContext, "saddress", registEntity.getData().get(0).getSaddress() == null ? "" : registEntity.getData().get(0).getSaddress());
                                    SPUtils.put(mContext, "unionid", registEntity.getData().get(0).getUnionid());
                                    SPUtils.put(mContext, "phone_plain", phone);
                                    SPUtils.put(mContext, "pwd_plain", password);

                                    // 上传设备信息
                                    uploadDeviceInfo();

                                    mContext.sendBroadcast(new Intent("notification_about"));

                                    String userid = registEntity.getData().get(0).getUserid();
                                    // The user id serves as both the push alias and the only tag
                                    // added here.
                                    tagSet.add(userid);
                                    MobclickAgent.onProfileSignIn(userid);

                                    if (!TextUtils.isEmpty(userid) && tagSet.size() != 0) {
                                        // Push is resumed first if it was stopped, so the alias
                                        // and tags are set on a running push service.
                                        if (JPushInterface.isPushStopped(getApplicationContext())) {
                                            JPushInterface.resumePush(getApplicationContext());
                                        }
                                        JPushInterface.setAliasAndTags(getApplicationContext(), userid, tagSet, new TagAliasCallback() {
                                            @Override
                                            public void gotResult(int i, String s, Set<String> set) {
                                                Log.i("mars", "Jpush==" + i + "Alias=" + s + "tag=" + tagSet.toArray()[0]);
                                            }
                                        });
                                    }

                                    // 关闭除主页以外的页面, 主页不存在时再打开
                                    Stack<Activity> activityList = ((BaseApplication) getApplication()).getActivityList();
                                    boolean isContainsMain2Act = false;
                                    // Finishes every tracked activity except Main2Activity,
                                    // including this one, which onCreate added to the stack.
                                    // isContainsMain2Act becomes true when a Main2Activity is
                                    // found.
                                    for (int i = 0; i < activityList.size(); i++) {
                                        Activity activity = activityList.get(i);
                                        if (activity instanceof Main2Activity) {
                                            isContainsMain2Act = activityList.contains(activity);
                                        } else {
                                            activity.finish();
                                        }
                                    }

                                    // Main2Activity is started only when none is already in the
                                    // stack.
                                    if (!isContainsMain2Act) {
                                        Intent intent = new Intent(mContext, Main2Activity.class);
                                        startActivity(intent);
                                    }

                                    // Removes the finished entries, walking backwards so that
                                    // removing an entry does not shift entries not yet visited.
                                    // For example, with [Main2, A, WX], i=2 removes WX, i=1
                                    // removes A and i=0 keeps Main2.
                                    for (int i = activityList.size() - 1; i >= 0; i--) {
                                        if (!(activityList.get(i) instanceof Main2Activity)) {
                                            activityList.remove(i);
                                        }
                                    }
                                } else {
                                    // The phone-binding screen receives the WeChat face image,
                                    // nickname, openid, unionid and sex as extras, and this
                                    // activity closes.
                                    Intent intent = new Intent(mContext, WeiChatLoginBindPhoneActivity.class);
                                    intent.putExtra("FACEIMG_WX_LOGIN", faceing);
                                    intent.putExtra("NICKNAME_WX_LOGIN", nickname);
                                    intent.putExtra("OPENID_WX_LOGIN", openid);
                                    intent.putExtra("UNIONID_WX_LOGIN", unionid);
                                    intent.putExtra("SEX_WX_LOGIN", sex);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                T.showToastCenter(mContext, "非用户不可使用微信登录");
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(mContext, WeiChatLoginBindPhoneActivity.class);
                            intent.putExtra("FACEIMG_WX_LOGIN", faceing);
                            intent.putExtra("NICKNAME_WX_LOGIN", nickname);
                            intent.putExtra("OPENID_WX_LOGIN", openid);
                            intent.putExtra("UNIONID_WX_LOGIN", unionid);
                            intent.putExtra("SEX_WX_LOGIN", sex);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed lookup closes the activity and shows the exception message in a
                        // toast.
                        finish();
                        T.showToastCenter(mContext, "服务器请求错误：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Sends the WeChat openid with the stored real name and user id to the app server, binding
     * WeChat to the account that is already logged in.
     */
    private void SendUpdateUserOpenId(String openid, String realname, String userid) {
        ApiService service = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = service.updateWxOpenId(openid, realname, userid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {
                        // Success and failure both show the server's message, and the activity
                        // finishes either way.
                        if (normalResponseBean.isSuccess()) {
                            T.showToastCenter(WXEntryActivity.this, normalResponseBean.getMsg());
                        } else {
                            T.showToastCenter(WXEntryActivity.this, normalResponseBean.getMsg());
                        }

                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request errors are logged and shown with their message before closing.
                        Log.e("mars", "call: ", throwable);
                        T.showToast(WXEntryActivity.this, "服务器请求错误：" + throwable.getMessage());
                        finish();
                    }
                });
    }

    /**
     * Reports the Android release, the app version name and the stored user id with a GET request
     * tagged with this activity. The response is ignored, and any Throwable is only printed, so
     * the login steps after it still run.
     */
    private void uploadDeviceInfo() {
        try {
            OkGo.get(UrlContant.UPLOAD_DEVICE_INFO).tag(this).params("phoneVersion", "android-" + Build.VERSION.RELEASE)
                    .params("sysVersion", Utils.getVersionName(this)).params("userid", "" + SPUtils.get(this, "userid", "")).execute(new CustomCallBackNoLoading<NormalResponseBean>() {
                @Override
                public void onSuccess(NormalResponseBean normalResponseBean, okhttp3.Call call, okhttp3.Response response) {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the refresh token with the app id and the refresh_token grant type to WeChat's OAuth
     * refresh endpoint. On success it stores the new access token under "wx_token" and the openid
     * under "openid".
     */
    private void getRefresh_token(String refresh_token) {
        ((PostRequest) OkGo.post("https://api.weixin.qq.com/sns/oauth2/refresh_token").params("appid", "YOUR_WX_APP_ID").params("grant_type", "refresh_token").params("refresh_token", refresh_token)).execute(new CustomCallBackNoLoading<WxTokenrefresh>(this) {
            @Override
            public void onSuccess(WxTokenrefresh wxTokenrefresh, Call call, Response response) {
                String access_token = wxTokenrefresh.getAccess_token();
                SPUtils.put(mContext, "wx_token", access_token);
                String openid1 = wxTokenrefresh.getOpenid().toString();
                SPUtils.put(mContext, "openid", openid1);
            }
        });
    }

}
