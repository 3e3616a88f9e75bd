/*
 * Describes one selectable definition entry as a plain bean with no logic: an int key and int
 * type, a string UID, a string value and a description.
 */
package com.bravivo.zhanglu.model.event;

public class EventTypeDetailInfo {
    private String dataDefineDescription;
    /**
     * Key and type are ints that read 0 until set, so an unset entry looks like one whose key is
     * 0; the UID and text fields read null instead.
     */
    private int dataDefineKey;
    private int dataDefineType;
    private String dataDefineUID;
    private String dataDefineValue;

    public String getDataDefineDescription() {
        return dataDefineDescription;
    }

    public void setDataDefineDescription(String dataDefineDescription) {
        this.dataDefineDescription = dataDefineDescription;
    }

    public int getDataDefineKey() {
        return dataDefineKey;
    }

    public void setDataDefineKey(int dataDefineKey) {
        this.dataDefineKey = dataDefineKey;
    }

    public int getDataDefineType() {
        return dataDefineType;
    }

    public void setDataDefineType(int dataDefineType) {
        this.dataDefineType = dataDefineType;
    }

    public String getDataDefineUID() {
        return dataDefineUID;
    }

    public void setDataDefineUID(String dataDefineUID) {
        this.dataDefineUID = dataDefineUID;
    }

    public String getDataDefineValue() {
        return dataDefineValue;
    }

    public void setDataDefineValue(String dataDefineValue) {
        this.dataDefineValue = dataDefineValue;
    }
}
