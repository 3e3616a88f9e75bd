/*
 * Holds a flat summary of one event as a mutable bean: reporting and updating users, road, service
 * area and toll station references, position, type, level, state and times. Unlike the detail
 * classes it keeps no lists, only a single camera reference and a single favorite reference. Each
 * accessor reads or writes one field without checks. Two fields have two accessor pairs each, the
 * ramp flag and the toll event type name, so a value written through either pair is read back
 * through both.
 */
package com.bravivo.zhanglu.model.event;

import com.bravivo.runonemodel.user.SysFavoriteInfo;

import java.util.Date;

/**
 * Stands alone rather than extending BaseEventDetail, so it shares field names such as roadUID and
 * state with that class only by name. Nothing here converts one class into the other.
 */
public class BasicEvent {
    private String  incidentUID;//								事件编号
    private String  systemUID;//								行业系统编号
    private String  systemCode;
    private String  serviceAreaUID;//							服务区编号
    private String  serviceAreaName;//                          服务区
    private String  recordUserUID;//								 上报人UID
    private String  recordUserName;
    private String  recordUserOrgUID;
    private String  recordUserOrgName;
    private Date    recordTime;//									   上报时间
    /**
     * Held as a String, while recordTime is a Date, so no parsing or ordering is done here. The
     * text format is whatever the caller sets.
     */
    private String  updateTime;//									    更新时间
    private String  updateUserUID;//									  更新人ID
    private String  roadUID;//										路段编号
    /**
     * A numeric weather code kept beside weatherName, and nothing keeps the two matched.
     */
    private int weather;
    private String  roadName;
    /**
     * A text direction, separate from the numeric roadDerection and its name. All three are set
     * independently.
     */
    private String  direction;
    private boolean hasHighwayPropertyLoss;
    /**
     * Uses the name roadDerection throughout, so the accessors are getRoadDerection and
     * setRoadDerection, and callers must match that name.
     */
    private int    roadDerection;//								方向
    private String roadDerectionName;
    /**
     * Exposed through both getIsRamp/setIsRamp and isRamp/setRamp, and all four methods touch this
     * one field.
     */
    private boolean isRamp;//										是否匝道
    private String beginPile;//									起始桩号
    private int    beginPileDistance;//							起始距离
    private String  endPile;//										结束桩号
    private int    endPileDistance;//							结束距离
    private double longitude;//									经度
    private double latitude;//										纬度
    private String  weatherName;//									天气
    private int    incidentType;
    private String  incidentTypeName;
    private String  incidentLevelName;
    private int incidentLevel;//									事件级别
    private int    incidentSource;//                             事件来源
    private int incidentRootType;//                          事件来源(大类):如服务区事件或高速事件或路段事件等
    /**
     * The field name starts with a capital I, while its accessors are getIncidentParentTypeName
     * and setIncidentParentTypeName. The setter assigns it without this because the parameter
     * differs only in case.
     */
    private String  IncidentParentTypeName;
    private int incidentParentType;
    private String  incidentDetail;
    private String  content;
    private String  dealDetail;
    /**
     * occurTime, endTime and actualEndTime are stored separately, and no code here orders or
     * compares them.
     */
    private Date    occurTime;
    private Date    endTime;
    private int state;
    private int    referTo;
    private Date    actualEndTime;
    private String  roadCode;//										路段代码
    private LiveInfo liveInfo;
    private SysFavoriteInfo favorite;
    private String  eventTypeName;
    /**
     * incidentUID, eventUID and tollEventUID are independent strings, and nothing here ties one to
     * another.
     */
    private String  eventUID;
    private String  tollEventUID;
    private String  tollStationUID;
    /**
     * Read and written by getTolleventTypeName/setTolleventTypeName and by
     * getTollEventTypeName/setTollEventTypeName, two accessor pairs over this same field.
     */
    private String  tolleventTypeName;
    private String  roadPicUrl;
    private String orgName;

    public String getRoadPicUrl() {
        return roadPicUrl;
    }

    public void setRoadPicUrl(String roadPicUrl) {
        this.roadPicUrl = roadPicUrl;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        this.serviceAreaName = serviceAreaName;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }

    public String getIncidentLevelName() {
        return incidentLevelName;
    }

    public void setIncidentLevelName(String incidentLevelName) {
        this.incidentLevelName = incidentLevelName;
    }

    public String getIncidentParentTypeName() {
        return IncidentParentTypeName;
    }

    public void setIncidentParentTypeName(String incidentParentTypeName) {
        IncidentParentTypeName = incidentParentTypeName;
    }

    public int getIncidentRootType() {
        return incidentRootType;
    }

    public void setIncidentRootType(int incidentRootType) {
        this.incidentRootType = incidentRootType;
    }

    public String getTolleventTypeName() {
        return tolleventTypeName;
    }

    public void setTolleventTypeName(String tolleventTypeName) {
        this.tolleventTypeName = tolleventTypeName;
    }

    public int getWeather() {
        return weather;
    }

    public void setWeather(int weather) {
        this.weather = weather;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIncidentUID() {
        return incidentUID;
    }

    public void setIncidentUID(String incidentUID) {
        this.incidentUID = incidentUID;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIncidentType() {
        return incidentType;
    }

    public void setIncidentType(int incidentType) {
        this.incidentType = incidentType;
    }

    public int getIncidentParentType() {
        return incidentParentType;
    }

    public void setIncidentParentType(int incidentParentType) {
        this.incidentParentType = incidentParentType;
    }

    public int getIncidentLevel() {
        return incidentLevel;
    }

    public void setIncidentLevel(int incidentLevel) {
        this.incidentLevel = incidentLevel;
    }

    public int getIncidentSource() {
        return incidentSource;
    }

    public void setIncidentSource(int incidentSource) {
        this.incidentSource = incidentSource;
    }

    public String getIncidentDetail() {
        return incidentDetail;
    }

    public void setIncidentDetail(String incidentDetail) {
        this.incidentDetail = incidentDetail;
    }

    public String getRecordUserUID() {
        return recordUserUID;
    }

    public void setRecordUserUID(String recordUserUID) {
        this.recordUserUID = recordUserUID;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public int getRoadDerection() {
        return roadDerection;
    }

    public void setRoadDerection(int roadDerection) {
        this.roadDerection = roadDerection;
    }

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

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getRecordUserName() {
        return recordUserName;
    }

    public void setRecordUserName(String recordUserName) {
        this.recordUserName = recordUserName;
    }

    public String getRecordUserOrgUID() {
        return recordUserOrgUID;
    }

    public void setRecordUserOrgUID(String recordUserOrgUID) {
        this.recordUserOrgUID = recordUserOrgUID;
    }

    public String getRecordUserOrgName() {
        return recordUserOrgName;
    }

    public void setRecordUserOrgName(String recordUserOrgName) {
        this.recordUserOrgName = recordUserOrgName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDealDetail() {
        return dealDetail;
    }

    public void setDealDetail(String dealDetail) {
        this.dealDetail = dealDetail;
    }

    /**
     * Returns the same field as isRamp() below, and setIsRamp and setRamp likewise write the same
     * value.
     */
    public boolean getIsRamp() {
        return isRamp;
    }

    public void setIsRamp(boolean ramp) {
        isRamp = ramp;
    }

    public String getRoadDerectionName() {
        return roadDerectionName;
    }

    public void setRoadDerectionName(String roadDerectionName) {
        this.roadDerectionName = roadDerectionName;
    }

    public String getIncidentTypeName() {
        return incidentTypeName;
    }

    public void setIncidentTypeName(String incidentTypeName) {
        this.incidentTypeName = incidentTypeName;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String RoadName) {
        this.roadName = RoadName;
    }

    public Date getActualEndTime() {
        return actualEndTime;
    }

    /**
     * The parameter is named dateTime. The setter stores that Date reference itself, so if the
     * caller later changes the object, this value changes too.
     */
    public void setActualEndTime(Date dateTime) {
        this.actualEndTime = dateTime;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * A second boolean getter over the same isRamp field that getIsRamp() reads.
     */
    public boolean isRamp() {
        return isRamp;
    }

    public void setRamp(boolean ramp) {
        isRamp = ramp;
    }

    public String getUpdateUserUID() {
        return updateUserUID;
    }

    public void setUpdateUserUID(String updateUserUID) {
        this.updateUserUID = updateUserUID;
    }

    public String getServiceAreaUID() {
        return serviceAreaUID;
    }

    public void setServiceAreaUID(String serviceAreaUID) {
        this.serviceAreaUID = serviceAreaUID;
    }

    public String getTollStationUID() {
        return tollStationUID;
    }

    public void setTollStationUID(String tollStationUID) {
        this.tollStationUID = tollStationUID;
    }

    public String getTollStationName() {
        return tollStationName;
    }

    public void setTollStationName(String tollStationName) {
        this.tollStationName = tollStationName;
    }

    /**
     * Declared after its accessors, which Java allows. Like the other object fields, it is null
     * until setTollStationName is called.
     */
    private String tollStationName;
    public SysFavoriteInfo getFavorite() {
        return favorite;
    }

    public void setFavorite(SysFavoriteInfo favorite) {
        this.favorite = favorite;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public String getEventUID() {
        return eventUID;
    }

    public void setEventUID(String eventUID) {
        this.eventUID = eventUID;
    }

    /**
     * Reads the same tolleventTypeName field as getTolleventTypeName above.
     */
    public String getTollEventTypeName() {
        return tolleventTypeName;
    }

    /**
     * Writes the field that setTolleventTypeName also writes, so the last call to either one wins.
     */
    public void setTollEventTypeName(String tolleventTypeName) {
        this.tolleventTypeName = tolleventTypeName;
    }

    public String getTollEventUID() {
        return tollEventUID;
    }

    public void setTollEventUID(String tollEventUID) {
        this.tollEventUID = tollEventUID;
    }

    /**
     * Separate from recordUserOrgName, and no code here links the two.
     */
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
