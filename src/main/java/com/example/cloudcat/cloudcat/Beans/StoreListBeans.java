/*
 * Holds a store-list response: a success flag, a message and a list of entries, each with an id, a
 * name and an address as strings.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class StoreListBeans {
    private boolean success;
    private String msg;
    /**
     * The list reference is returned as held, with no copy, and stays null until something fills
     * the field.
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
        private String storeid;
        private String storename;
        private String saddress;

        public String getStoreid() {
            return storeid;
        }

        public String getStorename() {
            return storename;
        }

        public String getSaddress() {
            return saddress;
        }
    }
}
