package com.bravivo.zhanglu.eventbus.event;

/**
 * Posted (sticky) when a favourite was added or removed; event tells the favourite lists to reload.
 */
public class EventCollectList {
    private boolean event;

    public EventCollectList(boolean event) {
        this.event = event;
    }

    public boolean isEvent() {
        return event;
    }
}
