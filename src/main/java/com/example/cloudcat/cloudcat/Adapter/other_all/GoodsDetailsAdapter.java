/*
 * Reuses the full review adapter's binding but caps the row count at two: a list of 5 reviews
 * shows 2, and a list of 1 shows 1.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;

import com.example.cloudcat.cloudcat.Beans.GoodsDetailsBeans;

import java.util.List;

/**
 * 商品详情页的评价预览: 只显示前两条, 其余在 "查看更多" (EvaluateDetailsActivity)。
 */
public class GoodsDetailsAdapter extends GoodsDetailsAllAdapter {

    public GoodsDetailsAdapter(List<GoodsDetailsBeans.DataBean.EvaluationListBean> list, Context context) {
        super(list, context);
    }

    @Override
    public int getItemCount() {
        return Math.min(mList.size(), 2);
    }
}
