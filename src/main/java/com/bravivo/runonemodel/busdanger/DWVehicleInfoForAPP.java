/*
 * Carries five text fields about an alarmed vehicle: its type, its owner, the responsible person
 * and that person's phone, and the licence code. A JSON reader or a caller fills them through the
 * setters.
 */
package com.bravivo.runonemodel.busdanger;

/**
 * Owner and licence data of an alarmed vehicle (GetAlarmVehicleInfo). Any field may be null.
 */
public class DWVehicleInfoForAPP {
    /**
     * Held as a String, unlike the int vehicleType of AMAlarmInfo. BusinessUtil.isDangerCar
     * compares text like this with "4".
     */
    private String vehicleType;
    private String ownerName;
    private String principalName;
    /**
     * Plain text, with no format check such as RegularUtil.isMobile applied here.
     */
    private String principalTelephone;
    private String licenseCode;

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getPrincipalTelephone() {
        return principalTelephone;
    }

    public void setPrincipalTelephone(String principalTelephone) {
        this.principalTelephone = principalTelephone;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }
}
