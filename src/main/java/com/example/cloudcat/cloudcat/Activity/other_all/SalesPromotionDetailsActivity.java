/*
 * Shows one package's details, keyed by the yid extra, and lets the user favourite it or go on to
 * buy it. initData wires the favourite and buy buttons, then requests GetPackageDetail with yid
 * and the stored userid. bindPackage fills the views from the first data entry, hides the buy bar
 * when sfgm is above zero and sets flag from sfdz. collect sends an add or a cancel depending on
 * flag and flips flag only on success, so flag and the icon follow the last confirmed state.
 * Requests tagged with the activity are cancelled in onDestroy.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.GoodsDetailsCollectBeans;
import com.example.cloudcat.cloudcat.Beans.SalesPromotionDetailsBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.ui.buypacket.activity.PacketReceiptActivity;
import com.example.cloudcat.cloudcat.utils.GlideUtils;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 单个套餐 (yid) 的详情: 收藏、购买 (PacketReceiptActivity)。
 * 按组列出规格的套餐详情是 SalesPromotionDetailsNewGroupActivity (parid), 两者请求同一个 GetPackageDetail。
 */
public class SalesPromotionDetailsActivity extends BaseActivity {

    private int yid;
    /**
     * True when the package is favourited; it is set when sfdz equals 1 and inverted by each
     * successful collect call.
     */
    private boolean flag;
    /**
     * Null until the detail request succeeds, so the buy button does nothing before then.
     */
    private SalesPromotionDetailsBeans.DataBean.PackageBean mPackage;
    private ImageView mImgCollect;

    @Override
    protected int getLayout() {
        return R.layout.activity_sales_promotion_details;
    }

    @Override
    protected void initData() {
        yid = getIntent().getIntExtra("yid", 0);
        mImgCollect = (ImageView) findViewById(R.id.Sales_Promotion_MyCollect);
        TextView cost = (TextView) findViewById(R.id.Sales_Promotion_Cost);
        // Adding the strike-through flag to the paint's existing flags crosses out the original
        // price and keeps any flags already set.
        cost.getPaint().setFlags(cost.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mImgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        findViewById(R.id.tv_tcBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPackage != null) {
                    Intent intent = new Intent(SalesPromotionDetailsActivity.this, PacketReceiptActivity.class);
                    // The package bean goes to PacketReceiptActivity under DATA_BEAN_KEY, which
                    // requires it to be Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("DATA_BEAN_KEY", mPackage);
                    startActivity(intent);
                }
            }
        });
        OkGo.<SalesPromotionDetailsBeans>get(UrlContant.GetPackageDetail)
                .tag(this)
                .params("yid", yid)
                .params("userid", SPUtils.get(this, "userid", "") + "")
                .execute(new CustomCallBackNoLoading<SalesPromotionDetailsBeans>(this) {
                    @Override
                    public void onSuccess(SalesPromotionDetailsBeans bean, Call call, Response response) {
                        // Only the first data entry is used; a failed or empty reply shows the
                        // server's message instead.
                        if (bean.isSuccess() && bean.getData() != null && bean.getData().size() > 0) {
                            bindPackage(bean.getData().get(0));
                        } else {
                            showToast(bean.getMsg());
                        }
                    }
                });
    }

    private void bindPackage(SalesPromotionDetailsBeans.DataBean dataBean) {
        mPackage = dataBean.getPackageX();
        GlideUtils.loadPic(this, mPackage.getPackageimgs(), (ImageView) findViewById(R.id.Sales_Promotion_ImageView));
        ((TextView) findViewById(R.id.Sales_Promotion_Title)).setText(mPackage.getPname());
        ((TextView) findViewById(R.id.Sales_Promotion_Money)).setText("￥" + mPackage.getPrice());
        ((TextView) findViewById(R.id.Sales_Promotion_Cost)).setText(mPackage.getOriginalpricestr());
        ((TextView) findViewById(R.id.Sales_Promotion_Content)).setText(mPackage.getFunctionaldes());
        ((WebView) findViewById(R.id.Sales_Promotion_WebVie)).loadDataWithBaseURL(null, mPackage.getPdetails(), "text/html", "UTF-8", null);
        // sfgm > 0: 已购买过, 不能再买
        findViewById(R.id.ll_tcBuy).setVisibility(mPackage.getSfgm() > 0 ? View.GONE : View.VISIBLE);
        // Only an sfdz of exactly 1 counts as favourited; any other value shows the normal icon.
        flag = dataBean.getSfdz() == 1;
        showCollect();
    }

    private void collect() {
        String url = flag ? UrlContant.CancelSCMySP : UrlContant.AddSCMySp;
        // The path is url/userid/yid/2; for example, user 5 and package 12 give url/5/12/2.
        OkGo.<GoodsDetailsCollectBeans>get(url + "/" + SPUtils.get(this, "userid", "") + "/" + yid + "/" + 2)
                .tag(this)
                .execute(new CustomCallBackNoLoading<GoodsDetailsCollectBeans>(this) {
                    @Override
                    public void onSuccess(GoodsDetailsCollectBeans bean, Call call, Response response) {
                        if (bean.isSuccess()) {
                            // flag flips only after the server confirms, so a failed request
                            // leaves both the icon and the state unchanged. The toast reads the
                            // new value, showing 收藏成功 after an add.
                            flag = !flag;
                            showCollect();
                            showToast(flag ? "收藏成功" : "取消成功");
                        }
                    }
                });
    }

    private void showCollect() {
        mImgCollect.setBackgroundResource(flag ? R.mipmap.aixing : R.mipmap.shopinfolikenormal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail and favourite requests tagged with this activity so that they stop
        // once the screen is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
