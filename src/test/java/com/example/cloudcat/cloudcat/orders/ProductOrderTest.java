/*
 * Drives the product and cash-bill screens reached from the order list and checks both what each
 * screen shows and the exact requests it sends. Each test first queues canned answers with
 * server.put for the paths the screen will call, starts MineOrderNewActivity, waits for its row,
 * then opens that row from one page fragment and acts on the detail screen. Several tests put a
 * new answer for a path part-way through and rely on later requests getting it, which turns a
 * failure into a success. Payment screens are only read as started intents through next(), while
 * followNext() is used where the test goes on inside the next screen.
 */
package com.example.cloudcat.cloudcat.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.Fragment.other_all.CompletedFragment;
import com.example.cloudcat.cloudcat.Fragment.other_all.ObligationFragment;
import com.example.cloudcat.cloudcat.Fragment.other_all.UnderwayFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderNewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ProductOrderTest extends OrderScreens {

    /**
     * One bill whose two items cost 120 and 78, making the 198 total. Each item has its own gold
     * limit (paygold 30 and 40), and the user's gold balance is 50 (myjifen). The deduction test
     * depends on these three limits.
     */
    private static final String CASH_BILL = "{\"success\":true,\"data\":[{\"xhorderno\":\"XH1\",\"uname\":\"小云\",\"telphone\":\"13800000000\","
            + "\"yytime\":\"2024-05-01 10:00\",\"mlsname\":\"王丽\",\"totalprice\":198,\"myjifen\":50,"
            + "\"tclist\":[{\"tcid\":\"11\",\"tcmc\":\"补水护理\",\"sl\":1,\"price\":120,\"paygold\":30},"
            + "{\"tcid\":\"12\",\"tcmc\":\"肩颈护理\",\"sl\":1,\"price\":78,\"paygold\":40}],\"kxlist\":[],\"cplist\":[]}]}";

    @Test
    public void listsOrdersByStatePageByPage() throws Exception {
        // One answer serves every GetMyorderList request, whatever its type, so every state page
        // shows XH1.
        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":true,\"data\":[" + row("XH1", 0, 1) + "]}");
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：XH1 | 美疗师：王丽 | 品项内容：补水护理 | 购买时间：2024-05-01 | ￥：198.0"));
        // Each page loads on creation, so exactly three requests go out, with types 1, 2 and 4.
        assertEquals("[1, 2, 4]", server.requests().stream().filter(r -> r.path.endsWith("/GetMyorderList"))
                .map(r -> r.param("type")).sorted().collect(Collectors.toList()).toString());
        // The last request may come from any page, so its type is rewritten to 1 before comparing.
        // The rest pins the user id from setUp, page 1 and a page size of 20.
        assertEquals("userid=7&type=1&page=1&limit=20", last("/GetMyorderList").query.replaceAll("type=[24]", "type=1"));

        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":false,\"msg\":\"暂无数据\",\"data\":[]}");
        PullToRefreshListView unpaid = list(orders, ObligationFragment.class);
        // A drag up of 300 pixels on the unpaid list asks for page 2, which this failing answer
        // refuses.
        drag(unpaid, -300);
        AppRun.waitFor(() -> last("/GetMyorderList").query.contains("page=2"));
        // Lets the failed page-2 load be handled and more time pass, so that the next drag starts
        // a new load.
        AppRun.settle();
        AppRun.later(1000);
        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":true,\"data\":[" + row("XH2", 0, 1) + "]}");
        drag(unpaid, -300);
        // The adapter counts two views besides the rows (the one-row lists elsewhere count 3), so
        // 4 means XH1 and XH2.
        AppRun.waitFor(() -> unpaid.getRefreshableView().getAdapter().getCount() == 4);
        // The failed page was not counted as loaded, so the retry asks for page 2 again rather
        // than page 3.
        assertEquals("userid=7&type=1&page=2&limit=20", last("/GetMyorderList").query);
        // The new row is appended after the one already shown.
        assertTrue(AppRun.texts(orders).contains("订单号：XH1 | 美疗师：王丽 | 品项内容：补水护理 | 购买时间：2024-05-01 | ￥：198.0 | 订单号：XH2"));

        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":false,\"msg\":\"暂无数据\",\"data\":[]}");
        // A drag down refreshes, which starts again from page 1.
        drag(unpaid, 300);
        // A failed refresh empties the list; a count of 2 leaves only the two views that are not
        // rows.
        AppRun.waitFor(() -> unpaid.getRefreshableView().getAdapter().getCount() == 2);
        assertEquals("userid=7&type=1&page=1&limit=20", last("/GetMyorderList").query);
        // The empty-state view sits in the list's parent, not in the list, and shows the msg of
        // the failing answer.
        View empty = ((View) unpaid.getParent()).findViewById(R.id.loading);
        assertTrue(empty.isShown());
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.tv_loaded)).getText().toString());
    }

    @Test
    public void aDonePageThatFailsIsAskedForAgain() throws Exception {
        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":true,\"data\":[" + row("XH1", 0, 1) + "]}");
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        // The completed tab is selected before its list is looked up through the nested fragments.
        tap(orders, "已完成");
        PullToRefreshListView done = list(orders, CompletedFragment.class);
        // A count of 3 means the single XH1 row plus the two views that are not rows.
        AppRun.waitFor(() -> done.getRefreshableView().getAdapter().getCount() == 3);
        failPageTwoThenPullAgain(done, "/ymmyapi/user/GetMyorderList", "{\"success\":false,\"data\":[]}",
                "{\"success\":true,\"data\":[" + row("XH2", 0, 1) + "]}");
    }

    @Test
    public void paysAnUnpaidBillWithATip() throws Exception {
        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":true,\"data\":[" + row("XH1", 0, 1) + "]}");
        server.put("/ymmyapi/MeiLShi/GetCashorderModel_user", CASH_BILL);
        // Two tip choices, ids 5 and 6, worth 10 and 20, with none selected.
        server.put("/ymmyapi/Packgae/GetPackageARewardList", "{\"success\":true,\"data\":{\"isAdd\":0,\"list\":[["
                + "{\"ids\":5,\"selected\":0,\"mlsname\":\"王丽\",\"price\":\"10\"},{\"ids\":6,\"selected\":0,\"mlsname\":\"王丽\",\"price\":\"20\"}]]}}");
        // The answer's price, 218, is the 198 bill plus the 20 tip, and it is the price handed to
        // payment.
        server.put("/ymmyapi/Packgae/AddPackageAReward", "{\"success\":true,\"data\":{\"price\":\"218\"}}");
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：XH1"));
        // The row has isjbdk 1, and tapping it opens the bill screen that offers tips.
        Activity bill = open(orders, ObligationFragment.class);
        AppRun.waitFor(() -> AppRun.texts(bill).contains("打赏王丽"));
        assertTrue(AppRun.texts(bill).contains("补水护理 | 数量:1 | 价格:120.0元 | 肩颈护理 | 数量:1 | 价格:78.0元 | 总计金额：198.0元"));

        // Paying before a tip is chosen is refused with a toast.
        tap(bill, "立即支付");
        AppRun.settle();
        assertEquals("请选择打赏金额", AppRun.toast());
        tap(bill, "20元");
        tap(bill, "立即支付");
        Intent pay = next();
        // The body names the chosen tip by its id, 6 (the 20 one), with type 1 for this bill.
        assertEquals("{\"orderno\":\"XH1\",\"type\":1,\"idslist\":[6]}", last("/AddPackageAReward").body);
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("XH1", pay.getStringExtra("orderno"));
        // 218.0 is the price field of the AddPackageAReward answer.
        assertEquals(218.0, pay.getDoubleExtra("price", 0), 0);
        assertEquals("1", pay.getStringExtra("type"));
        // The bill screen closes as it hands over to payment.
        assertTrue(bill.isFinishing());
    }

    @Test
    public void aCashOrderWhoseDetailsComeBackEmptyStillOpens() throws Exception {
        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":true,\"data\":[" + row("XH1", 0, 1) + "]}");
        // A success whose data array is empty.
        server.put("/ymmyapi/MeiLShi/GetCashorderModel_user", "{\"success\":true,\"data\":[]}");
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：XH1"));
        // The empty answer is tried from each of the three state pages, and each opens a new
        // detail screen.
        for (Class<? extends Fragment> page : Arrays.asList(ObligationFragment.class, UnderwayFragment.class, CompletedFragment.class)) {
            // The count is taken before opening, so the wait below sees this screen's own request
            // and not an earlier one.
            long asked = sent("/GetCashorderModel_user");
            Activity order = open(orders, page);
            AppRun.waitFor(() -> sent("/GetCashorderModel_user") > asked);
            AppRun.settle();
            assertFalse(order.isFinishing());
        }
    }

    @Test
    public void paysAGoldOrderAtItsLoadedPrice() throws Exception {
        // A type 1 row is a gold product order, whose details come from GetMyorderSPInfo_New.
        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":true,\"data\":[" + row("SP9", 1, 1) + "]}");
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：SP9"));
        // No details answer is queued yet, so the screen has no loaded order and paying is refused
        // with a toast.
        Activity order = open(orders, ObligationFragment.class);
        AppRun.settle();
        tap(order, "立即支付");
        assertEquals("订单异常，请重新下单", AppRun.toast());

        server.put("/ymmyapi/user/GetMyorderSPInfo_New", GOLD_ORDER);
        // The row is opened again so that the new screen loads GOLD_ORDER.
        Activity loaded = open(orders, ObligationFragment.class);
        AppRun.waitFor(() -> AppRun.texts(loaded).contains("科技园1号"));
        assertEquals("orderno=SP9", last("/GetMyorderSPInfo_New").query);
        tap(loaded, "立即支付");
        Intent pay = next();
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SP9", pay.getStringExtra("orderno"));
        // 88 is GOLD_ORDER's totalprice (two items of 44). Product orders pass type "2" to
        // payment, while the cash bills above pass "1".
        assertEquals(88.0, pay.getDoubleExtra("price", 0), 0);
        assertEquals("2", pay.getStringExtra("type"));
    }

    @Test
    public void cancelsAnUnpaidOrderOnceTheServerAgrees() throws Exception {
        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":true,\"data\":[" + row("SP9", 1, 1) + "]}");
        server.put("/ymmyapi/user/GetMyorderSPInfo_New", GOLD_ORDER);
        // The first cancel is refused by the server.
        server.put("/ymmyapi/user/CancelOrder", "{\"success\":false}");
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：SP9"));
        Activity order = open(orders, ObligationFragment.class);
        AppRun.waitFor(() -> AppRun.texts(order).contains("玫瑰精油"));

        tap(order, "取消订单");
        confirm(R.id.cart_delete_confirm);
        AppRun.waitFor(() -> "取消失败".equals(AppRun.toast()));
        // A refused cancel leaves the screen open.
        assertTrue(!order.isFinishing());
        server.put("/ymmyapi/user/CancelOrder", "{\"success\":true}");
        tap(order, "取消订单");
        confirm(R.id.cart_delete_confirm);
        AppRun.waitFor(() -> "取消成功".equals(AppRun.toast()));
        assertTrue(order.isFinishing());
        // The cancel query carries type=0 along with the order number.
        assertEquals("orderno=SP9&type=0", last("/CancelOrder").query);
    }

    @Test
    public void deductsGoldFromACashBillWithinEachLimitAndTheBalance() throws Exception {
        // This row has isjbdk 0, so paying leads to the gold-deduction screen instead of the tip
        // choice.
        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":true,\"data\":[" + row("XH1", 0, 0) + "]}");
        server.put("/ymmyapi/MeiLShi/GetCashorderModel_user", CASH_BILL);
        // GetEndJie fails at first.
        server.put("/ymmyapi/MeiLShi/GetEndJie", "{\"success\":false}");
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：XH1"));
        Activity bill = open(orders, ObligationFragment.class);
        AppRun.waitFor(() -> AppRun.texts(bill).contains("肩颈护理"));
        tap(bill, "立即支付");
        // followNext lets the deduction screen start so the test can work in it. The bill screen
        // finishes as it hands over.
        Activity gold = AppRun.followNext();
        assertTrue(bill.isFinishing());
        assertTrue(AppRun.texts(gold).contains("王丽 | 总计金额：198.0 | 剩余金币数量：50 | 补水护理 | 肩颈护理"));

        ListView rows = gold.findViewById(R.id.lv_cashReceiptTaoCan);
        // Each item row has its own gold field, limited by that item's paygold (30 and 40).
        EditText first = rows.getChildAt(0).findViewById(R.id.et_cashTaoCanGold);
        EditText second = rows.getChildAt(1).findViewById(R.id.et_cashTaoCanGold);
        // 45 is above the first item's limit of 30, so the field shows an error and the total
        // stays 198.
        first.setText("45");
        assertEquals("最高可抵扣30金币", first.getError().toString());
        assertTrue(AppRun.texts(gold).contains("总计金额：198.0"));
        // 30 + 40 = 70, each within its own limit, so the total drops to 198 - 70 = 128.
        first.setText("30");
        second.setText("40");
        assertTrue(AppRun.texts(gold).contains("总计金额：128.0"));
        // 70 is more than the balance of 50, so confirming is refused before anything is sent.
        tap(gold, "确定");
        assertEquals("金币余额不足", AppRun.toast());
        assertEquals(0, sent("/GetEndJie"));
        AppRun.settle();

        // 30 + 20 = 50, exactly the balance, so the total is 198 - 50 = 148.
        second.setText("20");
        assertTrue(AppRun.texts(gold).contains("总计金额：148.0"));
        tap(gold, "确定");
        // The failing GetEndJie answer gives a retry toast, and the screen stays.
        AppRun.waitFor(() -> "请求延迟，请重试···".equals(AppRun.toast()));
        AppRun.settle();
        server.put("/ymmyapi/MeiLShi/GetEndJie", "{\"success\":true,\"data\":148}");
        tap(gold, "确定");
        Intent pay = next();
        // totaljinbi is 30 + 20 (here it also equals the balance), and each deduction is sent as
        // dkjb with its item's tcid.
        assertEquals("{\"orderno\":\"XH1\",\"totaljinbi\":50,\"xjtcmodel\":[{\"dkjb\":30,\"tcid\":\"11\"},{\"dkjb\":20,\"tcid\":\"12\"}]}",
                last("/GetEndJie").body);
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("XH1", pay.getStringExtra("orderno"));
        assertEquals(148.0, pay.getDoubleExtra("price", 0), 0);
        assertEquals("1", pay.getStringExtra("type"));
    }

    @Test
    public void confirmsReceiptAndTurnsTheListToCompletedOrders() throws Exception {
        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":true,\"data\":[" + row("SP9", 1, 1) + "]}");
        // Orders on the underway page load their details from GetMyorderSPInfo, without the _New
        // suffix.
        server.put("/ymmyapi/user/GetMyorderSPInfo", GOLD_ORDER);
        server.put("/ymmyapi/user/UpdateOrderState", "{\"success\":false,\"msg\":\"订单未发货\"}");
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：SP9"));
        Activity order = open(orders, UnderwayFragment.class);
        AppRun.waitFor(() -> AppRun.texts(order).contains("玫瑰精油"));

        tap(order, "确认收货");
        confirm(R.id.cart_delete_confirm);
        // A refused confirmation shows the server's msg in a MyDialog_Views dialog, not in a
        // toast.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog_Views);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogText);
        assertEquals("订单未发货", message.getText().toString());
        assertTrue(!order.isFinishing());

        server.put("/ymmyapi/user/UpdateOrderState", "{\"success\":true}");
        tap(order, "确认收货");
        confirm(R.id.cart_delete_confirm);
        AppRun.waitFor(() -> "确认成功".equals(AppRun.toast()));
        assertEquals("orderno=SP9", last("/UpdateOrderState").query);
        assertTrue(order.isFinishing());
        // The order list stays open. After 500 ms its third tab button is checked, which switches
        // the view to completed orders.
        assertTrue(!orders.isFinishing());
        AppRun.later(500);
        assertTrue(((RadioButton) orders.findViewById(R.id.OrderItem_RadioButton3)).isChecked());
    }

    @Test
    public void sharesAnOrderToWeChat() throws Exception {
        // a 1x1 BMP, all of whose bytes are ASCII, so the server can serve it as text
        server.put("/img/share.bmp", "BM:\000\000\000\000\000\000\0006\000\000\000(\000\000\000\001\000\000\000\001\000\000\000\001\000\030\000\000\000\000\000\004\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\020\020\020\000");
        // The shareimg in the OrderShare answer points at the image path put above, so loading it
        // is served by the test server.
        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":true,\"data\":[" + row("XH1", 0, 1) + "]}");
        server.put("/ymmyapi/user/OrderShare", "{\"success\":true,\"data\":{\"isshare\":1,\"shareimg\":\"http://www.images.example/img/share.bmp\","
                + "\"shareurl\":\"http://www.share.example/o?no=XH1\",\"title\":\"我的订单\",\"subtitle\":\"补水护理\"}}");
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：XH1"));
        Activity order = open(orders, ObligationFragment.class);
        AppRun.waitFor(() -> AppRun.texts(order).contains("分享订单"));
        // The ampersands are dropped before comparing, so only the orderno pair is checked.
        assertEquals("orderno=XH1", last("/OrderShare").query.replace("&", ""));

        order.findViewById(R.id.fl_share).performClick();
        // The share popup is read from the application's shadow, which records the last popup
        // shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_sharePopWeiXin).performClick();
        // No client for this share target is installed under Robolectric, so choosing it ends with
        // this toast.
        AppRun.waitFor(() -> "您还未安装微信客户端".equals(AppRun.toast()));
    }
}
