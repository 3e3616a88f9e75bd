/*
 * Carries the pile range, injury and death counts and recovery time of a non-accident event edit,
 * and implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor form a pair: one writes the seven fields in a fixed order and the other reads
 * them back in that same order, with CREATOR calling the constructor when the system rebuilds an
 * instance.
 */
package com.bravivo.zhanglu.model.event;

import android.os.Parcel;
import android.os.Parcelable;

public class EditOtherEventInfoAndAddDeal implements Parcelable {
    private String beginPile;
    private int beginPileDistance;
    private String endPile;
    private int endPileDistance;
    private int injuryCount;
    private int deathCount;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in the Parcel constructor exactly; a Parcel
        // keeps no field names, so swapping two ints, say injuryCount and deathCount, would
        // silently exchange their values on the other side.
        dest.writeString(this.beginPile);
        dest.writeInt(this.beginPileDistance);
        dest.writeString(this.endPile);
        dest.writeInt(this.endPileDistance);
        dest.writeInt(this.injuryCount);
        dest.writeInt(this.deathCount);
        dest.writeString(this.trafficRecoveryTime);
    }

    public EditOtherEventInfoAndAddDeal() {
    }

    /**
     * Reads in write order: string, int, string, int, int, int, string. Any field added to
     * writeToParcel must be read here at the same position.
     */
    protected EditOtherEventInfoAndAddDeal(Parcel in) {
        this.beginPile = in.readString();
        this.beginPileDistance = in.readInt();
        this.endPile = in.readString();
        this.endPileDistance = in.readInt();
        this.injuryCount = in.readInt();
        this.deathCount = in.readInt();
        this.trafficRecoveryTime = in.readString();
    }

    public static final Parcelable.Creator<EditOtherEventInfoAndAddDeal> CREATOR = new Parcelable.Creator<EditOtherEventInfoAndAddDeal>() {
        @Override
        public EditOtherEventInfoAndAddDeal createFromParcel(Parcel source) {
            return new EditOtherEventInfoAndAddDeal(source);
        }

        @Override
        public EditOtherEventInfoAndAddDeal[] newArray(int size) {
            return new EditOtherEventInfoAndAddDeal[size];
        }
    };
}
