/*
 * Describes one pile marker on a road: identifiers for the pile, system and road, the pile number,
 * a center position plus left and right positions, road name and type, and an update time.
 * fastjson takes each JSON key from the @JSONField annotation rather than the field name, so
 * changing an annotation name changes which key is read and written. Instances are built either
 * empty and then filled by setters, or all at once through the full constructor.
 */
package com.bravivo.zhanglu.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 桩号类
 */
public class PileInfo {

    @JSONField(name="PileUID")
    private String pileUID;

    @JSONField(name="SystemUID")
    private String systemUID;

    @JSONField(name="RoadUID")
    private String roadUID;

    @JSONField(name="RoadCode")
    private String roadCode;

    @JSONField(name="PileNo")
    private String pileNo;

    /**
     * Stored as a float, which holds about seven significant digits. Between 64 and 128 degrees,
     * adjacent float values are 2^-17 (about 0.0000076) apart, so finer coordinates are rounded
     * when parsed.
     */
    @JSONField(name="Longitude")
    private float longitude;

    @JSONField(name="Latitude")
    private float latitude;

    @JSONField(name="SystemCode")
    private String systemCode;

    @JSONField(name="RoadName")
    private String roadName;

    /**
     * An int code read from the RoadType key. RoadInfo keeps its road type as a byte, so a value
     * above 127 from here would not fit there unchanged.
     */
    @JSONField(name="RoadType")
    private int roadType;

    @JSONField(name="UpdateTime")
    private String updateTime;

    /**
     * The left and right pairs are positions separate from the center pair, and each defaults to 0
     * when its key is absent from the JSON.
     */
    @JSONField(name="LeftLongitude")
    private float leftLongitude;

    @JSONField(name="LeftLatitude")
    private float leftLatitude;

    @JSONField(name="RightLongitude")
    private float rightLongitude;

    @JSONField(name="RightLatitude")
    private float rightLatitude;


    /**
     * Assigns every field in parameter order. Neighbouring parameters share types (the String IDs
     * and the float coordinates), so swapped arguments compile without error and store values in
     * the wrong fields.
     */
    public PileInfo(String pileUID, String systemUID, String roadUID, String roadCode, String pileNo, float longitude,
                    float latitude, String systemCode, String roadName, int roadType, String updateTime,
                    float leftLongitude, float leftLatitude, float rightLongitude, float rightLatitude) {
        this.pileUID = pileUID;
        this.systemUID = systemUID;
        this.roadUID = roadUID;
        this.roadCode = roadCode;
        this.pileNo = pileNo;
        this.longitude = longitude;
        this.latitude = latitude;
        this.systemCode = systemCode;
        this.roadName = roadName;
        this.roadType = roadType;
        this.updateTime = updateTime;
        this.leftLongitude = leftLongitude;
        this.leftLatitude = leftLatitude;
        this.rightLongitude = rightLongitude;
        this.rightLatitude = rightLatitude;
    }

    /**
     * Leaves every field at its default, with null strings and zero numbers, so a deserializer or
     * caller can create an instance and fill it through setters.
     */
    public PileInfo() {

    }

    public String getPileUID() {
        return pileUID;
    }

    public void setPileUID(String pileUID) {
        this.pileUID = pileUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public int getRoadType() {
        return roadType;
    }

    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public float getLeftLongitude() {
        return leftLongitude;
    }

    public void setLeftLongitude(float leftLongitude) {
        this.leftLongitude = leftLongitude;
    }

    public float getLeftLatitude() {
        return leftLatitude;
    }

    public void setLeftLatitude(float leftLatitude) {
        this.leftLatitude = leftLatitude;
    }

    public float getRightLongitude() {
        return rightLongitude;
    }

    public void setRightLongitude(float rightLongitude) {
        this.rightLongitude = rightLongitude;
    }

    public float getRightLatitude() {
        return rightLatitude;
    }

    public void setRightLatitude(float rightLatitude) {
        this.rightLatitude = rightLatitude;
    }
}
