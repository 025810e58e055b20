/*
 * Holds a single int checkId, which is 0 until set, with a getter and setter.
 */
package com.example.cloudcat.cloudcat.event;

/**
 * 切换首页底部标签, checkId 为要选中的标签 id。
 */
public class MessageEvent {
    private int checkId;

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }
}
