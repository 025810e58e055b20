/*
 * Request model for submitting a reward: orderno, an int type and an idslist of Integer ids, all
 * set through setters only.
 */
package com.example.cloudcat.cloudcat.ui.dashang.beans;

import java.util.List;

public class AddPackageARewardReqBean {
    private String orderno;
    private int type;
    private List<Integer> idslist;

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIdslist(List<Integer> idslist) {
        this.idslist = idslist;
    }
}
