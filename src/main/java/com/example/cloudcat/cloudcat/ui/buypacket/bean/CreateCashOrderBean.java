/*
 * Response model for creating a cash order: a success flag and a list of DataBean, each holding
 * one order's fields and its TclistBean package lines. Every class here has getters only, so the
 * shown code never writes these fields.
 */
package com.example.cloudcat.cloudcat.ui.buypacket.bean;

import java.util.List;

public class CreateCashOrderBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int khid;
        private String xhorderno;
        private String uname;
        private String telphone;
        private String yytime;
        /**
         * totalprice is a double here, while the TclistBean price is a String;
         * OneKeyCashReceiptRequestBean takes both totalprice and khid as Strings.
         */
        private double totalprice;
        private List<TclistBean> tclist;

        public int getKhid() {
            return khid;
        }

        public String getXhorderno() {
            return xhorderno;
        }

        public String getUname() {
            return uname;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getYytime() {
            return yytime;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public List<TclistBean> getTclist() {
            return tclist;
        }

        /**
         * Each entry becomes one row in CashPlanTaoCanLvAdapter: tcmc as the name, and price with
         * sl as the "￥price  xsl" line.
         */
        public static class TclistBean {
            private String tcmc;
            private String price;
            private int sl;

            public String getTcmc() {
                return tcmc;
            }

            public String getPrice() {
                return price;
            }

            public int getSl() {
                return sl;
            }
        }
    }
}
