/*
 * Holds a list of SocketPushBusDanger. The field has package access, so classes in this package
 * can reach it directly as well as through the getter and setter.
 */
package com.bravivo.zhanglu.eventbus.event;

import com.bravivo.runonemodel.busdanger.SocketPushBusDanger;

import java.util.List;

public class EventSocketDangerOut {
    List<SocketPushBusDanger> model;

    public EventSocketDangerOut(List<SocketPushBusDanger> model) {
        this.model = model;
    }

    public List<SocketPushBusDanger> getModel() {
        return model;
    }

    public void setModel(List<SocketPushBusDanger> model) {
        this.model = model;
    }
}
