/*
 * Robolectric tests for the favourites list: paging through GetMysc, opening a product, and
 * deleting several items at once. setUp stores login state, stubs two favourite items and builds
 * the activity through a controller. It waits for both the second item and a second recorded
 * request, then lets the looper settle. row() finds a visible list child by its title text.
 */
package com.example.cloudcat.cloudcat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MyCollectActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    /**
     * Builds one favourite as JSON: sid is the value later sent for deletion and pid the product
     * id passed to the detail screen; type, promark and prices are fixed.
     */
    private static String item(String sid, int pid, String name) {
        return "{\"sid\":\"" + sid + "\",\"pid\":" + pid + ",\"type\":0,\"promark\":\"0\",\"pname\":\"" + name + "\",\"price\":88,\"oldprice\":99}";
    }

    private ShopServer server;
    private ActivityController<MyCollectActivity> controller;
    private MyCollectActivity collect;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        Application app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        server.put("/ymmyapi/user/GetMysc", "{\"success\":true,\"data\":[" + item("s1", 21, "玫瑰精油") + "," + item("s2", 22, "补水面膜") + "]}");
        controller = Robolectric.buildActivity(MyCollectActivity.class).setup();
        collect = controller.get();
        // Setup produces two requests; the first test asserts that every one of them is page 1
        // with size 10.
        AppRun.waitFor(() -> AppRun.texts(collect).contains("补水面膜") && server.requests().size() == 2);
        AppRun.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View row(String name) {
        // The refreshable view is the inner ListView; only its laid-out children are scanned.
        ListView list = ((PullToRefreshListView) collect.findViewById(R.id.MyCollect_ListView)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.MyCollect_Item_Title);
            if (title != null && name.equals(title.getText().toString())) return list.getChildAt(i);
        }
        // Reaching here means no visible row has that title.
        throw new AssertionError("no row " + name);
    }

    private CheckBox all() {
        return (CheckBox) collect.findViewById(R.id.MyCollectAll_CheckBox);
    }

    @Test
    public void favouritesArePagedTenAtATimeFromPageOneOnEveryReturnAndOpenTheirProduct() throws Exception {
        // Every request so far ends in userid 7, page 1, page size 10.
        assertTrue(server.requests().stream().allMatch(r -> r.path.equals("/ymmyapi/user/GetMysc/7/1/10")));
        server.put("/ymmyapi/user/GetMysc/7/2", "{\"success\":false,\"msg\":\"请稍后再试\"}");
        Pull.drag(collect.findViewById(R.id.MyCollect_ListView), -600);
        // A failed page-2 load shows the server's msg as a toast.
        AppRun.waitFor(() -> "请稍后再试".equals(AppRun.toast()));
        server.put("/ymmyapi/user/GetMysc/7/2", "{\"success\":true,\"data\":[" + item("s3", 23, "眼部精华") + "]}");
        Pull.drag(collect.findViewById(R.id.MyCollect_ListView), -600);
        AppRun.waitFor(() -> AppRun.texts(collect).contains("眼部精华"));
        assertTrue(AppRun.texts(collect).contains("玫瑰精油"));
        // The retry still asks for page 2, so the failure did not advance the page number; the new
        // item is appended after the old ones.
        assertEquals("/ymmyapi/user/GetMysc/7/2/10", server.requests().get(server.requests().size() - 1).path);

        controller.pause().resume();
        // Resuming reloads from page 1 and replaces the list, so the page-2 item disappears and
        // the next drag asks for page 2 again rather than page 3.
        AppRun.waitFor(() -> !AppRun.texts(collect).contains("眼部精华"));
        Pull.drag(collect.findViewById(R.id.MyCollect_ListView), -600);
        AppRun.waitFor(() -> AppRun.texts(collect).contains("眼部精华"));
        assertEquals("/ymmyapi/user/GetMysc/7/2/10", server.requests().get(server.requests().size() - 1).path);

        // The click target is the item's MyCollect_Lin layout; it opens the product with pid 22
        // and promark "0" from that item.
        row("补水面膜").findViewById(R.id.MyCollect_Lin).performClick();
        Intent product = AppRun.nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(22, product.getIntExtra("pid", -1));
        assertEquals("0", product.getStringExtra("promark"));
    }

    @Test
    public void chosenFavouritesAreDeletedAndTheListReloaded() throws Exception {
        row("玫瑰精油").findViewById(R.id.MyCollect_Item_CheckBox).performClick();
        assertFalse(all().isChecked());
        row("补水面膜").findViewById(R.id.MyCollect_Item_CheckBox).performClick();
        // Select-all follows the items: one of two ticked leaves it off, both ticked turn it on.
        assertTrue(all().isChecked());
        // Clicking select-all while it is checked clears every item; afterwards only the second
        // item is ticked again.
        all().performClick();
        AppRun.settle();
        assertFalse(((CheckBox) row("玫瑰精油").findViewById(R.id.MyCollect_Item_CheckBox)).isChecked());
        row("补水面膜").findViewById(R.id.MyCollect_Item_CheckBox).performClick();

        server.put("/ymmyapi/user/DeleteMyscyds", "{\"success\":false,\"msg\":\"\"}");
        collect.findViewById(R.id.MyCollect_Delete).performClick();
        AppRun.waitFor(() -> "删除失败".equals(AppRun.toast()));
        ShopServer.Request delete = server.requests().get(server.requests().size() - 1);
        assertEquals("POST /ymmyapi/user/DeleteMyscyds", delete.method + " " + delete.path);
        // The delete is a POST whose JSON body lists the sids of the ticked items, here only s2.
        assertEquals("{\"deids\":[\"s2\"]}", delete.body);

        server.put("/ymmyapi/user/DeleteMyscyds", "{\"success\":true,\"msg\":\"\"}");
        server.put("/ymmyapi/user/GetMysc", "{\"success\":true,\"data\":[" + item("s1", 21, "玫瑰精油") + "]}");
        collect.findViewById(R.id.MyCollect_Delete).performClick();
        AppRun.waitFor(() -> !AppRun.texts(collect).contains("补水面膜"));
        assertEquals("删除成功", AppRun.toast());
        // After a successful delete the list is reloaded, a success toast shows and select-all is
        // unchecked.
        assertFalse(all().isChecked());
    }
}
