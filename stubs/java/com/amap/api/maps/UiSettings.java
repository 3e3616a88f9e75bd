// Stand-in for the AMap SDK (com.amap.api.maps.UiSettings): the map's control settings, kept as values.
package com.amap.api.maps;

public final class UiSettings {

    private int logoPosition;
    private boolean zoomControlsEnabled = true;
    private boolean scaleControlsEnabled;

    UiSettings() {
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }
}
