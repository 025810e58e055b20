/*
 * Robolectric tests of the order confirmation screen, opened either as the cart's checkout (flag 2
 * with line ids and a price) or as a gold exchange of one product (flag 3). Each test logs in user
 * 7 at store 3, gives the user 50 gold through GetJinbidikou_New, and scripts ShopServer's replies
 * per path. After the screen loads the order, the tests fill in the therapist, address and gold,
 * then check the requests sent on save and what follows, either a payment intent or an immediate
 * gold settlement. ishow in the order reply decides delivery: 1 requires an address, 2 makes it
 * optional behind a checkbox, and 0 never asks for one.
 */
package com.example.cloudcat.cloudcat.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.event.AddressEvent;
import com.example.cloudcat.cloudcat.ui.confirmOrderNew.activity.ConfirmAnOrderNewActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    private static final String API = "/ymmyapi/user/";

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
        SPUtils.put(app, "storename", "南山店");
        // The user's gold balance, 50, limits the gold typed across all lines together.
        server.put(API + "GetJinbidikou_New", "{\"success\":true,\"data\":[{\"myjifen\":50}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen as the cart's checkout does, for lines 9 and 10 of which the server totals 178. */
    private ConfirmAnOrderNewActivity open(int ishow) throws Exception {
        return open(ishow, "178", "10");
    }

    /**
     * total goes into the reply as a number and express as a string. Each line allows at most 40
     * gold (jbdk), and oid 88 comes back in the upload.
     */
    private ConfirmAnOrderNewActivity open(int ishow, String total, String express) throws Exception {
        server.put(API + "JieSuangwcforuserid", "{\"success\":true,\"data\":{\"oid\":\"88\",\"telphone\":\"0755-1\","
                + "\"totalprice\":" + total + ",\"expressprice\":\"" + express + "\",\"ishow\":" + ishow + ",\"orderdetail\":["
                + "{\"pid\":9,\"pname\":\"玫瑰精油\",\"price\":\"88\",\"gglx\":\"50ml\",\"spcount\":\"1\",\"jbdk\":40},"
                + "{\"pid\":10,\"pname\":\"薰衣草面膜\",\"price\":\"30\",\"gglx\":\"5片\",\"spcount\":\"3\",\"jbdk\":40}]}}");
        Intent intent = new Intent(app, ConfirmAnOrderNewActivity.class);
        intent.putExtra("idList", new ArrayList<>(Arrays.asList(5, 6)));
        // The price goes in as a Double extra, the type the cart's checkout reads with
        // getDoubleExtra.
        intent.putExtra("price", Double.valueOf(178));
        intent.putExtra("flag", 2);
        ConfirmAnOrderNewActivity confirm = AppRun.start(ConfirmAnOrderNewActivity.class, intent);
        // Waits for both the order lines and the gold balance request, then settles, so the
        // balance reply is handled before any gold is typed.
        AppRun.waitFor(() -> AppRun.texts(confirm).contains("薰衣草面膜")
                && server.requests().stream().anyMatch(r -> r.path.endsWith("GetJinbidikou_New")));
        AppRun.settle();
        return confirm;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<View> gold(Activity activity) {
        return Views.all(activity.findViewById(R.id.Confirm_ListView), R.id.et_inputGold);
    }

    /**
     * Parses the body of the last request to API + path; Optional.get throws
     * NoSuchElementException if none was sent.
     */
    private JSONObject sent(String path) throws Exception {
        return new JSONObject(server.requests().stream().filter(r -> r.path.equals(API + path))
                .reduce((a, b) -> b).get().body);
    }

    /**
     * Skips the therapist screen: the tap starts it, then the test delivers result code 12 with
     * the name, phone and teachid extras that screen returns.
     */
    private void pickTherapist(ConfirmAnOrderNewActivity confirm) {
        Intent data = new Intent().putExtra("name", "王美丽").putExtra("phone", "139").putExtra("teachid", "21");
        confirm.findViewById(R.id.ConfirmOrder_Teacher).performClick();
        shadowOf(confirm).receiveResult(AppRun.nextStarted(), 12, data);
    }

    @Test
    public void anOrderFromTheCartTakesATherapistAnAddressAndGoldThenGoesToPayment() throws Exception {
        server.put("/ymmyapi/MeiLShi/GetMLSList", "{\"success\":true,\"data\":[{\"userid\":\"21\",\"uname\":\"王美丽\","
                + "\"telphone\":\"13900000001\",\"usertype\":\"1\",\"usertypestr\":\"美疗师\",\"fwcs\":3}]}");
        server.put(API + "GetMyaddresslist", "{\"success\":true,\"data\":[{\"aid\":4,\"jd\":\"南山区\","
                + "\"xxdz\":\"科技园1号\",\"sfmr\":1,\"shr\":\"小云\",\"telphone\":\"138\"}]}");
        server.put(API + "uploadOrder_addid_New", "{\"success\":true,\"data\":[{\"orderno\":\"NO1\",\"totalprice\":158}]}");
        server.put(API + "UpdatedikouorderState", "{\"success\":true,\"msg\":\"\"}");
        ConfirmAnOrderNewActivity confirm = open(1);
        // Loading the order sends the cart line ids, the price from the intent and the store id.
        JSONObject cart = sent("JieSuangwcforuserid");
        assertEquals("[5,6]", cart.getJSONArray("gwcids").toString());
        assertEquals(178, cart.getDouble("totalprice"), 0);
        assertEquals("3", cart.getString("mdid"));
        // With delivery required, the fee of 10 is shown beside the total.
        assertEquals("合计：￥：178.0 + ￥：10(运费)", text(confirm, R.id.Confirm_Price));
        assertEquals("南山店", text(confirm, R.id.Confirm_Shop));

        // Saving checks for a therapist before it checks the address.
        confirm.findViewById(R.id.Confirm_Save_Order).performClick();
        assertEquals("请选择美疗师", AppRun.toast());
        confirm.findViewById(R.id.ConfirmOrder_Teacher).performClick();
        Intent pick = AppRun.nextStarted();
        // The therapist list is requested for the user's store, 3.
        assertEquals("3", pick.getStringExtra("chooseid"));
        Activity teacher = AppRun.follow(pick);
        ListView staff = teacher.findViewById(R.id.SelectTeacher_ListView);
        AppRun.waitFor(() -> AppRun.texts(teacher).contains("王美丽"));
        // Picking row 0 sets result code 12 on the therapist screen, and the test passes that
        // result back to the confirm screen with receiveResult.
        staff.performItemClick(staff.getChildAt(0), 0, 0);
        assertEquals(12, shadowOf(teacher).getResultCode());
        shadowOf(confirm).receiveResult(pick, 12, shadowOf(teacher).getResultIntent());
        assertEquals("王美丽", text(confirm, R.id.Confirm_Teacher));

        confirm.findViewById(R.id.Confirm_Save_Order).performClick();
        assertEquals("请选择收货地址", AppRun.toast());
        // The address row opens the manager in picking mode (TYPE_KEY 1). Picking row 0 there
        // posts an AddressEvent, which the confirm screen shows.
        confirm.findViewById(R.id.rl_choseAddress).performClick();
        Intent list = AppRun.nextStarted();
        assertEquals(1, list.getIntExtra("TYPE_KEY", 0));
        Activity picker = AppRun.follow(list);
        AppRun.waitFor(() -> AppRun.texts(picker).contains("科技园1号"));
        ((RecyclerView) picker.findViewById(R.id.rv_addressManager)).getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        AppRun.settle();
        assertEquals("南山区科技园1号", text(confirm, R.id.tv_showChooseAddress));

        ((EditText) gold(confirm).get(0)).setText("30");
        assertEquals("合计：￥148.0 + ￥10(运费)", text(confirm, R.id.Confirm_Price));
        confirm.findViewById(R.id.Confirm_Save_Order).performClick();
        Intent pay = next();
        JSONObject order = sent("uploadOrder_addid_New");
        assertEquals(4, order.getInt("adsid"));
        assertEquals("21", order.getString("mlsid"));
        assertEquals("88", order.getString("oid"));
        assertEquals("7", order.getString("userid"));
        assertEquals(178, order.getDouble("totalprice"), 0);
        assertEquals("[{\"dkjb\":30,\"proid\":9},{\"dkjb\":0,\"proid\":10}]", order.getJSONArray("projblist").toString());
        // Because gold was used, UpdatedikouorderState goes out for NO1 with type 1 and the gold
        // paytype. Payment then opens for the server's remaining 158 with type 2, and the screen
        // closes.
        JSONObject state = sent("UpdatedikouorderState");
        assertEquals("NO1", state.getString("orderno"));
        assertEquals("1", state.getString("type"));
        assertEquals("金币抵扣", state.getString("paytype"));
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("NO1", pay.getStringExtra("orderno"));
        assertEquals(158.0, pay.getDoubleExtra("price", 0), 0);
        assertEquals("2", pay.getStringExtra("type"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void goldStaysWithinEachLinesLimitAndTheUsersGold() throws Exception {
        // With ishow 0 the total shows no delivery fee.
        ConfirmAnOrderNewActivity confirm = open(0);
        EditText first = (EditText) gold(confirm).get(0);
        first.setText("50");
        assertEquals("最高可抵扣40金币", first.getError().toString());
        first.setText("60");
        assertEquals("金币不足，当前剩余50金币", first.getError().toString());
        assertEquals("合计：￥178.0", text(confirm, R.id.Confirm_Price));

        // 30 on each line is within each limit of 40, but together they make 60, over the balance
        // of 50. The total still drops to 178 − 60 = 118.0, yet saving is refused with a gold
        // toast and no upload is sent.
        first.setText("30");
        ((EditText) gold(confirm).get(1)).setText("30");
        assertEquals("合计：￥118.0", text(confirm, R.id.Confirm_Price));
        confirm.findViewById(R.id.Confirm_Save_Order).performClick();
        assertEquals("金币不足", AppRun.toast());
        AppRun.settle();
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("uploadOrder_addid_New")));
    }

    @Test
    public void optionalDeliveryNeedsAnAddressOnlyWhenChosen() throws Exception {
        // The upload fails here, so the test can read its adsid while the screen stays open.
        server.put(API + "uploadOrder_addid_New", "{\"success\":false,\"msg\":\"库存不足\",\"data\":[]}");
        ConfirmAnOrderNewActivity confirm = open(2);
        pickTherapist(confirm);
        assertEquals(View.GONE, confirm.findViewById(R.id.rl_choseAddress).getVisibility());
        // With ishow 2 the address row starts hidden; ticking the box shows it and adds the fee to
        // the total.
        confirm.findViewById(R.id.cb_isExpress).performClick();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_choseAddress).getVisibility());
        assertEquals("合计：￥：178.0 + ￥：10(运费)", text(confirm, R.id.Confirm_Price));
        confirm.findViewById(R.id.Confirm_Save_Order).performClick();
        assertEquals("请选择收货地址", AppRun.toast());

        // Unticking drops the address demand, and the upload goes out with adsid 0.
        confirm.findViewById(R.id.cb_isExpress).performClick();
        confirm.findViewById(R.id.Confirm_Save_Order).performClick();
        AppRun.waitFor(() -> "库存不足".equals(AppRun.toast()));
        assertEquals(0, sent("uploadOrder_addid_New").getInt("adsid"));
    }

    @Test
    public void theDeliveryBoxCanBeTickedBeforeTheOrderHasLoaded() throws Exception {
        // IS_EXPRESS_KEY 2 with no order loaded yet; ticking the box must still show the address
        // row.
        Intent intent = new Intent(app, ConfirmAnOrderNewActivity.class).putExtra("flag", 2).putExtra("IS_EXPRESS_KEY", 2);
        ConfirmAnOrderNewActivity confirm = AppRun.start(ConfirmAnOrderNewActivity.class, intent);
        confirm.findViewById(R.id.cb_isExpress).performClick();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_choseAddress).getVisibility());
    }

    @Test
    public void aDeliveredOrderWithCentsGoesToPaymentWithoutGold() throws Exception {
        // Cents in the total and the fee (99.9 and 10.2); the server's 110.1 reaches payment
        // unrounded.
        server.put(API + "uploadOrder_addid_New", "{\"success\":true,\"data\":[{\"orderno\":\"NO5\",\"totalprice\":110.1}]}");
        ConfirmAnOrderNewActivity confirm = open(2, "99.9", "10.2");
        pickTherapist(confirm);
        confirm.findViewById(R.id.cb_isExpress).performClick();
        // Posting an AddressEvent directly has the same effect as picking address 4 in the
        // manager.
        AddressEvent address = new AddressEvent();
        address.setAid(4);
        EventBus.getDefault().post(address);
        confirm.findViewById(R.id.Confirm_Save_Order).performClick();
        Intent pay = next();
        assertEquals(4, sent("uploadOrder_addid_New").getInt("adsid"));
        assertEquals(110.1, pay.getDoubleExtra("price", 0), 0);
        // No gold was typed, so no UpdatedikouorderState request goes out.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("UpdatedikouorderState")));
    }

    @Test
    public void theServersTotalDecidesBetweenPaymentAndPaidByGold() throws Exception {
        // A failed upload toasts the server's message and leaves the save button clickable for
        // another try.
        server.put(API + "uploadOrder_addid_New", "{\"success\":false,\"msg\":\"库存不足\",\"data\":[]}");
        ConfirmAnOrderNewActivity confirm = open(0);
        pickTherapist(confirm);
        View save = confirm.findViewById(R.id.Confirm_Save_Order);
        save.performClick();
        AppRun.waitFor(() -> "库存不足".equals(AppRun.toast()));
        assertTrue(save.isClickable());

        // A nonzero total with no gold goes straight to payment with the server's order number and
        // total.
        server.put(API + "uploadOrder_addid_New", "{\"success\":true,\"data\":[{\"orderno\":\"NO2\",\"totalprice\":178}]}");
        save.performClick();
        Intent pay = next();
        assertEquals("NO2", pay.getStringExtra("orderno"));
        assertEquals(178.0, pay.getDoubleExtra("price", 0), 0);
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("UpdatedikouorderState")));

        // A server total of 0 leaves nothing to pay. The app sends UpdatedikouorderState with type
        // 2 and the other paytype, toasts success, closes and starts no payment.
        server.put(API + "uploadOrder_addid_New", "{\"success\":true,\"data\":[{\"orderno\":\"NO3\",\"totalprice\":0}]}");
        server.put(API + "UpdatedikouorderState", "{\"success\":true,\"msg\":\"\"}");
        // A fresh screen is opened because the first one has left for payment.
        ConfirmAnOrderNewActivity again = open(0);
        pickTherapist(again);
        again.findViewById(R.id.Confirm_Save_Order).performClick();
        AppRun.waitFor(again::isFinishing);
        assertEquals("兑换成功", AppRun.toast());
        JSONObject state = sent("UpdatedikouorderState");
        assertEquals("NO3", state.getString("orderno"));
        assertEquals("2", state.getString("type"));
        assertEquals("商城抵扣", state.getString("paytype"));
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void goldExchangeOfAProductNeedsATherapistAndIsSettledAtOnce() throws Exception {
        // Gold exchange loads its single product from lijigmcforuserid instead of the cart route,
        // and that line allows 0 gold.
        server.put(API + "lijigmcforuserid", "{\"success\":true,\"data\":{\"oid\":\"89\",\"telphone\":\"0755-1\","
                + "\"totalprice\":88,\"expressprice\":\"0\",\"ishow\":0,\"orderdetail\":["
                + "{\"pid\":9,\"pname\":\"玫瑰精油\",\"price\":\"88\",\"gglx\":\"50ml\",\"spcount\":\"1\",\"jbdk\":0}]}}");
        server.put(API + "lijigmcforuserid_duihuan", "{\"success\":true,\"data\":{\"orderno\":\"NO4\"}}");
        server.put(API + "UpdatedikouorderState", "{\"success\":true,\"msg\":\"\"}");
        // flag 3 with the product id, price, spec, quantity and tjjb 880, which is sent on as
        // jinbi.
        Intent intent = new Intent(app, ConfirmAnOrderNewActivity.class).putExtra("pid", 9).putExtra("flag", 3)
                .putExtra("price", 88.0).putExtra("spgg", "50ml").putExtra("spsl", "1").putExtra("tjjb", "880");
        ConfirmAnOrderNewActivity confirm = AppRun.start(ConfirmAnOrderNewActivity.class, intent);
        AppRun.waitFor(() -> AppRun.texts(confirm).contains("玫瑰精油")
                && server.requests().stream().anyMatch(r -> r.path.endsWith("GetJinbidikou_New")));
        AppRun.settle();
        // The product id goes out as spid, and the gold field stays hidden for this line.
        assertEquals("9", sent("lijigmcforuserid").getString("spid"));
        assertEquals(View.GONE, gold(confirm).get(0).getVisibility());

        // The exchange button also demands a therapist first.
        confirm.findViewById(R.id.Confirm_An_Order_GlieDikou).performClick();
        assertEquals("请先选择美疗师", AppRun.toast());
        pickTherapist(confirm);
        // The exchange settles at once. It sends lijigmcforuserid_duihuan with the price as text,
        // 88.0, and 880 gold, then UpdatedikouorderState with type 2 and the gold paytype, then
        // shows a success toast and closes.
        confirm.findViewById(R.id.Confirm_An_Order_GlieDikou).performClick();
        AppRun.waitFor(confirm::isFinishing);
        assertEquals("兑换成功", AppRun.toast());
        JSONObject order = sent("lijigmcforuserid_duihuan");
        assertEquals("21", order.getString("mlsid"));
        assertEquals("7", order.getString("userid"));
        assertEquals("9", order.getString("spid"));
        assertEquals("88.0", order.getString("spjine"));
        assertEquals("880", order.getString("jinbi"));
        JSONObject state = sent("UpdatedikouorderState");
        assertEquals("NO4", state.getString("orderno"));
        assertEquals("2", state.getString("type"));
        assertEquals("金币抵扣", state.getString("paytype"));
    }

    /**
     * Waits for the next started activity and returns its intent without starting it, unlike
     * AppRun.followNext.
     */
    private static Intent next() throws Exception {
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        return next[0];
    }
}
