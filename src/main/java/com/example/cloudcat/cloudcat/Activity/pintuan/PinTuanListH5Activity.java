/*
 * Shows a remote web page in an smtt WebView and lets its scripts open the native detail screen.
 * initView reads the store id and sets up the WebView, with scripts on and file access off,
 * exposing this activity to page scripts as "androidobj". initData fetches a list of named
 * addresses, takes the "pintuan" entry, fills the store id into it and loads the result. A page
 * script calling enterbgdetails opens PinTuanDetailActivity. Back goes through the web history
 * first, and onDestroy detaches and destroys the WebView.
 */
package com.example.cloudcat.cloudcat.Activity.pintuan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.example.cloudcat.cloudcat.Beans.skin.GetSkinAddressResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.hss01248.dialog.StyledDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.MessageFormat;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressLint("SetJavaScriptEnabled")
public class PinTuanListH5Activity extends BaseActivity {

    private MyCustomTitle mCustomYmFeedTitle;
    private WebView mWvYmFeed;
    private String mdid;

    @Override
    protected int getLayout() {
        return R.layout.activity_yun_mao_feed;
    }

    @Override
    protected void initView() {
        mdid = "" + SPUtils.get(this, "mdid", "");

        mCustomYmFeedTitle = (MyCustomTitle) findViewById(R.id.custom_yunmaoFeedTitle);
        mWvYmFeed = (WebView) findViewById(R.id.wv_ymFeed);

        WebSettings settings = mWvYmFeed.getSettings();
        // File access is off for loaded pages, while scripts stay on because the page calls back
        // into the activity.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);

        // Page scripts reach this activity under the name "androidobj"; enterbgdetails is the
        // method marked for that use.
        mWvYmFeed.addJavascriptInterface(this, "androidobj");
        mWvYmFeed.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // A loading dialog is shown at each page start and dismissed in onPageFinished.
                StyledDialog.buildLoading().setActivity(PinTuanListH5Activity.this).show();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                StyledDialog.dismissLoading(PinTuanListH5Activity.this);
            }
        });
        mWvYmFeed.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initData() {
        sendGetSkinAddress();
    }

    private void sendGetSkinAddress() {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetSkinAddressResBean> observable = apiService.getskinAddress();

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSkinAddressResBean>() {
                    @Override
                    public void call(GetSkinAddressResBean getSkinAddressResBean) {
                        if (getSkinAddressResBean.isSuccess()) {
                            // The availability flag is read from the first entry only; 0 shows the
                            // maintenance toast and loads nothing.
                            if (getSkinAddressResBean.getData().get(0).getAble() == 0) {
                                showToast("维护中，敬请期待");
                            } else {
                                List<GetSkinAddressResBean.DataBean> beanList = getSkinAddressResBean.getData();

                                // The loop does not stop at a match, so if several entries are
                                // named "pintuan", each is loaded in turn and the last one stays.
                                for (int i = 0; i < beanList.size(); i++) {
                                    if ("pintuan".equals(beanList.get(i).getName())) {
                                        String addr = beanList.get(i).getVal();
                                        // the address is a pattern that takes the store id
                                        String url = MessageFormat.format(addr, mdid);
                                        mWvYmFeed.loadUrl(url);
                                    }
                                }
                            }
                        } else {
                            showToast("维护中，敬请期待");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The try block keeps a failure while logging or showing the toast from
                        // escaping the error callback.
                        try {
                            Log.e("mars", "onError: ", throwable);
                            showToast("服务器异常：" + throwable.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history before leaving the activity.
        if (mWvYmFeed.canGoBack()) {
            mWvYmFeed.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 跳转商品详情
     */
    @JavascriptInterface
    public void enterbgdetails(String pid) {
        // pid comes from page script as text and is parsed with Integer.parseInt, which throws
        // NumberFormatException on non-numeric input; "ITEM_ID" matches the key the list activity
        // uses.
        Intent intent = new Intent(this, PinTuanDetailActivity.class);
        intent.putExtra("ITEM_ID", Integer.parseInt(pid));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is removed from its parent and blanked before destroy, and its clients are
        // set to null so later page callbacks no longer reach this activity.
        if (mWvYmFeed != null) {
            mWvYmFeed.clearHistory();

            ((ViewGroup) mWvYmFeed.getParent()).removeView(mWvYmFeed);
            mWvYmFeed.loadUrl("about:blank");
            mWvYmFeed.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWvYmFeed.stopLoading();
            mWvYmFeed.setWebChromeClient(null);
            mWvYmFeed.setWebViewClient(null);
            mWvYmFeed.destroy();
        }
    }
}
