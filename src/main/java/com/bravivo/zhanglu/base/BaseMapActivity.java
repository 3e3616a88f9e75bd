/*
 * Base activity that hosts an AMap map in a TextureMapView. initView creates the map, moves the
 * camera to a stored centre, sets UI controls, traffic colours and listeners, then wires a traffic
 * toggle button if the layout has one. The activity receives the map's load, marker, click and
 * camera callbacks itself, and most of these are empty hooks for subclasses. The lifecycle methods
 * pass resume, pause, destroy and state saving on to the map view. isEvent picks which MapUtil
 * traffic routines run on a click and on resume.
 */
package com.bravivo.zhanglu.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyTrafficStyle;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.SystemManagerInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.utils.MapUtil;

/**
 * 加载地图的父类
 */
public abstract class BaseMapActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, AMap.OnCameraChangeListener {

    /**
     * Bound from the layout by ButterKnife; initMap uses it without a null check, so the layout
     * must contain R.id.mapView.
     */
    @BindView(R.id.mapView)
    TextureMapView mapView;

    /**
     * Taken once from mapView in initMap and reused afterwards; the camera and listener code below
     * needs it non-null, so it can only run after initMap.
     */
    protected AMap aMap;

    /**
     * Found with findViewById, so a layout without R.id.btn_traffic leaves it null and the traffic
     * control is skipped.
     */
    protected ImageButton mBtnTraffic;

    /**
     * 表示是否是专项事件
     *
     * @return
     */
    public boolean isEvent() {
        // Subclasses return true to send both the button click and onResume to the event-specific
        // MapUtil routines instead of the ones that take a context.
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Runs before the button is wired because the click listener and onResume both read aMap.
        initMap(savedInstanceState);

        mBtnTraffic = (ImageButton) findViewById(R.id.btn_traffic);

        if (mBtnTraffic != null) {
            mBtnTraffic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //专项事件
                    if (isEvent()) {
                        MapUtil.controlTrafficByClickForEvent(aMap, mBtnTraffic);
                    } else {
                        //非专项事件
                        MapUtil.controlTrafficByClick(mContext, aMap, mBtnTraffic);
                    }
                }
            });
        }
    }

    /**
     * Passes the same bundle that onSaveInstanceState later fills, so the map view can restore its
     * state when the activity is re-created.
     */
    protected void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // Needs aMap, so it comes after getMap.
        moveMapCenter();

        //控制logo位置
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_CENTER);
        //设置缩放按钮不可见
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置比例尺可见
        aMap.getUiSettings().setScaleControlsEnabled(true);

        //修改路况条的颜色
        MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
        // Colours are ARGB, and the leading 0xFF makes each one fully opaque.
        myTrafficStyle.setSlowColor(0xFFffac5d);//缓行区域颜色
        myTrafficStyle.setCongestedColor(0xFFf06966);//拥堵区域颜色
        myTrafficStyle.setSeriousCongestedColor(0xFFa32b1a);//严重拥堵区域颜色
        myTrafficStyle.setSmoothColor(0xFF5ecd78);//畅通区域颜色
        aMap.setMyTrafficStyle(myTrafficStyle);
        // Registering this activity sends the map's callbacks to the overridable hooks below.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            //custom_info_window.xml是自定义的infoWindow布局
            View infoWindow = null;

            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(mContext).inflate(R.layout.custom_info_window, null);
                }
                //渲染infoWindow的布局数据
                TextView tvContent = (TextView) infoWindow.findViewById(R.id.tv_content);
                if (!TextUtils.isEmpty(marker.getTitle())) {
                    tvContent.setText(marker.getTitle());
                } else {
                    // Cleared explicitly because the view is shared; otherwise a marker with no
                    // title would show the previous marker's text.
                    tvContent.setText("");
                }
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // getInfoWindow never returns null here, so this content-only hook just returns
                // null.
                return null;
            }
        });
    }

    /**
     * Reads the centre from locally stored base data and uses its zoom and rotation with a tilt of
     * 0; when nothing is stored, the camera stays where it is.
     */
    public void moveMapCenter() {
        SystemManagerInfo systemInfo = BaseDataHelper.getCenterLatLng();
        if (systemInfo != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(systemInfo.getCenterLatitude(), systemInfo.getCenterLongitude()),
                    systemInfo.getMapZoomLevel(), 0, systemInfo.getMapRotate()));
            aMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Reads the zoom from aMap rather than from the parameter and only logs it.
        float zoom = aMap.getCameraPosition().zoom;
        Logger.d("zoom:" + zoom);
    }

    /**
     * 获取中心点经纬度
     */
    public void getCentreLatLng() {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("GetSystemManagerInfo")
                .systemCode(BaseDataHelper.getSystemCode())
                .build()
                .execute(new DefaultModelCallback<SystemManagerInfo>
                        (SystemManagerInfo.class) {
                    @Override
                    public void onResponse(SystemManagerInfo result, int id) {
                        if (result != null) {
                            double lat = result.getCenterLatitude();
                            double lng = result.getCenterLongitude();
                            aMap.animateCamera(CameraUpdateFactory
                                    .newLatLngZoom(new LatLng(lat, lng), 10));
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }


        // Traffic state is applied again on every resume so the layer and button match the current
        // setting; it is skipped when the map view or the button is missing.
        if (mapView != null) {
            if (mBtnTraffic != null) {
                if (!isEvent()) {
                    //实况路况是否展示的控制
                    MapUtil.controlTraffic(mContext, aMap, mBtnTraffic);
                } else {
                    MapUtil.controlTrafficForEvent(aMap, mBtnTraffic);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {

        // The map view is released before the superclass teardown runs.
        if (mapView != null) {
            mapView.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mapView != null) {
            // Stores the map view state in the bundle that initMap passes to mapView.onCreate on
            // re-creation.
            mapView.onSaveInstanceState(outState);
        }
    }
}
