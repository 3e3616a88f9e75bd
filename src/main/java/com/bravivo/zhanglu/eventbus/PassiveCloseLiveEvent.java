package com.bravivo.zhanglu.eventbus;

import com.bravivo.zhanglu.eventbus.event.CloseLiveEvent;

/**
 * Posted when a push message says the live video was closed from the other side; the event detail
 * screens take it as a CloseLiveEvent.
 */
public class PassiveCloseLiveEvent extends CloseLiveEvent {
}
