package com.bravivo.zhanglu.eventbus.event;

/**
 * Posted (sticky) when a new alarm arrives on the push channel.
 */
public class EventRefreshAlarm {
}
