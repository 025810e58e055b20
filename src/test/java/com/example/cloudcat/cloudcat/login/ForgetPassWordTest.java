/*
 * Robolectric tests of the password-reset screen reached from the login screen, run against a
 * local ShopServer that answers each API path with canned JSON. setUp starts the server, stubs the
 * SMS-code reply and opens the reset screen, and tearDown stops the server. Each test fills fields
 * with type, asks for a code with getCode, submits with next and reads any message from the latest
 * dialog through dialogText. Because stubs live on the shared server, a test must put the
 * UpdateUserPass reply before the submit that triggers it.
 */
package com.example.cloudcat.cloudcat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.other_all.ForgetPassWordActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassWordTest {

    private ShopServer server;
    private Activity forget;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // The msg of this reply, 5678, is the code the screen compares typed codes against: 5678
        // passes and 5679 gets the wrong-code dialog.
        server.put("/ymmyapi/user/GetCode", "{\"success\":true,\"msg\":\"5678\"}");
        // Clicking the forget-password link is what starts the reset screen; followNext then
        // yields that started activity.
        AppRun.start(LoginActivity.class).findViewById(R.id.Login_ForgetPsw).performClick();
        forget = AppRun.followNext();
        assertTrue(forget instanceof ForgetPassWordActivity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((TextView) forget.findViewById(id)).setText(text);
    }

    private void getCode(String phone) throws Exception {
        type(R.id.ForgetPassWord_Phone, phone);
        forget.findViewById(R.id.ForgetPassWord_ButtonUp).performClick();
        // ButtonDown turning visible is the sign that the code request has finished, so the
        // request list is read only after it.
        AppRun.waitFor(() -> forget.findViewById(R.id.ForgetPassWord_ButtonDown).getVisibility() == View.VISIBLE);
        ShopServer.Request sent = server.requests().stream().filter(r -> r.path.endsWith("/user/GetCode")).findFirst().get();
        // The expected number is fixed rather than taken from phone, because one test passes
        // twelve digits and still expects these eleven to be sent.
        assertEquals("13800000000", sent.param("telphone"));
        // The code request is sent with type 1.
        assertEquals("1", sent.param("type"));
    }

    /**
     * Fills the code and both password fields, then submits; each call overwrites all three, so a
     * later call does not inherit earlier input.
     */
    private void next(String code, String pwd, String pwd2) {
        type(R.id.ForgetPassWord_AuthCode, code);
        type(R.id.ForgetPassWord_PSW, pwd);
        type(R.id.ForgetPassWord_PSW_Next, pwd2);
        forget.findViewById(R.id.ForgetPassWord_Button).performClick();
    }

    private static String dialogText() {
        // Reads the text view inside the most recent dialog, so it assumes that dialog uses the
        // layout holding tv_dialogText.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogText)).getText().toString();
    }

    @Test
    public void theSmsCodeSetsANewPasswordAndGoesBackToLogin() throws Exception {
        server.put("/ymmyapi/user/UpdateUserPass", "{\"success\":true,\"msg\":\"\"}");
        getCode("13800000000");
        next("5678", "fresh", "fresh");
        // The progress text must appear before the request is inspected; by then UpdateUserPass
        // has been recorded.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && "正在修改...".equals(dialogText()));
        ShopServer.Request sent = server.requests().stream().filter(r -> r.path.endsWith("/user/UpdateUserPass")).findFirst().get();
        // The reset request names the phone parameter telephone, while the code request above uses
        // telphone.
        assertEquals("13800000000", sent.param("telephone"));
        assertEquals("fresh", sent.param("pass"));
        // After one later(1000) the same dialog shows the success text, and after a second one the
        // login screen has been started.
        AppRun.later(1000);
        assertEquals("修改密码成功", dialogText());
        AppRun.later(1000);
        Intent next = AppRun.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aShortPhoneAWrongCodeBadPasswordsAndARefusalSaySo() throws Exception {
        type(R.id.ForgetPassWord_Phone, "1380000");
        forget.findViewById(R.id.ForgetPassWord_ButtonUp).performClick();
        // A seven-digit number is rejected by a toast before any code request is made.
        assertEquals("请输入正确的手机号", AppRun.toast());
        getCode("138000000001"); // one digit too many: the code goes to the first eleven

        next("5679", "fresh", "fresh");
        // Each rejection below is shown in the dialog, not as a toast.
        assertEquals("验证码错误，请重新输入", dialogText());
        next("5678", "", "");
        assertEquals("新密码不能为空", dialogText());
        next("5678", "fresh", "frosh");
        assertEquals("两次密码输入不一致，请重新输入", dialogText());
        // Lets pending work run out so the following check can prove that none of the three local
        // rejections reached the server.
        AppRun.settle();
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/user/UpdateUserPass")));

        server.put("/ymmyapi/user/UpdateUserPass", "{\"success\":false,\"msg\":\"用户不存在\"}");
        next("5678", "fresh", "fresh");
        // A refusal shows the server's msg as a toast instead of the dialog.
        AppRun.waitFor(() -> "用户不存在".equals(AppRun.toast()));
        ShopServer.Request sent = server.requests().stream().filter(r -> r.path.endsWith("/user/UpdateUserPass")).findFirst().get();
        assertEquals("13800000000", sent.param("telephone"));
        // The wait of 3000 is longer than the 2000 the success path needs before opening login, so
        // a null here means the screen really stays put.
        AppRun.later(3000);
        assertNull(AppRun.nextStarted());
    }
}
