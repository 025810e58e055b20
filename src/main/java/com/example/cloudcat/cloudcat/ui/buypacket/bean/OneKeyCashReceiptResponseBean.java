/*
 * Response model for the one-key cash receipt: a success flag, a msg and a String data field, all
 * read through getters only.
 */
package com.example.cloudcat.cloudcat.ui.buypacket.bean;

public class OneKeyCashReceiptResponseBean {
    private boolean success;
    private String msg;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
