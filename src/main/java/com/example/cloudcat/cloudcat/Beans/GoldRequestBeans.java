/*
 * Builds an outgoing request: setters fill a user id and an item list, and no getters read them
 * back.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class GoldRequestBeans {
    private int userid;
    private List<SplistBean> splist;

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setSplist(List<SplistBean> splist) {
        this.splist = splist;
    }

    public static class SplistBean {
    }
}
