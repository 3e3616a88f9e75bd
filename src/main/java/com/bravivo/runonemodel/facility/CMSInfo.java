/*
 * Holds one record for a variable message sign. Fastjson fills the fields from upper-case,
 * underscore-separated JSON keys such as TEXT_INFO and FONT_COLOR, and the accessors only store
 * and return values without checking or converting them. Font size, format, colour and picture
 * number are kept as strings, while device id, effect, interval and user id are ints, so a JSON
 * value of the other kind relies on fastjson's own conversion. lastUpdate stays a raw string, and
 * nothing here parses it as a time.
 */
package com.bravivo.runonemodel.facility;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 可变信息诱导屏
 */
public class CMSInfo {
    /**
     * The numeric DEVICE_ID sits beside the string DeviceUID and SystemUID keys. These identifiers
     * are separate fields, and nothing here keeps them consistent with each other.
     */
    @JSONField(name = "DEVICE_ID")
    private int    deviceId;
    @JSONField(name = "DeviceUID")
    private String deviceUID;
    @JSONField(name = "SystemUID")
    private String systemUID;
    @JSONField(name = "TEXT_INFO")
    private String textInfo;
    @JSONField(name = "FONT_NAME")
    private String fontName;
    @JSONField(name = "FONT_SIZE")
    private String fontSize;
    @JSONField(name = "FONT_FORMAT")
    private String fontFormat;
    @JSONField(name = "FONT_COLOR")
    private String fontColor;
    @JSONField(name = "PIC_NO")
    private String pictureNo;
    /**
     * effect and interval read as 0 when the JSON omits them, because they are primitive ints.
     */
    @JSONField(name = "EFFECT")
    private int    effect;
    @JSONField(name = "INTERVAL")
    private int    interval;
    @JSONField(name = "USER_ID")
    private int    userId;
    @JSONField(name = "LAST_UPDATE")
    private String lastUpdate;

    /**
     * FONT_FORMAT_UP_DOWN is a second format string kept apart from FONT_FORMAT; the two are read
     * and written independently.
     */
    @JSONField(name = "FONT_FORMAT_UP_DOWN")
    private String fontFormatOfUpAndDown;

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

    public String getTextInfo() {
        return textInfo;
    }

    public void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontFormat() {
        return fontFormat;
    }

    public void setFontFormat(String fontFormat) {
        this.fontFormat = fontFormat;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getPictureNo() {
        return pictureNo;
    }

    public void setPictureNo(String pictureNo) {
        this.pictureNo = pictureNo;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getFontFormatOfUpAndDown() {
        return fontFormatOfUpAndDown;
    }

    public void setFontFormatOfUpAndDown(String fontFormatOfUpAndDown) {
        this.fontFormatOfUpAndDown = fontFormatOfUpAndDown;
    }
}
