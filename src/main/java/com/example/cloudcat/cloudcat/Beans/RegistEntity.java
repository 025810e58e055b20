/*
 * Models a reply with a success flag, a message and a list of user entries; each entry holds text
 * ids and names, int usertype and islhb codes, and no setters.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class RegistEntity {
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
        /**
         * Userid is text here, while GoldRequestBeans sets its userid as an int, so passing one to
         * the other needs conversion.
         */
        private String userid;
        private int usertype;
        private String uname;
        private String mdid;
        private String storename;
        /**
         * Int code that reads 0 when absent, indistinguishable from an explicit zero.
         */
        private int islhb;
        private String uimage;
        private String saddress;
        private String unionid;
        private String telphone;
        /**
         * Held as plain text as received; nothing here alters it.
         */
        private String password;

        public String getUserid() {
            return userid;
        }

        public int getUsertype() {
            return usertype;
        }

        public String getUname() {
            return uname;
        }

        public String getMdid() {
            return mdid;
        }

        public String getStorename() {
            return storename;
        }

        public int getIslhb() {
            return islhb;
        }

        public String getUimage() {
            return uimage;
        }

        public String getSaddress() {
            return saddress;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getPassword() {
            return password;
        }
    }
}
