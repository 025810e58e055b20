/*
 * Wraps a reply as a success flag and a list of entries, each with text ids and names, two int
 * codes, a creation time and a double total.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class ObligationFragmentBeans {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String xhorderno;
        private String khid;
        /**
         * Type and isjbdk are plain ints with no checks here; both read 0 when absent, so 0 cannot
         * be told apart from missing.
         */
        private int type;
        private int isjbdk;
        private String mlsname;
        private String telphone;
        private String tcname;
        private String createtime;
        /**
         * Double total, whereas ForOrderServiceFragmentBeans keeps its total as text.
         */
        private double totalprice;

        public String getXhorderno() {
            return xhorderno;
        }

        public String getKhid() {
            return khid;
        }

        public int getType() {
            return type;
        }

        public int getIsjbdk() {
            return isjbdk;
        }

        public String getMlsname() {
            return mlsname;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getTcname() {
            return tcname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public double getTotalprice() {
            return totalprice;
        }
    }
}
