/*
 * Holds seven on/off switches, one per alarm category, each read through an isX getter and set
 * through a setX setter. Primitive booleans start false, so a fresh instance has every alarm
 * switched off until a setter turns it on. The flags are independent: setting one never changes
 * another, and nothing here counts or combines them.
 */
package com.bravivo.runonemodel.user;

public class AlarmContent {
    /**
     * A primitive boolean, so the value is never null and defaults to false.
     */
    private boolean highwaysVehicleAlarm;
    private boolean administrativeVehicleAlarm;
    private boolean trafficAccidentAlarm;
    private boolean rescueVehicleAlarm;
    private boolean curingVehicleAlarm;
    /**
     * Like the other flags, this one can only be true or false. A missing value during binding
     * leaves it false rather than unknown.
     */
    private boolean busDangerousAlarm;
    private boolean constructionEventAlarm;   // 施工事件

    public boolean isHighwaysVehicleAlarm() {
        return highwaysVehicleAlarm;
    }

    public void setHighwaysVehicleAlarm(boolean highwaysVehicleAlarm) {
        this.highwaysVehicleAlarm = highwaysVehicleAlarm;
    }

    public boolean isAdministrativeVehicleAlarm() {
        return administrativeVehicleAlarm;
    }

    public void setAdministrativeVehicleAlarm(boolean administrativeVehicleAlarm) {
        this.administrativeVehicleAlarm = administrativeVehicleAlarm;
    }

    public boolean isTrafficAccidentAlarm() {
        return trafficAccidentAlarm;
    }

    public void setTrafficAccidentAlarm(boolean trafficAccidentAlarm) {
        this.trafficAccidentAlarm = trafficAccidentAlarm;
    }

    public boolean isRescueVehicleAlarm() {
        return rescueVehicleAlarm;
    }

    public void setRescueVehicleAlarm(boolean rescueVehicleAlarm) {
        this.rescueVehicleAlarm = rescueVehicleAlarm;
    }

    public boolean isCuringVehicleAlarm() {
        return curingVehicleAlarm;
    }

    public void setCuringVehicleAlarm(boolean curingVehicleAlarm) {
        this.curingVehicleAlarm = curingVehicleAlarm;
    }

    public boolean isBusDangerousAlarm() {
        return busDangerousAlarm;
    }

    public void setBusDangerousAlarm(boolean busDangerousAlarm) {
        this.busDangerousAlarm = busDangerousAlarm;
    }

    public boolean isConstructionEventAlarm() {
        return constructionEventAlarm;
    }

    public void setConstructionEventAlarm(boolean constructionEventAlarm) {
        this.constructionEventAlarm = constructionEventAlarm;
    }
}
