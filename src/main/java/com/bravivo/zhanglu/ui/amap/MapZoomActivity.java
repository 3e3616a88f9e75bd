/*
 * Shows one location on an AMap map at zoom 13. While the view is set up, car position, speed,
 * type and plate are read from intent extras, and a car marker is placed whose icon depends on the
 * type and on whether the speed is zero. A sticky EventZoomMap can add a second marker. Its zoom
 * type string selects the handler, and each handler casts the event's model, and sometimes obj, to
 * the type it expects. Zoom buttons step the camera one level, the btn_zoom button finishes the
 * activity, and a marker click only shows its info window.
 */
package com.bravivo.zhanglu.ui.amap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bravivo.framework.utils.AppUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.facility.ServiceAreaInfo;
import com.bravivo.runonemodel.facility.TollStationInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventZoomMap;
import com.bravivo.zhanglu.model.event.AccidentEventDetail;
import com.bravivo.zhanglu.model.event.BaseEventDetail;
import com.bravivo.zhanglu.model.event.OtherEventDetail;
import com.bravivo.zhanglu.utils.MapUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：地图点击列表弹出详情界面
 */

public class MapZoomActivity extends BaseMapActivity implements AMap.OnMarkerClickListener {
    /**
     * Clicking it runs toBack, which finishes the activity.
     */
    @BindView(R.id.btn_zoom)
    ImageButton btnZoom;

    /**
     * Carries a boolean that is read into isShared.
     */
    public static final String EXTRA_MAP_UID = "EXTRA_MAP_UID";
    /**
     * Latitude and longitude as doubles. A missing extra reads as 0, which initView treats as no
     * position.
     */
    public static final String EXTRA_CAR_LANG = "EXTRA_CAR_LANG";
    public static final String EXTRA_CAR_LONG = "EXTRA_CAR_LONG";
    public static final String EXTRA_INT_UID = "EXTRA_INT_UID";
    /**
     * Carries the car type int that selects the icon family in carLatLngMap.
     */
    public static final String EXTRA_CAR_INT = "EXTRA_CAR_INT";

    private LatLng latLng;
    /**
     * model and obj come from the last EventZoomMap. Each zoom method casts model to the type its
     * zoom type expects, and obj is used only as a plate-number title.
     */
    private Object model;
    private Object obj;
    private boolean isShared;
    //我的车辆地图传到key标记
    private LatLng carLatLng;
    /**
     * carSpeed is read under the literal key "EXTRA_CAR_SPEED" rather than a constant. A value of
     * 0 selects the stop icons.
     */
    private int carSpeed;
    private int carType;


    private String vehicleNO;//车牌号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_zoom;
    }

    @Override
    protected String setToolBarTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        AppUtil.transparentBar(this);
        super.initView(savedInstanceState);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        Intent intent = getIntent();
        isShared = intent.getBooleanExtra(EXTRA_MAP_UID, false);

        // Missing extras default to 0d, which triggers the fallback coordinates below.
        double lan = intent.getDoubleExtra(EXTRA_CAR_LANG, 0);
        double lon = intent.getDoubleExtra(EXTRA_CAR_LONG, 0);
        carSpeed = intent.getIntExtra("EXTRA_CAR_SPEED", 0);
        carType = intent.getIntExtra(EXTRA_CAR_INT, 0);
        carLatLng = new LatLng(lan, lon);

        vehicleNO = intent.getStringExtra("VehicleNo");

        //定位
        if (lon == 0d || lan == 0d) {
            // The fallback is taken if either coordinate is exactly 0, so one missing value is
            // enough to replace both.
            carLatLng = new LatLng(23.1187207481, 113.3016922173);
        }
        // A car marker appears only for types 1, 2, 3 and 5. The default type 0 adds nothing and
        // leaves the camera where it is.
        carLatLngMap();
    }

    private void carLatLngMap() {

        if (carLatLng == null) {
            ToastUtils.showShortToast(R.string.toast_latlon);
            return;
        }

        // Each car type has a moving icon and a stop icon, and the switch below picks one of each
        // pair.
        BitmapDescriptor yhIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh_new);
        BitmapDescriptor zjIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_jy_new);
        BitmapDescriptor lzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz_new);
        BitmapDescriptor xzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz_new);

        BitmapDescriptor yhIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh_stop_new);
        BitmapDescriptor zjIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_jy_stop_new);
        BitmapDescriptor lzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz_stop_new);
        BitmapDescriptor xzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz_stop_new);

        MarkerOptions options = new MarkerOptions();
        options.position(carLatLng);
        // With no plate number the marker has no title, so it shows no info window text.
        if (vehicleNO != null) {
            options.title(vehicleNO);
        }



        // Example: carType 2 with carSpeed 0 uses marker_jy_stop_new, adds the marker and animates
        // to it at zoom 13. carType 4 matches no case and adds nothing. Case 5 runs into default,
        // which only breaks.
        switch (carType) {
            case 1:
                if (carSpeed == 0) {
                    options.icon(lzIconStop);
                }
                else {
                    options.icon(lzIcon);
                }
                aMap.addMarker(options);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 13));
                break;
            case 2:
                if (carSpeed == 0) {
                    options.icon(zjIconStop);
                }
                else {
                    options.icon(zjIcon);
                }
                aMap.addMarker(options);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 13));
                break;
            case 3:
                if (carSpeed == 0) {
                    options.icon(yhIconStop);
                }
                else {
                    options.icon(yhIcon);
                }
                aMap.addMarker(options);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 13));
                break;
            case 5:
                if (carSpeed == 0) {
                    options.icon(xzIconStop);
                }
                else {
                    options.icon(xzIcon);
                }
                aMap.addMarker(options);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 13));
            default:
                break;
        }

    }

    /**
     * The sticky event is delivered even if it was posted before this activity registered.
     * Removing it at once stops it from being delivered again to a later subscriber.
     */
    @Subscribe(sticky = true)
    public void onEvent(EventZoomMap event) {
        EventUtil.removeStickyEvent(event);

        String zoomType = event.getZoomType();
        latLng = event.getLatLng();
        model = event.getModel();
        obj = event.getObj();

        // latLng, model and obj are overwritten before dispatch, so each handler reads the current
        // event. A zoom type that matches no case adds no marker, and a null zoomType throws in
        // the string switch.
        switch (zoomType) {
            case "BUS_ZOOM_STATION_DETAIL":
                zoomStationDetail();
                break;
            case "BUS_ZOOM_CAMERA_DETAIL":
                zoomCameraDetail();
                break;
            case "BUS_ZOOM_CONSTRUCTION_DETAIL":
                zoomConstructionDetail();
                break;
            case "BUS_ZOOM_ACCIDENT_DETAIL":
                zoomAccidentDetail();
                break;
            case "BUS_ZOOM_TWO_ONE_DETAIL":
                zoomTwoOneDetail();
                break;
            case "BUS_ZOOM_HIGH_WATCH_DETALL":
                zoomHighWayService();
                break;
            case "BUS_ZOOM_OTHER_DETAIL":
                zoomOtherDetail();
                break;
        }
    }

    private void zoomOtherDetail() {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_other));
        // model must be an OtherEventDetail, or the cast throws ClassCastException.
        OtherEventDetail baseModel = (OtherEventDetail) model;
        // The title is a range "begin至end" only when both piles are non-empty and the end pile is
        // not just "K". Otherwise it is the begin pile alone; an end pile of "K" falls back to the
        // begin title.
        if (!TextUtils.isEmpty(baseModel.getBeginPile()) && !TextUtils.isEmpty(baseModel.getEndPile()) && !TextUtils.equals(baseModel.getEndPile(), "K")) {

            options.title(baseModel.getBeginPileAndDistance() + "至" + baseModel.getEndPileAndDistance());
        }
        else {

            options.title(baseModel.getBeginPileAndDistance());
        }
        // showInfoWindow opens the title right away, without waiting for a tap.
        Marker marker = aMap.addMarker(options);
        marker.showInfoWindow();
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
    }

    private void zoomHighWayService() {
        if (model != null) {
            ServiceAreaInfo stationModel = (ServiceAreaInfo) model;
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.title(stationModel.getServiceAreaName());
            options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_service_area));
            Marker marker = aMap.addMarker(options);
            marker.showInfoWindow();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
    }

    private void zoomTwoOneDetail() {
        if (model != null) {
            // model must be a boxed Integer. A value of 2 gives the danger icon, and any other
            // value gives the bus icon.
            int carTransType = (int) model;
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);

            if (carTransType == 2) {
                options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_danger_new));
            }
            else {
                options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_bus_new));
            }
            //title用车牌号
            if (obj != null) {
                // obj must be a String holding the plate number.
                options.title((String) obj);
            }

            // No info window is opened here, so the title shows only when the marker is tapped.
            aMap.addMarker(options);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
    }

    private void zoomConstructionDetail() {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_record_construction));
        // The cast is to BaseEventDetail, so any subclass of it is accepted here.
        BaseEventDetail baseModel = (BaseEventDetail) model;
        if (!TextUtils.isEmpty(baseModel.getBeginPile()) && !TextUtils.isEmpty(baseModel.getEndPile()) && !TextUtils.equals(baseModel.getEndPile(), "K")) {

            options.title(baseModel.getBeginPileAndDistance() + "至" + baseModel.getEndPileAndDistance());
        }
        else {

            options.title(baseModel.getBeginPileAndDistance());
        }
        Marker marker = aMap.addMarker(options);
        marker.showInfoWindow();
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
    }

    private void zoomAccidentDetail() {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_accident));
        // With a null model the accident marker is still added and zoomed to, but it has no title.
        if (model != null) {
            AccidentEventDetail baseModel = (AccidentEventDetail) model;

            if (!TextUtils.isEmpty(baseModel.getBeginPile()) && !TextUtils.isEmpty(baseModel.getEndPile()) && !TextUtils.equals(baseModel.getEndPile(), "K")) {

                options.title(baseModel.getBeginPileAndDistance() + "至" + baseModel.getEndPileAndDistance());
            }
            else {

                options.title(baseModel.getBeginPileAndDistance());
            }
        }
        Marker marker = aMap.addMarker(options);
        marker.showInfoWindow();
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
    }

    private BasicDevice cameraModel;

    private void zoomCameraDetail() {
        if (model != null) {
            cameraModel = (BasicDevice) model;
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);

            // Both branches set the pile number, so isShared does not change the title.
            if (isShared) {
                options.title(cameraModel.getPileNo());
            }
            else {
                options.title(cameraModel.getPileNo());
            }
            options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_camera));
            Marker marker = aMap.addMarker(options);
            marker.showInfoWindow();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
    }

    private void zoomStationDetail() {
        if (model != null) {
            TollStationInfo stationModel = (TollStationInfo) model;
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.title(stationModel.getTollStationName());
            options.icon(MapUtil.getMarkerIcon(this, R.drawable.marker_toll_station));
            Marker marker = aMap.addMarker(options);
            marker.showInfoWindow();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the only effect of a tap is opening the tapped
        // marker's info window.
        marker.showInfoWindow();
        return true;
    }

    @OnClick(R.id.btn_zoom)
    void toBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_zoom_big)
    public void zoomBig() {
        // Animates one zoom level in. zoomSmall below does the reverse.
        aMap.animateCamera(CameraUpdateFactory.zoomIn());
    }


    @OnClick(R.id.btn_zoom_small)
    public void zoomSmall() {
        aMap.animateCamera(CameraUpdateFactory.zoomOut());
    }
}
