package com.bravivo.zhanglu.eventbus.event;

/**
 * Turns a push subscription on (messageType 1) or off (2); eventType 1 is bus/dangerous goods,
 * 2 internal vehicles.
 */
public class EventSendSocketMessage {
    private int eventType;
    private int messageType;

    public EventSendSocketMessage(int eventType, int messageType) {
        this.eventType = eventType;
        this.messageType = messageType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getMessageType() {
        return messageType;
    }
}
