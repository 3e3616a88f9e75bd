package com.bravivo.zhanglu.ui;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.zhanglu.widget.track.PointsUtil;

import java.util.List;

/**
 * Choices made on map data.
 */
public class BusinessBox {

    private BusinessBox() {
    }

    /**
     * The device with the shortest straight-line distance to point, or null when there is none.
     */
    public static BasicDevice chooseNearCameraToMap(Context context, LatLng point, List<BasicDevice> devices) {
        BasicDevice nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (BasicDevice device : devices) {
            double distance = PointsUtil.distance(point, new LatLng(device.getLatitude(), device.getLongitude()));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = device;
            }
        }
        return nearest;
    }
}
