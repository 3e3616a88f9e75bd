/*
 * Shows the alarm detail for one vehicle, using the plate number, alarm type name, position
 * string, transport type and direction passed in the intent extras. With a position, it draws the
 * vehicle marker and a 2000 m circle around it. It then loads the stored camera list for the
 * travel direction, keeps the cameras inside the circle and shows the nearest one's pile text.
 * Separately, it requests the vehicle's details by plate number and fills the info text views.
 * Tapping zoom or the pile text posts a sticky event before opening the next screen, and tapping a
 * marker passes the sorted camera list to the camera detail screen.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.CommonUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.busdanger.DWVehicleInfoForAPP;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCameraDetail;
import com.bravivo.zhanglu.eventbus.event.EventZoomMap;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.BusinessBox;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;
import com.bravivo.zhanglu.ui.highway.DeviceCameraDetailActivity;
import com.bravivo.zhanglu.utils.MapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Acts as its own marker click listener, registered in initView before any marker is added.
 */
public class BusDangerDetailActivity extends BaseMapActivity implements AMap.OnMarkerClickListener {

    @BindView(R.id.tv_car_type)
    TextView  tvCarType;
    @BindView(R.id.tv_bd_company)
    TextView  tvBdCompany;
    @BindView(R.id.tv_bd_contact)
    TextView  tvBdContact;
    @BindView(R.id.tv_bd_phone)
    TextView  tvBdPhone;
    @BindView(R.id.btn_zoom)
    ImageButton btnZoom;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_camera_pile)
    TextView  tvCameraPile;
    @BindView(R.id.tv_licence_code)
    TextView  tvLicenceCode;
    @BindView(R.id.tv_alarm_type)
    TextView  tvAlarmType;

    /**
     * Set by addNearCameraToMap. It stays null when no position extra was given or when no camera
     * lies inside the circle.
     */
    private BasicDevice bestNearCamera;

    /**
     * A value of 2 selects the danger marker icon and any other value the bus icon; it defaults to
     * 0 when the extra is absent.
     */
    private int carTransType;
    private String carNumber;
    /**
     * A value of 1 selects the up-direction camera data and any other value the down-direction
     * data.
     */
    private int carDirection;

    /**
     * Remains null when the carLatLng extra is missing or empty.
     */
    LatLng carLatLng;

    /**
     * Replaced by the parse result in addNearCameraToMap, so it can be null afterwards; later
     * readers check for that.
     */
    List<BasicDevice> cameraList;
    ArrayList<MarkerOptions> nearCameraList;
    /**
     * Holds only the cameras whose position falls inside the circle.
     */
    List<BasicDevice> nearDeviceList;

    /**
     * Has a transparent stroke and is used for the containment test on cameras.
     */
    Circle circle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_danger_detail;
    }

    @Override
    protected String setToolBarTitle() {
        // Falls back to the fixed title when the plate extra is null or empty.
        String title = getIntent().getExtras().getString("EXTRA_CAR_NUMBER");
        return !TextUtils.isEmpty(title) ? title : "告警详情";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        aMap.setOnMarkerClickListener(this);
        // The lists are created before addNearCameraToMap runs, because that method appends to
        // nearDeviceList.
        cameraList = new ArrayList<>();
        nearCameraList = new ArrayList<>();
        nearDeviceList = new ArrayList<>();

        //获取传递参数
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        carNumber = bundle.getString("EXTRA_CAR_NUMBER");
        String alarmType = bundle.getString("EXTRA_ALARM_TYPE_NAME");
        tvAlarmType.setText(alarmType);
        // Expected as "lat,lng"; for example "30.5,114.3" gives latitude 30.5 from strings[0] and
        // longitude 114.3 from strings[1].
        final String latLngStr = bundle.getString("carLatLng");
        carTransType = bundle.getInt("transType", 0);
        carDirection = bundle.getInt("carDirection", 0);
        bundle.getInt("EXTRA_VEHICLE_DETAIL_TYPE");
        //添加车辆所在位置
        if (!TextUtils.isEmpty(latLngStr)) {
            String[] strings = latLngStr.split(",");
            carLatLng = new LatLng(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(carLatLng);
            if (carTransType == 2) {
                markerOptions.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_danger_new));
            } else {
                markerOptions.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_bus_new));
            }
            aMap.addMarker(markerOptions);
            // Centres the camera on the vehicle at zoom level 13.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carLatLng, 13));
            //添加选定范围，默认为2千米
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(carLatLng);
            circleOptions.strokeColor(Color.TRANSPARENT);
            // The radius is in metres, so 2000 gives the 2 km range.
            circleOptions.radius(2000);
            // The circle must be stored before addNearCameraToMap, whose containment test reads
            // it.
            circle = aMap.addCircle(circleOptions);

            //获取摄像头位置信息
            addNearCameraToMap();
        }

        //获取车辆详情
        if (!TextUtils.isEmpty(carNumber)) {
            // Looks up the vehicle by its plate number under this screen's tag, so onDestroy can
            // cancel it.
            new RequestManager.Builder()
                    .url(Api.API_VEHICLE_DATA)
                    .systemCode(BaseDataHelper.getSystemCode())
                    .tag(THIS_UI_REQUEST_TAG)
                    .methodName("GetAlarmVehicleInfo")
                    .field("VehicleNo", carNumber)
                    .build()
                    .execute(new DefaultModelCallback<DWVehicleInfoForAPP>(DWVehicleInfoForAPP.class) {

                        @Override
                        public void onResponse(DWVehicleInfoForAPP result, String code, String msg) {
                            // Closes the dialog opened in onBefore.
                            hideLoadingDialog();
                            // A null result leaves every info view as the layout set it.
                            if (result != null) {
                                // Each null field is formatted with an empty string, so the label
                                // still shows with no value after it.
                                if (result.getVehicleType() == null) {
                                    tvCarType.setText(CommonUtil.strFormat(mContext, R.string.car_type, ""));
                                } else {
                                    tvCarType.setText(CommonUtil.strFormat(mContext, R.string.car_type, result.getVehicleType()));
                                }

                                if (result.getOwnerName() == null) {
                                    tvBdCompany.setText(CommonUtil.strFormat(mContext, R.string.car_company, ""));
                                } else {
                                    tvBdCompany.setText(CommonUtil.strFormat(mContext, R.string.car_company, result.getOwnerName()));
                                }

                                if (result.getPrincipalName() == null) {
                                    // The contact line uses a literal prefix rather than a string
                                    // resource; the principal name is appended only when it is
                                    // present.
                                    tvBdContact.setText(" \u8054 \u7cfb \u4eba \uff1a");
                                } else {
                                    tvBdContact.setText(" \u8054 \u7cfb \u4eba \uff1a" + result.getPrincipalName());
                                }
                                if (result.getPrincipalTelephone() == null) {
                                    tvBdPhone.setText(CommonUtil.strFormat(mContext, R.string.car_phone, ""));
                                } else {
                                    tvBdPhone.setText(CommonUtil.strFormat(mContext, R.string.car_phone, result.getPrincipalTelephone()));
                                }

                                if (result.getLicenseCode() == null) {
                                    tvLicenceCode.setText(CommonUtil.strFormat(mContext, R.string.car_licence_code, ""));
                                } else {
                                    tvLicenceCode.setText(CommonUtil.strFormat(mContext, R.string.car_licence_code, result.getLicenseCode()));
                                }
                            }
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            // The loading dialog opens before the request is sent; onResponse and
                            // onError both close it.
                            showLoadingDialog(R.string.dialog_request_network);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure, the user gets a toast and the dialog is
                            // closed.
                            ToastUtils.showShortToast(R.string.toast_request_error);
                            hideLoadingDialog();
                        }
                    });

        }
    }

    /**
     * Reads carDirection, circle and carLatLng, so it must run after all three are set in
     * initView.
     */
    private void addNearCameraToMap() {
        // 添加最近的摄像头标注
        String cameraJson = null;
        if (1 == carDirection) {
            cameraJson = BaseDataHelper.getBaseDataByKey(BaseDataHelper.KEY_UP_CAMERA);
        } else {
            cameraJson = BaseDataHelper.getBaseDataByKey(BaseDataHelper.KEY_DOWN_CAMERA);
        }
        // The result replaces the empty list created in initView, which is why the checks below
        // guard against null.
        cameraList = JSON.parseArray(cameraJson, BasicDevice.class);
        if (cameraList != null && cameraList.size() > 0) {
            for (BasicDevice model : cameraList) {
                LatLng cameraLatLng = new LatLng(model.getLatitude(), model.getLongitude());
                // For example, a camera 1.5 km from the vehicle is kept and one 2.5 km away is
                // skipped.
                if (circle.contains(cameraLatLng)) {
                    // 选定范围内的摄像头，放入nearDeviceList中
                    nearDeviceList.add(model);
                }
            }
        }

        if (cameraList != null) {
            Logger.d("摄像枪数据" + cameraList.size());
        }

        Logger.d("最近的摄像枪" + nearDeviceList.size());

        //查找最近的摄像头
        bestNearCamera = BusinessBox.chooseNearCameraToMap(mContext, carLatLng, nearDeviceList);
        if (bestNearCamera != null) {
            // The pile text is made visible and filled only when a nearest camera was found.
            tvCameraPile.setVisibility(View.VISIBLE);
            tvCameraPile.setText(getString(R.string.pile_distance, bestNearCamera.getPileNo(), bestNearCamera.getPileDistance()));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        //对摄像头列表排序
        if (cameraList != null) {
            Collections.sort(cameraList);
        }
        BasicDevice model = (BasicDevice) (marker.getObject());
        if (model != null) {
            Bundle bun = new Bundle();
            bun.putParcelable("EXTRA_CAMERA_MODEL", model);
            //将排序后的摄像头列表传递给详情
            bun.putParcelableArrayList("EXTRA_CAMERA_LIST", (ArrayList<? extends Parcelable>) cameraList);
            openActivity(DeviceCameraDetailActivity.class, bun);
        }
        // Returning false lets the map still apply its default marker-click handling.
        return false;
    }

    @OnClick({R.id.btn_zoom, R.id.tv_camera_pile})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_zoom:
                // The sticky event is posted before the zoom screen opens, so that screen can
                // receive it when it registers; it carries a tag string, the position and the
                // transport type, with the plate number set as its object.
                EventZoomMap zoomMap = new EventZoomMap("BUS_ZOOM_TWO_ONE_DETAIL", carLatLng, carTransType);
                zoomMap.setObj(carNumber);
                EventUtil.postStickyEvent(zoomMap);
                openActivity(MapZoomActivity.class);
                break;
            case R.id.tv_camera_pile:
                //将页面上最近摄像头传递过去，以点击摄像头打开
                EventUtil.postStickyEvent(new EventCameraDetail(bestNearCamera, 0,bestNearCamera.getDirection()));
                // The camera detail screen opens without a bundle; the camera reaches it through
                // the sticky event posted just before.
                openActivity(DeviceCameraDetailActivity.class);
                break;
        }
    }

    /**
     * Shared by the vehicle request and the cancellation in onDestroy.
     */
    public final String THIS_UI_REQUEST_TAG = "BusDangerDetailActivity request tag";

    @Override
    public void onDestroy() {
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }
}
