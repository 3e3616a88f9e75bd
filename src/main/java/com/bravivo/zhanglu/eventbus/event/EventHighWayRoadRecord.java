/*
 * Carries a single FMHighWayRoadRecordInfo, set in the constructor and readable or replaceable
 * afterwards. The object only holds the reference and does no copying or checks of its own.
 */
package com.bravivo.zhanglu.eventbus.event;

import com.bravivo.zhanglu.model.busdanger.FMHighWayRoadRecordInfo;

public class EventHighWayRoadRecord {

    private FMHighWayRoadRecordInfo highWayRoadRecordInfo;


    public EventHighWayRoadRecord(FMHighWayRoadRecordInfo highWayRoadRecordInfo) {
        this.highWayRoadRecordInfo = highWayRoadRecordInfo;
    }

    public FMHighWayRoadRecordInfo getHighWayRoadRecordInfo() {
        return highWayRoadRecordInfo;
    }

    public void setHighWayRoadRecordInfo(FMHighWayRoadRecordInfo highWayRoadRecordInfo) {
        this.highWayRoadRecordInfo = highWayRoadRecordInfo;
    }
}
