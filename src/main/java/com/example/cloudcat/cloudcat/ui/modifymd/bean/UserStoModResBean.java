/*
 * Carries a success flag, a message and a data object with three string fields, storeid, storename
 * and saddress. Each is exposed by a getter and is null when unset.
 */
package com.example.cloudcat.cloudcat.ui.modifymd.bean;

public class UserStoModResBean {
    private boolean success;
    private String msg;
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
        private String storeid;
        private String storename;
        private String saddress;

        public String getStoreid() {
            return storeid;
        }

        public String getStorename() {
            return storename;
        }

        public String getSaddress() {
            return saddress;
        }
    }
}
