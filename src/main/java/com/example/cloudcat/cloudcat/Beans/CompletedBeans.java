/*
 * Holds a completed-order response whose data is a single object containing a product list.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class CompletedBeans {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CplistBean> cplist;

        public List<CplistBean> getCplist() {
            return cplist;
        }

        /**
         * Has no fields, so entries expose no data; only the list's size can be used.
         */
        public static class CplistBean {
        }
    }
}
