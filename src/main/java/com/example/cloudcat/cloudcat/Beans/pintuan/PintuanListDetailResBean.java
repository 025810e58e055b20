/*
 * Models a response whose entries extend the list-view fields (ids, name, image, price, oldprice)
 * with two ints, isexpress and endcount.
 */
package com.example.cloudcat.cloudcat.Beans.pintuan;

import java.io.Serializable;
import java.util.List;

public class PintuanListDetailResBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each entry is Serializable on its own while the outer response is not, so only single
     * entries can go through Java serialization.
     */
    public static class DataBean implements Serializable {
        private int ids;
        private String gname;
        private String mimgs;
        private double price;
        private double oldprice;
        /**
         * isexpress is an int rather than a boolean, so it is tested numerically.
         */
        private int isexpress;
        private int endcount;

        public int getIds() {
            return ids;
        }

        public String getGname() {
            return gname;
        }

        public String getMimgs() {
            return mimgs;
        }

        public double getPrice() {
            return price;
        }

        public double getOldprice() {
            return oldprice;
        }

        public int getIsexpress() {
            return isexpress;
        }

        public int getEndcount() {
            return endcount;
        }
    }
}
