// Stand-in for the AMap SDK (com.amap.api.maps.model.BitmapDescriptor): an icon source; nothing is rendered.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
