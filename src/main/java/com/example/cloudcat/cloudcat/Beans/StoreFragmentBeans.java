/*
 * Wraps a reply as a success flag and a list of entries, each with an id, a name and a check flag
 * that code can change.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class StoreFragmentBeans {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int ptypeid;
        private String ptypename;
        /**
         * False for each new entry unless the reply sets it; setCheck changes only that object.
         */
        private boolean check;

        public int getPtypeid() {
            return ptypeid;
        }

        public String getPtypename() {
            return ptypename;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
