/*
 * Robolectric tests of WeChat login, with a local ShopServer answering both the WeChat endpoints
 * and the app API. wechatAnswers plays WeChat by starting WXEntryActivity with an SDK auth
 * response; the app then exchanges the code for a token, fetches the WeChat user info and looks up
 * the account by unionid through Getuser_unionid. The reply decides the path: an account with a
 * phone logs in at once, an account without one goes to a bind-phone screen, no account leads to
 * registration through MaterialWxActivity, and a non-customer account is refused. assertLoggedIn
 * checks the shared end state: main screen open, the login screen from setUp finishing,
 * preferences filled and device info uploaded.
 */
package com.example.cloudcat.cloudcat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Activity.wxopenid.MaterialWxActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.agreement.AgreementActivity;
import com.example.cloudcat.cloudcat.ui.weichatlogin.WeiChatLoginBindPhoneActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    /**
     * A customer reply with phone and password. Tests derive variants by replacing substrings: an
     * empty telphone, usertype 2, or userid 7 and mdid 3 turned into 9 and 5.
     */
    private static final String USER = "{\"success\":true,\"data\":[{\"userid\":\"7\",\"usertype\":1,\"uname\":\"小云\",\"mdid\":\"3\","
            + "\"storename\":\"南山店\",\"islhb\":0,\"uimage\":\"h.png\",\"unionid\":\"U1\",\"telphone\":\"13800000000\",\"password\":\"pw\"}]}";

    private ShopServer server;
    private Application app;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        // The token reply gives openid O1, and the user-info reply gives unionid U1, nickname and
        // sex 2; later requests and extras carry these values on.
        server.put("/sns/oauth2/access_token", "{\"access_token\":\"AT\",\"openid\":\"O1\"}");
        server.put("/sns/userinfo", "{\"openid\":\"O1\",\"nickname\":\"云朵\",\"sex\":2,\"headimgurl\":\"h.png\",\"unionid\":\"U1\"}");
        // SMS code 1234 is the one the bind screen accepts.
        server.put("/ymmyapi/user/GetRegisterSMSCode", "{\"success\":true,\"msg\":\"1234\"}");
        // LoginActivity is started for every test because assertLoggedIn expects it to finish once
        // login succeeds.
        login = AppRun.start(LoginActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShopServer.Request sent(String path) throws Exception {
        ShopServer.Request[] found = new ShopServer.Request[1];
        // The condition both searches and stores the match; the one-slot array exists because a
        // lambda may only capture effectively final locals.
        AppRun.waitFor(() -> (found[0] = server.requests().stream()
                .filter(r -> r.path.endsWith(path)).findFirst().orElse(null)) != null);
        return found[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** WeChat answers the app's auth request: it starts WXEntryActivity with the SDK's response. */
    private WXEntryActivity wechatAnswers(int errCode) {
        // The response carries the given errCode and the fixed code C0DE, which the token request
        // must send back.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "C0DE";
        Bundle bundle = new Bundle();
        // The response is written into a bundle, which is then added to the intent.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        // Besides the response, the intent holds message extras naming the WeChat package, an SDK
        // version, a content string and a checksum computed from those same three values.
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"));
        return AppRun.start(WXEntryActivity.class, intent);
    }

    /** From WeChat's answer to the bind-phone screen: the account has no phone yet. */
    private Activity bindPhoneScreen(String unionidAnswer) throws Exception {
        server.put("/ymmyapi/user/Getuser_unionid", unionidAnswer);
        // Since the account reply has no phone, the entry activity opens the bind screen and
        // finishes.
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK);
        Activity bind = AppRun.followNext();
        assertTrue(bind instanceof WeiChatLoginBindPhoneActivity);
        assertTrue(entry.isFinishing());
        // openid O1 and sex 2 from the user-info reply reach the bind screen as intent extras.
        assertEquals("O1", bind.getIntent().getStringExtra("OPENID_WX_LOGIN"));
        assertEquals(2, bind.getIntent().getIntExtra("SEX_WX_LOGIN", 0));
        return bind;
    }

    private void getCode(Activity bind, String phone) throws Exception {
        type(bind, R.id.inputPhone, phone);
        bind.findViewById(R.id.getSmsCode).performClick();
        AppRun.waitFor(() -> "验证码已发送".equals(AppRun.toast()));
        // Sending a code also looks the phone up with GetUserinfoForTel, exactly once; settle then
        // lets the screen update its button and password row from that answer.
        AppRun.waitFor(() -> server.requests().stream().filter(r -> r.path.endsWith("/user/GetUserinfoForTel")).count() == 1);
        AppRun.settle();
    }

    private void assertLoggedIn(String userid, String pwd) throws Exception {
        Activity main = AppRun.followNext();
        assertTrue(main instanceof Main2Activity);
        assertTrue(login.isFinishing());
        assertTrue(SpUtil.getBooleanValue(app, "islogin"));
        assertEquals(userid, SPUtils.get(app, "userid", ""));
        assertEquals("U1", SPUtils.get(app, "unionid", ""));
        // pwd_plain is checked per path: the reply's pw, an empty string when binding, or the
        // password typed while registering.
        assertEquals(pwd, SPUtils.get(app, "pwd_plain", ""));
        assertEquals(userid, sent("/user/UploadDeviceInfo").param("userid"));
    }

    @Test
    public void anAccountWithAPhoneGoesToTheMainScreen() throws Exception {
        server.put("/ymmyapi/user/Getuser_unionid", USER);
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertLoggedIn("7", "pw");
        assertEquals("13800000000", SPUtils.get(app, "phone_plain", ""));
        ShopServer.Request token = sent("/sns/oauth2/access_token");
        assertEquals("C0DE", token.param("code"));
        assertEquals("authorization_code", token.param("grant_type"));
        assertEquals("AT", sent("/sns/userinfo").param("access_token"));
        assertEquals("O1", sent("/sns/userinfo").param("openid"));
        // The account lookup uses the unionid U1 returned by the user-info call.
        assertEquals("U1", sent("/user/Getuser_unionid").param("unionid"));
    }

    @Test
    public void anAccountWithoutAPhoneBindsTheCustomerWithThatPhone() throws Exception {
        // Emptying telphone in the reply is what routes this account to the bind screen.
        Activity bind = bindPhoneScreen(USER.replace("\"telphone\":\"13800000000\"", "\"telphone\":\"\""));
        server.put("/ymmyapi/user/GetUserinfoForTel", USER);
        server.put("/ymmyapi/user/AddWXuser", USER);
        getCode(bind, "13800000000");
        // Because the phone already belongs to an account, the button reads 绑定 and the password
        // row is hidden.
        assertEquals("绑定", ((TextView) bind.findViewById(R.id.register)).getText().toString());
        assertEquals(View.GONE, bind.findViewById(R.id.ll_pwd).getVisibility());

        type(bind, R.id.inputSmsCode, "1234");
        bind.findViewById(R.id.register).performClick();
        ShopServer.Request add = sent("/user/AddWXuser");
        assertEquals("13800000000", add.param("telephone"));
        assertEquals("O1", add.param("openid"));
        assertEquals("U1", add.param("unionid"));
        // The mdid 3 comes from the account that the phone lookup returned.
        assertEquals("3", add.param("mdid"));
        // Binding asks for no password, so the stored plain password is empty.
        assertLoggedIn("7", "");
        assertTrue(bind.isFinishing());
    }

    @Test
    public void noAccountRegistersWithPhonePasswordNameAndStore() throws Exception {
        Activity bind = bindPhoneScreen("{\"success\":false,\"msg\":\"无此用户\"}");
        bind.findViewById(R.id.userxieyi).performClick();
        // The agreement link only starts AgreementActivity; the bind screen stays in use.
        assertEquals(AgreementActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        server.put("/ymmyapi/user/GetUserinfoForTel", "{\"success\":false,\"msg\":\"无此用户\"}");
        getCode(bind, "13900000000");
        // With no account for the phone, the button reads 注册 and the password fields are required.
        assertEquals("注册", ((TextView) bind.findViewById(R.id.register)).getText().toString());

        bind.findViewById(R.id.register).performClick();
        // The checks run in this order: missing code, wrong code, then mismatched passwords; each
        // fails with a toast before any request.
        assertEquals("请输入验证码", AppRun.toast());
        type(bind, R.id.inputSmsCode, "1235");
        bind.findViewById(R.id.register).performClick();
        assertEquals("验证码错误", AppRun.toast());
        type(bind, R.id.inputSmsCode, "1234");
        type(bind, R.id.inputPwd, "pw9");
        type(bind, R.id.inputPwd2, "pw8");
        bind.findViewById(R.id.register).performClick();
        assertEquals("两次密码输入不一致，请重新输入", AppRun.toast());
        type(bind, R.id.inputPwd, "pw9");
        type(bind, R.id.inputPwd2, "pw9");
        bind.findViewById(R.id.register).performClick();

        Activity material = AppRun.followNext();
        assertTrue(material instanceof MaterialWxActivity);
        // The name field is prefilled with the WeChat nickname from the user-info reply.
        assertEquals("云朵", ((TextView) material.findViewById(R.id.et_materialWxName)).getText().toString());
        material.findViewById(R.id.btn_materialWx).performClick();
        assertEquals("请选择门店", AppRun.toast());
        server.put("/ymmyapi/user/GetStoreList_New", "{\"success\":true,\"data\":[{\"storeid\":\"5\",\"storename\":\"南山店\"}]}");
        material.findViewById(R.id.rl_materialWxStore).performClick();
        Intent open = AppRun.nextStarted();
        Activity list = AppRun.follow(open);
        ListView stores = list.findViewById(R.id.lv_storeListShow);
        AppRun.waitFor(() -> stores.getAdapter().getCount() == 1);
        shadowOf(stores).performItemClick(0);
        // The store list's result is handed back to the material screen by hand, with open as the
        // original request.
        shadowOf(material).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        // The registration reply carries userid 9 and mdid 5, made from USER by replacement.
        server.put("/ymmyapi/user/AddWXuser", USER.replace("\"7\"", "\"9\"").replace("\"3\"", "\"5\""));
        material.findViewById(R.id.btn_materialWx).performClick();
        ShopServer.Request add = sent("/user/AddWXuser");
        assertEquals("13900000000", add.param("telephone"));
        assertEquals("pw9", add.param("password"));
        assertEquals("5", add.param("mdid"));
        assertEquals("云朵", add.param("nickname"));
        // The stored password is pw9 as typed, not the pw inside the reply.
        assertLoggedIn("9", "pw9");
        assertEquals("13900000000", SPUtils.get(app, "phone_plain", ""));
        assertTrue(material.isFinishing());
    }

    @Test
    public void noWeChatAppADeniedAuthAndANonCustomerAccountSaySo() throws Exception {
        login.findViewById(R.id.Login_WeiXin).performClick();
        // No WeChat client is present under Robolectric, so the WeChat button only shows this
        // toast.
        assertEquals("未检测到微信客户端，请下载微信客户端后重试", AppRun.toast());

        // A denied auth finishes the entry activity at once with its own toast, and no server call
        // is needed.
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());
        assertEquals("授权被拒绝", AppRun.toast());

        // A usertype 2 reply is refused even though the auth succeeded.
        server.put("/ymmyapi/user/Getuser_unionid", USER.replace("\"usertype\":1", "\"usertype\":2"));
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK);
        AppRun.waitFor(() -> "非用户不可使用微信登录".equals(AppRun.toast()));
        assertTrue(entry.isFinishing());
        // The refusal starts no screen and leaves the logged-in flag false.
        assertNull(AppRun.nextStarted());
        assertFalse(SpUtil.getBooleanValue(app, "islogin"));
    }
}
