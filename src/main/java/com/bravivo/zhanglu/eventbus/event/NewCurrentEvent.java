/*
 * Holds a list of BasicEvent given at construction. There is a getter but no setter, so the stored
 * reference cannot be swapped later.
 */
package com.bravivo.zhanglu.eventbus.event;

import com.bravivo.zhanglu.model.event.BasicEvent;

import java.util.List;

public class NewCurrentEvent {

    public NewCurrentEvent(List<BasicEvent> eventList) {
        this.eventList = eventList;
    }

    private List<BasicEvent> eventList;

    public List<BasicEvent> getEventList() {
        return eventList;
    }

}
