/*
 * Models a response with a success flag, a message and one data object that splits its content
 * into two lists, spinfo and tcinfo items, each giving a name, an integer shuliang and a double
 * price.
 */
package com.example.cloudcat.cloudcat.Beans.duihuan;

import java.util.List;

public class GetDuiHuanCodeInfoResBean {
    private boolean success;
    private String msg;
    /**
     * This is a single object, not a list, and while it is null neither list can be reached, so
     * check it before calling getSpinfo or getTcinfo.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SpinfoBean> spinfo;
        private List<TcinfoBean> tcinfo;

        public List<SpinfoBean> getSpinfo() {
            return spinfo;
        }

        public List<TcinfoBean> getTcinfo() {
            return tcinfo;
        }

        public static class SpinfoBean {
            private String spname;
            private int shuliang;
            private double price;

            public String getSpname() {
                return spname;
            }

            public int getShuliang() {
                return shuliang;
            }

            public double getPrice() {
                return price;
            }
        }

        /**
         * Same shape as SpinfoBean, except that the name field is tcname.
         */
        public static class TcinfoBean {
            private String tcname;
            private int shuliang;
            private double price;

            public String getTcname() {
                return tcname;
            }

            public int getShuliang() {
                return shuliang;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
