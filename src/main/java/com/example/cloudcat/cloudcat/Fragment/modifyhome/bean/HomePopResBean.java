/*
 * Models a response with a success flag and one data object holding an isshow flag and an img
 * string.
 */
package com.example.cloudcat.cloudcat.Fragment.modifyhome.bean;

public class HomePopResBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isshow;
        private String img;

        /**
         * The getter name repeats the "is" prefix because the field itself is named isshow.
         */
        public boolean isIsshow() {
            return isshow;
        }

        public String getImg() {
            return img;
        }
    }
}
