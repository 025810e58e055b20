/*
 * Drives service orders under the 服务 tab of my orders: listing them, confirming one with ratings,
 * a review and an optional tip, and cancelling one. serviceToConfirm is the common start. It
 * queues one GetMyorderxh answer that serves every state page, stores a shop id and user name in
 * preferences, opens the to-confirm row and waits for the tip list to load. Each test queues its
 * own tip answer first, and the calls that follow depend on that answer and on the order. A paid
 * tip sends the review to payment in a bundle, while no tip or a 0 tip posts it to pjservices and
 * then confirms directly.
 */
package com.example.cloudcat.cloudcat.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.Activity.other_all.DaiQueRenOrderDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.OrderDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.Fragment.other_all.HasOrderServiceFragment;
import com.example.cloudcat.cloudcat.Fragment.other_all.QueRenOrderServiceFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderNewActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceOrderTest extends OrderScreens {

    /**
     * Two tip choices, ids 5 and 6, worth 0 and 20.
     */
    private static final String TIPS = "{\"success\":true,\"data\":{\"isAdd\":0,\"list\":[[{\"ids\":5,\"selected\":0,\"mlsname\":\"王丽\",\"price\":\"0\"},"
            + "{\"ids\":6,\"selected\":0,\"mlsname\":\"王丽\",\"price\":\"20\"}]]}}";

    /**
     * Kept in a field so that tests can return to the list after serviceToConfirm has opened an
     * order.
     */
    private MineOrderNewActivity orders;

    /** The 服务 tab of my orders, listing one service order to confirm and one done. */
    private Activity serviceToConfirm(String orderno) throws Exception {
        // The total comes as the string 99.456 and is shown rounded, as 99.46.
        server.put("/ymmyapi/user/GetMyorderxh", "{\"success\":true,\"data\":[{\"xhorderno\":\"" + orderno + "\",\"mlsid\":\"21\","
                + "\"mlsname\":\"王丽\",\"telphone\":\"13900000000\",\"yytime\":\"2024-05-03 14:00\",\"yytype\":\"0\",\"zongjia\":\"99.456\","
                + "\"tclist\":[{\"tcname\":\"补水护理\",\"sycs\":3,\"total\":\"99.456\",\"yqname\":\"\"}]}]}");
        // The shop id and user name are read back into the review body, as the pjservices test
        // checks.
        SPUtils.put(app, "mdid", "3");
        SPUtils.put(app, "name", "小云");
        orders = AppRun.start(MineOrderNewActivity.class);
        tap(orders, "服务");
        AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：" + orderno));
        Activity order = open(orders, QueRenOrderServiceFragment.class);
        // A to-confirm row opens DaiQueRenOrderDetailsActivity.
        assertTrue(order instanceof DaiQueRenOrderDetailsActivity);
        // The screen is ready only once its tip list has been fetched. Waiting for it keeps later
        // taps from racing the load.
        AppRun.waitFor(() -> sent("/GetPackageARewardList") == 1);
        AppRun.settle();
        return order;
    }

    /**
     * Clicks one attitude view and one skill view by id, then types the review. Each test picks
     * ids whose values it then checks.
     */
    private void rate(Activity order, int attitude, int skill, String review) {
        order.findViewById(attitude).performClick();
        order.findViewById(skill).performClick();
        ((EditText) order.findViewById(R.id.et_pingJia)).setText(review);
    }

    @Test
    public void listsServiceOrdersAndShowsADoneOne() throws Exception {
        serviceToConfirm("XH240503001");
        assertTrue(AppRun.texts(orders).contains("订单号：XH240503001 | 美疗师：王丽 | 13900000000 | 品项内容：补水护理 | 确认时间：2024-05-03 14:00"));
        // The to-confirm page asks with type 3, page 1 and a page size of 20.
        assertEquals("userid=7&type=3&page=1&limit=20", server.requests().stream()
                .filter(r -> r.path.endsWith("/GetMyorderxh") && "3".equals(r.param("type"))).findFirst().get().query);
        // The done page asks with type 2, and its row opens OrderDetailsActivity. yytype 0 shows
        // as 到店服务, and sycs 3 shows as 3次.
        tap(orders, "已完成");
        Activity done = open(orders, HasOrderServiceFragment.class);
        assertTrue(done instanceof OrderDetailsActivity);
        assertTrue(AppRun.texts(done).contains("XH240503001 | 姓名： | 王丽 | 联系电话： | 13900000000 | 预约时间： | 2024-05-03 14:00"));
        assertTrue(AppRun.texts(done).contains("到店服务 | 补水护理 | 3次"));
        assertEquals("2", last("/GetMyorderxh").param("type"));
    }

    @Test
    public void aDonePageLostToAnErrorIsAskedForAgainAndTheShownRowsStay() throws Exception {
        // A minimal done row, with %s for the order number.
        String done = "{\"success\":true,\"data\":[{\"xhorderno\":\"%s\",\"zongjia\":\"99\",\"tclist\":[{\"tcname\":\"补水护理\"}]}]}";
        server.put("/ymmyapi/user/GetMyorderxh", String.format(done, "XH1"));
        orders = AppRun.start(MineOrderNewActivity.class);
        tap(orders, "服务");
        tap(orders, "已完成");
        PullToRefreshListView list = list(orders, HasOrderServiceFragment.class);
        // A count of 3 means one row plus the two views that are not rows.
        AppRun.waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 3);
        // The failure answer "x" is not JSON at all.
        failPageTwoThenPullAgain(list, "/ymmyapi/user/GetMyorderxh", "x", String.format(done, "XH2"));
    }

    @Test
    public void confirmsAServiceWithRatingsAReviewAndATipThenPays() throws Exception {
        server.put("/ymmyapi/Packgae/GetPackageARewardList", TIPS);
        server.put("/ymmyapi/Packgae/AddPackageAReward", "{\"success\":true,\"data\":{\"price\":\"20\"}}");
        Activity order = serviceToConfirm("XH240503001");
        assertEquals("orderno=XH240503001type=3", last("/GetPackageARewardList").query.replace("&", ""));
        // Item price and total both show 99.456 rounded to 99.46.
        assertTrue(AppRun.texts(order).contains("到店服务 | 补水护理 | 3次 | 价格:99.46元 | 总计金额：99.46元"));

        // The review is checked before the tip: a missing review is reported first, then a missing
        // tip.
        tap(order, "确认服务");
        assertEquals("请填写评价内容", AppRun.toast());
        rate(order, R.id.TuisongYY_Two, R.id.TuisongYY_Six, "手法专业");
        tap(order, "确认服务");
        assertEquals("请选择打赏金额", AppRun.toast());
        tap(order, "20元");
        tap(order, "确认服务");
        Intent pay = next();
        // The chosen tip is sent by its id, 6, with type 3.
        assertEquals("{\"orderno\":\"XH240503001\",\"type\":3,\"idslist\":[6]}", last("/AddPackageAReward").body);
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("XH240503001", pay.getStringExtra("orderno"));
        // 20.0 is the price field of the AddPackageAReward answer.
        assertEquals(20.0, pay.getDoubleExtra("price", 0), 0);
        // Worked mapping of the rating views: TuisongYY_Two gives attitude 1 and TuisongYY_Six
        // gives skill 0. In the next test TuisongYY_One gives 2 and TuisongYY_Five gives 1.
        assertEquals("dashang", pay.getStringExtra("type"));
        assertEquals("21", pay.getStringExtra("MLS_ID"));
        Bundle rating = pay.getBundleExtra("BUNDLE_KEY");
        assertEquals(1, rating.getInt("FUWU_TAIDU"));
        assertEquals(0, rating.getInt("SKILL_PJ"));
        assertEquals("手法专业", rating.getString("CONTENT_PJ"));
        assertEquals("王丽", rating.getString("MLS_NAME"));
        // With a paid tip the review is not posted here; it travels to payment in the bundle.
        assertEquals(0, sent("/pjservices"));
        assertTrue(order.isFinishing());
    }

    @Test
    public void confirmsAServiceWithoutATipByPostingTheReviewFirst() throws Exception {
        // isAdd -1 with an empty list means no tip is offered, so confirming needs no tip choice.
        server.put("/ymmyapi/Packgae/GetPackageARewardList", "{\"success\":true,\"data\":{\"isAdd\":-1,\"list\":[]}}");
        server.put("/ymmyapi/user/pjservices", "{\"success\":true}");
        server.put("/ymmyapi/user/UpdateHXorderState_forandroid", "{\"success\":true,\"msg\":\"确认成功\"}");
        Activity order = serviceToConfirm("XH240503001");
        rate(order, R.id.TuisongYY_One, R.id.TuisongYY_Five, "满意");
        tap(order, "确认服务");
        AppRun.waitFor(() -> "确认成功".equals(AppRun.toast()));
        JSONObject review = new JSONObject(last("/pjservices").body);
        assertEquals(2, review.getInt("fuwutaidu"));
        assertEquals(1, review.getInt("zhuanyejineng"));
        for (String[] field : new String[][]{{"pjcontent", "满意"}, {"orderno", "XH240503001"}, {"mdid", "3"}, {"mlsid", "21"},
                {"username", "小云"}, {"mlsname", "王丽"}}) {
            assertEquals(field[1], review.getString(field[0]));
        }
        // The confirmation goes out as type 2, with the beautician's id 21 as tag and typelx 14.
        assertEquals("XH240503001", last("/UpdateHXorderState_forandroid").param("orderno"));
        assertEquals("2", last("/UpdateHXorderState_forandroid").param("type"));
        assertEquals("21", last("/UpdateHXorderState_forandroid").param("tag"));
        assertEquals("14", last("/UpdateHXorderState_forandroid").param("typelx"));
        assertTrue(order.isFinishing());
    }

    @Test
    public void confirmsACardItemServiceWithAFreeTipThroughItsOwnCall() throws Exception {
        server.put("/ymmyapi/Packgae/GetPackageARewardList", TIPS);
        server.put("/ymmyapi/Packgae/AddPackageAReward", "{\"success\":true,\"data\":{\"price\":\"0\"}}");
        server.put("/ymmyapi/user/pjservices", "{\"success\":true}");
        server.put("/ymmyapi/KaXiang/UpdateKXHXorderState", "{\"success\":true,\"msg\":\"确认成功\"}");
        // This order is confirmed through UpdateKXHXorderState with typelx 12, and the general
        // confirmation call is never sent.
        Activity order = serviceToConfirm("CXXH240503002");
        rate(order, R.id.TuisongYY_One, R.id.TuisongYY_Four, "好");
        // A 0 tip counts as a choice. Because the AddPackageAReward answer prices it at 0, the
        // review is posted and the order is confirmed without a payment screen.
        tap(order, "0元");
        tap(order, "确认服务");
        AppRun.waitFor(() -> "确认成功".equals(AppRun.toast()));
        assertEquals("好", new JSONObject(last("/pjservices").body).getString("pjcontent"));
        assertEquals("CXXH240503002", last("/UpdateKXHXorderState").param("orderno"));
        assertEquals("12", last("/UpdateKXHXorderState").param("typelx"));
        assertEquals(0, sent("/UpdateHXorderState_forandroid"));
        assertTrue(order.isFinishing());
    }

    @Test
    public void cancelsAServiceOnceTheServerAgrees() throws Exception {
        // The first cancel is refused, so the screen must stay open until the second one succeeds.
        server.put("/ymmyapi/user/CancelHXKD", "{\"success\":false}");
        Activity order = serviceToConfirm("XH240503001");
        tap(order, "取消订单");
        confirm(R.id.cart_delete_confirm);
        AppRun.waitFor(() -> "取消失败".equals(AppRun.toast()));
        assertFalse(order.isFinishing());
        server.put("/ymmyapi/user/CancelHXKD", "{\"success\":true}");
        tap(order, "取消订单");
        confirm(R.id.cart_delete_confirm);
        AppRun.waitFor(() -> "取消成功".equals(AppRun.toast()));
        // The cancel request carries only the order number.
        assertEquals("orderno=XH240503001", last("/CancelHXKD").query);
        assertTrue(order.isFinishing());
    }
}
