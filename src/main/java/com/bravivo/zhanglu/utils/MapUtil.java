/*
 * Static helpers for an AMap map view. The first four methods keep the traffic layer and its
 * toggle button in step with one saved boolean under the key "isTraffic". The click variants flip
 * and save that value, and the others only apply it. addMarkerAndComputeCamera replaces every
 * overlay with one event marker, centres the camera on it, and then picks the camera device
 * nearest the event from cached base data for the same road. The remaining methods build marker
 * options, convert between the map and search-service point types, and fit the camera around a set
 * of points.
 */
package com.bravivo.zhanglu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.event.BaseEventDetail;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {

    /**
     * 根据保存的设置决定是否打开交通情况
     * @param mContext
     */
    public static void controlTraffic(Context mContext, AMap mAmap, ImageButton trafficBtn) {
        // 默认不显示路况图
        boolean isCheckedTraffic = SPUtil.getBoolean("isTraffic", false);
        // Reads the saved value but never writes it, so the map and button show whatever the last
        // click stored.
        if (isCheckedTraffic) {
            mAmap.setTrafficEnabled(true);
            trafficBtn.setBackgroundResource(R.drawable.btn_traffic_visibly_new);
        } else {
            mAmap.setTrafficEnabled(false);
            trafficBtn.setBackgroundResource(R.drawable.btn_traffic_gone_new);
        }
    }

    /**
     * 点击事件触发的控制是否开启交通情况
     *
     * @param mContext
     * @param mAmap
     */
    public static void controlTrafficByClick(Context mContext, AMap mAmap, ImageButton trafficBtn) {
        // Flips the saved value, then applies it to the map and the button. Here an unsaved key
        // reads as false, so the first click writes true.
        boolean isCheckedTraffic = SPUtil.getBoolean("isTraffic", false);
        if (isCheckedTraffic) {
            SPUtil.putBoolean("isTraffic", false);
            mAmap.setTrafficEnabled(false);
            trafficBtn.setBackgroundResource(R.drawable.btn_traffic_gone_new);
        } else {
            SPUtil.putBoolean("isTraffic", true);
            mAmap.setTrafficEnabled(true);
            trafficBtn.setBackgroundResource(R.drawable.btn_traffic_visibly_new);
        }
    }


    /**
     * Does the same as controlTraffic but needs no Context, and reads the same "isTraffic" key.
     */
    public static void controlTrafficForEvent(AMap mAmap, ImageButton trafficBtn) {
        boolean isCheckedTraffic = SPUtil.getBoolean("isTraffic", false); // 默认不显示路况图
        if (isCheckedTraffic) {
            mAmap.setTrafficEnabled(true);
            trafficBtn.setBackgroundResource(R.drawable.btn_traffic_visibly_new);
        } else {
            mAmap.setTrafficEnabled(false);
            trafficBtn.setBackgroundResource(R.drawable.btn_traffic_gone_new);
        }
    }

    /**
     * 点击事件触发的控制是否开启交通情况
     *
     * @param mAmap
     */
    public static void controlTrafficByClickForEvent(AMap mAmap, ImageButton trafficBtn) {
        // Flips the same "isTraffic" key as controlTrafficByClick, so a toggle made here is seen
        // by all four traffic methods.
        boolean isCheckedTraffic = SPUtil.getBoolean("isTraffic", false);
        if (isCheckedTraffic) {
            SPUtil.putBoolean("isTraffic", false);
            mAmap.setTrafficEnabled(false);
            trafficBtn.setBackgroundResource(R.drawable.btn_traffic_gone_new);
        } else {
            SPUtil.putBoolean("isTraffic", true);
            mAmap.setTrafficEnabled(true);
            trafficBtn.setBackgroundResource(R.drawable.btn_traffic_visibly_new);
        }
    }


    /**
     * @param context   要展示的地方的上下文信息
     * @param iconResId 图标资源id
     * @return 通过view 获取一个Bitmap
     */
    public static BitmapDescriptor getMarkerIcon(Context context, int iconResId) {
        // 通过View对象创建BitmapDescriptor对象
        ImageView imageView = new ImageView(context);
        // The drawable is wrapped in an ImageView so that fromView can render it into a marker
        // bitmap.
        imageView.setImageResource(iconResId);
        return BitmapDescriptorFactory.fromView(imageView);
    }


    /**
     * 地图mark画在地图上，移动地图中心点至mark上
     *
     * @param mark
     */
    public static BasicDevice addMarkerAndComputeCamera(Context context, AMap mAmap, int roadType, LatLng mark, BaseEventDetail model) {

        // The road direction picks which cached camera list is searched further down.
        int roadDirection = model.getRoadDirection();
        // Removes every existing marker and overlay, so only this event's marker stays on the map.
        mAmap.clear();

        // Only one of these three icons is used, chosen by roadType below.
        final BitmapDescriptor constructionIcon = getMarkerIcon(context, R.drawable.marker_record_construction);
        final BitmapDescriptor accidentIcon = getMarkerIcon(context, R.drawable.marker_accident);
        final BitmapDescriptor otherIcon = getMarkerIcon(context, R.drawable.marker_other);

        MarkerOptions options = new MarkerOptions();
        options.position(mark);

        // An end pile of exactly "K" counts as no end pile. Otherwise, with both piles set, the
        // title joins the two displayPile strings with "至".
        if (!TextUtils.isEmpty(model.getBeginPile())
                && !TextUtils.isEmpty(model.getEndPile())
                && !TextUtils.equals(model.getEndPile(), "K")) {
            // 代表桩号是一个段,显示开始桩号到结束桩号
            String beginPileDis = PileUtils.displayPile(model.getBeginPile(), model.getBeginPileDistance());
            String endPileDis = PileUtils.displayPile(model.getEndPile(), model.getEndPileDistance());
            options.title(beginPileDis + "至" + endPileDis);
        } else {
            // 如果结束桩号为空, 或者结束桩号== k , 则显示开始桩号
            options.title(PileUtils.displayPile(model.getBeginPile(), model.getBeginPileDistance()));
        }

        // 3: 施工, 6: 事故, 10: 其他
        if (roadType == 3) {
            options.icon(constructionIcon);
        } else if (roadType == 6) {
            options.icon(accidentIcon);
        } else if (roadType == 10) {
            options.icon(otherIcon);
        }
        // Any roadType other than 3, 6 or 10 sets no icon, so the marker keeps the AMap default
        // icon.
        mAmap.addMarker(options);
        // Animates the camera to centre on the marker at zoom level 15.
        mAmap.animateCamera(CameraUpdateFactory.newLatLngZoom(mark, 15)); // 设置比例尺


        // 找出这次事件距离最近的摄像机

        // 1,找出所有的摄像机的桩号和事件的桩号对比
        String cameraListJson = "";

        // A direction of 1 reads the "keyUpCamera" list and 2 reads "keyDownCamera". Any other
        // value reads "keyBothCamera".
        if (roadDirection == 1) {
            cameraListJson = BaseDataHelper.getBaseDataByKey("keyUpCamera");
        } else if (roadDirection == 2) {
            cameraListJson = BaseDataHelper.getBaseDataByKey("keyDownCamera");
        } else {
            cameraListJson = BaseDataHelper.getBaseDataByKey("keyBothCamera");
        }
        // The marker and camera move have already happened by this point, so a null result still
        // leaves the event shown on the map.
        if (TextUtils.isEmpty(cameraListJson)) {
            return null;
        }
        List<BasicDevice> allDeviceModel = JSON.parseArray(cameraListJson, BasicDevice.class);
        List<BasicDevice> originalDevices = new ArrayList<>();
        for (BasicDevice cameraModel : allDeviceModel) {
            // Keeps only devices whose roadUID equals the event's. A device with a null roadUID is
            // skipped.
            if (cameraModel.getRoadUID() != null && cameraModel.getRoadUID().equals(model.getRoadUID())) {
                originalDevices.add(cameraModel);
            }
        }

        BasicDevice resultCameraModel = null;
        List<Integer> limitedDevices = new ArrayList<>();

        String beginPile = model.getBeginPile();
        // Without a begin pile the event has no distance to compare, so there is no nearest camera.
        if (TextUtils.isEmpty(beginPile)) {
            return null;
        }
        // Drops the first character of the pile and parses the rest. For "K12" with a pile
        // distance of 300, this gives 12 * 1000 + 300 = 12300. A non-numeric remainder makes
        // Integer.valueOf throw NumberFormatException.
        String intStr = beginPile.substring(1, beginPile.length());
        Integer kStr = Integer.valueOf(intStr);
        Integer eventDistance = kStr * 1000 + model.getBeginPileDistance();

        for (BasicDevice entity : originalDevices) {
            // Each device's distance string is parsed into the same position as its device, so
            // index i here matches index i in originalDevices. The lookup at the end depends on
            // that.
            limitedDevices.add(Integer.valueOf(entity.getDistance()));
        }
        if (limitedDevices.size() == 0) {
            return null;
        }

        // The search is seeded with the first device. The strict less-than keeps the earliest
        // device on a tie. Example: event 12300 and devices at 12000, 12500 and 13000 give gaps of
        // 300, 200 and 700, so 12500 wins.
        int originalCameraDistance = Math.abs(limitedDevices.get(0) - eventDistance);
        int limitCameraDistance = limitedDevices.get(0);

        for (Integer integer : limitedDevices) {
            int newInterval = Math.abs(integer - eventDistance);
            if (newInterval < originalCameraDistance) {
                originalCameraDistance = newInterval;
                limitCameraDistance = integer;
            }
        }

        // indexOf returns the first position holding the winning distance, and that position maps
        // back to the matching device in originalDevices.
        int index = limitedDevices.indexOf(limitCameraDistance);
        int resultCameraIndex = limitedDevices.indexOf(limitCameraDistance);
        resultCameraModel = originalDevices.get(index);
        return resultCameraModel;

    }


    /**
     * Sets only a position with no icon, so the map's default marker icon is used.
     */
    public static MarkerOptions getMarker(double lat, double lng) {
        MarkerOptions option = new MarkerOptions()
                .position(new LatLng(lat, lng));
        return option;
    }

    public static MarkerOptions getMarker(LatLng mark) {
        MarkerOptions option = new MarkerOptions()
                .position(mark);
        return option;
    }


    /**
     * Combines the position with an icon rendered through getMarkerIcon from the given drawable
     * id.
     */
    public static MarkerOptions getMarkerOptions(Context context, LatLng mark, int markId) {
        MarkerOptions options = new MarkerOptions()
                .position(mark)
                .icon(getMarkerIcon(context, markId));
        return options;
    }

    /**
     * Converts the map's LatLng into the search service's LatLonPoint, keeping latitude and
     * longitude.
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 自适应缩小地图到全局
     *
     * @param aMap
     * @param endPoints
     */
    public static void autoAdaptiveScreen(AMap aMap, List<LatLng> endPoints) {
        // The builder grows to contain every point. The camera then jumps without animation so
        // that the bounds fit, with 200 pixels of padding.
        LatLngBounds.Builder b = new LatLngBounds.Builder();

        //动态更新位置信息
        for (LatLng p : endPoints) {
            b.include(p);
        }
        //地图自适应
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 200));
    }


}
