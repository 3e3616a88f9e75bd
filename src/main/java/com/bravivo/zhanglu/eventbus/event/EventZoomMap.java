package com.bravivo.zhanglu.eventbus.event;

import com.amap.api.maps.model.LatLng;

/**
 * Asks the full-screen map to show something (sticky): zoomType names what, latLng where, model
 * and obj carry the data of the thing shown.
 */
public class EventZoomMap {
    private String zoomType;
    private LatLng latLng;
    private Object model;
    private Object obj;

    public EventZoomMap(String zoomType, LatLng latLng, Object model) {
        this.zoomType = zoomType;
        this.latLng = latLng;
        this.model = model;
    }

    public String getZoomType() {
        return zoomType;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public Object getModel() {
        return model;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
