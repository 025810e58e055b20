/*
 * Response model with a success flag and a list of DataBean entries, each holding yid and tags,
 * the same two fields that PackageGuigeResBean carries alongside its selector flag.
 */
package com.example.cloudcat.cloudcat.ui.cloudpackage.bean;

import java.util.List;

public class GetPackageListGroupResBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int yid;
        private String tags;

        public int getYid() {
            return yid;
        }

        public String getTags() {
            return tags;
        }
    }
}
