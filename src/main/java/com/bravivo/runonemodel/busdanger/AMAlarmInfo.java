/*
 * A plain bean for one alarm record: the vehicle, its type and detail type codes, the alarm name
 * and time, the speed and road direction, and the latitude and longitude of the alarm position.
 */
package com.bravivo.runonemodel.busdanger;

/**
 * A vehicle alarm, as listed by GetBDAlarmList and pushed on the WebSocket channel (message type
 * 5). vehicleType 1 is a bus/dangerous-goods vehicle, 2 an internal vehicle.
 */
public class AMAlarmInfo {
    private String vehicleAlarmInfoUID;
    private String vehicleNo;
    /**
     * A numeric code read as the class comment describes. A value that never gets set stays 0,
     * which matches neither 1 nor 2.
     */
    private int vehicleType;
    /**
     * A second integer code next to vehicleType. Its values are not read anywhere in this class.
     */
    private int vehicleDetailType;
    private String alarmName;
    /**
     * Kept as a String, not a Date, so any parsing or formatting, for example through
     * DateFormatUtil, is left to the caller.
     */
    private String alarmTime;
    private int speed;
    private String roadDirection;
    /**
     * The coordinates are doubles. A coordinate that never gets set stays 0.0.
     */
    private double latitude;
    private double longitude;

    public String getVehicleAlarmInfoUID() {
        return vehicleAlarmInfoUID;
    }

    public void setVehicleAlarmInfoUID(String vehicleAlarmInfoUID) {
        this.vehicleAlarmInfoUID = vehicleAlarmInfoUID;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getVehicleDetailType() {
        return vehicleDetailType;
    }

    public void setVehicleDetailType(int vehicleDetailType) {
        this.vehicleDetailType = vehicleDetailType;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getRoadDirection() {
        return roadDirection;
    }

    public void setRoadDirection(String roadDirection) {
        this.roadDirection = roadDirection;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
