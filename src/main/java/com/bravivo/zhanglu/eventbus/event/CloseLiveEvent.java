package com.bravivo.zhanglu.eventbus.event;

/**
 * Asks an event detail screen to close its live video.
 */
public class CloseLiveEvent {
}
