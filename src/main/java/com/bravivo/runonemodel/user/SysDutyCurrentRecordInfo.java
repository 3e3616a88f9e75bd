/*
 * Holds a user's current duty entry: an identifier, user, system code, system identifier, start
 * time and an integer state. All six fields are public, so callers can read or assign them
 * directly as well as through the accessors.
 */
package com.bravivo.runonemodel.user;

public class SysDutyCurrentRecordInfo {
    /**
     * This field is public, like the others, so direct assignment skips the setter. Any logic
     * later added to a setter would not run for such writes.
     */
    public String UID;
    public String userUID;
    public String systemCode;
    public String systemUID;
    public String startTime;
    /**
     * A primitive int, so the state is 0 until assigned.
     */
    public int state;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
