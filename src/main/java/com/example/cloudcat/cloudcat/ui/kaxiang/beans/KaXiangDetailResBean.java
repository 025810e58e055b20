/*
 * Carries the response for the card item detail request: a success flag, a message and a list of
 * entries. Each entry has two ints, a name, an image string and a leixing string.
 * KaXiangDetialActivity gives the list to its adapter only when success is true and the list is
 * not null.
 */
package com.example.cloudcat.cloudcat.ui.kaxiang.beans;

import java.util.List;

public class KaXiangDetailResBean {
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
        private int pid;
        private int ctype;
        private String name;
        private String simg;
        private String leixing;

        public int getPid() {
            return pid;
        }

        public int getCtype() {
            return ctype;
        }

        public String getName() {
            return name;
        }

        public String getSimg() {
            return simg;
        }

        public String getLeixing() {
            return leixing;
        }
    }
}
