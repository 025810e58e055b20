/*
 * Shows one card item passed in through the intent: its picture, name, price and struck-through
 * old price, followed by the item's contents, which are fetched by its id. The bean read in
 * initData is the state the screen shares. It fills the header, keys the detail request and is
 * forwarded unchanged to KxCommitOrderActivity when the buy button is tapped. The request runs on
 * an IO thread and delivers on the main thread. There, a successful result fills the adapter and a
 * failure shows a toast.
 */
package com.example.cloudcat.cloudcat.ui.kaxiang.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.stringkey.StringKey;
import com.example.cloudcat.cloudcat.ui.kaxiang.adapter.KaXiangDetailRvAdapter;
import com.example.cloudcat.cloudcat.ui.kaxiang.beans.KaXiangDetailResBean;
import com.example.cloudcat.cloudcat.ui.kaxiang.beans.KaXiangListResBean;
import com.example.cloudcat.cloudcat.utils.GlideUtils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 卡项详情: 卡项包含的项目与商品; 购买进入 KxCommitOrderActivity。
 */
public class KaXiangDetialActivity extends BaseActivity {

    private KaXiangListResBean.DataBean mDataBean;
    private KaXiangDetailRvAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_ka_xiang_detial;
    }

    @Override
    protected void initData() {
        // The cast expects a KaXiangListResBean.DataBean under DATA_BEAN_KEY. A missing extra
        // yields null, which is handled below, while any other Serializable type there would throw
        // ClassCastException.
        mDataBean = (KaXiangListResBean.DataBean) getIntent().getSerializableExtra(StringKey.DATA_BEAN_KEY);
        // The return is required because finish() does not stop the rest of initData from running.
        // Without it, the views and the request below would dereference the null bean.
        if (mDataBean == null) {
            showToast("数据异常，请重新选择");
            finish();
            return;
        }
        GlideUtils.loadPic(this, mDataBean.getCimg(), (ImageView) findViewById(R.id.img_kxDetailPic));
        ((TextView) findViewById(R.id.tv_kxDetailName)).setText(mDataBean.getCname());
        ((TextView) findViewById(R.id.tv_kxDetailPrice)).setText("￥ " + mDataBean.getPrice());
        TextView oldPrice = (TextView) findViewById(R.id.tv_kxDetailOldPrice);
        oldPrice.setText("￥ " + mDataBean.getOldprice());
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and adds a line through
        // the old price.
        oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_kxDetail);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows appear only after the getKxInfo response below arrives.
        mAdapter = new KaXiangDetailRvAdapter(this);
        rv.setAdapter(mAdapter);
        findViewById(R.id.tv_kxDetailBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KaXiangDetialActivity.this, KxCommitOrderActivity.class);
                // The same serializable bean is forwarded under the same key, so the order screen
                // reads it exactly as this screen did.
                intent.putExtra(StringKey.DATA_BEAN_KEY, mDataBean);
                startActivity(intent);
            }
        });
        // The String id from the list bean keys the detail request. observeOn moves both callbacks
        // onto the main thread so they can touch the adapter and show toasts.
        RetrofitAPIManager.provideClientApi().getKxInfo(mDataBean.getIds())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<KaXiangDetailResBean>() {
                    @Override
                    public void call(KaXiangDetailResBean bean) {
                        // Both checks are needed, because a response flagged successful can still
                        // have null data, and that null is never handed to the adapter.
                        if (bean.isSuccess() && bean.getData() != null) {
                            mAdapter.setDataBeanList(bean.getData());
                        } else {
                            showToast(bean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parsing errors end up here instead of the success path. The
                        // throwable's message is appended to the shared error prefix and shown
                        // centred.
                        showToastCenter(StringKey.REQUEST_ERROR + throwable.getMessage());
                    }
                });
    }
}
