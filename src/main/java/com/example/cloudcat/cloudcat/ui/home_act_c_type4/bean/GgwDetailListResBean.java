/*
 * Response model with a success flag, a msg and a list of DataBean whose only field, img,
 * HomeActType4Activity loads into one ImageView per entry.
 */
package com.example.cloudcat.cloudcat.ui.home_act_c_type4.bean;

import java.util.List;

public class GgwDetailListResBean {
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
        private String img;

        public String getImg() {
            return img;
        }
    }
}
