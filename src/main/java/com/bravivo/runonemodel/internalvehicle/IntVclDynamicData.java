/*
 * Carries one position report for a vehicle: identifiers, type, number, state and rate codes,
 * latitude and longitude, direction, position time and system code. Fastjson annotations bind
 * eleven fields to capitalised JSON keys such as "Position_Time" and "OD_Rate". The last three
 * string fields have no annotation, so fastjson names them after the properties themselves. Those
 * three are descriptive values a caller can attach to the decoded report through their setters.
 * Numeric fields are primitives, so a key missing from the JSON leaves them at 0.
 */
package com.bravivo.runonemodel.internalvehicle;

import com.alibaba.fastjson.annotation.JSONField;

public class IntVclDynamicData {

    /**
     * The name attribute sets the exact JSON key for this field. A payload that spells the key
     * differently leaves the field unset.
     */
    @JSONField(name = "HistoryUID")
    private String historyUID;
    @JSONField(name = "SystemUID")
    private String systemUID;
    @JSONField(name = "VehicleType")
    private int vehicleType;
    @JSONField(name = "VehicleNo")
    private String vehicleNo;
    @JSONField(name = "State")
    private int state;
    /**
     * The annotation binds this field to the key "OD_Rate", so the setter's capitalised parameter
     * name has no effect on mapping.
     */
    @JSONField(name = "OD_Rate")
    private int odRate;
    /**
     * A float keeps about seven significant digits. For a longitude near 113.0, that leaves
     * roughly five decimal places, so finer coordinates are rounded when stored.
     */
    @JSONField(name = "Latitude")
    private float latitude;
    @JSONField(name = "Longitude")
    private float longitude;
    @JSONField(name = "Direction")
    private int direction;
    /**
     * The position time stays a string exactly as received, with no parsing or timezone handling.
     */
    @JSONField(name = "Position_Time")
    private String positionTime;
    @JSONField(name = "SystemCode")
    private String systemCode;
    /**
     * These three fields have no JSONField annotation, so their JSON keys follow the property
     * names, for example "highwayRoadPic".
     */
    private String highwayRoadPic;
    private String angleDirectionContent;
    private String directionDescription;

    public String getHistoryUID() {
        return historyUID;
    }

    public void setHistoryUID(String historyUID) {
        this.historyUID = historyUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOdRate() {
        return odRate;
    }

    public void setOdRate(int OdRate) {
        this.odRate = OdRate;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getPositionTime() {
        return positionTime;
    }

    public void setPositionTime(String positionTime) {
        this.positionTime = positionTime;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getHighwayRoadPic() {
        return highwayRoadPic;
    }

    public void setHighwayRoadPic(String highwayRoadPic) {
        this.highwayRoadPic = highwayRoadPic;
    }

    public String getAngleDirectionContent() {
        return angleDirectionContent;
    }

    public void setAngleDirectionContent(String angleDirectionContent) {
        this.angleDirectionContent = angleDirectionContent;
    }

    public String getDirectionDescription() {
        return directionDescription;
    }

    public void setDirectionDescription(String directionDescription) {
        this.directionDescription = directionDescription;
    }
}
