/*
 * Response model with a success flag, a msg and a single DataBean of read-only fields: two
 * Strings, actmimg and h5url, and seven ints, ptype, pid, promark, jbdk, buymiss, isexpress and
 * canbuy. Every class here exposes getters only, so the shown code never changes a value once the
 * object is built.
 */
package com.example.cloudcat.cloudcat.ui.guanggaowei.bean;

public class GuangGaoweiResBean {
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
        private String actmimg;
        private int ptype;
        private int pid;
        private int promark;
        private int jbdk;
        private int buymiss;
        private int isexpress;
        private int canbuy;
        private String h5url;

        public String getActmimg() {
            return actmimg;
        }

        public int getPtype() {
            return ptype;
        }

        public int getPid() {
            return pid;
        }

        public int getPromark() {
            return promark;
        }

        public int getJbdk() {
            return jbdk;
        }

        public int getBuymiss() {
            return buymiss;
        }

        public int getIsexpress() {
            return isexpress;
        }

        public int getCanbuy() {
            return canbuy;
        }

        public String getH5url() {
            return h5url;
        }
    }
}
