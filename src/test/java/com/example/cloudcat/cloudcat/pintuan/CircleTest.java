/*
 * Robolectric tests of the post feed screen, run against a local ShopServer that answers each path
 * with the JSON registered by put before the screen calls it. setUp marks the user as logged in
 * with userid 7 and a display name in preferences, so requests are expected to carry 7 and the
 * user's own likes and comments to show that name. feed() loads one POST and waits until it
 * renders. input() and send() then drive the comment popup that the comment and reply taps open.
 * Each test gets a fresh server, and tearDown stops it.
 */
package com.example.cloudcat.cloudcat.pintuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.Activity.beaucircle.BeautifulCircleRecommendActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * One post with mqid 31, no images or likes, and one existing comment whose plzid is 8. The
     * escaped newline in neirong is expected to render as a space, which is why the tests wait for
     * "今天 做了护理". PostTest reuses this constant, so editing it changes those tests too.
     */
    static final String POST = "{\"mqid\":31,\"uname\":\"小美\",\"neirong\":\"今天\\n做了护理\",\"myisdz\":\"0\",\"isdelete\":0,"
            + "\"mqimgs\":[],\"getdzlist\":[],\"getPl\":[{\"plid\":1,\"plzid\":8,\"plz\":\"小美\",\"plnr\":\"好看\",\"pltime\":\"昨天\"}]}";

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before any activity starts, because the screens send their
        // first requests while they load.
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        // Both preference helpers are written: the login flag through SpUtil, and the user id and
        // name through SPUtils.
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "name", "小云");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShopServer.Request last(String path) {
        // reduce((a, b) -> b) keeps the last match in the list server.requests() returns, so
        // repeated calls to one endpoint are checked by their latest parameters. get() throws if
        // no request matched.
        return server.requests().stream().filter(r -> r.path.endsWith(path)).reduce((a, b) -> b).get();
    }

    private Activity feed() throws Exception {
        // Registered before start so the screen's first list request gets this one-post page.
        server.put("/ymmyapi/user/GetMqList", "{\"success\":true,\"data\":[" + POST + "]}");
        Activity feed = AppRun.start(BeautifulCircleRecommendActivity.class);
        AppRun.waitFor(() -> AppRun.texts(feed).contains("今天 做了护理"));
        return feed;
    }

    private EditText input() {
        // Reads the most recently shown popup, so this only finds the comment box after a comment
        // or reply tap has opened it.
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.freindcircle_input_edt);
    }

    /** Types into the comment box and taps send. */
    private void send(String text) {
        input().setText(text);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.freindcircle_input_send).performClick();
    }

    @Test
    public void theFeedPagesOnAndASearchShowsItsOwnFirstPage() throws Exception {
        Activity feed = feed();
        assertTrue(AppRun.texts(feed).contains("美圈推荐"));
        // Ui.params returns the named values joined by spaces, so this expects userid 7, page 1
        // and limit 20 on the first load.
        assertEquals("7 1 20", Ui.params(last("/GetMqList"), "userid", "page", "limit"));
        ((RecyclerView) feed.findViewById(R.id.list)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The scroll settling to idle should trigger loading more. Advancing the clock 1000 ms
        // lets the delayed request run before waiting for page 2.
        AppRun.later(1000);
        AppRun.waitFor(() -> "2".equals(last("/GetMqList").param("page")));

        // Search uses its own endpoint, GetMqList_like. The wait and the assertFalse below check
        // that its result replaces the feed rather than being added to it.
        server.put("/ymmyapi/user/GetMqList_like", "{\"success\":true,\"data\":[" + POST.replace("今天\\n做了护理", "护理心得") + "]}");
        ((EditText) feed.findViewById(R.id.et_meiquanSearch)).setText("护理");
        Ui.tap(feed, "搜索");
        AppRun.waitFor(() -> AppRun.texts(feed).contains("护理心得"));
        assertFalse(AppRun.texts(feed).contains("今天 做了护理"));
        // The search text goes out as likestr, and paging starts again at 1.
        assertEquals("7 1 20 护理", Ui.params(last("/GetMqList_like"), "userid", "page", "limit", "likestr"));

        ((EditText) feed.findViewById(R.id.et_meiquanSearch)).setText("");
        // An empty search must go back to GetMqList and restart at page 1, even though page 2 had
        // already been loaded.
        Ui.tap(feed, "搜索");
        AppRun.waitFor(() -> AppRun.texts(feed).contains("今天 做了护理"));
        assertEquals("1", last("/GetMqList").param("page"));
    }

    @Test
    public void aPostCanBeLikedCommentedRepliedToAndReported() throws Exception {
        server.put("/ymmyapi/user/Putdianzan", "{\"success\":true}");
        server.put("/ymmyapi/user/Putpl", "{\"success\":true,\"data\":\"45\"}");
        Activity feed = feed();
        feed.findViewById(R.id.img_itemMqDz).performClick();
        // After a like, the user's name from setUp is expected in the post's rendered text, and
        // the request pairs dianzanuserid 7 with meiquanid 31.
        AppRun.waitFor(() -> AppRun.texts(feed).contains("小云 | 小美"));
        assertEquals("7 31", Ui.params(last("/Putdianzan"), "dianzanuserid", "meiquanid"));

        Ui.tap(feed, "评论");
        // Empty text is refused on the device with a toast. No Putpl response matters for this
        // step.
        send("");
        assertEquals("请输入回复内容", AppRun.toast());
        send("不错");
        AppRun.waitFor(() -> AppRun.texts(feed).contains("小云 | : 不错"));
        // A top-level comment has no one to reply to, so huifuzheuserid is read back as null.
        assertEquals("31 7 null 不错", Ui.params(last("/Putpl"), "meiquanid", "plzuserid", "huifuzheuserid", "neirong"));

        // Tapping an existing comment switches to reply mode. The hint names that comment's
        // author, and the request then carries plzuserid 8, taken from the comment's plzid, with
        // huifuzheuserid 7.
        Ui.tap(feed, ": 好看");
        assertEquals("回复 小美 :", input().getHint().toString());
        send("谢谢");
        AppRun.waitFor(() -> AppRun.texts(feed).contains("小云 |  回复  | 小美 | : 谢谢"));
        assertEquals("31 8 7 谢谢", Ui.params(last("/Putpl"), "meiquanid", "plzuserid", "huifuzheuserid", "neirong"));

        Ui.tap(feed, "举报");
        // The report options come up in a popup. Picking a reason only needs the success toast; no
        // server path is registered for it.
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        Ui.tap(sheet, "垃圾广告");
        assertEquals("举报成功，平台将会在24小时之内处理", AppRun.toast());
    }

    @Test
    public void refusedLikesAndCommentsAreUndoneAndReported() throws Exception {
        // Both endpoints refuse, so the like and the comment must each be rolled back with a
        // toast.
        server.put("/ymmyapi/user/Putdianzan", "{\"success\":false}");
        server.put("/ymmyapi/user/Putpl", "{\"success\":false}");
        Activity feed = feed();
        feed.findViewById(R.id.img_itemMqDz).performClick();
        AppRun.waitFor(() -> "点赞失败".equals(AppRun.toast()));
        // Waiting for a second Putdianzan shows that the refused like left the icon tappable again
        // instead of stuck in the liked state.
        feed.findViewById(R.id.img_itemMqDz).performClick();
        AppRun.waitFor(() -> server.requests().stream().filter(r -> r.path.endsWith("/Putdianzan")).count() == 2);
        Ui.tap(feed, "评论");
        send("不错");
        // showedToast searches every toast shown, not only the latest one.
        AppRun.waitFor(() -> ShadowToast.showedToast("评论失败"));
        assertFalse(AppRun.texts(feed).contains("不错"));
    }

    @Test
    public void myPostsCanBeDeletedAfterConfirming() throws Exception {
        // isdelete 1 marks the post as the user's own, so a delete option is expected. The first
        // delete attempt is refused.
        server.put("/ymmyapi/user/GetMqList_My", "{\"success\":true,\"data\":[" + POST.replace("\"isdelete\":0", "\"isdelete\":1") + "]}");
        server.put("/ymmyapi/user/Deletemq", "{\"success\":false}");
        // The IS_MEIQUAN_MY extra turns the same activity into the user's own posts: it uses
        // GetMqList_My, shows its own title, and hides publishing and search.
        Intent mine = new Intent(app, BeautifulCircleRecommendActivity.class).putExtra("IS_MEIQUAN_MY", true);
        Activity my = AppRun.start(BeautifulCircleRecommendActivity.class, mine);
        AppRun.waitFor(() -> AppRun.texts(my).contains("今天 做了护理"));
        assertTrue(AppRun.texts(my).startsWith("返回 | 我的美圈 | "));
        assertFalse(AppRun.texts(my).contains("发布") || AppRun.texts(my).contains("搜索"));
        assertEquals("7 1 20", Ui.params(last("/GetMqList_My"), "userid", "page", "limit"));

        Ui.tap(my, "删除");
        // Delete only goes out after the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> "删除美圈失败".equals(AppRun.toast()));
        // The server is switched to success for the second attempt. That attempt must remove the
        // post and send mqid 31.
        server.put("/ymmyapi/user/Deletemq", "{\"success\":true}");
        Ui.tap(my, "删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> !AppRun.texts(my).contains("今天 做了护理"));
        assertEquals("31", last("/Deletemq").param("mqid"));
    }
}
