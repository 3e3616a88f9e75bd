package com.bravivo.zhanglu.eventbus.car;

/**
 * Posted when one page of a bus/dangerous-goods trajectory has arrived.
 */
public class EventGetBusDangerData {
}
