/*
 * CustomCallBack subclass that adds no behaviour: both constructors just delegate, and the JSON
 * parsing is inherited.
 */
package com.example.cloudcat.cloudcat.okgo;

import android.content.Context;

/**
 * 不显示加载框的请求回调。
 */
public abstract class CustomCallBackNoLoading<T> extends CustomCallBack<T> {

    public CustomCallBackNoLoading() {
    }

    public CustomCallBackNoLoading(Context context) {
        super(context);
    }
}
