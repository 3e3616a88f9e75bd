/*
 * Bundles twelve lists of EventTypeDetailInfo, one for each category of selectable values such as
 * construction, accident, level, reason, weather and several further event groups. It only stores
 * and hands back list references: there is no lookup, merging or validation, and this class
 * creates no list, so every list is null until its setter runs.
 */
package com.bravivo.zhanglu.model.event;

import java.util.List;

public class EventTypeCommon {
    /**
     * The fields are declared in two groups separated by a blank line, and the accessors below
     * follow a different order, so find an accessor by name rather than by position.
     */
    private List<EventTypeDetailInfo> constructEventTypeList;
    private List<EventTypeDetailInfo> mainConstructEventTypeList;
    private List<EventTypeDetailInfo> otherEventTypeList;
    private List<EventTypeDetailInfo> levelTypeList;
    private List<EventTypeDetailInfo> eventReasonTypeList;
    private List<EventTypeDetailInfo> trafficEventTypeList;
    private List<EventTypeDetailInfo> accidentEventTypeList;
    private List<EventTypeDetailInfo> weatherTypeList;

    private List<EventTypeDetailInfo> naturalDisasterEventTypeList;
    private List<EventTypeDetailInfo> dangerousEventTypeList;
    private List<EventTypeDetailInfo> importantActivityEventTypeList;
    private List<EventTypeDetailInfo> badWeatherEventTypeList;

    /**
     * Returns the stored reference itself, not a copy, so a caller that adds to or clears the
     * returned list changes what every later call sees; callers must check for null because the
     * field starts unset.
     */
    public List<EventTypeDetailInfo> getAccidentEventTypeList() {
        return accidentEventTypeList;
    }

    /**
     * Stores the caller's list as is, so later changes the caller makes to that list show through
     * here; passing null clears the category.
     */
    public void setAccidentEventTypeList(List<EventTypeDetailInfo> accidentEventTypeList) {
        this.accidentEventTypeList = accidentEventTypeList;
    }

    public List<EventTypeDetailInfo> getBadWeatherEventTypeList() {
        return badWeatherEventTypeList;
    }

    public void setBadWeatherEventTypeList(List<EventTypeDetailInfo> badWeatherEventTypeList) {
        this.badWeatherEventTypeList = badWeatherEventTypeList;
    }

    public List<EventTypeDetailInfo> getConstructEventTypeList() {
        return constructEventTypeList;
    }

    public void setConstructEventTypeList(List<EventTypeDetailInfo> constructEventTypeList) {
        this.constructEventTypeList = constructEventTypeList;
    }

    public List<EventTypeDetailInfo> getDangerousEventTypeList() {
        return dangerousEventTypeList;
    }

    public void setDangerousEventTypeList(List<EventTypeDetailInfo> dangerousEventTypeList) {
        this.dangerousEventTypeList = dangerousEventTypeList;
    }

    public List<EventTypeDetailInfo> getEventReasonTypeList() {
        return eventReasonTypeList;
    }

    public void setEventReasonTypeList(List<EventTypeDetailInfo> eventReasonTypeList) {
        this.eventReasonTypeList = eventReasonTypeList;
    }

    public List<EventTypeDetailInfo> getImportantActivityEventTypeList() {
        return importantActivityEventTypeList;
    }

    public void setImportantActivityEventTypeList(List<EventTypeDetailInfo> importantActivityEventTypeList) {
        this.importantActivityEventTypeList = importantActivityEventTypeList;
    }

    public List<EventTypeDetailInfo> getLevelTypeList() {
        return levelTypeList;
    }

    public void setLevelTypeList(List<EventTypeDetailInfo> levelTypeList) {
        this.levelTypeList = levelTypeList;
    }

    /**
     * The four accessors for the second group behave the same way: the same reference goes in and
     * comes out, and each reads null until set.
     */
    public List<EventTypeDetailInfo> getNaturalDisasterEventTypeList() {
        return naturalDisasterEventTypeList;
    }

    public void setNaturalDisasterEventTypeList(List<EventTypeDetailInfo> naturalDisasterEventTypeList) {
        this.naturalDisasterEventTypeList = naturalDisasterEventTypeList;
    }

    public List<EventTypeDetailInfo> getOtherEventTypeList() {
        return otherEventTypeList;
    }

    public void setOtherEventTypeList(List<EventTypeDetailInfo> otherEventTypeList) {
        this.otherEventTypeList = otherEventTypeList;
    }

    public List<EventTypeDetailInfo> getTrafficEventTypeList() {
        return trafficEventTypeList;
    }

    public void setTrafficEventTypeList(List<EventTypeDetailInfo> trafficEventTypeList) {
        this.trafficEventTypeList = trafficEventTypeList;
    }

    public List<EventTypeDetailInfo> getWeatherTypeList() {
        return weatherTypeList;
    }

    public void setWeatherTypeList(List<EventTypeDetailInfo> weatherTypeList) {
        this.weatherTypeList = weatherTypeList;
    }

    /**
     * mainConstructEventTypeList is kept apart from constructEventTypeList; nothing here derives
     * one from the other, so each must be set on its own.
     */
    public List<EventTypeDetailInfo> getMainConstructEventTypeList() {
        return mainConstructEventTypeList;
    }

    public void setMainConstructEventTypeList(List<EventTypeDetailInfo> mainConstructEventTypeList) {
        this.mainConstructEventTypeList = mainConstructEventTypeList;
    }
}
