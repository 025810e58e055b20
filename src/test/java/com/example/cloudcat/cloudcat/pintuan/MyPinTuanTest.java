/*
 * Robolectric tests of the user's group-buy orders: the tabbed list, the detail screen, payment
 * handoff, cancelling, sharing, confirming receipt, and retrying a page that failed to load. ORDER
 * is one order. detail() merges extra JSON fields into it, binds it with Gson and opens the detail
 * screen through the same extras the list passes. That lets each test change just the deadline,
 * the group size or the flags. setUp logs in as userid 7, and every test gets its own server,
 * which tearDown stops.
 */
package com.example.cloudcat.cloudcat.pintuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.MyPinTuanActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.MyPinTuanDetailActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.Beans.pintuan.GetMyPGroupListResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.widget.ShareBottomPopup;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.stream.Collectors;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyPinTuanTest {

    /**
     * The endtime lies far in the future, so the group stays open unless a test overrides it.
     * peoplist holds one member against an endcount of 3, and invitecode AB12 comes back in the
     * payment and share links.
     */
    private static final String ORDER = "{\"ids\":12,\"bgorderno\":\"PT1001\",\"mlsname\":\"王美疗\",\"gname\":\"补水面膜\","
            + "\"endtime\":\"2099-01-01T00:00:00\",\"price\":99,\"isConReceipt\":0,\"isShare\":1,\"endcount\":3,"
            + "\"invitecode\":\"AB12\",\"peoplist\":[{\"uname\":\"小云\"}]}";

    private ShopServer server;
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

    /** The detail screen as MyPinTuanVpFragment opens it, for an order changed by the given JSON fields. */
    private Activity detail(int state, String fields) {
        // "}]}" occurs only where peoplist and the order close, so the fields are appended as
        // extra top-level members. For example, "\"endcount\":1" gives ...}],"endcount":1}. A key
        // that is already in ORDER then appears twice, and the tests rely on the appended value
        // taking effect.
        GetMyPGroupListResBean.DataBean order = new Gson().fromJson(ORDER.replace("}]}", "}]," + fields + "}"), GetMyPGroupListResBean.DataBean.class);
        // The state is passed as TYPE_KEY: 1 is the unpaid tab, as the first test shows, and 2 is
        // used here for paid orders.
        Intent intent = new Intent(app, MyPinTuanDetailActivity.class).putExtra("DATA_BEAN_KEY", order).putExtra("TYPE_KEY", state);
        return AppRun.start(MyPinTuanDetailActivity.class, intent);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachTabListsItsStateAndAnUnpaidOrderOpensToBePaid() throws Exception {
        server.put("/ymmyapi/Fightgroups/GetMyPGroupList", "{\"success\":true,\"data\":[" + ORDER + "]}");
        MyPinTuanActivity my = AppRun.start(MyPinTuanActivity.class);
        AppRun.waitFor(() -> AppRun.texts(my).contains("订单编号: PT1001"));
        Ui.tap(my, "已完成");
        // Tapping the completed tab should request state 4. By then states 1 and 2 must also have
        // been requested, which the sorted join "1 2 4" checks.
        AppRun.waitFor(() -> server.requests().stream().anyMatch(r -> "4".equals(r.param("state"))));
        assertEquals("1 2 4", server.requests().stream().filter(r -> r.path.endsWith("/GetMyPGroupList"))
                .map(r -> r.param("state")).sorted().collect(Collectors.joining(" ")));
        assertEquals("7 1 20", Ui.params(server.requests().get(0), "userid", "page", "limit"));

        Ui.tap(my, "待付款");
        // The unpaid fragment is picked by its TYPE_KEY argument, not its position, because the
        // fragment manager's order isn't asserted.
        Fragment unpaid = my.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("TYPE_KEY") == 1).findFirst().get();
        Ui.tap(unpaid.getView(), "PT1001");
        Intent open = AppRun.nextStarted();
        // The detail intent carries the tab's state, 1 for unpaid.
        assertEquals(1, open.getIntExtra("TYPE_KEY", 0));
        Activity detail = AppRun.follow(open);
        assertTrue(AppRun.texts(detail).contains("PT1001 | 下单时间"));
        assertTrue(AppRun.texts(detail).contains("￥:99.0"));
        // For an unpaid order the share button must be hidden.
        assertFalse(shown(detail, R.id.btn_myPinTuanShare));
        Ui.tap(detail, "立即支付");
        Intent pay = AppRun.nextStarted();
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // Payment is expected to receive the order number, the price as the double 99.0, type
        // pintuan_my, the invite code and TYPE_KEY 100. The detail screen then finishes.
        assertEquals("PT1001 99.0 pintuan_my AB12 100", pay.getStringExtra("orderno") + " " + pay.getDoubleExtra("price", 0) + " "
                + pay.getStringExtra("type") + " " + pay.getStringExtra("invitecode") + " " + pay.getIntExtra("TYPE_KEY", 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void payIsRefusedWhenTimeIsUpOrTheGroupIsFull() throws Exception {
        // An endtime in the past disables paying and shows the ended message.
        Activity late = detail(1, "\"endtime\":\"2020-01-01T00:00:00\"");
        assertFalse(late.findViewById(R.id.btn_myPTDetailPayNow).isEnabled());
        assertTrue(AppRun.texts(late).contains("拼团已结束"));
        // With one member listed, endcount 1 counts as full and disables paying, while endcount 2
        // leaves room and keeps it enabled.
        Activity full = detail(1, "\"endcount\":1");
        assertFalse(full.findViewById(R.id.btn_myPTDetailPayNow).isEnabled());
        assertTrue(detail(1, "\"endcount\":2").findViewById(R.id.btn_myPTDetailPayNow).isEnabled());
    }

    @Test
    public void cancellingAnUnpaidOrderShowsTheRefusalOrCloses() throws Exception {
        server.put("/ymmyapi/Fightgroups/CancelPGroup", "{\"success\":false,\"msg\":\"已成团，不能取消\"}");
        // The server's msg is shown as the toast, and a refused cancel leaves the screen open.
        Activity detail = detail(1, "\"isShare\":0");
        Ui.tap(detail, "取消订单");
        AppRun.waitFor(() -> "已成团，不能取消".equals(AppRun.toast()));
        assertFalse(detail.isFinishing());
        // gpid comes from the order's ids, 12, along with userid and bgorderno.
        assertEquals("12 7 PT1001", Ui.params(server.requests().get(0), "gpid", "userid", "bgorderno"));

        server.put("/ymmyapi/Fightgroups/CancelPGroup", "{\"success\":true,\"msg\":\"\"}");
        Ui.tap(detail, "取消订单");
        AppRun.waitFor(detail::isFinishing);
    }

    @Test
    public void aPaidOrderSharesItsInviteLinkAndAfterTheGroupEndsConfirmsReceipt() throws Exception {
        // The buygroupshare template has slots {0} and {1}, filled below with the invite code and
        // the order id.
        server.put("/ymmyapi/user/Gett_waddress", "{\"success\":true,\"data\":[{\"name\":\"buygroupshare\",\"val\":\"http://www.share.example/pt.html?code={0}&id={1}\",\"able\":1}]}");
        // ids 12345 has five digits, so a grouped number such as 12,345 in the link would fail the
        // comparison.
        Activity paid = detail(2, "\"ids\":12345");
        assertFalse(shown(paid, R.id.btn_myPinTuanDetailGetGoods));
        Ui.tap(paid, "邀请好友");
        AppRun.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Reflection reads the private mBottomPopup field of the activity and the private mWebUrl
        // field of the popup. Renaming either field breaks this test.
        Field link = ShareBottomPopup.class.getDeclaredField("mWebUrl");
        link.setAccessible(true);
        Field sheet = MyPinTuanDetailActivity.class.getDeclaredField("mBottomPopup");
        sheet.setAccessible(true);
        assertEquals("http://www.share.example/pt.html?code=AB12&id=12345", link.get(sheet.get(paid)));

        server.put("/ymmyapi/Fightgroups/PGroupConfim", "{\"success\":true,\"msg\":\"\"}");
        // isConReceipt 1 is expected to show the completed text and the confirm-receipt button.
        // Confirming sends orderno and closes the screen.
        Activity done = detail(2, "\"isConReceipt\":1");
        assertTrue(AppRun.texts(done).contains("拼团已完成"));
        Ui.tap(done, "确认收货");
        AppRun.waitFor(done::isFinishing);
        assertEquals("PT1001", server.requests().stream().filter(r -> r.path.endsWith("/PGroupConfim")).findFirst().get().param("orderno"));
    }

    @Test
    public void whenAPaidGroupsTimeRunsOutSharingGivesWayToConfirmingReceipt() throws Exception {
        // The deadline is set 10 s ahead, in the same pattern as ORDER's endtime, using the
        // default time zone.
        String soon = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 10000));
        Activity paid = detail(2, "\"endtime\":\"" + soon + "\"");
        assertTrue(shown(paid, R.id.btn_myPinTuanShare));
        assertFalse(shown(paid, R.id.btn_myPinTuanDetailGetGoods));
        // Advancing 11 s runs the countdown past the deadline, so sharing hides and
        // confirm-receipt appears without reopening the screen.
        AppRun.later(11000);
        assertFalse(shown(paid, R.id.btn_myPinTuanShare));
        assertTrue(shown(paid, R.id.btn_myPinTuanDetailGetGoods));
        assertTrue(AppRun.texts(paid).contains("拼团已结束"));
    }

    @Test
    public void aPageOfOrdersThatFailsToLoadIsAskedForAgain() throws Exception {
        server.put("/ymmyapi/Fightgroups/GetMyPGroupList", "{\"success\":true,\"data\":[" + ORDER + "]}");
        MyPinTuanActivity my = AppRun.start(MyPinTuanActivity.class);
        AppRun.waitFor(() -> AppRun.texts(my).contains("PT1001"));
        // The pull layout of the first fragment, which is the state-1 tab.
        View pull = my.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.spl_myPinTuan);
        server.put("/ymmyapi/Fightgroups/GetMyPGroupList", "{\"success\":false,\"data\":[]}");
        pullUp(pull);
        // The failed pull must have asked for page 2. settle and the 2000 ms wait let any reset
        // after the failure finish before the next pull.
        AppRun.waitFor(() -> pages().endsWith(" 2"));
        AppRun.settle();
        AppRun.later(2000);
        server.put("/ymmyapi/Fightgroups/GetMyPGroupList", "{\"success\":true,\"data\":[" + ORDER.replace("PT1001", "PT1002") + "]}");
        pullUp(pull);
        AppRun.waitFor(() -> AppRun.texts(my).contains("PT1002"));
        // The retry asks for page 2 again rather than 3, giving "1 2 2".
        assertEquals("1 2 2", pages());
    }

    /** The pages asked for the first tab. */
    private String pages() {
        // Page numbers of state-1 requests, in the order they appear in the server's list.
        return server.requests().stream().filter(r -> "1".equals(r.param("state"))).map(r -> r.param("page")).collect(Collectors.joining(" "));
    }

    private static void pullUp(View layout) {
        // Every event shares one timestamp. x stays at 100 while y goes 400, 300, 0, so this is an
        // upward drag of 400 px ending in ACTION_UP, which should trigger loading the next page.
        long t = SystemClock.uptimeMillis();
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
        }
    }
}
