/*
 * Follows a service confirmation that includes a tip. The order screen loads the tip options, the
 * user writes a review and picks the first tip, and submitting opens the payment picker. A
 * cancelled Alipay payment must send nothing. A successful one must post the review as JSON and
 * then confirm the order, using the user data saved in preferences and the extras of the order
 * intent.
 */
package com.example.cloudcat.cloudcat.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.example.cloudcat.cloudcat.Activity.other_all.DaiQueRenOrderDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SelectPaymentActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.Beans.ForOrderServiceFragmentBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class TipPaymentTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        PayTask.paid = false;
        server.stop();
    }

    private long sent(String path) {
        // Counts requests by path suffix, which lets the test prove that an endpoint was never
        // called (count 0).
        return server.requests().stream().filter(r -> r.path.endsWith(path)).count();
    }

    private ShopServer.Request last(String path) {
        // Latest matching request; get() throws NoSuchElementException if the endpoint was never
        // hit.
        return server.requests().stream().filter(r -> r.path.endsWith(path)).reduce((a, b) -> b).get();
    }

    private void payByAlipay(Activity pay, String toast) throws Exception {
        pay.findViewById(R.id.rb_aliPay).performClick();
        pay.findViewById(R.id.tv_confirmPay).performClick();
        AppRun.waitFor(() -> toast.equals(AppRun.toast()));
    }

    @Test
    public void aPaidTipPostsTheReviewAndConfirmsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
        SPUtils.put(app, "name", "小云");
        server.put("/ymmyapi/Packgae/GetPackageARewardList", "{\"success\":true,\"data\":{\"isAdd\":0,"
                + "\"list\":[[{\"ids\":6,\"selected\":0,\"mlsname\":\"王丽\",\"price\":\"20\"}]]}}");
        server.put("/ymmyapi/Packgae/AddPackageAReward", "{\"success\":true,\"data\":{\"price\":\"20\"}}");
        server.put("/ymmyapi/Yunhe/zhifubao", "{\"success\":true,\"data\":\"app_id=1\"}");
        server.put("/ymmyapi/user/pjservices", "{\"success\":true}");
        server.put("/ymmyapi/user/UpdateHXorderState_forandroid", "{\"success\":true,\"msg\":\"确认成功\"}");

        // As the service list (QueRenOrderServiceFragment) opens an order to confirm.
        Intent intent = new Intent(app, DaiQueRenOrderDetailsActivity.class);
        intent.putExtra("order", "XH1");
        intent.putExtra("mlsname", "王丽");
        intent.putExtra("yytype", "0");
        intent.putExtra("mlsid", "21");
        intent.putExtra("dataBean", new Gson().fromJson("{\"xhorderno\":\"XH1\",\"zongjia\":\"99\",\"tclist\":[]}",
                ForOrderServiceFragmentBeans.DataBean.class));
        Activity order = AppRun.start(DaiQueRenOrderDetailsActivity.class, intent);
        // The tip list is requested once as the screen opens; waiting for that request and then
        // settling lets its reply fill the radio group before it is clicked.
        AppRun.waitFor(() -> sent("/GetPackageARewardList") == 1);
        AppRun.settle();
        order.findViewById(R.id.TuisongYY_Two).performClick();
        ((EditText) order.findViewById(R.id.et_pingJia)).setText("手法专业");
        ((RadioGroup) order.findViewById(R.id.rg_daShang)).getChildAt(0).performClick();
        order.findViewById(R.id.DaiFuOrder_Button).performClick();
        // Submitting starts the payment picker, and the assertion below confirms that it is the
        // next activity.
        Activity pay = AppRun.followNext();
        assertTrue(pay instanceof SelectPaymentActivity);

        payByAlipay(pay, "支付取消");
        AppRun.settle();
        // After a cancelled payment neither the review nor the confirmation may be sent, so the
        // sum of both counts must be 0.
        assertEquals(0, sent("/pjservices") + sent("/UpdateHXorderState_forandroid"));

        PayTask.paid = true;
        payByAlipay(pay, "确认成功");
        // The review is posted as a JSON body rather than as parameters, so the body is parsed
        // before its fields are checked.
        JSONObject review = new JSONObject(last("/pjservices").body);
        assertEquals(1, review.getInt("fuwutaidu"));
        assertEquals(2, review.getInt("zhuanyejineng"));
        for (String[] field : new String[][]{{"pjcontent", "手法专业"}, {"orderno", "XH1"}, {"mdid", "3"}, {"mlsid", "21"},
                {"username", "小云"}, {"mlsname", "王丽"}}) {
            assertEquals(field[1], review.getString(field[0]));
        }
        ShopServer.Request confirm = last("/UpdateHXorderState_forandroid");
        // The confirmation goes out as parameters; tag must carry the therapist id 21 from the
        // mlsid extra and orderno the XH1 extra.
        for (String[] param : new String[][]{{"orderno", "XH1"}, {"type", "2"}, {"tag", "21"}, {"typelx", "14"}}) {
            assertEquals(param[1], confirm.param(param[0]));
        }
        // Only the paid path finishes the picker.
        assertTrue(pay.isFinishing());
    }
}
