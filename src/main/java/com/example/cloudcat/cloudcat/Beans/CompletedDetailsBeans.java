/*
 * Holds a completed-order detail response: a single data object with a product list. Each product
 * has a string id, a name, an image, a specification, a price and a purchase count. All fields are
 * read-only.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class CompletedDetailsBeans {
    private boolean success;
    /**
     * A single object, not a list, so getData may be null when the response omits it.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CplistBean> cplist;

        public List<CplistBean> getCplist() {
            return cplist;
        }

        public static class CplistBean {
            private String pid;
            private String pname;
            private String pimages;
            private String gglx;
            /**
             * The price is a double, while the id is a string.
             */
            private double price;
            /**
             * The count is an int and reads as 0 when absent.
             */
            private int spcount;

            public String getPid() {
                return pid;
            }

            public String getPname() {
                return pname;
            }

            public String getPimages() {
                return pimages;
            }

            public String getGglx() {
                return gglx;
            }

            public double getPrice() {
                return price;
            }

            public int getSpcount() {
                return spcount;
            }
        }
    }
}
