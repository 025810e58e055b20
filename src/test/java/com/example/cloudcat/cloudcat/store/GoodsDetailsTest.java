/*
 * Tests the product page: how it shows a product and its first reviews, toggles the favourite,
 * adds to the cart, buys outright or exchanges for gold, and what stays unchanged when the server
 * refuses. setUp logs in user 7 at store 3. product stubs the detail reply with a chosen review
 * list, and open starts the page with the extras the store tab passes, waiting until the name
 * shows. Each test reads the recorded requests, toasts, dialogs and started intents to see what
 * the page sent and where it went next.
 */
package com.example.cloudcat.cloudcat.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.EvaluateDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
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

import java.util.List;
import java.util.stream.Collectors;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

    /**
     * Three reviews let the page's short list, which shows two, be told apart from the full review
     * screen by the third one.
     */
    private static final String REVIEWS = "[{\"uname\":\"小美\",\"pcontent\":\"好用\",\"zhpf\":5},"
            + "{\"uname\":\"小丽\",\"pcontent\":\"很香\",\"zhpf\":4},{\"uname\":\"小雪\",\"pcontent\":\"一般\",\"zhpf\":3}]";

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

    private List<ShopServer.Request> sent(String path) {
        // Uses contains rather than endsWith because the favourite calls put the user, the product
        // and a trailing segment into the path, as in /AddSCMySp/7/9/0.
        return server.requests().stream().filter(r -> r.path.contains(path)).collect(Collectors.toList());
    }

    private void product(String reviews) throws Exception {
        // sppjcount 3 becomes the review count heading. price 88.0 and gglx "50ml" come back in
        // the buy intent, and pimages comes back as its image.
        server.put("/ymmyapi/Packgae/GetPeoductDetailInfo", "{\"success\":true,\"data\":[{\"product\":{\"pname\":\"玫瑰精油\","
                + "\"pimages\":\"http://www.images.example/9.jpg\",\"pdis\":\"深层补水\",\"pdetails\":\"<p>50ml</p>\",\"price\":88.0,"
                + "\"oldprice\":120.0,\"gglx\":\"50ml\",\"tjjb\":\"20\",\"issc\":0},\"sppjcount\":3,\"evaluationList\":" + reviews + "}]}");
    }

    /** Opened as the store tab opens it. */
    private GoodsDetailsActivity open(String promark) throws Exception {
        // promark "0" opens the ordinary page with a cart button, and "1" opens the gold-exchange
        // page. IS_EXPRESS_KEY is passed on unchanged into the buy intent.
        Intent intent = new Intent(app, GoodsDetailsActivity.class).putExtra("pid", 9).putExtra("promark", promark)
                .putExtra("jbdk", "20").putExtra("IS_EXPRESS_KEY", 1).putExtra("IS_BUY_MISS", 0).putExtra("CAN_BUY", 1);
        GoodsDetailsActivity details = AppRun.start(GoodsDetailsActivity.class, intent);
        AppRun.waitFor(() -> AppRun.texts(details).contains("玫瑰精油"));
        return details;
    }

    @Test
    public void showsAProductFavouritesItAndPutsItInTheCart() throws Exception {
        product(REVIEWS);
        server.put("/ymmyapi/Packgae/AddSCMySp", "{\"success\":true}");
        server.put("/ymmyapi/Packgae/CancelSCMySP", "{\"success\":true}");
        server.put("/ymmyapi/user/AddGouwuche", "{\"success\":true,\"msg\":\"\"}");
        // Main2Activity is started first so that confirming the cart dialog can leave this page
        // and land on main's cart tab.
        Main2Activity main = AppRun.start(Main2Activity.class);
        GoodsDetailsActivity details = open("0");
        String texts = AppRun.texts(details);
        assertTrue(texts, texts.contains("玫瑰精油 | 深层补水 | ￥88.0 | ￥120.0 | 商品评价(3)"));
        assertTrue(texts.contains("小美 | 好用 | 小丽 | 很香"));
        // Only the first two reviews appear on the page itself.
        assertFalse(texts.contains("小雪"));
        assertEquals("9", sent("/GetPeoductDetailInfo").get(0).param("pid"));

        // The first tap favourites and the second cancels. Each waits for its toast, so the state
        // has flipped before the next tap.
        Touch.tap(details.findViewById(R.id.GoodDetails_MyCollect));
        AppRun.waitFor(() -> "收藏成功".equals(AppRun.toast()));
        Touch.tap(details.findViewById(R.id.GoodDetails_MyCollect));
        AppRun.waitFor(() -> "取消成功".equals(AppRun.toast()));
        // The path segments are userid 7, product 9 and 0; a package uses 2 in that last place, as
        // PackageTest shows.
        assertEquals("/ymmyapi/Packgae/AddSCMySp/7/9/0", sent("/AddSCMySp").get(0).path);
        assertEquals("/ymmyapi/Packgae/CancelSCMySP/7/9/0", sent("/CancelSCMySP").get(0).path);

        Touch.tap(details.findViewById(R.id.GoodsDetails_Cart));
        // The cart request body is JSON holding the product, a count of 1 and the user, and
        // success is shown as a dialog rather than a toast.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JSONObject body = new JSONObject(sent("/AddGouwuche").get(0).body);
        assertEquals(9, body.getInt("spid"));
        assertEquals(1, body.getInt("counts"));
        assertEquals("7", body.getString("userid"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("进入购物车查看", ((TextView) dialog.findViewById(R.id.cart_delete_content)).getText().toString());
        // Confirming finishes this page and checks main's cart tab, while main itself stays alive.
        Touch.tap(dialog.findViewById(R.id.cart_delete_confirm));
        AppRun.settle();
        assertTrue(details.isFinishing());
        assertFalse(main.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.fragment_cart)).isChecked());
    }

    @Test
    public void readsAllReviewsOrSaysThereAreNone() throws Exception {
        product(REVIEWS);
        GoodsDetailsActivity details = open("0");
        Touch.tap(details.findViewById(R.id.NeckMassage_TVButton));
        // The all-reviews screen receives only the pid and loads the reviews itself.
        Intent intent = AppRun.nextStarted();
        assertEquals(9, intent.getIntExtra("pid", 0));
        Activity all = AppRun.follow(intent);
        assertTrue(all instanceof EvaluateDetailsActivity);
        AppRun.waitFor(() -> AppRun.texts(all).contains("小雪 | 一般"));

        // After re-stubbing with no reviews, replaying the same intent gives a toast instead of a
        // list, and a page opened now hides the link to more reviews.
        product("[]");
        AppRun.follow(intent);
        AppRun.waitFor(() -> "暂无评价".equals(AppRun.toast()));
        assertFalse(AppRun.texts(open("0")).contains("查看更多评论"));
    }

    @Test
    public void buysNowAndNothingChangesWhenTheServerRefusesCartOrFavourite() throws Exception {
        product(REVIEWS);
        server.put("/ymmyapi/user/AddGouwuche", "{\"success\":false,\"msg\":\"库存不足\"}");
        server.put("/ymmyapi/Packgae/AddSCMySp", "{\"success\":false}");
        GoodsDetailsActivity details = open("0");
        Touch.tap(details.findViewById(R.id.GoodsDetails_Cart));
        // The server's refusal msg is toasted.
        AppRun.waitFor(() -> "库存不足".equals(AppRun.toast()));
        Touch.tap(details.findViewById(R.id.GoodDetails_MyCollect));
        // A failed favourite leaves the state unset, so the second tap adds again instead of
        // cancelling. settle lets the first reply finish before that tap.
        AppRun.waitFor(() -> sent("/AddSCMySp").size() == 1);
        AppRun.settle();
        Touch.tap(details.findViewById(R.id.GoodDetails_MyCollect));
        AppRun.waitFor(() -> sent("/AddSCMySp").size() == 2);
        assertTrue(sent("/CancelSCMySP").isEmpty());

        // Buy now starts the order screen without any server call. Its intent carries flag 1, the
        // product fields from the detail reply and a quantity spsl of "1".
        Touch.tap(details.findViewById(R.id.GoodsDetails_Buy));
        Intent buy = AppRun.nextStarted();
        assertEquals(ConfirmAnOrderNewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(9, buy.getIntExtra("pid", 0));
        assertEquals(1, buy.getIntExtra("flag", 0));
        assertEquals(88.0, buy.getDoubleExtra("price", 0), 0);
        assertEquals("50ml", buy.getStringExtra("spgg"));
        assertEquals("1", buy.getStringExtra("spsl"));
        assertEquals("http://www.images.example/9.jpg", buy.getStringExtra("image"));
        assertEquals(1, buy.getIntExtra("IS_EXPRESS_KEY", 0));
    }

    @Test
    public void exchangesForGoldWhenAllowedElseTellsWhy() throws Exception {
        product(REVIEWS);
        server.put("/ymmyapi/Packgae/GetIsgoumai", "{\"success\":true}");
        GoodsDetailsActivity details = open("1");
        // On the gold page the cart button is hidden, and eligibility is requested at once with
        // userid, pid and _jinbi "20".
        assertFalse(AppRun.texts(details).contains("加入购物车"));
        ShopServer.Request allowed = sent("/GetIsgoumai").get(0);
        assertEquals("7", allowed.param("userid"));
        assertEquals("9", allowed.param("pid"));
        assertEquals("20", allowed.param("_jinbi"));
        AppRun.waitFor(() -> details.findViewById(R.id.GoodsDetails_GlieDikou).isShown());
        // The exchange button is tapped only once it is shown. When eligibility is allowed, the
        // tap goes straight to the order screen with flag 3 and the product's name and price.
        Touch.tap(details.findViewById(R.id.GoodsDetails_GlieDikou));
        Intent exchange = AppRun.nextStarted();
        assertEquals(ConfirmAnOrderNewActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals(3, exchange.getIntExtra("flag", 0));
        assertEquals("20", exchange.getStringExtra("tjjb"));
        assertEquals("玫瑰精油", exchange.getStringExtra("name"));
        assertEquals(88.0, exchange.getDoubleExtra("price", 0), 0);

        // When eligibility is refused, the page asks for the gold balance on each tap. A balance
        // of 50 and an empty data list both give the shortage toast, 500 gives the no-repeat
        // toast, and none of them starts a screen.
        server.put("/ymmyapi/Packgae/GetIsgoumai", "{\"success\":false}");
        server.put("/ymmyapi/user/GetMyjinbi", "{\"success\":true,\"data\":[{\"totalprice\":50}]}");
        GoodsDetailsActivity poor = open("1");
        AppRun.waitFor(() -> poor.findViewById(R.id.GoodsDetails_GlieDikou).isShown());
        Touch.tap(poor.findViewById(R.id.GoodsDetails_GlieDikou));
        AppRun.waitFor(() -> "金币不足".equals(AppRun.toast()));
        assertEquals("7", sent("/GetMyjinbi").get(0).param("userid"));

        server.put("/ymmyapi/user/GetMyjinbi", "{\"success\":true,\"data\":[{\"totalprice\":500}]}");
        Touch.tap(poor.findViewById(R.id.GoodsDetails_GlieDikou));
        AppRun.waitFor(() -> "不可重复购买优惠商品".equals(AppRun.toast()));
        assertEquals(null, AppRun.nextStarted());

        server.put("/ymmyapi/user/GetMyjinbi", "{\"success\":true,\"data\":[]}");
        Touch.tap(poor.findViewById(R.id.GoodsDetails_GlieDikou));
        AppRun.waitFor(() -> "金币不足".equals(AppRun.toast()));
    }
}
