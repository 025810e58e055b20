/*
 * Carries a success flag and a data object with a single boolean read through isCanmodify. The
 * data object is null until something sets it, and the boolean defaults to false.
 */
package com.example.cloudcat.cloudcat.ui.modifymd.bean;

public class UserStoCanModResBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean canmodify;

        public boolean isCanmodify() {
            return canmodify;
        }
    }
}
