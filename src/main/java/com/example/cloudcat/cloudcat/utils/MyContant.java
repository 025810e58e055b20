/*
 * Shared string keys for the cache file name and the stored login flag and id.
 */
package com.example.cloudcat.cloudcat.utils;

public interface MyContant {
    //缓存文件名
    String FILENAME = "cachefile";
    //记录是否登录key
    String ISLOGIN = "islogin";
    //登录id
    String LOGINID = "loginid";
    //指定menu所在activity
    String MENIDNAME = "";


}
