/*
 * Carries one boolean fixed at construction; there is no no-argument constructor.
 */
package com.example.cloudcat.cloudcat.event;

/**
 * 拼团倒计时结束。
 */
public class MyPtEvent {
    private boolean isOver;

    public MyPtEvent(boolean isOver) {
        this.isOver = isOver;
    }
}
