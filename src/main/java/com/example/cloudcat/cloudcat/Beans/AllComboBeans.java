/*
 * Holds a combo-list response: a success flag and a list of entries, each with an id, a name, an
 * image, a nursing time and a price. There are no setters, so the fields can be filled only by
 * reflection-based parsing.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class AllComboBeans {
    private boolean success;
    /**
     * Null when the response carries no data array. Check it before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int yid;
        private String pname;
        private String packageimgs;
        private String nursingtime;
        /**
         * A double, so the price as displayed follows Java's default double-to-text conversion.
         */
        private double price;

        public int getYid() {
            return yid;
        }

        public String getPname() {
            return pname;
        }

        public String getPackageimgs() {
            return packageimgs;
        }

        public String getNursingtime() {
            return nursingtime;
        }

        public double getPrice() {
            return price;
        }
    }
}
