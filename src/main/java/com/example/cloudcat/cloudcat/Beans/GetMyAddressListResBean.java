/*
 * Models a reply with a success flag and a list of Serializable address entries. Only sfmr has a
 * setter, so it is the single entry value code can change after parsing.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.io.Serializable;
import java.util.List;

public class GetMyAddressListResBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int aid;
        private String jd;
        private String xxdz;
        /**
         * An entry passed by reference sees setSfmr changes everywhere it is held; a serialized
         * copy does not.
         */
        private int sfmr;
        private String shr;
        private String telphone;

        public int getAid() {
            return aid;
        }

        public String getJd() {
            return jd;
        }

        public String getXxdz() {
            return xxdz;
        }

        public void setSfmr(int sfmr) {
            this.sfmr = sfmr;
        }

        public int getSfmr() {
            return sfmr;
        }

        public String getShr() {
            return shr;
        }

        public String getTelphone() {
            return telphone;
        }
    }
}
