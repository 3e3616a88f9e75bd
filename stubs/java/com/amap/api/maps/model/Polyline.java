// Stand-in for the AMap SDK (com.amap.api.maps.model.Polyline): a line kept by the map stand-in.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final AMap map;
    private final List<LatLng> points;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
    }

    /** Takes the line off the map. */
    public void remove() {
        map.removePolyline(this);
    }
}
