/*
 * Checks screens reached from the personal settings in a Robolectric-run app against a local
 * ShopServer stub: the coupon web page, the invite link and its share popup, password change,
 * complaints and the about page. setUp starts a server for each test and stores a logged-in user
 * with id 7, which the tests expect back in a URL or request parameter; tearDown stops the server.
 * Where a client-side check must block a request, the test settles and then asserts that the
 * server log is still empty.
 */
package com.example.cloudcat.cloudcat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.about.AboutUsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.ModificationPassWordActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.QRCodeActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SuggestionFeedbackActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.yhq.MyDisticketActivity;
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
public class SettingsTest {

    private ShopServer server;
    /**
     * Kept so tests can write preferences and fetch the latest popup window through Robolectric's
     * application shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void couponsOpenTheServersCouponPageForTheUser() throws Exception {
        // The Gett_waddress reply lists named entries, and only mydisticket matters here. Its {0}
        // must be replaced by the user id, giving uid=7 in the loaded URL.
        server.put("/ymmyapi/user/Gett_waddress", "{\"success\":true,\"data\":[{\"name\":\"skin_address\",\"val\":\"x\",\"able\":1},"
                + "{\"name\":\"mydisticket\",\"val\":\"http://www.shop-host.example/h5/coupon.html?uid={0}\",\"able\":1}]}");
        MyDisticketActivity coupons = AppRun.start(MyDisticketActivity.class);
        // The view is the Tencent SDK WebView rather than android.webkit's, so it is cast to that
        // class. The URL is set asynchronously, hence the wait for a non-null value.
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) coupons.findViewById(R.id.webview);
        AppRun.waitFor(() -> web.getUrl() != null);
        assertEquals("http://www.shop-host.example/h5/coupon.html?uid=7", web.getUrl());

        // With able set to 0 the coupon entry counts as closed: a maintenance toast appears and
        // the web view never loads a URL.
        server.put("/ymmyapi/user/Gett_waddress", "{\"success\":true,\"data\":[{\"name\":\"mydisticket\",\"val\":\"x\",\"able\":0}]}");
        MyDisticketActivity closed = AppRun.start(MyDisticketActivity.class);
        AppRun.waitFor(() -> "维护中，敬请期待".equals(AppRun.toast()));
        assertEquals(null, ((com.tencent.smtt.sdk.WebView) closed.findViewById(R.id.webview)).getUrl());
    }

    @Test
    public void theInviteLinkCarriesTheUserAndCanBeShared() throws Exception {
        // No response is registered before this screen opens, yet the shown link must still end in
        // uid=7 from setUp.
        QRCodeActivity invite = AppRun.start(QRCodeActivity.class);
        assertEquals("http://www.shop-host.example/h5/invite2.html?uid=7", ((TextView) invite.findViewById(R.id.tv_qrCodeUrl)).getText().toString());
        invite.findViewById(R.id.btn_qrCodeShare).performClick();
        // The share button opens a PopupWindow, not an activity, so it is taken from the
        // application shadow. Its WeiXin item must be visible.
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(share.getContentView().findViewById(R.id.tv_sharePopWeiXin).isShown());
    }

    @Test
    public void thePasswordIsChangedAfterTheChecks() throws Exception {
        // The old password is checked against pwd_plain, and the phone stored here is expected as
        // the telephone parameter.
        SPUtils.put(app, "phone_plain", "13800000000");
        SPUtils.put(app, "pwd_plain", "old123");
        ModificationPassWordActivity change = AppRun.start(ModificationPassWordActivity.class);
        EditText old = change.findViewById(R.id.ModificationPassWord_Old);
        EditText now = change.findViewById(R.id.ModificationPassWord_New);
        EditText again = change.findViewById(R.id.ModificationPassWord_New_Next);

        // Three checks run in turn: a wrong old password, an empty new password and a mismatched
        // confirmation. Each stops at its own toast, and the empty log after settling shows that
        // none of them reached the server.
        old.setText("wrong");
        change.findViewById(R.id.ModificationPassWord_Button).performClick();
        assertEquals("原密码错误，请重新输入", AppRun.toast());
        old.setText("old123");
        change.findViewById(R.id.ModificationPassWord_Button).performClick();
        assertEquals("新密码不能为空", AppRun.toast());
        now.setText("new456");
        again.setText("new457");
        change.findViewById(R.id.ModificationPassWord_Button).performClick();
        assertEquals("两次密码输入不一致，请重新输入", AppRun.toast());
        AppRun.settle();
        assertTrue(server.requests().isEmpty());

        // A refusal from the server shows its msg and leaves the stored password at old123.
        server.put("/ymmyapi/user/UpdateUserPass", "{\"success\":false,\"msg\":\"密码过于简单\"}");
        again.setText("new456");
        change.findViewById(R.id.ModificationPassWord_Button).performClick();
        AppRun.waitFor(() -> "密码过于简单".equals(AppRun.toast()));
        assertEquals("old123", SPUtils.get(app, "pwd_plain", ""));

        // Only a success finishes the screen and replaces pwd_plain with new456. The last logged
        // request carries the phone and the new password.
        server.put("/ymmyapi/user/UpdateUserPass", "{\"success\":true,\"msg\":\"\"}");
        change.findViewById(R.id.ModificationPassWord_Button).performClick();
        AppRun.waitFor(change::isFinishing);
        assertEquals("修改密码成功", AppRun.toast());
        ShopServer.Request sent = server.requests().get(server.requests().size() - 1);
        assertEquals("13800000000", sent.param("telephone"));
        assertEquals("new456", sent.param("pass"));
        assertEquals("new456", SPUtils.get(app, "pwd_plain", ""));
    }

    @Test
    public void aComplaintNeedsTextAndClosesOnlyWhenTheStoreHasIt() throws Exception {
        // Set only in this test, which alone expects the store id, as mdid.
        SPUtils.put(app, "mdid", "3");
        SuggestionFeedbackActivity complaint = AppRun.start(SuggestionFeedbackActivity.class);
        // Empty content is refused without a request: the screen stays open and the log stays
        // empty.
        complaint.findViewById(R.id.btn_suggestionSubmit).performClick();
        assertEquals("请输入内容", AppRun.toast());
        assertFalse(complaint.isFinishing());
        AppRun.settle();
        assertTrue(server.requests().isEmpty());
        EditText text = complaint.findViewById(R.id.et_suggestionContent);
        text.setText("前台服务态度差");
        complaint.findViewById(R.id.btn_suggestionSubmit).performClick();
        // With no AddTousu response registered yet, the call fails and the network-error toast is
        // expected.
        AppRun.waitFor(() -> "网络访问错误，请检查网络设置".equals(AppRun.toast()));
        // A refused complaint keeps the screen open and the typed text intact for the next submit.
        server.put("/ymmyapi/user/AddTousu", "{\"success\":false,\"msg\":\"今天已投诉过\"}");
        complaint.findViewById(R.id.btn_suggestionSubmit).performClick();
        AppRun.waitFor(() -> "今天已投诉过".equals(AppRun.toast()));
        assertFalse(complaint.isFinishing());
        assertEquals("前台服务态度差", text.getText().toString());

        server.put("/ymmyapi/user/AddTousu", "{\"success\":true,\"msg\":\"提交成功，感谢您的反馈\"}");
        // Success finishes the screen. The last request must carry userid 7, mdid 3 and the typed
        // content.
        complaint.findViewById(R.id.btn_suggestionSubmit).performClick();
        AppRun.waitFor(complaint::isFinishing);
        assertEquals("提交成功，感谢您的反馈", AppRun.toast());
        ShopServer.Request sent = server.requests().get(server.requests().size() - 1);
        assertEquals("7", sent.param("userid"));
        assertEquals("3", sent.param("mdid"));
        assertEquals("前台服务态度差", sent.param("content"));
    }

    @Test
    public void aboutShowsTheVersion() {
        // The version label is read right after start, with no server response registered and
        // nothing waited for.
        AboutUsActivity about = AppRun.start(AboutUsActivity.class);
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_aboutUsVersion)).getText().toString());
    }
}
