// Stand-in for the AMap SDK (com.amap.api.maps.model.MyTrafficStyle): the colours of the traffic layer.
package com.amap.api.maps.model;

public final class MyTrafficStyle {

    private int smoothColor;
    private int slowColor;
    private int congestedColor;
    private int seriousCongestedColor;

    public void setSmoothColor(int color) {
        smoothColor = color;
    }

    public void setSlowColor(int color) {
        slowColor = color;
    }

    public void setCongestedColor(int color) {
        congestedColor = color;
    }

    public void setSeriousCongestedColor(int color) {
        seriousCongestedColor = color;
    }
}
