/*
 * Models a reply whose data is a single DataBean object rather than a list, holding order details
 * and a nested list of CplistBean lines. Each line has a name, an int count and a double price.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class ObligationActivityBeans {
    private boolean success;
    /**
     * Single object, unlike the lists most sibling beans hold; null when absent.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderno;
        private String uname;
        private String telphone;
        private String createtime;
        private String raddress;
        /**
         * Total is stored as sent, not summed from cplist; with lines of 2 at 9.5 and 1 at 3.0,
         * the sum 22.0 may differ from this value.
         */
        private double totalprice;
        private List<CplistBean> cplist;

        public String getOrderno() {
            return orderno;
        }

        public String getUname() {
            return uname;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getRaddress() {
            return raddress;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public List<CplistBean> getCplist() {
            return cplist;
        }

        public static class CplistBean {
            private String pname;
            private int spcount;
            private double price;

            public String getPname() {
                return pname;
            }

            public int getSpcount() {
                return spcount;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
