/*
 * Wraps a reply as a success flag and a list of banner entries, each with an id, image text
 * fields, an int type and details.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class HomeFragmentBanner {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int bid;
        private String bimage;
        private String bimageurl;
        /**
         * Int type code with no enum or checks here; 0 both for absent and explicit zero.
         */
        private int bimagetype;
        private String details;

        public int getBid() {
            return bid;
        }

        public String getBimage() {
            return bimage;
        }

        public String getBimageurl() {
            return bimageurl;
        }

        public int getBimagetype() {
            return bimagetype;
        }

        public String getDetails() {
            return details;
        }
    }
}
