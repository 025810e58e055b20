/*
 * Models a product-detail reply: a success flag, a message and a list of DataBean entries. Each
 * entry nests one ProductBean, a count and a list of EvaluationListBean records; nothing here has
 * a setter, so values change only through reflective filling.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class GoodsDetailsBeans {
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
        /**
         * Null if the reply has no product object, so dereference it only after a check.
         */
        private ProductBean product;
        /**
         * Sent as its own value; nothing here ties it to evaluationList.size().
         */
        private int sppjcount;
        private List<EvaluationListBean> evaluationList;

        public ProductBean getProduct() {
            return product;
        }

        public int getSppjcount() {
            return sppjcount;
        }

        public List<EvaluationListBean> getEvaluationList() {
            return evaluationList;
        }

        public static class ProductBean {
            private String pname;
            private String pimages;
            private String pdis;
            private String pdetails;
            /**
             * Price and oldprice are doubles here, while other beans hold prices as text; absent
             * values read as 0.0.
             */
            private double price;
            private double oldprice;
            private String gglx;
            private String tjjb;
            /**
             * An int that reads 0 when absent, the same as an explicit zero.
             */
            private int issc;

            public String getPname() {
                return pname;
            }

            public String getPimages() {
                return pimages;
            }

            public String getPdis() {
                return pdis;
            }

            public String getPdetails() {
                return pdetails;
            }

            public double getPrice() {
                return price;
            }

            public double getOldprice() {
                return oldprice;
            }

            public String getGglx() {
                return gglx;
            }

            public String getTjjb() {
                return tjjb;
            }

            public int getIssc() {
                return issc;
            }
        }

        /**
         * Same five fields as MineEvaluateBean.DataBean, but a separate type, so the two are not
         * interchangeable in code.
         */
        public static class EvaluationListBean {
            private String uname;
            private String pcontent;
            private int zhpf;
            private String littleimg;
            private String uploadimages;

            public String getUname() {
                return uname;
            }

            public String getPcontent() {
                return pcontent;
            }

            public int getZhpf() {
                return zhpf;
            }

            public String getLittleimg() {
                return littleimg;
            }

            public String getUploadimages() {
                return uploadimages;
            }
        }
    }
}
