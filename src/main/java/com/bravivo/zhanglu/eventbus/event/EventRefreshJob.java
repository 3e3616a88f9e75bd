package com.bravivo.zhanglu.eventbus.event;

/**
 * Posted (sticky) when the user's work modules have changed.
 */
public class EventRefreshJob {
}
