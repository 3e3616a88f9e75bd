/*
 * Bundles a list of BusDangerousDynamicData into one object. The list is stored, not copied, so
 * later changes the sender makes to it are visible through this object.
 */
package com.bravivo.zhanglu.eventbus.event;

import com.bravivo.runonemodel.busdanger.BusDangerousDynamicData;

import java.util.List;

public class EventSocketBusDanger {


    private List<BusDangerousDynamicData> busDangerList;

    public EventSocketBusDanger(List<BusDangerousDynamicData> busDangerList) {
        this.busDangerList = busDangerList;
    }

    public List<BusDangerousDynamicData> getBusDangerList() {
        return busDangerList;
    }

    public void setBusDangerList(List<BusDangerousDynamicData> busDangerList) {
        this.busDangerList = busDangerList;
    }
}
