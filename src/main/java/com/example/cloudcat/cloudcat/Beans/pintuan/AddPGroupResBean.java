/*
 * Models a response with a success flag and a list of entries, each holding an order number, a
 * double price and an invitecode string.
 */
package com.example.cloudcat.cloudcat.Beans.pintuan;

import java.util.List;

public class AddPGroupResBean {
    private boolean success;
    /**
     * The list is returned as held, with no copy, and stays null until the field is filled.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderno;
        private double price;
        private String invitecode;

        public String getOrderno() {
            return orderno;
        }

        public double getPrice() {
            return price;
        }

        public String getInvitecode() {
            return invitecode;
        }
    }
}
