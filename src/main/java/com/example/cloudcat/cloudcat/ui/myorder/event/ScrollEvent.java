/*
 * Holds one immutable int, set in the constructor and read through getState.
 */
package com.example.cloudcat.cloudcat.ui.myorder.event;

/**
 * 订单列表要切换到的标签, state 为标签按钮的 id。
 */
public class ScrollEvent {
    private int state;

    public ScrollEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
