/*
 * Holds an article-list response: a success flag, a message and entries, each with an id, an
 * image, a title, a time and a read count. All fields are read-only, so they can be filled only by
 * reflection-based parsing.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class BeautifulFragmentBeans {
    private boolean success;
    private String msg;
    /**
     * Null if the response omits the data array.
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
        private int mid;
        private String mimages;
        private String mtitle;
        private String mtime;
        /**
         * An int count, so an absent value reads as 0.
         */
        private int myueducishu;

        public int getMid() {
            return mid;
        }

        public String getMimages() {
            return mimages;
        }

        public String getMtitle() {
            return mtitle;
        }

        public String getMtime() {
            return mtime;
        }

        public int getMyueducishu() {
            return myueducishu;
        }
    }
}
