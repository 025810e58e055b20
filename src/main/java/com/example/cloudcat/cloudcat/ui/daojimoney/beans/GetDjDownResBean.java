/*
 * Response model for the buyer list: a success flag, a msg and a list of DataBean, whose uname and
 * addtime DaoJiQiangGouDetailActivity joins into one text row each.
 */
package com.example.cloudcat.cloudcat.ui.daojimoney.beans;

import java.util.List;

public class GetDjDownResBean {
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
        private String uname;
        private String addtime;

        public String getUname() {
            return uname;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
