// Stand-in for the AMap SDK (com.amap.api.maps.CameraUpdateFactory): builds camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    /**
     * These zoom limits are fixed in this stub, while in the AMap SDK they come from the map,
     * where setMinZoomLevel and setMaxZoomLevel can change them.
     */
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    /** Width in pixels of the whole world at zoom 0 (one 256-pixel tile). */
    private static final double TILE_SIZE = 256.0;

    private CameraUpdateFactory() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(position.target, clampZoom(position.zoom), position.tilt, position.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    private static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, clampZoom(current.zoom + amount), current.tilt, current.bearing);
            }
        };
    }

    /**
     * Centres the bounds and picks the largest zoom at which they fit in the view less the padding
     * (Web Mercator). With no view size yet, the zoom stays as it is.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double northY = mercatorY(bounds.northeast.latitude);
                double southY = mercatorY(bounds.southwest.latitude);
                double centerLat = Math.toDegrees(Math.atan(Math.sinh((northY + southY) / 2)));
                double centerLng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
                LatLng center = new LatLng(centerLat, centerLng);

                float zoom = current.zoom;
                int usableWidth = width - 2 * padding;
                int usableHeight = height - 2 * padding;
                if (usableWidth > 0 && usableHeight > 0) {
                    // Fractions of the world's width taken by the bounds on each axis.
                    double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
                    double latFraction = (northY - southY) / (2 * Math.PI);
                    double zoomX = lngFraction > 0 ? log2(usableWidth / (TILE_SIZE * lngFraction)) : MAX_ZOOM;
                    double zoomY = latFraction > 0 ? log2(usableHeight / (TILE_SIZE * latFraction)) : MAX_ZOOM;
                    zoom = clampZoom((float) Math.min(zoomX, zoomY));
                }
                return new CameraPosition(center, zoom, current.tilt, current.bearing);
            }
        };
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
