/*
 * Opens the user's coupon page in an embedded web view whose address comes from the server rather
 * than being fixed. initData configures the web view, which shows a loading dialog from page start
 * to page finish, and then calls sendGetSkinAddress. That method fetches a list of named
 * addresses, picks the entry named mydisticket, puts the stored user id into its pattern and loads
 * the result. The subscription is kept so that onDestroy can cancel a request that is still
 * pending.
 */
package com.example.cloudcat.cloudcat.ui.yhq;

import android.graphics.Bitmap;

import butterknife.BindView;

import com.example.cloudcat.cloudcat.Beans.skin.GetSkinAddressResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.hss01248.dialog.StyledDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.MessageFormat;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 个人中心，自定义,我的优惠券(单独)
 */
public class MyDisticketActivity extends BaseActivity {

    @BindView(R.id.webview)
    com.tencent.smtt.sdk.WebView mWebview;

    private Subscription mSkinAddressSubscription;


    @Override
    protected int getLayout() {
        return R.layout.activity_my_disticket;
    }

    @Override
    protected void initData() {
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebview.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.getSettings().setAppCacheEnabled(false);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and dismissed in onPageFinished, so every page load in
                // the view gets its own loading dialog.
                StyledDialog.buildLoading().setActivity(MyDisticketActivity.this).show();
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
                StyledDialog.dismissLoading(MyDisticketActivity.this);
            }
        });
        sendGetSkinAddress();
    }

    //获取地址
    private void sendGetSkinAddress() {
        // Concatenating with an empty string turns the stored value into a String for
        // MessageFormat.
        final String userId = SPUtils.get(this, "userid", "") + "";
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetSkinAddressResBean> observable = apiService.getskinAddress();
        mSkinAddressSubscription = observable.subscribeOn(Schedulers.io())   //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程中更新UI
                .subscribe(new Action1<GetSkinAddressResBean>() {
                    @Override
                    public void call(GetSkinAddressResBean reqBean) {
                        if (reqBean.isSuccess()) {
                            // The able flag of the first entry controls the whole feature: 0 shows
                            // the maintenance toast and loads nothing.
                            if (reqBean.getData().get(0).getAble() == 0) {
                                showToastCenter("维护中，敬请期待");
                            } else {
                                List<GetSkinAddressResBean.DataBean> list = reqBean.getData();
                                for (int i = 0; i < list.size(); i++) {
                                    // Every entry with this name is loaded, in list order.
                                    if ("mydisticket".equals(list.get(i).getName())) {
                                        // MessageFormat fills the {0} placeholder. Example:
                                        // pattern "coupon?uid={0}" with userId "42" gives
                                        // "coupon?uid=42". Single quotes in the pattern act as
                                        // quoting characters.
                                        String url = MessageFormat.format(list.get(i).getVal(), userId);
                                        mWebview.loadUrl(url);
                                    }
                                }
                            }

                        } else {
                            // An unsuccessful response gets the same maintenance toast as a
                            // disabled feature.
                            showToastCenter("维护中，敬请期待");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // A network failure only shows a toast; the web view is left without a
                        // page.
                        showToast("网络访问错误，请检查网络设置");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels only a subscription that is still active, so the callback does not run after the
        // activity is destroyed.
        if (mSkinAddressSubscription != null && !mSkinAddressSubscription.isUnsubscribed()) {
            mSkinAddressSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
