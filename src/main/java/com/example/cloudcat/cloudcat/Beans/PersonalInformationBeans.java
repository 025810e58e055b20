/*
 * Wraps a reply as a success flag and a list of profile entries with text fields, int sex, nl and
 * jbtotal codes, and no setters.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class PersonalInformationBeans {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uname;
        /**
         * Ints here read 0 when the reply omits them, so an absent value looks like a real zero.
         */
        private int sex;
        private int nl;
        private String telphone;
        private String wxno;
        /**
         * Held as plain text exactly as received; nothing here transforms it.
         */
        private String password;
        private String storename;
        private String saddress;
        /**
         * Image value is text; loading it is left to the caller.
         */
        private String uimage;
        private int jbtotal;

        public String getUname() {
            return uname;
        }

        public int getSex() {
            return sex;
        }

        public int getNl() {
            return nl;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getWxno() {
            return wxno;
        }

        public String getPassword() {
            return password;
        }

        public String getStorename() {
            return storename;
        }

        public String getSaddress() {
            return saddress;
        }

        public String getUimage() {
            return uimage;
        }

        public int getJbtotal() {
            return jbtotal;
        }
    }
}
