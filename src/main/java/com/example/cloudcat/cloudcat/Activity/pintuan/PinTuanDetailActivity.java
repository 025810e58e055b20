/*
 * Shows one group-buy item, loaded by the "ITEM_ID" extra, and hands it to the commit screen. The
 * detail request runs on the io scheduler and returns to the main thread, where the first entry of
 * the returned list fills the image, name, prices and group size. That entry is kept in mDataBean,
 * which the join button needs: until a successful load it stays null and the join click only shows
 * a retry toast.
 */
package com.example.cloudcat.cloudcat.Activity.pintuan;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.pintuan.PintuanListDetailResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.GlideUtils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 拼团详情: ITEM_ID 为拼团 id, 点击 "立即拼团" 进入 PinTuanCommitActivity
 */
public class PinTuanDetailActivity extends BaseActivity {

    private ImageView mImgPic;
    private TextView mTvName;
    private TextView mTvPrice;
    private TextView mTvOldPrice;
    private TextView mTvEndCount;
    /**
     * Null until the detail request returns a non-empty list. It is passed on as the
     * "DATA_BEAN_KEY" extra.
     */
    private PintuanListDetailResBean.DataBean mDataBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_pin_tuan_detail;
    }

    @Override
    protected void initData() {
        MyCustomTitle title = (MyCustomTitle) findViewById(R.id.custom_pinTuanDetailTitle);
        mImgPic = (ImageView) findViewById(R.id.img_pinTuanDetailPic);
        mTvName = (TextView) findViewById(R.id.tv_pinTuanDetailName);
        mTvPrice = (TextView) findViewById(R.id.tv_pinTuanDetailPrice);
        mTvOldPrice = (TextView) findViewById(R.id.tv_pinTuanDetailOldPrice);
        mTvEndCount = (TextView) findViewById(R.id.tv_pinTuanDetailEndCount);
        // OR-ing in the strike-through flag keeps the paint's existing flags while crossing out
        // the old price.
        mTvOldPrice.getPaint().setFlags(mTvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        title.setTitleText("拼团详情").setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_pinTuanDetailJoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataBean == null) {
                    showToast("拼团信息获取失败，请重试");
                    return;
                }
                Intent intent = new Intent(PinTuanDetailActivity.this, PinTuanCommitActivity.class);
                // "TYPE_KEY" is sent as an empty string for the commit screen.
                intent.putExtra("DATA_BEAN_KEY", mDataBean);
                intent.putExtra("TYPE_KEY", "");
                startActivity(intent);
            }
        });
        // A missing "ITEM_ID" sends id 0.
        sendGetPGroupDetailReq(getIntent().getIntExtra("ITEM_ID", 0));
    }

    private void sendGetPGroupDetailReq(int id) {
        // The user id from SPUtils and the item id are both sent as strings.
        String userid = "" + SPUtils.get(this, "userid", "");
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<PintuanListDetailResBean> observable = apiService.getPGroupListDetail("" + id, userid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PintuanListDetailResBean>() {
                    @Override
                    public void call(PintuanListDetailResBean bean) {
                        // Both a failed reply and an empty data list show the retry toast. Only
                        // the first entry is used, even if more are returned.
                        if (bean.isSuccess() && !bean.getData().isEmpty()) {
                            mDataBean = bean.getData().get(0);
                            GlideUtils.loadPic(PinTuanDetailActivity.this, mDataBean.getMimgs(), mImgPic);
                            mTvName.setText(mDataBean.getGname());
                            mTvPrice.setText("￥ " + mDataBean.getPrice());
                            mTvOldPrice.setText("￥ " + mDataBean.getOldprice());
                            // The end count is shown as the number of people needed to form the
                            // group, for example 3 becomes "3人成团".
                            mTvEndCount.setText(mDataBean.getEndcount() + "人成团");
                        } else {
                            showToast("拼团信息获取失败，请重试");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast("网络访问错误，请检查网络设置");
                    }
                });
    }
}
