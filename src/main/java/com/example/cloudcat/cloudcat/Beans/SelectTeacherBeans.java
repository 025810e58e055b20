/*
 * Wraps a reply as a success flag, a message and a list of entries with text id, name, image,
 * phone and type fields plus an int fwcs.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class SelectTeacherBeans {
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
        private String userid;
        private String uname;
        private String uimage;
        private String telphone;
        /**
         * Usertype is text here but an int in RegistEntity, so comparing the two needs conversion.
         */
        private String usertype;
        /**
         * Text form sent next to usertype; nothing here derives one from the other.
         */
        private String usertypestr;
        private int fwcs;

        public String getUserid() {
            return userid;
        }

        public String getUname() {
            return uname;
        }

        public String getUimage() {
            return uimage;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getUsertypestr() {
            return usertypestr;
        }

        public int getFwcs() {
            return fwcs;
        }
    }
}
