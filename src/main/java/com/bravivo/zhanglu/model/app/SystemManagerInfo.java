/*
 * Holds map view settings (centre longitude and latitude, zoom level, rotation), the alarm
 * retention time in minutes, the live push address and the hour and minute at which statistics
 * start. Each value is set and read through a plain getter and setter pair, with no checks or
 * conversion.
 */
package com.bravivo.zhanglu.model.app;

public class SystemManagerInfo {

    /**
     * 地图中心经度
     */
    private double CenterLongitude;
    /**
     * 地图中心纬度
     */
    private double CenterLatitude;
    /**
     * 地图缩放级别
     */
    private int MapZoomLevel;
    /**
     * 地图角度
     */
    private int MapRotate;
    /**
     * 报警默认保存时长（分钟）
     */
    private int AlarmSaveMinutes;
    /**
     * 直播推流地址
     */
    private String LiveRtmp;

    /**
     * 统计数据开始点（小时）
     */
    public String statisticsHour;

    /**
     * 统计数据开始点（分钟）
     */
    public String statisticsMinute;

    public double getCenterLongitude() {
        return CenterLongitude;
    }

    /**
     * The parameter differs from the field only in case, so this assignment reaches the field
     * without needing this; the same holds for the other setters of capitalised fields.
     */
    public void setCenterLongitude(double centerLongitude) {
        CenterLongitude = centerLongitude;
    }

    public double getCenterLatitude() {
        return CenterLatitude;
    }

    public void setCenterLatitude(double centerLatitude) {
        CenterLatitude = centerLatitude;
    }

    public int getMapZoomLevel() {
        return MapZoomLevel;
    }

    public void setMapZoomLevel(int mapZoomLevel) {
        MapZoomLevel = mapZoomLevel;
    }

    public int getMapRotate() {
        return MapRotate;
    }

    public void setMapRotate(int mapRotate) {
        MapRotate = mapRotate;
    }

    /**
     * The value is in minutes and is stored as given, so zero or negative values are not rejected
     * here.
     */
    public int getAlarmSaveMinutes() {
        return AlarmSaveMinutes;
    }

    public void setAlarmSaveMinutes(int alarmSaveMinutes) {
        AlarmSaveMinutes = alarmSaveMinutes;
    }

    public String getLiveRtmp() {
        return LiveRtmp;
    }

    public void setLiveRtmp(String liveRtmp) {
        LiveRtmp = liveRtmp;
    }

    /**
     * The statistics start hour and minute are kept as strings and never parsed here. Both fields
     * are also public, so callers can bypass these accessors.
     */
    public String getStatisticsHour() {
        return statisticsHour;
    }

    public void setStatisticsHour(String statisticsHour) {
        this.statisticsHour = statisticsHour;
    }

    public String getStatisticsMinute() {
        return statisticsMinute;
    }

    public void setStatisticsMinute(String statisticsMinute) {
        this.statisticsMinute = statisticsMinute;
    }
}
