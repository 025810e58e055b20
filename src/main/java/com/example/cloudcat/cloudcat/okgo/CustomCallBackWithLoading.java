/*
 * Shows a StyledDialog loading spinner on the given activity in onBefore, before the request
 * starts. onAfter, which OkGo calls after either success or error, dismisses it for the same
 * activity.
 */
package com.example.cloudcat.cloudcat.okgo;

import android.app.Activity;

import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.request.BaseRequest;

/**
 * 请求期间显示加载框的回调。
 */
public abstract class CustomCallBackWithLoading<T> extends CustomCallBack<T> {

    private Activity mActivity;

    public CustomCallBackWithLoading(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void onBefore(BaseRequest request) {
        StyledDialog.buildLoading().setActivity(mActivity).show();
    }

    @Override
    public void onAfter(T t, Exception e) {
        StyledDialog.dismissLoading(mActivity);
    }
}
