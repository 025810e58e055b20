/*
 * Carries a success flag, a message and a data object of six read-only int fields. Because these
 * are primitives, an unset field reads 0 rather than null, so a caller cannot tell an absent value
 * from zero.
 */
package com.example.cloudcat.cloudcat.ui.lottery.bean;

public class GetUserIsLotteryResBean {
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
        private int pid;
        private int promark;
        private int jbdk;
        private int isexpress;
        private int buymiss;
        private int canbuy;

        public int getPid() {
            return pid;
        }

        public int getPromark() {
            return promark;
        }

        public int getJbdk() {
            return jbdk;
        }

        public int getIsexpress() {
            return isexpress;
        }

        public int getBuymiss() {
            return buymiss;
        }

        public int getCanbuy() {
            return canbuy;
        }
    }
}
