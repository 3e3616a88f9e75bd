package com.bravivo.zhanglu.eventbus.event;

/**
 * Asks the other-event detail screen to reload.
 */
public class RefreshOtherEventDetail {
}
