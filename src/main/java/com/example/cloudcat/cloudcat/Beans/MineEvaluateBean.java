/*
 * Wraps a list of evaluation entries with no success flag, so callers can judge the reply only by
 * the list itself.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class MineEvaluateBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uname;
        private String pcontent;
        /**
         * Int score; reads 0 both when absent and when sent as zero.
         */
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
