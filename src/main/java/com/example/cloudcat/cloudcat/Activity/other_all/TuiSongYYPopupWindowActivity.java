/*
 * Forwards a push notification straight to the order details screen. The "xhorderno" extra is
 * passed on under the key "order", and this screen finishes at once so it does not stay in the
 * back stack.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.cloudcat.cloudcat.Activity.jpush.activity.DaiQueRenOrderPushDetailsActivity;

/**
 * 预约推送 (pushtype 12)：把推送的订单号 xhorderno 交给 DaiQueRenOrderPushDetailsActivity，
 * 在那里查看预约并确认。
 */
public class TuiSongYYPopupWindowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, DaiQueRenOrderPushDetailsActivity.class);
        intent.putExtra("order", getIntent().getStringExtra("xhorderno"));
        startActivity(intent);
        // Finishing right after startActivity keeps back navigation from returning to this empty
        // screen.
        finish();
    }
}
