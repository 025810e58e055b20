/*
 * Request model filled through setters only: adsid, mlsid, oid, userid, a double totalprice and a
 * projblist.
 */
package com.example.cloudcat.cloudcat.ui.confirmOrderNew.bean;

import java.util.List;

public class UploadOrderAddidNewReqBean {
    private int adsid;
    private String mlsid;
    private String oid;
    private String userid;
    private double totalprice;
    private List<ProjblistBean> projblist;

    public void setAdsid(int adsid) {
        this.adsid = adsid;
    }

    public void setMlsid(String mlsid) {
        this.mlsid = mlsid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }

    public void setProjblist(List<ProjblistBean> projblist) {
        this.projblist = projblist;
    }

    /**
     * Each entry pairs a proid with a dkjb value, both ints; like the outer class it has no
     * getters, so the shown code only writes to it.
     */
    public static class ProjblistBean {
        private int dkjb;
        private int proid;

        public void setDkjb(int dkjb) {
            this.dkjb = dkjb;
        }

        public void setProid(int proid) {
            this.proid = proid;
        }
    }
}
