/*
 * Covers app start under Robolectric. The app is launched through the manifest's launcher intent,
 * and the splash hands off after a delay. It lands on the guide, the main screen or the login
 * screen depending on saved state. Each test gets its own ShopServer. savedLogin seeds what a
 * returning user has kept, and the tests check the screen reached plus what the silent login sent
 * and stored. The last test walks the main screen's tabs and a tab switch posted through EventBus.
 */
package com.example.cloudcat.cloudcat.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.GuideActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MineSplashActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.event.MessageEvent;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Login response served to the silent login. The test reads its userid and storename back from
     * preferences, and its null unionid ends up stored as an empty string.
     */
    private static final String USER =
            "{\"success\":true,\"msg\":\"\",\"data\":[{\"userid\":\"7\",\"usertype\":1,\"uname\":\"小云\",\"mdid\":\"3\","
                    + "\"storename\":\"南山店\",\"islhb\":1,\"uimage\":\"\",\"saddress\":\"科技园1号\",\"unionid\":null}]}";

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What Android starts: the launcher activity that the manifest names. */
    private Activity launch() throws Exception {
        Activity splash = AppRun.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof MineSplashActivity);
        AppRun.later(1000);
        return AppRun.followNext();
    }

    /**
     * A fresh install shows the guide once. A second launch goes straight to the main screen, and
     * with no saved login no Login request is ever made.
     */
    @Test
    public void firstRunGoesThroughTheGuideThenStraightToTheMainScreen() throws Exception {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.btn_guideStart).performClick();
        Activity main = AppRun.followNext();
        assertTrue(main instanceof Main2Activity);
        AppRun.waitFor(() -> AppRun.texts(main).contains("秋冬补水三步走"));

        assertTrue(launch() instanceof Main2Activity);
        assertEquals(0, server.requests().stream().filter(r -> r.path.endsWith("/Login")).count());
    }

    /** A returning user past the guide whose phone and password were kept for the silent login. */
    private void savedLogin(String password) {
        app.getSharedPreferences("config", 0).edit().putBoolean("activity_splash", true).commit();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "phone_plain", "13800000000");
        SPUtils.put(app, "pwd_plain", password);
    }

    /**
     * The kept phone and password are sent as telphone and pass, and the user fields of the
     * response are stored.
     */
    @Test
    public void aSavedLoginLogsInAgainSilently() throws Exception {
        savedLogin("secret");
        server.put("/ymmyapi/user/Login", USER);

        Activity next = launch();
        assertTrue(next instanceof Main2Activity);
        ShopServer.Request login = server.requests().stream().filter(r -> r.path.endsWith("/user/Login")).findFirst().get();
        assertEquals("13800000000", login.param("telphone"));
        assertEquals("secret", login.param("pass"));
        assertEquals("7", SPUtils.get(app, "userid", ""));
        assertEquals("南山店", SPUtils.get(app, "storename", ""));
        assertEquals("", SPUtils.get(app, "unionid", "x"));
    }

    /**
     * Stopping the server makes the silent login fail on the network. The user stays logged in
     * with the userid kept from before.
     */
    @Test
    public void aSavedLoginOutlivesANetworkError() throws Exception {
        savedLogin("secret");
        SPUtils.put(app, "userid", "7");
        server.stop();

        assertTrue(launch() instanceof Main2Activity);
        assertTrue(SpUtil.getBooleanValue(app, "islogin"));
        assertEquals("7", SPUtils.get(app, "userid", ""));
    }

    /**
     * A refusal clears the login flag, toasts, and lands on the login screen.
     */
    @Test
    public void aSavedLoginThatTheServerRefusesGoesToTheLoginScreen() throws Exception {
        savedLogin("old");
        server.put("/ymmyapi/user/Login", "{\"success\":false,\"msg\":\"密码错误\",\"data\":[]}");

        assertTrue(launch() instanceof LoginActivity);
        assertEquals("账号异常，请重新登录", AppRun.toast());
        assertFalse(SpUtil.getBooleanValue(app, "islogin"));
    }

    /**
     * Each tab loads from its own endpoint. A posted MessageEvent with checkId fragment_cart
     * switches back to the cart, so its item shows again while the mine tab's text is gone.
     */
    @Test
    public void eachTabShowsWhatTheServerServesAndAMessageEventSwitchesTabs() throws Exception {
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
        server.put("/ymmyapi/user/GetMy", "{\"success\":true,\"data\":[{\"uname\":\"小云\",\"telphone\":\"13800000000\",\"uimage\":\"\",\"jbtotal\":120}]}");
        server.put("/ymmyapi/user/GetMygwcList", "{\"success\":true,\"data\":[{\"gwcid\":5,\"spid\":9,\"counts\":2,\"pname\":\"玫瑰精油\",\"price\":\"88\",\"pimages\":\"\",\"gglx\":\"50ml\"}]}");
        server.put("/ymmyapi/Packgae/GetNewProMenu", "{\"success\":true,\"msg\":\"\",\"data\":[{\"ids\":1,\"tname\":\"面部护理\",\"ptype\":5,\"sfyrj\":0,\"commimgs\":\"\"}]}");
        Main2Activity main = AppRun.start(Main2Activity.class);
        AppRun.waitFor(() -> AppRun.texts(main).contains("秋冬补水三步走"));

        main.findViewById(R.id.fragment_store).performClick();
        AppRun.waitFor(() -> AppRun.texts(main).contains("面部护理"));
        main.findViewById(R.id.fragment_cart).performClick();
        AppRun.waitFor(() -> AppRun.texts(main).contains("玫瑰精油"));
        main.findViewById(R.id.fragment_mine).performClick();
        AppRun.waitFor(() -> AppRun.texts(main).contains("小云") && AppRun.texts(main).contains("120"));

        MessageEvent event = new MessageEvent();
        event.setCheckId(R.id.fragment_cart);
        EventBus.getDefault().post(event);
        AppRun.settle();
        assertTrue(AppRun.texts(main).contains("玫瑰精油"));
        assertFalse(AppRun.texts(main).contains("我的金币"));
    }
}
