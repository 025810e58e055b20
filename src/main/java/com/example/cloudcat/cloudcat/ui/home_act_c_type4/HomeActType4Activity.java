/*
 * Fetches the detail images for the current user and stacks them top to bottom in ll_actType4, one
 * ImageView per entry, in the order the response lists them. A failed response shows its msg and
 * adds nothing; a thrown error shows a fixed network message.
 */
package com.example.cloudcat.cloudcat.ui.home_act_c_type4;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.ui.home_act_c_type4.bean.GgwDetailListResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页广告位类型 4: 依次显示广告位的详情图片
 */
public class HomeActType4Activity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_home_act_type4;
    }

    @Override
    protected void initData() {
        final LinearLayout llActType4 = (LinearLayout) findViewById(R.id.ll_actType4);
        // userid comes from SPUtils as a String; the request runs on the io scheduler, and its
        // result is handled on the main thread, where views may be added.
        RetrofitAPIManager.provideClientApi().guangaoweiDetailsList(SPUtils.get(this, "userid", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GgwDetailListResBean>() {
                    @Override
                    public void call(GgwDetailListResBean bean) {
                        if (!bean.isSuccess()) {
                            showToast(bean.getMsg());
                            return;
                        }
                        for (GgwDetailListResBean.DataBean dataBean : bean.getData()) {
                            ImageView imageView = new ImageView(HomeActType4Activity.this);
                            // With adjustViewBounds and a wrap_content height, each image spans
                            // the full width and keeps its aspect ratio.
                            imageView.setAdjustViewBounds(true);
                            llActType4.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Glide starts loading only after the view has been added to the
                            // layout.
                            Glide.with(HomeActType4Activity.this).load(dataBean.getImg()).into(imageView);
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
