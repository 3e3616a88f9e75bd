// Stand-in for the AMap SDK (com.amap.api.maps.model.Marker): a marker kept by the map stand-in.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {

    private final AMap map;
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final boolean visible;
    private Object object;
    private boolean infoWindowShown;

    /** Copies the options as they are now, so the caller may reuse them for the next marker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Takes the marker off the map. */
    public void destroy() {
        infoWindowShown = false;
        map.removeMarker(this);
    }
}
