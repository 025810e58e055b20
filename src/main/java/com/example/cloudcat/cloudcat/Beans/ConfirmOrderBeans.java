/*
 * Wraps a reply as a success flag, a message and a list of DataBean entries, each pairing an order
 * number with a numeric total.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class ConfirmOrderBeans {
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no data, so check before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderno;
        private double totalprice;

        public String getOrderno() {
            return orderno;
        }

        public double getTotalprice() {
            return totalprice;
        }
    }
}
