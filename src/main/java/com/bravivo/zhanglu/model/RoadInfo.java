/*
 * Describes one road for display: identifiers and names, a picture URL, begin and end pile numbers
 * with their distances, a total length, map zoom, rotation and center, merged facility items, and
 * direction entries. Values are only stored and returned through plain accessors, and none is
 * derived from another, so whoever fills the object must keep related fields consistent.
 */
package com.bravivo.zhanglu.model;

import com.bravivo.runonemodel.facility.RoadDirectionInfo;

import java.util.List;

/**
 * 路信息
 */
public class RoadInfo {

    private String roadUID;
    private String systemUID;
    private String systemName;
    private String roadPicUrl;
    private String systemCode;
    private String roadCode;
    private String roadName;
    /**
     * A byte, so only -128 to 127 fit; an int code such as 200 cast to byte becomes -56.
     */
    private byte roadType;
    private String beginPileNo;
    /**
     * Distances are ints stored beside their pile number strings. Nothing here parses a pile
     * number into a distance or checks that the end lies beyond the begin.
     */
    private int beginPileDistance;
    private String endPileNo;
    private int endPileDistance;
    /**
     * Not computed from the pile distances: with begin 1000 and end 5000 it stays 0 until
     * setTotalLength supplies a value.
     */
    private int totalLength;
    private int MapZoomLevel;//地图层级
    private int MapRotate;//地图旋转角度
    /**
     * Defaults to 0.0, so an unfilled RoadInfo reports center 0,0 with zoom 0 and rotation 0.
     */
    private double CenterLongitude;
    private double CenterLatitude;
    /**
     * Null until set, and the getter returns the stored list, so changes made through it are seen
     * by this object.
     */
    private List<FacilityItemInfo> mergeInfoList;//设备列表

    public double getCenterLongitude() {
        return CenterLongitude;
    }

    public void setCenterLongitude(double centerLongitude) {
        CenterLongitude = centerLongitude;
    }

    public double getCenterLatitude() {
        return CenterLatitude;
    }

    public void setCenterLatitude(double centerLatitude) {
        CenterLatitude = centerLatitude;
    }

    public int getMapZoomLevel() {
        return MapZoomLevel;
    }

    public void setMapZoomLevel(int mapZoomLevel) {
        MapZoomLevel = mapZoomLevel;
    }

    public int getMapRotate() {
        return MapRotate;
    }

    public void setMapRotate(int mapRotate) {
        MapRotate = mapRotate;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }



    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public byte getRoadType() {
        return roadType;
    }

    public void setRoadType(byte roadType) {
        this.roadType = roadType;
    }

    public String getBeginPileNo() {
        return beginPileNo;
    }

    public void setBeginPileNo(String beginPileNo) {
        this.beginPileNo = beginPileNo;
    }

    public int getBeginPileDistance() {
        return beginPileDistance;
    }

    public void setBeginPileDistance(int beginPileDistance) {
        this.beginPileDistance = beginPileDistance;
    }

    public String getEndPileNo() {
        return endPileNo;
    }

    public void setEndPileNo(String endPileNo) {
        this.endPileNo = endPileNo;
    }

    public int getEndPileDistance() {
        return endPileDistance;
    }

    public void setEndPileDistance(int endPileDistance) {
        this.endPileDistance = endPileDistance;
    }

    public List<FacilityItemInfo> getMergeInfoList() {
        return mergeInfoList;
    }

    public void setMergeInfoList(List<FacilityItemInfo> mergeInfoList) {
        this.mergeInfoList = mergeInfoList;
    }

    /**
     * Starts null like mergeInfoList and holds the direction entries separately from the facility
     * items.
     */
    private List<RoadDirectionInfo> highWayRoadDirectionList;

    public List<RoadDirectionInfo> getHighWayRoadDirectionList() {
        return highWayRoadDirectionList;
    }

    public void setHighWayRoadDirectionList(List<RoadDirectionInfo> highWayRoadDirectionList) {
        this.highWayRoadDirectionList = highWayRoadDirectionList;
    }

    public String getRoadPicUrl() {
        return roadPicUrl;
    }

    public void setRoadPicUrl(String roadPicUrl) {
        this.roadPicUrl = roadPicUrl;
    }


}
