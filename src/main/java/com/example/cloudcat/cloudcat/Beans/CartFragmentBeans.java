/*
 * Holds a cart response: a success flag and the cart lines. Each line has an id, a quantity, a
 * selection flag, a name, an image, a price and a specification. Only the quantity and the
 * selection flag have setters, so a line can be edited in place after parsing.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class CartFragmentBeans {
    private boolean success;
    /**
     * Null if the response has no data array.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int gwcid;
        private int counts;
        /**
         * Defaults to false unless the response or setChoosed sets it.
         */
        private boolean choosed;
        private String pname;
        private String pimages;
        /**
         * The price is a string, so it must be parsed before any arithmetic. Malformed text would
         * make that parse fail.
         */
        private String price;
        private String gglx;

        public int getGwcid() {
            return gwcid;
        }

        public int getCounts() {
            return counts;
        }

        /**
         * Changes only this object's count. No range is enforced, so zero or negative values are
         * accepted.
         */
        public void setCounts(int counts) {
            this.counts = counts;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public String getPname() {
            return pname;
        }

        public String getPimages() {
            return pimages;
        }

        public String getPrice() {
            return price;
        }

        public String getGglx() {
            return gglx;
        }
    }
}
