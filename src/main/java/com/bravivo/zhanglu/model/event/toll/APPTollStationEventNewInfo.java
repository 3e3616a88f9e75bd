package com.bravivo.zhanglu.model.event.toll;

import com.bravivo.zhanglu.model.event.TollEvent;

/**
 * A toll station event in the search lists: TollEvent plus its own UID (the paging cursor) and
 * type.
 */
public class APPTollStationEventNewInfo extends TollEvent {
    private String tollEventUID;
    private int tollEventType;
    private String tollEventTypeName;

    public String getTollEventUID() {
        return tollEventUID;
    }

    public void setTollEventUID(String tollEventUID) {
        this.tollEventUID = tollEventUID;
    }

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
