// Stand-in for the AMap SDK (com.amap.api.maps.model.Circle): a circle on the earth's surface kept by the map stand-in.
package com.amap.api.maps.model;

public final class Circle {

    private static final double EARTH_RADIUS_M = 6371000.0;

    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }

    /** True when the point's great-circle distance from the centre is at most the radius. */
    public boolean contains(LatLng point) {
        if (point == null || center == null) {
            return false;
        }
        double lat1 = Math.toRadians(center.latitude);
        double lat2 = Math.toRadians(point.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(point.longitude - center.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double distance = 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
        return distance <= radius;
    }
}
