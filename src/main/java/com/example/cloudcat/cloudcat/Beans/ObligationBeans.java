/*
 * Holds only a success flag, with no setter or message field.
 */
package com.example.cloudcat.cloudcat.Beans;

public class ObligationBeans {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
