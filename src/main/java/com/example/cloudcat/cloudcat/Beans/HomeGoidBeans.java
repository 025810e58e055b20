/*
 * Holds just a success flag, false by default until a reply fills it.
 */
package com.example.cloudcat.cloudcat.Beans;

public class HomeGoidBeans {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
