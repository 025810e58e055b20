/*
 * Mutable model for one label in PackageGuigeRvAdapter: yid and tags are data, and selector
 * decides whether the adapter draws the label highlighted.
 */
package com.example.cloudcat.cloudcat.ui.cloudpackage.bean;

public class PackageGuigeResBean {
    private int yid;
    private String tags;
    private boolean selector;

    public int getYid() {
        return yid;
    }

    public void setYid(int yid) {
        this.yid = yid;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
