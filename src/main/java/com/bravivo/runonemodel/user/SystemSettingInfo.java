/*
 * Holds one set of system-wide settings as a mutable bean: an alarm retention period in minutes, a
 * map center, zoom and rotation values in a shared form plus Android and iOS forms, live-server
 * keys per platform and an RTMP string. Every accessor just reads or writes its field with no
 * checks or conversion, so any value, including negative or null ones, is stored as given.
 */
package com.bravivo.runonemodel.user;

public class SystemSettingInfo {
    private String systemUID;
    /**
     * Primitive fields default to 0 when never set, so an unset retention period, zoom level or
     * rotation cannot be told apart from an explicit 0.
     */
    private int alarmSaveMinutes;
    /**
     * Longitude is declared before latitude; an unset center reads as 0.0, 0.0 rather than null.
     */
    private double centerLongitude;
    private double centerLatitude;
    private String iOSLiveServerKey;
    private String androidLiveServerKey;
    private int mapZoomLevel;
    private int androidMapZoomLevel;
    /**
     * The field and its accessors are spelled iOSMapZooLevel, unlike mapZoomLevel and
     * androidMapZoomLevel, so any code or mapping that names this property must use that exact
     * spelling.
     */
    private int iOSMapZooLevel;
    private float mapRotate;
    private float androidMapRotate;
    private float iOSMapRotate;
    private String liveRtmp;

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public int getAlarmSaveMinutes() {
        return alarmSaveMinutes;
    }

    public void setAlarmSaveMinutes(int alarmSaveMinutes) {
        this.alarmSaveMinutes = alarmSaveMinutes;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public String getiOSLiveServerKey() {
        return iOSLiveServerKey;
    }

    public void setiOSLiveServerKey(String iOSLiveServerKey) {
        this.iOSLiveServerKey = iOSLiveServerKey;
    }

    public String getAndroidLiveServerKey() {
        return androidLiveServerKey;
    }

    public void setAndroidLiveServerKey(String androidLiveServerKey) {
        this.androidLiveServerKey = androidLiveServerKey;
    }

    public int getMapZoomLevel() {
        return mapZoomLevel;
    }

    public void setMapZoomLevel(int mapZoomLevel) {
        this.mapZoomLevel = mapZoomLevel;
    }

    public int getAndroidMapZoomLevel() {
        return androidMapZoomLevel;
    }

    public void setAndroidMapZoomLevel(int androidMapZoomLevel) {
        this.androidMapZoomLevel = androidMapZoomLevel;
    }

    public int getiOSMapZooLevel() {
        return iOSMapZooLevel;
    }

    public void setiOSMapZooLevel(int iOSMapZooLevel) {
        this.iOSMapZooLevel = iOSMapZooLevel;
    }

    public float getMapRotate() {
        return mapRotate;
    }

    public void setMapRotate(float mapRotate) {
        this.mapRotate = mapRotate;
    }

    public float getAndroidMapRotate() {
        return androidMapRotate;
    }

    public void setAndroidMapRotate(float androidMapRotate) {
        this.androidMapRotate = androidMapRotate;
    }

    public float getiOSMapRotate() {
        return iOSMapRotate;
    }

    public void setiOSMapRotate(float iOSMapRotate) {
        this.iOSMapRotate = iOSMapRotate;
    }

    public String getLiveRtmp() {
        return liveRtmp;
    }

    public void setLiveRtmp(String liveRtmp) {
        this.liveRtmp = liveRtmp;
    }
}
