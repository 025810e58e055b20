/*
 * Drives the app's push handling end to end under Robolectric. Each test stubs responses on a
 * local ShopServer and sends a broadcast shaped like a push. It then follows the activity that
 * push opens and checks both what the screen shows and what the app sent back to the server. setUp
 * marks the user as logged in with fixed ids, so requests are expected to carry userid 7 and mdid
 * 3. push builds and delivers the broadcast, open adds following the next started activity,
 * request picks the latest recorded call to a path, and byText and drawn read the view tree.
 */
package com.example.cloudcat.cloudcat.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.cashduihuan.CashGoldPushDuiHuanActivity;
import com.example.cloudcat.cloudcat.Activity.jpush.activity.DaiQueRenOrderPushDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.TuiSongCashPopupWindowActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.TuiSongYYPopupWindowActivity;
import com.example.cloudcat.cloudcat.Activity.redpacket.HongBaoYuLanActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderCashKxDkActivity;
import com.example.cloudcat.cloudcat.ui.notify.NotifyActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** Pushes delivered as the push service does: a broadcast with the push's extra JSON to the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Template for the cash-bill response: %d fills the order's type. String.format(BILL, 0) gives
     * a bill that goes on to tipping or gold payment, while 10 gives one the screen treats as
     * settled. The single item's paygold of 20 caps the gold deduction, myjifen of 15 is the gold
     * balance shown, and totalprice 88 is the base every bill test checks against.
     */
    private static final String BILL = "{\"success\":true,\"data\":[{\"xhorderno\":\"XH100\",\"type\":%d,\"mlsname\":\"王丽\","
            + "\"mlsface\":\"\",\"totalprice\":88,\"myjifen\":15,\"tclist\":[{\"tcid\":\"T1\",\"tcmc\":\"补水护理\",\"sl\":1,\"price\":88,\"paygold\":20}]}]}";

    /**
     * Started fresh by setUp for each test and stopped in tearDown; tests stub paths on it with
     * put and read back what the app sent through requests.
     */
    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        // The login flag goes through SpUtil and the ids through SPUtils, the same split
        // StartTest's saved login uses. The ids set here are the values later asserted in request
        // parameters and bodies.
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
        SPUtils.put(app, "name", "小云");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in the next test
        server.stop();
    }

    /**
     * The Intent mimics the push service's broadcast. Its action sits under the
     * cn.jpush.android.intent prefix (NOTIFICATION_RECEIVED or NOTIFICATION_OPENED). It carries
     * the app's package as category so the manifest's receiver matches it, and an extra JSON
     * holding pushtype, clickid and updateid.
     */
    private void push(String action, String type, String clickid, String updateid) {
        Intent intent = new Intent("cn.jpush.android.intent." + action);
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA",
                "{\"pushtype\":\"" + type + "\",\"clickid\":\"" + clickid + "\",\"updateid\":\"" + updateid + "\"}");
        app.sendBroadcast(intent);
        // Idling the main looper runs the receiver and whatever it posts before the caller
        // continues, so a started activity or a fired request is already visible afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opening a notification starts an activity rather than returning one, so the helper returns
     * whatever AppRun.followNext yields once the receiver has run.
     */
    private Activity open(String type, String clickid, String updateid) throws Exception {
        push("NOTIFICATION_OPENED", type, clickid, updateid);
        return AppRun.followNext();
    }

    /**
     * Keeps the last match rather than the first, because several tests trigger the same path more
     * than once without clearing. Returns null when nothing matched. Matching by endsWith lets
     * callers pass a short suffix such as "/GetPackageARewardList".
     */
    private ShopServer.Request request(String path) {
        List<ShopServer.Request> found = new ArrayList<>();
        for (ShopServer.Request r : server.requests()) {
            if (r.path.endsWith(path)) found.add(r);
        }
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * Depth-first search for an exact text match in child order. Unlike Ui.find, it ignores
     * visibility, so a hidden view with the same text can be returned first.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts drawn on a view, its overlay (badges) included. */
    private static String drawn(View view) {
        // The canvas wraps a throwaway 100x100 bitmap and records each drawText call instead of
        // drawing the text. The result is the drawn strings concatenated in draw order, and it is
        // empty when nothing draws text. For example, it is "4" once the badge shows four unread.
        final StringBuilder out = new StringBuilder();
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.append(text);
            }
        });
        return out.toString();
    }

    /**
     * Row 6 of the home list is where the unread badge is drawn. A count of 0 draws nothing. A
     * received, not opened, push must make the app fetch the count again, and the badge then draws
     * the served 4.
     */
    @Test
    public void aPushThatArrivesRefreshesTheUnreadDotOnTheHomeTab() throws Exception {
        server.put("/ymmyapi/user/GetRedDotCount", "{\"success\":true,\"data\":0}");
        Main2Activity main = AppRun.start(Main2Activity.class);
        final RecyclerView list = main.findViewById(R.id.rv_homeList);
        // Waiting for more than six children guarantees getChildAt(6) exists before it is drawn.
        AppRun.waitFor(() -> list.getChildCount() > 6);
        assertEquals("", drawn(list.getChildAt(6).findViewById(R.id.root)));

        server.put("/ymmyapi/user/GetRedDotCount", "{\"success\":true,\"data\":4}");
        // Clearing first means the userid check below reads the request made after the push, not
        // the one from the first load.
        server.clearRequests();
        push("NOTIFICATION_RECEIVED", "11", "", "");
        AppRun.waitFor(() -> drawn(list.getChildAt(6).findViewById(R.id.root)).equals("4"));
        assertEquals("7", request("/user/GetRedDotCount").param("userid"));
    }

    /**
     * Type 11 opens the cash-bill popup for order clickid XH100, with updateid 7 sent as khid.
     * Tapping the button before choosing a tip only toasts. After choosing the option whose ids is
     * 12, the reward request carries idslist [12] and type 1. Payment receives price 98, the
     * AddPackageAReward response's value, which here also equals 88 plus the 10 tip.
     */
    @Test
    public void aCashBillPushShowsTheBillAndATipGoesToPayment() throws Exception {
        server.put("/ymmyapi/MeiLShi/GetCashorderModel_user", String.format(BILL, 0));
        server.put("/ymmyapi/Packgae/GetPackageARewardList", "{\"success\":true,\"data\":{\"isAdd\":0,\"list\":[["
                + "{\"ids\":11,\"selected\":0,\"mlsname\":\"王丽\",\"price\":\"5\"},{\"ids\":12,\"selected\":0,\"mlsname\":\"王丽\",\"price\":\"10\"}]]}}");
        server.put("/ymmyapi/Packgae/AddPackageAReward", "{\"success\":true,\"data\":{\"price\":\"98\"}}");

        Activity bill = open("11", "XH100", "7");
        assertTrue(bill instanceof TuiSongCashPopupWindowActivity);
        // The bill and the tip list come from two separate requests that can finish in either
        // order, so the wait covers both the total and the tip option.
        AppRun.waitFor(() -> AppRun.texts(bill).contains("RMB:88.0") && AppRun.texts(bill).contains("10元"));
        assertTrue(AppRun.texts(bill).contains("王丽 | RMB:88.0"));
        assertTrue(AppRun.texts(bill).contains("补水护理"));
        ShopServer.Request load = request("/MeiLShi/GetCashorderModel_user");
        assertEquals("7", load.param("khid"));
        assertEquals("XH100", load.param("xhorderno"));
        assertEquals("XH100", request("/Packgae/GetPackageARewardList").param("orderno"));

        bill.findViewById(R.id.Push_Button).performClick();
        assertEquals("请选择打赏金额", AppRun.toast());
        byText(bill.getWindow().getDecorView(), "10元").performClick();
        bill.findViewById(R.id.Push_Button).performClick();
        Activity pay = AppRun.followNext();
        assertTrue(pay instanceof SelectPaymentActivity);
        JSONObject sent = new JSONObject(request("/Packgae/AddPackageAReward").body);
        assertEquals("XH100", sent.getString("orderno"));
        assertEquals(1, sent.getInt("type"));
        assertEquals("[12]", sent.getJSONArray("idslist").toString());
        assertEquals(98.0, pay.getIntent().getDoubleExtra("price", 0), 0);
        assertEquals("XH100", pay.getIntent().getStringExtra("orderno"));
        assertEquals("1", pay.getIntent().getStringExtra("type"));
        assertTrue(bill.isFinishing());
    }

    /**
     * Here the tip-list response has isAdd -1 and no list, and the button leads to the gold screen
     * instead of payment. Entering 30 exceeds the item's paygold of 20 and sets an input error.
     * Entering 20 is within the cap but above the balance of 15, so it toasts and sends no
     * GetEndJie request. Entering 15 passes both checks: the shown total becomes 88 - 15 = 73.0,
     * and the request sends dkjb 15 for item T1.
     */
    @Test
    public void aCashBillWithoutTipsIsPaidPartlyInGold() throws Exception {
        server.put("/ymmyapi/MeiLShi/GetCashorderModel_user", String.format(BILL, 0));
        server.put("/ymmyapi/Packgae/GetPackageARewardList", "{\"success\":true,\"data\":{\"isAdd\":-1}}");
        server.put("/ymmyapi/MeiLShi/GetEndJie", "{\"success\":true,\"data\":73}");

        Activity bill = open("11", "XH100", "7");
        AppRun.waitFor(() -> AppRun.texts(bill).contains("RMB:88.0") && request("/GetPackageARewardList") != null);
        // Seeing the request is not the same as its response having been handled, so settle lets
        // the handling finish before the click reads the screen's state.
        AppRun.settle();
        bill.findViewById(R.id.Push_Button).performClick();
        Activity gold = AppRun.followNext();
        assertTrue(gold instanceof CashGoldPushDuiHuanActivity);
        AppRun.settle();
        assertTrue(AppRun.texts(gold).contains("王丽 | 总计金额：88.0 | 剩余金币数量：15"));

        EditText input = gold.findViewById(R.id.et_cashTaoCanGold);
        input.setText("30");
        assertEquals("最高可抵扣20金币", input.getError().toString());
        input.setText("20");
        gold.findViewById(R.id.btn_cashReceiptOk).performClick();
        assertEquals("金币余额不足", AppRun.toast());
        assertNull(request("/MeiLShi/GetEndJie"));

        input.setText("15");
        AppRun.settle();
        assertTrue(AppRun.texts(gold).contains("总计金额：73.0"));
        gold.findViewById(R.id.btn_cashReceiptOk).performClick();
        Activity pay = AppRun.followNext();
        assertTrue(pay instanceof SelectPaymentActivity);
        JSONObject sent = new JSONObject(request("/MeiLShi/GetEndJie").body);
        assertEquals("XH100", sent.getString("orderno"));
        assertEquals(15, sent.getInt("totaljinbi"));
        assertEquals("{\"dkjb\":15,\"tcid\":\"T1\"}", sent.getJSONArray("xjtcmodel").getJSONObject(0).toString());
        assertEquals(73.0, pay.getIntent().getDoubleExtra("price", 0), 0);
        assertEquals("XH100", pay.getIntent().getStringExtra("orderno"));
    }

    /**
     * A type 10 bill only raises an alert. Its positive button finishes the popup and starts
     * nothing. The second half serves a failed load for XH101: tapping then toasts and the popup
     * stays open.
     */
    @Test
    public void aSettledCashBillIsOnlyConfirmedAndAnUnloadedOneIsRefused() throws Exception {
        server.put("/ymmyapi/MeiLShi/GetCashorderModel_user", String.format(BILL, 10));
        Activity bill = open("11", "XH100", "7");
        AppRun.waitFor(() -> AppRun.texts(bill).contains("RMB:88.0"));
        bill.findViewById(R.id.Push_Button).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请在'我的订单-品项-已完成'中查看", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(bill.isFinishing());
        assertNull(AppRun.nextStarted());

        server.put("/ymmyapi/MeiLShi/GetCashorderModel_user", "{\"success\":false,\"data\":[]}");
        Activity failed = open("11", "XH101", "7");
        // The XH100 request is still recorded because nothing was cleared, so the wait keys on the
        // latest request's xhorderno instead of on the path alone.
        AppRun.waitFor(() -> request("/GetCashorderModel_user").param("xhorderno").equals("XH101"));
        AppRun.settle();
        failed.findViewById(R.id.Push_Button).performClick();
        assertEquals("获取订单信息失败", AppRun.toast());
        assertFalse(failed.isFinishing());
    }

    /**
     * Type 16 opens the service order FW200 directly, with an empty updateid. The two rating taps
     * give fuwutaidu 1 and zhuanyejineng 0 in the review body, which also carries mdid and
     * username from setUp. Confirmation then sends mlsid 21 as tag and typelx 14, and the server's
     * msg is toasted.
     */
    @Test
    public void aServicePushIsConfirmedWithTheRatingsAndReview() throws Exception {
        server.put("/ymmyapi/KaXiang/GetKXOrderInfoList", "{\"success\":true,\"data\":[{\"totalprice\":128,\"mlsname\":\"王丽\","
                + "\"usertel\":\"13900000000\",\"opentime\":\"2019-05-01 10:00\",\"mlsid\":\"21\",\"kxtclist\":[{\"tcname\":\"肩颈舒缓\",\"sl\":1,\"price\":128}]}]}");
        server.put("/ymmyapi/user/pjservices", "{\"success\":true}");
        server.put("/ymmyapi/user/UpdateHXorderState_forandroid", "{\"success\":true,\"msg\":\"确认成功\"}");

        Activity order = open("16", "FW200", "");
        assertTrue(order instanceof DaiQueRenOrderPushDetailsActivity);
        AppRun.waitFor(() -> AppRun.texts(order).contains("总计金额：128.0元"));
        assertTrue(AppRun.texts(order).contains("FW200"));
        assertTrue(AppRun.texts(order).contains("王丽"));
        assertTrue(AppRun.texts(order).contains("肩颈舒缓"));
        assertEquals("FW200", request("/KaXiang/GetKXOrderInfoList").param("orderno"));

        order.findViewById(R.id.TuisongYY_Two).performClick();
        order.findViewById(R.id.TuisongYY_Six).performClick();
        ((EditText) order.findViewById(R.id.et_pingJia)).setText("手法很好");
        order.findViewById(R.id.DaiFuOrder_Button).performClick();
        // Both the review and the confirmation are asynchronous, so the assertions wait for the
        // screen to finish.
        AppRun.waitFor(() -> order.isFinishing());
        JSONObject review = new JSONObject(request("/user/pjservices").body);
        assertEquals(1, review.getInt("fuwutaidu"));
        assertEquals(0, review.getInt("zhuanyejineng"));
        assertEquals("手法很好", review.getString("pjcontent"));
        assertEquals("FW200", review.getString("orderno"));
        assertEquals("21", review.getString("mlsid"));
        assertEquals("王丽", review.getString("mlsname"));
        assertEquals("3", review.getString("mdid"));
        assertEquals("小云", review.getString("username"));
        ShopServer.Request confirm = request("/user/UpdateHXorderState_forandroid");
        assertEquals("FW200", confirm.param("orderno"));
        assertEquals("21", confirm.param("tag"));
        assertEquals("14", confirm.param("typelx"));
        assertEquals("确认成功", AppRun.toast());
    }

    /**
     * Type 12 passes through the popup activity, which starts the same details screen itself. A
     * failed review sends no confirmation. Once the review succeeds, this type confirms through
     * KaXiang/UpdateKXHXorderState with typelx 12 instead of the endpoint type 16 uses. A refused
     * confirmation toasts the server's msg and keeps the page open.
     */
    @Test
    public void aBookingPushOpensTheCardItemServiceAndRefusalsKeepItOpen() throws Exception {
        server.put("/ymmyapi/KaXiang/GetKXOrderInfoList", "{\"success\":true,\"data\":[{\"totalprice\":60,\"mlsname\":\"王丽\","
                + "\"usertel\":\"13900000000\",\"opentime\":\"\",\"mlsid\":\"21\",\"kxtclist\":[]}]}");
        server.put("/ymmyapi/user/pjservices", "{\"success\":false}");

        Activity popup = open("12", "CXXH300", "7");
        assertTrue(popup instanceof TuiSongYYPopupWindowActivity);
        Activity order = AppRun.followNext();
        assertTrue(order instanceof DaiQueRenOrderPushDetailsActivity);
        AppRun.waitFor(() -> AppRun.texts(order).contains("总计金额：60.0元"));
        View button = order.findViewById(R.id.DaiFuOrder_Button);
        button.performClick();
        // The wait needs both the review request and the button enabled again, so the second click
        // below is not dropped.
        AppRun.waitFor(() -> request("/user/pjservices") != null && button.isEnabled());
        assertNull(request("/UpdateKXHXorderState"));

        server.put("/ymmyapi/user/pjservices", "{\"success\":true}");
        server.put("/ymmyapi/KaXiang/UpdateKXHXorderState", "{\"success\":false,\"msg\":\"订单已确认\"}");
        button.performClick();
        AppRun.waitFor(() -> "订单已确认".equals(AppRun.toast()) && button.isEnabled());
        ShopServer.Request confirm = request("/KaXiang/UpdateKXHXorderState");
        assertEquals("CXXH300", confirm.param("orderno"));
        assertEquals("12", confirm.param("typelx"));
        assertNull(request("/UpdateHXorderState_forandroid"));
        assertFalse(order.isFinishing());
    }

    /**
     * Type 18 opens the card-item order. The address shown comes from the saddress preference set
     * here, since the response has none. Paying starts SelectPaymentActivity with type
     * kx_receipt_pay, price 199 and the order number. Only the Intent is inspected, through
     * nextStarted.
     */
    @Test
    public void aCardItemOrderPushShowsTheOrderAndGoesToPayment() throws Exception {
        SPUtils.put(app, "saddress", "科技园1号");
        server.put("/ymmyapi/KaXiang/GetYhdingdanInfo", "{\"success\":true,\"data\":[{\"uname\":\"王丽\",\"telphone\":\"13900000000\","
                + "\"totalprice\":199,\"kdtime\":\"2019-05-01\",\"kxtclist\":[{\"tcname\":\"年卡护理\",\"sl\":2,\"price\":199}]}]}");

        Activity order = open("18", "KX500", "");
        assertTrue(order instanceof MineOrderCashKxDkActivity);
        AppRun.waitFor(() -> AppRun.texts(order).contains("总计金额：199.0元"));
        assertTrue(AppRun.texts(order).contains("KX500"));
        assertTrue(AppRun.texts(order).contains("年卡护理"));
        assertTrue(AppRun.texts(order).contains("科技园1号"));
        assertEquals("KX500", request("/KaXiang/GetYhdingdanInfo").param("orderno"));

        order.findViewById(R.id.btn_kxOrderPayNow).performClick();
        Intent pay = AppRun.nextStarted();
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("kx_receipt_pay", pay.getStringExtra("type"));
        assertEquals(199.0, pay.getDoubleExtra("price", 0), 0);
        assertEquals("KX500", pay.getStringExtra("orderno"));
    }

    /**
     * When the details fail to load, the pay button starts nothing and the page stays open.
     */
    @Test
    public void aCardItemOrderIsNotPaidWithoutItsDetails() throws Exception {
        server.put("/ymmyapi/KaXiang/GetYhdingdanInfo", "{\"success\":false}");
        Activity order = open("18", "KX500", "");
        AppRun.waitFor(() -> request("/KaXiang/GetYhdingdanInfo") != null);
        AppRun.settle();
        order.findViewById(R.id.btn_kxOrderPayNow).performClick();
        assertNull(AppRun.nextStarted());
        assertFalse(order.isFinishing());
    }

    /**
     * Cancelling goes through a confirmation dialog. Its confirm button sends CancelKxOrderState
     * with the order number, toasts the server's msg and finishes the page.
     */
    @Test
    public void aCardItemOrderPushCanBeCancelled() throws Exception {
        server.put("/ymmyapi/KaXiang/GetYhdingdanInfo", "{\"success\":true,\"data\":[{\"totalprice\":199,\"kxtclist\":[]}]}");
        server.put("/ymmyapi/KaXiang/CancelKxOrderState", "{\"success\":true,\"msg\":\"取消成功\"}");
        Activity order = open("18", "KX500", "");
        AppRun.waitFor(() -> AppRun.texts(order).contains("总计金额：199.0元"));
        order.findViewById(R.id.btn_kxOrderCancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cart_delete_confirm).performClick();
        AppRun.waitFor(() -> order.isFinishing());
        assertEquals("取消成功", AppRun.toast());
        assertEquals("KX500", request("/KaXiang/CancelKxOrderState").param("orderno"));
    }

    /**
     * Type 13 carries a page address in clickid, and the preview loads it into the WebView
     * unchanged. No server stub is needed.
     */
    @Test
    public void aRedPacketPushShowsItsPage() throws Exception {
        Activity page = open("13", "http://www.share.example/hb/1.html", "");
        assertTrue(page instanceof HongBaoYuLanActivity);
        assertTrue(AppRun.texts(page).contains("领红包"));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("http://www.share.example/hb/1.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Type 21 ignores clickid and asks GetUserIsLottery for this userid. The returned pid,
     * promark, buymiss and isexpress become the product page's extras; promark arrives as a String
     * and the other two as ints. A second push answered with success false starts nothing.
     * Clearing requests first lets the wait see the new lottery request.
     */
    @Test
    public void aLotteryPushOpensTheUsersPrizeProduct() throws Exception {
        server.put("/ymmyapi/Packgae/GetUserIsLottery", "{\"success\":true,\"data\":{\"pid\":31,\"promark\":0,\"jbdk\":0,"
                + "\"isexpress\":1,\"buymiss\":1,\"canbuy\":1}}");
        server.put("/ymmyapi/Packgae/GetPeoductDetailInfo", "{\"success\":true,\"data\":[{\"product\":{\"pname\":\"抽奖面膜\","
                + "\"pdis\":\"\",\"price\":0,\"oldprice\":59,\"pdetails\":\"\",\"gglx\":\"\",\"tjjb\":\"0\",\"issc\":0,\"pimages\":\"\"},\"evaluationList\":[]}]}");

        Activity product = open("21", "", "");
        assertTrue(product instanceof GoodsDetailsActivity);
        assertEquals("7", request("/Packgae/GetUserIsLottery").param("userid"));
        Intent intent = product.getIntent();
        assertEquals(31, intent.getIntExtra("pid", -1));
        assertEquals("0", intent.getStringExtra("promark"));
        assertEquals(1, intent.getIntExtra("IS_BUY_MISS", 0));
        assertEquals(1, intent.getIntExtra("IS_EXPRESS_KEY", 0));
        AppRun.waitFor(() -> AppRun.texts(product).contains("抽奖面膜"));
        assertEquals("31", request("/Packgae/GetPeoductDetailInfo").param("pid"));

        server.put("/ymmyapi/Packgae/GetUserIsLottery", "{\"success\":false,\"msg\":\"未中奖\"}");
        server.clearRequests();
        push("NOTIFICATION_OPENED", "21", "", "");
        AppRun.waitFor(() -> request("/GetUserIsLottery") != null);
        AppRun.settle();
        assertNull(AppRun.nextStarted());
    }

    /**
     * Any other type, here 1, opens the message centre. A later received push of that type reloads
     * the list already on screen, which then shows the newly served title.
     */
    @Test
    public void aPushOfAnotherTypeOpensTheMessageCentre() throws Exception {
        server.put("/ymmyapi/Packgae/GetShouyetongzhi", "{\"success\":true,\"data\":[{\"ntype\":1,\"title\":\"门店公告\","
                + "\"fbtime\":\"2019-05-01\",\"fbcontent\":\"五一休息\",\"nimages\":\"\",\"state\":0}]}");
        Activity centre = open("1", "点击tag4", "");
        assertTrue(centre instanceof NotifyActivity);
        AppRun.waitFor(() -> AppRun.texts(centre).contains("门店公告"));
        assertEquals("7", request("/Packgae/GetShouyetongzhi").param("userid"));

        server.put("/ymmyapi/Packgae/GetShouyetongzhi", "{\"success\":true,\"data\":[{\"ntype\":3,\"title\":\"新品上架\","
                + "\"fbtime\":\"2019-05-02\",\"fbcontent\":\"\",\"nimages\":\"\",\"state\":0}]}");
        push("NOTIFICATION_RECEIVED", "1", "", "");
        AppRun.waitFor(() -> AppRun.texts(centre).contains("新品上架"));
    }
}
