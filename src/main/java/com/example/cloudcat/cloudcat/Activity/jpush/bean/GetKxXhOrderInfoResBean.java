/*
 * Holds the parsed response for a pushed order's details: a success flag, a message and a list of
 * orders. Each order carries a total price, an mlsname, a user phone, an open time, an mlsid and
 * its package lines. Each package line has a name, a count and a price, which
 * QueRenSubscribePushAdapter shows. Only getters are declared, so the private fields can be filled
 * only from outside by reflection-based deserialization.
 */
package com.example.cloudcat.cloudcat.Activity.jpush.bean;

import java.util.List;

public class GetKxXhOrderInfoResBean {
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
        private double totalprice;
        private String mlsname;
        private String usertel;
        private String opentime;
        private String mlsid;
        private List<KxtclistBean> kxtclist;

        public double getTotalprice() {
            return totalprice;
        }

        public String getMlsname() {
            return mlsname;
        }

        public String getUsertel() {
            return usertel;
        }

        public String getOpentime() {
            return opentime;
        }

        public String getMlsid() {
            return mlsid;
        }

        public List<KxtclistBean> getKxtclist() {
            return kxtclist;
        }

        public static class KxtclistBean {
            private String tcname;
            private int sl;
            private double price;

            public String getTcname() {
                return tcname;
            }

            public int getSl() {
                return sl;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
