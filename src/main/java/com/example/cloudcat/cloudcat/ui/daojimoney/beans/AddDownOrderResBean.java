/*
 * Response model for placing an order: a success flag, a msg and one DataBean with orderno, a
 * String price and an int otype, all read through getters only.
 */
package com.example.cloudcat.cloudcat.ui.daojimoney.beans;

public class AddDownOrderResBean {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderno;
        private String price;
        private int otype;

        public String getOrderno() {
            return orderno;
        }

        public String getPrice() {
            return price;
        }

        public int getOtype() {
            return otype;
        }
    }
}
