/*
 * Holds only a success flag, false unless a reply sets it true.
 */
package com.example.cloudcat.cloudcat.Beans;

public class EvaluateBeans {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
