/*
 * Records follow-up details of an event: whether highway property was lost, a referTo code with
 * its referName, the time traffic returned to normal as text, vehicle and casualty counts, and an
 * accident reason code with its name. It is a plain bean; each code and its name are set
 * independently, and nothing keeps them in agreement.
 */
package com.bravivo.zhanglu.model.event;

public class OtherPatchRecordInfo {
    /**
     * Read through isHasHighwayPropertyLoss, so bean-style tools see the property as
     * hasHighwayPropertyLoss; it reads false until set.
     */
    private boolean hasHighwayPropertyLoss;
    private int referTo;

    /**
     * Stored as text with no parsing; null until set.
     */
    private String trafficReturnedNormalTime;

    /**
     * The counts take any int, negative values included, and read 0 until set.
     */
    private int accidentCarCount;
    private int accidentPassengerCount;
    private int accidentTruckCount;

    private int injuryCount;
    private int deathCount;

    /**
     * accidentReason and accidentReasonName are public, so they can be written directly as well as
     * through their setters; both routes change the same field.
     */
    public int accidentReason;
    public String accidentReasonName;
    private String referName;

    public String getReferName() {
        return referName;
    }

    public void setReferName(String referName) {
        this.referName = referName;
    }

    public int getAccidentReason() {
        return accidentReason;
    }

    public void setAccidentReason(int accidentReason) {
        this.accidentReason = accidentReason;
    }

    public String getAccidentReasonName() {
        return accidentReasonName;
    }

    public void setAccidentReasonName(String accidentReasonName) {
        this.accidentReasonName = accidentReasonName;
    }

    public boolean isHasHighwayPropertyLoss() {
        return hasHighwayPropertyLoss;
    }

    public void setHasHighwayPropertyLoss(boolean hasHighwayPropertyLoss) {
        this.hasHighwayPropertyLoss = hasHighwayPropertyLoss;
    }

    public int getReferTo() {
        return referTo;
    }

    public void setReferTo(int referTo) {
        this.referTo = referTo;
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

    public String getTrafficReturnedNormalTime() {
        return trafficReturnedNormalTime;
    }

    public void setTrafficReturnedNormalTime(String trafficReturnedNormalTime) {
        this.trafficReturnedNormalTime = trafficReturnedNormalTime;
    }

    public int getAccidentCarCount() {
        return accidentCarCount;
    }

    public void setAccidentCarCount(int accidentCarCount) {
        this.accidentCarCount = accidentCarCount;
    }

    public int getAccidentPassengerCount() {
        return accidentPassengerCount;
    }

    public void setAccidentPassengerCount(int accidentPassengerCount) {
        this.accidentPassengerCount = accidentPassengerCount;
    }

    public int getAccidentTruckCount() {
        return accidentTruckCount;
    }

    public void setAccidentTruckCount(int accidentTruckCount) {
        this.accidentTruckCount = accidentTruckCount;
    }
}
