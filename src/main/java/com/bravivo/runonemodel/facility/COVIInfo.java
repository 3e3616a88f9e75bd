/*
 * Holds one device's CO and VI readings with a status byte for each, filled by fastjson from keys
 * such as CO_DATA and VI_DATA. The accessors store and return values unchanged.
 */
package com.bravivo.runonemodel.facility;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * CO/VI 检测数据
 */
public class COVIInfo {

    @JSONField(name = "DEVICE_ID")
    private int deviceId;
    @JSONField(name = "DeviceUID")
    private String deviceUID;
    @JSONField(name = "SystemUID")
    private String systemUID;
    /**
     * viData is declared before coData while the accessors list CO first. The order has no effect
     * on JSON binding, which goes by key.
     */
    @JSONField(name = "VI_DATA")
    private double viData;
    @JSONField(name = "CO_DATA")
    private double coData;
    @JSONField(name = "LAST_UPDATE")
    private String lastUpdate;
    /**
     * Each status is a single byte, so only values from -128 to 127 fit. A missing key leaves the
     * status 0, just as a missing CO_DATA or VI_DATA leaves the reading at 0.0, which cannot be
     * told apart from a real zero.
     */
    @JSONField(name = "CO_STATUS")
    private byte coStatus;
    @JSONField(name = "VI_STATUS")
    private byte viStatus;


    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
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

    public double getCoData() {
        return coData;
    }

    public void setCoData(double coData) {
        this.coData = coData;
    }

    public double getViData() {
        return viData;
    }

    public void setViData(double viData) {
        this.viData = viData;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public byte getCoStatus() {
        return coStatus;
    }

    public void setCoStatus(byte coStatus) {
        this.coStatus = coStatus;
    }

    public byte getViStatus() {
        return viStatus;
    }

    public void setViStatus(byte viStatus) {
        this.viStatus = viStatus;
    }
}
