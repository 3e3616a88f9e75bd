/*
 * Holds one emergency resource near an event as plain fields with getters and setters. Nothing
 * checks the values, so resourceType can hold any int, not only the four listed codes.
 */
package com.bravivo.zhanglu.model.event;

/**
 * An emergency resource near an event. resourceType: 1 police, 2 fire, 3 medical, 4 expert.
 */
public class EventResource {
    /**
     * An int defaults to 0, which is none of the listed codes, so an unset resource has no valid
     * type.
     */
    private int resourceType;
    private String resourceName;
    private String address;
    private String telephone;

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
