/*
 * Describes one vehicle-use record for a single vehicle. It holds the driver and contact phones,
 * the creator and editor (each as an identifier plus a display name), origin and destination, and
 * planned departure, arrival and return times. It also carries a state code, a system code and the
 * list of people attached to the record. Every time value is held as a plain string and no method
 * parses or orders them. The user list is stored and returned by reference, so changes made
 * through either side show up in both.
 */
package com.bravivo.runonemodel.internalvehicle;

import java.util.List;

public class IntVclDrivedRecordInfo {
    private String recordUID;
    private String systemUID;
    private String vehicleNo;
    private String driver;
    private String driverTel;
    private String vehicleTel;
    private String recordCreator;
    private String recordEditor;
    /**
     * Kept as a string, so no format is enforced; the timestamp is whatever text the caller
     * supplies.
     */
    private String lastUpdateTime;
    private String origin;
    private String destination;
    /**
     * The three planned times are independent strings, and nothing here checks that departure
     * comes before arrival or return.
     */
    private String planDepartureTime;
    private String planArrivalTime;
    private String planReturnTime;
    private String remark;
    /**
     * The state code is a byte limited to -128 to 127, and it defaults to 0 when never set.
     */
    private byte recordState;
    private String creationTime;
    private String systemCode;
    /**
     * The creator and editor names sit beside the creator and editor identifiers above, and
     * nothing keeps the two pairs in step.
     */
    private String recordCreatorName;
    private String recordEditorName;
    /**
     * Each element is an IntVclUserInfo; this stays null until setIntVclUserInfoList is called.
     */
    private List<IntVclUserInfo> intVclUserInfoList;

    public String getRecordUID() {
        return recordUID;
    }

    public void setRecordUID(String recordUID) {
        this.recordUID = recordUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public String getVehicleTel() {
        return vehicleTel;
    }

    public void setVehicleTel(String vehicleTel) {
        this.vehicleTel = vehicleTel;
    }

    public String getRecordCreator() {
        return recordCreator;
    }

    public void setRecordCreator(String recordCreator) {
        this.recordCreator = recordCreator;
    }

    public String getRecordEditor() {
        return recordEditor;
    }

    public void setRecordEditor(String recordEditor) {
        this.recordEditor = recordEditor;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getPlanDepartureTime() {
        return planDepartureTime;
    }

    public void setPlanDepartureTime(String planDepartureTime) {
        this.planDepartureTime = planDepartureTime;
    }

    public String getPlanArrivalTime() {
        return planArrivalTime;
    }

    public void setPlanArrivalTime(String planArrivalTime) {
        this.planArrivalTime = planArrivalTime;
    }

    public String getPlanReturnTime() {
        return planReturnTime;
    }

    public void setPlanReturnTime(String planReturnTime) {
        this.planReturnTime = planReturnTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public byte getRecordState() {
        return recordState;
    }

    public void setRecordState(byte recordState) {
        this.recordState = recordState;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getRecordCreatorName() {
        return recordCreatorName;
    }

    public void setRecordCreatorName(String recordCreatorName) {
        this.recordCreatorName = recordCreatorName;
    }

    public String getRecordEditorName() {
        return recordEditorName;
    }

    public void setRecordEditorName(String recordEditorName) {
        this.recordEditorName = recordEditorName;
    }

    public List<IntVclUserInfo> getIntVclUserInfoList() {
        // Returns the stored list itself, not a copy, so callers that add or remove elements
        // change this record's contents.
        return intVclUserInfoList;
    }

    /**
     * Keeps the caller's list reference, and a null argument is stored as null.
     */
    public void setIntVclUserInfoList(List<IntVclUserInfo> intVclUserInfoList) {
        this.intVclUserInfoList = intVclUserInfoList;
    }
}
