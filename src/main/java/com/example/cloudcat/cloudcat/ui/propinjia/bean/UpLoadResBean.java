/*
 * Holds an upload reply: a success flag, a message, and a list of data entries that each carry one
 * smallFileName string. A missing data key leaves getData() null.
 */
package com.example.cloudcat.cloudcat.ui.propinjia.bean;

import java.util.List;

public class UpLoadResBean {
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
        private String smallFileName;

        public String getSmallFileName() {
            return smallFileName;
        }
    }
}
