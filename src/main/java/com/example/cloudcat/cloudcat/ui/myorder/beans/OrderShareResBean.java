/*
 * Carries a success flag and share data made of an int isshare flag, an image string, a URL, a
 * title and a subtitle. The primitive isshare reads 0 when unset, while the String fields and the
 * data object read null.
 */
package com.example.cloudcat.cloudcat.ui.myorder.beans;

public class OrderShareResBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isshare;
        private String shareimg;
        private String shareurl;
        private String title;
        private String subtitle;

        public int getIsshare() {
            return isshare;
        }

        public String getShareimg() {
            return shareimg;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
