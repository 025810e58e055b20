/*
 * Carries the response for the paged card item order list: a success flag and a list of orders.
 * MineOrderKxFragment accumulates these across pages and MineOrderKxRvAdapter displays them.
 */
package com.example.cloudcat.cloudcat.ui.myorder.beans;

import java.io.Serializable;
import java.util.List;

public class GetKxOrderListResBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The order is Serializable because the adapter puts it into an Intent extra for the detail
     * screen. The mlstel and state fields are exposed here but are not shown in the list row.
     */
    public static class DataBean implements Serializable {
        private String orderno;
        private String tcname;
        private String mlsname;
        private String mlstel;
        private double totalprice;
        private String fuwutime;
        private int state;

        public String getOrderno() {
            return orderno;
        }

        public String getTcname() {
            return tcname;
        }

        public String getMlsname() {
            return mlsname;
        }

        public String getMlstel() {
            return mlstel;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public String getFuwutime() {
            return fuwutime;
        }

        public int getState() {
            return state;
        }
    }
}
