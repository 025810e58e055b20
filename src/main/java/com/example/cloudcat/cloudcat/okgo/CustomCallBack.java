/*
 * OkGo callback whose convertSuccess parses the response body as JSON into T with Gson. T is found
 * by reflection, so it must be used through a subclass that fixes T.
 */
package com.example.cloudcat.cloudcat.okgo;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * OkGo 回调: 用 Gson 把返回的 json 解析成子类声明的泛型类型
 * (如 new CustomCallBack&lt;NormalResponseBean&gt;(this) {...})。
 */
public abstract class CustomCallBack<T> extends AbsCallback<T> {

    protected Context mContext;

    public CustomCallBack() {
    }

    public CustomCallBack(Context context) {
        mContext = context;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        // Takes the first type argument of the direct superclass; a raw subclass has no
        // ParameterizedType, and the cast throws ClassCastException.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().charStream(), type);
    }
}
