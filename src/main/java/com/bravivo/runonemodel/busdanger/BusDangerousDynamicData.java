/*
 * Holds one snapshot of a vehicle's plate, type, position, speed, road, direction and state, plus
 * a local focus flag. It implements Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order, and
 * CREATOR rebuilds each object through that constructor. Identity depends only on UID, so two
 * snapshots of the same vehicle taken at different times are equal and have the same hash.
 */
package com.bravivo.runonemodel.busdanger;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客车隐患车动态信息
 */

public class BusDangerousDynamicData implements Parcelable {
    /**
     * Only UID is compared, so position, time, state and isFocus play no part. In collections, an
     * updated snapshot replaces or matches the older one for the same vehicle. The argument's UID
     * must not be null, because temp.UID.equals would throw a NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BusDangerousDynamicData) {
            BusDangerousDynamicData temp = (BusDangerousDynamicData) obj;
            return temp.UID.equals(UID);
        } else {
            return false;
        }
    }

    /**
     * This hash is consistent with equals because both use only UID. It throws a
     * NullPointerException if UID is still null.
     */
    @Override
    public int hashCode() {
        return UID.hashCode();
    }

    /**
     * 车辆 UID
     */
    private String UID;
    /**
     * 系统编号
     */
    private String SystemCode;
    /**
     * 车牌号
     */
    private String VehicleNo;
    /**
     * 车牌颜色
     */
    private int PlateColor;
    /**
     * 车辆类型代码
     */
    private int VehicleType;
    /**
     * 车辆类型名称
     */
    private String VehicleTypeName;
    /**
     * 运输类型
     */
    private String TransType;
    /**
     * 定位地点ID
     */
    private int AccessCode;
    /**
     * 最近经过的积分点id
     */
    private int CuraccessCode;
    /**
     * 定位时间
     */
    private String PositionTime;
    /**
     * 定位经度
     */
    private double Longitude;
    /**
     * 定位纬度
     */
    private double Latitude;
    /**
     * 定位速度
     */
    private int Locatorrate;
    /**
     * 路段ID
     */
    private String RoadUID;
    /**
     * 方向
     */
    private int Direction;
    /**
     * 车辆状态
     */
    private int State;

    /**
     * 方向描述
     */
    private String DirectionDescription;

    /**
     * This flag is carried through the parcel as a single byte, but equals and hashCode ignore it.
     */
    private boolean isFocus;

    public String getUID() {
        return UID;
    }

    /**
     * Changing UID changes equality and the hash, so do not call this while the object is stored
     * in a HashSet or used as a HashMap key.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getSystemCode() {
        return SystemCode;
    }

    public void setSystemCode(String systemCode) {
        SystemCode = systemCode;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }

    public int getPlateColor() {
        return PlateColor;
    }

    public void setPlateColor(int plateColor) {
        PlateColor = plateColor;
    }

    public int getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(int vehicleType) {
        VehicleType = vehicleType;
    }

    public String getVehicleTypeName() {
        return VehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        VehicleTypeName = vehicleTypeName;
    }

    public int getCuraccessCode() {
        return CuraccessCode;
    }

    public void setCuraccessCode(int curaccessCode) {
        CuraccessCode = curaccessCode;
    }

    public String getPositionTime() {
        return PositionTime;
    }

    public void setPositionTime(String positionTime) {
        PositionTime = positionTime;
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

    public String getRoadUID() {
        return RoadUID;
    }

    public void setRoadUID(String roadUID) {
        RoadUID = roadUID;
    }

    public int getDirection() {
        return Direction;
    }

    public void setDirection(int direction) {
        Direction = direction;
    }

    public String getDirectionDescription() {
        return DirectionDescription;
    }

    public void setDirectionDescription(String directionDescription) {
        DirectionDescription = directionDescription;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getLocatorrate() {
        return Locatorrate;
    }

    public void setLocatorrate(int locatorrate) {
        Locatorrate = locatorrate;
    }

    public String getTransType() {
        return TransType;
    }

    public void setTransType(String transType) {
        TransType = transType;
    }

    public int getAccessCode() {
        return AccessCode;
    }

    public void setAccessCode(int accessCode) {
        AccessCode = accessCode;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    /**
     * Strings start as null and numbers start at zero, so set UID before using equals or hashCode.
     */
    public BusDangerousDynamicData() {
    }

    /**
     * Returns 0 because none of the fields are file descriptors, which is the only case where
     * Parcelable needs a different flag.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes 18 values in a fixed order. A new field must be added both here and in the Parcel
     * constructor at the same position. Otherwise every later read is shifted, for example an int
     * would be read where a double was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.UID);
        dest.writeString(this.SystemCode);
        dest.writeString(this.VehicleNo);
        dest.writeInt(this.PlateColor);
        dest.writeInt(this.VehicleType);
        dest.writeString(this.VehicleTypeName);
        dest.writeString(this.TransType);
        dest.writeInt(this.AccessCode);
        dest.writeInt(this.CuraccessCode);
        dest.writeString(this.PositionTime);
        dest.writeDouble(this.Longitude);
        dest.writeDouble(this.Latitude);
        dest.writeInt(this.Locatorrate);
        dest.writeString(this.RoadUID);
        dest.writeInt(this.Direction);
        dest.writeInt(this.State);
        dest.writeString(this.DirectionDescription);
        // The flag is stored as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isFocus ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. For example, after the
     * UID, SystemCode and VehicleNo strings, the next value is the PlateColor int.
     */
    protected BusDangerousDynamicData(Parcel in)
    {
        this.UID = in.readString();
        this.SystemCode = in.readString();
        this.VehicleNo = in.readString();
        this.PlateColor = in.readInt();
        this.VehicleType = in.readInt();
        this.VehicleTypeName = in.readString();
        this.TransType = in.readString();
        this.AccessCode = in.readInt();
        this.CuraccessCode = in.readInt();
        this.PositionTime = in.readString();
        this.Longitude = in.readDouble();
        this.Latitude = in.readDouble();
        this.Locatorrate = in.readInt();
        this.RoadUID = in.readString();
        this.Direction = in.readInt();
        this.State = in.readInt();
        this.DirectionDescription = in.readString();
        this.isFocus = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild objects from a Parcel, so the
     * field must stay public, static and named exactly this.
     */
    public static final Parcelable.Creator<BusDangerousDynamicData> CREATOR = new Parcelable.Creator<BusDangerousDynamicData>() {
        @Override
        public BusDangerousDynamicData createFromParcel(Parcel source)
        {
            return new BusDangerousDynamicData(source);
        }

        @Override
        public BusDangerousDynamicData[] newArray(int size)
        {
            // Returns an array of the requested size with every slot null, which Parcel then fills
            // when it reads typed arrays.
            return new BusDangerousDynamicData[size];
        }
    };
}
