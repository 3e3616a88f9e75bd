/*
 * Plain bean pairing an integer toll event type code with its name.
 */
package com.bravivo.zhanglu.model.event;

/**
 * A toll station event type: its code and its name.
 */
public class BDMTollEventTypeDefineModel {
    /**
     * Kept as the raw integer; no mapping to names happens in this class.
     */
    private int tollEventType;
    private String tollEventTypeName;

    public int getTollEventType() {
        return tollEventType;
    }

    public void setTollEventType(int tollEventType) {
        this.tollEventType = tollEventType;
    }

    public String getTollEventTypeName() {
        return tollEventTypeName;
    }

    public void setTollEventTypeName(String tollEventTypeName) {
        this.tollEventTypeName = tollEventTypeName;
    }
}
