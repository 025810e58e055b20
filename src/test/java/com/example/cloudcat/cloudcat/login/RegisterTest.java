/*
 * Robolectric tests of the two-step registration against a local ShopServer. The first step,
 * RegisterActivity, takes phone, SMS code and two passwords; the second, MaterialActivity, takes a
 * name and a store chosen from StoreListNewActivity. setUp stubs an SMS code of 1234 and a
 * one-store list whose storeid is 5. firstStep drives the first step from the login screen and
 * returns the second, and pickStore selects a store and hands the list's result back to the
 * caller. Registration is sent as a JSON body, and the tests parse it to check the phone,
 * password, trimmed name, store id and user type.
 */
package com.example.cloudcat.cloudcat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MaterialActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.RegisterActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.choosestore.activity.StoreListNewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // The reply's msg, 1234, is the code the register screen accepts; 4321 is rejected.
        server.put("/ymmyapi/user/GetRegisterSMSCode", "{\"success\":true,\"msg\":\"1234\"}");
        server.put("/ymmyapi/user/GetStoreList_New",
                "{\"success\":true,\"data\":[{\"storeid\":\"5\",\"storename\":\"南山店\",\"saddress\":\"科技园1号\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private ShopServer.Request sent(String path) {
        // Returns the first recorded request whose path ends with the suffix, or null, without
        // waiting, so callers must already have waited for the request.
        return server.requests().stream().filter(r -> r.path.endsWith(path)).findFirst().orElse(null);
    }

    /** Phone and SMS code on the first step, from the login screen; returns the second step. */
    private Activity firstStep() throws Exception {
        AppRun.start(LoginActivity.class).findViewById(R.id.Login_Register).performClick();
        Activity register = AppRun.followNext();
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.Register_Phone, "13800000000");
        register.findViewById(R.id.Register_GetCode).performClick();
        // The toast is the sign that the code request completed, so its telphone parameter can be
        // read right after.
        AppRun.waitFor(() -> "验证码已发送".equals(AppRun.toast()));
        assertEquals("13800000000", sent("/user/GetRegisterSMSCode").param("telphone"));
        type(register, R.id.Register_AuthCode, "1234");
        type(register, R.id.Register_PSW, "secret");
        type(register, R.id.Register_PSW_Next, "secret");
        // With a correct code and matching passwords, one click opens MaterialActivity and
        // finishes the register screen.
        register.findViewById(R.id.Register_Button).performClick();
        Activity material = AppRun.followNext();
        assertTrue(material instanceof MaterialActivity);
        assertTrue(register.isFinishing());
        return material;
    }

    /** Opens the store list from the given row and picks its first store; the list returns it. */
    private void pickStore(Activity caller, int row) throws Exception {
        caller.findViewById(row).performClick();
        Intent open = AppRun.nextStarted();
        // TYPE_KEY 0 is the value this registration path opens the list with.
        assertEquals(0, open.getIntExtra("TYPE_KEY", -1));
        // follow starts the intent captured above, so the same open intent can be used later as
        // the request when the result is handed back.
        Activity list = AppRun.follow(open);
        assertTrue(list instanceof StoreListNewActivity);
        ListView stores = list.findViewById(R.id.lv_storeListShow);
        AppRun.waitFor(() -> stores.getAdapter().getCount() == 1);
        // The list request sends the registering phone number as its userid parameter.
        assertEquals("13800000000", sent("/user/GetStoreList_New").param("userid"));
        shadowOf(stores).performItemClick(0);
        assertTrue(list.isFinishing());
        // The test delivers the list's result code and intent to the caller itself with
        // receiveResult, as the original request for open; the caller then shows the store name.
        shadowOf(caller).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void phoneAndCodeThenNameAndStoreRegisterTheAccount() throws Exception {
        server.put("/ymmyapi/user/Regist", "{\"success\":true,\"msg\":\"注册成功\"}");
        Activity material = firstStep();
        // Surrounding spaces are typed on purpose; the request body must carry the trimmed name.
        type(material, R.id.MaterialActivity_EditTextName, " 小云 ");
        pickStore(material, R.id.MaterialActivity_StoreList);
        assertEquals("南山店", ((TextView) material.findViewById(R.id.tv_storename)).getText().toString());

        material.findViewById(R.id.Material_Button).performClick();
        // The second step finishes on success, and the server's msg is then shown as a toast.
        AppRun.waitFor(material::isFinishing);
        assertEquals("注册成功", AppRun.toast());
        JSONObject body = new JSONObject(sent("/user/Regist").body);
        assertEquals("13800000000", body.getString("telphone"));
        assertEquals("secret", body.getString("password"));
        assertEquals("小云", body.getString("uname"));
        // The store id 5 comes from the storeid of the only store in the stubbed list.
        assertEquals("5", body.getString("mdid"));
        // The account is registered with usertype 1.
        assertEquals("1", body.getString("usertype"));
    }

    @Test
    public void wrongCodeDifferentPasswordsNoNameNoStoreAndARefusalSaySo() throws Exception {
        AppRun.start(LoginActivity.class).findViewById(R.id.Login_Register).performClick();
        Activity register = AppRun.followNext();
        type(register, R.id.Register_Phone, "13800000000");
        register.findViewById(R.id.Register_GetCode).performClick();
        AppRun.waitFor(() -> "验证码已发送".equals(AppRun.toast()));
        type(register, R.id.Register_AuthCode, "4321");
        // The code is checked on the device, so no click here reaches the server and both errors
        // are toasts.
        register.findViewById(R.id.Register_Button).performClick();
        assertEquals("验证码错误，请重新输入", AppRun.toast());
        type(register, R.id.Register_AuthCode, "1234");
        type(register, R.id.Register_PSW, "secret");
        type(register, R.id.Register_PSW_Next, "secreT");
        register.findViewById(R.id.Register_Button).performClick();
        assertEquals("两次密码输入不一致，请重新输入", AppRun.toast());
        // Neither rejection opened the second step.
        assertNull(AppRun.nextStarted());

        // firstStep starts a fresh login and register screen, separate from the one used above.
        Activity material = firstStep();
        // A name of only spaces is rejected just like an empty one.
        type(material, R.id.MaterialActivity_EditTextName, "  ");
        material.findViewById(R.id.Material_Button).performClick();
        assertEquals("请输入姓名", AppRun.toast());
        type(material, R.id.MaterialActivity_EditTextName, "小云");
        material.findViewById(R.id.Material_Button).performClick();
        // A missing store is rejected before any registration request; the refusal reply is put
        // only after this.
        assertEquals("请选择门店", AppRun.toast());

        server.put("/ymmyapi/user/Regist", "{\"success\":false,\"msg\":\"手机号已注册\"}");
        pickStore(material, R.id.MaterialActivity_StoreList);
        material.findViewById(R.id.Material_Button).performClick();
        AppRun.waitFor(() -> "手机号已注册".equals(AppRun.toast()));
        // A refused registration leaves the second step open with its toast.
        assertFalse(material.isFinishing());
    }
}
