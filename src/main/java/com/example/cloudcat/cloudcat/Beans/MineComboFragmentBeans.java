/*
 * Models a reply with a success flag and a list of entries. Each entry carries parsed fields plus
 * shuliang, the one field with a setter, so code can change it in place after parsing.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class MineComboFragmentBeans {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int tcid;
        private String tcmc;
        private String packageimgs;
        private double price;
        private int zongshuliang;
        private int shengyushuliang;
        private String nursingtime;
        /**
         * Starts at 0 unless the reply sets it; setShuliang overwrites it on the shared object,
         * and nothing here keeps it within zongshuliang or shengyushuliang.
         */
        private int shuliang;

        public int getTcid() {
            return tcid;
        }

        public String getTcmc() {
            return tcmc;
        }

        public String getPackageimgs() {
            return packageimgs;
        }

        public double getPrice() {
            return price;
        }

        public int getZongshuliang() {
            return zongshuliang;
        }

        public int getShengyushuliang() {
            return shengyushuliang;
        }

        public String getNursingtime() {
            return nursingtime;
        }

        public int getShuliang() {
            return shuliang;
        }

        public void setShuliang(int shuliang) {
            this.shuliang = shuliang;
        }
    }
}
