/*
 * Holds a success flag and one string data value, null if the reply omits it.
 */
package com.example.cloudcat.cloudcat.Beans;

public class SimpleResponseBean {
    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
