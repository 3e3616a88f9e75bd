/*
 * Describes one road: identifiers, name, type, start and end pile markers, total length, pictures,
 * event flags, facility counts, a map view and an optional favourite record. Besides the getter
 * and setter pairs, it implements Android Parcelable so it can be passed through a Parcel.
 * writeToParcel writes the fields in a fixed order. The Parcel constructor reads them back in
 * exactly that order, and CREATOR calls that constructor. The write order differs from the field
 * declaration order. Only the match between the writer and the reader matters: adding, removing or
 * reordering a field in one without the other shifts every later read.
 */
package com.bravivo.zhanglu.model.busdanger;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravivo.runonemodel.user.SysFavoriteInfo;

/*

高速公路基本信息

 */

public class FMHighWayRoadRecordInfo implements Parcelable {

    /// <summary>
    /// 主键
    /// </summary>
    private String roadUID;
    /// <summary>
    /// 系统号
    /// </summary>
    private String systemUID;
    /// <summary>
    /// 路段编码
    /// </summary>
    private String roadCode;

    /// <summary>
    /// 路段名称
    /// </summary>
    private String roadName;
    private String systemName;
    /// <summary>
    /// 路段类型（高速,一级，二级）
    /// </summary>
    private int roadType;
    /// <summary>
    /// 起始桩号前缀
    /// </summary>
    private String beginPileNo;
    /// <summary>
    /// 起始桩号
    /// </summary>
    private int beginPileDistance;
    /// <summary>
    /// 结束桩号前缀
    /// </summary>
    private String endPileNo;
    /// <summary>
    /// 结束桩号
    /// </summary>
    private int endPileDistance;
    /// <summary>
    /// 系统号Code
    /// </summary>
    private String systemCode;


    /// <summary>
    /// 3D视图地址
    /// </summary>
    private String roadPicUrl;

    /**
     * 总长
     */
    private int totalLength;

    /**
     * These three flags are only stored here. Nothing in this class sets them from other data.
     */
    private boolean hasAccidentEvent;
    private boolean hasConstructEvent;
    private boolean hasOtherEvent;

    /**
     * The toll station and service area counts are strings, so they are passed along without any
     * numeric parsing or validation.
     */
    private String tollStationCount;

    private String serviceAreaCount;

    /**
     * These four map view fields mirror the ones in SystemManagerInfo but belong to this road
     * alone.
     */
    private double CenterLongitude;
    private double CenterLatitude;
    private int MapZoomLevel;
    private int MapRotate;

    /**
     * 收藏
     */
    public SysFavoriteInfo omFavoriteInfo;

    public double getCenterLongitude() {
        return CenterLongitude;
    }

    public void setCenterLongitude(double centerLongitude) {
        CenterLongitude = centerLongitude;
    }

    public double getCenterLatitude() {
        return CenterLatitude;
    }

    public void setCenterLatitude(double centerLatitude) {
        CenterLatitude = centerLatitude;
    }

    public int getMapZoomLevel() {
        return MapZoomLevel;
    }

    public void setMapZoomLevel(int mapZoomLevel) {
        MapZoomLevel = mapZoomLevel;
    }

    public int getMapRotate() {
        return MapRotate;
    }

    public void setMapRotate(int mapRotate) {
        MapRotate = mapRotate;
    }

    public String getRoadPicUrl() {
        return roadPicUrl;
    }

    public void setRoadPicUrl(String roadPicUrl) {
        this.roadPicUrl = roadPicUrl;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public boolean isHasAccidentEvent() {
        return hasAccidentEvent;
    }

    public void setHasAccidentEvent(boolean hasAccidentEvent) {
        this.hasAccidentEvent = hasAccidentEvent;
    }

    public boolean isHasConstructEvent() {
        return hasConstructEvent;
    }

    public void setHasConstructEvent(boolean hasConstructEvent) {
        this.hasConstructEvent = hasConstructEvent;
    }

    public boolean isHasOtherEvent() {
        return hasOtherEvent;
    }

    public void setHasOtherEvent(boolean hasOtherEvent) {
        this.hasOtherEvent = hasOtherEvent;
    }

    /**
     * An object built this way starts with null strings, zero numbers, false flags and no
     * favourite until the setters run.
     */
    public FMHighWayRoadRecordInfo() {
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public int getRoadType() {
        return roadType;
    }

    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    public String getBeginPileNo() {
        return beginPileNo;
    }

    public void setBeginPileNo(String beginPileNo) {
        this.beginPileNo = beginPileNo;
    }

    public int getBeginPileDistance() {
        return beginPileDistance;
    }

    public void setBeginPileDistance(int beginPileDistance) {
        this.beginPileDistance = beginPileDistance;
    }

    public String getEndPileNo() {
        return endPileNo;
    }

    public void setEndPileNo(String endPileNo) {
        this.endPileNo = endPileNo;
    }

    public int getEndPileDistance() {
        return endPileDistance;
    }

    public void setEndPileDistance(int endPileDistance) {
        this.endPileDistance = endPileDistance;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getTollStationCount() {
        return tollStationCount;
    }

    public void setTollStationCount(String tollStationCount) {
        this.tollStationCount = tollStationCount;
    }

    public String getServiceAreaCount() {
        return serviceAreaCount;
    }

    public void setServiceAreaCount(String serviceAreaCount) {
        this.serviceAreaCount = serviceAreaCount;
    }

    public SysFavoriteInfo getOmFavoriteInfo() {
        return omFavoriteInfo;
    }

    public void setOmFavoriteInfo(SysFavoriteInfo omFavoriteInfo) {
        this.omFavoriteInfo = omFavoriteInfo;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is: five strings, the type, the begin pile pair, the end pile pair, the
     * system code, three flag bytes, the length, three strings, two doubles, two ints and the
     * favourite. The constructor below must read in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roadUID);
        dest.writeString(this.systemUID);
        dest.writeString(this.roadCode);
        dest.writeString(this.roadName);
        dest.writeString(this.systemName);
        dest.writeInt(this.roadType);
        dest.writeString(this.beginPileNo);
        dest.writeInt(this.beginPileDistance);
        dest.writeString(this.endPileNo);
        dest.writeInt(this.endPileDistance);
        dest.writeString(this.systemCode);
        // Parcel has no boolean write here, so each flag becomes one byte: true gives 1 and false
        // gives 0.
        dest.writeByte(this.hasAccidentEvent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasConstructEvent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasOtherEvent ? (byte) 1 : (byte) 0);
        dest.writeInt(this.totalLength);
        dest.writeString(this.roadPicUrl);
        dest.writeString(this.tollStationCount);
        dest.writeString(this.serviceAreaCount);
        dest.writeDouble(this.CenterLongitude);
        dest.writeDouble(this.CenterLatitude);
        dest.writeInt(this.MapZoomLevel);
        dest.writeInt(this.MapRotate);
        // writeParcelable requires SysFavoriteInfo to be Parcelable. It also records a null
        // favourite, so a road without a favourite still round-trips.
        dest.writeParcelable(this.omFavoriteInfo, flags);
    }

    /**
     * Rebuilds the object by reading values in the order writeToParcel wrote them. A mismatch in
     * order or type would assign data to the wrong field.
     */
    protected FMHighWayRoadRecordInfo(Parcel in) {
        this.roadUID = in.readString();
        this.systemUID = in.readString();
        this.roadCode = in.readString();
        this.roadName = in.readString();
        this.systemName = in.readString();
        this.roadType = in.readInt();
        this.beginPileNo = in.readString();
        this.beginPileDistance = in.readInt();
        this.endPileNo = in.readString();
        this.endPileDistance = in.readInt();
        this.systemCode = in.readString();
        // Any non-zero byte reads as true. For example, a flag written as 1 comes back as true and
        // one written as 0 comes back as false.
        this.hasAccidentEvent = in.readByte() != 0;
        this.hasConstructEvent = in.readByte() != 0;
        this.hasOtherEvent = in.readByte() != 0;
        this.totalLength = in.readInt();
        this.roadPicUrl = in.readString();
        this.tollStationCount = in.readString();
        this.serviceAreaCount = in.readString();
        this.CenterLongitude = in.readDouble();
        this.CenterLatitude = in.readDouble();
        this.MapZoomLevel = in.readInt();
        this.MapRotate = in.readInt();
        // The class loader of SysFavoriteInfo lets the Parcel find that class when it rebuilds the
        // nested object.
        this.omFavoriteInfo = in.readParcelable(SysFavoriteInfo.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to unmarshal the type, so its name and
     * its public static final modifiers must stay as they are.
     */
    public static final Creator<FMHighWayRoadRecordInfo> CREATOR = new Creator<FMHighWayRoadRecordInfo>() {
        @Override
        public FMHighWayRoadRecordInfo createFromParcel(Parcel source) {
            return new FMHighWayRoadRecordInfo(source);
        }

        @Override
        public FMHighWayRoadRecordInfo[] newArray(int size) {
            return new FMHighWayRoadRecordInfo[size];
        }
    };
}
