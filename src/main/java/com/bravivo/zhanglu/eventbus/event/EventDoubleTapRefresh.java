package com.bravivo.zhanglu.eventbus.event;

/**
 * A double tap on a tab asks that tab's screen to refresh; doubleTapType says which.
 */
public class EventDoubleTapRefresh {
    private int doubleTapType;

    public EventDoubleTapRefresh(int doubleTapType) {
        this.doubleTapType = doubleTapType;
    }

    public int getDoubleTapType() {
        return doubleTapType;
    }
}
