/*
 * Robolectric tests that drive the store screens against a local ShopServer: a test writes login,
 * user and shop values to shared preferences, registers canned JSON replies per API path, then
 * taps through the UI with Touch and waits with AppRun. Each test then checks both sides: the
 * parameters the server received, read back through sent, and the texts, toasts or started intents
 * the app produced. setUp starts a new server before every test and tearDown stops it, so recorded
 * requests never carry over from one test to the next. The tests cover the store tab of
 * Main2Activity, KindProListActivity with its filter popup, and StoreSearchActivity.
 */
package com.example.cloudcat.cloudcat.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.Fragment.modifystore.kindprolist.KindProListActivity;
import com.example.cloudcat.cloudcat.Fragment.modifystore.searchact.StoreSearchActivity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTabTest {

    /**
     * Two top-level categories, ids 1 and 2 with ptype 1 and 2; the tab opens on the first, so its
     * product list is requested with ids 1.
     */
    private static final String MENU = "{\"success\":true,\"data\":[{\"ids\":1,\"tname\":\"面部护理\",\"ptype\":1,\"sfyrj\":0,\"commimgs\":\"\"},"
            + "{\"ids\":2,\"tname\":\"身体护理\",\"ptype\":2,\"sfyrj\":1,\"commimgs\":\"\"}]}";
    /**
     * One product, pid 9; its pid, promark, jbdk, isexpress, buymiss and canbuy values come back
     * as the extras of the detail intent checked below.
     */
    private static final String PRODUCTS = "{\"success\":true,\"data\":[{\"pid\":9,\"pname\":\"玫瑰精油\",\"price\":\"88\",\"promark\":\"1\","
            + "\"jbdk\":\"20\",\"isexpress\":1,\"buymiss\":0,\"canbuy\":1}]}";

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

    /**
     * Keeps only the requests whose path ends with the suffix, in the order requests() lists them,
     * so get(n) is the (n+1)th call to that endpoint in the current test.
     */
    private List<ShopServer.Request> sent(String path) {
        return server.requests().stream().filter(r -> r.path.endsWith(path)).collect(Collectors.toList());
    }

    /** The main screen once its home tab has asked for the location permission. */
    static ActivityController<Main2Activity> mainScreen() throws Exception {
        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
        AppRun.settle();
        // Takes started intents until nextStarted gives null, so later nextStarted calls in a test
        // return only intents that the test's own taps caused.
        while (AppRun.nextStarted() != null) {
            // the permission request
        }
        return main;
    }

    /**
     * Opens the main screen and switches to the store tab without waiting for any reply, which
     * suits the logged-out case, where no request is made.
     */
    private Main2Activity storeTab() throws Exception {
        Main2Activity main = mainScreen().get();
        Touch.tap(main.findViewById(R.id.fragment_store));
        AppRun.settle();
        return main;
    }

    @Test
    public void browsesCategoriesProductsPagesAndSubCategories() throws Exception {
        // Logged in as user 7 at shop 3; these values must reappear as userid and mdid in the
        // product list request.
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
        server.put("/ymmyapi/Packgae/GetNewProMenu", MENU);
        server.put("/ymmyapi/Packgae/GetThreeProlist", PRODUCTS);
        ActivityController<Main2Activity> screen = mainScreen();
        Main2Activity main = screen.get();
        Touch.tap(main.findViewById(R.id.fragment_store));
        // The product name appears only once both the menu reply and the list reply have been
        // shown.
        AppRun.waitFor(() -> AppRun.texts(main).contains("玫瑰精油"));
        assertTrue(AppRun.texts(main).contains("面部护理 | 身体护理"));
        ShopServer.Request menu = sent("/GetNewProMenu").get(0);
        // The first menu request asks for the top level: ptype 1 with ids 0.
        assertEquals("1", menu.param("ptype"));
        assertEquals("0", menu.param("ids"));
        ShopServer.Request list = sent("/GetThreeProlist").get(0);
        assertEquals("3", list.param("mdid"));
        assertEquals("7", list.param("userid"));
        assertEquals("1", list.param("ids"));
        assertEquals("1", list.param("page"));

        RecyclerView right = main.findViewById(R.id.rvRight);
        // Row 1, not 0: the right list has one row ahead of the products, so with one product it
        // holds 2 rows.
        Touch.row(right, 1);
        Intent details = AppRun.nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(9, details.getIntExtra("pid", -1));
        assertEquals("1", details.getStringExtra("promark"));
        assertEquals("20", details.getStringExtra("jbdk"));
        assertEquals(1, details.getIntExtra("IS_EXPRESS_KEY", -1));
        assertEquals(0, details.getIntExtra("IS_BUY_MISS", -1));
        assertEquals(1, details.getIntExtra("CAN_BUY", -1));

        // Pulling up asks for page 2; the server answers with the same one-product reply, so the
        // list grows from 2 rows to 3.
        Touch.pullUp(main.findViewById(R.id.refreshRight));
        AppRun.waitFor(() -> sent("/GetThreeProlist").size() == 2);
        assertEquals("2", sent("/GetThreeProlist").get(1).param("page"));
        AppRun.waitFor(() -> right.getAdapter().getItemCount() == 3);
        // Pausing and resuming reloads from page 1 and replaces the rows, so the count falls back
        // from 3 to 2.
        screen.pause().resume();
        AppRun.waitFor(() -> sent("/GetThreeProlist").size() == 3);
        assertEquals("1", sent("/GetThreeProlist").get(2).param("page"));
        AppRun.waitFor(() -> right.getAdapter().getItemCount() == 2);

        // Set before the tap, so the sub-kind request for body care gets a single entry, ids 21.
        server.put("/ymmyapi/Packgae/GetNewProMenu", "{\"success\":true,\"data\":[{\"ids\":21,\"tname\":\"肩颈\",\"commimgs\":\"\"}]}");
        Touch.row(main.findViewById(R.id.rvLeft), 1);
        AppRun.waitFor(() -> AppRun.texts(main).contains("肩颈"));
        assertTrue(AppRun.texts(main).contains("全部身体护理     >>"));
        // get(2) is the third menu request received so far; the tap on body care asks with ptype 2
        // and ids 2.
        ShopServer.Request kinds = sent("/GetNewProMenu").get(2);
        assertEquals("2", kinds.param("ptype"));
        assertEquals("2", kinds.param("ids"));

        // Row 1 is the only sub-kind, ids 21, since one row precedes it; it opens with TYPE_KEY 1,
        // while the header text tapped next opens the whole category 2 with TYPE_KEY 0.
        Touch.row(right, 1);
        Intent kind = AppRun.nextStarted();
        assertEquals(KindProListActivity.class.getName(), kind.getComponent().getClassName());
        assertEquals(21, kind.getIntExtra("ITEM_ID", 0));
        assertEquals(1, kind.getIntExtra("TYPE_KEY", -1));
        Touch.tap(main.findViewById(R.id.tv_headerStr));
        kind = AppRun.nextStarted();
        assertEquals(2, kind.getIntExtra("ITEM_ID", 0));
        assertEquals(0, kind.getIntExtra("TYPE_KEY", -1));

        // the reloaded menu is shorter than the chosen entry's position: its first entry is shown
        screen.pause().resume();
        // Index 3 follows the first load, the page-2 load and the first resume; choosing body care
        // fetched sub-kinds, not products. Left position 1 does not exist in the one-entry menu,
        // so entry 21 is loaded.
        AppRun.waitFor(() -> sent("/GetThreeProlist").size() == 4);
        assertEquals("21", sent("/GetThreeProlist").get(3).param("ids"));
    }

    @Test
    public void loggedOutTheTabAsksToLogInAndAStoreWithoutMenuSaysSo() throws Exception {
        Main2Activity main = storeTab();
        // Without the islogin flag, the tab shows a login prompt and never asks for the menu.
        assertTrue(AppRun.texts(main).contains("您还没有登录，请先登录哦"));
        assertTrue(sent("/GetNewProMenu").isEmpty());
        Touch.tap(main.findViewById(R.id.img_search));
        // While logged out, the search icon leads to the login screen instead.
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        SpUtil.setBooleanValue(app, "islogin", true);
        // A reply with success false and no data makes the tab say that no goods are configured.
        server.put("/ymmyapi/Packgae/GetNewProMenu", "{\"success\":false,\"msg\":\"\",\"data\":[]}");
        // A new main screen is built after the flag is set, so this one starts logged in.
        Main2Activity other = storeTab();
        AppRun.waitFor(() -> AppRun.texts(other).contains("还没有配置商品哦"));
    }

    @Test
    public void filtersAKindBySubKinds() throws Exception {
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
        server.put("/ymmyapi/Packgae/GetNewProMenu", "{\"success\":true,\"data\":[{\"ids\":3,\"tname\":\"补水\"},"
                + "{\"ids\":5,\"tname\":\"控油\"},{\"ids\":7,\"tname\":\"美白\"}]}");
        server.put("/ymmyapi/Packgae/GetThreeProlist", PRODUCTS);
        // Opened directly with the extras that a sub-kind row sends: ITEM_ID 21 and TYPE_KEY 1.
        Intent intent = new Intent(app, KindProListActivity.class).putExtra("ITEM_ID", 21).putExtra("TYPE_KEY", 1);
        KindProListActivity kind = AppRun.start(KindProListActivity.class, intent);
        AppRun.waitFor(() -> AppRun.texts(kind).contains("玫瑰精油"));
        // The screen asks the menu endpoint for the filters of kind 21, then lists kind 21
        // unfiltered, with empty searchids and with type 1 taken from TYPE_KEY.
        assertEquals("21", sent("/GetNewProMenu").get(0).param("ids"));
        ShopServer.Request first = sent("/GetThreeProlist").get(0);
        assertEquals("21", first.param("ids"));
        assertEquals("", first.param("searchids"));
        assertEquals("1", first.param("type"));

        Touch.tap(kind.findViewById(R.id.tv_kindShaixuan));
        AppRun.settle();
        // The filter popup is found as the latest PopupWindow shown.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView items = popup.findViewById(R.id.rvShaixuanItem);
        // Rows 0 and 2 are ids 3 and 7, so confirming sends searchids 3,7, joined by a comma with
        // no spaces.
        Touch.row(items, 0);
        Touch.row(items, 2);
        Touch.tap(popup.findViewById(R.id.ok));
        AppRun.waitFor(() -> sent("/GetThreeProlist").size() == 2);
        assertEquals("3,7", sent("/GetThreeProlist").get(1).param("searchids"));

        // The content view found earlier is used again, so the test expects the same popup to
        // reopen; reset then reloads with empty searchids.
        Touch.tap(kind.findViewById(R.id.tv_kindShaixuan));
        Touch.tap(popup.findViewById(R.id.reset));
        AppRun.waitFor(() -> sent("/GetThreeProlist").size() == 3);
        assertEquals("", sent("/GetThreeProlist").get(2).param("searchids"));
    }

    @Test
    public void searchesProductsByName() throws Exception {
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
        server.put("/ymmyapi/Packgae/GetPeoductListByPtype_New_Search", PRODUCTS);
        StoreSearchActivity search = AppRun.start(StoreSearchActivity.class);
        // Searching with an empty field only shows a toast; because requests() stays empty,
        // nothing was sent to any endpoint.
        Touch.tap(search.findViewById(R.id.tv_storeSearch));
        assertEquals("请输入商品名称", AppRun.toast());
        assertTrue(server.requests().isEmpty());

        ((EditText) search.findViewById(R.id.et_storeSearch)).setText(" 精油 ");
        // The padded query reaches the server trimmed, as likeName 精油, sent by POST for shop 3 and
        // page 1.
        Touch.tap(search.findViewById(R.id.tv_storeSearch));
        AppRun.waitFor(() -> AppRun.texts(search).contains("玫瑰精油"));
        ShopServer.Request request = sent("/GetPeoductListByPtype_New_Search").get(0);
        assertEquals("POST", request.method);
        assertEquals("精油", request.param("likeName"));
        assertEquals("3", request.param("mdid"));
        assertEquals("1", request.param("page"));
        // Row 0 is the first result: unlike the store tab's right list, no row comes before it
        // here.
        Touch.row(search.findViewById(R.id.rv_storeSearch), 0);
        assertEquals(9, AppRun.nextStarted().getIntExtra("pid", -1));

        // An empty result list makes the screen toast that nothing was found and drop the previous
        // result.
        server.put("/ymmyapi/Packgae/GetPeoductListByPtype_New_Search", "{\"success\":true,\"data\":[]}");
        ((EditText) search.findViewById(R.id.et_storeSearch)).setText("口红");
        Touch.tap(search.findViewById(R.id.tv_storeSearch));
        AppRun.waitFor(() -> "没有找到相关商品".equals(AppRun.toast()));
        assertFalse(AppRun.texts(search).contains("玫瑰精油"));
    }
}
