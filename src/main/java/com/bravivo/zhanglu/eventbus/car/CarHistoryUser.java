/*
 * Carries one list of IntVclDynamicData as a single object, set by the constructor and then read
 * or replaced through the getter and setter.
 */
package com.bravivo.zhanglu.eventbus.car;

import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;

import java.util.List;

public class CarHistoryUser {

    public CarHistoryUser(List<IntVclDynamicData> info) {
        this.info = info;
    }

    private List<IntVclDynamicData> info;


    public List<IntVclDynamicData> getInfo() {
        return info;
    }

    public void setInfo(List<IntVclDynamicData> info) {
        this.info = info;
    }
}
