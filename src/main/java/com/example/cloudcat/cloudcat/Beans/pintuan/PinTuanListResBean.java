/*
 * Models a response with a success flag and a list of entries, each with an int ids, a name, an
 * image string and two double prices, price and oldprice.
 */
package com.example.cloudcat.cloudcat.Beans.pintuan;

import java.util.List;

public class PinTuanListResBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int ids;
        private String gname;
        private String mimgs;
        private double price;
        /**
         * Both prices are doubles, so printing them unformatted can show binary rounding.
         */
        private double oldprice;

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
    }
}
