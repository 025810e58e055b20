/*
 * Wraps a reply as a success flag and a list of entries each holding two int counts and a name.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class MineAccountComoBeans {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both counts read 0 when absent; nothing here checks one against the other.
         */
        private int shengyushuliang;
        private String tcmc;
        private int zongshuliang;

        public int getShengyushuliang() {
            return shengyushuliang;
        }

        public String getTcmc() {
            return tcmc;
        }

        public int getZongshuliang() {
            return zongshuliang;
        }
    }
}
