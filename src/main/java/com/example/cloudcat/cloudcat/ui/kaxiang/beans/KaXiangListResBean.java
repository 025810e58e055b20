/*
 * Carries the response for the paged card item list: a success flag, a message and a list of
 * entries that KaXiangListActivity merges across pages.
 */
package com.example.cloudcat.cloudcat.ui.kaxiang.beans;

import java.io.Serializable;
import java.util.List;

public class KaXiangListResBean {
    private boolean success;
    private String msg;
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

    /**
     * The entry is Serializable so it can ride in an Intent extra, which the detail screen reads
     * and passes on to KxCommitOrderActivity. Every field is a String, so prices are shown exactly
     * as the text received.
     */
    public static class DataBean implements Serializable {
        private String ids;
        private String cname;
        private String cimg;
        private String price;
        private String oldprice;
        private String degold;
        private String isexpress;

        public String getIds() {
            return ids;
        }

        public String getCname() {
            return cname;
        }

        public String getCimg() {
            return cimg;
        }

        public String getPrice() {
            return price;
        }

        public String getOldprice() {
            return oldprice;
        }

        public String getDegold() {
            return degold;
        }

        public String getIsexpress() {
            return isexpress;
        }
    }
}
