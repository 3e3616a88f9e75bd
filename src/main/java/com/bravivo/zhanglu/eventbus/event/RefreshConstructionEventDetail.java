package com.bravivo.zhanglu.eventbus.event;

/**
 * Asks the construction event detail screen to reload.
 */
public class RefreshConstructionEventDetail {
}
