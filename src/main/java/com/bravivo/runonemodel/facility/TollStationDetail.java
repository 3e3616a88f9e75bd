/*
 * Holds the full record for one toll station as a mutable bean: its own and parent system keys,
 * pile position, coordinates, lane counts by kind, the on-duty person, a picture list and a
 * favorite link. Every field starts at its Java default (null, 0, 0.0f or false) and changes only
 * through its setter. No method checks or derives a value, so a caller sees exactly what was last
 * set. The list and the nested favorite object are stored and returned by reference, not copied.
 */
package com.bravivo.runonemodel.facility;

import com.bravivo.runonemodel.user.SysFavoriteInfo;

import java.util.List;

public class TollStationDetail {
    private String tollStationUID;
    /**
     * Read and written by the SystemName accessors without this., because the setter parameter
     * systemName differs only in letter case and Java names are case-sensitive.
     */
    private String SystemName;
    private String systemUID;
    private String tollStationName;
    /**
     * Kept as text while pileDistance is an int, and nothing ties the two together or checks that
     * they agree.
     */
    private String pileNo;
    private int pileDistance;
    /**
     * The accessors are isTwoWayPay() and setTwoWayPay(), so under JavaBeans naming the property
     * is twoWayPay, not isTwoWayPay.
     */
    private boolean isTwoWayPay;
    /**
     * Stored as float, which keeps about seven significant digits. Near 121 degrees one step is
     * about 1e-5 of a degree, so finer input is rounded.
     */
    private float longitude;
    private float latitude;
    /**
     * Plain ints with no range check in any setter, so negative or zero lane counts are kept as
     * given.
     */
    private int entranceLaneCount;
    private int exitLaneCount;
    private int ETCEntranceCount;
    private int ETCExitCount;
    private String videoSetting;
    private String systemCode;
    private String dutyPersonUID;
    /**
     * Duty start and end times are raw strings that are never parsed here, so their format and
     * ordering are up to whoever fills them.
     */
    private String dutyStartTime;
    private String dutyEndTime;
    /**
     * A String rather than a boolean, so callers must compare it as text. Unset it is null.
     */
    private String isLeader;
    private String dutyPersonName;
    private String mobilePhone;
    /**
     * The setter stores the caller's list itself and the getter hands it back, so changes made
     * through either side show in this object. The field is null until set.
     */
    private List<String> tollStationPictures;
    private int autoLaneCount;//自动发卡车道数
    private int exitWeightLaneCount;//出口称重车道数
    /**
     * Stays null until setFavoriteInfo is called. The getter returns the same instance that was
     * passed in.
     */
    private SysFavoriteInfo favoriteInfo;
    private int handCardLaneCount;//人工发卡车道数
    private int exitBusLaneCount;//出口客车车道数
    private String zone;//区域
    private String directionDescription;
    private String description;

    public String getSystemName() {
        return SystemName;
    }

    public void setSystemName(String systemName) {
        SystemName = systemName;
    }

    public String getTollStationUID() {
        return tollStationUID;
    }

    public void setTollStationUID(String tollStationUID) {
        this.tollStationUID = tollStationUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public String getTollStationName() {
        return tollStationName;
    }

    public void setTollStationName(String tollStationName) {
        this.tollStationName = tollStationName;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    public int getPileDistance() {
        return pileDistance;
    }

    public void setPileDistance(int pileDistance) {
        this.pileDistance = pileDistance;
    }

    public boolean isTwoWayPay() {
        return isTwoWayPay;
    }

    public void setTwoWayPay(boolean twoWayPay) {
        isTwoWayPay = twoWayPay;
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

    public int getEntranceLaneCount() {
        return entranceLaneCount;
    }

    public void setEntranceLaneCount(int entranceLaneCount) {
        this.entranceLaneCount = entranceLaneCount;
    }

    public int getExitLaneCount() {
        return exitLaneCount;
    }

    public void setExitLaneCount(int exitLaneCount) {
        this.exitLaneCount = exitLaneCount;
    }

    public int getETCEntranceCount() {
        return ETCEntranceCount;
    }

    public void setETCEntranceCount(int ETCEntranceCount) {
        this.ETCEntranceCount = ETCEntranceCount;
    }

    public int getETCExitCount() {
        return ETCExitCount;
    }

    public void setETCExitCount(int ETCExitCount) {
        this.ETCExitCount = ETCExitCount;
    }

    public String getVideoSetting() {
        return videoSetting;
    }

    public void setVideoSetting(String videoSetting) {
        this.videoSetting = videoSetting;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getDutyPersonUID() {
        return dutyPersonUID;
    }

    public void setDutyPersonUID(String dutyPersonUID) {
        this.dutyPersonUID = dutyPersonUID;
    }

    public String getDutyStartTime() {
        return dutyStartTime;
    }

    public void setDutyStartTime(String dutyStartTime) {
        this.dutyStartTime = dutyStartTime;
    }

    public String getDutyEndTime() {
        return dutyEndTime;
    }

    public void setDutyEndTime(String dutyEndTime) {
        this.dutyEndTime = dutyEndTime;
    }

    public String getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(String isLeader) {
        this.isLeader = isLeader;
    }

    public String getDutyPersonName() {
        return dutyPersonName;
    }

    public void setDutyPersonName(String dutyPersonName) {
        this.dutyPersonName = dutyPersonName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Returns the stored list itself, so mutating the result changes this record.
     */
    public List<String> getTollStationPictures() {
        return tollStationPictures;
    }

    public void setTollStationPictures(List<String> tollStationPictures) {
        this.tollStationPictures = tollStationPictures;
    }

    public int getAutoLaneCount() {
        return autoLaneCount;
    }

    public void setAutoLaneCount(int autoLaneCount) {
        this.autoLaneCount = autoLaneCount;
    }

    public int getExitWeightLaneCount() {
        return exitWeightLaneCount;
    }

    /**
     * The parameter name differs from the field, but the value still lands in exitWeightLaneCount,
     * the field that getExitWeightLaneCount reads.
     */
    public void setExitWeightLaneCount(int weightLaneCount) {
        this.exitWeightLaneCount = weightLaneCount;
    }

    public SysFavoriteInfo getFavoriteInfo() {
        return favoriteInfo;
    }

    /**
     * Assigns the reference as given and accepts null, which clears the link.
     */
    public void setFavoriteInfo(SysFavoriteInfo favoriteInfo) {
        this.favoriteInfo = favoriteInfo;
    }

    public int getHandCardLaneCount() {
        return handCardLaneCount;
    }

    public void setHandCardLaneCount(int handCardLaneCount) {
        this.handCardLaneCount = handCardLaneCount;
    }

    public int getExitBusLaneCount() {
        return exitBusLaneCount;
    }

    public void setExitBusLaneCount(int exitBusLaneCount) {
        this.exitBusLaneCount = exitBusLaneCount;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getDirectionDescription() {
        return directionDescription;
    }

    public void setDirectionDescription(String directionDescription) {
        this.directionDescription = directionDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
