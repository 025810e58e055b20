/*
 * Builds an outgoing request object that is set once through the constructor and offers no
 * getters.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

/**
 * 到店预约请求: 用户、门店、美疗师、预约时间、服务总时长(分钟)和所选套餐
 */
public class YuYueRequestBean {
    private String userid;
    private String mdid;
    private String mlsid;
    private String yytime;
    private int sctime;
    private List<CombTaocaoBeans> tclist;

    /**
     * Stores the caller's list reference as is, so later edits to that list also change this
     * request.
     */
    public YuYueRequestBean(String userid, String mdid, String mlsid, String yytime, int sctime, List<CombTaocaoBeans> tclist) {
        this.userid = userid;
        this.mdid = mdid;
        this.mlsid = mlsid;
        this.yytime = yytime;
        this.sctime = sctime;
        this.tclist = tclist;
    }
}
