/*
 * Response model for the item shown by DaoJiQiangGouDetailActivity: pname and pimg fill its name
 * and picture, and price is a String shown after "￥ ". ids is sent to the buyer-list request and
 * to the order screen.
 */
package com.example.cloudcat.cloudcat.ui.daojimoney.beans;

public class GetDownMoneyResBean {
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
        private int ids;
        private String pname;
        private String pimg;
        private String price;

        public int getIds() {
            return ids;
        }

        public String getPname() {
            return pname;
        }

        public String getPimg() {
            return pimg;
        }

        public String getPrice() {
            return price;
        }
    }
}
