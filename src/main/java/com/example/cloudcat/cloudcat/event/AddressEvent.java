/*
 * Plain mutable holder of an address id and its text, with a getter and setter for each.
 */
package com.example.cloudcat.cloudcat.event;

/**
 * 选中的收货地址。
 */
public class AddressEvent {
    private int aid;
    private String address;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
