/*
 * Holds one vehicle's base record: its system identifier, vehicle number, use-state and type
 * codes, default driver name and phone, and system code. Callers fill it through the setters and
 * read it back through the getters. No method validates or converts a value, so nulls and any byte
 * code pass straight through.
 */
package com.bravivo.runonemodel.internalvehicle;

public class IntVclBaseInfo {

    private String systemUID;
    private String vehicleNo;
    /**
     * A byte holds only -128 to 127, so any use-state code stored here must fit that range.
     */
    private byte useState;
    /**
     * The type code is also a byte and has the same range limit; the setter does not check which
     * codes are allowed.
     */
    private byte vehicleType;
    private String defaultDriverName;
    private String defaultDriverTel;
    private String systemCode;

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

    public byte getUseState() {
        return useState;
    }

    public void setUseState(byte useState) {
        this.useState = useState;
    }

    public byte getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(byte vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getDefaultDriverName() {
        return defaultDriverName;
    }

    public void setDefaultDriverName(String defaultDriverName) {
        this.defaultDriverName = defaultDriverName;
    }

    public String getDefaultDriverTel() {
        return defaultDriverTel;
    }

    public void setDefaultDriverTel(String defaultDriverTel) {
        this.defaultDriverTel = defaultDriverTel;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }
}
