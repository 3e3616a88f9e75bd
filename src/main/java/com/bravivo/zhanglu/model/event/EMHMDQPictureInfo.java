/*
 * Describes one attached picture as a mutable bean: its own pUID, the incidentUID it carries, a
 * department, a numeric picType, a picUrl, a creation date kept as text, and a favorite reference.
 * The accessors only read or write these fields, and unset values are null, or 0 for picType.
 */
package com.bravivo.zhanglu.model.event;

import com.bravivo.runonemodel.user.SysFavoriteInfo;

/**
 * 事故附加图片
 */
public class EMHMDQPictureInfo {

    private String pUID;
    private String incidentUID;
    private String department;
    private int picType;
    private String picUrl;
    /**
     * Stored as a String rather than a Date, so no parsing or range check applies to it.
     */
    private String basCreateDate;
    private SysFavoriteInfo favorite;

    /**
     * The getter keeps a lowercase p after get to match the field pUID, so callers must use
     * getpUID and setpUID.
     */
    public String getpUID() {
        return pUID;
    }

    public void setpUID(String pUID) {
        this.pUID = pUID;
    }

    public String getIncidentUID() {
        return incidentUID;
    }

    public void setIncidentUID(String incidentUID) {
        this.incidentUID = incidentUID;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBasCreateDate() {
        return basCreateDate;
    }

    public void setBasCreateDate(String basCreateDate) {
        this.basCreateDate = basCreateDate;
    }

    public SysFavoriteInfo getFavorite() {
        return favorite;
    }

    public void setFavorite(SysFavoriteInfo favorite) {
        this.favorite = favorite;
    }
}
