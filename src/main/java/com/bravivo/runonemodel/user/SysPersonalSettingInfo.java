/*
 * Holds one user's personal settings row: its identifier, the owning user's identifier, an alarm
 * setting kept as a single string, and a last-update time as a string. Nothing is parsed, so the
 * alarm text is stored and returned exactly as given.
 */
package com.bravivo.runonemodel.user;

public class SysPersonalSettingInfo {
    private String personalSettingUID;
    private String userUID;
    /**
     * Unlike AlarmContent's separate boolean flags, this is one opaque string, and no method here
     * converts between the two forms.
     */
    private String alarmContent;
    private String lastUpdateTime;

    public String getPersonalSettingUID() {
        return personalSettingUID;
    }

    public void setPersonalSettingUID(String personalSettingUID) {
        this.personalSettingUID = personalSettingUID;
    }

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public String getAlarmContent() {
        return alarmContent;
    }

    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
