/*
 * Carries a list of IntVclDynamicData set at construction, with a getter and setter over the same
 * stored reference and no null or empty checks.
 */
package com.bravivo.zhanglu.eventbus.event;

import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;

import java.util.List;

public class EventToHistoryTrackActivity {

    public EventToHistoryTrackActivity(List<IntVclDynamicData> list) {
        this.list = list;
    }

    private List<IntVclDynamicData> list;


    public List<IntVclDynamicData> getList() {
        return list;
    }

    public void setList(List<IntVclDynamicData> list) {
        this.list = list;
    }
}
