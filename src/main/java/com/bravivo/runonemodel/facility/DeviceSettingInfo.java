/*
 * Pairs a device's identifier, type and data string, which fastjson binds from DeviceUID,
 * DeviceType and DeviceData. It adds a SysFavoriteInfo object that has no key annotation and so
 * binds under its default name, favorite.
 */
package com.bravivo.runonemodel.facility;

import com.alibaba.fastjson.annotation.JSONField;
import com.bravivo.runonemodel.user.SysFavoriteInfo;

/**
 * 监控设备设置信息
 */

public class DeviceSettingInfo {

    @JSONField(name = "DeviceUID")
    private String deviceUID;
    @JSONField(name = "DeviceType")
    private int deviceType;
    @JSONField(name = "DeviceData")
    private String deviceData;
    /**
     * Stays null unless setFavorite is called or the JSON carries a favorite object.
     */
    private SysFavoriteInfo favorite;

    public String getDeviceUID() {
        return deviceUID;
    }

    public void setDeviceUID(String DeviceUID) {
        this.deviceUID = DeviceUID;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int DeviceType) {
        this.deviceType = DeviceType;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(String DeviceData) {
        this.deviceData = DeviceData;
    }

    public SysFavoriteInfo getFavorite() {
        return favorite;
    }

    public void setFavorite(SysFavoriteInfo Favorite) {
        this.favorite = Favorite;
    }

}
