/*
 * Tests for the check-in screen opened from the home tab's sign-in button. setUp logs in and stubs
 * one earlier check-in day, and each test stubs IsQiandao to say whether today is still open. The
 * marks helper counts the visible check-in icons on the calendar, so a successful check-in shows
 * up as one more mark.
 */
package com.example.cloudcat.cloudcat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.cloudcat.cloudcat.Activity.other_all.SignInActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String API = Home.API;
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        Home.login();
        // The stubbed check-in day is 1, or 2 when today is the 1st, so it never falls on today.
        // On the 1st, for example, qdtime is "2", and the calendar starts with exactly one mark.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        server.put(API + "user/GetQdUserList", "{\"success\":true,\"data\":[{\"uid\":7,\"qdtime\":\"" + (today == 1 ? 2 : 1) + "\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the home tab, taps its sign-in button and waits for the IsQiandao request before
     * settling, so the button and the calendar reflect its reply.
     */
    private Activity signIn() throws Exception {
        Home.tab().findViewById(R.id.HomeFragment_SignIn).performClick();
        Activity signIn = AppRun.followNext();
        assertTrue(signIn instanceof SignInActivity);
        AppRun.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("IsQiandao")));
        AppRun.settle();
        return signIn;
    }

    /**
     * Counts visible iv_checkin_already views in the tree. A view with that id counts as 0 or 1
     * and is not searched further.
     */
    private static int marks(View view) {
        if (view.getId() == R.id.iv_checkin_already) {
            return view.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += marks(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    private ShopServer.Request request(String path) {
        return Home.request(server, path);
    }

    @Test
    public void checkingInMarksTodayOnTheCalendar() throws Exception {
        // A successful IsQiandao means today is still open, so the button is expected to offer
        // check-in.
        server.put(API + "user/IsQiandao", "{\"success\":true}");
        server.put(API + "user/qiandao_new", "{\"success\":true}");
        Activity signIn = signIn();
        View calendar = signIn.findViewById(R.id.cv_punchCard);
        assertEquals("7", request("GetQdUserList").param("userid"));
        assertEquals(1, marks(calendar));
        Button button = signIn.findViewById(R.id.btn_signIn);
        assertEquals("签到", button.getText().toString());

        button.performClick();
        // After qiandao_new succeeds, the button changes text and today gains the calendar's
        // second mark.
        AppRun.waitFor(() -> "今日已签到".equals(button.getText().toString()));
        assertEquals("7", request("qiandao_new").param("userid"));
        assertEquals(2, marks(calendar));
    }

    @Test
    public void checkedInAlreadyTheButtonIsOffButTheCatCanBeFed() throws Exception {
        // A failed IsQiandao with this msg leaves the button in its already-checked-in state, and
        // clicking it sends no check-in.
        server.put(API + "user/IsQiandao", "{\"success\":false,\"msg\":\"今日已签到\"}");
        server.put(API + "user/Gett_waddress", "{\"success\":true,\"data\":[{\"name\":\"feedcat\",\"val\":\"http://app.example/feed?\",\"able\":1}]}");
        Activity signIn = signIn();
        Button button = signIn.findViewById(R.id.btn_signIn);
        assertEquals("今日已签到", button.getText().toString());
        button.performClick();
        AppRun.settle();
        assertNull(request("qiandao_new"));

        // The feed button still works and uses the feedcat address from Gett_waddress with
        // userid=7 added.
        signIn.findViewById(R.id.btn_goYunMao).performClick();
        Activity feed = AppRun.followNext();
        assertEquals("http://app.example/feed?userid=7", ((WebView) feed.findViewById(R.id.wv_ymFeed)).getUrl());
    }
}
