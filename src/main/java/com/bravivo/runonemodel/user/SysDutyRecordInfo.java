/*
 * Records one duty entry: who it belongs to, which system and toll station, a duty-type code, the
 * creator's identifier and name, a creation date and the user's name. The creation time uses
 * java.sql.Date, unlike the string timestamps elsewhere in these models. Callers therefore supply
 * a Date object, not text. Everything else is plain get/set with no validation.
 */
package com.bravivo.runonemodel.user;

import java.sql.Date;

public class SysDutyRecordInfo {
    private String dutyRecordUID;
    private String systemUID;
    private String userUID;
    private String tollStationUID;
    /**
     * The duty type is a byte code limited to -128 to 127, and it defaults to 0 when never set.
     */
    private byte dutyType;
    private String basCreator;
    private String basCreateName;
    /**
     * This is java.sql.Date, whose toString() prints only year-month-day, although the wrapped
     * millisecond value keeps the full instant.
     */
    private Date basCreateTime;
    private String userName;

    public String getDutyRecordUID() {
        return dutyRecordUID;
    }

    public void setDutyRecordUID(String dutyRecordUID) {
        this.dutyRecordUID = dutyRecordUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public String getTollStationUID() {
        return tollStationUID;
    }

    public void setTollStationUID(String tollStationUID) {
        this.tollStationUID = tollStationUID;
    }

    public byte getDutyType() {
        return dutyType;
    }

    public void setDutyType(byte dutyType) {
        this.dutyType = dutyType;
    }

    public String getBasCreator() {
        return basCreator;
    }

    public void setBasCreator(String basCreator) {
        this.basCreator = basCreator;
    }

    public String getBasCreateName() {
        return basCreateName;
    }

    public void setBasCreateName(String basCreateName) {
        this.basCreateName = basCreateName;
    }

    public Date getBasCreateTime() {
        return basCreateTime;
    }

    public void setBasCreateTime(Date basCreateTime) {
        // Stores the caller's Date object itself, so later mutation of that object through setTime
        // changes this record too.
        this.basCreateTime = basCreateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
