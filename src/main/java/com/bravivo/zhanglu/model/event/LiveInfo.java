/*
 * Carries one offered live video: its own UID, the UID of the event it belongs to, who offers it
 * and from which department, when it went on standby, its state and a preview picture. Every field
 * is stored and returned as given, with no checks or conversion.
 */
package com.bravivo.zhanglu.model.event;

/**
 * A live video offered for an event by a user on site. state: 0 waiting, 1 live.
 */
public class LiveInfo {
    private String liveUID;
    /**
     * Ties the live video to an event; nothing here checks that the event exists.
     */
    private String incidentUID;
    private String userName;
    private String department;
    /**
     * Kept as text and never parsed, so its format is whatever the sender used.
     */
    private String standByTime;
    /**
     * Defaults to 0, so an entry whose state was never set reads as waiting.
     */
    private int state;
    private String preLivePhotoPic;

    public String getLiveUID() {
        return liveUID;
    }

    public void setLiveUID(String liveUID) {
        this.liveUID = liveUID;
    }

    public String getIncidentUID() {
        return incidentUID;
    }

    public void setIncidentUID(String incidentUID) {
        this.incidentUID = incidentUID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getStandByTime() {
        return standByTime;
    }

    public void setStandByTime(String standByTime) {
        this.standByTime = standByTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPreLivePhotoPic() {
        return preLivePhotoPic;
    }

    public void setPreLivePhotoPic(String preLivePhotoPic) {
        this.preLivePhotoPic = preLivePhotoPic;
    }
}
