package com.bravivo.zhanglu.eventbus.eventmanager;

/**
 * Asks the event and notice lists to reload from their first page.
 */
public class RefreshConstructionEvent {
}
