/*
 * Describes one roadside device for both JSON and in-process transfer. Fastjson maps capitalised
 * keys such as DeviceUID onto the fields, and the Parcelable methods copy all twenty-one fields to
 * and from an Android Parcel in one fixed order. The Parcel constructor and writeToParcel must
 * list the fields in exactly the same sequence, because a Parcel stores values by position rather
 * than by name. compareTo orders devices by their distance value alone, so a sorted list runs from
 * smallest to largest distance.
 */
package com.bravivo.runonemodel.facility;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BasicDevice implements Parcelable,Comparable<BasicDevice>{

    @JSONField(name = "DeviceUID")
    private String deviceUID;
    @JSONField(name = "SystemUID")
    private String systemUID;
    @JSONField(name = "RoadUID")
    private String  roadUID;
    @JSONField(name = "DeviceType")
    private int     deviceType;
    @JSONField(name = "SerialNumber")
    private String  serialNumber;
    @JSONField(name = "RegionUID")
    private String  regionUID;
    @JSONField(name = "Direction")
    private int     direction;
    @JSONField(name = "PileNo")
    private String  pileNo;
    @JSONField(name = "PileDistance")
    private int     pileDistance;
    @JSONField(name = "DeviceMode")
    private String  deviceMode;
    @JSONField(name = "Longitude")
    private float   longitude;
    @JSONField(name = "Latitude")
    private float   latitude;
    @JSONField(name = "DeviceData")
    private String  deviceData;
    @JSONField(name = "SystemCode")
    private String  systemCode;
    private String  roadName;
    @JSONField(name = "Distance")
    private int     distance;
    /**
     * Unlike the neighbouring keys, this one is spelled in lower camel case, the same as the field
     * name.
     */
    @JSONField(name = "directionName")
    private String  directionName;
    private String  playSource;
    private int     devicePositionType;
    private String  deviceName;
    private String  tollStationName;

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

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getRegionUID() {
        return regionUID;
    }

    public void setRegionUID(String regionUID) {
        this.regionUID = regionUID;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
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

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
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

    public String getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDirectionName() {
        return directionName;
    }

    public void setDirectionName(String directionName) {
        this.directionName = directionName;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public int getDevicePositionType() {
        return devicePositionType;
    }

    public void setDevicePositionType(int devicePositionType) {
        this.devicePositionType = devicePositionType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getTollStationName() {
        return tollStationName;
    }

    public void setTollStationName(String tollStationName) {
        this.tollStationName = tollStationName;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    /**
     * Compares only distance. If this device's distance is 500 and the argument's is 300, the
     * first branch returns 1, so an ascending sort places the argument first. Equal distances give
     * 0, so a stable sort keeps such devices in their existing order. Every other field is
     * ignored, and a null argument throws NullPointerException at the first getter call.
     */
    @Override
    public int compareTo(BasicDevice basicDevice) {
        int distance=basicDevice.getDistance();
        if(getDistance()>distance){
            return 1;
        }
        else if(getDistance()==distance){
            return 0;
        }
        else if(getDistance()<distance){
            return -1;
        }
        return 1;
    }

    /**
     * 从Parcel读取数据
     * @param in 数据源
     */
    protected BasicDevice(Parcel in){
        // Reads must stay in lockstep with writeToParcel. For instance, longitude and latitude are
        // read as floats in eleventh and twelfth place, just as they are written.
        deviceUID = in.readString();
        systemUID = in.readString();
        roadUID = in.readString();
        deviceType = in.readInt();
        serialNumber = in.readString();
        regionUID = in.readString();
        direction = in.readInt();
        pileNo = in.readString();
        pileDistance = in.readInt();
        deviceMode = in.readString();
        longitude = in.readFloat();
        latitude = in.readFloat();
        deviceData = in.readString();
        systemCode = in.readString();
        roadName = in.readString();
        distance = in.readInt();
        directionName = in.readString();
        playSource = in.readString();
        devicePositionType=in.readInt();
        deviceName=in.readString();
        tollStationName=in.readString();
    }

    /**
     * Android builds instances from a Parcel through this public static field named CREATOR.
     * createFromParcel delegates to the protected constructor, and newArray returns an array whose
     * slots are all null.
     */
    public static final Parcelable.Creator<BasicDevice> CREATOR = new Creator<BasicDevice>() {
        @Override
        public BasicDevice createFromParcel(Parcel source) {
            return new BasicDevice(source);
        }

        @Override
        public BasicDevice[] newArray(int size) {
            return new BasicDevice[size];
        }
    };

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one, so this
     * constructor restores it for fastjson and other callers. All fields keep their defaults of
     * null, 0 or 0.0f.
     */
    public BasicDevice(){
        super();
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. Inserting, removing or
     * reordering one line here without the matching change there shifts every later value into the
     * wrong field. Null strings are allowed, since Parcel.writeString records null and readString
     * returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //序列化到Parcel
        dest.writeString(deviceUID);
        dest.writeString(systemUID);
        dest.writeString(roadUID);
        dest.writeInt(deviceType);
        dest.writeString(serialNumber);
        dest.writeString(regionUID);
        dest.writeInt(direction);
        dest.writeString(pileNo);
        dest.writeInt(pileDistance);
        dest.writeString(deviceMode);
        dest.writeFloat(longitude);
        dest.writeFloat(latitude);
        dest.writeString(deviceData);
        dest.writeString(systemCode);
        dest.writeString(roadName);
        dest.writeInt(distance);
        dest.writeString(directionName);
        dest.writeString(playSource);
        dest.writeInt(devicePositionType);
        dest.writeString(deviceName);
        dest.writeString(tollStationName);
    }
}
