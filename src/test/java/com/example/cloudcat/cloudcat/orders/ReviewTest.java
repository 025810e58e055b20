package com.example.cloudcat.cloudcat.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.example.cloudcat.cloudcat.Activity.other_all.CompletedActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.Fragment.other_all.CompletedFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends OrderScreens {

    private Activity completedOrder(String itemsToReview) throws Exception {
        server.put("/ymmyapi/user/GetMyorderList", "{\"success\":true,\"data\":[" + row("SP9", 1, 1) + "]}");
        server.put("/ymmyapi/user/GetMyorderSPInfo_New", GOLD_ORDER);
        server.put("/ymmyapi/user/GetMyorderSPInfo", "{\"success\":true,\"data\":{\"orderno\":\"SP9\""
                + (itemsToReview == null ? "" : ",\"cplist\":[" + itemsToReview + "]") + "}}");
        MineOrderNewActivity orders = AppRun.start(MineOrderNewActivity.class);
        AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：SP9"));
        Activity order = open(orders, CompletedFragment.class);
        assertTrue(order instanceof CompletedActivity);
        AppRun.waitFor(() -> AppRun.texts(order).contains("护手霜") && sent("/GetMyorderSPInfo") == 1);
        AppRun.settle();
        return order;
    }

    @Test
    public void reviewsAnItemOfACompletedOrderWithPhotos() throws Exception {
        Activity order = completedOrder("{\"pid\":\"31\",\"pname\":\"玫瑰精油\",\"pimages\":\"\",\"gglx\":\"50ml\",\"price\":44,\"spcount\":2}");
        tap(order, "发表评论");
        Activity items = AppRun.followNext();
        AppRun.waitFor(() -> AppRun.texts(items).contains("商品评价列表 | 玫瑰精油 | 50ml | ￥44.0 | X2"));
        ((RecyclerView) items.findViewById(R.id.CompletedDetails_RecyclerView)).getChildAt(0).performClick();
        Activity review = AppRun.followNext();

        tap(review, "提交评价");
        assertEquals("请输入评价内容", AppRun.toast());
        AppRun.settle();

        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        server.put("/ymmyapi/fileUpLoad/fileUpLoad", "{\"success\":true,\"data\":[{\"smallFileName\":\"a1.jpg\"}]}");
        review.findViewById(R.id.img_spPinJiaUpload).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(review).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(review).grantPermissions(Manifest.permission.CAMERA);
        review.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppRun.settle();
        ShadowActivity.IntentForResult pick = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(review).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRun.waitFor(() -> !review.findViewById(R.id.img_spPinJiaUpload).isShown());
        assertTrue(last("/fileUpLoad").body.contains("\u0001\u0002\u0003"));

        server.put("/ymmyapi/user/AddSpPingjia", "{\"success\":true,\"msg\":\"评价成功\"}");
        ((RatingBar) review.findViewById(R.id.starBar)).setRating(4);
        ((EditText) review.findViewById(R.id.et_spPingJia)).setText("很好用");
        tap(review, "提交评价");
        AppRun.waitFor(() -> "评价成功".equals(AppRun.toast()));
        assertEquals("{\"pj\":[{\"orderno\":\"SP9\",\"pcontent\":\"很好用\",\"productid\":31,\"userid\":7,\"zhpf\":4,"
                + "\"piclist\":[\"http://www.images.example:8080/upload/a1.jpg\"]}]}", last("/AddSpPingjia").body);
        assertTrue(review.isFinishing() && items.isFinishing() && order.isFinishing());
    }

    @Test
    public void anOrderAnsweredWithoutItsItemListStillOpens() throws Exception {
        Activity order = completedOrder(null);
        assertTrue(!order.isFinishing() && AppRun.texts(order).contains("护手霜"));
    }

    @Test
    public void readsMyReviewsOfAnOrderWithNothingLeftToReview() throws Exception {
        Activity order = completedOrder("");
        server.put("/ymmyapi/user/GetMyPJ", "{\"success\":false,\"msg\":\"暂无评价\",\"data\":null}");
        tap(order, "查看评论");
        Activity none = AppRun.followNext();
        AppRun.waitFor(() -> sent("/GetMyPJ") == 1);
        AppRun.settle();
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.activity_order_evaluate_rcv)).getAdapter().getItemCount());

        server.put("/ymmyapi/user/GetMyPJ", "{\"success\":true,\"data\":[{\"uname\":\"小云\",\"pcontent\":\"很好用\",\"zhpf\":4,\"littleimg\":\"\",\"uploadimages\":\"\"}]}");
        tap(order, "查看评论");
        Activity reviews = AppRun.followNext();
        AppRun.waitFor(() -> AppRun.texts(reviews).contains("小云 | 很好用"));
        assertEquals("orderno=SP9&userid=7", last("/GetMyPJ").query);
    }
}
