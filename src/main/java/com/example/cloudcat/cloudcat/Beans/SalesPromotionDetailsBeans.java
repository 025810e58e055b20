/*
 * Models a reply with a success flag, a message and a list of DataBean entries, each holding an
 * int sfdz and one PackageBean. Gson's SerializedName maps the JSON key package onto the field
 * packageX, since package is a reserved word in Java. Only PackageBean implements Serializable, so
 * it can travel alone without its wrapper.
 */
package com.example.cloudcat.cloudcat.Beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SalesPromotionDetailsBeans {
    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int sfdz;
        /**
         * Without this annotation Gson would look for a key named packageX and leave the field
         * null.
         */
        @SerializedName("package")
        private PackageBean packageX;

        public int getSfdz() {
            return sfdz;
        }

        public PackageBean getPackageX() {
            return packageX;
        }

        public static class PackageBean implements Serializable {
            private int yid;
            private String pname;
            private String packageimgs;
            /**
             * Price comes as a string, alongside the separate pricestr and originalpricestr text
             * fields; none is parsed here.
             */
            private String price;
            private String pricestr;
            private String originalpricestr;
            private String packageremark;
            private String pdetails;
            private String functionaldes;
            /**
             * Int that reads 0 when absent.
             */
            private int sfgm;

            public int getYid() {
                return yid;
            }

            public String getPname() {
                return pname;
            }

            public String getPackageimgs() {
                return packageimgs;
            }

            public String getPrice() {
                return price;
            }

            public String getPricestr() {
                return pricestr;
            }

            public String getOriginalpricestr() {
                return originalpricestr;
            }

            public String getPackageremark() {
                return packageremark;
            }

            public String getPdetails() {
                return pdetails;
            }

            public String getFunctionaldes() {
                return functionaldes;
            }

            public int getSfgm() {
                return sfgm;
            }
        }
    }
}
