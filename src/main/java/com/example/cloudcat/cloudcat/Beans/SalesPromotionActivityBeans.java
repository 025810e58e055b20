/*
 * Wraps a reply as a success flag and a list of entries, each with a name, image text and two int
 * codes.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class SalesPromotionActivityBeans {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String hdname;
        private String packageimgs;
        /**
         * Int id, so it reads 0 when the reply omits it.
         */
        private int productid;
        private int cxlx;

        public String getHdname() {
            return hdname;
        }

        public String getPackageimgs() {
            return packageimgs;
        }

        public int getProductid() {
            return productid;
        }

        public int getCxlx() {
            return cxlx;
        }
    }
}
