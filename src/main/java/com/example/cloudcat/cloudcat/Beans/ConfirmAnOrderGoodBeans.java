/*
 * Holds one read-only item record, nested inside DataBean, with four text fields that only getters
 * expose.
 */
package com.example.cloudcat.cloudcat.Beans;

public class ConfirmAnOrderGoodBeans {

    public static class DataBean {

        public static class OrderdetailBean {
            private String pname;
            private String pimages;
            /**
             * Price arrives as text, so arithmetic on it needs parsing first.
             */
            private String price;
            private String gglx;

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
}
