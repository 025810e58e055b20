/*
 * Robolectric tests of joining a group buy: from the home grid through the web list page and its
 * script bridge to the detail screen, then the order form that needs a therapist and, for shipped
 * items, an address, and finally the payment screen. They also cover load and submit failures and
 * paging of the store's list. setUp stores userid 7 and mdid 3, which the tests expect in the
 * request parameters and in the web page's URL. Each test registers its server responses before
 * the screen that needs them starts.
 */
package com.example.cloudcat.cloudcat.pintuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.PinTuanDetailActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.PinTuanListActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.PinTuanListH5Activity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.event.NormalEvent;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PinTuanTest {

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHomeGridOpensTheGroupBuyPageWhoseScriptOpensAGroupBuy() throws Exception {
        // The {0} in the pintuan template is expected to be filled with the stored mdid, 3.
        server.put("/ymmyapi/user/Gett_waddress", "{\"success\":true,\"data\":[{\"name\":\"pintuan\",\"val\":\"http://www.share.example/pt.html?mdid={0}\",\"able\":1}]}");
        server.put("/ymmyapi/Fightgroups/GetInfo", "{\"success\":true,\"data\":[{\"ids\":12,\"gname\":\"补水面膜\",\"price\":99,\"oldprice\":199,\"isexpress\":1,\"endcount\":3}]}");
        Main2Activity main = AppRun.start(Main2Activity.class);
        RecyclerView grid = main.findViewById(R.id.rv_homeList);
        AppRun.waitFor(() -> Ui.find(grid, "拼团") != null);
        Ui.tap(grid, "拼团");

        Activity h5 = AppRun.followNext();
        assertTrue(h5 instanceof PinTuanListH5Activity);
        // The page's view is a Tencent X5 WebView. Its getView() returns the platform WebView,
        // whose Robolectric shadow records the loaded URL and the registered JavaScript
        // interfaces.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.wv_ymFeed)).getView();
        // After the URL check, enterbgdetails is called directly on the object registered as
        // androidobj, as the page's script would call it, and it should open the detail screen for
        // id 12.
        AppRun.waitFor(() -> "http://www.share.example/pt.html?mdid=3".equals(shadowOf(web).getLastLoadedUrl()));
        ((PinTuanListH5Activity) shadowOf(web).getJavascriptInterface("androidobj")).enterbgdetails("12");

        Activity detail = AppRun.followNext();
        assertTrue(detail instanceof PinTuanDetailActivity);
        AppRun.waitFor(() -> AppRun.texts(detail).contains("补水面膜"));
        // The detail screen asks GetInfo for gid 12 on behalf of userid 7.
        ShopServer.Request info = server.requests().stream().filter(r -> r.path.endsWith("/GetInfo")).findFirst().get();
        assertEquals("12", info.param("gid"));
        assertEquals("7", info.param("userid"));
    }

    @Test
    public void joiningNeedsATherapistAndForAShippedItemAnAddressThenGoesToPayment() throws Exception {
        // The store name saved in preferences is expected on the order form.
        SPUtils.put(app, "storename", "南山店");
        server.put("/ymmyapi/Fightgroups/GetInfo", "{\"success\":true,\"data\":[{\"ids\":12,\"gname\":\"补水面膜\",\"price\":99,\"oldprice\":199,\"isexpress\":1,\"endcount\":3}]}");
        server.put("/ymmyapi/MeiLShi/GetMLSList", "{\"success\":true,\"data\":[{\"userid\":\"21\",\"uname\":\"王美疗\",\"usertypestr\":\"美疗师\"}]}");
        server.put("/ymmyapi/user/GetMyaddresslist", "{\"success\":true,\"data\":[{\"aid\":5,\"jd\":\"深圳南山\",\"xxdz\":\"科技园1号\",\"shr\":\"小云\"}]}");
        // AddPGroup's order number, price and invite code are what the payment intent must carry.
        server.put("/ymmyapi/Fightgroups/AddPGroup", "{\"success\":true,\"data\":[{\"orderno\":\"PT1001\",\"price\":99,\"invitecode\":\"AB12\"}]}");
        Activity detail = AppRun.start(PinTuanDetailActivity.class, new Intent(app, PinTuanDetailActivity.class).putExtra("ITEM_ID", 12));
        AppRun.waitFor(() -> AppRun.texts(detail).contains("补水面膜"));
        Ui.tap(detail, "立即拼团");
        Activity commit = AppRun.followNext();
        assertTrue(AppRun.texts(commit).contains("南山店"));

        Ui.tap(commit, "提交订单");
        // The therapist is checked before the address, so the first submit only complains about
        // the therapist.
        assertEquals("请选择美疗师", AppRun.toast());
        Ui.tap(commit, "美疗师");
        Activity mls = AppRun.followNext();
        AppRun.waitFor(() -> AppRun.texts(mls).contains("王美疗"));
        ListView rows = ((PullToRefreshListView) mls.findViewById(R.id.lv_mlsList)).getRefreshableView();
        // Item 1 of the list view is clicked to pick the therapist. The list screen must close and
        // the form must show the name.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        AppRun.settle();
        assertTrue(mls.isFinishing());
        assertTrue(AppRun.texts(commit).contains("王美疗"));

        Ui.tap(commit, "提交订单");
        assertEquals("请选择收货地址", AppRun.toast());
        Ui.tap(commit, "收货地址");
        Intent toAddresses = AppRun.nextStarted();
        // The address list is opened with TYPE_KEY 2, and picking an entry must close it.
        assertEquals(2, toAddresses.getIntExtra("TYPE_KEY", 0));
        Activity addresses = AppRun.follow(toAddresses);
        AppRun.waitFor(() -> AppRun.texts(addresses).contains("科技园1号"));
        Ui.tap(addresses, "科技园1号");
        AppRun.settle();
        assertTrue(addresses.isFinishing());
        // The form shows jd and xxdz joined, with no space between them.
        assertTrue(AppRun.texts(commit).contains("深圳南山科技园1号"));

        Ui.tap(commit, "提交订单");
        AppRun.waitFor(() -> commit.isFinishing());
        ShopServer.Request add = server.requests().stream().filter(r -> r.path.endsWith("/AddPGroup")).findFirst().get();
        // sl is 1, storeid is the stored mdid 3, mlsid is the picked therapist 21, and invitecode
        // is empty when joining without a code, which is why the expected string ends in a space.
        assertEquals("12 7 1 5 3 21 ", Ui.params(add, "gpid", "userid", "sl", "addressid", "storeid", "mlsid", "invitecode"));
        Intent pay = AppRun.nextStarted();
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // Payment gets type pintuan here, where the my-orders detail used pintuan_my.
        assertEquals("PT1001 99.0 pintuan AB12 100", pay.getStringExtra("orderno") + " " + pay.getDoubleExtra("price", 0) + " "
                + pay.getStringExtra("type") + " " + pay.getStringExtra("invitecode") + " " + pay.getIntExtra("TYPE_KEY", 0));
    }

    @Test
    public void aGroupBuyThatDoesNotLoadCannotBeJoined() throws Exception {
        server.put("/ymmyapi/Fightgroups/GetInfo", "{\"success\":false,\"data\":[]}");
        Activity detail = AppRun.start(PinTuanDetailActivity.class, new Intent(app, PinTuanDetailActivity.class).putExtra("ITEM_ID", 12));
        // The failed load is reported on opening. Resetting the toasts makes the next assertion
        // prove that tapping join reports it again and starts nothing.
        AppRun.waitFor(() -> "拼团信息获取失败，请重试".equals(AppRun.toast()));
        ShadowToast.reset();
        Ui.tap(detail, "立即拼团");
        assertEquals("拼团信息获取失败，请重试", AppRun.toast());
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void anItemThatIsNotShippedNeedsNoAddressAndAFailedOrderIsReported() throws Exception {
        server.put("/ymmyapi/Fightgroups/GetInfo", "{\"success\":true,\"data\":[{\"ids\":12,\"gname\":\"到店护理\",\"price\":59,\"isexpress\":0}]}");
        Activity detail = AppRun.start(PinTuanDetailActivity.class, new Intent(app, PinTuanDetailActivity.class).putExtra("ITEM_ID", 12));
        AppRun.waitFor(() -> AppRun.texts(detail).contains("到店护理"));
        Ui.tap(detail, "立即拼团");
        Activity commit = AppRun.followNext();
        // isexpress 0 means the form has no address row, and the request below sends addressid 0.
        assertFalse(AppRun.texts(commit).contains("收货地址"));
        // Posting a NormalEvent with type 0 selects the therapist directly on the bus, without
        // going through the list screen.
        NormalEvent therapist = new NormalEvent();
        therapist.setId("21");
        therapist.setName("王美疗");
        therapist.setType(0);
        EventBus.getDefault().post(therapist);

        Ui.tap(commit, "提交订单");
        // With no AddPGroup response registered, the test expects the network-error toast, and the
        // form stays open.
        AppRun.waitFor(() -> "网络访问错误，请检查网络设置".equals(AppRun.toast()));
        assertFalse(commit.isFinishing());
        ShopServer.Request add = server.requests().stream().filter(r -> r.path.endsWith("/AddPGroup")).findFirst().get();
        assertEquals("0 21", Ui.params(add, "addressid", "mlsid"));
        // An explicit refusal shows a different toast and still keeps the form open.
        server.put("/ymmyapi/Fightgroups/AddPGroup", "{\"success\":false}");
        Ui.tap(commit, "提交订单");
        AppRun.waitFor(() -> "提交订单失败，请重试".equals(AppRun.toast()));
        assertFalse(commit.isFinishing());
    }

    @Test
    public void theStoreListPagesOnAsksAgainForAPageThatFailedAndOpensAGroupBuy() throws Exception {
        server.put("/ymmyapi/Fightgroups/GetPGroupList", "{\"success\":true,\"data\":[{\"ids\":12,\"gname\":\"补水面膜\",\"price\":99}]}");
        Activity list = AppRun.start(PinTuanListActivity.class);
        AppRun.waitFor(() -> AppRun.texts(list).contains("补水面膜"));
        ShopServer.Request first = server.requests().get(0);
        // The store list asks for mdid 3, page 1 and limit 20.
        assertEquals("3 1 20", Ui.params(first, "mdid", "page", "limit"));
        RecyclerView rows = list.findViewById(R.id.rv_pinTuanList);

        server.put("/ymmyapi/Fightgroups/GetPGroupList", "{\"success\":false,\"data\":[]}");
        // Idle scrolling asks for page 2, which fails. settle lets the failure be handled before
        // the retry.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppRun.waitFor(() -> server.requests().size() == 2);
        AppRun.settle();
        server.put("/ymmyapi/Fightgroups/GetPGroupList", "{\"success\":true,\"data\":[{\"ids\":13,\"gname\":\"美白精华\",\"price\":79}]}");
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppRun.waitFor(() -> AppRun.texts(list).contains("美白精华"));
        // The retry requests page 2 again, and its row is appended after the first page's row
        // instead of replacing it.
        assertEquals("2 2", server.requests().get(1).param("page") + " " + server.requests().get(2).param("page"));
        assertTrue(AppRun.texts(list).contains("补水面膜"));

        Ui.tap(list, "美白精华");
        // Tapping a row opens the detail with that row's ids as ITEM_ID.
        assertEquals(13, AppRun.nextStarted().getIntExtra("ITEM_ID", 0));
    }
}
