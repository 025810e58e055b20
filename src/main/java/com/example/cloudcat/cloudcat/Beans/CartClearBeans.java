/*
 * Holds a clear-cart response that carries only a success flag.
 */
package com.example.cloudcat.cloudcat.Beans;

public class CartClearBeans {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
