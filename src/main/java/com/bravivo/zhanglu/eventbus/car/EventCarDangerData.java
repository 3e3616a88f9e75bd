/*
 * Carries a list of internal-vehicle dynamic data points, kept as the same list object the
 * constructor received.
 */
package com.bravivo.zhanglu.eventbus.car;

import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;

import java.util.List;

/**
 * An internal-vehicle trajectory to play back (sticky).
 */
public class EventCarDangerData {
    private List<IntVclDynamicData> list;

    public EventCarDangerData(List<IntVclDynamicData> list) {
        this.list = list;
    }

    public List<IntVclDynamicData> getList() {
        return list;
    }
}
