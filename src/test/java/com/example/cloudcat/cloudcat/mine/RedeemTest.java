/*
 * Drives the redemption-code flow in Robolectric against a local ShopServer stub: entering a code,
 * viewing what it covers, picking a therapist of the home store, and redeeming. Each test gets a
 * new server in setUp, which also stores a logged-in user with id 7, store id 3 and a store name;
 * the assertions expect these values back in request parameters and on screen. Every response is
 * registered with server.put before the screen action that sends the request. last(path) then
 * reads back what the app actually sent, so the tests check parameters as well as the UI.
 */
package com.example.cloudcat.cloudcat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.duihuan.DuiHuanCodeActivity;
import com.example.cloudcat.cloudcat.Activity.duihuan.DuiHuanCodeDetailInfoActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectTeacherActivity;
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
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /**
     * Lookup reply with one product and one package. The first test waits for the package name and
     * then checks the product name, so both lists must be rendered from this body.
     */
    private static final String CODE_INFO = "{\"success\":true,\"msg\":\"\",\"data\":{\"spinfo\":[{\"spname\":\"玫瑰精油\",\"shuliang\":1,\"price\":88}],"
            + "\"tcinfo\":[{\"tcname\":\"面部补水\",\"shuliang\":3,\"price\":300}]}}";

    /**
     * A new server is made per test, and each request the app sends in that test lands in its log,
     * which last() and the empty-log checks read.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // These must be in place before any activity starts. Id 7 is expected as userid in
        // getCode_info and tuihuanCode, and store 3 as chooseid, as mdid in GetMLSList and as mdid
        // in tuihuanCode.
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
        SPUtils.put(app, "storename", "南山店");
    }

    @After
    public void tearDown() {
        // Stopping each test's server here means registered responses and the request log never
        // carry over into the next test.
        server.stop();
    }

    /**
     * Scans the whole log and overwrites found on each match, so the latest request whose path
     * ends with the suffix wins. Returns null when nothing matched, and a chained .param() call
     * would then throw NullPointerException.
     */
    private ShopServer.Request last(String path) {
        ShopServer.Request found = null;
        for (ShopServer.Request r : server.requests()) {
            if (r.path.endsWith(path)) found = r;
        }
        return found;
    }

    /**
     * Opens a fresh entry screen, types the raw code and clicks submit without waiting. Callers
     * either read the toast at once or follow the next started activity.
     */
    private DuiHuanCodeActivity enter(String code) {
        DuiHuanCodeActivity enter = AppRun.start(DuiHuanCodeActivity.class);
        ((EditText) enter.findViewById(R.id.et_inputDuiHuanCode)).setText(code);
        enter.findViewById(R.id.btn_duiHuanCode).performClick();
        return enter;
    }

    @Test
    public void aCodeIsRedeemedWithATherapistOfTheHomeStore() throws Exception {
        // A whitespace-only code is refused on the spot. The toast is there immediately, and after
        // settling the log is still empty and the screen stays open.
        DuiHuanCodeActivity blank = enter("   ");
        assertEquals("请输入兑换码", AppRun.toast());
        AppRun.settle();
        assertTrue(server.requests().isEmpty());
        assertFalse(blank.isFinishing());

        server.put("/ymmyapi/user/getCode_info", CODE_INFO);
        // The padded code " AB12 " must arrive as "AB12", so the entry screen trims the text
        // before sending it.
        DuiHuanCodeActivity enter = enter(" AB12 ");
        Activity detail = AppRun.followNext();
        assertTrue(detail instanceof DuiHuanCodeDetailInfoActivity);
        assertTrue(enter.isFinishing());
        assertEquals("AB12", last("/getCode_info").param("code"));
        assertEquals("7", last("/getCode_info").param("userid"));
        // The detail screen loads asynchronously. The store name it shows must match the storename
        // stored in setUp.
        AppRun.waitFor(() -> AppRun.texts(detail).contains("面部补水"));
        assertTrue(AppRun.texts(detail).contains("玫瑰精油"));
        assertTrue(AppRun.texts(detail).contains("南山店"));

        // Redeeming before a therapist is chosen is refused with a toast.
        detail.findViewById(R.id.btn_duiHuan).performClick();
        assertEquals("请选择美疗师", AppRun.toast());

        // A list with a single therapist, userid 21; that id must come back later as mlsid in the
        // redemption.
        server.put("/ymmyapi/MeiLShi/GetMLSList", "{\"success\":true,\"data\":[{\"userid\":\"21\",\"uname\":\"王老师\",\"telphone\":\"13500000000\",\"usertypestr\":\"美疗师\",\"fwcs\":12}]}");
        detail.findViewById(R.id.rl_duiHuanChooseMls).performClick();
        // The picker is launched for a result. Store 3 is passed as chooseid and must reach
        // GetMLSList as mdid.
        Intent choose = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("3", choose.getStringExtra("chooseid"));
        Activity teachers = AppRun.follow(choose);
        assertTrue(teachers instanceof SelectTeacherActivity);
        AppRun.waitFor(() -> AppRun.texts(teachers).contains("王老师"));
        assertEquals("3", last("/GetMLSList").param("mdid"));
        ListView list = (ListView) teachers.findViewById(R.id.SelectTeacher_ListView);
        // Clicking the first row finishes the picker with result code 12. The test then passes the
        // picker's result intent back to the detail screen itself with receiveResult, and the
        // chosen name must appear on screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(teachers.isFinishing());
        assertEquals(12, shadowOf(teachers).getResultCode());
        shadowOf(detail).receiveResult(choose, 12, shadowOf(teachers).getResultIntent());
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.tv_duiHuanDetailMlsName)).getText().toString());

        server.put("/ymmyapi/user/tuihuanCode", "{\"success\":true,\"msg\":\"兑换成功\"}");
        detail.findViewById(R.id.btn_duiHuan).performClick();
        AppRun.waitFor(detail::isFinishing);
        assertEquals("兑换成功", AppRun.toast());
        ShopServer.Request redeem = last("/tuihuanCode");
        // Joining four parameters into one string makes a mismatch show code, user, store and
        // therapist together: AB12|7|3|21.
        assertEquals("AB12|7|3|21", redeem.param("code") + "|" + redeem.param("userid") + "|" + redeem.param("mdid") + "|" + redeem.param("mlsid"));
    }

    @Test
    public void refusedCodesEmptyStoresAndRefusedRedemptionsAreShown() throws Exception {
        server.put("/ymmyapi/user/getCode_info", "{\"success\":false,\"msg\":\"兑换码已使用\",\"data\":null}");
        DuiHuanCodeActivity enter = enter("USED1");
        // A refused lookup finishes the entry screen, shows the server's msg as a toast and starts
        // no next activity.
        AppRun.waitFor(enter::isFinishing);
        assertEquals("兑换码已使用", AppRun.toast());
        assertEquals(null, AppRun.nextStarted());

        // The detail screen is opened directly with the DUIHUAN_CODE extra while the refusal is
        // still registered. It must hide the redeem button (INVISIBLE), remove the product list
        // (GONE) and make the therapist row unclickable.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DuiHuanCodeDetailInfoActivity.class).putExtra("DUIHUAN_CODE", "USED1");
        DuiHuanCodeDetailInfoActivity refused = AppRun.start(DuiHuanCodeDetailInfoActivity.class, open);
        AppRun.waitFor(() -> refused.findViewById(R.id.btn_duiHuan).getVisibility() == View.INVISIBLE);
        assertEquals(View.GONE, refused.findViewById(R.id.lv_duiHuanSp).getVisibility());
        assertFalse(refused.findViewById(R.id.rl_duiHuanChooseMls).isClickable());

        server.put("/ymmyapi/user/getCode_info", CODE_INFO);
        server.put("/ymmyapi/user/tuihuanCode", "{\"success\":false,\"msg\":\"该美疗师不可兑换\"}");
        // The same intent is reused with its extra overwritten to AB12. This time the lookup
        // succeeds, but redemption will be refused.
        DuiHuanCodeDetailInfoActivity detail = AppRun.start(DuiHuanCodeDetailInfoActivity.class, open.putExtra("DUIHUAN_CODE", "AB12"));
        AppRun.waitFor(() -> AppRun.texts(detail).contains("面部补水"));
        detail.findViewById(R.id.rl_duiHuanChooseMls).performClick();
        Intent choose = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Registered after the picker was launched but before following it, so the request sent
        // when the picker starts gets the empty list.
        server.put("/ymmyapi/MeiLShi/GetMLSList", "{\"success\":true,\"data\":[]}");
        AppRun.follow(choose);
        // An empty therapist list shows a dialog with the no-data text instead of a toast.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("暂无数据", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogText)).getText().toString());
        // With no row to click, the pick is delivered as a result carrying name and teachid extras
        // and the same code 12. teachid 22 must come back as mlsid.
        shadowOf(detail).receiveResult(choose, 12, new Intent().putExtra("name", "李老师").putExtra("teachid", "22"));
        detail.findViewById(R.id.btn_duiHuan).performClick();
        // A refused redemption only shows a toast, and the detail screen stays open.
        AppRun.waitFor(() -> "该美疗师不可兑换".equals(AppRun.toast()));
        assertFalse(detail.isFinishing());
        assertEquals("22", last("/tuihuanCode").param("mlsid"));
    }
}
