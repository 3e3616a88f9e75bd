/*
 * Shows one highway system on an AMap map, with two statistic panels: one for road events and one
 * for traffic flow and tolls. Each panel shows, in an AgentWeb view, a URL that the server
 * returns. initData reads the record from the intent extra "PARCELABLE", and setFMHighWayData then
 * fills the header, favorite state and camera, loads current events as markers and starts
 * seven-day queries for both panels. Choices made in the popups and the calendar become begin and
 * end date strings in shared fields, which requestEventURL or requestDataURL send along with the
 * selected category tag. The mIndex code left by the last tapped control, together with DEFAULT,
 * decides which panel a shared date helper updates.
 */
package com.bravivo.zhanglu.ui.highway;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.just.agentweb.AgentWeb;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.http.entity.BaseResponse;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.EmptyUtils;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
import com.bravivo.zhanglu.model.PileInfo;
import com.bravivo.zhanglu.model.RoadInfo;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.app.SystemManagerInfo;
import com.bravivo.zhanglu.model.busdanger.FMHighWayRoadRecordInfo;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.model.event.EventCount;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.utils.ImageUtils;
import com.bravivo.zhanglu.utils.MapUtil;
import com.bravivo.zhanglu.widget.CustomSpinnerPopWindow;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.widget.dialog.BusCalendarDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the calendar dialog callback so that a day picked in BusCalendarDialog comes back
 * through selectCalendar, which only the flow panel's single-day mode opens.
 */
public class HighWayEventStatisticActivity extends BaseMapActivity implements BusCalendarDialog.OnChargeCalenderInter {
    /**
     * Bundle key set to true when the zoom button opens HighWayTypeActivity.
     */
    public static final String ROAD_BOOLEM = "ROAD_BOOLEM";

    /**
     * Every request built here carries this tag, and onDestroy passes it to
     * RequestManager.cancelByTag before the web views are torn down.
     */
    public final String TAG = "HighWayEventStatisticActivity request tag";
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    /**
     * The view's tag string holds the favorite state: "doing" when the road is a favorite and
     * "default" when it is not. collectData reads it to choose between adding and removing.
     */
    @BindView(R.id.relative_collect)
    RelativeLayout relativeCollect;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    /**
     * Record passed in through the intent. The zoom case of onViewClicked reads its fields
     * directly when building the bundle.
     */
    private FMHighWayRoadRecordInfo info;

    @BindView(R.id.tv_event_type)
    TextView tvEventType;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.img_high_way)
    ImageView imgHighWay;
    @BindView(R.id.tv_toll_count)
    TextView tvTollCount;
    @BindView(R.id.tv_service_count)
    TextView tvServiceCount;
    @BindView(R.id.btn_zoom)
    ImageButton btnZoom;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_accident_event)
    TextView tvAccidentEvent;
    @BindView(R.id.tv_construction_event)
    TextView tvConstructionEvent;
    @BindView(R.id.tv_other_event)
    TextView tvOtherEvent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_statistic_type)
    TextView tvStatisticType;
    @BindView(R.id.btn_traffic)
    ImageButton btnTraffic;
    @BindView(R.id.tv_statistic_accident)
    TextView tvStatisticAccident;
    @BindView(R.id.tv_statistic_flow)
    TextView tvStatisticFlow;
    @BindView(R.id.tv_statistic_toll)
    TextView tvStatisticToll;
    @BindView(R.id.tv_flow)
    TextView tvFlow;
    @BindView(R.id.tv_time_flow)
    TextView tvTimeFlow;
    @BindView(R.id.tv_statistic_type_flow)
    TextView tvStatisticTypeFlow;

    /**
     * DEFAULT holds the period mode of the panel last used: 1000 is the rolling seven days, then
     * single day, month and year. Each panel keeps its own mode in mEventDefault and mFlowDefault,
     * and tapping its time label makes that mode DEFAULT again. requestDataURL adds a time of day
     * only while the flow panel is in single-day mode.
     */
    private int DEFAULT = 1000;
    /**
     * Mode of each panel, stored separately so that switching between panels can restore the right
     * one into DEFAULT.
     */
    private int mEventDefault = 1000;
    private int mFlowDefault = 1000;
    /**
     * Reached only through selectDataPos position 1, because the event panel's list has no
     * single-day entry.
     */
    private int DEFAULT_DAY = 1008;
    private int DEFAULT_MONTH = 2000;
    private int DEFAULT_YEAR = 3000;

    /**
     * The event page is shown in relativeEventMain, and the two flow pages in relativeMainData and
     * relativeMainData2. Each instance is destroyed and rebuilt whenever a new URL arrives.
     */
    private AgentWeb mAgentWebEvent;
    private AgentWeb mAgentWebStatistic;
    private AgentWeb mAgentWebStatistic2;
    /**
     * mEventTimeTypeList is the one mutable list behind both panels' month and year popups.
     * monthData and yearData clear and refill it.
     */
    private List<String> mEventTimeTypeList;
    private List<String> mEventDateTypeList;
    private List<String> mStatisticTimeTypeList;
    private List<String> mStatisticDateTypeList;
    private List<String> mDateYearList;
    /**
     * One popup serves all four lists. windowListener swaps its data and listener before each
     * showing.
     */
    private CustomSpinnerPopWindow mSpinnerPopWindow;
    /**
     * Category sent as IncidentType. "6", "3" and "10" match the incidentRootType values that
     * eventCountAll uses for accident, construction and other events.
     */
    private String requestEventTAG = "6";
    /**
     * Sent as SeacrhType. "1" is flow analysis, "2" is vehicle flow and "3" is toll. Only "2"
     * sends the answer to the second flow web container.
     */
    private String requestDataTAG = "1";
    /**
     * 100 and 400 mean the event or flow type list is open, and 200 and 500 mean the event or flow
     * time label was tapped. It stays 0 until the first tap, and sevenDayData treats 0 as the
     * first load.
     */
    private int mIndex;
    /**
     * Current events split by incidentRootType. eventCountAll refills these lists, and
     * addEventMarker turns each one into markers.
     */
    private List<BasicEvent> mAccidentEventList = new ArrayList<>();
    private List<BasicEvent> mConstructionEventList = new ArrayList<>();
    private List<BasicEvent> mOtherEventList = new ArrayList<>();
    private BusCalendarDialog mDialog;
    /**
     * Shared formatter whose pattern changes with each date helper. monthMxMi parses with whatever
     * pattern it holds at that moment, and monthData sets "yyyy-MM" just before it builds the
     * month list.
     */
    private SimpleDateFormat sdf = null;
    /**
     * Scratch range shared by both panels. It is overwritten by every date helper before a request
     * is sent.
     */
    private String mBeginDate;
    private String mEndDate;
    /**
     * First entry of the month or year list, which is the current month or year.
     */
    private String mItemStr;
    private String mHour;
    private String mMinute;
    /**
     * True for the vehicle flow and toll tabs. Together with single-day mode, it makes
     * requestDataURL add a time of day to the range.
     */
    private boolean isCarToll = false;
    /**
     * Last event range sent. Switching the event category and both count requests reuse it.
     */
    private String mNewBegin;
    private String mNewEnd;
    /**
     * Last flow range, kept without any time suffix so that switching a flow tab can send it
     * again.
     */
    private String mFlowBegin;
    private String mFlowEnd;
    private String mObjUID;
    /**
     * Needed by RemoveFavoriteInfo. It is set from the record's favorite info or from the message
     * of a successful AddFavoriteInfo.
     */
    private String mFavoriteUID;
    /**
     * Sent as ObjUID when adding the favorite.
     */
    private String mSystemUID;
    /**
     * System code used for the event and statistic requests and for choosing which roads
     * paintingLine draws.
     */
    private String mSystemCode;

    private List<Marker> tollMarkerList = new ArrayList<>();
    private List<Marker> serviceMarkerList = new ArrayList<>();
    /**
     * Markers now on the map for each event type, kept so that eventCountAll can destroy them
     * before it adds new ones.
     */
    private List<Marker> accidentMarkerList = new ArrayList<>();
    private List<Marker> constructionMarkerList = new ArrayList<>();
    private List<Marker> otherMarkerList = new ArrayList<>();
    @BindView(R.id.relative_main_data)
    RelativeLayout relativeMainData;
    @BindView(R.id.relative_main_data2)
    RelativeLayout relativeMainData2;
    @BindView(R.id.relative_event_main)
    RelativeLayout relativeEventMain;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * Fills the screen from the record and starts the first loads. A null record returns at once
     * and leaves everything empty. selectDataPos(0) runs before selectEventPos(0) while mIndex is
     * still 0, so sevenDayData takes its first-load branch each time: first it requests flow data
     * and then event data, setting both time labels. The last two calls highlight the accident and
     * flow-analysis tabs, matching the starting tags "6" and "1".
     */
    private void setFMHighWayData(FMHighWayRoadRecordInfo info) {
        if (info == null){
            return;
        }
        mToolbar.setTitle(info.getSystemName());
        tvEventType.setText(info.getSystemName());
        tvMileage.setText("全程：" + info.getTotalLength() + "km");

        // These must be set before eventCountAll, the seven-day requests and paintingLine, all of
        // which read them.
        mSystemCode = info.getSystemCode();
        mSystemUID = info.getSystemUID();

        SysFavoriteInfo omFavoriteInfo = info.getOmFavoriteInfo();

        // A present favorite means the road is already saved. Its favorite UID is kept so that a
        // later tap can remove it.
        if (omFavoriteInfo != null) {
            imgCollect.setImageResource(R.drawable.ic_favorite_selected_orange);
            mObjUID = omFavoriteInfo.getObjUID();
            mFavoriteUID = omFavoriteInfo.getFavoriteUID();
            relativeCollect.setTag("doing");
        } else {
            imgCollect.setImageResource(R.drawable.ic_favorite_default_orange);
            relativeCollect.setTag("default");
        }
        String tollCount = info.getTollStationCount();
        String serviceAreaCount = info.getServiceAreaCount();
        // Empty counts are shown as "0" rather than as an empty label.
        tvTollCount.setText("收费站："+ (TextUtils.isEmpty(tollCount) ? "0" : tollCount));
        tvServiceCount.setText("服务区："+ (TextUtils.isEmpty(serviceAreaCount) ? "0" : serviceAreaCount));
        ImageUtils.showImage(this, info.getRoadPicUrl(), imgHighWay);

        double latitude = info.getCenterLatitude();
        double longitude = info.getCenterLongitude();
        int mapRotate = info.getMapRotate();
        int mapZoomLevel = info.getMapZoomLevel();


        // Zoom comes from the record, tilt is 0 and bearing is the record's rotation, centered on
        // its center point.
        CameraUpdate updateCameraUpdate = CameraUpdateFactory.newCameraPosition
                (new CameraPosition(new LatLng(latitude, longitude), mapZoomLevel, 0, mapRotate));
        // Moves the camera straight to the position, with no animation.
        aMap.moveCamera(updateCameraUpdate);

        eventCountAll(info);
        selectDataPos(0);
        selectEventPos(0);
        setButtonColor(101);
        setButtonColor(104);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_high_event_statistic;
    }

    @Override
    protected String setToolBarTitle() {
        return "";
    }

    /**
     * The road line is drawn only once the map has loaded. It depends on mSystemCode, which
     * setFMHighWayData fills.
     */
    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        paintingLine();
    }

    /**
     * Loads the events currently active for the system and redraws every event marker.
     */
    private void eventCountAll(FMHighWayRoadRecordInfo info) {
        new RequestManager.Builder().url(Api.API_EVENT_DATA)
                .tag(TAG)
                .systemCode(mSystemCode)
                .methodName("GetAllGroupCurrentEvent")
                .build().execute(new DefaultListCallback<BasicEvent>(BasicEvent.class) {
            @Override
            public void onResponse(List<BasicEvent> response, String id, String message) {

                // The lists are cleared before the null check, so a null response leaves the lists
                // empty and returns before any marker is touched.
                if (mConstructionEventList != null)
                    mConstructionEventList.clear();
                if (mAccidentEventList != null)
                    mAccidentEventList.clear();
                if (mOtherEventList != null)
                    mOtherEventList.clear();

                if (response == null)
                    return;

                // Only root types 3, 6 and 10 are kept. Any other type is dropped and gets no
                // marker.
                for (BasicEvent model : response) {
                    if (model.getIncidentRootType() == 3) {
                        mConstructionEventList.add(model);
                    } else if (model.getIncidentRootType() == 6) {
                        mAccidentEventList.add(model);
                    } else if (model.getIncidentRootType() == 10) {
                        mOtherEventList.add(model);
                    }
                }

                // Old markers are destroyed first. addEventMarker then empties the matching marker
                // list before it adds new ones.
                clearMarker(constructionMarkerList);
                clearMarker(accidentMarkerList);
                clearMarker(otherMarkerList);
                addEventMarker(mConstructionEventList);
                addEventMarker(mAccidentEventList);
                addEventMarker(mOtherEventList);
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.showShortToast(R.string.hint_refresh_error);
            }
        });
    }

    /**
     * Expects a list holding a single root type. The first element's type decides which marker
     * list is emptied and which one receives every new marker. An empty or null list returns
     * early, so that type's marker list keeps its old entries.
     */
    private void addEventMarker(List<BasicEvent> eventList) {
        if (eventList == null || eventList.size() == 0) return;

        if (eventList.get(0).getIncidentRootType() == 3) {
            constructionMarkerList.clear();
        } else if (eventList.get(0).getIncidentRootType() == 6) {
            accidentMarkerList.clear();
        } else if (eventList.get(0).getIncidentRootType() == 10) {
            otherMarkerList.clear();
        }

        // Icons are built once per call and shared by every marker in the list.
        BitmapDescriptor constructionIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_record_construction);
        BitmapDescriptor accidentIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_accident);
        BitmapDescriptor otherIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_other);

        for (BasicEvent model : eventList) {
            String title;
            // The event type name is used as the title, or the parent type name when the type name
            // is empty.
            if (TextUtils.isEmpty(model.getIncidentTypeName())) {
                title = model.getIncidentParentTypeName();
            } else {
                title = model.getIncidentTypeName();
            }


            MarkerOptions options = new MarkerOptions();
            if (model.getIncidentRootType() == 6) { //   事故事件
                options.title(title);
                options.icon(accidentIcon);
            } else if (model.getIncidentRootType() == 10) { //    其他事件
                options.title(title);
                options.icon(otherIcon);
            } else if (model.getIncidentRootType() == 3) {  //     施工事件
                if (model.getIsRamp()) {
                    options.icon(constructionIcon);
                    options.title(title);
                } else {
                    options.icon(constructionIcon);
                    options.title(title);
                }


            }
            // Coordinates are used only when both are nonzero. For example, a latitude of 0 with a
            // real longitude falls through to the pile lookup by road UID and begin pile. With
            // neither, no position is set on the options.
            if (model.getLatitude() != 0 && model.getLongitude() != 0) {
                options.position(new LatLng(model.getLatitude(), model.getLongitude()));
            } else if (!TextUtils.isEmpty(model.getBeginPile())) {
                LatLng latLng = PileInfoHelper.queryPileLatLng(mContext, model.getRoadUID(), model.getBeginPile());
                options.position(latLng);
            }
            Marker marker = aMap.addMarker(options);
            // Attaches the event to its marker so that the marker carries its source event.
            marker.setObject(model);
            if (eventList.get(0).getIncidentRootType() == 3) {
                constructionMarkerList.add(marker);
            } else if (eventList.get(0).getIncidentRootType() == 6) {
                accidentMarkerList.add(marker);
            } else if (eventList.get(0).getIncidentRootType() == 10) {
                otherMarkerList.add(marker);
            }
        }
    }

    /**
     * Destroys each marker on the map but leaves the list's entries in place. Emptying the list is
     * left to addEventMarker.
     */
    private void clearMarker(List<Marker> markerList) {
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.destroy();
            }

        }
    }

    /**
     * Draws every road in the "keyHighwayList" base data whose system code equals mSystemCode.
     * Each road becomes one polyline through its piles, in the order that PileInfoHelper returns
     * them. Nothing is drawn when the base data string is empty or parses to an empty list.
     */
    private void paintingLine() {
        String baseDataByKey = BaseDataHelper.getBaseDataByKey("keyHighwayList");

        if (!TextUtils.isEmpty(baseDataByKey)) {
            List<RoadInfo> roadInfoList = JSON.parseArray(baseDataByKey, RoadInfo.class);
            if (!EmptyUtils.isListEmpty(roadInfoList)) {
                for (RoadInfo roadInfo : roadInfoList) {
                    if (roadInfo.getSystemCode().equals(mSystemCode)) {
                        // A road with no piles still adds a polyline, with no points.
                        List<LatLng> latLngList = new ArrayList<>();
                        List<PileInfo> pileInfoList = PileInfoHelper.queryPileListByRoadUID(roadInfo.getRoadUID());
                        if (!EmptyUtils.isListEmpty(pileInfoList)) {
                            for (PileInfo pileInfo : pileInfoList) {
                                latLngList.add(new LatLng(pileInfo.getLatitude(), pileInfo.getLongitude()));
                            }
                        }
                        PolylineOptions lineOption = new PolylineOptions();
                        lineOption.addAll(latLngList);
                        // Wide line in a translucent black color, so that the road stands out
                        // under the markers.
                        lineOption.width(40);
                        lineOption.color(getResources().getColor(R.color.color_transparent_black));
                        aMap.addPolyline(lineOption);

                    }

                }
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The record that setFMHighWayData uses for the whole screen.
        info = (FMHighWayRoadRecordInfo) getIntent().getParcelableExtra("PARCELABLE");
        long currentTimeMillis = System.currentTimeMillis();
        // 1000*60*60*24*7 is 604800000, which still fits in an int before being widened to long.
        long sevenTime = 1000 * 60 * 60 * 24 * 7;
        long dayTime = 1000 * 60 * 60 * 24;
        // The range is yesterday and the six days before it. For example, run on the 15th, begin
        // is the 8th and end is the 14th.
        long date = currentTimeMillis - sevenTime;
        Date beginTime = new Date(date);
        Date endTime = new Date(currentTimeMillis - dayTime);

        mBeginDate = DateFormatUtil.formatDateDay(beginTime);
        mEndDate = DateFormatUtil.formatDateDay(endTime);
        // Called last because it reads mBeginDate and mEndDate only indirectly; sevenDayData
        // recomputes the same range anyway.
        setFMHighWayData(info);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The type lists must exist before any popup opens, and their first entries label the two
        // type views.
        initListData();

        String baseDataByKey = BaseDataHelper.getBaseDataByKey("keyCenterLatLng");
        SystemManagerInfo systemManagerInfo;
        // The statistics hour and minute come from the "keyCenterLatLng" base data. Without it,
        // mHour and mMinute stay null.
        if (baseDataByKey != null) {
            systemManagerInfo = JSON.parseObject(baseDataByKey, SystemManagerInfo.class);
            mHour = systemManagerInfo.getStatisticsHour();
            mMinute = systemManagerInfo.getStatisticsMinute();

        }
        relativeCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectData();
            }
        });

    }

    /**
     * The date-type lists are replaced by fixed-size Arrays.asList views of string resources.
     * Their positions map to selectEventPos 0–2 and selectDataPos 0–3. mEventTimeTypeList stays a
     * mutable ArrayList because monthData and yearData clear and refill it.
     */
    private void initListData() {
        mEventDateTypeList = new ArrayList<>();
        mEventTimeTypeList = new ArrayList<>();
        mStatisticDateTypeList = new ArrayList<>();
        mStatisticTimeTypeList = new ArrayList<>();
        mDateYearList = new ArrayList<>();
        String[] eventTeam = getResources().getStringArray(R.array.seven_day_analysis);
        mEventDateTypeList = Arrays.asList(eventTeam);
        tvStatisticType.setText(mEventDateTypeList.get(0));

        //默认 7 日统计
        String[] statisticTeam = getResources().getStringArray(R.array.seven_today_analysis);
        mStatisticDateTypeList = Arrays.asList(statisticTeam);
        tvStatisticTypeFlow.setText(mStatisticDateTypeList.get(0));
    }


    /**
     * One handler for the header, navigation, popups and category tabs. The type popups set mIndex
     * before the popup listener is attached, and the listener reads it when an item is picked.
     */
    @OnClick({R.id.tv_event_type, R.id.btn_zoom,
            R.id.tv_statistic_type, R.id.tv_time,
            R.id.tv_detail, R.id.tv_time_flow, R.id.tv_flow,
            R.id.tv_statistic_type_flow,
            R.id.tv_accident_event, R.id.tv_construction_event, R.id.tv_other_event,
            R.id.tv_statistic_accident, R.id.tv_statistic_flow, R.id.tv_statistic_toll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_event_type:  //     主视图   线路类型
                break;
            case R.id.btn_zoom:  //     地图全屏
                // Passes the record's name, code, center, rotation and zoom level so that the
                // full-screen map starts at the same view.
                Bundle bundle = new Bundle();
                bundle.putBoolean(ROAD_BOOLEM, true);
                bundle.putString("ROAD_TYPE_NAME", info.getSystemName());
                bundle.putString("ROAD_SYSTEM_COME", info.getSystemCode());
                bundle.putDouble("ROAD_LAT", info.getCenterLatitude());
                bundle.putDouble("ROAD_LNG", info.getCenterLongitude());
                bundle.putInt("ROAD_ROTATE", info.getMapRotate());
                bundle.putInt("ROAD_LEVEL", info.getMapZoomLevel());
                openActivity(HighWayTypeActivity.class, bundle);
                break;
            case R.id.tv_detail: //       设施详情
                // Opens facility details for the current system code.
                Intent sendIntent = new Intent(HighWayEventStatisticActivity.this, FacilityWatchActivity.class);
                sendIntent.putExtra("intent_system_code", mSystemCode);
                startActivity(sendIntent);
                break;
            case R.id.tv_statistic_type:  //      事件统计分析
                mIndex = 100;
                windowListener(mEventDateTypeList);
                showDateList(tvStatisticType);
                break;
            case R.id.tv_time:   //      事件查看时间
                mIndex = 200;
                // DEFAULT may still hold the other panel's mode. Copying this panel's mode first
                // makes textDateDialog open the right picker.
                DEFAULT = mEventDefault;
                textDateDialog();
                break;
            case R.id.tv_statistic_type_flow:  //      车流量统计分析
                mIndex = 400;
                windowListener(mStatisticDateTypeList);
                showDateList(tvStatisticTypeFlow);
                break;
            case R.id.tv_time_flow:   //      流量查看时间
                mIndex = 500;
                DEFAULT = mFlowDefault;
                textDateDialog();
                break;
            case R.id.tv_accident_event:  //      事故事件
                requestEventTAG = "6";
                setButtonColor(101);
                // Sends the last event range again with the new category. requestEventURL also
                // refreshes all three counts, and requestEventCount then updates only the selected
                // one.
                requestEventURL(mNewBegin, mNewEnd, requestEventTAG);
                requestEventCount();
                break;
            case R.id.tv_construction_event:  //      施工事件
                requestEventTAG = "3";
                setButtonColor(102);
                requestEventURL(mNewBegin, mNewEnd, requestEventTAG);
                requestEventCount();
                break;
            case R.id.tv_other_event: //      其他事件
                requestEventTAG = "10";
                setButtonColor(103);
                requestEventURL(mNewBegin, mNewEnd, requestEventTAG);
                requestEventCount();
                break;
            case R.id.tv_statistic_accident:  //      流量分析
                isCarToll = false;
                requestDataTAG = "1";
                setButtonColor(104);
                // Sends the stored flow range again. requestDataURL adds the time of day only for
                // tags "2" and "3" in single-day mode, which is why isCarToll is set before the
                // call.
                requestDataURL(mFlowBegin, mFlowEnd, requestDataTAG);
                break;
            case R.id.tv_statistic_flow:  //      车流量统计
                isCarToll = true;
                requestDataTAG = "2";
                setButtonColor(105);
                requestDataURL(mFlowBegin, mFlowEnd, requestDataTAG);
                break;
            case R.id.tv_statistic_toll:  //      通行收费统计
                isCarToll = true;
                requestDataTAG = "3";
                setButtonColor(106);
                requestDataURL(mFlowBegin, mFlowEnd, requestDataTAG);
                break;
            default:
                break;

        }
    }

    /**
     * The tag string on relativeCollect decides the action: "default" adds a favorite and anything
     * else removes it. The boolean goes to the callbacks, which set the view to the opposite state
     * on success. The loading dialog shown here is hidden in every callback.
     */
    private void collectData() {
        boolean tagValue = relativeCollect.getTag().toString().equals("default");
        showLoadingDialog(R.string.dialog_loading);
        if (tagValue) {
            requestCollectData(tagValue);
        } else {
            requestCancelData(tagValue);
        }
    }

    /**
     * Removes the favorite identified by mFavoriteUID. On failure the tag is left as it was, so
     * the next tap tries the removal again.
     */
    private void requestCancelData(boolean tagValue) {
        new RequestManager.Builder()
                .tag(TAG)
                .systemCode(BaseDataHelper.getSystemCode())
                .url(Api.API_USER_DATA).methodName("RemoveFavoriteInfo")
                .field("FavoriteUID", mFavoriteUID)
                .build().execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
            @Override
            public void onResponse(EditedResultInfo response, int id) {
                super.onResponse(response, id);
                hideLoadingDialog();
                if (response != null && response.getState() == 1) {
                    ToastUtils.showShortToast(R.string.toast_collect_cancel_success);
                    // tagValue is false on this path, so a successful removal sets "default" and
                    // the unselected icon.
                    relativeCollect.setTag(tagValue ? "doing" : "default");
                    imgCollect.setImageResource(tagValue ? R.drawable.ic_favorite_selected_orange :
                            R.drawable.ic_favorite_default_orange);
                } else {
                    ToastUtils.showShortToast(R.string.toast_collect_failure);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                super.onFail(call, e, id);
                hideLoadingDialog();
                ToastUtils.showShortToast(R.string.toast_collect_failure);
            }
        });
    }

    /**
     * Adds the road as a favorite of type "10" by its system UID. On success the server's message
     * becomes the favorite UID that a later removal sends.
     */
    private void requestCollectData(boolean tagValue) {
        new RequestManager.Builder()
                .tag(TAG)
                .systemCode(BaseDataHelper.getSystemCode())
                .url(Api.API_USER_DATA).methodName("AddFavoriteInfo")
                .field("FavoriteType", "10")
                .field("ObjUID", mSystemUID)
                .build().execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
            @Override
            public void onResponse(EditedResultInfo response, int id) {
                super.onResponse(response, id);
                hideLoadingDialog();
                if (response != null && response.getState() == 1) {
                    mFavoriteUID = response.getMessage();
                    // tagValue is true on this path, so success sets "doing" and the selected
                    // icon.
                    relativeCollect.setTag(tagValue ? "doing" : "default");
                    imgCollect.setImageResource(tagValue ? R.drawable.ic_favorite_selected_orange :
                            R.drawable.ic_favorite_default_orange);
                    ToastUtils.showShortToast(R.string.toast_collect_success);
                } else {
                    ToastUtils.showShortToast("收藏失败，请稍后再试!");
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                super.onFail(call, e, id);
                hideLoadingDialog();
                ToastUtils.showShortToast("收藏失败，请稍后再试");
            }
        });
    }

    /**
     * Fetches all three event counts for mNewBegin to mNewEnd and writes them into the category
     * tabs. requestEventURL sets those fields right before calling it. A null response shows
     * zeros.
     */
    private void requestEventAllCount() {
        new RequestManager.Builder().systemCode(mSystemCode).tag(TAG)
                .url(Api.API_EVENT_DATA).
                methodName("GetGroupEventCountByTime")
                .updateTime("2000-01-01 00:00:00")
                .field("BeginTime", mNewBegin).field("EndTime", mNewEnd)
                .build().execute(new DefaultModelCallback<EventCount>(EventCount.class) {
            @Override
            public void onResponse(EventCount response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    int accidentCount = response.getAccidentCount();    //    获取事故事件数量
                    int constructCount = response.getConstructCount();  //    获取施工事件数量
                    int otherCount = response.getOtherCount();  //    获取其他事件数量
                    tvAccidentEvent.setText("事故事件:" + accidentCount);
                    tvConstructionEvent.setText("施工事件:" + constructCount);
                    tvOtherEvent.setText("其他事件:" + otherCount);
                } else {
                    tvAccidentEvent.setText("事故事件:" + 0);
                    tvConstructionEvent.setText("施工事件:" + 0);
                    tvOtherEvent.setText("其他事件:" + 0);
                }
            }
        });
    }

    /**
     * Same count query, but only the tab of the current category is updated. requestEventTAG is
     * read when the answer arrives, not when the request is sent. A null response resets all three
     * tabs to 0.
     */
    private void requestEventCount() {
        new RequestManager.Builder().systemCode(mSystemCode).tag(TAG)
                .url(Api.API_EVENT_DATA).
                methodName("GetGroupEventCountByTime")
                .field("BeginTime", mNewBegin).field("EndTime", mNewEnd)
                .build().execute(new DefaultModelCallback<EventCount>(EventCount.class) {
            @Override
            public void onResponse(EventCount response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    if (requestEventTAG.equals("6")) {
                        tvAccidentEvent.setText("事故事件:" + response.getAccidentCount());
                    } else if (requestEventTAG.equals("3")) {
                        tvConstructionEvent.setText("施工事件:" + response.getConstructCount());
                    } else if (requestEventTAG.equals("10")) {
                        tvOtherEvent.setText("其他事件:" + response.getOtherCount());
                    }
                } else {
                    tvAccidentEvent.setText("事故事件:" + 0);
                    tvConstructionEvent.setText("施工事件:" + 0);
                    tvOtherEvent.setText("其他事件:" + 0);
                }
            }
        });
    }

    /**
     * 101 to 103 select an event category tab and 104 to 106 select a flow tab. The chosen tab
     * gets the primary color and the two others in its group get the normal text color. Any other
     * value changes nothing.
     */
    private void setButtonColor(int but) {
        switch (but) {  //     设置事件统计分析 颜色
            case 101:
                tvAccidentEvent.setTextColor(ContextCompat.getColor(this, R.color.primary));
                tvConstructionEvent.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                tvOtherEvent.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                break;
            case 102:
                tvConstructionEvent.setTextColor(ContextCompat.getColor(this, R.color.primary));
                tvAccidentEvent.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                tvOtherEvent.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                break;
            case 103:
                tvOtherEvent.setTextColor(ContextCompat.getColor(this, R.color.primary));
                tvConstructionEvent.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                tvAccidentEvent.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                break;
            case 104:
                tvStatisticAccident.setTextColor(ContextCompat.getColor(this, R.color.primary));
                tvStatisticFlow.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                tvStatisticToll.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                break;
            case 105:
                tvStatisticFlow.setTextColor(ContextCompat.getColor(this, R.color.primary));
                tvStatisticToll.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                tvStatisticAccident.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                break;
            case 106:
                tvStatisticToll.setTextColor(ContextCompat.getColor(this, R.color.primary));
                tvStatisticFlow.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                tvStatisticAccident.setTextColor(ContextCompat.getColor(this, R.color.first_text_color));
                break;
        }
    }

    private void textDateDialog() {
        // Single-day mode opens the calendar and month or year mode opens the list from
        // mEventTimeTypeList, built again first, since the other panel may have filled it. In
        // seven-day mode nothing opens, and setEnabledBut has already disabled the label.
        if (DEFAULT == DEFAULT_DAY) {
            // The picked day comes back through selectCalendar.
            mDialog = new BusCalendarDialog(mContext, true);
            mDialog.setOnChargeCalenderInter(this);
            mDialog.show();
        } else if (DEFAULT == DEFAULT_MONTH) {
            monthData();
            windowListener(mEventTimeTypeList);
            // mIndex 500 means the flow time label was tapped, so the popup drops down under it.
            // Otherwise it anchors to the event time label.
            showDateList(mIndex == 500 ? tvTimeFlow : tvTime);
        }
        if (DEFAULT == DEFAULT_YEAR) {
            yearData();
            windowListener(mEventTimeTypeList);
            showDateList(mIndex == 500 ? tvTimeFlow : tvTime);
        }
    }

    /**
     * Replaces the popup's data and its single listener. A pick is routed by mIndex as it stands
     * at that moment: type lists pass the position and time lists pass the item text. The popup
     * closes after every pick.
     */
    private void windowListener(List<String> dateStrList) {
        if (mSpinnerPopWindow == null) {
            mSpinnerPopWindow = new CustomSpinnerPopWindow(mContext);
        }
        mSpinnerPopWindow.setListData(dateStrList);

        mSpinnerPopWindow.setOnItemSelectListener(new CustomSpinnerPopWindow.OnItemSelectListener() {
            @Override
            public void onItemSelect(String item, int pos) {
                if (mIndex == 100) {    //      路况事件分析 点击列表实现的方法
                    tvStatisticType.setText(item);
                    selectEventPos(pos);
                } else if (mIndex == 200) { //      事件查看时间
                    selectEventTime(item);

                } else if (mIndex == 400) { //      车流分析实现的方法
                    tvStatisticTypeFlow.setText(item);
                    selectDataPos(pos);

                } else if (mIndex == 500) { //      车流查看时间
                    selectDataTime(item);
                }

                mSpinnerPopWindow.dismiss();
            }
        });
    }   //      车流查看时间

    /**
     * Handles a month or year picked for the flow panel. monthMxMi requests nothing while mIndex
     * is 500, so the request is sent here. Single-day picks come from the calendar instead.
     */
    private void selectDataTime(String item) {
        tvTimeFlow.setText(item);
        if (DEFAULT == DEFAULT_MONTH) {
            monthMxMi(item);
            requestDataURL(mBeginDate, mEndDate, requestDataTAG);
        } else if (DEFAULT == DEFAULT_YEAR) {
            // A year item Y becomes the range Y-01-01 to Y-12-31.
            mBeginDate = item + "-01-01";
            mEndDate = item + "-12-31";
            requestDataURL(mBeginDate, mEndDate, requestDataTAG);
        }
    }   //      事件查看时间

    /**
     * Same as selectDataTime, but for the event panel, with the event category tag.
     */
    private void selectEventTime(String item) {
        tvTime.setText(item);
        if (DEFAULT == DEFAULT_MONTH) {
            monthMxMi(item);
            requestEventURL(mBeginDate, mEndDate, requestEventTAG);
        } else if (DEFAULT == DEFAULT_YEAR) {
            mBeginDate = item + "-01-01";
            mEndDate = item + "-12-31";
            requestEventURL(mBeginDate, mEndDate, requestEventTAG);
        }
    }   //      路况事件分析 点击列表实现的方法

    /**
     * Event period list: position 0 is seven days, 1 is month and 2 is year. Each helper sends the
     * event request itself when mIndex is 100, or, for seven days, on the first load.
     * setEnabledBut then disables the time label for seven days and enables it otherwise.
     */
    private void selectEventPos(int pos) {
        if (pos == 0) {
            DEFAULT = mEventDefault = 1000;
            sevenDayData(true);
        } else if (pos == 1) {
            DEFAULT = mEventDefault = DEFAULT_MONTH;
            monthData();
        } else if (pos == 2) {
            DEFAULT = mEventDefault = DEFAULT_YEAR;
            yearData();
        }
        setEnabledBut(pos, tvTime);
    }   //      车流分析实现的方法

    /**
     * Flow period list: position 0 is seven days, 1 is yesterday, 2 is month and 3 is year.
     * mFlowDefault is set before toDayData so that requestDataURL already sees single-day mode and
     * adds the time of day.
     */
    private void selectDataPos(int pos) {
        if (pos == 0) {
            DEFAULT = mFlowDefault = 1000;
            sevenDayData(false);
        } else if (pos == 1) {
            DEFAULT = mFlowDefault = DEFAULT_DAY;
            toDayData();
        } else if (pos == 2) {
            DEFAULT = mFlowDefault = DEFAULT_MONTH;
            monthData();
        } else if (pos == 3) {
            DEFAULT = mFlowDefault = DEFAULT_YEAR;
            yearData();
        }
        setEnabledBut(pos, tvTimeFlow);
    }

    /**
     * Position 0 (seven days) strips the down arrow, greys the label and disables it, because that
     * range cannot be changed. Any other position restores the arrow and the normal color and
     * enables the label.
     */
    public void setEnabledBut(int pos, TextView textView) {
        if (pos == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            textView.setTextColor(getResources().getColor(R.color.divider));
            textView.setEnabled(false);
        } else {
            Drawable dr = getResources().getDrawable(R.drawable.ic_triangle_down_orange);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
            textView.setTextColor(getResources().getColor(R.color.primary_text));
            textView.setEnabled(true);
        }
    }

    public void showDateList(TextView textView) {
        // Matches the popup's width to the label it drops down from.
        mSpinnerPopWindow.setWidth(textView.getWidth());
        mSpinnerPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_custom_spinner));
        mSpinnerPopWindow.setOutsideTouchable(false);
        mSpinnerPopWindow.showAsDropDown(textView);
    }

    /**
     * Builds the range from yesterday back over seven days and labels it as "MM-dd至MM-dd". mIndex
     * 100 or 400 updates and requests only that panel. Any other mIndex, in practice 0 on the
     * first load, writes both labels and sends one request chosen by isInt: true for events, false
     * for flow.
     */
    private void sevenDayData(boolean isInt) {  //近7天数据
        sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);

        long currentTimeMillis = System.currentTimeMillis();
        long sevenTime = 1000 * 60 * 60 * 24 * 7;
        long dayTime = 1000 * 60 * 60 * 24;
        long date = currentTimeMillis - sevenTime;
        Date beginTime = new Date(date);
        Date endTime = new Date(currentTimeMillis - dayTime);
        String dateStr = sdf.format(beginTime);
        String CurrentStr = sdf.format(endTime);

        mBeginDate = DateFormatUtil.formatDateDay(beginTime);
        mEndDate = DateFormatUtil.formatDateDay(endTime);

        if (mIndex == 100) {
            tvTime.setText(dateStr + "至" + CurrentStr);
            requestEventURL(mBeginDate, mEndDate, requestEventTAG);
        } else if (mIndex == 400) {
            tvTimeFlow.setText(dateStr + "至" + CurrentStr);
            requestDataURL(mBeginDate, mEndDate, requestDataTAG);
        } else {
            tvTime.setText(dateStr + "至" + CurrentStr);
            tvTimeFlow.setText(dateStr + "至" + CurrentStr);

            if (isInt) {
                requestEventURL(mBeginDate, mEndDate, requestEventTAG);
            } else {
                requestDataURL(mBeginDate, mEndDate, requestDataTAG);
            }
        }
    }

    /**
     * Yesterday only. The label shows "MM-dd", and both bounds are the same "yyyy-MM-dd" day,
     * which requestDataURL may extend with the statistics time.
     */
    private void toDayData() {  //      当天数据
        sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
        //      昨天
        long day = System.currentTimeMillis() - 1000 * 60 * 60 * 24;
        Date currTime = new Date(day);  //      昨天
        String strDay = sdf.format(currTime); //      昨天的日期

        tvTimeFlow.setText(strDay);

        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String mStrTime = simple.format(currTime);
        mBeginDate = mStrTime;
        mEndDate = mStrTime;
        requestDataURL(mBeginDate, mEndDate, requestDataTAG);
    }

    /**
     * Fills the year list from the current year down to 2017, newest first. If the current year is
     * 2017, the list has one entry. The current year's full range is then set, but it is only
     * requested when mIndex is 100 or 400. From a time-label tap, only the list and range are
     * rebuilt.
     */
    private void yearData() {       //      年数据
        sdf = new SimpleDateFormat("yyyy", Locale.CANADA);
        Calendar c = Calendar.getInstance();
        int tt = c.get(Calendar.YEAR);
        mEventTimeTypeList.clear();
        // The list is cleared first, so rebuilding it never leaves duplicate years.
        for (int i = tt; i >= 2017; i--) {
            mEventTimeTypeList.add(i + "");
        }
        mItemStr = mEventTimeTypeList.get(0);
        mBeginDate = mItemStr + "-01-01";
        mEndDate = mItemStr + "-12-31";

        if (mIndex == 100) {        //      路况事件分析
            tvTime.setText(mItemStr);
            requestEventURL(mBeginDate, mEndDate, requestEventTAG);
        } else if (mIndex == 400) { //      车流量分析
            tvTimeFlow.setText(mItemStr);
            requestDataURL(mBeginDate, mEndDate, requestDataTAG);
        }

    }

    /**
     * Lists 13 months, from the current month back twelve, each formatted "yyyy-MM", then derives
     * the current month's range through monthMxMi. A fresh Calendar is used for each step, so each
     * offset counts from today.
     */
    private void monthData() {      //     月数据
        mEventTimeTypeList.clear();
        sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

        for (int i = 0; i < 13; i++) {
            Calendar cl = Calendar.getInstance();
            cl.setTime(new Date());
            cl.add(Calendar.MONTH, -i);
            String formatStr = sdf.format(new Date(cl.getTimeInMillis()));
            mEventTimeTypeList.add(formatStr);
        }
        mItemStr = mEventTimeTypeList.get(0);
        monthMxMi(mItemStr);
    }

    /**
     * Parses a "yyyy-MM" item with sdf and spans its first to last day, without zero padding. For
     * example, February gives "-02-1" to "-02-28", or "-02-29" in a leap year. It requests data
     * only when mIndex is 100 or 400. For time-label picks (200 and 500), the caller sends the
     * request.
     */
    private void monthMxMi(String itemStr) {
        Date dd = null;
        try {
            dd = sdf.parse(itemStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(dd);
        int dayMax = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int dayMin = mCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);

        mBeginDate = itemStr + "-" + dayMin + "";
        mEndDate = itemStr + "-" + dayMax + "";
        if (mIndex == 100) {
            tvTime.setText(itemStr);
            requestEventURL(mBeginDate, mEndDate, requestEventTAG);
        } else if (mIndex == 400) {
            tvTimeFlow.setText(mItemStr);
            requestDataURL(mBeginDate, mEndDate, requestDataTAG);
        }
    }

    /**
     * Stores the range first because requestEventAllCount reads mNewBegin and mNewEnd. It then
     * asks for the event page URL for the range and category.
     */
    private void requestEventURL(String begin, String end, String tag) {
        mNewBegin = begin;
        mNewEnd = end;
        requestEventAllCount();
        new RequestManager.Builder().tag(TAG).systemCode(mSystemCode)
                .url(Api.API_EVENT_DATA).methodName("GetPerceptionEventData")
                .updateTime("2000-01-01 00:00:00")
                .field("beginTime", begin)
                .field("endTime", end)
                .field("IncidentType", tag)
                .build().execute(new DefaultModelCallback<String>(String.class) {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                // The body is parsed here so that only the data value, a URL string, reaches
                // onResponse.
                BaseResponse baseResponse = JSON.parseObject(response.body().string(), BaseResponse.class);
                return baseResponse.getDataValue();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

                // An empty answer keeps the current event page.
                if (!TextUtils.isEmpty(response)) {
                    initWebViewEvent(response);
                }
            }
        });
    }

    private void requestDataURL(String begin, String end, String tag) {
        // The flow tabs ask again for the range kept here. Only single-day flow or toll queries get
        // the configured statistics hour and minute, joined with two spaces, on both bounds. mHour
        // and mMinute are set in initView only when the keyCenterLatLng base data exists.
        mFlowBegin = begin;
        mFlowEnd = end;
        if (mFlowDefault == DEFAULT_DAY && isCarToll) {   //      点击当天日期  查询
            // Two spaces separate the date from the time. For example, with mHour "08" and mMinute
            // "30", the date D becomes "D  08:30:00".
            begin = begin + "  " + mHour + ":" + mMinute + ":00";
            end = end + "  " + mHour + ":" + mMinute + ":00";
        }

        new RequestManager.Builder().tag(TAG).systemCode(mSystemCode)
                .url(Api.API_EVENT_DATA).methodName("GetPerceptionData")
                .updateTime("2000-01-01 00:00:00")
                .field("BeginTime", begin)
                .field("EndTime", end)
                .field("SeacrhType", tag)
                .build().execute(new DefaultModelCallback<String>(String.class) {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                BaseResponse baseResponse = JSON.parseObject(response.body().string(), BaseResponse.class);
                return baseResponse.getDataValue();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    // requestDataTAG is read when the answer arrives. Tag "2" goes to the second
                    // container and every other tag goes to the first.
                    if (requestDataTAG.equals("2")) {
                        initWebViewData2(response);
                    } else {
                        initWebViewData(response);
                    }
                }
            }
        });
    }

    /**
     * 调用web
     *
     * @param url 服务器返回的web地址
     */

    @SuppressLint("ClickableViewAccessibility")
    private void initWebViewEvent(String url) {

        // The old instance is destroyed and the container emptied first. After this,
        // mAgentWebEvent is always null, so each URL gets a new web view.
        if (mAgentWebEvent != null) {              //   刷新时重新加载全部清空
            mAgentWebEvent.destroyAndKill();
            mAgentWebEvent = null;
            relativeEventMain.removeAllViews();
        }

        String token = TokenUtils.getToken();
        if (mAgentWebEvent == null) {
            // The web view fills the container, -1 being MATCH_PARENT for both width and height.
            // Each page request carries the current token as the Authorization header.
            mAgentWebEvent = AgentWeb.with(this)
                    .setAgentWebParent(relativeEventMain, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .additionalHttpHeader("Authorization", token)
                    .createAgentWeb()
                    .ready()
                    .go(url);
            // Pinch zoom stays on but the on-screen zoom buttons are hidden.
            mAgentWebEvent.getAgentWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWebEvent.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
            mAgentWebEvent.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);

            //处理与父布局的滑动冲突
            mAgentWebEvent.getWebCreator().get().setOnTouchListener(new View.OnTouchListener() {
                private float startx, starty;
                private float offsetx, offsety;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN://按下
                            // On touch-down the parent is kept from stealing the gesture until the
                            // direction is known.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            startx = event.getX();
                            starty = event.getY();
                            break;

                        case MotionEvent.ACTION_MOVE://滑动
                            offsetx = Math.abs(event.getX() - startx);
                            offsety = Math.abs(event.getY() - starty);
                            //横向滑动时，父布局不拦截
                            if (offsetx > offsety) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            break;

                        case MotionEvent.ACTION_UP://抬起
                            break;

                        default:
                            break;
                    }
                    // Returns false so that the web view still gets every event after the parent
                    // flags are set.
                    return false;
                }
            });

        }

    }

    /**
     * Shows the first flow container and hides the second, so only one flow page is visible at a
     * time. Like the event view, it rebuilds the web view for every new URL.
     */
    private void initWebViewData(String url) {
        relativeMainData2.setVisibility(View.GONE);
        relativeMainData.setVisibility(View.VISIBLE);

        if (mAgentWebStatistic != null) {            //   刷新时重新加载全部清空
            mAgentWebStatistic.destroyAndKill();
            mAgentWebStatistic = null;
            relativeMainData.removeAllViews();
        }
        if (mAgentWebStatistic == null) {
            mAgentWebStatistic = AgentWeb.with(this)
                    .setAgentWebParent(relativeMainData, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .additionalHttpHeader("Authorization", TokenUtils.getToken())
                    .createAgentWeb()
                    .ready()
                    .go(url);

            mAgentWebStatistic.getAgentWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWebStatistic.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
            mAgentWebStatistic.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        }
    }

    /**
     * Mirror of initWebViewData for tag "2". It shows relativeMainData2 and hides the first
     * container.
     */
    private void initWebViewData2(String url) {
        relativeMainData2.setVisibility(View.VISIBLE);
        relativeMainData.setVisibility(View.GONE);
        if (mAgentWebStatistic2 != null) {           //   刷新时重新加载全部清空
            mAgentWebStatistic2.destroyAndKill();
            mAgentWebStatistic2 = null;
            relativeMainData2.removeAllViews();
        }
        if (mAgentWebStatistic2 == null) {
            mAgentWebStatistic2 = AgentWeb.with(this)
                    .setAgentWebParent(relativeMainData2, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .additionalHttpHeader("Authorization", TokenUtils.getToken())
                    .createAgentWeb()
                    .ready()
                    .go(url);

            mAgentWebStatistic2.getAgentWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWebStatistic2.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
            mAgentWebStatistic2.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        }
    }

    /**
     * Only the flow panel's single-day mode opens the calendar, so the picked day always goes to
     * the flow panel. The date is joined exactly as the dialog gives its parts, used as both
     * bounds, and shown as "month-day".
     */
    @Override
    public void selectCalendar(String year, String mouth, String day) {
        String time = year + "-" + mouth + "-" + day;

        mBeginDate = time;
        mEndDate = time;
        tvTimeFlow.setText(mouth + "-" + day);
        requestDataURL(mBeginDate, mEndDate, requestDataTAG);
        mDialog.dismiss();
    }

    /**
     * The range callback of the calendar interface does nothing on this screen.
     */
    @Override
    public void selectCalendarTime(String startTime, String endTime) {

    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled first, then each web view is destroyed, and the base
        // class teardown runs last.
        RequestManager.cancelByTag(TAG);
        if (mAgentWebEvent != null) {
            mAgentWebEvent.destroyAndKill();
            mAgentWebEvent = null;
        }
        if (mAgentWebStatistic != null) {
            mAgentWebStatistic.destroyAndKill();
            mAgentWebStatistic = null;
        }
        if (mAgentWebStatistic2 != null) {
            mAgentWebStatistic2.destroyAndKill();
            mAgentWebStatistic2 = null;
        }
        super.onDestroy();
    }
}
