/*
 * Holds a single success flag, which reads false if the reply omits it.
 */
package com.example.cloudcat.cloudcat.Beans;

public class GoodsDetailsCollectBeans {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
