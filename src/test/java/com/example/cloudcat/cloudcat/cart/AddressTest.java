/*
 * Robolectric test of picking a delivery address. The address list opens in picking mode, a new
 * address is entered through the add form, and the form is checked first locally and then against
 * the ShopServer reply. Once the address is saved, the reloaded list lets the user pick it.
 * Replies are set per path with server.put before each step, and the requests the app sent are
 * read back from server.requests(). Picks arrive over EventBus, so the test registers itself
 * before each run and unregisters after it.
 */
package com.example.cloudcat.cloudcat.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.Activity.addressmanager.AddNewAddressActivity;
import com.example.cloudcat.cloudcat.Activity.addressmanager.AddressManagerNewActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.event.AddressEvent;
import com.example.cloudcat.cloudcat.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * The list request goes to this path followed by /userid, as the wait for LIST + "/7" below
     * shows.
     */
    private static final String LIST = "/ymmyapi/user/GetMyaddresslist";

    private ShopServer server;
    /**
     * Last AddressEvent posted on the default EventBus; it stays null until a row is picked.
     */
    private AddressEvent picked;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // Without this registration, onAddressEvent never runs, picked stays null and the final
        // getAid call throws.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is shared across tests, so each instance must leave it before the
        // next one registers.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread, here the main looper
     * that the test drives.
     */
    @Subscribe
    public void onAddressEvent(AddressEvent event) {
        picked = event;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void anAddressAddedWhilePickingIsListedAndCanBePicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user id 7 stored here reappears in the list path and in the saved address's userid.
        SPUtils.put(app, "userid", "7");
        // An empty, unsuccessful list reply, so the picker starts with no rows.
        server.put(LIST, "{\"success\":false,\"msg\":\"暂无地址\",\"data\":[]}");
        // TYPE_KEY 1 opens the manager in picking mode, where tapping a row posts an AddressEvent
        // and closes the screen, as the end of the test checks.
        Intent intent = new Intent(app, AddressManagerNewActivity.class).putExtra("TYPE_KEY", 1);
        ActivityController<AddressManagerNewActivity> picker =
                Robolectric.buildActivity(AddressManagerNewActivity.class, intent).setup();
        RecyclerView rows = picker.get().findViewById(R.id.rv_addressManager);
        // Waits until the first list load for user 7 has reached the server before tapping
        // anything.
        AppRun.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals(LIST + "/7")));

        picker.get().findViewById(R.id.ll_addNewAddress).performClick();
        // The add tap only asks Android for another activity; followNext waits for that intent and
        // starts the form from it.
        Activity editor = AppRun.followNext();
        assertTrue(editor instanceof AddNewAddressActivity);
        type(editor, R.id.et_addressName, "小云");
        type(editor, R.id.et_addressPhone, "13800000000");
        editor.findViewById(R.id.tv_saveAddress).performClick();
        // With only the name and phone filled in, saving is refused with this toast and the area
        // and detail are still empty.
        assertEquals("请填写完整的收货地址", AppRun.toast());

        // A refusal from the server: its msg is shown as a toast and the form must stay open.
        server.put("/ymmyapi/user/AddMyaddress", "{\"success\":false,\"msg\":\"手机号有误\"}");
        type(editor, R.id.et_addressArea, "南山区");
        type(editor, R.id.et_addressDetail, "科技园1号");
        editor.findViewById(R.id.tv_saveAddress).performClick();
        AppRun.waitFor(() -> "手机号有误".equals(AppRun.toast()));
        assertFalse(editor.isFinishing());

        // Once the server accepts, the form closes with a saved toast.
        server.put("/ymmyapi/user/AddMyaddress", "{\"success\":true,\"msg\":\"\"}");
        editor.findViewById(R.id.tv_saveAddress).performClick();
        AppRun.waitFor(editor::isFinishing);
        assertEquals("保存成功", AppRun.toast());
        // reduce((a, b) -> b) keeps the last matching request, which is the accepted save, not the
        // refused one before it.
        JSONObject sent = new JSONObject(server.requests().stream()
                .filter(r -> r.path.equals("/ymmyapi/user/AddMyaddress")).reduce((a, b) -> b).get().body);
        assertEquals("7", sent.getString("userid"));
        assertEquals("小云", sent.getString("shr"));
        assertEquals("13800000000", sent.getString("telphone"));
        assertEquals("南山区", sent.getString("jd"));
        assertEquals("科技园1号", sent.getString("xxdz"));
        // A newly added address is sent without an aid field.
        assertFalse(sent.has("aid"));

        // The list reply now holds the saved address with aid 12.
        server.put(LIST, "{\"success\":true,\"data\":[{\"aid\":12,\"jd\":\"南山区\",\"xxdz\":\"科技园1号\","
                + "\"sfmr\":0,\"shr\":\"小云\",\"telphone\":\"13800000000\"}]}");
        // Pausing and resuming the picker makes it load the list again, which is how the address
        // added in the form shows up.
        picker.pause().resume();
        // Waits until the RecyclerView has laid out the single row before tapping it.
        AppRun.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // The event carries aid 12 and the area and detail joined with no separator: 南山区 + 科技园1号
        // gives 南山区科技园1号.
        assertEquals(12, picked.getAid());
        assertEquals("南山区科技园1号", picked.getAddress());
        assertTrue(picker.get().isFinishing());
    }
}
