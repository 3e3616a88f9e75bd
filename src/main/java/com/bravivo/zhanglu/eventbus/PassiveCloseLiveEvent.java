package com.bravivo.zhanglu.eventbus;

/**
 * Posted when a push message says the live video was closed from the other side.
 */
public class PassiveCloseLiveEvent {
}
