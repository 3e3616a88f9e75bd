/*
 * Carries a toll station summary that can be sorted by distance and passed between Android
 * components as a Parcelable. Setters fill the fields. writeToParcel flattens them in one fixed
 * order, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two lists must change together. compareTo orders stations by the distance
 * field alone, largest first. Coordinates are doubles here, unlike the float pair in
 * TollStationDetail.
 */
package com.bravivo.runonemodel.facility;

import android.os.Parcel;
import android.os.Parcelable;

public class TollStationInfo implements Comparable<TollStationInfo>, Parcelable {
    private String tollStationUID;
    private String systemUID;
    private String roadUID;

    private String tollStationName;
    private String pileNo;
    private int pileDistance;
    private boolean isTwoWayPay;//是否双向收费

    //详细信息
    private double longitude;
    private double latitude;

    private int handCardLaneCount;//人工发卡车道数
    private int autoLaneCount;//自动发卡车道数
    private int eTCEntranceCount;//ETC入口数量
    private int eTCExitCount;//ETC出口数量
    private int exitBusLaneCount;//出口客车车道数
    private int exitWeightLaneCount;//出口称重车道数
    private String systemCode;
    private String zone;//区域
    /**
     * This is the only field compareTo reads, so sorting gives a meaningful order only after it
     * has been set. Unset it is 0.
     */
    private int distance;
    private String systemName;
    private String direction;

    public String getTollStationUID() {
        return tollStationUID;
    }

    public void setTollStationUID(String tollStationUID) {
        this.tollStationUID = tollStationUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public String getTollStationName() {
        return tollStationName;
    }

    public void setTollStationName(String tollStationName) {
        this.tollStationName = tollStationName;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    public int getPileDistance() {
        return pileDistance;
    }

    public void setPileDistance(int pileDistance) {
        this.pileDistance = pileDistance;
    }

    public boolean isTwoWayPay() {
        return isTwoWayPay;
    }

    /**
     * Paired with isTwoWayPay(), so the bean property name is twoWayPay.
     */
    public void setTwoWayPay(boolean twoWayPay) {
        isTwoWayPay = twoWayPay;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int geteTCEntranceCount() {
        return eTCEntranceCount;
    }

    public void seteTCEntranceCount(int eTCEntranceCount) {
        this.eTCEntranceCount = eTCEntranceCount;
    }

    public int geteTCExitCount() {
        return eTCExitCount;
    }

    public void seteTCExitCount(int eTCExitCount) {
        this.eTCExitCount = eTCExitCount;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getHandCardLaneCount() {
        return handCardLaneCount;
    }

    public void setHandCardLaneCount(int handCardLaneCount) {
        this.handCardLaneCount = handCardLaneCount;
    }

    public int getAutoLaneCount() {
        return autoLaneCount;
    }

    public void setAutoLaneCount(int autoLaneCount) {
        this.autoLaneCount = autoLaneCount;
    }

    public int getExitBusLaneCount() {
        return exitBusLaneCount;
    }

    public void setExitBusLaneCount(int exitBusLaneCount) {
        this.exitBusLaneCount = exitBusLaneCount;
    }

    public int getExitWeightLaneCount() {
        return exitWeightLaneCount;
    }

    public void setExitWeightLaneCount(int exitWeightLaneCount) {
        this.exitWeightLaneCount = exitWeightLaneCount;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Needed explicitly because declaring the protected Parcel constructor removes the implicit
     * no-argument one. Fields keep their defaults until setters run.
     */
    public TollStationInfo() {
    }

    /**
     * Orders by distance descending, so the larger value comes first. For distances 5 and 12,
     * this=5 against 12 takes the less-than branch and returns 1, placing 5 after 12, so sorting
     * [5, 12] gives [12, 5]. Equal distances return 0 even when other fields differ, and a stable
     * sort such as Collections.sort then keeps their input order.
     */
    @Override
    public int compareTo(TollStationInfo info) {
        int another = info.distance;
        if (this.distance > another) {
            return -1;
        } else if (this.distance == another) {
            return 0;
        } else if (this.distance < another) {
            return 1;
        }
        // Required by the compiler because the chain ends in else-if rather than else. For ints,
        // the three branches above already cover every pair.
        return 1;
    }
    /**
     * Returning 0 declares that no field needs special parcel handling such as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. The Parcel constructor must read the same types in
     * the same sequence, or every later field shifts and reads the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tollStationUID);
        dest.writeString(this.systemUID);
        dest.writeString(this.roadUID);
        dest.writeString(this.tollStationName);
        dest.writeString(this.pileNo);
        dest.writeInt(this.pileDistance);
        // Parcel is written here without a boolean, so the flag goes out as a single byte: 1 for
        // true, 0 for false.
        dest.writeByte(this.isTwoWayPay ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.handCardLaneCount);
        dest.writeInt(this.autoLaneCount);
        dest.writeInt(this.eTCEntranceCount);
        dest.writeInt(this.eTCExitCount);
        dest.writeInt(this.exitBusLaneCount);
        dest.writeInt(this.exitWeightLaneCount);
        dest.writeString(this.systemCode);
        dest.writeString(this.zone);
        dest.writeInt(this.distance);
        dest.writeString(this.systemName);
        dest.writeString(this.direction);
    }

    /**
     * Mirrors writeToParcel step by step. Adding, removing or reordering a field in one method
     * without the other corrupts every field after it.
     */
    protected TollStationInfo(Parcel in) {
        this.tollStationUID = in.readString();
        this.systemUID = in.readString();
        this.roadUID = in.readString();
        this.tollStationName = in.readString();
        this.pileNo = in.readString();
        this.pileDistance = in.readInt();
        // Any nonzero byte reads as true, so the 1 written for true comes back as true and 0 as
        // false.
        this.isTwoWayPay = in.readByte() != 0;
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.handCardLaneCount = in.readInt();
        this.autoLaneCount = in.readInt();
        this.eTCEntranceCount = in.readInt();
        this.eTCExitCount = in.readInt();
        this.exitBusLaneCount = in.readInt();
        this.exitWeightLaneCount = in.readInt();
        this.systemCode = in.readString();
        this.zone = in.readString();
        this.distance = in.readInt();
        this.systemName = in.readString();
        this.direction = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<TollStationInfo> CREATOR = new Creator<TollStationInfo>() {
        @Override
        public TollStationInfo createFromParcel(Parcel source) {
            return new TollStationInfo(source);
        }

        // Lets the platform allocate a typed array of the requested size. The slots start null and
        // are filled by createFromParcel.
        @Override
        public TollStationInfo[] newArray(int size) {
            return new TollStationInfo[size];
        }
    };
}
