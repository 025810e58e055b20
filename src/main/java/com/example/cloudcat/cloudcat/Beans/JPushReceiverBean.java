/*
 * Holds three text fields with getters only, so any of them may be null when its key is absent.
 */
package com.example.cloudcat.cloudcat.Beans;

public class JPushReceiverBean {
    private String pushtype;
    private String clickid;
    private String updateid;

    public String getPushtype() {
        return pushtype;
    }

    public String getClickid() {
        return clickid;
    }

    public String getUpdateid() {
        return updateid;
    }
}
