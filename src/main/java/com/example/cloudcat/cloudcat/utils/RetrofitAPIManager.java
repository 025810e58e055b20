/*
 * Builds ApiService proxies over one shared OkHttp client, choosing between two base addresses.
 * Responses go through Gson, and calls can return RxJava types.
 */
package com.example.cloudcat.cloudcat.utils;

import com.example.cloudcat.cloudcat.base.BaseUrl;
import com.example.cloudcat.cloudcat.service.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 接口: provideClientApi() 为业务服务器, provideClientApiWxSq() 为微信授权。
 */
public class RetrofitAPIManager {

    /**
     * Shared by every service created here, so all of them share its connection pool and its
     * 60-second connect, read and write timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static ApiService provideClientApi() {
        return create(BaseUrl.BASE_API_ADDRESS);
    }

    public static ApiService provideClientApiWxSq() {
        return create(BaseUrl.BASE_WX_URL);
    }

    private static ApiService create(String baseUrl) {
        // A new Retrofit instance is built on each call, and baseUrl must end in "/" or Retrofit
        // rejects it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
