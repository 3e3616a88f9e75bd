/*
 * Maps one JSON record of per-lane traffic readings (lane, volume, speed, occupancy) onto a plain
 * bean. fastjson's JSONField annotations bind each JSON key to a Java field, and the getters and
 * setters only copy values. Nothing is converted or checked beyond the declared Java types, so
 * time values stay as strings.
 */
package com.bravivo.runonemodel.facility;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * VD  数据
 */
public class VDInfo {
    /**
     * An int bound to DEVICE_ID, separate from the String deviceUID bound to DeviceUID. The two
     * come from different keys and are not linked here.
     */
    @JSONField(name = "DEVICE_ID")
    private int deviceId;
    @JSONField(name = "TIME_ID")
    private String timeId;
    @JSONField(name = "DeviceUID")
    private String deviceUID;
    @JSONField(name = "SystemUID")
    private String systemUID;
    /**
     * Held as a byte, so it can only hold values from -128 to 127.
     */
    @JSONField(name = "DIRECTION_NO")
    private byte directionNo;
    /**
     * The Java name is landNo while the JSON key is LANE_NO. The annotation fixes the key, so
     * renaming the field or its accessors does not change the JSON name.
     */
    @JSONField(name = "LANE_NO")
    private int landNo;
    @JSONField(name = "VOLUME")
    private int volume;
    @JSONField(name = "SPEED")
    private int speed;
    @JSONField(name = "OCCUPANCY")
    private float occupancy;
    /**
     * Read from its own key and never computed from volume, so the two can disagree.
     */
    @JSONField(name = "TOTAL_VOLUME")
    private int totalVolume;
    /**
     * Kept as the raw string from the JSON, like timeId. No date parsing happens here.
     */
    @JSONField(name = "LAST_UPDATE")
    private String lastUpdate;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getDeviceUID() {
        return deviceUID;
    }

    public void setDeviceUID(String deviceUID) {
        this.deviceUID = deviceUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public byte getDirectionNo() {
        return directionNo;
    }

    public void setDirectionNo(byte directionNo) {
        this.directionNo = directionNo;
    }

    public int getLandNo() {
        return landNo;
    }

    public void setLandNo(int landNo) {
        this.landNo = landNo;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public float getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(float occupancy) {
        this.occupancy = occupancy;
    }

    public int getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(int totalVolume) {
        this.totalVolume = totalVolume;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
