/*
 * Links one road to a crossing road. It holds both road identifiers, a two-way marker, the
 * crossing's name, code, pile number and distance, its coordinates and a boolean use flag, and its
 * accessors only store and return values. The use flag's field is named isUser while its accessors
 * are getIsUse and setIsUse, so tools that go by accessor names see a property called isUse.
 */
package com.bravivo.runonemodel.facility;

public class RoadRelationInfo {

    private String roadRelationUID;
    private String roadUID;
    private String crossRoadUID;
    /**
     * isTwoWay is an int rather than a boolean, so its type does not limit it to two states; it
     * defaults to 0.
     */
    private int    isTwoWay;
    private String crossName;

    private String crossRoadCode;
    private String crossRoadName;
    private String crossPileNo;
    private int    crossPileDistance;
    /**
     * Coordinates are floats, which keep about seven significant decimal digits.
     */
    private float  crossLongitude;
    private float crossLatitude;
    private boolean isUser;

    public String getRoadRelationUID() {
        return roadRelationUID;
    }

    public void setRoadRelationUID(String RoadRelationUID) {
        this.roadRelationUID = RoadRelationUID;
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String RoadUID) {
        this.roadUID = RoadUID;
    }

    public String getCrossRoadUID() {
        return crossRoadUID;
    }

    public void setCrossRoadUID(String CrossRoadUID) {
        this.crossRoadUID = CrossRoadUID;
    }

    public int getIsTwoWay() {
        return isTwoWay;
    }

    public void setIsTwoWay(int IsTwoWay) {
        this.isTwoWay = IsTwoWay;
    }

    public String getCrossName() {
        return crossName;
    }

    public void setCrossName(String CrossName) {
        this.crossName = CrossName;
    }

    public String getCrossPileNo() {
        return crossPileNo;
    }

    public void setCrossPileNo(String CrossPileNo) {
        this.crossPileNo = CrossPileNo;
    }

    public int getCrossPileDistance() {
        return crossPileDistance;
    }

    public void setCrossPileDistance(int CrossPileDistance) {
        this.crossPileDistance = CrossPileDistance;
    }

    public float getCrossLongitude() {
        return crossLongitude;
    }

    public void setCrossLongitude(float CrossLongitude) {
        this.crossLongitude = CrossLongitude;
    }

    public float getCrossLatitude() {
        return crossLatitude;
    }

    public void setCrossLatitude(float CrossLatitude) {
        this.crossLatitude = CrossLatitude;
    }

    public String getCrossRoadCode() {
        return crossRoadCode;
    }

    public void setCrossRoadCode(String CrossRoadCode) {
        this.crossRoadCode = CrossRoadCode;
    }

    public String getCrossRoadName() {
        return crossRoadName;
    }

    public void setCrossRoadName(String CrossRoadName) {
        this.crossRoadName = CrossRoadName;
    }

    /**
     * Returns false when setIsUse has never been called.
     */
    public boolean getIsUse() {
        return isUser;
    }

    public void setIsUse(boolean IsUse) {
        this.isUser = IsUse;
    }
}
