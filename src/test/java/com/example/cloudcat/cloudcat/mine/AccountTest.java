/*
 * Robolectric tests for the account screen in its two modes, chosen by the TYPE_KEY extra: 1 shows
 * gold-coin history with paging, and 0 shows a summary of bought packages. Each test starts a
 * local shop server and stores a logged-in flag and userid 7. It then stubs the JSON reply and
 * opens the activity. After waiting for a rendered text, it checks the views and the parameters of
 * the recorded requests.
 */
package com.example.cloudcat.cloudcat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.other_all.MineAccountActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        // The "7" stored here is the value later asserted as userid on gold requests and as khid
        // on package requests.
        SPUtils.put(app, "userid", "7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MineAccountActivity open(int type) {
        return AppRun.start(MineAccountActivity.class, new Intent(app, MineAccountActivity.class).putExtra("TYPE_KEY", type));
    }

    private ShopServer.Request lastRequest() {
        // Reads the newest entry of the request list; with no recorded request the index is -1 and
        // get throws.
        return server.requests().get(server.requests().size() - 1);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void goldHistoryShowsTheBalanceAndLoadsMorePages() throws Exception {
        server.put("/ymmyapi/user/GetMyjinbi", "{\"success\":true,\"data\":[{\"totalprice\":120,\"price\":20,\"remark\":\"签到奖励\",\"createtime\":\"2024-05-01\"}]}");
        MineAccountActivity gold = open(1);
        AppRun.waitFor(() -> AppRun.texts(gold).contains("签到奖励"));
        assertEquals("金币明细", ((TextView) gold.findViewById(R.id.actionTitle)).getText().toString());
        // The balance comes from totalprice 120 rendered as a decimal, not from the row's price of
        // 20.
        assertEquals("120.0", ((TextView) gold.findViewById(R.id.MineAccountGlod_Money)).getText().toString());
        assertEquals(View.GONE, gold.findViewById(R.id.taocan).getVisibility());
        ShopServer.Request first = lastRequest();
        // First page request: userid 7, type 1, page 1, limit 20, joined with bars so one assert
        // covers all four.
        assertEquals("7|1|1|20", first.param("userid") + "|" + first.param("type") + "|" + first.param("page") + "|" + first.param("limit"));

        server.put("/ymmyapi/user/GetMyjinbi", "{\"success\":true,\"data\":[{\"totalprice\":120,\"price\":-50,\"remark\":\"兑换商品\",\"createtime\":\"2024-04-01\"}]}");
        // A negative drag on the list loads the next page: page 2 is requested and its row is
        // appended after the page-1 row.
        Pull.drag(gold.findViewById(R.id.MineAccount_MyListView), -600);
        AppRun.waitFor(() -> AppRun.texts(gold).contains("兑换商品"));
        assertTrue(AppRun.texts(gold).contains("签到奖励"));
        assertEquals("2", lastRequest().param("page"));

        PullToRefreshListView list = (PullToRefreshListView) gold.findViewById(R.id.MineAccount_MyListView);
        server.put("/ymmyapi/user/GetMyjinbi", "{\"success\":false,\"data\":[]}");
        Pull.drag(gold.findViewById(R.id.MineAccount_MyListView), -600);
        // Waits for both the page-3 request and the end of refreshing, so the next drag is not
        // made while the failed load is still running.
        AppRun.waitFor(() -> "3".equals(lastRequest().param("page")) && !list.isRefreshing());
        Pull.drag(gold.findViewById(R.id.MineAccount_MyListView), -600);
        // Four requests in all (pages 1, 2, 3, then 3 again): the failed page 3 did not advance
        // the page counter, so the retry asks for page 3.
        AppRun.waitFor(() -> server.requests().size() == 4);
        assertEquals("3", lastRequest().param("page"));
    }

    @Test
    public void packagesShowWhatIsLeftOfEach() throws Exception {
        server.put("/ymmyapi/user/GetMytctongji", "{\"success\":true,\"data\":[{\"tcmc\":\"面部补水\",\"zongshuliang\":10,\"shengyushuliang\":4},"
                + "{\"tcmc\":\"肩颈舒缓\",\"zongshuliang\":6,\"shengyushuliang\":6}]}");
        MineAccountActivity packages = open(0);
        AppRun.waitFor(() -> AppRun.texts(packages).contains("肩颈舒缓"));
        // Each package row reads name, total count and remaining count; 10 in total with 4 left
        // gives this line.
        assertTrue(AppRun.texts(packages).contains("面部补水 | 共10次 | 剩余4次"));
        assertEquals("我的套餐", ((TextView) packages.findViewById(R.id.actionTitle)).getText().toString());
        // The header count is the number of package entries, two here.
        assertEquals("2项", ((TextView) packages.findViewById(R.id.MineAccountComo_Money)).getText().toString());
        assertEquals(View.GONE, packages.findViewById(R.id.jinbi).getVisibility());
        // The package request sends the stored userid under the khid parameter.
        assertEquals("7", lastRequest().param("khid"));
    }
}
