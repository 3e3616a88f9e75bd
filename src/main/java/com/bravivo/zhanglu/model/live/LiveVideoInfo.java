/*
 * Describes one row of the live list, which is either a camera or an event, chosen by objType.
 * Some fields apply only to one kind: state and liveURL to cameras, incidentRootType and
 * eventLiveInfoList to events. The class stores what it is given and does not check that the
 * fields match objType.
 */
package com.bravivo.zhanglu.model.live;

import com.bravivo.zhanglu.model.event.LiveInfo;

import java.util.List;

/**
 * An entry of the live list. objType 1 is a camera (state 0 offline, 1 online, liveURL its stream),
 * objType 2 an event (incidentRootType 3 construction, 6 accident, 10 other) with the live videos
 * of eventLiveInfoList.
 */
public class LiveVideoInfo {
    /**
     * Only 1 and 2 are described; a row whose objType was never set reads 0, which is neither
     * kind.
     */
    private int objType;
    /**
     * Means something only when objType is 2; for a camera it is left at 0, which is none of the
     * listed codes.
     */
    private int incidentRootType;
    /**
     * Read as camera online state only when objType is 1; for an event row the value has no listed
     * meaning.
     */
    private int state;
    private String objName;
    private String updateTime;
    private String location;
    private String direction;
    private String orgName;
    /**
     * Stream address for a camera row; event rows take their streams from eventLiveInfoList
     * instead.
     */
    private String liveURL;
    /**
     * May be null when never set; the setter stores the given list and the getter returns that
     * same reference.
     */
    private List<LiveInfo> eventLiveInfoList;

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public int getIncidentRootType() {
        return incidentRootType;
    }

    public void setIncidentRootType(int incidentRootType) {
        this.incidentRootType = incidentRootType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getLiveURL() {
        return liveURL;
    }

    public void setLiveURL(String liveURL) {
        this.liveURL = liveURL;
    }

    public List<LiveInfo> getEventLiveInfoList() {
        return eventLiveInfoList;
    }

    public void setEventLiveInfoList(List<LiveInfo> eventLiveInfoList) {
        this.eventLiveInfoList = eventLiveInfoList;
    }
}
