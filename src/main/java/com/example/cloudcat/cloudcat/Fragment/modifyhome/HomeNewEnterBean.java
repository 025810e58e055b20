/*
 * Holds a mutable description, an int resId and a count, each with a getter and a setter, so
 * callers can build and update entries directly.
 */
package com.example.cloudcat.cloudcat.Fragment.modifyhome;

public class HomeNewEnterBean {
    private String des;
    private int resId;
    private int count;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
