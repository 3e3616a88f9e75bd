// Stand-in for the AMap SDK (com.amap.api.maps.utils.overlay.SmoothMoveMarker): only its listener type is used.
package com.amap.api.maps.utils.overlay;

public class SmoothMoveMarker {

    public interface MoveListener {
        /** Called as the marker moves, with the distance left to go in metres. */
        void move(double distance);
    }
}
