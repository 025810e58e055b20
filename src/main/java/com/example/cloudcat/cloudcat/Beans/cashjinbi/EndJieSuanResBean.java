/*
 * Returns a success flag and a single double as the data value.
 */
package com.example.cloudcat.cloudcat.Beans.cashjinbi;

public class EndJieSuanResBean {
    private boolean success;
    private double data;

    public boolean isSuccess() {
        return success;
    }

    public double getData() {
        return data;
    }
}
