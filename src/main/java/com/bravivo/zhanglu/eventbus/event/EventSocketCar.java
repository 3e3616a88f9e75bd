/*
 * Bundles a list of IntVclDynamicData. The constructor and setter keep the caller's list
 * reference, and the getter hands that same list back.
 */
package com.bravivo.zhanglu.eventbus.event;

import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;

import java.util.List;

public class EventSocketCar {


    private List<IntVclDynamicData> carList;

    public EventSocketCar(List<IntVclDynamicData> carList) {
        this.carList = carList;
    }

    public List<IntVclDynamicData> getCarList() {
        return carList;
    }

    public void setCarList(List<IntVclDynamicData> carList) {
        this.carList = carList;
    }
}
