/*
 * Models a reply with a success flag, a message and a list of item entries. Each entry holds
 * read-only parsed fields plus a choosed flag that code can flip with setChoosed.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class MyCollectBeans {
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

    public static class DataBean {
        /**
         * Sid is text while pid is an int, so the two ids are not directly comparable.
         */
        private String sid;
        private int pid;
        private int type;
        private String promark;
        private String pname;
        private String pimages;
        private double price;
        private double oldprice;
        /**
         * Starts false for every parsed entry unless the reply sets it; changes made through
         * setChoosed live only on this object.
         */
        private boolean choosed;

        public String getSid() {
            return sid;
        }

        public int getPid() {
            return pid;
        }

        public int getType() {
            return type;
        }

        public String getPromark() {
            return promark;
        }

        public String getPname() {
            return pname;
        }

        public String getPimages() {
            return pimages;
        }

        public double getPrice() {
            return price;
        }

        public double getOldprice() {
            return oldprice;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }
}
