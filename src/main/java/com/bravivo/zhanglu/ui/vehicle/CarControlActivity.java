/*
 * Shows internal vehicles on an AMap map as markers grouped by vehicle type, lets the user hide or
 * show each group, and opens a bottom panel for a tapped vehicle. Vehicle data first comes from an
 * HTTP request into commonCarList. Socket pushes, delivered over EventBus, then merge into that
 * list and post EventComputerPushCar, whose handler redraws every marker in filterCarByType. The
 * per-type data lists and marker lists are rebuilt together there, and each type button's tag
 * records whether its group is shown (TAG_DEFAULT) or hidden (TAG_DOING). A permission string read
 * once in initView decides which buttons appear and which toggles work.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventComputerPushCar;
import com.bravivo.zhanglu.eventbus.event.EventDoubleTapRefresh;
import com.bravivo.zhanglu.eventbus.event.EventSendSocketMessage;
import com.bravivo.zhanglu.eventbus.event.EventSocketCar;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.utils.MapUtil;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both AMap click listeners: a tap on a marker fills and opens the bottom panel, and a
 * tap elsewhere on the map closes it.
 */
public class CarControlActivity extends BaseMapActivity implements AMap.OnMarkerClickListener, AMap.OnMapClickListener {


    @BindView(R.id.btn_zoom_small)
    ImageButton btnZoomSmall;
    @BindView(R.id.btn_car_search)
    ImageButton btnCarSearch;
    @BindView(R.id.btn_car_record)
    ImageButton btnCarRecord;
    @BindView(R.id.btn_car_refresh)
    ImageButton btnCarRefresh;
    @BindView(R.id.btn_zoom_big)
    ImageButton btnZoomBig;
    @BindView(R.id.emptyLayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btn_car_lz)
    ImageView btnCarLz;
    @BindView(R.id.btn_car_yh)
    ImageView btnCarYh;
    @BindView(R.id.btn_car_jy)
    ImageView btnCarJy;
    @BindView(R.id.btn_car_xz)
    ImageView btnCarXz;

    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.fl_power)
    FrameLayout flPower;

    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_direction)
    TextView tvCarDirection;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.img_car_logo)
    ImageView imgCarLogo;
    @BindView(R.id.layout_left)
    LinearLayout layoutLeft;
    @BindView(R.id.layout_below)
    LinearLayout layoutBelow;
    @BindView(R.id.layout_event)
    LinearLayout layoutEvent;

    @BindView(R.id.layout_bottom_container)
    RelativeLayout layoutBottomContainer;

    /**
     * Master list of every vehicle from the last load, edited in place by socket pushes; all
     * per-type lists and markers are derived from it.
     */
    private List<IntVclDynamicData> commonCarList;
    /**
     * Vehicles of types 3, 2, 1 and 5 in that order; zjCarList holds the type-2 vehicles that
     * jyMarkerList and btnCarJy belong to, and each list's size decides whether its toggle button
     * does anything.
     */
    private List<IntVclDynamicData> yhCarList = new ArrayList<>();
    private List<IntVclDynamicData> zjCarList = new ArrayList<>();
    private List<IntVclDynamicData> lzCarList = new ArrayList<>();
    private List<IntVclDynamicData> xzCarList = new ArrayList<>();

    /**
     * Markers currently drawn for each type, kept so a group can be destroyed when it is hidden or
     * redrawn.
     */
    private List<Marker> xzMarkerList = new ArrayList<>();
    private List<Marker> lzMarkerList = new ArrayList<>();
    private List<Marker> yhMarkerList = new ArrayList<>();
    private List<Marker> jyMarkerList = new ArrayList<>();

    /**
     * Last tapped marker, used only to hide its info window on a map tap or a double-tap refresh.
     */
    private Marker currentClickMarker;

    /**
     * Vehicle of the last tapped marker, read when the bottom panel is clicked to open the detail
     * screen.
     */
    private IntVclDynamicData carData;

    /**
     * Bundle keys under which the tapped vehicle's number and integer type are passed to
     * CarDetailActivity.
     */
    public static final String EXTRA_CAR_NUMBER = "EXTRA_CAR_NUMBER";
    public static final String EXTRA_CAR_INT_TYPE = "EXTRA_CAR_INT_TYPE";
    /**
     * Values kept in each type button's tag: TAG_DEFAULT while that group's markers are on the
     * map, TAG_DOING after the user has hidden it.
     */
    public static final String TAG_DOING = "doing";
    public static final String TAG_DEFAULT = "default";
    /**
     * Permission string from base data; each feature checks it with contains() for a code followed
     * by a comma.
     */
    private String power;

    private boolean isShow = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_control;
    }

    @Override
    protected String setToolBarTitle() {
        return "车辆管理";
    }

    /**
     * Tag attached to the vehicle-data request so onDestroy can cancel it by tag.
     */
    public final String THIS_UI_REQUEST_TAG = "CarControlActivity request tag";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Read once here; every later permission check reuses this value, so a change in stored
        // permissions is seen only when the screen is created again.
        power = BaseDataHelper.getBaseDataByKey("keyPermission");
        if (power.contains("P0306,")) {
            btnCarRecord.setVisibility(View.VISIBLE);
        } else {
            btnCarRecord.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty list is in place before the request, so a push that arrives before or without a
        // successful load finds a list and is dropped by the empty check in the merge.
        commonCarList = new ArrayList<>();
        getAllCarData();
    }

    /**
     * 功能 : 车辆控制面板上的权限控制
     */
    private void carPowers() {


        if (power.contains("P0301,")) {
            btnCarLz.setVisibility(View.VISIBLE);
        } else {
            btnCarLz.setVisibility(View.GONE);
        }

        if (power.contains("P0302,")) {
            btnCarYh.setVisibility(View.VISIBLE);
        } else {
            btnCarYh.setVisibility(View.GONE);
        }

        if (power.contains("P0303,")) {
            btnCarJy.setVisibility(View.VISIBLE);
        } else {
            btnCarJy.setVisibility(View.GONE);
        }

        if (power.contains("P0304,")) {
            btnCarXz.setVisibility(View.VISIBLE);
        } else {
            btnCarXz.setVisibility(View.GONE);
        }

        if (power.contains("P0306,")) {
            btnCarRecord.setVisibility(View.VISIBLE);
        } else {
            btnCarRecord.setVisibility(View.GONE);
        }
    }

    /**
     * 获取所有车辆信息
     */
    public void getAllCarData() {
        // The request is asynchronous; its callback replaces the master list and redraws all
        // markers.
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .tag(THIS_UI_REQUEST_TAG)
                .methodName("GetAllInternalVehicleDynamicData")
                .build()
                .execute(new DefaultListCallback<IntVclDynamicData>(IntVclDynamicData.class) {
                    @Override
                    public void onResponse(List<IntVclDynamicData> result, String code, String msg) {
                        // On a null or empty result the toast is the only effect: the previous
                        // lists and markers stay as they were.
                        if (result == null || result.size() == 0) {
                            ToastUtils.showShortToast(R.string.toast_request_date_wrong_car);
                            return;
                        }
                        // The response list itself becomes the master list, so later socket pushes
                        // edit it in place.
                        commonCarList = result;
                        filterCarByType(commonCarList);

                        // Posted after each successful load, the same message onResume posts.
                        EventUtil.postEvent(new EventSendSocketMessage(2, 1));
                    }
                });
    }

    /**
     * 功能 : 筛选车辆的类型
     *
     * @param result,所有车辆的list
     */
    private void filterCarByType(List<IntVclDynamicData> result) {

        // Data lists are emptied so the loop below refills them from scratch; without this each
        // reload would append the same vehicles again.
        lzCarList.clear();
        zjCarList.clear();
        yhCarList.clear();
        xzCarList.clear();
        // A reload or a push redraws every vehicle, so the markers drawn before are taken off first.
        for (List<Marker> markers : Arrays.asList(lzMarkerList, jyMarkerList, yhMarkerList, xzMarkerList)) {
            clearMarker(markers);
            markers.clear();
        }

        // A moving and a stopped icon are built for each type; an odRate of 0 selects the stopped
        // one.
        BitmapDescriptor yhIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh_new);//养护图标
        BitmapDescriptor jyIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_jy_new);//救援
        BitmapDescriptor lzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz_new);//路政
        BitmapDescriptor xzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz_new);//行政

        BitmapDescriptor yhIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh_stop_new);//养护图标
        BitmapDescriptor jyIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_jy_stop_new);//救援
        BitmapDescriptor lzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz_stop_new);//路政
        BitmapDescriptor xzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz_stop_new);//行政

        // One options object is reused; icon, title and position are all set again for every
        // vehicle, so nothing from the previous vehicle carries over.
        MarkerOptions options = new MarkerOptions();

        for (IntVclDynamicData model : result) {


            // Types 1, 2, 3 and 5 each go to their own data and marker list; any other type has no
            // case, so it is neither listed nor drawn.
            switch (model.getVehicleType()) {
                case 1:
                    lzCarList.add(model);

                    options.icon(lzIcon);
                    // Example: a type-1 vehicle with odRate 0 gets lzIcon and then lzIconStop, so
                    // the stopped icon wins; with odRate 40 it keeps lzIcon.
                    if (model.getOdRate() == 0) {
                        options.icon(lzIconStop);
                    }

                    options.title(model.getVehicleNo());
                    options.position(new LatLng(model.getLatitude(), model.getLongitude()));

                    Marker markerlz = aMap.addMarker(options);
                    // The vehicle is stored on its marker so onMarkerClick can read it back with
                    // getObject.
                    markerlz.setObject(model);
                    lzMarkerList.add(markerlz);
                    break;
                case 2:
                    zjCarList.add(model);

                    options.icon(jyIcon);
                    if (model.getOdRate() == 0) {
                        options.icon(jyIconStop);
                    }

                    options.title(model.getVehicleNo());
                    options.position(new LatLng(model.getLatitude(), model.getLongitude()));

                    Marker markerjy = aMap.addMarker(options);
                    markerjy.setObject(model);
                    jyMarkerList.add(markerjy);
                    break;
                case 3:
                    yhCarList.add(model);

                    options.icon(yhIcon);
                    if (model.getOdRate() == 0) {
                        options.icon(yhIconStop);
                    }

                    options.title(model.getVehicleNo());
                    options.position(new LatLng(model.getLatitude(), model.getLongitude()));

                    Marker markeryh = aMap.addMarker(options);
                    markeryh.setObject(model);
                    yhMarkerList.add(markeryh);
                    break;
                case 5:
                    xzCarList.add(model);

                    options.icon(xzIcon);
                    if (model.getOdRate() == 0) {
                        options.icon(xzIconStop);
                    }

                    options.title(model.getVehicleNo());
                    options.position(new LatLng(model.getLatitude(), model.getLongitude()));

                    Marker markerxz = aMap.addMarker(options);
                    markerxz.setObject(model);
                    xzMarkerList.add(markerxz);
                    break;
            }
        }

        // After a redraw, each permitted type that has vehicles is marked shown again, since its
        // markers were just drawn; this also undoes a hidden state set by its toggle. A type with
        // no vehicles keeps its previous tag and image.
        if (power.contains("P0301,")) {
            if (lzCarList.size() > 0) {
                btnCarLz.setTag(TAG_DEFAULT);
                btnCarLz.setImageResource(R.drawable.car_btn_lz_new);
            }
        }

        if (power.contains("P0303,")) {
            if (zjCarList.size() > 0) {
                btnCarJy.setTag(TAG_DEFAULT);
                btnCarJy.setImageResource(R.drawable.car_btn_jy_new);
            }
        }

        if (power.contains("P0302,")) {
            if (yhCarList.size() > 0) {
                btnCarYh.setTag(TAG_DEFAULT);
                btnCarYh.setImageResource(R.drawable.car_btn_yh_new);
            }
        }

        if (power.contains("P0304,")) {
            if (xzCarList.size() > 0) {
                btnCarXz.setTag(TAG_DEFAULT);
                btnCarXz.setImageResource(R.drawable.car_btn_xz_new);
            }

        }

    }

    /**
     * 根据车辆类型，设置是否显示
     *
     * @param result
     */
    private void xzCarByType(List<IntVclDynamicData> result) {

        // Only the marker list is reset here; this method is called only from the show branch of
        // the type-5 toggle, after the old markers were destroyed by the hide branch.
        xzMarkerList.clear();

        MarkerOptions options = new MarkerOptions();


        BitmapDescriptor xzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz_new);//行政
        BitmapDescriptor xzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz_stop_new);//行政

        for (IntVclDynamicData model : result) {

            // Only type-5 vehicles are drawn; the other types belong to the other groups and are
            // left as they are.
            if (model.getVehicleType() != 5) {
                continue;
            }
            xzCarList.add(model);
            options.icon(xzIcon);
            if (model.getOdRate() == 0) {
                options.icon(xzIconStop);
            }

            options.title(model.getVehicleNo());
            options.position(new LatLng(model.getLatitude(), model.getLongitude()));

            Marker marker = aMap.addMarker(options);
            marker.setObject(model);
            xzMarkerList.add(marker);
        }
    }

    /**
     * 功能 : 根据车辆类型，设置是否显示
     *
     * @param result
     */
    private void lzCarByType(List<IntVclDynamicData> result) {
        // Counterpart of xzCarByType for type 1, choosing the lz icon from odRate in the same way.
        lzMarkerList.clear();

        MarkerOptions options = new MarkerOptions();


        BitmapDescriptor lzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz_new);//路政
        BitmapDescriptor lzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz_stop_new);//路政

        for (IntVclDynamicData model : result) {

            if (model.getVehicleType() != 1) {
                continue;
            }
            lzCarList.add(model);

            options.icon(lzIcon);
            if (model.getOdRate() == 0) {
                options.icon(lzIconStop);
            }

            options.title(model.getVehicleNo());
            options.position(new LatLng(model.getLatitude(), model.getLongitude()));

            Marker marker = aMap.addMarker(options);
            marker.setObject(model);
            lzMarkerList.add(marker);
        }
    }

    /**
     * 功能 : 根据车辆类型，设置是否显示
     *
     * @param result
     */
    private void yhCarByType(List<IntVclDynamicData> result) {
        // Counterpart of xzCarByType for type 3, choosing the yh icon from odRate in the same way.
        yhMarkerList.clear();

        MarkerOptions options = new MarkerOptions();


        BitmapDescriptor yhIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh_new);//养护图标
        BitmapDescriptor yhIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh_stop_new);//养护图标

        for (IntVclDynamicData model : result) {

            if (model.getVehicleType() != 3) {
                continue;
            }
            yhCarList.add(model);

            options.icon(yhIcon);
            if (model.getOdRate() == 0) {
                options.icon(yhIconStop);
            }

            options.title(model.getVehicleNo());
            options.position(new LatLng(model.getLatitude(), model.getLongitude()));

            Marker marker = aMap.addMarker(options);
            marker.setObject(model);
            yhMarkerList.add(marker);
        }
    }

    /**
     * 功能 : 根据车辆类型，设置是否显示
     *
     * @param result
     */
    private void jyCarByType(List<IntVclDynamicData> result) {

        // Counterpart of xzCarByType for type 2, whose vehicles go into zjCarList and whose
        // markers go into jyMarkerList.
        jyMarkerList.clear();

        MarkerOptions options = new MarkerOptions();


        BitmapDescriptor jyIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_jy_new);//救援
        BitmapDescriptor jyIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_jy_stop_new);//救援

        for (IntVclDynamicData model : result) {

            if (model.getVehicleType() != 2) {
                continue;
            }
            zjCarList.add(model);

            options.icon(jyIcon);
            if (model.getOdRate() == 0) {
                options.icon(jyIconStop);
            }

            options.title(model.getVehicleNo());
            options.position(new LatLng(model.getLatitude(), model.getLongitude()));

            Marker marker = aMap.addMarker(options);
            marker.setObject(model);
            jyMarkerList.add(marker);
        }
    }

    /**
     * 功能 : 清除marker
     *
     * @param markerList
     */
    private void clearMarker(List<Marker> markerList) {
        // Markers are removed from the map here but the list itself is left untouched;
        // filterCarByType and the show branches of the toggles empty it themselves.
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.destroy();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Remembered so a later map tap or double-tap refresh can hide this info window.
        currentClickMarker = marker;
        marker.showInfoWindow();

        // Every marker added on this screen carries its vehicle via setObject, so the cast reads
        // that vehicle back.
        carData = (IntVclDynamicData) marker.getObject();

        // A hidden panel is simply shown; an already visible one replays the enter animation while
        // its texts are replaced below.
        if (layoutBottomContainer.getVisibility() == View.GONE) {
            layoutBottomContainer.setVisibility(View.VISIBLE);
        } else {
            layoutBottomContainer.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_enter));
        }

        // odRate is shown as the speed: it is formatted into the car_speed string and followed by
        // " km/h".
        tvSpeed.setText(getString(R.string.car_speed, carData.getOdRate()) + " km/h");
        tvCarNumber.setText(carData.getVehicleNo());
        tvCarDirection.setText(carData.getAngleDirectionContent());

        // The type codes match the four marker groups; any other type leaves the previous label
        // and logo in place.
        switch (carData.getVehicleType()) {

            case 1:
                tvCarType.setText("路政车辆");
                imgCarLogo.setImageResource(R.drawable.car_btn_lz_new_bott);
                break;
            case 2:
                tvCarType.setText("救援车辆");
                imgCarLogo.setImageResource(R.drawable.car_btn_jy_new_bott);
                break;
            case 3:
                tvCarType.setText("养护车辆");
                imgCarLogo.setImageResource(R.drawable.car_btn_yh_new_bott);
                break;
            case 5:
                tvCarType.setText("行政车辆");
                imgCarLogo.setImageResource(R.drawable.car_btn_xz_new_bott);
                break;
        }
        // Returning true marks the click as handled, so the map's default marker handling does not
        // run and the info window is shown by hand above.
        return true;
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap on the map away from a marker closes the panel and the open info window.
        layoutBottomContainer.setVisibility(View.GONE);

        if (currentClickMarker != null) {
            if (currentClickMarker.isInfoWindowShown()) {
                currentClickMarker.hideInfoWindow();
            }
        }
    }

    @OnClick({R.id.btn_car_lz, R.id.btn_car_yh, R.id.btn_car_jy, R.id.btn_car_xz,
            R.id.btn_car_search, R.id.btn_car_record, R.id.btn_car_refresh, R.id.btn_zoom_big, R.id.btn_zoom_small,
            R.id.layout_bottom_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_car_xz:
                // Each type toggle runs the same steps: permission check, empty check, socket
                // message, flip of tag and image, panel hidden, then the group's markers destroyed
                // or redrawn.
                if (power.contains("P0304,")) {
                    // With no vehicles of this type the panel is closed and the button's state
                    // does not change.
                    if (xzCarList.size() == 0) {
                        ToastUtils.showShortToast(R.string.toast_no_date);
                        layoutBottomContainer.setVisibility(View.GONE);
                        return;
                    }
                    //目标停止接收实时数据
                    EventUtil.postEvent(new EventSendSocketMessage(2, 2));

                    // isDefault true means the group is on the map: this click hides it and shows
                    // the selected image; otherwise this click redraws the group from
                    // commonCarList.
                    boolean isDefault = btnCarXz.getTag().toString().equals(TAG_DEFAULT);

                    btnCarXz.setTag(isDefault ? TAG_DOING : TAG_DEFAULT);
                    btnCarXz.setImageResource(isDefault ? R.drawable.car_btn_xz_new_s : R.drawable.car_btn_xz_new);

                    layoutBottomContainer.setVisibility(View.GONE);

                    if (isDefault) {
                        clearMarker(xzMarkerList);
                    } else {
                        xzCarByType(commonCarList);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.toast_power_impose);
                }
                break;
            case R.id.btn_car_lz:
                // Same toggle as the type-5 case above, for type-1 vehicles and lzMarkerList.
                if (power.contains("P0301,")) {
                    if (lzCarList.size() == 0) {
                        ToastUtils.showShortToast(R.string.toast_no_date);
                        layoutBottomContainer.setVisibility(View.GONE);
                        return;
                    }
                    //目标停止接收实时数据
                    EventUtil.postEvent(new EventSendSocketMessage(2, 2));

                    boolean isDefault;
                    isDefault = btnCarLz.getTag().toString().equals(TAG_DEFAULT);

                    btnCarLz.setTag(isDefault ? TAG_DOING : TAG_DEFAULT);
                    btnCarLz.setImageResource(isDefault ? R.drawable.car_btn_lz_new_s : R.drawable.car_btn_lz_new);

                    layoutBottomContainer.setVisibility(View.GONE);

                    if (isDefault) {
                        clearMarker(lzMarkerList);
                    } else {
                        lzCarByType(commonCarList);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.toast_power_impose);
                }
                break;
            case R.id.btn_car_jy:
                // Same toggle for type 2, whose vehicles are in zjCarList and whose markers are in
                // jyMarkerList.
                if (power.contains("P0303,")) {
                    if (zjCarList.size() == 0) {
                        ToastUtils.showShortToast(R.string.toast_no_date);
                        layoutBottomContainer.setVisibility(View.GONE);
                        return;
                    }
                    //目标停止接收实时数据
                    EventUtil.postEvent(new EventSendSocketMessage(2, 2));
                    boolean isDefault;
                    isDefault = btnCarJy.getTag().toString().equals(TAG_DEFAULT);

                    btnCarJy.setTag(isDefault ? TAG_DOING : TAG_DEFAULT);
                    btnCarJy.setImageResource(isDefault ? R.drawable.car_btn_jy_new_s : R.drawable.car_btn_jy_new);

                    layoutBottomContainer.setVisibility(View.GONE);

                    if (isDefault) {
                        clearMarker(jyMarkerList);
                    } else {
                        jyCarByType(commonCarList);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.toast_power_impose);
                }
                break;
            case R.id.btn_car_yh:
                // Same toggle for type-3 vehicles and yhMarkerList.
                if (power.contains("P0302,")) {
                    if (yhCarList.size() == 0) {
                        ToastUtils.showShortToast(R.string.toast_no_date);
                        layoutBottomContainer.setVisibility(View.GONE);
                        return;
                    }
                    //目标停止接收实时数据
                    EventUtil.postEvent(new EventSendSocketMessage(2, 2));
                    boolean isDefault;
                    isDefault = btnCarYh.getTag().toString().equals(TAG_DEFAULT);

                    btnCarYh.setTag(isDefault ? TAG_DOING : TAG_DEFAULT);
                    btnCarYh.setImageResource(isDefault ? R.drawable.car_btn_yh_new_s : R.drawable.car_btn_yh_new);

                    layoutBottomContainer.setVisibility(View.GONE);

                    if (isDefault) {
                        clearMarker(yhMarkerList);
                    } else {
                        yhCarByType(commonCarList);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.toast_power_impose);
                }
                break;
            case R.id.btn_car_search:
                openActivity(CarSearchActivity.class);
                break;
            case R.id.btn_car_record:
                openActivity(RecordCarPlanActivity.class);
                break;
            case R.id.btn_car_refresh:
                // Reloads from the server; on success filterCarByType redraws all groups and marks
                // them shown again.
                getAllCarData();
                break;
            case R.id.btn_zoom_big:
                // Zooms the map camera one level in with an animation; the zoom-out button below
                // does the reverse.
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_zoom_small:
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.layout_bottom_container:
                // carData is the vehicle of the last marker tap; the panel only becomes visible
                // through onMarkerClick, which sets it.
                String carNumber = carData.getVehicleNo();
                int carType = carData.getVehicleType();
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_CAR_NUMBER, carNumber);
                bundle.putInt(EXTRA_CAR_INT_TYPE, carType);
                openActivity(CarDetailActivity.class, bundle);
                break;
        }
    }

    /***
     * 功能 : 隐藏信息框和bottom布局
     */
    private void hideInfoWindowAndBottom() {
        // Same steps as onMapClick, run before a double-tap reload.
        layoutBottomContainer.setVisibility(View.GONE);
        if (currentClickMarker != null) {
            if (currentClickMarker.isInfoWindowShown()) {
                currentClickMarker.hideInfoWindow();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_car_control, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the alarm item is handled here; every item is still passed on to the superclass.
        if (item.getItemId() == R.id.action_alarm) {
            doClickAlarm();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 功能 : 点击报警事件
     */
    private void doClickAlarm() {

        Intent intent = new Intent(mContext, AlarmActivity.class);
        intent.putExtra("extraAlarmType", "2");//报警类型 内部车辆：2
        intent.putExtra("EXTRA_ALARM_INDEXN", 100);
        mContext.startActivity(intent);
    }

    /**
     * 功能 : 双击刷新
     */
    @Subscribe(sticky = true)
    public void doubleTapRefresh(EventDoubleTapRefresh doubleTapRefresh) {
        // Only double-tap type 3 reloads this screen; events of other types are ignored and not
        // removed.
        if (doubleTapRefresh.getDoubleTapType() == 3) {
            hideInfoWindowAndBottom();
            // The sticky event is removed so a later subscription does not receive it again and
            // reload a second time.
            EventUtil.removeStickyEvent(doubleTapRefresh);
            getAllCarData();
        }
    }


    /**
     * 返回原始的CarNo
     *
     * @return
     */
    public ArrayList<String> getOriginCarNo() {

        // Vehicle numbers in the same order as commonCarList, so an index found in this list is
        // also an index into commonCarList.
        ArrayList<String> originCarNo = new ArrayList<>();

        for (IntVclDynamicData intVclDynamicData : commonCarList) {
            originCarNo.add(intVclDynamicData.getVehicleNo());
        }

        return originCarNo;
    }

    /**
     * 返回推送的CarNo
     *
     * @param list
     * @return
     */
    public ArrayList<String> getPushCarNo(List<IntVclDynamicData> list) {

        // Numbers in the same order as the pushed list, so index i here names list.get(i).
        ArrayList<String> pushCarNo = new ArrayList<>();

        for (IntVclDynamicData intVclDynamicData : list) {
            pushCarNo.add(intVclDynamicData.getVehicleNo());
        }

        return pushCarNo;
    }

    /**
     * 车辆数据的socket实时推送
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketPushEvent(EventSocketCar msg) {

        final List<IntVclDynamicData> list = msg.getCarList();

        // Empty pushes are dropped with no redraw.
        if (list == null || list.size() == 0) {
            return;
        }

        Logger.e("推送车辆数：" + list.size());

        // The merge runs on the main thread, where this event is delivered, so it never overlaps
        // a marker redraw, a type toggle or a refresh. Completion is signalled through
        // EventComputerPushCar, which computeSuccessEvent receives on the main thread, where the
        // markers are redrawn.
        new Runnable() {
            @Override
            public void run() {

                //原始车辆的车牌号
                ArrayList<String> originCarNoList = getOriginCarNo();

                //推送车辆的车牌号
                ArrayList<String> pushCarNoList = getPushCarNo(list);

                // With an empty master list the push is dropped and no redraw event is posted.
                if (originCarNoList == null || originCarNoList.size() == 0) {
                    return;
                }

                for (int i = 0; i < pushCarNoList.size(); i++) {
                    String pushStr = pushCarNoList.get(i);
                    IntVclDynamicData model = list.get(i);

                    // A pushed state of 2 removes a known vehicle; any other state replaces a
                    // known vehicle in place or appends a new one.
                    if (model.getState() == 2) {
                        if (originCarNoList.contains(pushStr)) {
                            int originIndex = originCarNoList.indexOf(pushStr);
                            Logger.e("删除：" + originIndex);
                            // Both lists lose the same index, so they stay aligned for the next
                            // pushed vehicle.
                            commonCarList.remove(originIndex);
                            originCarNoList.remove(originIndex);
                        }
                    } else {
                        if (originCarNoList.contains(pushStr)) {
                            int originIndex = originCarNoList.indexOf(pushStr);
                            // Example: master [A, B, C] and push [B state 2, D state 1, C state
                            // 1]; B is removed giving [A, C], D is appended giving [A, C, D], then
                            // C, now at index 1, is replaced by its pushed copy.
                            commonCarList.set(originIndex, model);
                        } else {
                            commonCarList.add(model);
                            // Appending the number too keeps the lists aligned, so a second copy
                            // of the same vehicle later in this push updates the entry instead of
                            // adding another.
                            originCarNoList.add(model.getVehicleNo());
                        }
                    }
                }

                Logger.e("内部车辆总数：" + commonCarList.size());

                //发送计算完成的事件
                EventUtil.postEvent(new EventComputerPushCar(2));
            }
        }.run();
    }

    /**
     * 功能 : 计算车辆数据的事件
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void computeSuccessEvent(EventComputerPushCar msg) {

        // Only type 2, the value onSocketPushEvent posts, leads to a redraw.
        if (msg.getType() != 2) return;

        // Redraws every group from the merged list, which also shows again any group the user had
        // hidden.
        filterCarByType(commonCarList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on each resume; onPause posts the counterpart message (2, 2).
        EventUtil.postEvent(new EventSendSocketMessage(2, 1));
    }

    /**
     * 功能 : 停止Socket发送数据
     */
    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the two messages alternate as the screen gains and loses the
        // foreground.
        EventUtil.postEvent(new EventSendSocketMessage(2, 2));
    }

    @Override
    public void onDestroy() {
        // Requests tagged in getAllCarData are cancelled before the activity is torn down.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }
}
