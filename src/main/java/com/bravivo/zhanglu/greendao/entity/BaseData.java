package com.bravivo.zhanglu.greendao.entity;

/**
 * One cached JSON value under a fixed key (table BASE_DATA, keyed by KEY).
 */
public class BaseData {

    private String key;
    private String value;

    public BaseData() {
    }

    public BaseData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
