package com.bravivo.zhanglu.greendao.entity;

/**
 * A road of the user's system (table HIGH_WAY_ROAD, keyed by ROAD_UID); info holds the road's
 * RoadInfo JSON.
 */
public class HighWayRoad {

    private String roadUID;
    private byte roadType;
    private String info;

    public HighWayRoad() {
    }

    public HighWayRoad(String roadUID, byte roadType, String info) {
        this.roadUID = roadUID;
        this.roadType = roadType;
        this.info = info;
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public byte getRoadType() {
        return roadType;
    }

    public void setRoadType(byte roadType) {
        this.roadType = roadType;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
