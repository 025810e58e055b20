/*
 * Robolectric tests of the payment picker opened for order NO1 at 158.5. Choosing WeChat or Alipay
 * and pressing confirm must request a payment order from the stubbed shop server and send the
 * order number and amount in that method's own format. Each attempt must report its outcome in a
 * toast, and the screen closes only after a successful Alipay payment. The static PayTask.paid
 * flag decides the Alipay outcome.
 */
package com.example.cloudcat.cloudcat.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static final String WX = "/ymmyapi/Yunhe/WxAppPay";
    private static final String ALI = "/ymmyapi/Yunhe/zhifubao";

    private ShopServer server;
    private SelectPaymentActivity pay;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPaymentActivity.class);
        intent.putExtra("orderno", "NO1");
        intent.putExtra("price", 158.5);
        intent.putExtra("type", "2");
        pay = AppRun.start(SelectPaymentActivity.class, intent);
    }

    @After
    public void tearDown() {
        // PayTask.paid is static and outlives the test instance, so it is cleared here or the next
        // test would start with a paid Alipay result.
        PayTask.paid = false;
        server.stop();
    }

    private ShopServer.Request sent(String path) {
        // Returns the latest request to exactly this path, so a second payment attempt is checked
        // rather than the first; get() throws if none was sent.
        return server.requests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).get();
    }

    private void payWith(int method, String toast) throws Exception {
        pay.findViewById(method).performClick();
        pay.findViewById(R.id.tv_confirmPay).performClick();
        // The clicks start the pay flow but the result comes later, so this polls until the
        // expected toast text appears.
        AppRun.waitFor(() -> toast.equals(AppRun.toast()));
    }

    @Test
    public void weChatPayAsksTheServerForThePaymentOrderAndShowsItUnpaid() throws Exception {
        assertTrue(AppRun.texts(pay).contains("NO1"));
        assertEquals("￥158.5", ((TextView) pay.findViewById(R.id.tv_payPrice)).getText().toString());
        server.put(WX, "{\"success\":true,\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
                + "\"packageValue\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
        payWith(R.id.rb_wxPay, "未能打开微信，支付未完成");
        assertEquals("NO1", sent(WX).param("wx_out_trade_no"));
        // WeChat gets the amount in hundredths, 158.5 × 100 = 15850, sent as a string, while
        // Alipay below gets 158.5 unchanged.
        assertEquals("15850", sent(WX).param("wx_total_fee"));
        assertFalse(pay.isFinishing());

        // The failed reply replaces the earlier stub, and its msg text is expected verbatim as the
        // toast.
        server.put(WX, "{\"success\":false,\"msg\":\"订单已关闭\"}");
        payWith(R.id.rb_wxPay, "订单已关闭");
    }

    @Test
    public void alipayAsksTheServerForThePaymentOrderAndClosesOnlyWhenPaid() throws Exception {
        server.put(ALI, "{\"success\":true,\"data\":\"app_id=1&biz_content=x\"}");
        payWith(R.id.rb_aliPay, "支付取消");
        assertEquals("NO1", sent(ALI).param("outtradeno"));
        assertEquals("158.5", sent(ALI).param("totalAmount"));
        assertFalse(pay.isFinishing());

        PayTask.paid = true;
        payWith(R.id.rb_aliPay, "支付成功");
        assertTrue(pay.isFinishing());
    }
}
