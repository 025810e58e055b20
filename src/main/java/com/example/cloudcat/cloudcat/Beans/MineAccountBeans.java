/*
 * Wraps a reply as a success flag and a list of entries, each with two doubles, a remark and a
 * creation time kept as text.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class MineAccountBeans {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private double totalprice;
        private double price;
        private String remark;
        /**
         * Time stays a string, so sorting or comparing needs parsing first.
         */
        private String createtime;

        public double getTotalprice() {
            return totalprice;
        }

        public double getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
