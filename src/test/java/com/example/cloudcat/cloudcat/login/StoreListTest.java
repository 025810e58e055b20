/*
 * Robolectric tests of StoreListNewActivity, started directly with a phone and a TYPE_KEY extra,
 * against a local ShopServer whose setUp stubs two stores (ids 3 and 5). open waits until the list
 * has loaded, after which the tests search, pick or change a store. With TYPE_KEY 0 a picked store
 * is returned as the activity result. With TYPE_KEY 100 a pick asks for confirmation and then
 * calls a store-change API; when the server refuses, the list stays open and the saved store is
 * kept.
 */
package com.example.cloudcat.cloudcat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.choosestore.activity.StoreListNewActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StoreListTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        server.put("/ymmyapi/user/GetStoreList_New", "{\"success\":true,\"data\":[{\"storeid\":\"3\",\"storename\":\"南山店\","
                + "\"saddress\":\"科技园1号\"},{\"storeid\":\"5\",\"storename\":\"福田店\",\"saddress\":\"福华路2号\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list as its callers open it: registration (TYPE_KEY 0) or the profile (TYPE_KEY 100). */
    private Activity open(int type) throws Exception {
        // Both extras are set the same way the list's callers set them; only TYPE_KEY varies
        // between tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreListNewActivity.class)
                .putExtra("phone", "13800000000").putExtra("TYPE_KEY", type);
        Activity list = AppRun.start(StoreListNewActivity.class, intent);
        // The address of the second store marks that the whole stubbed list has been shown.
        AppRun.waitFor(() -> AppRun.texts(list).contains("福华路2号"));
        return list;
    }

    @Test
    public void aSearchNarrowsTheListAndThePickedStoreIsReturned() throws Exception {
        Activity list = open(0);
        list.findViewById(R.id.tv_storeSearch).performClick();
        // A search with an empty input is rejected by a toast before any search request.
        assertEquals("请输入门店名称", AppRun.toast());

        server.put("/ymmyapi/user/GetStoreList_Search", "{\"success\":true,\"data\":[{\"storeid\":\"5\",\"storename\":\"福田店\"}]}");
        ((TextView) list.findViewById(R.id.et_storeInput)).setText("福田");
        list.findViewById(R.id.tv_storeSearch).performClick();
        ListView stores = list.findViewById(R.id.lv_storeListShow);
        // The adapter shrinking from two rows to one shows that the search reply replaced the
        // list.
        AppRun.waitFor(() -> stores.getAdapter().getCount() == 1);
        // The typed text is sent as the sword parameter.
        assertEquals("福田", server.requests().stream().filter(r -> r.path.endsWith("/GetStoreList_Search")).findFirst().get().param("sword"));
        assertFalse(AppRun.texts(list).contains("南山店"));

        shadowOf(stores).performItemClick(0);
        assertTrue(list.isFinishing());
        // A picked store finishes the list with RESULT_OK, putting its name in the tag extra and
        // its storeid in the id extra.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("福田店", shadowOf(list).getResultIntent().getStringExtra("tag"));
        assertEquals("5", shadowOf(list).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void aSearchThatFindsNoStoreEmptiesTheShownList() throws Exception {
        Activity list = open(0);
        server.put("/ymmyapi/user/GetStoreList_Search", "{\"success\":false,\"msg\":\"暂无门店\"}");
        ((TextView) list.findViewById(R.id.et_storeInput)).setText("罗湖");
        list.findViewById(R.id.tv_storeSearch).performClick();
        AppRun.waitFor(() -> "暂无门店".equals(AppRun.toast()));
        // The failure toast can appear before the rows are cleared, so pending work is run out
        // before checking that the old rows are gone.
        AppRun.settle();
        assertFalse(AppRun.texts(list).contains("福华路2号"));
    }

    @Test
    public void aRefusedStoreChangeKeepsTheListAndTheSavedStore() throws Exception {
        // These preferences act as a logged-in user with userid 7 whose saved store is mdid 3.
        SPUtils.put(RuntimeEnvironment.getApplication(), "userid", "7");
        SPUtils.put(RuntimeEnvironment.getApplication(), "mdid", "3");
        server.put("/ymmyapi/user/UserStoMod", "{\"success\":false,\"msg\":\"本月已修改过门店\"}");
        Activity list = open(100);
        // Row 1 is the second store, id 5, which differs from the saved store 3.
        shadowOf((ListView) list.findViewById(R.id.lv_storeListShow)).performItemClick(1);
        // With TYPE_KEY 100 the pick opens a confirmation dialog, and the change request is sent
        // only after its positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> "本月已修改过门店".equals(AppRun.toast()));
        assertFalse(list.isFinishing());
        // The refusal leaves the saved mdid at 3.
        assertEquals("3", SPUtils.get(RuntimeEnvironment.getApplication(), "mdid", ""));
    }
}
