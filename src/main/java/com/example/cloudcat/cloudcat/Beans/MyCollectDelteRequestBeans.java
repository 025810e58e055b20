/*
 * Builds a request with one list of id strings set by setDeids.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class MyCollectDelteRequestBeans {
    private List<String> deids;

    public void setDeids(List<String> deids) {
        this.deids = deids;
    }
}
