/*
 * Binds product entries to rows with name, price and image, and offers a static helper that opens
 * the product page, passing the values that page needs as Intent extras.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetProductListByPTypeNewResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.GlideUtils;

/**
 * 商品列表: 图片、名称、价格。
 */
public class StoreRightAdapter extends BaseQuickAdapter<GetProductListByPTypeNewResBean.Data, BaseViewHolder> {

    public StoreRightAdapter() {
        super(R.layout.item_store_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetProductListByPTypeNewResBean.Data item) {
        helper.setText(R.id.tv_proName, item.getPname());
        // String concatenation turns whatever getPrice returns into text after the ￥ sign, with no
        // rounding or formatting applied here.
        helper.setText(R.id.tv_proPrice, "￥" + item.getPrice());
        // The view is cast to ImageView, so the layout element with this id must be one.
        GlideUtils.loadPic(mContext, item.getPimages(), (ImageView) helper.getView(R.id.img_proPic));
    }

    /**
     * 打开商品详情, 与商城页相同的参数。
     */
    public static void startGoodsDetails(Context context, GetProductListByPTypeNewResBean.Data item) {
        // Pass an Activity context, because no new-task flag is added, and starting an activity
        // from another kind of context requires that flag.
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        // Extras are read back by these exact key strings, so every name here must match on the
        // receiving side.
        intent.putExtra("pid", item.getPid());
        intent.putExtra("promark", item.getPromark());
        intent.putExtra("jbdk", item.getJbdk());
        intent.putExtra("IS_EXPRESS_KEY", item.getIsexpress());
        intent.putExtra("IS_BUY_MISS", item.getBuymiss());
        intent.putExtra("CAN_BUY", item.getCanbuy());
        context.startActivity(intent);
    }
}
