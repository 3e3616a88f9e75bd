package com.bravivo.zhanglu.widget.track;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * Geometry on track points.
 */
public class PointsUtil {

    private static final double EARTH_RADIUS_M = 6371000;

    private PointsUtil() {
    }

    /**
     * The point of the polyline nearest to p: first is the index i of the segment
     * points[i]..points[i+1] it lies on, second the foot point on that segment. A single point
     * gives (0, that point).
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng p) {
        if (points.size() < 2) {
            return new Pair<>(0, points.isEmpty() ? p : points.get(0));
        }
        // Locally flat coordinates: longitude shrunk by cos(latitude).
        double scale = Math.cos(Math.toRadians(p.latitude));
        int bestIndex = 0;
        LatLng bestPoint = points.get(0);
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double ax = a.longitude * scale, ay = a.latitude;
            double dx = b.longitude * scale - ax, dy = b.latitude - ay;
            double px = p.longitude * scale - ax, py = p.latitude - ay;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / len2));
            double fx = dx * t - px, fy = dy * t - py;
            double dist = fx * fx + fy * fy;
            if (dist < bestDist) {
                bestDist = dist;
                bestIndex = i;
                bestPoint = new LatLng(a.latitude + (b.latitude - a.latitude) * t,
                        a.longitude + (b.longitude - a.longitude) * t);
            }
        }
        return new Pair<>(bestIndex, bestPoint);
    }

    /**
     * Great-circle distance in metres.
     */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
