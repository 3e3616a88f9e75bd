package com.bravivo.zhanglu.eventbus.event;

/**
 * Clears the alarm count of a kind ("1" bus/dangerous goods, "2" internal vehicles, "3" both) and
 * tells whether the alarm screen is showing.
 */
public class EventClearAlarmCount {
    private String alarmType;
    private boolean isAlarmShow;

    public EventClearAlarmCount(String alarmType, boolean isAlarmShow) {
        this.alarmType = alarmType;
        this.isAlarmShow = isAlarmShow;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public boolean getIsAlarmShow() {
        return isAlarmShow;
    }
}
