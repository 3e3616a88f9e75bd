package com.bravivo.zhanglu.eventbus.event;

/**
 * Posted when a push message asks this device to start a live video.
 */
public class ReceiverLiveRequestEvent {
}
