package com.bravivo.zhanglu.eventbus.observer;

/**
 * What EventSubject hands to its observers: the type of change that happened.
 */
public class NotifyInfo {
    private String notifyType;

    public NotifyInfo(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getNotifyType() {
        return notifyType;
    }
}
