/*
 * Follows the flash sale from the home tab's grid through the sale detail, the order screen and
 * the therapist picker on to payment, and checks the refusals along the way. setUp logs in user 7
 * at store 3 with a phone value and stubs the therapist list. Each test stubs the sale endpoints
 * before tapping, because the screens make their requests as they open. Assertions read the
 * recorded requests, visible texts, toasts and the next started intent.
 */
package com.example.cloudcat.cloudcat.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.PinTuanChooseMlsActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.daojimoney.activity.DaoJiQgCommitOrderActivity;
import com.example.cloudcat.cloudcat.ui.daojimoney.activity.DaoJiQiangGouDetailActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import shopserver.ShopServer;

/** On a phone tall enough to show who has grabbed the sale. */
@Config(qualifiers = "h640dp")
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
        SPUtils.put(app, "storename", "南山店");
        // The order screen shows this stored phone value as it stands.
        SPUtils.put(app, "phone_plain", "13800000000");
        server.put("/ymmyapi/MeiLShi/GetMLSList", PackageTest.MLS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<ShopServer.Request> sent(String path) {
        return server.requests().stream().filter(r -> r.path.endsWith(path)).collect(Collectors.toList());
    }

    /** Taps the flash-sale entry of the home tab's grid. */
    private void tapHomeEntry() throws Exception {
        Main2Activity main = StoreTabTest.mainScreen().get();
        // The flash-sale entry sits at position 4 of the home grid, as the first test confirms by
        // the screen that opens.
        Touch.tap(((RecyclerView) main.findViewById(R.id.rv_homeList)).findViewHolderForAdapterPosition(4).itemView);
    }

    @Test
    public void grabsTheFlashSaleWithATherapistAndGoesOnToPayment() throws Exception {
        server.put("/ymmyapi/Packgae/GetDownMoney", "{\"success\":true,\"data\":{\"ids\":8,\"pname\":\"水光针体验\",\"pimg\":\"\",\"price\":\"9.9\"}}");
        server.put("/ymmyapi/Packgae/GetDeMonyPepList", "{\"success\":true,\"data\":[{\"uname\":\"小美\",\"addtime\":\"2018-05-01\"}]}");
        server.put("/ymmyapi/Packgae/AddDownOrder", "{\"success\":true,\"data\":{\"orderno\":\"DJ001\",\"price\":\"9.9\",\"otype\":5}}");
        tapHomeEntry();
        Activity detail = AppRun.followNext();
        assertTrue(detail instanceof DaoJiQiangGouDetailActivity);
        // The detail fetch is sent as the screen starts, so userid and storeid can be checked
        // before any wait.
        assertEquals("7", sent("/GetDownMoney").get(0).param("userid"));
        assertEquals("3", sent("/GetDownMoney").get(0).param("storeid"));
        AppRun.waitFor(() -> AppRun.texts(detail).contains("水光针体验 | ￥ 9.9 | 抢购记录 | 小美    2018-05-01"));
        // The buyers list is requested with ids 8 from GetDownMoney's reply, so it can only follow
        // that reply.
        assertEquals("8", sent("/GetDeMonyPepList").get(0).param("ids"));

        Touch.tap(detail.findViewById(R.id.tv_djBuy));
        Activity commit = AppRun.followNext();
        assertTrue(commit instanceof DaoJiQgCommitOrderActivity);
        // Until a therapist is picked, the screen shows the placeholder together with the full 9.9
        // price, and committing only raises a toast.
        assertTrue(AppRun.texts(commit).contains("南山店 | 美疗师： | 请选择美疗师 | 13800000000 | 实付： | ￥ 9.9"));
        Touch.tap(commit.findViewById(R.id.tv_commit));
        assertEquals("请选择美疗师", AppRun.toast());

        Touch.tap(commit.findViewById(R.id.rl_chooseMls));
        Activity picker = AppRun.followNext();
        assertTrue(picker instanceof PinTuanChooseMlsActivity);
        AppRun.waitFor(() -> AppRun.texts(picker).contains("王老师"));
        ListView list = picker.findViewById(android.R.id.list);
        // This picker is a plain ListView. Clicking position 1 selects the one therapist, after
        // which the picker closes and settle lets the name reach the order screen.
        shadowOf(list).performItemClick(1);
        assertTrue(picker.isFinishing());
        AppRun.settle();
        assertTrue(AppRun.texts(commit).contains("王老师"));

        Touch.tap(commit.findViewById(R.id.tv_commit));
        AppRun.waitFor(commit::isFinishing);
        ShopServer.Request order = sent("/AddDownOrder").get(0);
        assertEquals("7", order.param("userid"));
        assertEquals("3", order.param("storeid"));
        assertEquals("31", order.param("mlsid"));
        assertEquals("8", order.param("ids"));
        // One unit is ordered, and the ids 8 is the sale loaded on the detail screen.
        assertEquals("1", order.param("pcount"));
        Intent pay = AppRun.nextStarted();
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("DJ001", pay.getStringExtra("orderno"));
        assertEquals(9.9, pay.getDoubleExtra("price", 0), 0);
        // Type "5" matches the otype 5 in AddDownOrder's reply, and the price matches the reply's
        // 9.9.
        assertEquals("5", pay.getStringExtra("type"));
    }

    @Test
    public void aSaleTheServerRefusesStaysOnTheHomeTabAndARefusedOrderIsShown() throws Exception {
        server.put("/ymmyapi/Packgae/GetDownMoney", "{\"success\":false,\"msg\":\"今日已抢完\"}");
        tapHomeEntry();
        // A refused sale toasts the server's msg and opens nothing.
        AppRun.waitFor(() -> "今日已抢完".equals(AppRun.toast()));
        assertEquals(null, AppRun.nextStarted());

        Intent intent = new Intent(app, DaoJiQgCommitOrderActivity.class).putExtra("PRICE_KEY", "9.9");
        // putExtra changes and returns the same intent, so noItem gets a copy made before ITEM_ID
        // is added and is the only screen without an item id.
        DaoJiQgCommitOrderActivity noItem = AppRun.start(DaoJiQgCommitOrderActivity.class, new Intent(intent));
        DaoJiQgCommitOrderActivity commit = AppRun.start(DaoJiQgCommitOrderActivity.class, intent.putExtra("ITEM_ID", 8));
        Touch.tap(commit.findViewById(R.id.rl_chooseMls));
        Activity picker = AppRun.followNext();
        AppRun.waitFor(() -> AppRun.texts(picker).contains("王老师"));
        shadowOf((ListView) picker.findViewById(android.R.id.list)).performItemClick(1);
        AppRun.settle();
        // The missing item id is reported on noItem even though no therapist was picked there.
        Touch.tap(noItem.findViewById(R.id.tv_commit));
        assertEquals("商品参数异常，请重新抢购", AppRun.toast());

        server.put("/ymmyapi/Packgae/AddDownOrder", "{\"success\":false,\"msg\":\"名额已满\"}");
        // The refusal is toasted, and the order screen stays open.
        Touch.tap(commit.findViewById(R.id.tv_commit));
        AppRun.waitFor(() -> "名额已满".equals(AppRun.toast()));
        assertFalse(commit.isFinishing());
    }
}
