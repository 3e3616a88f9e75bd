/*
 * Describes one direction of a road by linking a direction identifier to its road's identifier, a
 * numeric direction value, a text description and a system code. With no @JSONField annotations,
 * any JSON binding goes by the getter and setter names.
 */
package com.bravivo.runonemodel.facility;

public class RoadDirectionInfo {

    private String directionUID;
    private String roadUID;
    /**
     * Primitive int, so an unset direction reads as 0.
     */
    private int    roadDirection;
    private String directionDescription;
    private String systemCode;

    public String getDirectionUID() {
        return directionUID;
    }

    public void setDirectionUID(String DirectionUID) {
        this.directionUID = DirectionUID;
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String RoadUID) {
        this.roadUID = RoadUID;
    }

    public int getRoadDirection() {
        return roadDirection;
    }

    public void setRoadDirection(int RoadDirection) {
        this.roadDirection = RoadDirection;
    }

    public String getDirectionDescription() {
        return directionDescription;
    }

    public void setDirectionDescription(String DirectionDescription) {
        this.directionDescription = DirectionDescription;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String SystemCode) {
        this.systemCode = SystemCode;
    }
}
