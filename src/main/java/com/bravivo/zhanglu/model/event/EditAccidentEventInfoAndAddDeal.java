/*
 * Holds the values of an accident edit form as a plain mutable bean: a road segment given as begin
 * and end piles with integer distances, integer codes for type, parent type, level and reason,
 * vehicle and casualty counts, and a recovery time kept as text. No method checks a field or
 * relates one field to another; each setter stores its argument as given and each getter returns
 * it unchanged.
 */
package com.bravivo.zhanglu.model.event;

public class EditAccidentEventInfoAndAddDeal {
    /**
     * A pile is stored as text and paired with an int distance; nothing checks that the end
     * position lies after the begin position.
     */
    private String beginPile;
    private int beginPileDistance;
    private String endPile;
    private int endPileDistance;
    /**
     * Type, parent type, level and reason are raw int codes; a field never set reads 0, which
     * cannot be told apart from a code of 0.
     */
    private int incidentParentType;
    private int incidentType;
    private int incidentLevel;
    private int accidentReason;
    /**
     * The counts accept any int, negative values included, because the setters do not check range.
     */
    private int accidentTruckCount;
    private int accidentPassengerCount;
    private int accidentCarCount;
    private int injuryCount;
    private int deathCount;
    /**
     * Kept as a String with no parsing, so its format is whatever the caller supplies; null until
     * set.
     */
    private String trafficRecoveryTime;

    public String getBeginPile() {
        return beginPile;
    }

    public void setBeginPile(String beginPile) {
        this.beginPile = beginPile;
    }

    public int getBeginPileDistance() {
        return beginPileDistance;
    }

    public void setBeginPileDistance(int beginPileDistance) {
        this.beginPileDistance = beginPileDistance;
    }

    public String getEndPile() {
        return endPile;
    }

    public void setEndPile(String endPile) {
        this.endPile = endPile;
    }

    public int getEndPileDistance() {
        return endPileDistance;
    }

    public void setEndPileDistance(int endPileDistance) {
        this.endPileDistance = endPileDistance;
    }

    public int getIncidentParentType() {
        return incidentParentType;
    }

    public void setIncidentParentType(int incidentParentType) {
        this.incidentParentType = incidentParentType;
    }

    public int getIncidentType() {
        return incidentType;
    }

    public void setIncidentType(int incidentType) {
        this.incidentType = incidentType;
    }

    public int getIncidentLevel() {
        return incidentLevel;
    }

    public void setIncidentLevel(int incidentLevel) {
        this.incidentLevel = incidentLevel;
    }

    public int getAccidentReason() {
        return accidentReason;
    }

    public void setAccidentReason(int accidentReason) {
        this.accidentReason = accidentReason;
    }

    public int getAccidentTruckCount() {
        return accidentTruckCount;
    }

    public void setAccidentTruckCount(int accidentTruckCount) {
        this.accidentTruckCount = accidentTruckCount;
    }

    public int getAccidentPassengerCount() {
        return accidentPassengerCount;
    }

    public void setAccidentPassengerCount(int accidentPassengerCount) {
        this.accidentPassengerCount = accidentPassengerCount;
    }

    public int getAccidentCarCount() {
        return accidentCarCount;
    }

    public void setAccidentCarCount(int accidentCarCount) {
        this.accidentCarCount = accidentCarCount;
    }

    public int getInjuryCount() {
        return injuryCount;
    }

    public void setInjuryCount(int injuryCount) {
        this.injuryCount = injuryCount;
    }

    public int getDeathCount() {
        return deathCount;
    }

    public void setDeathCount(int deathCount) {
        this.deathCount = deathCount;
    }

    public String getTrafficRecoveryTime() {
        return trafficRecoveryTime;
    }

    public void setTrafficRecoveryTime(String trafficRecoveryTime) {
        this.trafficRecoveryTime = trafficRecoveryTime;
    }

}
