/*
 * Models a response listing name and val string pairs, each with an int able.
 */
package com.example.cloudcat.cloudcat.Beans.skin;

import java.util.List;

public class GetSkinAddressResBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String val;
        /**
         * able is an int, not a boolean, so callers compare it numerically rather than test it as
         * a flag.
         */
        private int able;

        public String getName() {
            return name;
        }

        public String getVal() {
            return val;
        }

        public int getAble() {
            return able;
        }
    }
}
