/*
 * Posts one file as a multipart form field named file and returns the reply body text. It returns
 * null on a non-2xx status or an I/O failure.
 */
package com.example.cloudcat.cloudcat.utils;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传 (在后台线程调用)
 */
public class UploadUtils {

    /**
     * 以 multipart/form-data 把 file 发到 requestURL, 返回服务器的应答文本; 失败时返回 null
     */
    public static String uploadFile(File file, String requestURL) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(requestURL).post(body).build();
        // execute() blocks, so it must not run on the main thread, and try-with-resources closes
        // the response on every path. It uses a fresh client with OkHttp defaults rather than
        // RetrofitAPIManager's client.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            Log.e("UploadUtils", "upload failed", e);
            return null;
        }
    }
}
