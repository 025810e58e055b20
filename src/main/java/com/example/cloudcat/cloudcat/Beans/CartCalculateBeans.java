/*
 * Holds a cart-total response: a success flag and a list whose entries each carry one total price
 * as a double.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class CartCalculateBeans {
    private boolean success;
    /**
     * The total sits inside a list, so readers must check that the list is non-null and non-empty
     * before reading it.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private double totalprice;

        public double getTotalprice() {
            return totalprice;
        }
    }
}
