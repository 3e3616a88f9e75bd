/*
 * Forwards posting, sticky posting, sticky removal, registration and unregistration to the
 * process-wide default EventBus, so every caller shares one bus.
 */
package com.bravivo.zhanglu.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Shortcuts to the default EventBus.
 */
public class EventUtil {

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postStickyEvent(Object event) {
        // The bus keeps the latest sticky event of each type and hands it to subscribers that
        // register later.
        EventBus.getDefault().postSticky(event);
    }

    public static void removeStickyEvent(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
