/*
 * Holds the descriptive record of one service area. It covers identifiers and names, a place on
 * the road given as pile number, pile distance and coordinates, an up/down marker, fuel and
 * amenity text, parking counts, contact details, a list of picture strings and a favourite record.
 * Each accessor only stores or returns its field, and nothing validates, copies or derives values.
 * With no @JSONField annotations, any JSON binding uses the names the getters and setters expose.
 */
package com.bravivo.runonemodel.facility;

import com.bravivo.runonemodel.user.SysFavoriteInfo;

import java.util.List;

/**
 * service area base info
 */
public class ServiceAreaInfo {

    private String serviceAreaUID;
    private String systemUID;
    /**
     * systemName sits beside systemUID and systemCode, and each is set on its own without being
     * checked against the others.
     */
    private String systemName;
    private String roadUID;
    private String serviceAreaName;
    private String pileNo;
    private int    pileDistance;
    /**
     * isUpDown is an int marker kept apart from the string direction and the text
     * directionDescription. The three are set independently, and nothing keeps them in agreement.
     */
    private int    isUpDown;
    private float  longitude;
    private float  latitude;
    private String zone;
    /**
     * gasoline and dieselOil are strings, not booleans or numbers; the class stores whatever text
     * it receives.
     */
    private String gasoline;
    private String dieselOil;
    /**
     * Parking counts are ints that default to 0, so an area whose counts were never set reads 0
     * for both sizes.
     */
    private int    largeParking;
    private int    smallParking;
    private String systemCode;
    private String noshery;
    private String supermarket;
    private String businessUnit;
    private String telephone;
    private String hotel;
    private String breakdownService;
    private String description;
    private String directionDescription;
    /**
     * direction is a String here, unlike the int direction in BasicDevice, so values from the two
     * classes cannot be compared without conversion.
     */
    private String direction;
    private List<String> serviceAreaPictures;
    private SysFavoriteInfo favoriteInfo;

    public String getServiceAreaUID() {
        return serviceAreaUID;
    }

    public void setServiceAreaUID(String ServiceAreaUID) {
        this.serviceAreaUID = ServiceAreaUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String SystemUID) {
        this.systemUID = SystemUID;
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String RoadUID) {
        this.roadUID = RoadUID;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }

    public void setServiceAreaName(String ServiceAreaName) {
        this.serviceAreaName = ServiceAreaName;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String PileNo) {
        this.pileNo = PileNo;
    }

    public int getPileDistance() {
        return pileDistance;
    }

    public void setPileDistance(int PileDistance) {
        this.pileDistance = PileDistance;
    }

    public int getIsUpDown() { return isUpDown; }

    public void setIsUpDown(int isUpDown) { this.isUpDown = isUpDown; }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float Longitude) {
        this.longitude = Longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float Latitude) {
        this.latitude = Latitude;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String Zone) {
        this.zone = Zone;
    }

    public String getGasoline() {
        return gasoline;
    }

    public void setGasoline(String Gasoline) {
        this.gasoline = Gasoline;
    }

    public String getDieselOil() {
        return dieselOil;
    }

    public void setDieselOil(String DieselOil) {
        this.dieselOil = DieselOil;
    }

    public int getLargeParking() { return largeParking; }

    public void setLargeParking(int largeParking) { this.largeParking = largeParking; }

    public int getSmallParking() { return smallParking; }

    public void setSmallParking(int smallParking) { this.smallParking = smallParking; }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String SystemCode) {
        this.systemCode = SystemCode;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show
     * through this object.
     */
    public List<String> getServiceAreaPictures() {
        return serviceAreaPictures;
    }

    /**
     * Keeps the caller's list by reference, so a later change to that list also changes this
     * object's pictures; null is accepted.
     */
    public void setServiceAreaPictures(List<String> serviceAreaPictures) {
        this.serviceAreaPictures = serviceAreaPictures;
    }

    public String getNoshery() {
        return noshery;
    }

    public void setNoshery(String Noshery) {
        this.noshery = Noshery;
    }

    public String getSupermarket() {
        return supermarket;
    }

    public void setSupermarket(String Supermarket) {
        this.supermarket = Supermarket;
    }

    public String getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(String BusinessUnit) {
        this.businessUnit = BusinessUnit;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String Telephone) {
        this.telephone = Telephone;
    }

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String Hotel) {
        this.hotel = Hotel;
    }

    public String getBreakdownService() {
        return breakdownService;
    }

    public void setBreakdownService(String BreakdownService) {
        this.breakdownService = BreakdownService;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String Description) {
        this.description = Description;
    }

    public String getDirectionDescription() {
        return directionDescription;
    }

    public void setDirectionDescription(String directionDescription) {
        this.directionDescription = directionDescription;
    }

    /**
     * favoriteInfo is null until it is set, so callers must check before reading from it.
     */
    public SysFavoriteInfo getFavoriteInfo() {
        return favoriteInfo;
    }

    public void setFavoriteInfo(SysFavoriteInfo favoriteInfo) {
        this.favoriteInfo = favoriteInfo;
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
}
