/*
 * Robolectric tests of phone-and-password login on LoginActivity against a local ShopServer with
 * per-test stubbed replies. A successful customer login must store the reply's fields and the
 * plain credentials in preferences, through both SPUtils and SpUtil, open Main2Activity and upload
 * device info. Empty fields are rejected before any request, and a refused login shows the
 * server's msg. A usertype 2 account is sent to WeiChatOpenIdActivity instead, without being
 * marked logged in. The sent helper waits for a request on a path and returns it; logIn fills both
 * fields and clicks the button.
 */
package com.example.cloudcat.cloudcat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Activity.wxopenid.WeiChatOpenIdActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShopServer.Request sent(String path) throws Exception {
        // A one-slot array lets the lambda hand back the request it found, since a lambda can only
        // capture effectively final locals.
        ShopServer.Request[] found = new ShopServer.Request[1];
        // The condition both searches and stores, so the loop ends with found holding the first
        // request whose path ends with the given suffix.
        AppRun.waitFor(() -> (found[0] = server.requests().stream()
                .filter(r -> r.path.endsWith(path)).findFirst().orElse(null)) != null);
        return found[0];
    }

    private void logIn(LoginActivity login, String phone, String pwd) {
        ((TextView) login.findViewById(R.id.Login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_PassWord)).setText(pwd);
        login.findViewById(R.id.Login_Button).performClick();
    }

    @Test
    public void phoneAndPasswordLogInSaveTheKeysAndOpenTheMainScreen() throws Exception {
        server.put("/ymmyapi/user/Login", "{\"success\":true,\"data\":[{\"userid\":\"7\",\"usertype\":1,\"uname\":\"小云\","
                + "\"mdid\":\"3\",\"storename\":\"南山店\",\"islhb\":1,\"saddress\":null,\"unionid\":null}]}");
        LoginActivity login = AppRun.start(LoginActivity.class);
        logIn(login, "13800000000", "secret");

        assertTrue(AppRun.followNext() instanceof Main2Activity);
        // The login screen finishes once the main screen opens.
        assertTrue(login.isFinishing());
        ShopServer.Request sent = sent("/user/Login");
        assertEquals("13800000000", sent.param("telphone"));
        assertEquals("secret", sent.param("pass"));
        // The logged-in flag is read through SpUtil and the user fields through SPUtils.
        assertTrue(SpUtil.getBooleanValue(app, "islogin"));
        assertEquals("7", SPUtils.get(app, "userid", ""));
        assertEquals("3", SPUtils.get(app, "mdid", ""));
        assertEquals("南山店", SPUtils.get(app, "storename", ""));
        // A null saddress in the reply is stored as an empty string; the default x shows that the
        // key was written and not merely absent.
        assertEquals("", SPUtils.get(app, "saddress", "x"));
        // Phone and password are kept in plain form; the second start of the login screen below
        // fills its fields from these keys.
        assertEquals("13800000000", SPUtils.get(app, "phone_plain", ""));
        assertEquals("secret", SPUtils.get(app, "pwd_plain", ""));
        // After login the app also uploads device info, carrying the same userid 7 taken from the
        // reply.
        assertEquals("7", sent("/user/UploadDeviceInfo").param("userid"));

        // the saved keys fill the login screen next time
        LoginActivity again = AppRun.start(LoginActivity.class);
        assertEquals("13800000000", ((TextView) again.findViewById(R.id.Login_phone)).getText().toString());
        assertEquals("secret", ((TextView) again.findViewById(R.id.login_PassWord)).getText().toString());
    }

    @Test
    public void emptyFieldsARefusedLoginAndAStaffAccountEachGoTheirWay() throws Exception {
        LoginActivity login = AppRun.start(LoginActivity.class);
        logIn(login, "", "secret");
        assertEquals("请输入手机号码", AppRun.toast());
        logIn(login, "13800000000", "");
        assertEquals("请输入登录密码", AppRun.toast());
        // Lets pending work finish so that the next check proves neither empty-field attempt sent
        // a login request.
        AppRun.settle();
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/user/Login")));

        server.put("/ymmyapi/user/Login", "{\"success\":false,\"msg\":\"密码错误\",\"data\":[]}");
        logIn(login, "13800000000", "wrong");
        AppRun.waitFor(() -> "密码错误".equals(AppRun.toast()));
        // A refused login starts no screen and leaves the logged-in flag false.
        assertNull(AppRun.nextStarted());
        assertFalse(SpUtil.getBooleanValue(app, "islogin"));

        // an account that is not a customer's is sent to bind WeChat to it
        server.put("/ymmyapi/user/Login", "{\"success\":true,\"data\":[{\"userid\":\"12\",\"usertype\":2,\"telphone\":\"13900000000\"}]}");
        logIn(login, "13900000000", "staff");
        Activity next = AppRun.followNext();
        assertTrue(next instanceof WeiChatOpenIdActivity);
        // The binding screen shows the phone from the reply's telphone as its account text.
        assertTrue(AppRun.texts(next).contains("账号：13900000000"));
        // The staff account is not marked logged in, yet its userid 12 is already saved.
        assertFalse(SpUtil.getBooleanValue(app, "islogin"));
        assertEquals("12", SPUtils.get(app, "userid", ""));
    }
}
