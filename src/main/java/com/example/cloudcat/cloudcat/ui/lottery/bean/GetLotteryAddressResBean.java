/*
 * Carries a success flag and a data object holding an int islottery value and an address string.
 * It has no message field.
 */
package com.example.cloudcat.cloudcat.ui.lottery.bean;

public class GetLotteryAddressResBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int islottery;
        private String address;

        public int getIslottery() {
            return islottery;
        }

        public String getAddress() {
            return address;
        }
    }
}
