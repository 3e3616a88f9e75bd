/*
 * Value object passed between screens; it does no work itself. The six-argument constructor sets
 * the fields common to every shared item. The location fields (station, region, device,
 * coordinates) are set only through setters, so they stay null or 0.0 unless a caller fills them.
 */
package com.bravivo.zhanglu.im.model;

/**
 * What a detail screen hands (as a sticky event) to the screen that shares it with IM contacts.
 * eventType: 1 construction, 2 accident, 4 service area, 5 toll station, 6 camera, 9 notice,
 * 10 other event. For a notice, eventTypeDesc is the publisher, eventPile the notice type and
 * eventDirection the title. The fields map to the IMParams.ExtEventKey message attributes.
 */
public class SharedEventMessage {
    private String eventId;
    /**
     * The numeric code that decides how the text fields are read. Values outside the listed ones
     * are stored as given.
     */
    private int eventType;
    private String eventTypeDesc;
    private String eventPile;
    private String eventDirection;
    /**
     * Exposed as the bean property history through isHistory and setHistory.
     */
    private boolean isHistory;
    private String stationName;
    private String regionName;
    private String deviceName;
    /**
     * An unset coordinate pair reads 0.0, 0.0.
     */
    private double lat;
    private double lng;

    /**
     * Empty constructor for callers that fill the object through setters.
     */
    public SharedEventMessage() {
    }

    /**
     * The other five fields keep their defaults: null for the names and 0.0 for lat and lng.
     */
    public SharedEventMessage(String eventId, int eventType, String eventTypeDesc, String eventPile,
                              String eventDirection, boolean isHistory) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.eventTypeDesc = eventTypeDesc;
        this.eventPile = eventPile;
        this.eventDirection = eventDirection;
        this.isHistory = isHistory;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEventTypeDesc() {
        return eventTypeDesc;
    }

    public void setEventTypeDesc(String eventTypeDesc) {
        this.eventTypeDesc = eventTypeDesc;
    }

    public String getEventPile() {
        return eventPile;
    }

    public void setEventPile(String eventPile) {
        this.eventPile = eventPile;
    }

    public String getEventDirection() {
        return eventDirection;
    }

    public void setEventDirection(String eventDirection) {
        this.eventDirection = eventDirection;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
