/*
 * Holds an order-confirmation response: the order id, a phone number, a total, an express fee, a
 * display flag and the order lines. Each line carries a product, a price, a specification, a count
 * and two gold-related ints. The only field that can change after parsing is inputGold, which the
 * caller sets on each line.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class ConfirmAnOrderActivityBeans {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String oid;
        private String telphone;
        /**
         * The total is a double while the express fee is a string, so the two need conversion
         * before they can be combined.
         */
        private double totalprice;
        private String expressprice;
        /**
         * An int flag whose values are not interpreted in this class.
         */
        private int ishow;
        private List<OrderdetailBean> orderdetail;

        public String getOid() {
            return oid;
        }

        public String getTelphone() {
            return telphone;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public String getExpressprice() {
            return expressprice;
        }

        public int getIshow() {
            return ishow;
        }

        public List<OrderdetailBean> getOrderdetail() {
            return orderdetail;
        }

        public static class OrderdetailBean {
            private int pid;
            private String pname;
            private String pimages;
            /**
             * The price and count are both strings here, so they must be parsed before use.
             */
            private String price;
            private String gglx;
            private String spcount;
            /**
             * An int value that is read only through its getter in this class.
             */
            private int jbdk;
            /**
             * Stays 0 until setInputGold is called. It is the only mutable field of a line.
             */
            private int inputGold;

            public int getPid() {
                return pid;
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

            public String getSpcount() {
                return spcount;
            }

            public int getJbdk() {
                return jbdk;
            }

            public int getInputGold() {
                return inputGold;
            }

            public void setInputGold(int inputGold) {
                this.inputGold = inputGold;
            }
        }
    }
}
