/*
 * Maps one toll-station event to and from JSON through fastjson. Each annotated field binds to a
 * PascalCase key, so a payload key such as OccurTime fills occurTime, while the two path lists
 * bind under default names instead. It carries the same event fields as TollEvent plus lists of
 * picture and video paths, but it defines no ordering and no logic beyond its accessors.
 */
package com.bravivo.zhanglu.model.event;

import com.alibaba.fastjson.annotation.JSONField;
import com.bravivo.runonemodel.facility.TollStationInfo;

import java.util.Date;
import java.util.List;

public class TollEventDetail {
    /**
     * 事件主键
     */
    @JSONField(name = "EventUID")
    private String eventUID;

    /**
     * 系统登记主键
     */
    @JSONField(name = "SystemUID")
    private String systemUID;

    /**
     * 收费站主键
     */
    @JSONField(name = "TollStationUID")
    private String tollStationUID;

    /**
     * 事件类型
     */
    @JSONField(name = "EventType")
    private byte eventType;

    /**
     * 值班监控人员
     */
    @JSONField(name = "DutyMonitor")
    private String dutyMonitor;

    /**
     * 发生时间
     */
    @JSONField(name = "OccurTime")
    private Date occurTime;

    /**
     * 事件描述
     */
    @JSONField(name = "EventDescription")
    private String eventDescription;

    /**
     * 事件照片信息
     */
    @JSONField(name = "PicturesInfo")
    private String picturesInfo;

    /**
     * 事件视频信息
     */
    @JSONField(name = "VideoInfo")
    private String videoInfo;

    /**
     * 记录用户
     */
    @JSONField(name = "RecordUserUID")
    private String recordUserUID;

    /**
     * 记录时间
     */
    @JSONField(name = "RecordTime")
    private Date recordTime;

    /**
     * 系统类型编码
     */
    @JSONField(name = "SystemCode")
    private String systemCode;

    /**
     * 收费站名称
     */
    @JSONField(name = "TollStationName")
    private String tollStationName;

    /**
     * 依附的收费站信息
     */
    @JSONField(name = "TollStationInfo")
    private TollStationInfo tollStationInfo;

    /**
     * picturePath and videoPath carry no JSONField name, so fastjson binds them as picturePath and
     * videoPath rather than as PascalCase keys like the fields above; renaming either field
     * changes the JSON key it expects.
     */
    private List<String> picturePath;
    /**
     * Both lists are null until set, and nothing here links them to picturesInfo or videoInfo,
     * which stay separate strings.
     */
    private List<String> videoPath;


    /**
     * Renaming an annotated field does not change its JSON key, because the JSONField name governs
     * the binding; only changing the name attribute does.
     */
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
     * EventType is held as a byte, so a JSON number outside -128 through 127 cannot be represented
     * in this field.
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

    /**
     * OccurTime and RecordTime are turned into Date by fastjson, so fastjson decides which text or
     * number formats are accepted; none are defined here.
     */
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

    /**
     * The nested TollStationInfo is bound from the TollStationInfo key by fastjson's normal object
     * mapping and stays null when that key is absent.
     */
    public TollStationInfo getTollStationInfo() {
        return tollStationInfo;
    }

    public void setTollStationInfo(TollStationInfo tollStationInfo) {
        this.tollStationInfo = tollStationInfo;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this object.
     */
    public List<String> getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(List<String> picturePath) {
        this.picturePath = picturePath;
    }

    public List<String> getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(List<String> videoPath) {
        this.videoPath = videoPath;
    }
}
