/*
 * Models one toll-station event and orders events by occurrence time, newest first, through
 * compareTo. Apart from that ordering it is a plain bean whose setters store arguments as given;
 * the station UID, the station name and the attached TollStationInfo are held separately, and
 * nothing keeps them in step.
 */
package com.bravivo.zhanglu.model.event;

import android.support.annotation.NonNull;

import com.bravivo.runonemodel.facility.TollStationInfo;

import java.util.Date;

/**
 * Sorting a List of these with Collections.sort uses this ordering, so later occurTime values come
 * first.
 */
public class TollEvent implements Comparable<TollEvent> {
    /**
     * 事件主键
     */
    private String eventUID;

    /**
     * 系统登记主键
     */
    private String systemUID;

    /**
     * 收费站主键
     */
    private String tollStationUID;

    /**
     * 事件类型
     */
    private byte eventType;

    /**
     * 值班监控人员
     */
    private String dutyMonitor;

    /**
     * 发生时间
     */
    private Date occurTime;

    /**
     * 事件描述
     */
    private String eventDescription;

    /**
     * 事件照片信息
     */
    private String picturesInfo;

    /**
     * 事件视频信息
     */
    private String videoInfo;

    /**
     * 记录用户
     */
    private String recordUserUID;

    /**
     * 记录时间
     */
    private Date recordTime;

    /**
     * 系统类型编码
     */
    private String systemCode;

    /**
     * 收费站名称
     */
    private String tollStationName;

    /**
     * 依附的收费站信息
     */
    private TollStationInfo tollStationInfo;


    public String getEventUID() {
        return eventUID;
    }

    public void setEventUID(String eventUID) {
        this.eventUID = eventUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public String getTollStationUID() {
        return tollStationUID;
    }

    public void setTollStationUID(String tollStationUID) {
        this.tollStationUID = tollStationUID;
    }

    /**
     * The type is a byte, so codes are limited to -128 through 127.
     */
    public byte getEventType() {
        return eventType;
    }

    public void setEventType(byte eventType) {
        this.eventType = eventType;
    }

    public String getDutyMonitor() {
        return dutyMonitor;
    }

    public void setDutyMonitor(String dutyMonitor) {
        this.dutyMonitor = dutyMonitor;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getPicturesInfo() {
        return picturesInfo;
    }

    public void setPicturesInfo(String picturesInfo) {
        this.picturesInfo = picturesInfo;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getRecordUserUID() {
        return recordUserUID;
    }

    public void setRecordUserUID(String recordUserUID) {
        this.recordUserUID = recordUserUID;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getTollStationName() {
        return tollStationName;
    }

    public void setTollStationName(String tollStationName) {
        this.tollStationName = tollStationName;
    }

    public TollStationInfo getTollStationInfo() {
        return tollStationInfo;
    }

    public void setTollStationInfo(TollStationInfo tollStationInfo) {
        this.tollStationInfo = tollStationInfo;
    }


    @Override
    public int compareTo(@NonNull TollEvent o) {
        // Compares the millisecond values directly rather than subtracting them, so no long
        // overflow can change the sign of the result.
        long time = o.getOccurTime().getTime();
        long myTime = this.getOccurTime().getTime();
        // Example: this occurred at 2000 ms and o at 1000 ms, so myTime > time and -1 is returned,
        // placing this ahead of o; swapping the two gives 1.
        if (myTime > time) {
            return -1;
        } else if (myTime < time) {
            return 1;
        } else if (myTime == time) {
            return 0;
        }
        return 1;
    }
}
