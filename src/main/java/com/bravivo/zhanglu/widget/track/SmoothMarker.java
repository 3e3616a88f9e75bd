package com.bravivo.zhanglu.widget.track;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map marker that travels along a list of points at a speed in metres per second. While
 * moving it reports the remaining and total distance (metres) to the listener on every step, and
 * calls stop() once it reaches the last point.
 */
public class SmoothMarker {

    private static final long STEP_MS = 50;

    private final AMap mMap;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor mDescriptor;
    private Marker mMarker;
    private final List<LatLng> mPoints = new ArrayList<>();
    private double mTotalDistance;
    private double mTravelled;
    private double mSpeed;
    private long mLastStepTime;
    private boolean mStarted;
    private boolean mRunning;
    private SmoothMarkerMoveListener mListener;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            mTravelled = Math.min(mTotalDistance, mTravelled + mSpeed * (now - mLastStepTime) / 1000d);
            mLastStepTime = now;
            if (mMarker != null && !mPoints.isEmpty()) {
                mMarker.setPosition(positionAt(mTravelled));
            }
            if (mListener != null) {
                mListener.move(mTotalDistance - mTravelled, mTotalDistance);
            }
            if (mTravelled >= mTotalDistance) {
                mRunning = false;
                mStarted = false;
                if (mListener != null) {
                    mListener.stop();
                }
            } else {
                mHandler.postDelayed(this, STEP_MS);
            }
        }
    };

    public SmoothMarker(AMap map) {
        mMap = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        mDescriptor = descriptor;
    }

    /**
     * Sets the route and puts the marker on its first point.
     */
    public void setPoints(List<LatLng> points) {
        mPoints.clear();
        mPoints.addAll(points);
        mTotalDistance = 0;
        for (int i = 1; i < mPoints.size(); i++) {
            mTotalDistance += PointsUtil.distance(mPoints.get(i - 1), mPoints.get(i));
        }
        mTravelled = 0;
        if (mPoints.isEmpty()) {
            return;
        }
        if (mMarker == null) {
            mMarker = mMap.addMarker(new MarkerOptions().position(mPoints.get(0)).icon(mDescriptor));
        } else {
            mMarker.setPosition(mPoints.get(0));
        }
    }

    public void setSpeed(double metresPerSecond) {
        mSpeed = metresPerSecond;
    }

    /**
     * Takes effect from the next step, keeping the distance travelled so far.
     */
    public void changeSpeed(double metresPerSecond) {
        mSpeed = metresPerSecond;
    }

    public void setMoveListener(SmoothMarkerMoveListener listener) {
        mListener = listener;
    }

    /**
     * Starts from the first point.
     */
    public void startSmoothMove() {
        mHandler.removeCallbacks(mStep);
        mTravelled = 0;
        mStarted = true;
        mRunning = true;
        mLastStepTime = SystemClock.uptimeMillis();
        mHandler.post(mStep);
    }

    public void pauseMove() {
        mHandler.removeCallbacks(mStep);
        mRunning = false;
    }

    /**
     * Goes on from where the marker stopped; does nothing while moving or before a start.
     */
    public void resumeMove() {
        if (!mStarted || mRunning) {
            return;
        }
        mRunning = true;
        mLastStepTime = SystemClock.uptimeMillis();
        mHandler.post(mStep);
    }

    /**
     * Stops moving and takes the marker off the map.
     */
    public void destroy() {
        mHandler.removeCallbacks(mStep);
        mRunning = false;
        mStarted = false;
        if (mMarker != null) {
            mMarker.destroy();
            mMarker = null;
        }
    }

    private LatLng positionAt(double distance) {
        if (mPoints.size() == 1) {
            return mPoints.get(0);
        }
        double left = distance;
        for (int i = 1; i < mPoints.size(); i++) {
            LatLng a = mPoints.get(i - 1);
            LatLng b = mPoints.get(i);
            double segment = PointsUtil.distance(a, b);
            if (left <= segment && segment > 0) {
                double t = left / segment;
                return new LatLng(a.latitude + (b.latitude - a.latitude) * t,
                        a.longitude + (b.longitude - a.longitude) * t);
            }
            left -= segment;
        }
        return mPoints.get(mPoints.size() - 1);
    }

    public interface SmoothMarkerMoveListener {
        void move(double remainDistance, double totalDistance);

        void stop();
    }
}
