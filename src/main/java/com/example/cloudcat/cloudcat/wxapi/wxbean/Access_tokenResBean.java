/*
 * Read-only holder of an access-token reply's error code, token and openid; nothing in the class
 * assigns the fields.
 */
package com.example.cloudcat.cloudcat.wxapi.wxbean;

public class Access_tokenResBean {
    private int errcode;
    private String access_token;
    private String openid;

    public int getErrcode() {
        return errcode;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
