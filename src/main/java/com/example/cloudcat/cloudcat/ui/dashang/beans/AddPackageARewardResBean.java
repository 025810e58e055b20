/*
 * Response model for a submitted reward: a success flag, a msg and a DataBean whose only field is
 * price, held as a String.
 */
package com.example.cloudcat.cloudcat.ui.dashang.beans;

public class AddPackageARewardResBean {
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
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
