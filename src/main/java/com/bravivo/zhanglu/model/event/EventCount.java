/*
 * Holds three int tallies of events, one each for construction, other and accident events, with
 * plain getters and setters; each tally reads 0 until it is set.
 */
package com.bravivo.zhanglu.model.event;

public class EventCount {
    private int constructCount;
    private int otherCount;
    private int accidentCount;

    public int getAccidentCount() {
        return accidentCount;
    }

    public void setAccidentCount(int accidentCount) {
        this.accidentCount = accidentCount;
    }

    public int getConstructCount() {
        return constructCount;
    }

    public void setConstructCount(int constructCount) {
        this.constructCount = constructCount;
    }

    public int getOtherCount() {
        return otherCount;
    }

    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }
}
