/*
 * Wraps a reply as a success flag, a message and a list of entries with int ntype and state codes
 * plus four text fields.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class NotifyListBeans {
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
        private int ntype;
        private String title;
        /**
         * Time held as text; no date parsing happens here.
         */
        private String fbtime;
        private String fbcontent;
        private String nimages;
        /**
         * Read-only here, unlike PlatformToPushBeans where state has a setter; absent means 0.
         */
        private int state;

        public int getNtype() {
            return ntype;
        }

        public String getTitle() {
            return title;
        }

        public String getFbtime() {
            return fbtime;
        }

        public String getFbcontent() {
            return fbcontent;
        }

        public String getNimages() {
            return nimages;
        }

        public int getState() {
            return state;
        }
    }
}
