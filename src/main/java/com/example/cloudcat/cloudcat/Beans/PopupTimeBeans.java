/*
 * Builds a request object whose seven fields the constructor sets once, with no getters or
 * setters.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

/**
 * 上门预约请求: 到店预约的各项加上上门地址
 */
public class PopupTimeBeans {
    private String userid;
    private String mdid;
    private String mlsid;
    private String yytime;
    private int sctime;
    private String address;
    private List<CombTaocaoBeans> tclist;

    public PopupTimeBeans(String userid, String mdid, String mlsid, String yytime, int sctime, String address, List<CombTaocaoBeans> tclist) {
        this.userid = userid;
        this.mdid = mdid;
        this.mlsid = mlsid;
        this.yytime = yytime;
        this.sctime = sctime;
        this.address = address;
        // Stores the caller's list itself, not a copy, so later edits to that list show up here.
        this.tclist = tclist;
    }
}
