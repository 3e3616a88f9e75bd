/*
 * Holds six independent yes/no flags, one for each kind of basic data named in the field comments,
 * saying whether that data was updated. Every flag starts false and changes only through its own
 * setter; nothing links one flag to another.
 */
package com.bravivo.runonemodel.facility;

/**
 * 基础数据变化模型
 */
public class BasicDataChangeModel {
    /**
     * 路段数据是否更新
     */
    private boolean highWayRoadChange;

    /**
     * 收费站数据是否更新
     */
    private boolean tollStationChange;

    /**
     * 服务区数据是否更新
     */
    private boolean serviceAreaChange;

    /**
     * 设备参数是否更新
     */
    private boolean deviceDataChange;

    /**
     * 桩号数据是否更新
     */
    private boolean pileChange;

    /**
     * 收费事件类型是否更新
     */
    private boolean tollEventTypeChange;

    /**
     * Reads as false on a fresh instance, because the field is a primitive boolean with no
     * initializer.
     */
    public boolean isHighWayRoadChange() {
        return highWayRoadChange;
    }

    /**
     * Setting one flag leaves the other five as they were, so clearing them all takes one call to
     * each of the six setters.
     */
    public void setHighWayRoadChange(boolean highWayRoadChange) {
        this.highWayRoadChange = highWayRoadChange;
    }

    public boolean isTollStationChange() {
        return tollStationChange;
    }

    public void setTollStationChange(boolean tollStationChange) {
        this.tollStationChange = tollStationChange;
    }

    public boolean isServiceAreaChange() {
        return serviceAreaChange;
    }

    public void setServiceAreaChange(boolean serviceAreaChange) {
        this.serviceAreaChange = serviceAreaChange;
    }

    public boolean isDeviceDataChange() {
        return deviceDataChange;
    }

    public void setDeviceDataChange(boolean deviceDataChange) {
        this.deviceDataChange = deviceDataChange;
    }

    public boolean isPileChange() {
        return pileChange;
    }

    public void setPileChange(boolean pileChange) {
        this.pileChange = pileChange;
    }

    public boolean isTollEventTypeChange() {
        return tollEventTypeChange;
    }

    public void setTollEventTypeChange(boolean tollEventTypeChange) {
        this.tollEventTypeChange = tollEventTypeChange;
    }
}
