package com.bravivo.zhanglu.eventbus.event;

/**
 * Asks the accident event detail screen to reload.
 */
public class RefreshAccidentEventDetail {
}
