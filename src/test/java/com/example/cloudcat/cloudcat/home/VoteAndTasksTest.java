/*
 * Tests two screens: the therapist vote ranking in VoteActivity, searched and paged from
 * GetVoteRanking, and the fitness task list in ShouShenTaskListActivity, where tasks are ticked
 * off and shared. The ranking test swipes up on the list to load further pages. It uses ranked to
 * wait for the request of an expected page number, which shows how the page counter moves after a
 * failed or empty page. The task test changes the task reply before each action that reloads the
 * list, and follows the chain of popups through their instances.
 */
package com.example.cloudcat.cloudcat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.jianshen.activity.ShouShenTaskListActivity;
import com.example.cloudcat.cloudcat.ui.vote.activity.VoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class VoteAndTasksTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        Home.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds one ranking row per name, each with 9 votes, joined by commas; with no names the data
     * array is empty.
     */
    private void ranking(String... names) throws Exception {
        StringBuilder rows = new StringBuilder();
        for (String name : names) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"uname\":\"").append(name).append("\",\"storename\":\"南山店\",\"votecount\":9}");
        }
        server.put(Home.API + "Packgae/GetVoteRanking", "{\"success\":true,\"data\":[" + rows + "]}");
    }

    /**
     * Waits until the latest ranking request asks for the given page, then settles and returns
     * that request. The wait looks only at the latest request, so clearing requests beforehand
     * makes it wait for a new one.
     */
    private ShopServer.Request ranked(int page) throws Exception {
        AppRun.waitFor(() -> Home.request(server, "GetVoteRanking") != null
                && String.valueOf(page).equals(Home.request(server, "GetVoteRanking").param("page")));
        AppRun.settle();
        return Home.request(server, "GetVoteRanking");
    }

    @Test
    public void theTherapistRankingIsSearchedAndPaged() throws Exception {
        ranking("王丽", "李娜");
        Activity vote = AppRun.start(VoteActivity.class);
        // The first load sends an empty search word and a page size of 20.
        assertEquals("", ranked(1).param("sword"));
        assertEquals("20", ranked(1).param("limit"));
        // Rows are numbered from 1 in list order, so the second name shows as rank 2.
        assertTrue(AppRun.texts(vote).contains("2 | 李娜 | 南山店 | 9票"));

        // Only one row is stubbed for the search, so the second name disappearing shows that the
        // new reply was used.
        ranking("王丽");
        ((EditText) vote.findViewById(R.id.et_voteInput)).setText("王");
        vote.findViewById(R.id.btn_voteSearch).performClick();
        AppRun.waitFor(() -> !AppRun.texts(vote).contains("李娜"));
        assertEquals("王", ranked(1).param("sword"));

        // A reply that does not parse makes page 2 fail. Asking again after clearing requests
        // shows that the next swipe repeats page 2 with the same search word rather than moving on
        // to page 3.
        server.put(Home.API + "Packgae/GetVoteRanking", "{");
        View list = vote.findViewById(R.id.rv_voteMlsShow);
        Home.swipe(list, -200);
        ranked(2);
        server.clearRequests();
        ranking("王芳");
        Home.swipe(list, -200);
        assertEquals("王", ranked(2).param("sword"));
        // The retried page's row is added after the search result as rank 2.
        assertTrue(AppRun.texts(vote).contains("1 | 王丽 | 南山店 | 9票 | 2 | 王芳"));

        // An empty page 3 is requested, and the next swipe asks for page 3 again, so an empty page
        // does not move the page counter.
        ranking();
        Home.swipe(list, -200);
        ranked(3);
        server.clearRequests();
        Home.swipe(list, -200);
        ranked(3);
    }

    /**
     * Stubs two tasks with ids 1 and 2; the arguments set each task's selected flag, where 1 shows
     * as done.
     */
    private void tasks(int run, int stretch) throws Exception {
        server.put(Home.API + "user/GetSchexeDetailsQuest", "{\"success\":true,\"data\":{\"title\":\"七日瘦身\",\"imgs\":\"\",\"shareUrl\":\"http://app.example/s\",\"questList\":["
                + "{\"ids\":1,\"selected\":" + run + ",\"title\":\"跑步\",\"content\":\"慢跑三公里\"},{\"ids\":2,\"selected\":" + stretch + ",\"title\":\"拉伸\",\"content\":\"十分钟\"}]}}");
    }

    private PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aTaskIsTickedOffAndTheFinishedListIsShared() throws Exception {
        tasks(0, 1);
        server.put(Home.API + "user/UpdateSchexeQuest", "{\"success\":true}");
        // The task list reads its item id and date from these extras; the request below also
        // carries the store id 3 that Home.login stored as mdid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShouShenTaskListActivity.class);
        intent.putExtra("ITEM_ID", 5);
        intent.putExtra("Date_TIME_KEY", "2026-12-01");
        Activity list = AppRun.start(ShouShenTaskListActivity.class, intent);
        AppRun.waitFor(() -> AppRun.texts(list).contains("跑步 | 未完成 | 拉伸 | 已完成"));
        ShopServer.Request asked = Home.request(server, "GetSchexeDetailsQuest");
        assertEquals("3", asked.param("storeid"));
        assertEquals("5", asked.param("ids"));
        assertEquals("2026-12-01", asked.param("dt"));
        // Tapping a task's title only opens its content; no popup is shown, and nothing is ticked.
        Home.text(list.getWindow().getDecorView(), "跑步").performClick();
        AppRun.waitFor(() -> AppRun.texts(list).contains("跑步 | 未完成 | 慢跑三公里"));
        assertEquals(null, popup());

        // The stub is changed to show task 1 as done before the tick, so the list reloaded after
        // the update shows the new state.
        tasks(1, 1);
        // Tapping the state label sends UpdateSchexeQuest with enable 1 for task 1 and the list's
        // date, reloads the tasks for the same date, and shows the completion popup.
        Home.row(list.findViewById(R.id.rv_taskList), "跑步").findViewById(R.id.tv_taskState).performClick();
        AppRun.waitFor(() -> popup() != null && popup().isShowing());
        ShopServer.Request ticked = Home.request(server, "UpdateSchexeQuest");
        assertEquals("1", ticked.param("ids"));
        assertEquals("1", ticked.param("enable"));
        assertEquals("7", ticked.param("userid"));
        assertEquals("2026-12-01", ticked.param("dt"));
        assertEquals("2026-12-01", Home.request(server, "GetSchexeDetailsQuest").param("dt"));
        assertTrue(AppRun.texts(list).contains("跑步 | 已完成"));

        PopupWindow done = popup();
        // The share button replaces the completion popup with the share popup, which is detected
        // by the change of instance.
        done.getContentView().findViewById(R.id.btn_dialogShare).performClick();
        AppRun.waitFor(() -> popup() != done);
        assertTrue(popup().getContentView().findViewById(R.id.tv_sharePopWeiXin).isShown());
        popup().getContentView().findViewById(R.id.tv_cancelPopShare).performClick();
        // The list's own share button opens the share popup again once the earlier click has
        // settled.
        list.findViewById(R.id.tv_taskListShare).performClick();
        AppRun.settle(); // lets ButterKnife take clicks again (its debounce flag is static)
        assertTrue(popup().isShowing());
    }
}
