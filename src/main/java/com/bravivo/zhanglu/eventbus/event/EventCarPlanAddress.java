package com.bravivo.zhanglu.eventbus.event;

/**
 * An address picked on the map for a car plan: type 1 start, 2 destination.
 */
public class EventCarPlanAddress {
    private String address;
    private int type;

    public EventCarPlanAddress(String address, int type) {
        this.address = address;
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }
}
