package com.example.cloudcat.cloudcat.ui.myorder.activity;

/**
 * 推送进入的卡项待支付订单 (ORDER_KEY): 与 MineOrderCashKxPushDetailActivity 同一页面,
 * 按待支付订单显示取消和立即支付 (TYPE_KEY 1)。
 */
public class MineOrderCashKxDkActivity extends MineOrderCashKxPushDetailActivity {

    @Override
    protected void initData() {
        getIntent().putExtra("TYPE_KEY", 1);
        super.initData();
    }
}
