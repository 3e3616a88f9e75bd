package com.bravivo.zhanglu.eventbus.event;

/**
 * Posted when the number of viewers of a live video changes.
 */
public class LiveWatchCountEvent {
    private String count;

    public LiveWatchCountEvent(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
