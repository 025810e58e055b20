/*
 * Covers card-item orders: the list under the 卡项 tab, the order detail screen, paying, cancelling,
 * and a bill opened from a JPush notification. It extends OrderScreens and uses its server, app,
 * last, tap, next and confirm members. Each test registers the server responses it needs before
 * the screen that requests them opens. Screen contents are compared as strings from AppRun.texts
 * joined with " | ", so the order of the texts on screen matters.
 */
package com.example.cloudcat.cloudcat.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.receiver.MyReceiver;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderCashKxDkActivity;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardOrderTest extends OrderScreens {

    /**
     * One order with state 1. Its totalprice 1280 must show as 1280.0 in both the list and the
     * detail screen, and travel as the double price 1280.0.
     */
    private static final String CARD_ORDERS = "{\"success\":true,\"data\":[{\"orderno\":\"KX240503001\",\"tcname\":\"美白年卡\",\"mlsname\":\"王丽\","
            + "\"mlstel\":\"13900000000\",\"totalprice\":1280,\"fuwutime\":\"2024-05-03\",\"state\":1}]}";

    /** The 卡项 tab of my orders, then the first card-item order. */
    private Activity cardOrder() throws Exception {
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        tap(orders, "卡项");
        AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：KX240503001 | 卡项：美白年卡 | 美疗师：王丽 | 服务时间：2024-05-03 | ￥：1280.0"));
        // Leading "?&" or "&" is stripped from the query so the comparison holds whatever
        // separator comes first. The request must ask for page 1, limit 20 and state 0 for user 7.
        assertEquals("userid=7&page=1&limit=20&state=0", last("/KaXiang/GetMyOrder").query.replace("?&", "").replaceAll("^&", ""));
        ((RecyclerView) orders.findViewById(R.id.rv_mineOrderKx)).getChildAt(0).performClick();
        Activity order = AppRun.followNext();
        assertTrue(AppRun.texts(order).contains("KX240503001 | 美疗师： | 王丽 | 联系电话： | 13900000000"));
        assertTrue(AppRun.texts(order).contains("美白年卡 | 总计金额：1280.0元 | 取消订单 | 立即支付"));
        return order;
    }

    @Test
    public void showsNoCardItemOrdersAsEmpty() throws Exception {
        // A refusal with null data must leave the adapter with zero items and show the empty view.
        server.put("/ymmyapi/KaXiang/GetMyOrder", "{\"success\":false,\"msg\":\"暂无数据\",\"data\":null}");
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        tap(orders, "卡项");
        AppRun.waitFor(() -> orders.findViewById(R.id.emptyDateView).isShown());
        assertEquals(0, ((RecyclerView) orders.findViewById(R.id.rv_mineOrderKx)).getAdapter().getItemCount());
    }

    @Test
    public void paysAnUnpaidCardItemOrder() throws Exception {
        server.put("/ymmyapi/KaXiang/GetMyOrder", CARD_ORDERS);
        Activity order = cardOrder();
        // Paying opens the payment screen with the order number, the price as a double and type
        // kx_pay, and finishes the detail screen.
        tap(order, "立即支付");
        Intent pay = next();
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("KX240503001", pay.getStringExtra("orderno"));
        assertEquals(1280.0, pay.getDoubleExtra("price", 0), 0);
        assertEquals("kx_pay", pay.getStringExtra("type"));
        assertTrue(order.isFinishing());
    }

    @Test
    public void cancelsACardItemOrderOnceTheServerAgrees() throws Exception {
        server.put("/ymmyapi/KaXiang/GetMyOrder", CARD_ORDERS);
        // The first cancel is refused, so the order screen stays open. Settling lets that call
        // finish before the response is swapped for a success.
        server.put("/ymmyapi/KaXiang/CancelKxOrderState", "{\"success\":false,\"msg\":\"订单已开始服务\"}");
        Activity order = cardOrder();
        tap(order, "取消订单");
        // Cancelling asks for confirmation first, and the cart_delete_confirm button is what
        // triggers the request.
        confirm(R.id.cart_delete_confirm);
        AppRun.waitFor(() -> "订单已开始服务".equals(AppRun.toast()));
        assertFalse(order.isFinishing());
        AppRun.settle();
        server.put("/ymmyapi/KaXiang/CancelKxOrderState", "{\"success\":true,\"msg\":\"取消成功\"}");
        tap(order, "取消订单");
        confirm(R.id.cart_delete_confirm);
        AppRun.waitFor(() -> "取消成功".equals(AppRun.toast()));
        assertEquals("KX240503001", last("/CancelKxOrderState").param("orderno"));
        assertTrue(order.isFinishing());
    }

    @Test
    public void paysACardItemBillThatAPushOpens() throws Exception {
        // The bill reply has one line, which must show as quantity 1 and price 1280.0.
        server.put("/ymmyapi/KaXiang/GetYhdingdanInfo", "{\"success\":true,\"data\":[{\"uname\":\"小云\",\"telphone\":\"13800000000\","
                + "\"totalprice\":1280,\"kdtime\":\"2024-05-03 15:00\",\"kxtclist\":[{\"tcname\":\"美白年卡\",\"sl\":1,\"price\":1280}]}]}");
        // A notification-opened broadcast is built and handed straight to MyReceiver. With
        // pushtype 18 and clickid KX240503001 it must open MineOrderCashKxDkActivity, which asks
        // GetYhdingdanInfo for that order number.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"pushtype\":\"18\",\"clickid\":\"KX240503001\"}");
        new MyReceiver().onReceive(app, opened);
        Activity bill = AppRun.followNext();
        assertTrue(bill instanceof MineOrderCashKxDkActivity);
        AppRun.waitFor(() -> AppRun.texts(bill).contains("KX240503001 | 姓名： | 小云 | 联系电话： | 13800000000 | 开单时间： | 2024-05-03 15:00"));
        assertTrue(AppRun.texts(bill).contains("美白年卡 | 数量:1 | 价格:1280.0元"));
        assertEquals("KX240503001", last("/GetYhdingdanInfo").param("orderno"));
        tap(bill, "立即支付");
        Intent pay = next();
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("KX240503001", pay.getStringExtra("orderno"));
        assertEquals(1280.0, pay.getDoubleExtra("price", 0), 0);
        // Paying from the bill sends type kx_receipt_pay, unlike the kx_pay sent from the order
        // detail screen.
        assertEquals("kx_receipt_pay", pay.getStringExtra("type"));
    }
}
