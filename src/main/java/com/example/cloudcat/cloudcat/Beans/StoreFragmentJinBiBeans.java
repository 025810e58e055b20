/*
 * Holds a single success flag, false unless a reply sets it.
 */
package com.example.cloudcat.cloudcat.Beans;

public class StoreFragmentJinBiBeans {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
