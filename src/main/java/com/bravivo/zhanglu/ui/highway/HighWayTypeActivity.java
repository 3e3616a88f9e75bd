/*
 * Shows one highway on an AMap map: a route line built from stored pile points, current events
 * fetched from the server and drawn as construction, accident and other markers, and, on demand,
 * toll station and service area markers parsed from locally cached JSON. initData runs before
 * anything is drawn because it sets mSystemCode, which every request and marker filter uses;
 * onMapLoaded, or onNewIntent for a reused activity, then draws the route and requests events.
 * Each marker carries its source object through setObject. onMarkerClick reads that object back to
 * fill the bottom card and remember the tapped item, and processBottomClick later uses it to open
 * the matching detail screen. Toggle buttons keep their on/off state in view tags, paired with
 * per-kind marker lists that clearMarker empties, and an EventBus subscriber appends pushed events
 * to the shown total.
 */
package com.bravivo.zhanglu.ui.highway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.CommonUtil;
import com.bravivo.framework.utils.EmptyUtils;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.ServiceAreaInfo;
import com.bravivo.runonemodel.facility.TollStationInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventRedirectToStationDetail;
import com.bravivo.zhanglu.eventbus.event.FinishSearchOfHighWay;
import com.bravivo.zhanglu.eventbus.event.NewCurrentEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
import com.bravivo.zhanglu.model.PileInfo;
import com.bravivo.zhanglu.model.RoadInfo;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.busdanger.SearchOfRoadActivity;
import com.bravivo.zhanglu.ui.event.AccidentEventDetailActivity;
import com.bravivo.zhanglu.ui.event.ConstructionEventDetailActivity;
import com.bravivo.zhanglu.ui.event.EventManageActivity;
import com.bravivo.zhanglu.ui.event.OtherEventDetailActivity;
import com.bravivo.zhanglu.utils.MapUtil;
import com.bravivo.zhanglu.utils.PileUtils;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 路线观看  按照路线  观察路线事件信息
 */
public class HighWayTypeActivity extends BaseMapActivity {
    /**
     * Tag for the event request; onDestroy cancels any request still pending under it.
     */
    private static final String TAG = "HighWayTypeActivity";
    /**
     * View-tag value for a toggle button that is off: its markers are not on the map and its
     * normal image is shown.
     */
    public static final String TAG_DEFAULT = "default";
    /**
     * View-tag value for a toggle button that is on: its markers are drawn and its pressed image
     * is shown.
     */
    public static final String TAG_DOING = "doing";

    /**
     * When type equals this, a request shows a loading dialog and a result toast. Only the refresh
     * button sets it and nothing shown resets it, so after the first refresh every later request,
     * including those from onNewIntent, also shows them.
     */
    public static final int TYPE_REFRESH = 1;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.iv_btn_accident)
    ImageView ivBtnAccident;

    @BindView(R.id.iv_btn_other)
    ImageView ivBtnOther;

    @BindView(R.id.iv_btn_construction)
    ImageView ivBtnConstruction;

    @BindView(R.id.tv_event_num)
    TextView tvEventNum;

    @BindView(R.id.layout_search)
    RelativeLayout relativeSearch;

    @BindView(R.id.et_search)
    TextView tvSearch;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.mapView)
    TextureMapView mapView;

    @BindView(R.id.rl_bottom_content)
    RelativeLayout rlBottomContent;

    @BindView(R.id.iv_level)
    ImageView ivLevel;

    @BindView(R.id.img_logo)
    ImageView imgLogo;

    @BindView(R.id.tv_event_type)
    TextView tvEventType;

    @BindView(R.id.tv_event_pile)
    TextView tvEventPile;

    @BindView(R.id.tv_event_road)
    TextView tvEventRoad;

    @BindView(R.id.tv_direction)
    TextView tvDirection;

    @BindView(R.id.iv_btn_show)
    ImageView ivBtnShow;

    @BindView(R.id.layout_control)
    LinearLayout layoutControl;

    @BindView(R.id.iv_btn_toll)
    ImageView ivBtnToll;

    @BindView(R.id.iv_btn_service)
    ImageView ivBtnService;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * Road system code taken from the "ROAD_SYSTEM_COME" extra; it is sent with the event request
     * and compared with the system code of every road, toll station and service area record.
     */
    private String mSystemCode;

    private int type;//用来标识通过什么途径调用的网络请求
    private String title;//标题

    /**
     * Event behind the last tapped event marker; set in onMarkerClick and read by
     * controlEventMarker and processBottomClick.
     */
    private BasicEvent currEvent;

    /**
     * Full parsed toll list for all roads, not just this one; filled by initTollStationInfo and
     * used by processBottomClick to collect the stations on the tapped station's road. It stays
     * null until the toll button is first turned on.
     */
    private List<TollStationInfo> tollStationList;//收费站信息
    private ServiceAreaInfo currServiceArea;//当前服务区
    private TollStationInfo currTollStation;//当前收费站

    /**
     * All counted events: replaced by each non-empty response and appended to by pushed events,
     * whose count text is based on its size.
     */
    private List<BasicEvent> eventModelList = new ArrayList<>();
    /**
     * Per-type lists filled from the response by root type (6 accident, 3 construction, 10 other);
     * the toggle buttons redraw markers from these.
     */
    private List<BasicEvent> mAccidentEventList = new ArrayList<>();
    private List<BasicEvent> mConstructionEventList = new ArrayList<>();
    private List<BasicEvent> mOtherEventList = new ArrayList<>();
    /**
     * Last tapped marker; its attached object decides which detail screen processBottomClick
     * opens, and hideMapClick closes its info window.
     */
    private Marker currentClickMarker;//点击的marker

    /**
     * Markers currently on the map, one list per kind; clearMarker destroys them and empties the
     * list, so each list matches what is drawn.
     */
    private List<Marker> tollMarkerList = new ArrayList<>();
    private List<Marker> serviceMarkerList = new ArrayList<>();
    private List<Marker> accidentMarkerList = new ArrayList<>();
    private List<Marker> constructionMarkerList = new ArrayList<>();
    private List<Marker> otherMarkerList = new ArrayList<>();
    /**
     * Kept so drawLineIntoMap can remove the previous route before drawing a new one.
     */
    private List<Polyline> routePolylineList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_way_watch;
    }

    @Override
    public void onMapLoaded() {
        drawLineIntoMap();
        requestCurrentEventData();
    }

    @Override
    protected void initData() {
        super.initData();

        // Precondition: the launching Intent carries extras, because the bundle is used without a
        // null check.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("ROAD_TYPE_NAME");
        mSystemCode = bundle.getString("ROAD_SYSTEM_COME");

        // An empty or missing road name gives the generic title 路段全览.
        mToolbar.setTitle(TextUtils.isEmpty(title) ? "路段全览" : title);

        showSearchCancel();

        tvSearch.setText(title);

        // A true "ROAD_BOOLEM" extra hides the search bar.
        boolean isBig = bundle.getBoolean("ROAD_BOOLEM");
        if (isBig) {
            relativeSearch.setVisibility(View.GONE);
        }

        // Missing numeric extras read as 0, so a missing position gives (0, 0) and a missing level
        // gives zoom 0. The camera is built from target, zoom level, tilt 0 and bearing rotate.
        double lat = bundle.getDouble("ROAD_LAT");
        double lng = bundle.getDouble("ROAD_LNG");
        int rotate = bundle.getInt("ROAD_ROTATE");
        int level = bundle.getInt("ROAD_LEVEL");

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), level, 0, rotate));
        aMap.moveCamera(cameraUpdate);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is stored first because initData reads its extras from getIntent().
        // Without this, the old road would be shown again. The route and the request are repeated
        // here because onMapLoaded does not run again for a reused activity.
        setIntent(intent);

        initData();
        drawLineIntoMap();
        requestCurrentEventData();
    }

    @Override
    protected String setToolBarTitle() {
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any event request still pending under TAG once the activity is destroyed.
        RequestManager.cancelByTag(TAG);
    }

    /**
     * Rebuilds the route. It removes the old polylines, parses the cached "keyHighwayList" JSON,
     * and for each RoadInfo whose system code equals mSystemCode adds one 40-pixel polyline
     * through that road's piles, in the order queryPileListByRoadUID returns them. Two matching
     * road records therefore give two lines. A road with no piles still gets a polyline with no
     * points.
     */
    private void drawLineIntoMap() {
        for (Polyline polyline : routePolylineList) {
            polyline.remove();
        }
        routePolylineList.clear();
        String roadJson = BaseDataHelper.getBaseDataByKey("keyHighwayList");
        if (!TextUtils.isEmpty(roadJson)) {
            List<RoadInfo> roadInfoList = JSON.parseArray(roadJson, RoadInfo.class);
            if (!EmptyUtils.isListEmpty(roadInfoList)) {
                for (RoadInfo roadInfo : roadInfoList) {
                    if (roadInfo.getSystemCode().equals(mSystemCode)) {//如果高速编码等于当前的地址
                        List<LatLng> latLngList = new ArrayList<>();
                        List<PileInfo> pileList = PileInfoHelper.queryPileListByRoadUID(roadInfo.getRoadUID());
                        if (!EmptyUtils.isListEmpty(pileList)) {
                            for (PileInfo pileInfo : pileList) {
                                latLngList.add(new LatLng(pileInfo.getLatitude(), pileInfo.getLongitude()));
                            }
                        }

                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.addAll(latLngList);
                        polylineOptions.width(40.0F);
                        polylineOptions.color(getResources().getColor(R.color.color_transparent_black));
                        routePolylineList.add(aMap.addPolyline(polylineOptions));
                    }
                }

            }
        }
    }

    /**
     * Sends GetAllGroupCurrentEvent for mSystemCode; the callback rebuilds the per-type lists, the
     * button states and the event markers from the result.
     */
    private void requestCurrentEventData() {
        ivBtnToll.setImageResource(R.drawable.btn_watch_toll_normal);
        ivBtnService.setImageResource(R.drawable.btn_watch_service_normal);
        ivBtnToll.setTag(TAG_DEFAULT);
        ivBtnService.setTag(TAG_DEFAULT);

        // Toll and service markers are destroyed here, which is why both of those buttons are
        // reset to hidden just above.
        clearMarker(tollMarkerList);
        clearMarker(serviceMarkerList);

        if (type == TYPE_REFRESH) {
            showLoadingDialog(R.string.dialog_loading);
        }

        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .tag(TAG)
                .systemCode(mSystemCode)
                .methodName("GetAllGroupCurrentEvent")
                .build()
                .execute(new DefaultListCallback<BasicEvent>(BasicEvent.class) {
                    @Override
                    public void onResponse(List<BasicEvent> result, String code, String msg) {
                        if (type == TYPE_REFRESH) {
                            hideLoadingDialog();
                            ToastUtils.showShortToast(R.string.hint_refresh_success);
                        }

                        // On an empty or null result, the event lists, button tags and markers
                        // are reset and the count text drops to 0.
                        if (result != null && result.size() != 0) {
                            // The lists are replaced, not merged, so events added by
                            // newCurrentEvent drop out of the count on the next non-empty
                            // response.
                            if (eventModelList != null) {
                                eventModelList.clear();
                                eventModelList.addAll(result);
                            }
                            if (mConstructionEventList != null) {
                                mConstructionEventList.clear();
                            }
                            if (mAccidentEventList != null) {
                                mAccidentEventList.clear();
                            }
                            if (mOtherEventList != null) {
                                mOtherEventList.clear();
                            }

                            // The count uses the full result size, which includes events whose
                            // root type is not 3, 6 or 10; those are counted but get no list and
                            // no marker. For example, 5 events with one of type 7 show a count of
                            // 5 and draw 4 markers.
                            tvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count, result.size()));
                            for (BasicEvent basicEvent : result) {
                                if (basicEvent.getIncidentRootType() == 3) {
                                    mConstructionEventList.add(basicEvent);
                                } else if (basicEvent.getIncidentRootType() == 6) {
                                    mAccidentEventList.add(basicEvent);
                                } else if (basicEvent.getIncidentRootType() == 10) {
                                    mOtherEventList.add(basicEvent);
                                }
                            }

                            // Buttons for types that have events are switched on because all three
                            // lists are drawn below, and types with none are switched off. This
                            // overrides any toggle state the user set before the request.
                            if (mAccidentEventList.size() > 0) {
                                ivBtnAccident.setTag(TAG_DOING);
                                ivBtnAccident.setImageResource(R.drawable.btn_watch_accident_press);
                            } else {
                                ivBtnAccident.setTag(TAG_DEFAULT);
                                ivBtnAccident.setImageResource(R.drawable.btn_watch_accident_normal);
                            }
                            if (mConstructionEventList.size() > 0) {
                                ivBtnConstruction.setTag(TAG_DOING);
                                ivBtnConstruction.setImageResource(R.drawable.btn_watch_construction_press);
                            } else {
                                ivBtnConstruction.setTag(TAG_DEFAULT);
                                ivBtnConstruction.setImageResource(R.drawable.btn_watch_construction_normal);
                            }

                            if (mOtherEventList.size() > 0) {
                                ivBtnOther.setTag(TAG_DOING);
                                ivBtnOther.setImageResource(R.drawable.btn_watch_other_press);
                            } else {
                                ivBtnOther.setTag(TAG_DEFAULT);
                                ivBtnOther.setImageResource(R.drawable.btn_watch_other_normal);
                            }

                            //marker 管理绘制
                            clearMarker(constructionMarkerList);
                            // Old event markers are destroyed before the new ones are added, so a
                            // refresh leaves one marker per event instead of stacking copies.
                            clearMarker(accidentMarkerList);
                            clearMarker(otherMarkerList);

                            addEventMarker(mConstructionEventList);
                            addEventMarker(mAccidentEventList);
                            addEventMarker(mOtherEventList);

                        } else {
                            clearEventData();
                            tvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count, 0));
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        // A failed request is handled like an empty result: event lists, markers
                        // and buttons are reset and the count shows 0.
                        if (type == TYPE_REFRESH) {
                            hideLoadingDialog();
                            ToastUtils.showShortToast(R.string.hint_refresh_error);
                        }

                        clearEventData();
                        tvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count, 0));
                    }
                });
    }

    /**
     * 向地图添加事件点marker
     *
     * @param eventList
     */
    private void addEventMarker(List<BasicEvent> eventList) {
        // The three icons are built once per call and shared by every marker in it. The title
        // falls back to the parent type name when the type name is empty. Each marker stores its
        // event through setObject, which is what onMarkerClick reads back.
        if (eventList == null || eventList.size() == 0) {
            return;
        }
        BitmapDescriptor constructionIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_record_construction);
        BitmapDescriptor accidentIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_accident);
        BitmapDescriptor otherIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_other);

        for (BasicEvent model : eventList) {
            String title;
            if (TextUtils.isEmpty(model.getIncidentTypeName())) {
                title = model.getIncidentParentTypeName();
            } else {
                title = model.getIncidentTypeName();
            }

            MarkerOptions options = new MarkerOptions();
            if (model.getIncidentRootType() == 6) {//事故
                options.title(title);
                options.icon(accidentIcon);

            } else if (model.getIncidentRootType() == 10) { //其他事件
                options.title(title);
                options.icon(otherIcon);
            } else if (model.getIncidentRootType() == 3) {
                if (model.getIsRamp()) {
                    options.icon(constructionIcon);
                    options.title(title);
                } else {
                    options.icon(constructionIcon);
                    options.title(title);
                }
            }

            // A latitude or longitude of exactly 0 counts as missing. For example, latitude 39.9
            // with longitude 0 skips the coordinates and places the marker at the begin pile
            // looked up on the event's road through PileInfoHelper.
            if (model.getLatitude() != 0 && model.getLongitude() != 0) {
                options.position(new LatLng(model.getLatitude(), model.getLongitude()));
            } else if (!TextUtils.isEmpty(model.getBeginPile())) {
                LatLng pileLatLng = PileInfoHelper.queryPileLatLng(mContext, model.getRoadUID(), model.getBeginPile());
                options.position(pileLatLng);
            }
            Marker marker = aMap.addMarker(options);
            marker.setObject(model);

            // Each marker is tracked in the list of its own event's root type.
            if (model.getIncidentRootType() == 3) {
                constructionMarkerList.add(marker);
            } else if (model.getIncidentRootType() == 6) {
                accidentMarkerList.add(marker);
            } else if (model.getIncidentRootType() == 10) {
                otherMarkerList.add(marker);
            }
        }
    }

    /**
     * Shows the cancel text and its divider in the search bar; initData calls it each time a road
     * is loaded.
     */
    private void showSearchCancel() {
        line.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
    }

    private void hideSearchCancel() {
        line.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        // Closing the search bar also closes the bottom card and any open info window.
        hideMapClick();
    }

    @OnClick({R.id.btn_zoom_big, R.id.btn_zoom_small, R.id.tv_cancel, R.id.rl_bottom_content
            , R.id.layout_search, R.id.btn_refresh, R.id.iv_btn_show, R.id.iv_btn_hide, R.id.tv_event_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoom_big:
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_zoom_small:
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.tv_cancel:
                // Cancel restores the hint text and posts a sticky FinishSearchOfHighWay, so a
                // subscriber that registers later still receives it. The activity then closes.
                tvSearch.setText("请输入关键字搜索");
                hideSearchCancel();

                EventBus.getDefault().postSticky(new FinishSearchOfHighWay());
                finish();
                break;
            case R.id.rl_bottom_content:
                processBottomClick();
                break;
            case R.id.layout_search:
                Intent send = new Intent(this, SearchOfRoadActivity.class);
                send.putExtra("FROM", "HighWayWatch");
                startActivity(send);

                // The bottom card is closed when the search screen is opened, so it is not left
                // showing a stale marker.
                hideMapClick();
                break;
            case R.id.btn_refresh:
                // Refresh mode is set before the request, so the dialog and result toast are shown
                // for it.
                type = TYPE_REFRESH;
                requestCurrentEventData();
                break;
            case R.id.iv_btn_show:
                ivBtnShow.setVisibility(View.GONE);
                layoutControl.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_btn_hide:
                ivBtnShow.setVisibility(View.VISIBLE);
                layoutControl.setVisibility(View.GONE);
                break;
            case R.id.tv_event_num:
                openActivity(EventManageActivity.class);
                break;
            default:
                break;
        }
    }

    private void processBottomClick() {
        // Relies on onMarkerClick having run: the card is only made visible there, and the same
        // call stores both currentClickMarker and the matching current event, station or service
        // area.
        if (currentClickMarker.getObject() instanceof BasicEvent) {
            Bundle bundle = new Bundle();
            // The event UID goes under EXTRA_EVENT_UID, and the root type picks the detail screen;
            // an event of any other type opens nothing.
            bundle.putString("EXTRA_EVENT_UID", currEvent.getIncidentUID());

            if (currEvent.getIncidentRootType() == 3) {//施工事件
                openActivity(ConstructionEventDetailActivity.class, bundle);
            } else if (currEvent.getIncidentRootType() == 6) {//事故事件
                openActivity(AccidentEventDetailActivity.class, bundle);
            } else if (currEvent.getIncidentRootType() == 10) {//其他事件
                openActivity(OtherEventDetailActivity.class, bundle);
            }
        } else if (currentClickMarker.getObject() instanceof TollStationInfo) {
            // Stations on the same roadUID as the tapped one are gathered, then posted as a sticky
            // event together with the tapped station before the detail screen starts. That order
            // lets the detail screen read them once it subscribes.
            String roadUID = currTollStation.getRoadUID();
            List<TollStationInfo> filterStationList = new ArrayList<>();
            if (tollStationList == null || tollStationList.size() == 0) {
                return;
            }

            for (TollStationInfo model : tollStationList) {
                if (TextUtils.equals(model.getRoadUID(), roadUID)) {
                    filterStationList.add(model);
                }
            }

            EventRedirectToStationDetail eventModel = new EventRedirectToStationDetail((TollStationInfo) currentClickMarker.getObject(), filterStationList);
            EventUtil.postStickyEvent(eventModel);

            Intent intent = new Intent(mContext, TollStationDetailActivity.class);
            intent.putExtra("SystemCode", currTollStation.getSystemCode());
            startActivity(intent);
        } else if (currentClickMarker.getObject() instanceof ServiceAreaInfo) {
            // A service area passes its UID and system code as Intent extras; no sticky event is
            // posted.
            ServiceAreaInfo serviceAreaInfo = (ServiceAreaInfo) currentClickMarker.getObject();
            Intent intent = new Intent(mContext, ServiceAreaDetailActivity.class);
            intent.putExtra("EXTRA_SERVICE_UID", serviceAreaInfo.getServiceAreaUID());
            intent.putExtra("SystemCode", currServiceArea.getSystemCode());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the bottom card and any open info window.
        hideMapClick();
    }

    private void hideMapClick() {
        rlBottomContent.setVisibility(View.GONE);
        if (currentClickMarker != null && currentClickMarker.isInfoWindowShown()) {
            currentClickMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The level icon is hidden first and only shown again by controlEventMarker for accidents,
        // so a previous accident's level does not stay on a station, service or other card.
        ivLevel.setVisibility(View.GONE);
        currentClickMarker = marker;

        // Both branches play the enter animation, so tapping another marker while the card is open
        // animates it again; the card is made visible only if it was hidden.
        if (rlBottomContent.getVisibility() == View.GONE) {
            rlBottomContent.setVisibility(View.VISIBLE);
            rlBottomContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_enter));
        } else {
            rlBottomContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_enter));
        }
        // The info window is opened here, and every branch returns true, which marks the tap as
        // handled by this listener.
        marker.showInfoWindow();

        Object markerObject = marker.getObject();
        if (markerObject instanceof BasicEvent) {
            currEvent = (BasicEvent) marker.getObject();
            controlEventMarker();
            return true;
        } else if (markerObject instanceof TollStationInfo) {
            currTollStation = (TollStationInfo) marker.getObject();
            controlStationMarker();
            return true;
        } else if (markerObject instanceof ServiceAreaInfo) {
            currServiceArea = (ServiceAreaInfo) marker.getObject();
            controlServiceMarker();
            return true;
        }
        return true;
    }

    /**
     * Fills the card for a service area; the pile text is built by PileUtils.displayPile from the
     * pile number and distance.
     */
    private void controlServiceMarker() {
        imgLogo.setBackgroundResource(R.drawable.ic_service_area);
        tvEventType.setText(currServiceArea.getServiceAreaName());
        tvEventPile.setText(PileUtils.displayPile(currServiceArea.getPileNo(), currServiceArea.getPileDistance()));
        tvEventRoad.setText(currServiceArea.getSystemName());
        tvDirection.setText(currServiceArea.getDirection());
    }

    private void controlStationMarker() {
        imgLogo.setBackgroundResource(R.drawable.ic_toll_station);
        tvEventType.setText(currTollStation.getTollStationName());
        tvEventPile.setText(PileUtils.displayPile(currTollStation.getPileNo(), currTollStation.getPileDistance()));
        tvEventRoad.setText(currTollStation.getSystemName());
        tvDirection.setText(currTollStation.getDirection());
    }

    /**
     * Fills the card for an event; unlike stations, the pile line shows the event's begin pile as
     * stored.
     */
    private void controlEventMarker() {
        String typeName = currEvent.getIncidentTypeName();
        typeName = TextUtils.isEmpty(typeName) ? currEvent.getIncidentParentTypeName() : typeName;
        tvEventType.setText(typeName);
        tvEventRoad.setText(currEvent.getRoadName());
        tvDirection.setText(currEvent.getDirection());
        tvEventPile.setText(currEvent.getBeginPile());

        if (currEvent.getIncidentRootType() == 3) {//施工
            imgLogo.setBackgroundResource(R.drawable.ic_construction);
        } else if (currEvent.getIncidentRootType() == 6) {//事故
            imgLogo.setBackgroundResource(R.drawable.ic_accident);
            ivLevel.setVisibility(View.VISIBLE);
            ivLevel.setImageResource(getResOfLevel(currEvent.getIncidentLevel()));
        } else if (currEvent.getIncidentRootType() == 10) {//其他
            imgLogo.setBackgroundResource(R.drawable.ic_other_event);
        }
    }

    /**
     * Levels 1 to 5 map to event_level_1 to event_level_5 by array index, for example level 3
     * gives res[3], event_level_3. A level outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    private int getResOfLevel(int level) {
        int[] res = new int[]{-1, R.drawable.event_level_1, R.drawable.event_level_2, R.drawable.event_level_3, R.drawable.event_level_4, R.drawable.event_level_5};
        return res[level];
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newCurrentEvent(NewCurrentEvent socketEvent) {
        // Pushed events arrive on the main thread, so markers and text can be updated directly.
        List<BasicEvent> eventList = socketEvent.getEventList();
        if (!EmptyUtils.isListEmpty(eventList)) {
            addEventMarker(eventList);
            // Pushed events are appended to the total and drawn at once, but they are not added to
            // the per-type event lists. A toggle takes their markers off but does not draw them
            // again until the next full request.
            eventModelList.addAll(eventList);
            // The count shows the running total, for example 4 fetched events plus 2 pushed gives
            // 6.
            tvEventNum.setText(getString(R.string.event_count, eventModelList.size()));
        }
    }

    /**
     * Resets everything for the three event types: lists, markers, and buttons set to off with
     * normal images. Toll and service markers are left as they are.
     */
    private void clearEventData() {
        eventModelList.clear();
        mConstructionEventList.clear();
        mAccidentEventList.clear();
        mOtherEventList.clear();
        clearMarker(constructionMarkerList);
        clearMarker(accidentMarkerList);
        clearMarker(otherMarkerList);
        ivBtnAccident.setTag(TAG_DEFAULT);
        ivBtnAccident.setImageResource(R.drawable.btn_watch_accident_normal);
        ivBtnConstruction.setTag(TAG_DEFAULT);
        ivBtnConstruction.setImageResource(R.drawable.btn_watch_construction_normal);
        ivBtnOther.setTag(TAG_DEFAULT);
        ivBtnOther.setImageResource(R.drawable.btn_watch_other_normal);
    }

    /**
     * Destroys each marker on the map and then empties the list; the list itself must not be null.
     */
    private void clearMarker(List<Marker> markerList) {
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.destroy();
            }
        }
        markerList.clear();
    }

    @OnClick(R.id.iv_btn_accident)
    public void controlAccident() {
        if (mAccidentEventList.size() == 0) {
            ToastUtils.showShortToast("当前无事故事件");
            return;
        }

        hideMapClick();
        boolean isDefault = ivBtnAccident.getTag().toString().equals(TAG_DEFAULT);
        ivBtnAccident.setTag(isDefault ? TAG_DOING : TAG_DEFAULT);
        ivBtnAccident.setImageResource(isDefault ? R.drawable.btn_watch_accident_press : R.drawable.btn_watch_accident_normal);

        if (isDefault) {
            addEventMarker(mAccidentEventList);
        } else {
            clearMarker(accidentMarkerList);
            accidentMarkerList.clear();
        }
    }

    @OnClick(R.id.iv_btn_construction)
    public void controlConstruction() {
        if (mConstructionEventList.size() == 0) {
            ToastUtils.showShortToast("当前无施工事件");
            return;
        }

        hideMapClick();
        boolean isDefault = ivBtnConstruction.getTag().toString().equals(TAG_DEFAULT);
        ivBtnConstruction.setTag(isDefault ? TAG_DOING : TAG_DEFAULT);
        ivBtnConstruction.setImageResource(isDefault ? R.drawable.btn_watch_construction_press : R.drawable.btn_watch_construction_normal);

        if (isDefault) {
            addEventMarker(mConstructionEventList);
        } else {
            clearMarker(constructionMarkerList);
            constructionMarkerList.clear();
        }
    }

    @OnClick(R.id.iv_btn_other)
    public void controlOther() {
        if (mOtherEventList.size() == 0) {
            ToastUtils.showShortToast("当前无其他事件");
            return;
        }

        hideMapClick();
        boolean isDefault = ivBtnOther.getTag().toString().equals(TAG_DEFAULT);
        ivBtnOther.setTag(isDefault ? TAG_DOING : TAG_DEFAULT);
        ivBtnOther.setImageResource(isDefault ? R.drawable.btn_watch_other_press : R.drawable.btn_watch_other_normal);

        if (isDefault) {
            addEventMarker(mOtherEventList);
        } else {
            clearMarker(otherMarkerList);
            otherMarkerList.clear();
        }
    }

    /**
     * Toggles toll markers with no empty check; turning on reloads stations from the cache, and
     * turning off destroys their markers.
     */
    @OnClick(R.id.iv_btn_toll)
    public void controlToll() {
        boolean isDefault = ivBtnToll.getTag().toString().equals(TAG_DEFAULT);

        ivBtnToll.setTag(isDefault ? TAG_DOING : TAG_DEFAULT);
        ivBtnToll.setImageResource(isDefault ? R.drawable.btn_watch_toll_press : R.drawable.btn_watch_toll_normal);

        if (isDefault) {
            initTollStationInfo();
        } else {
            clearMarker(tollMarkerList);
        }
        hideMapClick();
    }

    /**
     * Reparses the cached "keyTollStation" JSON each time the button turns on, keeps the full list
     * in tollStationList, and draws markers only for stations whose system code equals
     * mSystemCode. The marker list is only emptied, not destroyed, because turning off or a new
     * request has already destroyed its markers.
     */
    private void initTollStationInfo() {
        tollMarkerList.clear();

        String tollStationListJson = BaseDataHelper.getBaseDataByKey("keyTollStation");
        if (TextUtils.isEmpty(tollStationListJson)) {
            return;
        }
        tollStationList = JSON.parseArray(tollStationListJson, TollStationInfo.class);
        if (tollStationList == null || tollStationList.size() == 0) {
            return;
        }

        BitmapDescriptor stationMarkerIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_toll_station);

        for (TollStationInfo model : tollStationList) {
            if (model.getSystemCode().equals(mSystemCode)) {//筛选出当前路线所对应的收费站
                LatLng stationLatLng = new LatLng(model.getLatitude(), model.getLongitude());
                MarkerOptions options = new MarkerOptions();
                options.position(stationLatLng);
                options.icon(stationMarkerIcon);
                options.title(model.getTollStationName());
                Marker marker = aMap.addMarker(options);
                marker.setObject(model);
                tollMarkerList.add(marker);
            }
        }
    }

    @OnClick(R.id.iv_btn_service)
    public void controlService() {
        boolean isDefault = ivBtnService.getTag().toString().equals(TAG_DEFAULT);
        ivBtnService.setTag(isDefault ? TAG_DOING : TAG_DEFAULT);
        ivBtnService.setImageResource(isDefault ? R.drawable.btn_watch_service_press : R.drawable.btn_watch_service_normal);

        if (isDefault) {
            initServiceAreaInfo();
        } else {
            clearMarker(serviceMarkerList);
        }
        hideMapClick();
    }

    /**
     * Reparses the cached "keyServiceArea" JSON and draws markers for this road's service areas.
     * Unlike the toll list, the parsed list is local, and processBottomClick reads the tapped area
     * from the marker itself.
     */
    private void initServiceAreaInfo() {
        serviceMarkerList.clear();

        String serviceAreaListJson = BaseDataHelper.getBaseDataByKey("keyServiceArea");
        if (TextUtils.isEmpty(serviceAreaListJson)) {
            return;
        }
        List<ServiceAreaInfo> serviceAreaList = JSON.parseArray(serviceAreaListJson, ServiceAreaInfo.class);
        if (serviceAreaList == null || serviceAreaList.size() == 0) {
            return;
        }

        BitmapDescriptor serviceMarkerIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_service_area);
        for (ServiceAreaInfo serviceAreaInfo : serviceAreaList) {
            if (serviceAreaInfo.getSystemCode().equals(mSystemCode)) {//筛选出当前路线所对应的服务区
                LatLng serviceLatLng = new LatLng(serviceAreaInfo.getLatitude(), serviceAreaInfo.getLongitude());
                MarkerOptions options = new MarkerOptions();
                options.position(serviceLatLng);
                options.icon(serviceMarkerIcon);
                options.title(serviceAreaInfo.getServiceAreaName());
                Marker marker = aMap.addMarker(options);
                marker.setObject(serviceAreaInfo);
                serviceMarkerList.add(marker);
            }
        }
    }

}
