/*
 * Tests for the notification centre reached from home grid entry 6: the category list from
 * GetShouyetongzhi, each category's messages from Gettzliebiaolist, and what tapping a message
 * opens for each ntype. Every test logs in first, so requests are expected to carry user id 7. The
 * JSON builders below set the unread state, ids and page addresses that the assertions then trace
 * through the screens. A reply that must be seen after reading a message is stubbed before the
 * tap, because the app fetches it again only then.
 */
package com.example.cloudcat.cloudcat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SalesPromotionDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.redpacket.HongBaoYuLanActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.notify.NotifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // Logged in before every test, so the centre and message requests carry user id 7 and
        // store 3.
        Home.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Four categories with ntype 1, 23, 13 and 21. Only the first one's state varies: 1 shows its
     * red dot and 0 hides it.
     */
    private String categories(int unread) {
        return "{\"success\":true,\"data\":[{\"ntype\":1,\"title\":\"云猫消息\",\"fbtime\":\"2026-12-01\",\"fbcontent\":\"<b>周年庆</b>\",\"state\":" + unread + "},"
                + "{\"ntype\":23,\"title\":\"促销活动\",\"fbtime\":\"2026-12-02\",\"fbcontent\":\"满减\",\"state\":0},"
                + "{\"ntype\":13,\"title\":\"新用户红包\",\"fbtime\":\"2026-12-03\",\"fbcontent\":\"红包\",\"nimages\":\"http://app.example/hb.html\",\"state\":0},"
                + "{\"ntype\":21,\"title\":\"抽奖\",\"fbtime\":\"2026-12-04\",\"fbcontent\":\"中奖\",\"state\":0}]}";
    }

    /**
     * The message id is ntype times 10, the page address is built from the ntype, and cilckid is
     * 9. For example, message(1, …, 1) gives nid 10 and a page ending in n1.html.
     */
    private static String message(int ntype, String title, int state) {
        return "{\"success\":true,\"data\":[{\"nid\":" + ntype * 10 + ",\"ntype\":" + ntype + ",\"title\":\"" + title + "\",\"fbtime\":\"2026-12-05\","
                + "\"fbcontent\":\"内容\",\"nimages\":\"http://app.example/n" + ntype + ".html\",\"cilckid\":\"9\",\"state\":" + state + "}]}";
    }

    /**
     * Taps a category row in the centre's list, which is an AdapterView, so tapRow goes through
     * performItemClick. It then follows the started list screen and waits until the list request
     * has been made and a message's content text is shown.
     */
    private Activity open(Activity centre, String category) throws Exception {
        Home.tapRow(centre.findViewById(R.id.NotifyList_ListView), category);
        Activity list = AppRun.followNext();
        AppRun.waitFor(() -> Home.request(server, "Gettzliebiaolist") != null && AppRun.texts(list).contains("内容"));
        return list;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // to draw the unread badge
    public void aMessageReadIsMarkedAndOpensItsPageAndTheBadgesGo() throws Exception {
        // A count of 1 gives the grid badge; the count is stubbed again below before the read, so
        // the badge can be seen to clear.
        server.put(Home.API + "user/GetRedDotCount", "{\"success\":true,\"data\":1}");
        server.put(Home.API + "Packgae/GetShouyetongzhi", categories(1));
        server.put(Home.API + "user/Gettzliebiaolist", message(1, "周年庆", 1));
        server.put(Home.API + "user/NoticeReadState", "{\"success\":true}");
        Main2Activity main = Home.tab();
        assertTrue(Home.badged(Home.entry(main, 6)));
        Home.entry(main, 6).performClick();
        Activity centre = AppRun.followNext();
        assertTrue(centre instanceof NotifyActivity);
        AppRun.waitFor(() -> AppRun.texts(centre).contains("周年庆"));
        assertEquals("7", Home.request(server, "GetShouyetongzhi").param("userid"));
        // The first category's row shows its red dot because categories(1) sets its state to 1.
        assertTrue(Home.row(centre.findViewById(R.id.NotifyList_ListView), "云猫消息").findViewById(R.id.reddot).isShown());

        Activity list = open(centre, "云猫消息");
        ShopServer.Request asked = Home.request(server, "Gettzliebiaolist");
        // The list request names the category through showtype, which matches its ntype of 1, and
        // asks for page 1.
        assertEquals("1", asked.param("showtype"));
        assertEquals("1", asked.param("page"));
        assertEquals("云猫消息", ((TextView) list.findViewById(R.id.title)).getText().toString());
        // New replies for the count and the categories are stubbed before the tap. The badge and
        // the red dot can clear only when the app fetches these again after the message is read.
        server.put(Home.API + "user/GetRedDotCount", "{\"success\":true,\"data\":0}");
        server.put(Home.API + "Packgae/GetShouyetongzhi", categories(0));
        // Tapping the message reports it as read, with nid 10 from message(1, …), and opens its
        // nimages page.
        Home.tapRow(list.findViewById(R.id.PlatformToPush_ListView), "周年庆");
        Intent page = AppRun.nextStarted();
        assertEquals("http://app.example/n1.html", shadowOf((WebView) AppRun.follow(page).findViewById(R.id.web_view)).getLastLoadedUrl());
        AppRun.waitFor(() -> !Home.badged(Home.entry(main, 6)));
        assertEquals("10", Home.request(server, "NoticeReadState").param("nid"));
        assertEquals("7", Home.request(server, "NoticeReadState").param("userid"));
        AppRun.waitFor(() -> !Home.row(centre.findViewById(R.id.NotifyList_ListView), "云猫消息").findViewById(R.id.reddot).isShown());
    }

    /**
     * ntype 13 opens the red-packet preview straight from the centre with the category's nimages.
     * ntype 23 and 21 first open a message list, and tapping a message there opens the promotion
     * or checks the lottery.
     */
    @Test
    public void eachCategoryOpensItsOwnKindOfTarget() throws Exception {
        server.put(Home.API + "Packgae/GetShouyetongzhi", categories(0));
        Main2Activity main = Home.tab();
        Home.entry(main, 6).performClick();
        Activity centre = AppRun.followNext();
        AppRun.waitFor(() -> AppRun.texts(centre).contains("新用户红包"));

        Home.tapRow(centre.findViewById(R.id.NotifyList_ListView), "新用户红包");
        Activity packet = AppRun.followNext();
        assertTrue(packet instanceof HongBaoYuLanActivity);
        assertTrue(AppRun.texts(packet).contains("领红包"));
        assertEquals("http://app.example/hb.html", shadowOf((WebView) packet.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Stubbed before open, because open waits for the message content to appear.
        server.put(Home.API + "user/Gettzliebiaolist", message(23, "双十二", 0));
        Activity offers = open(centre, "促销活动");
        assertEquals("23", Home.request(server, "Gettzliebiaolist").param("showtype"));
        Home.tapRow(offers.findViewById(R.id.PlatformToPush_ListView), "双十二");
        Intent offer = AppRun.nextStarted();
        assertEquals(SalesPromotionDetailsActivity.class.getName(), offer.getComponent().getClassName());
        // The message's cilckid "9" arrives as the int extra yid.
        assertEquals(9, offer.getIntExtra("yid", 0));

        server.put(Home.API + "user/Gettzliebiaolist", message(21, "幸运抽奖", 0));
        // A failed lottery check only toasts its msg.
        server.put(Home.API + "Packgae/GetUserIsLottery", "{\"success\":false,\"msg\":\"您还没有中奖\"}");
        Activity draws = open(centre, "抽奖");
        Home.tapRow(draws.findViewById(R.id.PlatformToPush_ListView), "幸运抽奖");
        AppRun.waitFor(() -> "您还没有中奖".equals(AppRun.toast()));
        // On success, the prize's pid 88 and promark 1 are passed to the goods screen; promark is
        // sent as a string extra.
        server.put(Home.API + "Packgae/GetUserIsLottery", "{\"success\":true,\"data\":{\"pid\":88,\"promark\":1,\"jbdk\":0,\"canbuy\":1}}");
        Home.tapRow(draws.findViewById(R.id.PlatformToPush_ListView), "幸运抽奖");
        // The wait needs both the lottery request with userid=7 in its query and a pending intent.
        // peekNextStartedActivity leaves that intent in place for nextStarted below.
        AppRun.waitFor(() -> Home.request(server, "GetUserIsLottery").query.contains("userid=7") && shadowOf(draws).peekNextStartedActivity() != null);
        Intent prize = AppRun.nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), prize.getComponent().getClassName());
        assertEquals(88, prize.getIntExtra("pid", 0));
        assertEquals("1", prize.getStringExtra("promark"));
    }
}
