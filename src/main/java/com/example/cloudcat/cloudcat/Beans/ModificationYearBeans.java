/*
 * Holds a success flag, a message and a single int data value, which reads 0 when absent.
 */
package com.example.cloudcat.cloudcat.Beans;

public class ModificationYearBeans {
    private boolean success;
    private String msg;
    private int data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
