/*
 * Plain mutable holder of three Strings (id, name and phone), each with a getter and setter; all
 * are null until set.
 */
package com.example.cloudcat.cloudcat.event;

/**
 * 选中的美疗师。
 */
public class KxSelectMlsEvent {
    /**
     * The id is a String here, unlike the int id in AddressEvent.
     */
    private String mlsId;
    private String mlsName;
    private String mlsPhone;

    public String getMlsId() {
        return mlsId;
    }

    public void setMlsId(String mlsId) {
        this.mlsId = mlsId;
    }

    public String getMlsName() {
        return mlsName;
    }

    public void setMlsName(String mlsName) {
        this.mlsName = mlsName;
    }

    public String getMlsPhone() {
        return mlsPhone;
    }

    public void setMlsPhone(String mlsPhone) {
        this.mlsPhone = mlsPhone;
    }
}
