/*
 * Holds a deduction response whose data object carries one order number string.
 */
package com.example.cloudcat.cloudcat.Beans;

public class ConfirmAnOrderDiKouBeans {
    private boolean success;
    /**
     * Null when the response has no data object, so check it before calling getOrderno.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderno;

        public String getOrderno() {
            return orderno;
        }
    }
}
