/*
 * Covers store packages: the package list, the group page with its spec choices, and the
 * single-package page. It also covers ordering through the receipt screen with a chosen therapist,
 * and the cash plan that leads to payment or cancellation. setUp logs in user 7 at store 3, and
 * detail stubs the package reply for a given yid, name and bought flag. pickTherapist completes
 * the therapist picker for this and the other store tests. Stubs go in before the tap or start
 * that triggers each fetch, and assertions read recorded requests, JSON bodies, texts, toasts,
 * dialogs and started intents.
 */
package com.example.cloudcat.cloudcat.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.example.cloudcat.cloudcat.Activity.other_all.SalesPromotionDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.buypacket.activity.OneKeyCashPlanActivity;
import com.example.cloudcat.cloudcat.ui.buypacket.activity.PacketReceiptActivity;
import com.example.cloudcat.cloudcat.ui.cloudpackage.activity.CloudComboNewGroupActivity;
import com.example.cloudcat.cloudcat.ui.cloudpackage.activity.SalesPromotionDetailsNewGroupActivity;
import com.example.cloudcat.cloudcat.ui.kaxiang.activity.KxSelectMlsActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PackageTest {

    /**
     * A single therapist with userid "31", shared with CardItemTest and FlashSaleTest; that id
     * comes back as mlsid in their orders.
     */
    static final String MLS = "{\"success\":true,\"data\":[{\"userid\":\"31\",\"uname\":\"王老师\",\"telphone\":\"13900000000\","
            + "\"usertype\":\"1\",\"usertypestr\":\"美疗师\",\"fwcs\":10}]}";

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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<ShopServer.Request> sent(String path) {
        return server.requests().stream().filter(r -> r.path.contains(path)).collect(Collectors.toList());
    }

    /**
     * sfgm 1 marks the package as already bought, which hides the buy button. price 980 and the
     * remark and functionaldes texts are what the pages and the order later carry.
     */
    private void detail(int yid, String name, int sfgm) throws Exception {
        server.put("/ymmyapi/Packgae/GetPackageDetail", "{\"success\":true,\"data\":[{\"sfdz\":0,\"package\":{\"yid\":" + yid
                + ",\"pname\":\"" + name + "\",\"packageimgs\":\"\",\"price\":\"980\",\"pricestr\":\"￥980\",\"originalpricestr\":\"￥1200\","
                + "\"packageremark\":\"含面膜\",\"pdetails\":\"<p/>\",\"functionaldes\":\"补水\",\"sfgm\":" + sfgm + "}}]}");
    }

    /** Picks the therapist on the picker that the screen opens, as a person would. */
    static void pickTherapist(ShopServer server, Activity picker) throws Exception {
        // Callers must have stubbed GetMLSList with MLS and stored store "3". Waiting for exactly
        // one row ensures the list has loaded before the click.
        ListView list = picker.findViewById(R.id.SelectTeacher_ListView);
        AppRun.waitFor(() -> list.getAdapter().getCount() == 1);
        // findFirst reads the first GetMLSList request, so within a test only the first picker's
        // request is really checked.
        assertEquals("3", server.requests().stream().filter(r -> r.path.endsWith("/GetMLSList")).findFirst().get().param("mdid"));
        shadowOf(list).performItemClick(0);
        // settle lets the choice reach the opening screen before callers read its texts.
        AppRun.settle();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void buysAPackageWithATherapistAndGoesOnToPayment() throws Exception {
        server.put("/ymmyapi/Packgae/GetPackageListByMdid", "{\"success\":true,\"data\":[{\"parid\":4,\"considerations\":\"补水护理\","
                + "\"nursingtime\":\"60分钟\",\"price\":198.0,\"reservationcount\":\"12\",\"packtype\":2,\"packageimgs\":\"\"}]}");
        server.put("/ymmyapi/Packgae/GetPackageList_New_Group_Parid", "{\"success\":true,\"data\":[{\"yid\":11,\"tags\":\"单次\"},"
                + "{\"yid\":12,\"tags\":\"五次\"}]}");
        detail(11, "补水单次", 0);
        server.put("/ymmyapi/MeiLShi/GetMLSList", MLS);
        server.put("/ymmyapi/MeiLShi/AddCashorder", "{\"success\":true,\"msg\":\"\",\"data\":\"XH001\"}");
        server.put("/ymmyapi/MeiLShi/GetCashorderModel", "{\"success\":true,\"data\":[{\"khid\":7,\"xhorderno\":\"XH001\","
                + "\"uname\":\"小云\",\"telphone\":\"13800000000\",\"yytime\":\"2018-05-01\",\"totalprice\":980.0,"
                + "\"tclist\":[{\"tcmc\":\"补水五次\",\"price\":\"980\",\"sl\":1}]}]}");

        CloudComboNewGroupActivity combos = AppRun.start(CloudComboNewGroupActivity.class);
        // ¥198.0 comes from price and 12 from reservationcount. The list is requested for store 3,
        // page 1.
        AppRun.waitFor(() -> AppRun.texts(combos).contains("补水护理 | 60分钟 | ¥198.0 | 到店 | 12"));
        ShopServer.Request list = sent("/GetPackageListByMdid").get(0);
        assertEquals("3", list.param("mdid"));
        assertEquals("1", list.param("page"));
        Touch.row(combos.findViewById(R.id.rv_cloudCombo), 0);
        // The tapped row's parid 4 selects which group page opens.
        Intent group = AppRun.nextStarted();
        assertEquals(4, group.getIntExtra("parid", 0));

        Activity detail = AppRun.follow(group);
        assertTrue(detail instanceof SalesPromotionDetailsNewGroupActivity);
        AppRun.waitFor(() -> AppRun.texts(detail).contains("补水单次 | ￥980 | ￥1200 | 补水"));
        assertTrue(AppRun.texts(detail).contains("单次 | 五次"));
        assertEquals("4", sent("/GetPackageList_New_Group_Parid").get(0).param("parid"));
        assertEquals("11", sent("/GetPackageDetail").get(0).param("yid"));
        // The detail reply is re-stubbed for yid 12 before the second spec is tapped, because that
        // tap fetches details again; the second request then carries yid 12.
        detail(12, "补水五次", 0);
        Touch.row(detail.findViewById(R.id.rv_packageGuigeList), 1);
        AppRun.waitFor(() -> AppRun.texts(detail).contains("补水五次"));
        assertEquals("12", sent("/GetPackageDetail").get(1).param("yid"));

        Touch.tap(detail.findViewById(R.id.tv_tcBuy));
        Activity receipt = AppRun.followNext();
        assertTrue(receipt instanceof PacketReceiptActivity);
        assertTrue(AppRun.texts(receipt).contains("南山店 | 美疗师： | 请选择美疗师"));
        assertTrue(AppRun.texts(receipt).contains("补水五次     x 1 | ￥980 | ￥1200"));
        // Committing without a therapist raises a toast and sends no order.
        Touch.tap(receipt.findViewById(R.id.tv_tcCommitOrder));
        assertEquals("请选择美疗师", AppRun.toast());
        assertTrue(sent("/AddCashorder").isEmpty());

        Touch.tap(receipt.findViewById(R.id.rl_selectionMls));
        Activity picker = AppRun.followNext();
        assertTrue(picker instanceof KxSelectMlsActivity);
        pickTherapist(server, picker);
        assertTrue(AppRun.texts(receipt).contains("王老师 | 13900000000"));

        Touch.tap(receipt.findViewById(R.id.tv_tcCommitOrder));
        AppRun.waitFor(receipt::isFinishing);
        Intent plan = AppRun.nextStarted();
        assertEquals(OneKeyCashPlanActivity.class.getName(), plan.getComponent().getClassName());
        // AddCashorder is sent as a JSON body: khid is the user and totalprice is 980 from the
        // package price. The single tclist entry holds yid 12 as tcid, along with the store, name,
        // count 1 and remark.
        JSONObject order = new JSONObject(sent("/AddCashorder").get(0).body);
        assertEquals("7", order.getString("khid"));
        assertEquals("31", order.getString("mlsid"));
        assertEquals(980, order.getInt("totalprice"));
        JSONObject tc = order.getJSONArray("tclist").getJSONObject(0);
        assertEquals(12, tc.getInt("tcid"));
        assertEquals("3", tc.getString("mdid"));
        assertEquals("补水五次", tc.getString("tcmc"));
        assertEquals(1, tc.getInt("sl"));
        assertEquals("含面膜", tc.getString("packageremark"));
        // The order number from the reply's data goes on to the cash plan as CASH_ORDER.
        assertEquals("XH001", plan.getStringExtra("CASH_ORDER"));

        Activity cash = AppRun.follow(plan);
        // The plan screen fetches the order by khid and xhorderno and shows its totalprice of
        // 980.0.
        AppRun.waitFor(() -> AppRun.texts(cash).contains("总计金额：980.0元"));
        assertTrue(AppRun.texts(cash).contains("XH001 | 小云 | 13800000000 | 2018-05-01 | 补水五次"));
        ShopServer.Request get = sent("/GetCashorderModel").get(0);
        assertEquals("7", get.param("khid"));
        assertEquals("XH001", get.param("xhorderno"));
        // Paying starts payment with type "1" and the total, and finishes the plan screen.
        Touch.tap(cash.findViewById(R.id.btn_tcOrderPay));
        Intent pay = AppRun.nextStarted();
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("XH001", pay.getStringExtra("orderno"));
        assertEquals(980.0, pay.getDoubleExtra("price", 0), 0);
        assertEquals("1", pay.getStringExtra("type"));
        assertTrue(cash.isFinishing());
    }

    @Test
    public void refusalsChangeNothingAndAnOrderCanBeCancelledButNotPaidWithoutATotal() throws Exception {
        server.put("/ymmyapi/MeiLShi/GetMLSList", MLS);
        // The refusal's msg is later shown as text on the receipt screen.
        server.put("/ymmyapi/MeiLShi/AddCashorder", "{\"success\":false,\"msg\":\"套餐已下架\",\"data\":null}");
        server.put("/ymmyapi/Packgae/GetPackageList_New_Group_Parid", "{\"success\":true,\"data\":[{\"yid\":12,\"tags\":\"五次\"}]}");
        server.put("/ymmyapi/Packgae/AddSCMySp", "{\"success\":false}");
        detail(12, "补水五次", 0);
        Activity group = AppRun.start(SalesPromotionDetailsNewGroupActivity.class,
                new Intent(app, SalesPromotionDetailsNewGroupActivity.class).putExtra("parid", 4));
        AppRun.waitFor(() -> AppRun.texts(group).contains("补水五次"));
        // As on the product page, a failed favourite keeps the unfavourited state, so the second
        // tap adds again.
        Touch.tap(group.findViewById(R.id.Sales_Promotion_MyCollect));
        AppRun.waitFor(() -> sent("/AddSCMySp").size() == 1);
        AppRun.settle();
        Touch.tap(group.findViewById(R.id.Sales_Promotion_MyCollect));
        AppRun.waitFor(() -> sent("/AddSCMySp").size() == 2);
        assertTrue(sent("/CancelSCMySP").isEmpty());
        Touch.tap(group.findViewById(R.id.Sales_Promotion_Share));
        // The share popup is found through the app's latest popup window, and its WeiXin button is
        // expected to end in the failure toast.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.GoodsDetails_Popupwindow_WeiXin).performClick();
        AppRun.waitFor(() -> "分享失败".equals(AppRun.toast()));

        Touch.tap(group.findViewById(R.id.tv_tcBuy));
        Activity receipt = AppRun.followNext();
        Touch.tap(receipt.findViewById(R.id.rl_selectionMls));
        pickTherapist(server, AppRun.followNext());
        Touch.tap(receipt.findViewById(R.id.tv_tcCommitOrder));
        // After the refused order the receipt stays open, with its commit button still clickable.
        AppRun.waitFor(() -> AppRun.texts(receipt).contains("套餐已下架"));
        assertFalse(receipt.isFinishing());
        assertTrue(receipt.findViewById(R.id.tv_tcCommitOrder).isClickable());

        // A total of 0 makes the plan refuse payment with a toast and start nothing.
        server.put("/ymmyapi/MeiLShi/GetCashorderModel", "{\"success\":true,\"data\":[{\"xhorderno\":\"XH002\",\"totalprice\":0}]}");
        server.put("/ymmyapi/user/CancelOrder", "{\"success\":true}");
        Activity cash = AppRun.start(OneKeyCashPlanActivity.class,
                new Intent(app, OneKeyCashPlanActivity.class).putExtra("CASH_ORDER", "XH002"));
        AppRun.waitFor(() -> AppRun.texts(cash).contains("总计金额：0.0元"));
        Touch.tap(cash.findViewById(R.id.btn_tcOrderPay));
        assertEquals("订单异常，请重新购买", AppRun.toast());
        assertEquals(null, AppRun.nextStarted());

        // Cancel asks in a dialog. Confirming sends CancelOrder with the order number and type
        // "1", toasts success and closes the plan.
        Touch.tap(cash.findViewById(R.id.btn_tcOrderCancel));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        Touch.tap(ask.findViewById(R.id.cart_delete_confirm));
        AppRun.waitFor(() -> "取消成功".equals(AppRun.toast()));
        ShopServer.Request cancel = sent("/CancelOrder").get(0);
        assertEquals("XH002", cancel.param("orderno"));
        assertEquals("1", cancel.param("type"));
        assertTrue(cash.isFinishing());
    }

    @Test
    public void aSinglePackageCanBeFavouritedAndBoughtButNotTwice() throws Exception {
        server.put("/ymmyapi/Packgae/AddSCMySp", "{\"success\":true}");
        detail(12, "补水五次", 0);
        Intent intent = new Intent(app, SalesPromotionDetailsActivity.class).putExtra("yid", 12);
        SalesPromotionDetailsActivity single = AppRun.start(SalesPromotionDetailsActivity.class, intent);
        AppRun.waitFor(() -> AppRun.texts(single).contains("补水五次 | ￥980 | ￥1200 | 补水"));
        assertEquals("12", sent("/GetPackageDetail").get(0).param("yid"));
        Touch.tap(single.findViewById(R.id.Sales_Promotion_MyCollect));
        AppRun.waitFor(() -> "收藏成功".equals(AppRun.toast()));
        // The trailing 2 marks a package, against 0 for a product.
        assertEquals("/ymmyapi/Packgae/AddSCMySp/7/12/2", sent("/AddSCMySp").get(0).path);
        Touch.tap(single.findViewById(R.id.tv_tcBuy));
        Activity receipt = AppRun.followNext();
        assertTrue(receipt instanceof PacketReceiptActivity);
        assertTrue(AppRun.texts(receipt).contains("补水五次     x 1"));

        // The same intent reopened after the reply reports the package as bought (sfgm 1) shows no
        // buy button.
        detail(12, "补水五次", 1);
        SalesPromotionDetailsActivity bought = AppRun.start(SalesPromotionDetailsActivity.class, intent);
        AppRun.waitFor(() -> AppRun.texts(bought).contains("补水五次"));
        assertFalse(AppRun.texts(bought).contains("立即购买"));
    }
}
