/*
 * Robolectric tests of the cart tab on the main screen. Each test logs in user 7, has ShopServer
 * return two cart lines (ids 5 and 6), opens Main2Activity and switches to the cart tab. The tests
 * then tap rows and buttons and check what the app sends to GetMygwcjiajian, whose reply sets the
 * total shown. They cover ticking and plus/minus, select-all and checkout, a failed second page
 * followed by loading more, and clearing the cart behind a confirm dialog.
 */
package com.example.cloudcat.cloudcat.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.confirmOrderNew.activity.ConfirmAnOrderNewActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private static final String CART = "{\"success\":true,\"data\":["
            + "{\"gwcid\":5,\"counts\":1,\"pname\":\"玫瑰精油\",\"price\":\"88\",\"pimages\":\"\",\"gglx\":\"50ml\"},"
            + "{\"gwcid\":6,\"counts\":2,\"pname\":\"薰衣草面膜\",\"price\":\"30\",\"pimages\":\"\",\"gglx\":\"5片\"}]}";
    /**
     * Path that totals the selected lines; the totalprice in its reply is what the cart shows.
     */
    private static final String SUM = "/ymmyapi/user/GetMygwcjiajian";

    private ShopServer server;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The login flag goes through SpUtil and the user id through SPUtils. The id 7 reappears
        // in the request paths and bodies checked below.
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        server.put("/ymmyapi/user/GetMygwcList", CART);
        main = AppRun.start(Main2Activity.class);
        // Switching to the cart tab makes the app request GetMygwcList, which returns CART.
        main.findViewById(R.id.fragment_cart).performClick();
        AppRun.waitFor(() -> AppRun.texts(main).contains("薰衣草面膜"));
        // Drains the started-activity queue, so later nextStarted calls see only intents from the
        // test's own taps.
        AppRun.nextStarted();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<View> rows(int id) {
        return Views.all(main.findViewById(R.id.CartFragment_ListView), id);
    }

    private String total() {
        return ((TextView) main.findViewById(R.id.Cart_Total)).getText().toString();
    }

    /**
     * Walks the request log backwards and parses the body of the latest GetMygwcjiajian request,
     * or returns null if none was sent.
     */
    private JSONObject lastSum() throws Exception {
        List<ShopServer.Request> sent = server.requests();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).path.equals(SUM)) {
                return new JSONObject(sent.get(i).body);
            }
        }
        return null;
    }

    /**
     * Counts GetMygwcjiajian requests, so a test can tell whether a tap sent one.
     */
    private long sums() {
        return server.requests().stream().filter(r -> r.path.equals(SUM)).count();
    }

    @Test
    public void totalsComeFromTheServerAfterEachChangeAndCheckoutTakesTheSelection() throws Exception {
        // The app does not add prices itself; it shows the server's totalprice, 88, as 88.0.
        server.put(SUM, "{\"success\":true,\"data\":[{\"totalprice\":88}]}");
        rows(R.id.cart_item_CheckBox).get(0).performClick();
        AppRun.waitFor(() -> total().equals("88.0"));
        JSONObject sent = lastSum();
        assertEquals("[5]", sent.getJSONArray("gwcidlist").toString());
        assertEquals(5, sent.getInt("curgwcid"));
        assertEquals("7", sent.getString("userid"));
        // A tick changes no quantity: type and count add up to 0.
        assertEquals(0, sent.getInt("type") + sent.getInt("count"));

        // + on the unchosen row changes that row on the server, not the chosen one
        rows(R.id.cart_item_Add).get(1).performClick();
        AppRun.waitFor(() -> sums() == 2);
        sent = lastSum();
        assertEquals(6, sent.getInt("curgwcid"));
        assertEquals(1, sent.getInt("type"));
        assertEquals(1, sent.getInt("count"));
        assertEquals("3", ((TextView) rows(R.id.cart_item_Count).get(1)).getText().toString());

        // − at a count of 1 does nothing
        rows(R.id.cart_item_Reduce).get(0).performClick();
        // settle gives a request time to go out; the count staying at 2 shows that minus at a
        // count of 1 sent nothing.
        AppRun.settle();
        assertEquals(2, sums());

        server.put(SUM, "{\"success\":true,\"data\":[{\"totalprice\":178}]}");
        // Select-all ticks both lines. The server's 178 matches 88 + 3 × 30 after the plus.
        main.findViewById(R.id.CartFragment_CheckBox).performClick();
        AppRun.waitFor(() -> total().equals("178.0"));
        assertEquals("[5,6]", lastSum().getJSONArray("gwcidlist").toString());
        // TotalSize counts selected lines, 2, not items, which would be 1 + 3 = 4.
        assertEquals("2", ((TextView) main.findViewById(R.id.Cart_TotalSize)).getText().toString());

        // Checkout hands the selected line ids, the server's total and flag 2 to the order screen.
        main.findViewById(R.id.CartFragment_Account).performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(ConfirmAnOrderNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(5, 6), next.getSerializableExtra("idList"));
        assertEquals(178.0, next.getDoubleExtra("price", 0), 0);
        assertEquals(2, next.getIntExtra("flag", 0));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndLoadingMoreDropsTheSelection() throws Exception {
        rows(R.id.cart_item_CheckBox).get(0).performClick();
        View list = main.findViewById(R.id.CartFragment_ListView);
        // Page 2 for user 7 first gets a reply that is not JSON.
        server.put("/ymmyapi/user/GetMygwcList/7/2", "x");
        // Pulling the list up asks for the next page; the path ends with user, page and page size,
        // /7/2/20.
        Views.pullUp(list);
        AppRun.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/7/2/20")));
        // settle lets the failure be handled, then later(600) moves the looper clock on, so
        // anything the failure scheduled has run before the second pull.
        AppRun.settle();
        AppRun.later(600);
        // The same page 2 now succeeds, with one new line, id 8.
        server.put("/ymmyapi/user/GetMygwcList/7/2", "{\"success\":true,\"data\":[{\"gwcid\":8,\"counts\":1,\"pname\":\"护手霜\",\"price\":\"20\",\"pimages\":\"\",\"gglx\":\"\"}]}");
        // The second pull asks for page 2 again, not page 3, because the first attempt failed.
        Views.pullUp(list);
        AppRun.waitFor(() -> AppRun.texts(main).contains("护手霜"));
        main.findViewById(R.id.CartFragment_Account).performClick();
        assertEquals("您还没有选择商品哦", AppRun.toast());
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void checkoutNeedsASelectionAndClearingAsksFirst() throws Exception {
        // Checking out with nothing ticked only toasts; no activity is started.
        main.findViewById(R.id.CartFragment_Account).performClick();
        assertEquals("您还没有选择商品哦", AppRun.toast());
        assertNull(AppRun.nextStarted());

        // Clearing first opens a confirm dialog. Cancelling it must send no DeleteALLgwcforuserid
        // request.
        main.findViewById(R.id.CartFragment_Clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定清空购物车吗？", ((TextView) dialog.findViewById(R.id.cart_delete_content)).getText().toString());
        dialog.findViewById(R.id.cart_delete_cancle).performClick();
        AppRun.settle();
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("DeleteALLgwcforuserid")));

        // After the confirm button, the app deletes user 7's cart. The list then comes back empty
        // from the reply set here, so the lines disappear and the empty-cart view shows.
        server.put("/ymmyapi/user/DeleteALLgwcforuserid", "{\"success\":true}");
        server.put("/ymmyapi/user/GetMygwcList", "{\"success\":false,\"msg\":\"购物车为空\",\"data\":[]}");
        main.findViewById(R.id.CartFragment_Clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cart_delete_confirm).performClick();
        AppRun.waitFor(() -> !AppRun.texts(main).contains("薰衣草面膜"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/ymmyapi/user/DeleteALLgwcforuserid/7")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_cartEmpty).getVisibility());
    }
}
