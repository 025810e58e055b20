/*
 * Robolectric tests for the address list and the add/edit screen it opens. setUp stores login
 * state and stubs the list with two fixture addresses. It builds the list activity through a
 * controller, kept so tests can pause and resume it, which makes the list load again. Tests click
 * row buttons and follow the started intents into the editor. They then check toasts, the JSON
 * bodies and paths of recorded requests, and how the list looks after each server reply.
 */
package com.example.cloudcat.cloudcat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.addressmanager.AddNewAddressActivity;
import com.example.cloudcat.cloudcat.Activity.addressmanager.AddressManagerNewActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.Beans.GetMyAddressListResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * HOME (aid 11, sfmr 1) is the default address and shows as row 0; WORK (aid 12, sfmr 0) is
     * row 1, the one the tests edit, delete or promote.
     */
    private static final String HOME = "{\"aid\":11,\"shr\":\"小云\",\"telphone\":\"13800000000\",\"jd\":\"南山区\",\"xxdz\":\"科技园1号\",\"sfmr\":1}";
    private static final String WORK = "{\"aid\":12,\"shr\":\"小云\",\"telphone\":\"13900000000\",\"jd\":\"福田区\",\"xxdz\":\"福华路2号\",\"sfmr\":0}";

    private ShopServer server;
    private Application app;
    private ActivityController<AddressManagerNewActivity> controller;
    private AddressManagerNewActivity list;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        // The list reply must be in place before setup() drives the activity through create, start
        // and resume, since the test then only waits for the rows.
        server.put("/ymmyapi/user/GetMyaddresslist", "{\"success\":true,\"data\":[" + HOME + "," + WORK + "]}");
        controller = Robolectric.buildActivity(AddressManagerNewActivity.class).setup();
        list = controller.get();
        // Waiting for the second address's street ensures both rows exist before row(1, ...) is
        // used.
        AppRun.waitFor(() -> AppRun.texts(list).contains("福华路2号"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View row(int i, int id) {
        // Only laid-out children are reachable; getChildAt returns null for an index past them and
        // the findViewById call then throws.
        return ((RecyclerView) list.findViewById(R.id.rv_addressManager)).getChildAt(i).findViewById(id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private ShopServer.Request last(String path) {
        // Matches by substring and keeps overwriting, so the newest matching request wins; null if
        // none matched.
        ShopServer.Request found = null;
        for (ShopServer.Request r : server.requests()) {
            if (r.path.contains(path)) found = r;
        }
        return found;
    }

    @Test
    public void aNewAddressIsCheckedSavedAndShownOnReturn() throws Exception {
        // A row shows the district and the street joined with no separator.
        assertTrue(AppRun.texts(list).contains("南山区科技园1号"));
        // The list request puts the userid at the end of the path.
        assertEquals("/ymmyapi/user/GetMyaddresslist/7", last("GetMyaddresslist").path);
        assertEquals("默认地址", ((TextView) row(0, R.id.tv_addressDefault)).getText().toString());

        list.findViewById(R.id.ll_addNewAddress).performClick();
        Activity add = AppRun.follow(AppRun.nextStarted());
        assertTrue(add instanceof AddNewAddressActivity);
        assertTrue(AppRun.texts(add).contains("新增收货地址"));
        type(add, R.id.et_addressName, "小云");
        type(add, R.id.et_addressPhone, "13700000000");
        type(add, R.id.et_addressArea, "宝安区");
        add.findViewById(R.id.tv_saveAddress).performClick();
        // Saving with the street field still empty is refused with a toast asking for a complete
        // address.
        assertEquals("请填写完整的收货地址", AppRun.toast());

        server.put("/ymmyapi/user/AddMyaddress", "{\"success\":true,\"msg\":\"\"}");
        type(add, R.id.et_addressDetail, "新安路3号");
        add.findViewById(R.id.tv_saveAddress).performClick();
        AppRun.waitFor(add::isFinishing);
        assertEquals("保存成功", AppRun.toast());
        JSONObject sent = new JSONObject(last("/AddMyaddress").body);
        assertEquals("7", sent.getString("userid"));
        assertEquals("13700000000", sent.getString("telphone"));
        assertEquals("宝安区", sent.getString("jd"));
        assertEquals("新安路3号", sent.getString("xxdz"));
        // A new address is sent without an aid, while an update of an existing one carries its aid
        // (12 in the edit test).
        assertFalse(sent.has("aid"));

        server.put("/ymmyapi/user/GetMyaddresslist", "{\"success\":true,\"data\":[" + HOME + "," + WORK
                + ",{\"aid\":13,\"shr\":\"小云\",\"telphone\":\"13700000000\",\"jd\":\"宝安区\",\"xxdz\":\"新安路3号\",\"sfmr\":0}]}");
        // Pausing and resuming the list makes it request the list again, so the third address
        // appears.
        controller.pause().resume();
        AppRun.waitFor(() -> AppRun.texts(list).contains("宝安区新安路3号"));
    }

    @Test
    public void anAddressIsEditedWithItsStoredDetails() throws Exception {
        server.put("/ymmyapi/user/GetMyaddressinfo", "{\"success\":true,\"data\":[" + WORK + "]}");
        server.put("/ymmyapi/user/UpdateMyaddress", "{\"success\":false,\"msg\":\"地址过长\"}");
        row(1, R.id.tv_addressEdit).performClick();
        Intent edit = AppRun.nextStarted();
        // The edit button opens the editor with ADDRESS_TYPE 1; a tap on the row body opens it
        // with 0.
        assertEquals(1, edit.getIntExtra("ADDRESS_TYPE", -1));
        Activity editor = AppRun.follow(edit);
        AppRun.waitFor(() -> ((TextView) editor.findViewById(R.id.et_addressDetail)).getText().toString().equals("福华路2号"));
        // The editor fetches the stored details by the row's aid, 12, and fills its fields from
        // them.
        assertEquals("12", last("/GetMyaddressinfo").param("aid"));
        assertTrue(AppRun.texts(editor).contains("编辑收货地址"));

        type(editor, R.id.et_addressDetail, "福华路8号");
        editor.findViewById(R.id.tv_saveAddress).performClick();
        AppRun.waitFor(() -> "地址过长".equals(AppRun.toast()));
        // A failed update shows the server's msg as a toast and keeps the editor open for another
        // try.
        assertFalse(editor.isFinishing());
        server.put("/ymmyapi/user/UpdateMyaddress", "{\"success\":true,\"msg\":\"\"}");
        editor.findViewById(R.id.tv_saveAddress).performClick();
        AppRun.waitFor(editor::isFinishing);
        JSONObject sent = new JSONObject(last("/UpdateMyaddress").body);
        assertEquals(12, sent.getInt("aid"));
        // Fields the user did not touch are sent from the fetched details, so the district stays
        // as loaded while only the street changes.
        assertEquals("福田区", sent.getString("jd"));
        assertEquals("福华路8号", sent.getString("xxdz"));

        ((RecyclerView) list.findViewById(R.id.rv_addressManager)).getChildAt(0).performClick();
        assertEquals(0, AppRun.nextStarted().getIntExtra("ADDRESS_TYPE", -1));
    }

    @Test
    public void deletingAsksFirstAndReloadsOnlyWhenTheServerAgrees() throws Exception {
        row(1, R.id.tv_addressDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除此收货地址？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling the confirmation sends nothing: after settling, no delete request was
        // recorded.
        AppRun.settle();
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("DeleteForMyaddress")));

        server.put("/ymmyapi/user/DeleteForMyaddress", "{\"success\":false,\"msg\":\"\"}");
        row(1, R.id.tv_addressDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> "删除失败，请重试···".equals(AppRun.toast()));
        // A refused delete shows a fixed failure toast; the aid 12 of row 1 is appended to the
        // path.
        assertEquals("/ymmyapi/user/DeleteForMyaddress/12", last("DeleteForMyaddress").path);

        server.put("/ymmyapi/user/DeleteForMyaddress", "{\"success\":true,\"msg\":\"\"}");
        server.put("/ymmyapi/user/GetMyaddresslist", "{\"success\":true,\"data\":[" + HOME + "]}");
        row(1, R.id.tv_addressDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After a successful delete the list is reloaded, here with only the default address left,
        // so the second street disappears.
        AppRun.waitFor(() -> !AppRun.texts(list).contains("福华路2号"));
        assertTrue(AppRun.texts(list).contains("科技园1号"));
    }

    @Test
    public void theShownRowsStillOpenTheirAddressWhenAReloadFails() throws Exception {
        // A body that is not JSON makes the reload fail with the network error toast.
        server.put("/ymmyapi/user/GetMyaddresslist", "not json");
        controller.pause().resume();
        AppRun.waitFor(() -> "网络访问错误，请检查网络设置".equals(AppRun.toast()));
        AppRun.settle();
        ((RecyclerView) list.findViewById(R.id.rv_addressManager)).getChildAt(1).performClick();
        // The rows from the earlier load stay, and the second one still passes its own data bean
        // under DATA_BEAN_KEY.
        Intent edit = AppRun.nextStarted();
        assertEquals("福华路2号", ((GetMyAddressListResBean.DataBean) edit.getSerializableExtra("DATA_BEAN_KEY")).getXxdz());
    }

    @Test
    public void anotherAddressBecomesTheDefault() throws Exception {
        server.put("/ymmyapi/user/SetMyaddressdefault", "{\"success\":true,\"msg\":\"\"}");
        // The reload reply swaps the sfmr flags so the WORK address becomes the default.
        server.put("/ymmyapi/user/GetMyaddresslist", "{\"success\":true,\"data\":["
                + HOME.replace("\"sfmr\":1", "\"sfmr\":0") + "," + WORK.replace("\"sfmr\":0", "\"sfmr\":1") + "]}");
        row(1, R.id.tv_addressDefault).performClick();
        // Two list requests: the one from setUp and the reload after setting the default.
        AppRun.waitFor(() -> server.requests().stream().filter(r -> r.path.contains("GetMyaddresslist")).count() == 2);
        AppRun.settle();
        assertEquals("默认地址", ((TextView) row(1, R.id.tv_addressDefault)).getText().toString());
        assertEquals("设为默认", ((TextView) row(0, R.id.tv_addressDefault)).getText().toString());
        // The set-default path carries the address aid, 12, followed by the userid, 7.
        assertEquals("/ymmyapi/user/SetMyaddressdefault/12/7", last("SetMyaddressdefault").path);
    }
}
