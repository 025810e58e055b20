/*
 * Read-only holder of a user-info reply: error code, openid, nickname, sex as an int, avatar URL
 * and unionid. Nothing in the class assigns these fields, so they are filled from outside.
 */
package com.example.cloudcat.cloudcat.wxapi.wxbean;

public class UserInfoResBean {
    private int errcode;
    private String openid;
    private String nickname;
    private int sex;
    private String headimgurl;
    private String unionid;

    public int getErrcode() {
        return errcode;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
