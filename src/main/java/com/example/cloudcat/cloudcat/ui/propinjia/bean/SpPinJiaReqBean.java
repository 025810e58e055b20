/*
 * Builds a review request body: a list under pj, where each entry is one review with an order
 * number, text, product and user IDs, a zhpf score and picture names. It has setters only, so the
 * client fills it and a serializer reads it.
 */
package com.example.cloudcat.cloudcat.ui.propinjia.bean;

import java.util.List;

public class SpPinJiaReqBean {
    private List<PjBean> pj;

    public void setPj(List<PjBean> pj) {
        this.pj = pj;
    }

    public static class PjBean {
        private String orderno;
        private String pcontent;
        /**
         * Unset int fields stay 0 and unset strings or lists stay null in whatever is sent.
         */
        private int productid;
        private int userid;
        private int zhpf;
        private List<String> piclist;

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setPcontent(String pcontent) {
            this.pcontent = pcontent;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setZhpf(int zhpf) {
            this.zhpf = zhpf;
        }

        public void setPiclist(List<String> piclist) {
            this.piclist = piclist;
        }
    }
}
