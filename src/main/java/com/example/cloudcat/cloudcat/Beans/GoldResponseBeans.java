/*
 * Wraps a reply as a success flag and a list of entries that each hold one int, myjifen.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class GoldResponseBeans {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int myjifen;

        public int getMyjifen() {
            return myjifen;
        }
    }
}
