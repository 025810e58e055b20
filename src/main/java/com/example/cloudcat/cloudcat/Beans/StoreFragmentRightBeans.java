/*
 * Wraps a reply as a success flag and a list of item entries, each with int pid, isexpress,
 * buymiss and canbuy codes and text fields, all read-only.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class StoreFragmentRightBeans {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int pid;
        private String promark;
        /**
         * Jbdk and price are strings, so any arithmetic on them needs parsing first.
         */
        private String jbdk;
        private int isexpress;
        private int buymiss;
        /**
         * Int flags read 0 when absent, so a missing value looks the same as an explicit 0.
         */
        private int canbuy;
        private String pname;
        private String pimages;
        private String price;

        public int getPid() {
            return pid;
        }

        public String getPromark() {
            return promark;
        }

        public String getJbdk() {
            return jbdk;
        }

        public int getIsexpress() {
            return isexpress;
        }

        public int getBuymiss() {
            return buymiss;
        }

        public int getCanbuy() {
            return canbuy;
        }

        public String getPname() {
            return pname;
        }

        public String getPimages() {
            return pimages;
        }

        public String getPrice() {
            return price;
        }
    }
}
