/*
 * Carries one incident record: identifiers, numeric type codes with a display name, a start and
 * end pile, coordinates, road, direction, time and a state code. It is a plain holder whose
 * setters store values as given without checks and whose getters return them unchanged.
 */
package com.bravivo.zhanglu.model;

public class EMEventBaseItem {

    private String IncidentUID;
    /**
     * IncidentType and IncidentRootType are separate int codes that nothing here keeps consistent,
     * so each must be set on its own, and both read 0 if never set.
     */
    private int IncidentType;
    private int IncidentRootType;
    private String IncidentTypeName;//事件类型
    private String Statement;//事件名
    private String BeginPile;//开始桩号
    private String EndPile;//结束桩号
    /**
     * Coordinates are doubles that default to 0.0, so an item never given a position reads as 0,0
     * rather than as missing.
     */
    private double Longitude;//经度
    private double Latitude;//纬度
    private String RoadName;//路段
    private String Direction;//事件方向
    /**
     * Kept as raw text with no parsing or format check here, so callers that sort or compare times
     * must parse it themselves.
     */
    private String UpdateTime;//报警时间
    private int State;//事件状态

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getIncidentUID() {
        return IncidentUID;
    }

    public void setIncidentUID(String incidentUID) {
        IncidentUID = incidentUID;
    }

    public int getIncidentType() {
        return IncidentType;
    }

    public void setIncidentType(int incidentType) {
        IncidentType = incidentType;
    }

    public String getIncidentTypeName() {
        return IncidentTypeName;
    }

    public void setIncidentTypeName(String incidentTypeName) {
        IncidentTypeName = incidentTypeName;
    }

    public String getStatement() {
        return Statement;
    }

    public void setStatement(String statement) {
        Statement = statement;
    }

    public String getBeginPile() {
        return BeginPile;
    }

    public void setBeginPile(String beginPile) {
        BeginPile = beginPile;
    }

    public String getEndPile() {
        return EndPile;
    }

    public void setEndPile(String endPile) {
        EndPile = endPile;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }

    public int getIncidentRootType() {
        return IncidentRootType;
    }

    public void setIncidentRootType(int incidentRootType) {
        IncidentRootType = incidentRootType;
    }
}
