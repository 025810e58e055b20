/*
 * Holds a success flag and message from a reply; getters only, no setters.
 */
package com.example.cloudcat.cloudcat.Beans;

public class MyCollectDeleteBeans {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
