/*
 * Plain holder for one HIGHWAY_IMG_URL row. roadUID is the primary key, so it must be non-null
 * before the row is written, while url may stay null.
 */
package com.bravivo.zhanglu.greendao.entity;

/**
 * The picture address of a road (table HIGHWAY_IMG_URL, keyed by ROAD_UID).
 */
public class HighwayImgUrl {

    private String roadUID;
    private String url;

    public HighwayImgUrl() {
    }

    public HighwayImgUrl(String roadUID, String url) {
        this.roadUID = roadUID;
        this.url = url;
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
