package com.bravivo.zhanglu.eventbus.event;

/**
 * Posted when pushed vehicle data has been worked through; type 2 is internal vehicles.
 */
public class EventComputerPushCar {
    private int type;

    public EventComputerPushCar(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
