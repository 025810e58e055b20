/*
 * Mutable holder for a String id, a String name and an int type. type defaults to 0, the first
 * source listed in the class comment, so an event built without setType reads as that source.
 */
package com.example.cloudcat.cloudcat.event;

/**
 * 通用的选择结果: type 区分来源 (0 美疗师, 1 地址)。
 */
public class NormalEvent {
    private String id;
    private String name;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
