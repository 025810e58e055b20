package com.example.cloudcat.cloudcat.interfaces;

/**
 * 请求超时时按 tag 取消请求
 */
public interface BadRequestCancel {

    void cancelRequest(String tag);

}
