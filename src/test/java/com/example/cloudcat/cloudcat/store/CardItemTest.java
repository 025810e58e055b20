/*
 * Drives the card-item purchase screens end to end under Robolectric. They run against a local
 * ShopServer that answers each path with stubbed JSON and records every request it receives. setUp
 * logs in user 7 at store 3 and stubs the card list, the user's gold balance and the therapist
 * list. Each test adds the replies it needs before opening a screen, because a screen fetches as
 * it starts. cardDetail walks from the list to the detail screen, and the tests then check visible
 * texts, outgoing parameters and the intents handed to the next screen, with tearDown stopping the
 * server after each test.
 */
package com.example.cloudcat.cloudcat.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.kaxiang.activity.KaXiangDetialActivity;
import com.example.cloudcat.cloudcat.ui.kaxiang.activity.KaXiangListActivity;
import com.example.cloudcat.cloudcat.ui.kaxiang.activity.KxCommitOrderActivity;
import com.example.cloudcat.cloudcat.ui.kaxiang.beans.KaXiangListResBean;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CardItemTest {

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test means requests() holds only this test's traffic, so the get(0)
        // lookups below see this test's first call.
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        // The screens read these preference values back: userid "7", store "3" and the store name
        // reappear as the userid and mdid/storeid parameters and as the shown store text.
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
        SPUtils.put(app, "storename", "南山店");
        // The card's degold of 100 caps the gold it accepts, and GetMy's jbtotal of 500 is the
        // balance; together they bound the gold checks in the third test.
        server.put("/ymmyapi/KaXiang/GetKXlist", "{\"success\":true,\"data\":[{\"ids\":\"5\",\"cname\":\"美白年卡\",\"cimg\":\"\","
                + "\"price\":\"1999\",\"oldprice\":\"2999\",\"degold\":\"100\",\"isexpress\":\"0\"}]}");
        server.put("/ymmyapi/user/GetMy", "{\"success\":true,\"data\":[{\"uname\":\"小云\",\"jbtotal\":500}]}");
        // Reuses the single therapist from PackageTest, whose userid "31" comes back as mlsid in
        // the order.
        server.put("/ymmyapi/MeiLShi/GetMLSList", PackageTest.MLS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Matches on the end of the path, so a request counts whatever prefix the server URL carries.
     */
    private List<ShopServer.Request> sent(String path) {
        return server.requests().stream().filter(r -> r.path.endsWith(path)).collect(Collectors.toList());
    }

    private Activity cardDetail() throws Exception {
        KaXiangListActivity list = AppRun.start(KaXiangListActivity.class);
        // The expected string lists the row's texts in order, joined by " | ". The wait covers the
        // list arriving asynchronously, and page "1" checks that the first page is requested.
        AppRun.waitFor(() -> AppRun.texts(list).contains("美白年卡 | ￥ 1999 | ￥ 2999"));
        assertEquals("3", sent("/GetKXlist").get(0).param("mdid"));
        assertEquals("1", sent("/GetKXlist").get(0).param("page"));
        Touch.row(list.findViewById(R.id.rv_kaXiangList), 0);
        // Precondition for callers: GetKXinfo must already be stubbed, since the detail screen
        // fetches it as it opens.
        Activity detail = AppRun.followNext();
        assertTrue(detail instanceof KaXiangDetialActivity);
        return detail;
    }

    @Test
    public void ordersACardItemWithATherapistAndGoldAndGoesOnToPayment() throws Exception {
        server.put("/ymmyapi/KaXiang/GetKXinfo", "{\"success\":true,\"data\":[{\"pid\":0,\"ctype\":1,\"name\":\"美白护理\","
                + "\"leixing\":\"项目\"},{\"pid\":9,\"ctype\":2,\"name\":\"玫瑰精油\",\"leixing\":\"产品\"}]}");
        server.put("/ymmyapi/KaXiang/CreateKxOrder", "{\"success\":true,\"data\":\"KX001\"}");
        Activity detail = cardDetail();
        // Each included entry is labelled name(leixing), and kxid "5" is the card's ids from the
        // list reply.
        AppRun.waitFor(() -> AppRun.texts(detail).contains("美白护理(项目) | 玫瑰精油(产品)"));
        assertEquals("5", sent("/GetKXinfo").get(0).param("kxid"));
        RecyclerView items = detail.findViewById(R.id.rv_kxDetail);
        // Row 0 has pid 0 and starts nothing. Row 1, with pid 9, opens the product page marked as
        // coming from a card, and buying is disabled there.
        Touch.row(items, 0);
        assertEquals(null, AppRun.nextStarted());
        Touch.row(items, 1);
        Intent product = AppRun.nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(9, product.getIntExtra("pid", 0));
        assertTrue(product.getBooleanExtra("IS_FROM_KA_XIANG", false));
        assertFalse(AppRun.follow(product).findViewById(R.id.GoodsDetails_Buy).isEnabled());

        Touch.tap(detail.findViewById(R.id.tv_kxDetailBuy));
        Activity commit = AppRun.followNext();
        assertTrue(commit instanceof KxCommitOrderActivity);
        // The commit screen shows the 500 balance once GetMy has answered, and ordering before a
        // therapist is chosen only raises a toast.
        AppRun.waitFor(() -> AppRun.texts(commit).contains("当前剩余500金币"));
        assertTrue(AppRun.texts(commit).contains("南山店"));
        Touch.tap(commit.findViewById(R.id.tv_kxCommitOrder));
        assertEquals("请选择美疗师", AppRun.toast());
        Touch.tap(commit.findViewById(R.id.rl_kxCommitChooseMls));
        PackageTest.pickTherapist(server, AppRun.followNext());
        assertTrue(AppRun.texts(commit).contains("王老师 | 13900000000"));

        EditText gold = commit.findViewById(R.id.et_inputJinBi);
        // Worked example: a price of 1999 less 50 gold gives 1949.0, which is both displayed and
        // sent as realprice, and is also passed as price to payment.
        gold.setText("50");
        assertTrue(AppRun.texts(commit).contains("实付： | ￥ 1949.0"));
        Touch.tap(commit.findViewById(R.id.tv_kxCommitOrder));
        // Waits for both the sent order and the closing commit screen before reading the payment
        // intent.
        AppRun.waitFor(() -> !sent("/CreateKxOrder").isEmpty() && commit.isFinishing());
        ShopServer.Request order = sent("/CreateKxOrder").get(0);
        assertEquals("5", order.param("ids"));
        assertEquals("1949.0", order.param("realprice"));
        assertEquals("31", order.param("mlsid"));
        assertEquals("3", order.param("storeid"));
        assertEquals("7", order.param("userid"));
        assertEquals("50", order.param("degold"));
        Intent pay = AppRun.nextStarted();
        assertEquals(SelectPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // orderno is the data string from CreateKxOrder's reply.
        assertEquals("KX001", pay.getStringExtra("orderno"));
        assertEquals(1949.0, pay.getDoubleExtra("price", 0), 0);
        assertEquals("kx_pay", pay.getStringExtra("type"));
    }

    @Test
    public void aDecimalPriceLessGoldIsShownAndSentInCents() throws Exception {
        server.put("/ymmyapi/KaXiang/CreateKxOrder", "{\"success\":true,\"data\":\"KX002\"}");
        // Starts the commit screen directly with a card bean parsed by Gson, skipping the list and
        // detail screens.
        Intent intent = new Intent(app, KxCommitOrderActivity.class).putExtra("DATA_BEAN_KEY", new Gson().fromJson(
                "{\"ids\":\"6\",\"cname\":\"补水卡\",\"cimg\":\"\",\"price\":\"19.9\",\"oldprice\":\"29.9\",\"degold\":\"10\",\"isexpress\":\"0\"}",
                KaXiangListResBean.DataBean.class));
        Activity commit = AppRun.start(KxCommitOrderActivity.class, intent);
        AppRun.waitFor(() -> AppRun.texts(commit).contains("当前剩余500金币"));
        Touch.tap(commit.findViewById(R.id.rl_kxCommitChooseMls));
        PackageTest.pickTherapist(server, AppRun.followNext());
        ((EditText) commit.findViewById(R.id.et_inputJinBi)).setText("10");
        // For 19.9 less 10, a bare Java double subtraction prints 9.899999999999999, so these
        // checks require exactly 9.9 both on screen and in realprice.
        assertTrue(AppRun.texts(commit).contains("实付： | ￥ 9.9 |"));
        Touch.tap(commit.findViewById(R.id.tv_kxCommitOrder));
        AppRun.waitFor(() -> !sent("/CreateKxOrder").isEmpty());
        assertEquals("9.9", sent("/CreateKxOrder").get(0).param("realprice"));
    }

    @Test
    public void refusesGoldOverTheCardsLimitOrTheBalanceAndShowsARefusedOrder() throws Exception {
        // An empty info list still lets the buy button lead on to the commit screen.
        server.put("/ymmyapi/KaXiang/GetKXinfo", "{\"success\":true,\"data\":[]}");
        server.put("/ymmyapi/KaXiang/CreateKxOrder", "{\"success\":false,\"msg\":\"卡项已售罄\"}");
        Touch.tap(cardDetail().findViewById(R.id.tv_kxDetailBuy));
        Activity commit = AppRun.followNext();
        AppRun.waitFor(() -> AppRun.texts(commit).contains("当前剩余500金币"));
        Touch.tap(commit.findViewById(R.id.rl_kxCommitChooseMls));
        PackageTest.pickTherapist(server, AppRun.followNext());

        EditText gold = commit.findViewById(R.id.et_inputJinBi);
        // The cases are checked against the limit of 100 and the balance of 500: 120 exceeds the
        // card's limit, 600 exceeds the balance, and 9999999999 is beyond Integer.MAX_VALUE and
        // gets its own message. Every refusal clears the field and sends nothing.
        String[][] cases = {{"120", "最高可抵100金币"}, {"600", "金币不足，当前剩余500金币"}, {"9999999999", "金币抵扣数量异常，请重新输入"}};
        for (String[] c : cases) {
            gold.setText(c[0]);
            Touch.tap(commit.findViewById(R.id.tv_kxCommitOrder));
            assertEquals(c[1], AppRun.toast());
            assertEquals("", gold.getText().toString());
        }
        assertTrue(sent("/CreateKxOrder").isEmpty());

        // With the field now empty, the order goes out with degold "0". The server's refusal is
        // toasted, and the screen stays open with its button usable again.
        Touch.tap(commit.findViewById(R.id.tv_kxCommitOrder));
        AppRun.waitFor(() -> "卡项已售罄".equals(AppRun.toast()));
        assertEquals("0", sent("/CreateKxOrder").get(0).param("degold"));
        assertFalse(commit.isFinishing());
        assertTrue(commit.findViewById(R.id.tv_kxCommitOrder).isClickable());
    }
}
