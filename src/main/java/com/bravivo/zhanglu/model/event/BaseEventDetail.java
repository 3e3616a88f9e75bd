/*
 * Carries the full description of one road event as a mutable bean: identity and classification
 * codes with their display names, state, times, position by pile and distance or by coordinates,
 * and attached camera, favorite, patch-record, handling and resource objects. The accident and
 * construction detail classes extend it and add their own extras on top of these fields. Each
 * accessor only reads or writes its own field, so nothing checks values, keeps a code matched to
 * its name, or builds a combined text from its parts. Unset ints and doubles read as 0, and unset
 * objects and lists read as null.
 */
package com.bravivo.zhanglu.model.event;

import com.bravivo.runonemodel.user.SysFavoriteInfo;

import java.util.Date;
import java.util.List;

/**
 * Fields marked protected can be read directly by subclasses. The private ones (accident reason,
 * header, telephone, department, incident source, content) are reachable only through their
 * accessors.
 */
public class BaseEventDetail {
    private String accidentReasonName;
    private String header;
    private String telephone;
    protected String position;
    protected String positionDetail;
    protected String incidentUID;
    protected String systemCode;                //系统类型编码
    protected int    state;                     //事件状态
    protected String incidentTypeDescription;   //事件类型描述
    /**
     * The root, parent and type codes are independent ints. Nothing here checks that incidentType
     * falls under incidentParentType, or that the matching name fields agree with the codes.
     */
    protected int    incidentRootType;          //事件来源(大类):如服务区事件或高速事件或路段事件等
    protected  int incidentType;                //事件类型编码
    protected String incidentTypeName;          //事件类型名称
    protected int    incidentParentType;        //事件父类型编号
    protected String incidentParentTypeName;    //事件父类型名称
    protected String incidentDetail;            //事件描述
    protected int    incidentLevel;          //事件级别编码
    protected String incidentLevelName;      //事件级别描述
    private String department;
    /**
     * Both times are stored exactly as given. No code requires endTime to come after occurTime, or
     * to be set at all, and an unset value is null.
     */
    protected Date   occurTime;                 //事件发生时间
    protected Date   endTime;                   //事件完成时间
    protected String  roadUID;                  //路段UID
    protected String roadName;                  //路段名称
    protected int    roadDirection;          //方向
    protected String roadDirectionName;
    /**
     * Defaults to false, so an event never marked as on a ramp reads as not on a ramp.
     */
    protected boolean isRamp;                   //匝道
    protected String beginPile;                 //起始桩号
    protected int    beginPileDistance;         //起始距离
    /**
     * Stored apart from beginPile and beginPileDistance, and setting those two does not update
     * this text. Whoever fills the bean must set all three to keep them consistent.
     */
    protected String beginPileAndDistance;//起始桩号+距离
    protected String  endPile;                  //结束桩号
    protected int    endPileDistance;           //结束距离
    /**
     * Like beginPileAndDistance, it is kept apart from endPile and endPileDistance and is never
     * derived from them.
     */
    protected String endPileAndDistance;//结束桩号+距离
    /**
     * Both coordinates default to 0.0, so an unset position cannot be told apart from a real point
     * at 0,0 by value alone.
     */
    protected double longitude;                 //经度
    protected double latitude;                  //纬度
    private int incidentSource;//事件来源
    protected int    positionType;              //位置类型
    protected String weatherName;               //天气
    protected String positionUID;
    /**
     * The planned times sit beside occurTime and endTime, and no code compares them or orders a
     * start before an end.
     */
    protected Date planOccurTime;
    protected Date planEndTime;
    /**
     * Holds one camera reference, while eventLiveInfoList is a separate list. Nothing keeps the
     * single entry inside the list or in step with it.
     */
    protected LiveInfo                liveInfo; //摄像头
    protected List<LiveInfo>          eventLiveInfoList;
    protected SysFavoriteInfo         favoriteInfo; //是否收藏
    protected OtherPatchRecordInfo    patchRecordInfo; //事件时间补录信息
    /**
     * Lists are held by reference: the setters store the caller's list and the getters hand back
     * that same object, so changes made by either side are seen by the other. An unset list is
     * null, not empty, and callers must check for that before iterating.
     */
    protected List<EventDeal>         eventDealList;        //处置信息
    protected List<EventResource>     eventResourceList;
    private String content;
    /**
     * Each getter and setter below only moves a value into or out of its field, with no null
     * checks, defaults or copying.
     */
    public  String getIncidentUID() {
        return incidentUID;
    }

    public void setIncidentUID(String incidentUID) {
        this.incidentUID = incidentUID;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    /**
     * Returns 0 when never set, the same value as a real state code of 0, so callers cannot detect
     * an unset state from this value.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIncidentTypeDescription() {
        return incidentTypeDescription;
    }

    public void setIncidentTypeDescription(String incidentTypeDescription) {
        this.incidentTypeDescription = incidentTypeDescription;
    }

    public int getIncidentRootType() {
        return incidentRootType;
    }

    public void setIncidentRootType(int incidentRootType) {
        this.incidentRootType = incidentRootType;
    }

    public int getIncidentType() {
        return incidentType;
    }

    public void setIncidentType(int incidentType) {
        this.incidentType = incidentType;
    }

    public String getIncidentTypeName() {
        return incidentTypeName;
    }

    public void setIncidentTypeName(String incidentTypeName) {
        this.incidentTypeName = incidentTypeName;
    }

    public int getIncidentParentType() {
        return incidentParentType;
    }

    public void setIncidentParentType(int incidentParentType) {
        this.incidentParentType = incidentParentType;
    }

    public String getIncidentParentTypeName() {
        return incidentParentTypeName;
    }

    public void setIncidentParentTypeName(String incidentParentTypeName) {
        this.incidentParentTypeName = incidentParentTypeName;
    }

    public String getIncidentDetail() {
        return incidentDetail;
    }

    public void setIncidentDetail(String incidentDetail) {
        this.incidentDetail = incidentDetail;
    }

    public int getIncidentLevel() {
        return incidentLevel;
    }

    public void setIncidentLevel(int incidentLevel) {
        this.incidentLevel = incidentLevel;
    }

    public String getIncidentLevelName() {
        return incidentLevelName;
    }

    public void setIncidentLevelName(String incidentLevelName) {
        this.incidentLevelName = incidentLevelName;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    /**
     * Stores the caller's Date object itself. Because Date is mutable, later changes to that
     * object also change this event's occurTime, and the same holds for every Date setter here.
     */
    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public int getRoadDirection() {
        return roadDirection;
    }

    public void setRoadDirection(int roadDirection) {
        this.roadDirection = roadDirection;
    }

    public String getRoadDirectionName() {
        return roadDirectionName;
    }

    public void setRoadDirectionName(String roadDirectionName) {
        this.roadDirectionName = roadDirectionName;
    }

    /**
     * The getter uses the boolean isRamp() form and the setter is setRamp, so under JavaBeans
     * naming the property is exposed as ramp, not isRamp.
     */
    public boolean isRamp() {
        return isRamp;
    }

    public void setRamp(boolean ramp) {
        isRamp = ramp;
    }

    public String getBeginPile() {
        return beginPile;
    }

    public void setBeginPile(String beginPile) {
        this.beginPile = beginPile;
    }

    /**
     * Returns 0 when never set, which looks the same as a real zero offset from beginPile.
     */
    public int getBeginPileDistance() {
        return beginPileDistance;
    }

    public void setBeginPileDistance(int beginPileDistance) {
        this.beginPileDistance = beginPileDistance;
    }

    public String getBeginPileAndDistance() {
        return beginPileAndDistance;
    }

    public void setBeginPileAndDistance(String beginPileAndDistance) {
        this.beginPileAndDistance = beginPileAndDistance;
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

    public String getEndPileAndDistance() {
        return endPileAndDistance;
    }

    public void setEndPileAndDistance(String endPileAndDistance) {
        this.endPileAndDistance = endPileAndDistance;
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

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionDetail() {
        return positionDetail;
    }

    public void setPositionDetail(String positionDetail) {
        this.positionDetail = positionDetail;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }

    public String getPositionUID() {
        return positionUID;
    }

    public void setPositionUID(String positionUID) {
        this.positionUID = positionUID;
    }

    public Date getPlanOccurTime() {
        return planOccurTime;
    }

    public void setPlanOccurTime(Date planOccurTime) {
        this.planOccurTime = planOccurTime;
    }

    public Date getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(Date planEndTime) {
        this.planEndTime = planEndTime;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public List<LiveInfo> getEventLiveInfoList() {
        return eventLiveInfoList;
    }

    public void setEventLiveInfoList(List<LiveInfo> eventLiveInfoList) {
        this.eventLiveInfoList = eventLiveInfoList;
    }

    public SysFavoriteInfo getFavoriteInfo() {
        return favoriteInfo;
    }

    public void setFavoriteInfo(SysFavoriteInfo favoriteInfo) {
        this.favoriteInfo = favoriteInfo;
    }

    public OtherPatchRecordInfo getPatchRecordInfo() {
        return patchRecordInfo;
    }

    public void setPatchRecordInfo(OtherPatchRecordInfo patchRecordInfo) {
        this.patchRecordInfo = patchRecordInfo;
    }

    public List<EventDeal> getEventDealList() {
        return eventDealList;
    }

    public void setEventDealList(List<EventDeal> eventDealList) {
        this.eventDealList = eventDealList;
    }

    public List<EventResource> getEventResourceList() {
        return eventResourceList;
    }

    public void setEventResourceList(List<EventResource> eventResourceList) {
        this.eventResourceList = eventResourceList;
    }

    /**
     * A separate int from incidentRootType. Both default to 0, and neither is checked against the
     * other.
     */
    public int getIncidentSource() {
        return incidentSource;
    }

    public void setIncidentSource(int incidentSource) {
        this.incidentSource = incidentSource;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Declared in the base class, so construction details carry this field as well as accident
     * details. It is private, so subclasses reach it only through these accessors.
     */
    public String getAccidentReasonName() {
        return accidentReasonName;
    }

    public void setAccidentReasonName(String accidentReasonName) {
        this.accidentReasonName = accidentReasonName;
    }
}
