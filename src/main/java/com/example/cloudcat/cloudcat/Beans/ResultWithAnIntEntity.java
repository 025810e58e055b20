/*
 * Holds a success flag and one int data value; both have getters only.
 */
package com.example.cloudcat.cloudcat.Beans;

public class ResultWithAnIntEntity {
    private boolean success;
    private int data;

    public boolean isSuccess() {
        return success;
    }

    public int getData() {
        return data;
    }
}
