package com.bravivo.zhanglu.eventbus.event;

/**
 * Posted (sticky) when the media browser removes the item at position.
 */
public class RemoveResourceOnBrower {
    private int position;

    public RemoveResourceOnBrower(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
