/*
 * Model for one scan record, holding only a name with its getter and setter.
 */
package com.jalvemex.pig.game.model;

/**
 * 扫描记录
 */
public class ScanArBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
