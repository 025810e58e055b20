/*
 * Robolectric tests for the mine tab inside the main screen: the user header and gold count,
 * pull-to-refresh, the entry rows and two grids of shortcuts, the login prompt when logged out,
 * and cache clearing. openMineTab starts the main activity, selects the tab and discards the
 * intents started so far. click and clickGrid then return only the intent started by one tap, or
 * null when nothing started. assertOpens checks that intent's target class. Login state is set
 * inside each test, not in setUp.
 */
package com.example.cloudcat.cloudcat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.about.AboutUsActivity;
import com.example.cloudcat.cloudcat.Activity.addressmanager.AddressManagerNewActivity;
import com.example.cloudcat.cloudcat.Activity.beaucircle.BeautifulCircleRecommendActivity;
import com.example.cloudcat.cloudcat.Activity.duihuan.DuiHuanCodeActivity;
import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MineAccountActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.ModificationPassWordActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MyCollectActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.PersonalInformationActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.QRCodeActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SuggestionFeedbackActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.MyPinTuanActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.Fragment.modifymine.MineNewYHQFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderNewActivity;
import com.example.cloudcat.cloudcat.ui.notify.NotifyActivity;
import com.example.cloudcat.cloudcat.ui.yhq.MyDisticketActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private ShopServer server;
    private Application app;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        // This profile reply has no uimage and a jbtotal of 120; the refresh step later swaps in
        // one with a photo.
        server.put("/ymmyapi/user/GetMy", "{\"success\":true,\"data\":[{\"uname\":\"小云\",\"telphone\":\"13800000000\",\"jbtotal\":120}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openMineTab() throws Exception {
        main = AppRun.start(Main2Activity.class);
        main.findViewById(R.id.fragment_mine).performClick();
        // After settling, every intent queued while opening is drained, so the next nextStarted()
        // belongs to the next tap.
        AppRun.settle();
        while (AppRun.nextStarted() != null) ;
    }

    private View mineTab() {
        // The tab's view is taken from the MineNewYHQFragment among the added fragments; without
        // one the test fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineNewYHQFragment) return f.getView();
        }
        throw new AssertionError("no mine tab");
    }

    private Intent click(int id) throws Exception {
        main.findViewById(id).performClick();
        AppRun.settle();
        return AppRun.nextStarted();
    }

    /**
     * position indexes the RecyclerView's laid-out children, so the cell must be on screen.
     */
    private Intent clickGrid(int rv, int position) throws Exception {
        ((RecyclerView) main.findViewById(rv)).getChildAt(position).performClick();
        AppRun.settle();
        return AppRun.nextStarted();
    }

    private static void assertOpens(Class<?> type, Intent intent) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Then follows the intent into the target activity.
        AppRun.follow(intent);
    }

    @Test
    public void theHubShowsAUserWithOrWithoutAPhotoAndGoldAndEachEntryOpensItsScreen() throws Exception {
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        openMineTab();
        AppRun.waitFor(() -> AppRun.texts(main).contains("13800000000"));
        assertTrue(AppRun.texts(main).contains("小云"));
        // The gold label shows jbtotal as a whole number, 120.
        assertEquals("120", ((TextView) main.findViewById(R.id.tv_JinBiCount)).getText().toString());
        // The profile request sends the stored userid as a query parameter.
        assertEquals("7", server.requests().stream().filter(r -> r.path.endsWith("/user/GetMy")).findFirst().get().param("userid"));
        // With no uimage in the reply the stored portrait stays empty.
        assertEquals("", SPUtils.get(app, "portrait", ""));
        assertFalse(AppRun.texts(main).contains("登录/注册"));
        server.put("/ymmyapi/user/GetMy", "{\"success\":true,\"data\":[{\"uname\":\"小云\",\"telphone\":\"13800000000\",\"uimage\":\"http://www.shop-host.example/u.jpg\",\"jbtotal\":150}]}");
        // A positive drag on refreshLayout pulls to refresh; the new reply raises gold to 150 and
        // stores the photo URL as portrait.
        Pull.drag(mineTab().findViewById(R.id.refreshLayout), 600);
        AppRun.waitFor(() -> ((TextView) main.findViewById(R.id.tv_JinBiCount)).getText().toString().equals("150"));
        assertEquals("http://www.shop-host.example/u.jpg", SPUtils.get(app, "portrait", ""));

        assertOpens(PersonalInformationActivity.class, click(R.id.MineFragment_Next));
        assertOpens(NotifyActivity.class, click(R.id.MineFragment_Mess));
        Intent gold = click(R.id.turnJinBiAct);
        assertOpens(MineAccountActivity.class, gold);
        // The gold entry opens the account screen with TYPE_KEY 1; the packages grid cell opens it
        // with 0.
        assertEquals(1, gold.getIntExtra("TYPE_KEY", -1));
        assertOpens(ModificationPassWordActivity.class, click(R.id.rl_mineModifyPwd));
        assertOpens(SuggestionFeedbackActivity.class, click(R.id.rl_mineMdTouSu));
        assertOpens(AboutUsActivity.class, click(R.id.rl_mineAboutUs));

        // Positions 0 to 4 of rv_mine1 and 0 to 3 of rv_mine2 are checked in order, nine cells in
        // all.
        assertOpens(MineOrderNewActivity.class, clickGrid(R.id.rv_mine1, 0));
        assertOpens(MyPinTuanActivity.class, clickGrid(R.id.rv_mine1, 1));
        Intent packages = clickGrid(R.id.rv_mine1, 2);
        assertOpens(MineAccountActivity.class, packages);
        assertEquals(0, packages.getIntExtra("TYPE_KEY", -1));
        assertOpens(AddressManagerNewActivity.class, clickGrid(R.id.rv_mine1, 3));
        Intent circle = clickGrid(R.id.rv_mine1, 4);
        assertOpens(BeautifulCircleRecommendActivity.class, circle);
        // The circle entry passes IS_MEIQUAN_MY as true.
        assertTrue(circle.getBooleanExtra("IS_MEIQUAN_MY", false));
        assertOpens(MyCollectActivity.class, clickGrid(R.id.rv_mine2, 0));
        assertOpens(DuiHuanCodeActivity.class, clickGrid(R.id.rv_mine2, 1));
        assertOpens(MyDisticketActivity.class, clickGrid(R.id.rv_mine2, 2));
        assertOpens(QRCodeActivity.class, clickGrid(R.id.rv_mine2, 3));
    }

    @Test
    public void loggedOutEveryEntryButAboutAndTheCacheAsksToLogInFirst() throws Exception {
        openMineTab();
        assertTrue(AppRun.texts(main).contains("登录/注册"));
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_JinBiCount)).getText().toString());
        // Logged out, the tab shows the login label and a gold count of 0, and no profile request
        // was made.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/user/GetMy")));

        // The header row goes straight to login instead of prompting.
        assertOpens(LoginActivity.class, click(R.id.MineFragment_Next));
        int[] rows = {R.id.MineFragment_Mess, R.id.turnJinBiAct, R.id.rl_mineModifyPwd, R.id.rl_mineMdTouSu};
        for (int row : rows) {
            // Each of these rows starts nothing and shows the not-logged-in prompt, which is
            // dismissed before the next tap.
            assertNull(click(row));
            assertEquals("您还未登录，请先进行登录", shadowMessage());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        for (int i = 0; i < 9; i++) {
            // i from 0 to 4 taps rv_mine1 cell i, and 5 to 8 taps rv_mine2 cell i - 5; for i = 8,
            // the last cell, the prompt's positive button is pressed instead and must open login.
            assertNull(i < 5 ? clickGrid(R.id.rv_mine1, i) : clickGrid(R.id.rv_mine2, i - 5));
            assertEquals("您还未登录，请先进行登录", shadowMessage());
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            if (i < 8) {
                prompt.dismiss();
            } else {
                prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                AppRun.settle();
                assertOpens(LoginActivity.class, AppRun.nextStarted());
            }
        }
        // About opens without logging in.
        assertOpens(AboutUsActivity.class, click(R.id.rl_mineAboutUs));
    }

    private static String shadowMessage() {
        // Reads the message of the newest AlertDialog.
        return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void clearingTheCacheAsksFirstThenEmptiesTheCacheFolders() throws Exception {
        File cached = new File(app.getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        // Seeds a file in an img folder under the cache dir so clearing has something to delete.
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        openMineTab();

        main.findViewById(R.id.rl_mineClean).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", ((TextView) ask.findViewById(R.id.cart_delete_content)).getText().toString());
        ask.findViewById(R.id.cart_delete_cancle).performClick();
        // Cancelling the confirmation leaves the file in place.
        assertTrue(cached.exists());

        main.findViewById(R.id.rl_mineClean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cart_delete_confirm).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在清除缓存...", ((TextView) progress.findViewById(R.id.tv_dialogText)).getText().toString());
        // After the first 1000 ms step the file and its img folder are gone and the progress text
        // shows success; after the second the dialog has closed.
        AppRun.later(1000);
        assertFalse(cached.exists());
        assertFalse(cached.getParentFile().exists());
        assertEquals("清除缓存成功", ((TextView) progress.findViewById(R.id.tv_dialogText)).getText().toString());
        AppRun.later(1000);
        assertFalse(progress.isShowing());
    }
}
