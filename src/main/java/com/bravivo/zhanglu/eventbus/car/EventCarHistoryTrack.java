package com.bravivo.zhanglu.eventbus.car;

import com.bravivo.runonemodel.busdanger.BusDangerousDynamicData;

import java.util.List;

/**
 * A bus/dangerous-goods trajectory to play back (sticky): its points, the vehicle type and the
 * queried time range.
 */
public class EventCarHistoryTrack {
    private List<BusDangerousDynamicData> list;
    private int type;
    private String startTime;
    private String endTime;

    public EventCarHistoryTrack(List<BusDangerousDynamicData> list, int type, String startTime, String endTime) {
        this.list = list;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public List<BusDangerousDynamicData> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
