/*
 * Response shape for one page of products, shared by the category list in
 * StorePresenter.getProThreeList and the keyword search in StoreSearchActivity. Both callers treat
 * success false or a null data list as a failure; otherwise page 1 replaces the shown list and
 * later pages append to it.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.bean;

import java.util.List;

public class GetProductListByPTypeNewResBean {
    private boolean success;
    private String msg;
    private List<Data> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int pid;
        private String promark;
        private String jbdk;
        private int isexpress;
        private int buymiss;
        private int canbuy;
        private String pname;
        private String pimages;
        /**
         * price is a String, so any arithmetic on it must parse it first.
         */
        private String price;

        public int getPid() {
            return pid;
        }

        public String getPromark() {
            return promark;
        }

        public String getJbdk() {
            return jbdk;
        }

        public int getIsexpress() {
            return isexpress;
        }

        public int getBuymiss() {
            return buymiss;
        }

        public int getCanbuy() {
            return canbuy;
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
    }
}
