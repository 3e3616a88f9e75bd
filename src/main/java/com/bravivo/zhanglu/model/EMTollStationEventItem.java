/*
 * Carries one toll-station event: a UID, a numeric type with its display name, the station name, a
 * duty monitor and an occurrence time, all through plain getters and setters.
 */
package com.bravivo.zhanglu.model;

public class EMTollStationEventItem {

    private String TollEventUID;
    /**
     * An int code with no enforced link to TollEventTypeName; the two are set independently, and
     * the code reads 0 when unset.
     */
    private int TollEventType;
    private String TollEventTypeName;
    private String TollStationName;
    private String DutyMonitor;
    /**
     * Stored as a string with no parsing or validation.
     */
    private String OccurTime;

    public String getTollEventUID() {
        return TollEventUID;
    }

    public void setTollEventUID(String tollEventUID) {
        TollEventUID = tollEventUID;
    }

    public int getTollEventType() {
        return TollEventType;
    }

    public void setTollEventType(int tollEventType) {
        TollEventType = tollEventType;
    }

    public String getTollEventTypeName() {
        return TollEventTypeName;
    }

    public void setTollEventTypeName(String tollEventTypeName) {
        TollEventTypeName = tollEventTypeName;
    }

    public String getTollStationName() {
        return TollStationName;
    }

    public void setTollStationName(String tollStationName) {
        TollStationName = tollStationName;
    }

    public String getDutyMonitor() {
        return DutyMonitor;
    }

    public void setDutyMonitor(String dutyMonitor) {
        DutyMonitor = dutyMonitor;
    }

    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String occurTime) {
        OccurTime = occurTime;
    }
}
