/*
 * Robolectric tests that drive the main screen's home tab against a local ShopServer stub,
 * checking both the requests the app sends and what it shows or starts in reply. Each test gets a
 * fresh server from setUp, preloaded with a hidden home popup and an unread count of 4, and may
 * log in through Home.login before opening the tab. A stub set with server.put changes only the
 * requests made after it. That is why some tests change an endpoint's reply after the tab has
 * loaded and then click to make the app fetch it again. Started activities are taken one at a time
 * with AppRun.nextStarted or followed with AppRun.followNext, so each assertion sees only the
 * intent its own click produced.
 */
package com.example.cloudcat.cloudcat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.HomeBannerDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MineAccountActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.Fragment.modifyhome.HomeNewFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.home_act_c_type4.HomeActType4Activity;
import com.example.cloudcat.cloudcat.ui.html5.HtmlActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private static final String API = Home.API;
    /**
     * A new server is started before each test and stopped after it, so recorded requests and
     * stubs never carry over between tests.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // The default reply hides the server's popup, so tests that do not concern it see no
        // popup; tests about the popup override this before opening the tab.
        server.put(API + "Packgae/HomePopup", "{\"success\":true,\"data\":{\"isshow\":false}}");
        // A nonzero unread count; the first test expects it to put the badge on grid entry 6.
        server.put(API + "user/GetRedDotCount", "{\"success\":true,\"data\":4}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the last recorded request whose path ends with the suffix, or null if none has been
     * made yet.
     */
    private ShopServer.Request request(String path) {
        return Home.request(server, path);
    }

    /**
     * Robolectric records every PopupWindow the app shows; tests compare instances to tell when
     * one popup has been replaced by another.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Reads the URL last loaded into the page's web_view through Robolectric's WebView shadow;
     * this works only for pages built on the platform WebView.
     */
    private static String loaded(Activity page) {
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // to draw the unread badge
    public void theHomePageShowsBannerUnreadCountArticlesAndCity() throws Exception {
        Home.login();
        // The article list for the category shown after the healthy tab is tapped; it has to be
        // stubbed before the tab opens, because the switch fetches it.
        server.put(API + "MeiLShi/GetYmmxList/5", "{\"success\":true,\"data\":[{\"mid\":21,\"mtitle\":\"肩颈放松\",\"mtime\":\"2026-12-01T09:00:00\",\"myueducishu\":3}]}");
        Main2Activity main = Home.tab();
        // Both the banner and the ad-slot requests carry user id 7, which Home.login stored.
        assertEquals("7", request("GetStoreBanner").param("userid"));
        assertEquals("7", request("Guangaowei").param("userid"));
        // The ad image is fetched from the stub server too; its path is matched exactly rather
        // than by suffix.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/Upload/ad.jpg")));
        assertEquals("0", request("GetRedDotCount").param("type"));
        // Grid entries are looked up by child index of rv_homeList, so positions 6 and 5 refer to
        // the laid-out children. With a count of 4 only entry 6 shows the badge.
        assertTrue(Home.badged(Home.entry(main, 6)));
        assertFalse(Home.badged(Home.entry(main, 5)));
        assertTrue(AppRun.texts(main).contains("睡前护肤小贴士 | 发表时间:2026-11-16 | 阅读数:64"));

        main.findViewById(R.id.tv_homeHealthy).performClick();
        AppRun.waitFor(() -> AppRun.texts(main).contains("肩颈放松"));
        assertFalse(AppRun.texts(main).contains("秋冬补水三步走"));
        // Clearing the requests makes the wait below pass only on requests sent by the
        // pull-to-refresh, not on those from the first load.
        server.clearRequests();
        // A 400 px downward drag on the refresh layout makes the app fetch the banner again and
        // the current category's first page, whose path ends in 5/1/20.
        Home.swipe(main.findViewById(R.id.refreshLayout), 400);
        AppRun.waitFor(() -> request("GetStoreBanner") != null && request("GetYmmxList/5/1/20") != null);

        // The fix is handed straight to the fragment's location callback, so no location service
        // is involved; only the city is set, and the header is expected to show it.
        AMapLocation fix = new AMapLocation("lbs");
        fix.setCity("深圳市");
        ((HomeNewFragment) main.getSupportFragmentManager().getFragments().get(0)).onLocationChanged(fix);
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.HomeFragment_Location)).getText().toString());

        // The banner's first child holds the pages, and tapping page 0 opens the first banner from
        // the default stub.
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.HomeFragment_Banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent banner = AppRun.nextStarted();
        assertEquals(HomeBannerDetailsActivity.class.getName(), banner.getComponent().getClassName());
        Activity details = AppRun.follow(banner);
        android.webkit.WebView page = details.findViewById(R.id.HomeBannerDetails_WebView);
        // The details screen shows the banner's HTML through loadDataWithBaseURL, not by loading a
        // URL.
        assertEquals("<p>新店开业，护理八折</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        // The click report is sent in the background after the details screen opens, so it is
        // awaited before its parameters are checked.
        AppRun.waitFor(() -> request("BannerClick") != null);
        assertEquals("1", request("BannerClick").param("ids"));
        assertEquals("7", request("BannerClick").param("userid"));
    }

    /**
     * No Home.login here, so the app runs as a logged-out user.
     */
    @Test
    public void loggedOutTheHomePageAsksToLogInForItsEntries() throws Exception {
        Main2Activity main = Home.tab();
        // When logged out, the banner request carries the user id 3197 instead of 7.
        assertEquals("3197", request("GetStoreBanner").param("userid"));
        // The unread count is never asked for while logged out, so no badge can appear.
        assertNull(request("GetRedDotCount"));
        // Each of these three entries shows the login prompt. Confirming it starts LoginActivity,
        // and nextStarted takes that intent off the queue so the next iteration checks its own.
        for (View entry : new View[]{Home.entry(main, 6), main.findViewById(R.id.HomeFragment_SignIn), main.findViewById(R.id.HomeFragment_Center_img)}) {
            entry.performClick();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("请先进行登录", ((TextView) prompt.findViewById(R.id.cart_delete_content)).getText().toString());
            prompt.findViewById(R.id.cart_delete_confirm).performClick();
            assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void theAdSlotOpensWhatItsTypeNames() throws Exception {
        Home.login();
        Main2Activity main = Home.tab();
        // The tab has already loaded with the default ad reply. Each click on img_520 fetches
        // Guangaowei again, and its ptype chooses the target: 4 opens the picture list, 3 opens
        // the h5url page, a failure toasts its msg, and 8 switches to the store tab.
        server.put(API + "Packgae/Guangaowei", "{\"success\":true,\"data\":{\"ptype\":4}}");
        server.put(API + "Packgae/GuangaoweiDetailsList", "{\"success\":true,\"data\":[{\"img\":\"http://www.shop-host.example:8080/Upload/p1.jpg\"},"
                + "{\"img\":\"http://www.shop-host.example:8080/Upload/p2.jpg\"}]}");
        main.findViewById(R.id.img_520).performClick();
        Activity act = AppRun.followNext();
        assertTrue(act instanceof HomeActType4Activity);
        // One child is expected per img entry in the details list, so the two stubbed pictures
        // give 2.
        AppRun.waitFor(() -> ((ViewGroup) act.findViewById(R.id.ll_actType4)).getChildCount() == 2);
        assertEquals("7", request("GuangaoweiDetailsList").param("userid"));

        server.put(API + "Packgae/Guangaowei", "{\"success\":true,\"data\":{\"ptype\":3,\"h5url\":\"http://app.example/act.html\"}}");
        main.findViewById(R.id.img_520).performClick();
        Activity html = AppRun.followNext();
        assertTrue(html instanceof HtmlActivity);
        assertEquals("http://app.example/act.html", loaded(html));

        server.put(API + "Packgae/Guangaowei", "{\"success\":false,\"msg\":\"活动已结束\"}");
        main.findViewById(R.id.img_520).performClick();
        AppRun.waitFor(() -> "活动已结束".equals(AppRun.toast()));

        server.put(API + "Packgae/Guangaowei", "{\"success\":true,\"data\":{\"ptype\":8}}");
        main.findViewById(R.id.img_520).performClick();
        AppRun.waitFor(() -> ((RadioButton) main.findViewById(R.id.fragment_store)).isChecked());
    }

    @Test
    public void afterTheServersPopupTheNewUserClaimsTheRedPacket() throws Exception {
        Home.login();
        // Home.login marks the red packet as claimed, so it is reset to "0" to play a new user.
        SPUtils.put(RuntimeEnvironment.getApplication(), "islhb", "0");
        server.put(API + "Packgae/HomePopup", "{\"success\":true,\"data\":{\"isshow\":true,\"img\":\"http://www.shop-host.example:8080/Upload/pop.jpg\"}}");
        server.put(API + "user/updateLHB", "{\"success\":true}");
        Home.tab();
        PopupWindow serverPopup = popup();
        assertTrue(serverPopup.isShowing());
        assertEquals("7", request("HomePopup").param("userid"));
        // Closing the server's popup brings up the red-packet popup. The wait compares instances,
        // because the latest popup stays non-null the whole time.
        serverPopup.getContentView().findViewById(R.id.ssTaskDelete).performClick();
        AppRun.waitFor(() -> popup() != serverPopup);
        View packet = popup().getContentView();
        // Tapping the packet sends updateLHB and then stores "1", which stops it from being
        // offered again.
        packet.findViewById(R.id.RedPacket_ImageView).performClick();
        AppRun.waitFor(() -> "1".equals(SPUtils.get(RuntimeEnvironment.getApplication(), "islhb", "")));
        assertEquals("7", request("updateLHB").param("userid"));
        // Moves the clock on by 1500 ms; the examine button is expected to be visible only after
        // that.
        AppRun.later(1500);
        assertTrue(packet.findViewById(R.id.RedPacket_Examine).isShown());
        // The examine button opens the account screen and dismisses the packet popup.
        packet.findViewById(R.id.RedPacket_Examine).performClick();
        assertEquals(MineAccountActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertFalse(popup().isShowing());
    }

    @Test
    public void theRedPacketWaitsForTheServersPopupAndStaysAwayOnceIgnored() throws Exception {
        Home.login();
        SPUtils.put(RuntimeEnvironment.getApplication(), "islhb", "0");
        // The activity is built through a controller instead of Home.tab, so the test can pause
        // and resume it later.
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        AppRun.waitFor(() -> request("HomePopup") != null);
        AppRun.settle();
        // With the default hidden reply, no popup is shown at all, so the red packet waits for the
        // server's popup.
        assertNull(popup());

        server.put(API + "Packgae/HomePopup", "{\"success\":true,\"data\":{\"isshow\":true,\"img\":\"\"}}");
        // The test relies on the resumed activity asking for HomePopup again and seeing the new
        // reply.
        controller.pause().resume();
        AppRun.waitFor(() -> popup() != null);
        PopupWindow serverPopup = popup();
        serverPopup.getContentView().findViewById(R.id.ssTaskDelete).performClick();
        AppRun.waitFor(() -> popup() != serverPopup);
        PopupWindow packet = popup();
        // Tapping the popup's content outside the packet image dismisses it without claiming.
        packet.getContentView().performClick();
        assertFalse(packet.isShowing());
        controller.pause().resume();
        AppRun.settle();
        // After another resume the latest popup is still the dismissed one, so no new packet was
        // offered, and updateLHB was never sent.
        assertSame(packet, popup());
        assertNull(request("updateLHB"));
    }

    @Test
    public void theGridOpensTheSkinTestAndTheFeedGameOnTheServersAddresses() throws Exception {
        Home.login();
        // Addresses are looked up by name. able 1 enables an entry, and the app adds userid=7 to
        // val, as the URLs asserted below show.
        server.put(API + "user/Gett_waddress", "{\"success\":true,\"data\":[{\"name\":\"skin_address\",\"val\":\"http://app.example/skin?\",\"able\":1},"
                + "{\"name\":\"feedcat\",\"val\":\"http://app.example/feed?\",\"able\":1}]}");
        Main2Activity main = Home.tab();
        Home.entry(main, 7).performClick();
        Activity skin = AppRun.followNext();
        assertTrue(AppRun.texts(skin).contains("皮肤测试"));
        assertEquals("http://app.example/skin?userid=7", loaded(skin));

        // The feed game loads into the com.tencent.smtt.sdk WebView, whose own getUrl is read
        // instead of the Robolectric shadow.
        Home.entry(main, 3).performClick();
        Activity feed = AppRun.followNext();
        assertTrue(AppRun.texts(feed).contains("云猫养成"));
        assertEquals("http://app.example/feed?userid=7", ((WebView) feed.findViewById(R.id.wv_ymFeed)).getUrl());

        // With able 0 for the skin test, tapping its entry only toasts, and no activity is
        // started.
        server.put(API + "user/Gett_waddress", "{\"success\":true,\"data\":[{\"name\":\"skin_address\",\"val\":\"http://app.example/skin?\",\"able\":0}]}");
        Home.entry(main, 7).performClick();
        AppRun.waitFor(() -> "维护中，敬请期待".equals(AppRun.toast()));
        assertNull(AppRun.nextStarted());
    }
}
