/*
 * Carries the response for a card item cash order's details: a success flag and a list of orders.
 * Each order has a customer name, a phone, a double total, a time string and a list of package
 * lines. KxCashOrderRvAdapter renders those package lines.
 */
package com.example.cloudcat.cloudcat.ui.myorder.beans;

import java.util.List;

public class GetKxCashOrderInfoResBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uname;
        private String telphone;
        private double totalprice;
        private String kdtime;
        private List<KxtclistBean> kxtclist;

        public String getUname() {
            return uname;
        }

        public String getTelphone() {
            return telphone;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public String getKdtime() {
            return kdtime;
        }

        public List<KxtclistBean> getKxtclist() {
            return kxtclist;
        }

        /**
         * Here sl and price are primitives, so unset values read as 0 and 0.0.
         */
        public static class KxtclistBean {
            private String tcname;
            private int sl;
            private double price;

            public String getTcname() {
                return tcname;
            }

            public int getSl() {
                return sl;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
