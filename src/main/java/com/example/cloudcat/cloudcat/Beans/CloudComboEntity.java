/*
 * Holds a combo-list response: a success flag, a message and entries. Each entry has an id, notes,
 * a nursing time, a price, a reservation count, a package type and an image. All fields are
 * read-only.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class CloudComboEntity {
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
        private int parid;
        private String considerations;
        private String nursingtime;
        private double price;
        /**
         * The reservation count is text, not a number, so it must be parsed before counting or
         * comparing.
         */
        private String reservationcount;
        /**
         * An int package type whose values are not interpreted in this class.
         */
        private int packtype;
        private String packageimgs;

        public int getParid() {
            return parid;
        }

        public String getConsiderations() {
            return considerations;
        }

        public String getNursingtime() {
            return nursingtime;
        }

        public double getPrice() {
            return price;
        }

        public String getReservationcount() {
            return reservationcount;
        }

        public int getPacktype() {
            return packtype;
        }

        public String getPackageimgs() {
            return packageimgs;
        }
    }
}
