/*
 * Builds a request through setters only: an order number, a total integer and a list of entries,
 * each pairing a tcid with an integer dkjb.
 */
package com.example.cloudcat.cloudcat.Beans.cashjinbi;

import java.util.List;

public class EndJieSuanReqBean {
    private String orderno;
    private int totaljinbi;
    private List<XjtcmodelBean> xjtcmodel;

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setTotaljinbi(int totaljinbi) {
        this.totaljinbi = totaljinbi;
    }

    /**
     * The list is stored by reference, so changes made to it afterwards show up in the request.
     */
    public void setXjtcmodel(List<XjtcmodelBean> xjtcmodel) {
        this.xjtcmodel = xjtcmodel;
    }

    public static class XjtcmodelBean {
        private int dkjb;
        private String tcid;

        public void setDkjb(int dkjb) {
            this.dkjb = dkjb;
        }

        public void setTcid(String tcid) {
            this.tcid = tcid;
        }
    }
}
