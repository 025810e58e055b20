/*
 * Request model for a one-key cash receipt: top-level totalprice, khid and mlsid, plus three
 * lists, of which only the TclistBean entries declare fields. It has setters and no getters, so
 * the shown code only ever writes to it.
 */
package com.example.cloudcat.cloudcat.ui.buypacket.bean;

import java.util.List;

public class OneKeyCashReceiptRequestBean {
    /**
     * totalprice and khid are Strings here, unlike the double and int fields of the same names in
     * CreateCashOrderBean, so values taken from that response must be converted before they are
     * set.
     */
    private String totalprice;
    private String khid;
    private String mlsid;
    private List<CplistBean> cplist;
    private List<KxlistBean> kxlist;
    private List<TclistBean> tclist;

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public void setKhid(String khid) {
        this.khid = khid;
    }

    public void setMlsid(String mlsid) {
        this.mlsid = mlsid;
    }

    public void setCplist(List<CplistBean> cplist) {
        this.cplist = cplist;
    }

    public void setKxlist(List<KxlistBean> kxlist) {
        this.kxlist = kxlist;
    }

    public void setTclist(List<TclistBean> tclist) {
        this.tclist = tclist;
    }

    /**
     * CplistBean and KxlistBean declare no fields or methods, so any instances placed in cplist or
     * kxlist carry no data.
     */
    public static class CplistBean {
    }

    public static class KxlistBean {
    }

    /**
     * Shares tcmc, price and sl, with the same types, with
     * CreateCashOrderBean.DataBean.TclistBean, and adds mdid, userid, tcid, tcimg, fwcount and
     * packageremark.
     */
    public static class TclistBean {
        private String mdid;
        private String tcmc;
        private String price;
        private int sl;
        private String userid;
        private int tcid;
        private String tcimg;
        private int fwcount;
        private String packageremark;

        public void setMdid(String mdid) {
            this.mdid = mdid;
        }

        public void setTcmc(String tcmc) {
            this.tcmc = tcmc;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSl(int sl) {
            this.sl = sl;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setTcid(int tcid) {
            this.tcid = tcid;
        }

        public void setTcimg(String tcimg) {
            this.tcimg = tcimg;
        }

        public void setFwcount(int fwcount) {
            this.fwcount = fwcount;
        }

        public void setPackageremark(String packageremark) {
            this.packageremark = packageremark;
        }
    }
}
