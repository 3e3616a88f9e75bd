/*
 * Shows the current highway events on an AMap map, with toll station and service area layers that
 * the user can switch on and off and that are read from cached base data. A full event request
 * runs when the map finishes loading and again on refresh and cancel. Its response is split by
 * incident root type into three lists, each drawn as markers tracked in a matching marker list.
 * Each toggle button's tag, TAG_DEFAULT or TAG_DOING, records whether its layer is drawn. Tapping
 * a marker stores the marker and the object it carries and fills the bottom panel from that
 * object; tapping the panel then opens the detail screen for that kind of object. Events pushed
 * through the event bus are drawn as extra markers and added to the total count.
 */
package com.bravivo.zhanglu.ui.highway;

import android.content.Intent;
import android.os.Bundle;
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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import com.bravivo.zhanglu.eventbus.event.NewCurrentEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HighWayWatchActivity extends BaseMapActivity {
    /**
     * Also used as the request tag, so onDestroy can cancel the pending event request by this same
     * value.
     */
    private static final String TAG = "HighWayWatchActivity";

    @BindView(R.id.mapView)                 TextureMapView BasicMap;
    @BindView(R.id.img_logo)                ImageView mImgLogo;
    @BindView(R.id.iv_btn_accident)         ImageView mIvBtnAccident;       //事故事件
    @BindView(R.id.iv_btn_construction)     ImageView mIvBtnConstruction;   //施工事件
    @BindView(R.id.iv_btn_other)            ImageView mIvBtnOther;          //其他事件
    @BindView(R.id.rl_bottom_content)       RelativeLayout mRlBottomContent;//点击地图底部显示的浮窗
    @BindView(R.id.iv_btn_show)             ImageView mIvBtnShows;          //显示控制图片
    @BindView(R.id.tv_cancel)               TextView mTvCancel;             //取消按钮
    @BindView(R.id.layout_control)          LinearLayout mLayoutControl;    //控制内容区域
    @BindView(R.id.tv_direction)            TextView mTvDirection;          //方向显示
    @BindView(R.id.iv_level)                ImageView mIvLevel;             //事故级别显示
    @BindView(R.id.tv_event_road)           TextView mTvEventRoad;          //道路显示
    @BindView(R.id.tv_event_type)           TextView mTvEventType;          //事件类型显示
    @BindView(R.id.tv_event_pile)           TextView mTvEventPile;          //桩号或地点
    @BindView(R.id.tv_event_num)            TextView mTvEventNum;           //事件数量
    @BindView(R.id.line)                    View mViewLine;
    @BindView(R.id.iv_btn_toll)             ImageView mIvBtnToll;
    @BindView(R.id.iv_btn_service)          ImageView mIvBtnService;
    @BindView(R.id.emptyLayout)             EmptyLayout mEmptyLayout;

    /**
     * The next three fields are set by onMarkerClick according to the class of the clicked
     * marker's object, and processBottomClick reads them. Only the field that matches the latest
     * click is updated; the other two keep the values from earlier clicks.
     */
    private BasicEvent mCurrEvent;
    private TollStationInfo mCurrTollStation;
    private ServiceAreaInfo mCurrServiceArea;
    private Marker mCurrentClickMarker;

    /**
     * Holds every event from the last full response plus any pushed later; after a push, the count
     * shown is this list's size.
     */
    private List<BasicEvent> mEventModelList = new ArrayList<>();
    /**
     * The three per-type lists are rebuilt on every response. The toggle buttons redraw their
     * markers from these lists, and an empty list makes its button show a toast instead.
     */
    private List<BasicEvent> mAccidentEventList = new ArrayList<>();
    private List<BasicEvent> mConstructionEventList = new ArrayList<>();
    private List<BasicEvent> mOtherEventList = new ArrayList<>();

    private float mFloatMap = 13;

    /**
     * When type equals this, the request shows a loading dialog and a result toast. Only the
     * refresh button sets it, and nothing in this class sets it back, so every later request,
     * including the one from cancel, also shows them.
     */
    public static final int TYPE_REFRESH = 1;

    private int type;

    /**
     * Toggle button tags: TAG_DEFAULT goes with the normal image and a layer that is not drawn,
     * and TAG_DOING goes with the pressed image and a drawn layer. Each toggle reads the tag to
     * decide which way to flip.
     */
    public static final String TAG_DEFAULT = "default";
    public static final String TAG_DOING = "doing";

    /**
     * Stays null until the toll layer is first switched on; initTollStationInfo fills it and
     * processBottomClick filters it by road.
     */
    private List<TollStationInfo> tollStationList;
    /**
     * Keep the markers drawn for the toll and service layers, so switching a layer off can destroy
     * exactly those markers.
     */
    private List<Marker> tollMarkerList = new ArrayList<>();
    private List<Marker> serviceMarkerList = new ArrayList<>();

    //事件mark 集合
    private List<Marker> accidentMarkerList      = new ArrayList<>();
    /**
     * Each marker list holds the markers addEventMarker created for one root type, so toggles and
     * redraws can remove them by type.
     */
    private List<Marker> constructionMarkerList      = new ArrayList<>();
    private List<Marker> otherMarkerList      = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_way_watch;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_highway_watch);
    }

    @Override
    public void onMapLoaded() {
        // The first event request waits until the map has loaded, so the markers it adds go onto a
        // ready map.
        requestCurrentEventData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request that was started with TAG.
        RequestManager.cancelByTag(TAG);
    }

    /**
     * 请求当前事件数据并刷新地图上的事件标记
     */
    private void requestCurrentEventData() {
        // This removes every marker, including toll station and service area markers. That is why
        // their buttons are set back to hidden (image and tag) once a response arrives.
        aMap.clear();
        // The dialog appears only for a refresh; a load when the map opens or a cancel runs
        // without it unless type was set earlier.
        if (type == TYPE_REFRESH) {
            showLoadingDialog(R.string.dialog_loading);
        }
        // Calls the GetAllGroupCurrentEvent method of the event API for the system code held by
        // BaseDataHelper. The callback gets the result as a list of BasicEvent.
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .tag(TAG)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetAllGroupCurrentEvent")
                .build().execute(new DefaultListCallback<BasicEvent>(BasicEvent.class) {
            @Override
            public void onResponse(List<BasicEvent> result, String code, String msg) {
                // The success toast is shown before the result is checked, so an empty result
                // still reports success.
                if (type == TYPE_REFRESH) {
                    hideLoadingDialog();
                    ToastUtils.showShortToast(R.string.hint_refresh_success);
                }
                // On a null or empty result the per-type lists, marker lists and button states are
                // reset to match the cleared map, and the count drops to 0.
                if (result == null || result.size() == 0) {
                    clearEventData();
                    mTvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count, 0));
                    return;
                }

                // Replaces the full event list with this response, which drops any events pushed
                // since the last request.
                if (mEventModelList != null) {
                    mEventModelList.clear();
                    mEventModelList.addAll(result);
                }

                // The per-type lists are emptied before they are filled again, so repeated
                // responses don't pile up duplicates.
                if (mConstructionEventList != null) {
                    mConstructionEventList.clear();
                }
                if (mAccidentEventList != null) {
                    mAccidentEventList.clear();
                }
                if (mOtherEventList != null) {
                    mOtherEventList.clear();
                }

                // The count uses the whole result, including root types other than 3, 6 and 10,
                // which go into no list and get no marker. For example, 5 events where one has
                // root type 7 show a count of 5 but only 4 markers.
                mTvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count,result.size()));

                // Sorts each event by root type: 3 into the construction list, 6 into the accident
                // list, 10 into the other list.
                for (BasicEvent model : result) {
                    if (model.getIncidentRootType() == 3) {
                        mConstructionEventList.add(model);
                    } else if (model.getIncidentRootType() == 6) {
                        mAccidentEventList.add(model);
                    } else if (model.getIncidentRootType() == 10) {
                        mOtherEventList.add(model);
                    }
                }

                //把收费站和服务区按钮置位
                mIvBtnToll.setImageResource(R.drawable.btn_watch_toll_normal);
                mIvBtnService.setImageResource(R.drawable.btn_watch_service_normal);
                mIvBtnToll.setTag(TAG_DEFAULT);
                mIvBtnService.setTag(TAG_DEFAULT);

                // A button is pressed (TAG_DOING) only when its list has events, which matches the
                // markers drawn below; an empty type is left at TAG_DEFAULT.
                if (mAccidentEventList.size() > 0) {
                    mIvBtnAccident.setTag(TAG_DOING);
                    mIvBtnAccident.setImageResource(R.drawable.btn_watch_accident_press);
                } else {
                    mIvBtnAccident.setTag(TAG_DEFAULT);
                    mIvBtnAccident.setImageResource(R.drawable.btn_watch_accident_normal);
                }
                if (mConstructionEventList.size() > 0) {
                    mIvBtnConstruction.setTag(TAG_DOING);
                    mIvBtnConstruction.setImageResource(R.drawable.btn_watch_construction_press);
                } else {
                    mIvBtnConstruction.setTag(TAG_DEFAULT);
                    mIvBtnConstruction.setImageResource(R.drawable.btn_watch_construction_normal);
                }
                if (mOtherEventList.size() > 0) {
                    mIvBtnOther.setTag(TAG_DOING);
                    mIvBtnOther.setImageResource(R.drawable.btn_watch_other_press);
                } else {
                    mIvBtnOther.setTag(TAG_DEFAULT);
                    mIvBtnOther.setImageResource(R.drawable.btn_watch_other_normal);
                }

                // Destroy the old markers and drop their references before the full redraw.
                clearMarker(constructionMarkerList);
                clearMarker(accidentMarkerList);
                clearMarker(otherMarkerList);

                // Draws all three types; each call adds its markers to the marker list of their
                // root type.
                addEventMarker(mConstructionEventList);
                addEventMarker(mAccidentEventList);
                addEventMarker(mOtherEventList);
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                // A failed request is handled the same way as an empty result: lists, markers and
                // buttons are reset and the count shows 0.
                if (type == TYPE_REFRESH) {
                    hideLoadingDialog();
                    ToastUtils.showShortToast(R.string.hint_refresh_error);
                }
                clearEventData();
                mTvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count, 0));
            }
        });
    }

    /**
     * 添加事件mark
     * @param eventList
     */
    private void addEventMarker(List<BasicEvent> eventList) {
        // The list may mix root types, such as a socket push. Each new marker is appended to the
        // marker list of its own event's root type; existing markers are kept.
        if (eventList == null || eventList.size() == 0) {
            return;
        }

        // The three icons are built once per call and shared by every marker this call creates.
        BitmapDescriptor constructionMarkIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_record_construction);
        BitmapDescriptor accidentMarkIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_accident);
        BitmapDescriptor otheMarkIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_other);

        for (BasicEvent model : eventList) {
            // The marker title falls back to the parent type name when the type name is empty;
            // controlEventMarker uses the same fallback for the panel.
            String facilityType;
            if (TextUtils.isEmpty(model.getIncidentTypeName())) {
                facilityType = model.getIncidentParentTypeName();
            } else {
                facilityType = model.getIncidentTypeName();
            }
            MarkerOptions options = new MarkerOptions();
            // Only root types 6, 10 and 3 set a title and icon. A pushed event of any other root
            // type still gets a marker, but it joins no marker list, so clearMarker never removes
            // it; only aMap.clear in the next request does.
            if (model.getIncidentRootType() == 6) {
                options.title(facilityType);
                options.icon(accidentMarkIcon);
            } else if (model.getIncidentRootType() == 10) {
                options.title(facilityType);
                options.icon(otheMarkIcon);
            } else if (model.getIncidentRootType() == 3 ) {
                if (model.getIsRamp()) {
                    options.icon(constructionMarkIcon);
                    options.title(facilityType);
                } else {
                    options.icon(constructionMarkIcon);
                    options.title(facilityType);
                }

            }
            // Coordinates are used only when both are non-zero. Otherwise the begin pile is looked
            // up on the event's road through PileInfoHelper; for example, latitude 0 with begin
            // pile set takes the lookup path. With neither, no position is set on the options.
            if (model.getLatitude() != 0 && model.getLongitude() != 0) {
                options.position(new LatLng(model.getLatitude(), model.getLongitude()));
            } else if (!TextUtils.isEmpty(model.getBeginPile())) {
                LatLng pileLatLng = PileInfoHelper.queryPileLatLng(mContext, model.getRoadUID(), model.getBeginPile());
                options.position(pileLatLng);
            }
            Marker marker = aMap.addMarker(options);
            // Storing the event on the marker lets onMarkerClick and processBottomClick get it
            // back from the tapped marker.
            marker.setObject(model);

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
     * A single click handler for the map controls, the bottom panel, the cancel button, the count,
     * refresh, the show/hide control and search.
     */
    @OnClick({R.id.rl_bottom_content, R.id.tv_cancel, R.id.tv_event_num, R.id.btn_zoom_big, R.id.btn_zoom_small, R.id.btn_refresh, R.id.iv_btn_show, R.id.iv_btn_hide, R.id.layout_search})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_zoom_big:
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_zoom_small:
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            // Cancel centres the map, fetches the events again (which clears the map), hides the
            // panel, and hides the cancel button and divider that onMarkerClick showed.
            case R.id.tv_cancel:
                moveMapCenter();
                requestCurrentEventData();
                hideMapClick();
                mTvCancel.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);

                break;
            case R.id.rl_bottom_content:
                // The detail screen is opened first, and the panel is closed after it.
                processBottomClick();
                hideMapClick();
                break;
            case R.id.layout_search:
                Intent in = new Intent(this, SearchOfRoadActivity.class);
                // Tells SearchOfRoadActivity which screen started it through the FROM extra.
                in.putExtra("FROM", "HighWayWatch");
                startActivity(in);
                hideMapClick();
                mTvCancel.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                break;
            case R.id.btn_refresh:
                // type is set before the request so the request shows the dialog and the toast.
                type = TYPE_REFRESH;
                requestCurrentEventData();
                moveMapCenter();
                hideMapClick();
                mTvCancel.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                break;
            case R.id.iv_btn_show:
                // The collapsed button and the control layout swap visibility; iv_btn_hide
                // reverses it.
                mIvBtnShows.setVisibility(View.GONE);
                mLayoutControl.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_btn_hide:
                mIvBtnShows.setVisibility(View.VISIBLE);
                mLayoutControl.setVisibility(View.GONE);
                break;
            case R.id.tv_event_num:
                openActivity(EventManageActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the detail screen from the class of the last clicked marker's object. It depends on
     * onMarkerClick having stored mCurrentClickMarker and the matching mCurr* field.
     */
    private void processBottomClick() {
        //点击事件的浮窗进行跳转事件详情
        if (mCurrentClickMarker.getObject() instanceof BasicEvent) {
            Bundle bundle = new Bundle();
            // Events are passed to their detail screen by incident UID under EXTRA_EVENT_UID; the
            // root type picks the screen, and the same three root types are used as elsewhere.
            bundle.putString("EXTRA_EVENT_UID", mCurrEvent.getIncidentUID());
            if (mCurrEvent.getIncidentRootType() == 3) {
                openActivity(ConstructionEventDetailActivity.class, bundle);
            } else if (mCurrEvent.getIncidentRootType() == 6) {
                openActivity(AccidentEventDetailActivity.class, bundle);
            } else if (mCurrEvent.getIncidentRootType() == 10) {
                openActivity(OtherEventDetailActivity.class, bundle);
            }
        } else if (mCurrentClickMarker.getObject() instanceof TollStationInfo) { //收费站
            //查询指定路段上的收费站
            String currRoadUid = mCurrTollStation.getRoadUID();
            // Gathers the cached toll stations that share the clicked station's road UID. If the
            // cached list is null or empty, nothing opens.
            List<TollStationInfo> filterStationList = new ArrayList<>();
            if (tollStationList == null || tollStationList.size() == 0) {
                return;
            }
            for (TollStationInfo tollStationInfo : tollStationList) {
                if (TextUtils.equals(tollStationInfo.getRoadUID(), currRoadUid)) {
                    filterStationList.add(tollStationInfo);
                }
            }

            // The clicked station and its road's stations go through EventUtil as an
            // EventRedirectToStationDetail; only SystemCode goes in the intent.
            EventUtil.postStickyEvent(new EventRedirectToStationDetail((TollStationInfo) mCurrentClickMarker.getObject(), filterStationList));
            Intent intent = new Intent(mContext, TollStationDetailActivity.class);
            intent.putExtra("SystemCode", mCurrTollStation.getSystemCode());
            startActivity(intent);
        } else if (mCurrentClickMarker.getObject() instanceof ServiceAreaInfo) { //服务区
            // Both the UID and the system code come from the same service area, because
            // onMarkerClick stored the marker's object in mCurrServiceArea.
            ServiceAreaInfo item = (ServiceAreaInfo) mCurrentClickMarker.getObject();
            Intent intent = new Intent(mContext, ServiceAreaDetailActivity.class);
            intent.putExtra("EXTRA_SERVICE_UID", item.getServiceAreaUID());
            intent.putExtra("SystemCode", mCurrServiceArea.getSystemCode());
            mContext.startActivity(intent);
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {
        hideMapClick();
    }

    /**
     * Hides the panel and, if one is open, the info window of the last clicked marker.
     */
    private void hideMapClick() {
        mRlBottomContent.setVisibility(View.GONE);
        if (mCurrentClickMarker != null && mCurrentClickMarker.isInfoWindowShown()) {
            mCurrentClickMarker.hideInfoWindow();
        }
    }

    /**
     * Every path returns true, so the click counts as handled; the info window is shown here by an
     * explicit call.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The level icon is hidden on every click and shown again only in the accident branch of
        // controlEventMarker.
        mIvLevel.setVisibility(View.GONE);
        mCurrentClickMarker = marker;
        // The enter animation runs whether the panel was hidden or already open, so tapping a
        // second marker animates as well.
        if (mRlBottomContent.getVisibility() == View.GONE) {
            mRlBottomContent.setVisibility(View.VISIBLE);
            mRlBottomContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_enter));
        } else {
            mRlBottomContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_enter));
        }
        marker.showInfoWindow();
        mTvCancel.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);

        // The marker's object decides which fields are filled and which panel filler runs; a
        // marker with no known object still opens the panel.
        if (marker.getObject() instanceof BasicEvent) { //事件
            mCurrEvent = (BasicEvent) marker.getObject();

            controlEventMarker();
            return true;
        } else if (marker.getObject() instanceof TollStationInfo) { //收费站
            mCurrTollStation = (TollStationInfo) marker.getObject();

            controlStationMarker();
            return true;
        } else if (marker.getObject() instanceof ServiceAreaInfo) { //服务区
            mCurrServiceArea = (ServiceAreaInfo) marker.getObject();

            controlServiceMarker();
            return true;
        }
        return true;
    }

    /**
     * 控制服务区的点击controlServiceMarker
     */
    private void controlServiceMarker() {
        // Fills the panel from mCurrServiceArea. The road line is set to a single-line, focused
        // marquee so a long system name scrolls.
        mImgLogo.setBackgroundResource(R.drawable.ic_service_area);
        mTvEventType.setText(mCurrServiceArea.getServiceAreaName());
        mTvEventRoad.setText(mCurrServiceArea.getSystemName());
        mTvEventRoad.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTvEventRoad.setSingleLine(true);
        mTvEventRoad.setSelected(true);
        mTvEventRoad.setFocusable(true);
        mTvEventRoad.setFocusableInTouchMode(true);
        // The pile text is built by PileUtils.displayPile from the pile number and the pile
        // distance.
        mTvEventPile.setText(PileUtils.displayPile(mCurrServiceArea.getPileNo(), mCurrServiceArea.getPileDistance()));
        mTvDirection.setText(mCurrServiceArea.getDirection());

        BitmapDescriptor markerIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_service_area);

        String facilityType = "";
        if (!TextUtils.isEmpty(mCurrServiceArea.getServiceAreaName())) {
            facilityType = mCurrServiceArea.getServiceAreaName();
        }

        LatLng latLng = new LatLng(mCurrServiceArea.getLatitude(), mCurrServiceArea.getLongitude());
    }

    /**
     * 控制收费站的点击controlStationMarker
     */
    private void controlStationMarker() {
        // Fills the panel from mCurrTollStation. The marquee settings on the road view are not
        // reset here, so after a service area click they stay in effect.
        mImgLogo.setBackgroundResource(R.drawable.ic_toll_station);
        mTvEventType.setText(mCurrTollStation.getTollStationName());
        mTvEventRoad.setText(mCurrTollStation.getSystemName());
        mTvEventPile.setText(PileUtils.displayPile(mCurrTollStation.getPileNo(), mCurrTollStation.getPileDistance()));
        mTvDirection.setText(mCurrTollStation.getDirection());

        BitmapDescriptor markerIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_toll_station);

        String facilityType = "";
        if (!TextUtils.isEmpty(mCurrTollStation.getTollStationName())) {
            facilityType = mCurrTollStation.getTollStationName();
        }

        LatLng latLng = new LatLng(mCurrTollStation.getLatitude(), mCurrTollStation.getLongitude());

    }

    /**
     * 控制事件的点击controlEventMarker
     */
    private void controlEventMarker() {
        BitmapDescriptor constretionIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_record_construction);
        BitmapDescriptor accientIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_accident);
        BitmapDescriptor other = MapUtil.getMarkerIcon(mContext, R.drawable.marker_other);

        String facilityType;
        if (TextUtils.isEmpty(mCurrEvent.getIncidentTypeName())) {
            facilityType = mCurrEvent.getIncidentParentTypeName();
        } else {
            facilityType = mCurrEvent.getIncidentTypeName();
        }
        LatLng latLng = new LatLng(mCurrEvent.getLatitude(), mCurrEvent.getLongitude());

        // The type line uses the type name, or the parent type name when it is empty. The pile
        // line shows only the begin pile.
        String incidentTypeName = mCurrEvent.getIncidentTypeName();
        if (TextUtils.isEmpty(incidentTypeName)) {
            incidentTypeName = mCurrEvent.getIncidentParentTypeName();
        }
        mTvEventType.setText(incidentTypeName);
        mTvEventRoad.setText(mCurrEvent.getRoadName());
        mTvDirection.setText(mCurrEvent.getDirection());
        mTvEventPile.setText(mCurrEvent.getBeginPile());
        // The logo is chosen by root type 3, 6 or 10; only root type 6 also shows the level image.
        if (mCurrEvent.getIncidentRootType() == 3) {
            mImgLogo.setBackgroundResource(R.drawable.ic_construction);
        } else if (mCurrEvent.getIncidentRootType() == 6) {
            mImgLogo.setBackgroundResource(R.drawable.ic_accident);
            mIvLevel.setVisibility(View.VISIBLE);
            mIvLevel.setImageResource(getResOfLevel(mCurrEvent.getIncidentLevel()));
        } else if (mCurrEvent.getIncidentRootType() == 10) {
            mImgLogo.setBackgroundResource(R.drawable.ic_other_event);
        }
    }

    /**
     * The level is used directly as an array index. Levels 1 to 5 map to event_level_1 to
     * event_level_5, so level 3 gives event_level_3. Level 0 returns the -1 in slot 0, and any
     * value outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    private int getResOfLevel(int level) {
        int[] result = new int[] {
                -1,
                R.drawable.event_level_1,
                R.drawable.event_level_2,
                R.drawable.event_level_3,
                R.drawable.event_level_4,
                R.drawable.event_level_5,
        };
        return result[level];
    }


    /**
     * socket实时推送消息的处理
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newCurrentEvent(NewCurrentEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, where it changes the map and the
        // count. An empty or missing list is ignored.
        List<BasicEvent> eventModelList = event.getEventList();
        if (EmptyUtils.isListEmpty(eventModelList)) {
            return;
        }

        // Pushed events are only drawn and added to the total. The per-type event lists used by
        // the toggle buttons stay unchanged, so hiding a type takes pushed markers off but showing
        // it does not draw them again until the next full request. Nothing is checked against
        // events already shown.
        addEventMarker(eventModelList);
        this.mEventModelList.addAll(eventModelList);
        // For example, 4 events from the last response plus a push of 2 show a count of 6.
        mTvEventNum.setText(getString(R.string.event_count, mEventModelList.size()));
    }

    /**
     * Brings the event state back to what an empty map needs: empty lists, no event markers, and
     * all five buttons at the normal image with TAG_DEFAULT. The toll and service marker lists are
     * not touched.
     */
    private void clearEventData() {
        mEventModelList.clear();
        mConstructionEventList.clear();
        mAccidentEventList.clear();
        mOtherEventList.clear();
        clearMarker(constructionMarkerList);
        clearMarker(accidentMarkerList);
        clearMarker(otherMarkerList);
        mIvBtnAccident.setTag(TAG_DEFAULT);
        mIvBtnAccident.setImageResource(R.drawable.btn_watch_accident_normal);
        mIvBtnConstruction.setTag(TAG_DEFAULT);
        mIvBtnConstruction.setImageResource(R.drawable.btn_watch_construction_normal);
        mIvBtnOther.setTag(TAG_DEFAULT);
        mIvBtnOther.setImageResource(R.drawable.btn_watch_other_normal);
        mIvBtnToll.setImageResource(R.drawable.btn_watch_toll_normal);
        mIvBtnService.setImageResource(R.drawable.btn_watch_service_normal);
        mIvBtnToll.setTag(TAG_DEFAULT);
        mIvBtnService.setTag(TAG_DEFAULT);
    }

    /**
     * 清除指定的markerlist的所有marker
     */
    private void clearMarker(List<Marker> markerList) {
        // Destroys the markers and drops their references from the list.
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.destroy();
            }
        }
        markerList.clear();
    }

    /**
     * 对事故事件进行控制 controlAccident
     */
    @OnClick(R.id.iv_btn_accident)
    public void controlAccident() {
        // An empty list only shows a toast and leaves the tag, image and markers as they are.
        if (mAccidentEventList.size() == 0) {
            ToastUtils.showShortToast("当前无事故事件");
            return;
        }

        hideMapClick();
        // flag is true when the layer is not drawn. For example, tag TAG_DOING gives flag false,
        // so the tag becomes TAG_DEFAULT, the image turns normal and the accident markers are
        // destroyed. The opposite case redraws them from mAccidentEventList.
        boolean flag = mIvBtnAccident.getTag().toString().equals(TAG_DEFAULT);
        mIvBtnAccident.setTag(flag ? TAG_DOING : TAG_DEFAULT);
        mIvBtnAccident.setImageResource(flag ? R.drawable.btn_watch_accident_press : R.drawable.btn_watch_accident_normal);

        if (flag) {
            addEventMarker(mAccidentEventList);
        } else {
            clearMarker(accidentMarkerList);
            accidentMarkerList.clear();
        }
    }

    /**
     * 对施工事件进行控制 controlConstruction
     */
    @OnClick(R.id.iv_btn_construction)
    public void controlConstruction() {
        // Same toggle as controlAccident, applied to the construction list, its button and its
        // marker list.
        if (mConstructionEventList.size() == 0) {
            ToastUtils.showShortToast("当前无施工事件");
            return;
        }

        hideMapClick();
        boolean flag = mIvBtnConstruction.getTag().toString().equals(TAG_DEFAULT);
        mIvBtnConstruction.setTag(flag ? TAG_DOING : TAG_DEFAULT);
        mIvBtnConstruction.setImageResource(flag ? R.drawable.btn_watch_construction_press : R.drawable.btn_watch_construction_normal);

        if (flag) {
            addEventMarker(mConstructionEventList);
        } else {
            clearMarker(constructionMarkerList);
            constructionMarkerList.clear();
        }
    }

    /**
     * 对其他事件进行控制 controlOther
     */
    @OnClick(R.id.iv_btn_other)
    public void controlOther() {
        // Same toggle as controlAccident, applied to the other-event list, its button and its
        // marker list.
        if (mOtherEventList.size() == 0) {
            ToastUtils.showShortToast("当前无其他事件");
            return;
        }

        hideMapClick();
        boolean flag = mIvBtnOther.getTag().toString().equals(TAG_DEFAULT);
        mIvBtnOther.setTag(flag ? TAG_DOING : TAG_DEFAULT);
        mIvBtnOther.setImageResource(flag ? R.drawable.btn_watch_other_press : R.drawable.btn_watch_other_normal);

        if (flag) {
            addEventMarker(mOtherEventList);
        } else {
            clearMarker(otherMarkerList);
            otherMarkerList.clear();
        }
    }

    /**
     * 对收费站进行控制
     */
    @OnClick(R.id.iv_btn_toll)
    public void controlToll() {
        // Unlike the event toggles, there is no empty check: switching the layer on always reloads
        // the stations from the cache, and switching it off destroys the tracked markers.
        boolean flag = mIvBtnToll.getTag().toString().equals(TAG_DEFAULT);
        mIvBtnToll.setTag(flag ? TAG_DOING : TAG_DEFAULT);
        mIvBtnToll.setImageResource(flag ? R.drawable.btn_watch_toll_press : R.drawable.btn_watch_toll_normal);

        if (flag) {
            initTollStationInfo();
        } else {
            clearMarker(tollMarkerList);
        }

        hideMapClick();
    }

    /**
     * 初始化收费站的信息，加载到地图中
     */
    private void initTollStationInfo() {
        // Clears the marker references before reloading, so the list holds only the markers this
        // call adds.
        tollMarkerList.clear();
        // The stations come from base data cached under keyTollStation as a JSON array, which
        // fastjson parses into TollStationInfo objects.
        String json = BaseDataHelper.getBaseDataByKey("keyTollStation");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The parsed list is kept in a field because processBottomClick filters it by road when a
        // station's panel is tapped.
        tollStationList = JSON.parseArray(json, TollStationInfo.class);
        if (tollStationList == null || tollStationList.size() == 0) {
            return;
        }
        //获取Mark
        BitmapDescriptor markerIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_toll_station);

        for (TollStationInfo item : tollStationList) {
            // Stations are placed by their own coordinates only; there is no pile lookup as there
            // is for events.
            LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.icon(markerIcon);
            options.title(item.getTollStationName());
            Marker marker = aMap.addMarker(options);
            marker.setObject(item);
            tollMarkerList.add(marker);
        }
    }

    /**
     * 对服务区进行控制
     */
    @OnClick(R.id.iv_btn_service)
    public void controlService() {
        // Same toggle as controlToll, applied to the service area button, its layer and its marker
        // list.
        boolean flag = mIvBtnService.getTag().toString().equals(TAG_DEFAULT);
        mIvBtnService.setTag(flag ? TAG_DOING : TAG_DEFAULT);
        mIvBtnService.setImageResource(flag ? R.drawable.btn_watch_service_press : R.drawable.btn_watch_service_normal);

        if (flag) {
            initServiceAreaInfo();
        } else {
            clearMarker(serviceMarkerList);
        }

        hideMapClick();
    }

    /**
     * 初始化服务区的信息，加载到地图中
     */
    private void initServiceAreaInfo() {
        // Clears the marker references first, so the list holds only the markers this call adds.
        serviceMarkerList.clear();
        //从缓存中获取服务区的信息
        String json = BaseDataHelper.getBaseDataByKey("keyServiceArea");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The parsed list stays local because tapping a service area's panel needs only the object
        // stored on its marker.
        List<ServiceAreaInfo> serviceAreaInfoList = JSON.parseArray(json, ServiceAreaInfo.class);

        if (serviceAreaInfoList == null || serviceAreaInfoList.size() == 0) {
            return;
        }
        //获取Mark
        BitmapDescriptor markerIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_service_area);

        for (ServiceAreaInfo item : serviceAreaInfoList) {
            LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.icon(markerIcon);
            options.title(item.getServiceAreaName());
            Marker marker = aMap.addMarker(options);
            marker.setObject(item);
            serviceMarkerList.add(marker);
        }

    }

}
