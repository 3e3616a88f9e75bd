/*
 * Shows one toll station's details next to a map and lets the user step to the neighbouring
 * stations, share the station, or add it to and remove it from favourites. The station arrives
 * through a sticky EventRedirectToStationDetail rather than the intent. Receiving it places the
 * map marker and works out the up and down neighbours from the accompanying list. The detail
 * request starts once the options menu exists, and its response fills the views and the favourite
 * state. The up and down buttons replace mStationInfo and repeat the marker, neighbour and request
 * steps for the new station.
 */
package com.bravivo.zhanglu.ui.highway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.CommonUtil;
import com.bravivo.framework.utils.EmptyUtils;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.TollStationDetail;
import com.bravivo.runonemodel.facility.TollStationInfo;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCollectList;
import com.bravivo.zhanglu.eventbus.event.EventRedirectToStationDetail;
import com.bravivo.zhanglu.eventbus.event.EventZoomMap;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.model.SharedEventMessage;
import com.bravivo.zhanglu.model.RoadInfo;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;
import com.bravivo.zhanglu.ui.event.ChooseShareContactsActivity;
import com.bravivo.zhanglu.utils.MapUtil;
import com.bravivo.zhanglu.widget.BannerView;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TollStationDetailActivity extends BaseMapActivity {

    /**
     * Bundle keys that doClickMonitoring fills from the loaded detail and mStationInfo before it
     * opens DeviceListMonitoringActivity.
     */
    public static final String EXTRA_TOLL_NAME = "EXTRA_TOLL_NAME";
    public static final String EXTRA_TOLL_UID = "EXTRA_TOLL_UID";
    public static final String EXTRA_TOLL_ROAD_UID = "EXTRA_TOLL_ROAD_UID";
    public static final String EXTRA_CAMERA_NAME = "EXTRA_CAMERA_NAME";
    private static final String TAG = "TollStationDetailActivity";

    @BindView(R.id.tv_toll_name)
    TextView tvTollName;
    @BindView(R.id.tv_pile)
    TextView tvPile;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_auto_card_lane)
    TextView tvAutoCardLane;
    @BindView(R.id.tv_person_car_lane)
    TextView tvPersonCarLane;
    @BindView(R.id.tv_etc_entrance)
    TextView tvEtcEntrance;
    @BindView(R.id.tv_etc_exit)
    TextView tvEtcExit;
    @BindView(R.id.tv_weigh_lane)
    TextView tvWeighLane;
    @BindView(R.id.tv_car_exit)
    TextView tvCarExit;
    @BindView(R.id.tv_station_header)
    TextView tvStationHeader;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_toll_zone)
    TextView tvTollZone;
    @BindView(R.id.btn_monitoring)
    ImageButton btnMonitoring;
    @BindView(R.id.tv_describe_content)
    TextView tvDescribeContent;
    @BindView(R.id.btn_up_station)
    Button btnUpStation;
    @BindView(R.id.btn_down_station)
    Button btnDownStation;
    @BindView(R.id.tv_direction_description)
    TextView tvDirectionDescription;
    @BindView(R.id.ll_square_picture)
    LinearLayout llSquarePicture;
    @BindView(R.id.banner)
    BannerView banner;
    /**
     * Station currently on screen. It is set by the sticky event and replaced by the up and down
     * buttons, and it is the key for the detail request and the map marker.
     */
    private TollStationInfo mStationInfo;

    private String tollName;
    private String tollStationUID;

    private LatLng stationLatLng;
    /**
     * Stations sent with the event. The up and down lookups sort this list in place, so its order
     * changes after the first lookup.
     */
    private List<TollStationInfo> mStationList;
    private TollStationInfo upStationModel;
    private TollStationInfo downStationModel;
    /**
     * Last successful detail response. Sharing and adding a favourite need it and stop early while
     * it is still null.
     */
    private TollStationDetail mTollStationDetail;
    /**
     * Only assigned when the menu is inflated, which happens only when the screen is not shared.
     * Code that sets its icon must therefore run only in the non-shared case.
     */
    private MenuItem mCollectMenuItem;

    private boolean isShared;
    /**
     * True while a favourite add or remove request is in flight. It is set in onBefore and cleared
     * in onAfter, and menu taps are ignored while it is set.
     */
    private boolean mDoing;
    private boolean mIsFavorite;
    /**
     * Message returned by AddFavoriteInfo. If it is non-empty, a later cancel sends it as the
     * FavoriteUID instead of mSysFavor.
     */
    private String mFavMessage;
    private String mSysFavor;
    private String mSystemCode;
    /**
     * Stays true until the first detail response with data arrives. This means only the first load
     * covers the screen with the loading view.
     */
    private boolean isFirstEnter = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_detail;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_tollstation_detail);
    }

    /**
     * 入口
     *
     * @param stationInfo 被点击的收费站
     */
    public static void startThis(Activity activity, TollStationInfo stationInfo, boolean isShared, String systemCode) {
        Intent intent = new Intent(activity, TollStationDetailActivity.class);
        intent.putExtra("isShared", isShared);
        intent.putExtra("SystemCode", systemCode);
        activity.startActivity(intent);
        EventUtil.postStickyEvent(new EventRedirectToStationDetail(stationInfo, null));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Shared mode hides the monitoring button here and suppresses the favourite and share menu
        // in onCreateOptionsMenu.
        mSystemCode = getIntent().getStringExtra("SystemCode");
        isShared = getIntent().getBooleanExtra("isShared", false);
        if (isShared) btnMonitoring.setVisibility(View.GONE);
        // Tapping the error or empty state retries the same detail request for the current
        // mStationInfo.
        emptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                requestStationDetail();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveByFacilityStationNode(EventRedirectToStationDetail event) {
        // The event is removed right away so that a later instance of this screen does not receive
        // the same station again.
        EventUtil.removeStickyEvent(event);
        mStationInfo = event.getTollStationInfo();
        // The station's own system code overrides the one from the intent extras.
        // requestStationDetail only falls back to the station value if this one is empty.
        mSystemCode = mStationInfo.getSystemCode();
        addMarker();
        mStationList = event.getTollStationInfoList();
        // Without a station list the up and down buttons keep whatever visibility the layout gives
        // them.
        if (!EmptyUtils.isListEmpty(mStationList)) {
            isShowUpAndDown();
        }
    }

    //详情设置
    private void requestStationDetail() {
        // If this runs before the sticky event has set a station (for example from
        // onCreateOptionsMenu), nothing is requested.
        if (mStationInfo == null) {
            return;
        }
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .tag(TAG)
                .systemCode(TextUtils.isEmpty(mSystemCode) ? mStationInfo.getSystemCode() : mSystemCode)
                .methodName("GetGroupTollStationDetailInfo")
                .field("TollStationUID", mStationInfo.getTollStationUID())
                .build()
                .execute(new DefaultModelCallback<TollStationDetail>(TollStationDetail.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Once a station has loaded, later requests such as up or down navigation
                        // keep the old content visible instead of showing the loading view.
                        if (isFirstEnter)
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }

                    @Override
                    public void onResponse(TollStationDetail result, int id) {
                        // A null result leaves isFirstEnter unchanged and shows a tap-to-retry
                        // empty state instead of clearing the fields.
                        if (result == null) {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
                            return;
                        }
                        mTollStationDetail = result;
                        isFirstEnter = false;
                        emptyLayout.dismiss();
                        tollName = result.getTollStationName();
                        tollStationUID = result.getTollStationUID();
                        tvTollName.setText(tollName);
                        tvPile.setText(result.getPileNo());
                        tvAutoCardLane.setText(CommonUtil.strFormat(mContext, R.string.detail_auto_card, result.getAutoLaneCount()));
                        tvPersonCarLane.setText(CommonUtil.strFormat(mContext, R.string.detail_person_card, result.getHandCardLaneCount()));
                        tvEtcEntrance.setText(CommonUtil.strFormat(mContext, R.string.detail_etc_entrance, result.getETCEntranceCount()));
                        tvEtcExit.setText(CommonUtil.strFormat(mContext, R.string.detail_etc_exit, result.getETCExitCount()));
                        tvWeighLane.setText(getString(R.string.detail_weigh_exit, result.getExitWeightLaneCount()));
                        tvCarExit.setText(getString(R.string.detail_person_exit, result.getExitBusLaneCount()));
                        // An empty name or phone still goes through the format string with "", so
                        // the label text stays in place with no value.
                        if (!TextUtils.isEmpty(result.getDutyPersonName())) {
                            tvStationHeader.setText(CommonUtil.strFormat(mContext, R.string.detail_header_name, result.getDutyPersonName()));
                        } else {
                            tvStationHeader.setText(CommonUtil.strFormat(mContext, R.string.detail_header_name, ""));
                        }
                        if (!TextUtils.isEmpty(result.getMobilePhone())) {
                            tvPhone.setText(CommonUtil.strFormat(mContext, R.string.detail_header_phone, result.getMobilePhone()));
                        } else {
                            tvPhone.setText(CommonUtil.strFormat(mContext, R.string.detail_header_phone, ""));
                        }
                        tvTollZone.setText(result.getZone());
                        // A null description, an empty one, or the literal text "null" all hide
                        // the description. Any other text is shown with eight leading spaces as an
                        // indent.
                        if (result.getDescription() == null || result.getDescription().equals("")) {
                            tvDescribeContent.setVisibility(View.GONE);
                        } else {
                            if (result.getDescription().equals("null")) {
                                tvDescribeContent.setVisibility(View.GONE);
                            } else {
                                tvDescribeContent.setVisibility(View.VISIBLE);
                                tvDescribeContent.setText("        " + result.getDescription());
                            }
                        }
                        // The road name comes from local base data, not from the response. Every
                        // merged highway road whose UID matches the station's road UID is written
                        // to the label, so the last match wins.
                        String tollStationUID = mStationInfo.getTollStationUID();
                        String tollRoadUID = BaseDataHelper.getRoadUID4TollStationUID(tollStationUID);
                        List<RoadInfo> list = BaseDataHelper.getHighwayMergeRoadRecordList();
                        for (RoadInfo roadInfo : list) {
                            if (tollRoadUID.equals(roadInfo.getRoadUID())) {
                                tvDirectionDescription.setText(roadInfo.getRoadName());
                            }
                        }
                        List<String> tollStationPictures = result.getTollStationPictures();
                        // The picture area is shown when pictures exist; an empty or missing list
                        // hides it.
                        if (!EmptyUtils.isListEmpty(tollStationPictures) && tollStationPictures.size() > 0) {
                            llSquarePicture.setVisibility(View.VISIBLE);
                            banner.setImagesUrl(result.getTollStationPictures());
                        } else {
                            llSquarePicture.setVisibility(View.GONE);
                        }

                        // Favourite state is only tracked when the menu exists. Resetting
                        // mFavMessage here means a cancel uses the favourite UID from this
                        // response rather than one from an earlier add.
                        if (!isShared) {
                            mFavMessage = null;
                            SysFavoriteInfo sysFavoriteInfo = result.getFavoriteInfo();
                            if (sysFavoriteInfo != null) {
                                mIsFavorite = true;
                                mSysFavor = sysFavoriteInfo.getFavoriteUID();
                            } else {
                                mIsFavorite = false;
                            }
                            mCollectMenuItem.setIcon(mIsFavorite ? R.drawable.ic_favo_has : R.drawable.ic_favo_default);
                        }
                    }
                });
    }

    //地图设置
    private void addMarker() {
        if (mStationInfo == null) return;
        MarkerOptions markerOptions = new MarkerOptions();
        stationLatLng = new LatLng(mStationInfo.getLatitude(), mStationInfo.getLongitude());
        markerOptions.position(stationLatLng);
        markerOptions.title(mStationInfo.getTollStationName());
        markerOptions.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_toll_station));
        aMap.addMarker(markerOptions);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), 13));
    }

    /**
     * 是否显示上下站按钮
     */
    public void isShowUpAndDown() {
        if (mStationList == null || mStationInfo == null) {
            return;
        }
        upStationModel = getUpTollStation(mStationList, mStationInfo.getTollStationUID());
        downStationModel = getDownTollStation(mStationList, mStationInfo.getTollStationUID());

        if (upStationModel != null) {
            btnUpStation.setVisibility(View.VISIBLE);
            btnUpStation.setText(upStationModel.getTollStationName());
        } else {
            btnUpStation.setVisibility(View.GONE);
        }

        if (downStationModel != null) {
            btnDownStation.setVisibility(View.VISIBLE);
            btnDownStation.setText(downStationModel.getTollStationName());
        } else {
            btnDownStation.setVisibility(View.GONE);
        }
    }

    /**
     * 获取收费站上行方向
     */
    public static TollStationInfo getUpTollStation(List<TollStationInfo> list, String stationId) {
        Collections.sort(list);
        List<String> stationIdList = new ArrayList<>();

        for (TollStationInfo model : list) {
            stationIdList.add(model.getTollStationUID());
        }

        // The UIDs are copied into a separate list because indexOf must match on the UID string,
        // not on the TollStationInfo objects.
        int index = stationIdList.indexOf(stationId);

        if (index == 0) {
            return null;
        } else {
            return list.get(index - 1);
        }

    }

    /**
     * 获取收费站下行方向
     */
    public static TollStationInfo getDownTollStation(List<TollStationInfo> list, String stationId) {
        Collections.sort(list);
        List<String> stationIdList = new ArrayList<>();

        for (TollStationInfo model : list) {
            stationIdList.add(model.getTollStationUID());
        }

        int index = stationIdList.indexOf(stationId);

        if (index == list.size() - 1) {
            return null;
        } else {
            return list.get(index + 1);
        }

    }

    //监控
    @OnClick(R.id.btn_monitoring)
    public void doClickMonitoring() {
        Bundle bundle = new Bundle();
        // tollName and tollStationUID come from the last detail response, so both are null until
        // the first detail load succeeds.
        bundle.putString(EXTRA_TOLL_NAME, tollName);
        bundle.putString(EXTRA_TOLL_UID, tollStationUID);
        bundle.putString(EXTRA_TOLL_ROAD_UID, mStationInfo.getRoadUID());
        bundle.putString("SystemCode", mStationInfo.getSystemCode());
        openActivity(DeviceListMonitoringActivity.class, bundle);
    }

    //上一站按钮
    @OnClick(R.id.btn_up_station)
    public void clickUpStation() {
        // The neighbour becomes the current station before the null check. The map is cleared so
        // the old marker goes away, and the neighbours are then recomputed around the new station
        // before its detail is requested.
        mStationInfo = upStationModel;
        if (mStationInfo == null) {
            ToastUtils.showShortToast("暂时无数据，请稍后再试");
            return;
        }
        aMap.clear();
        addMarker();
        isShowUpAndDown();
        requestStationDetail();
    }

    //下一站按钮
    @OnClick(R.id.btn_down_station)
    public void clickDownStation() {
        // Same steps as clickUpStation, moving to the following station in the sorted list.
        mStationInfo = downStationModel;
        if (mStationInfo == null) {
            ToastUtils.showShortToast("暂时无数据，请稍后再试");
            return;
        }
        aMap.clear();
        addMarker();
        isShowUpAndDown();
        requestStationDetail();
    }

    @OnClick(R.id.iv_choice_zoom_map)
    public void clickMapZoom() {
        // The sticky event carries the position and station to MapZoomActivity, and it is posted
        // before that activity starts.
        EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_STATION_DETAIL", stationLatLng, mStationInfo));
        openActivity(MapZoomActivity.class);
    }


    @Override
    public void onDestroy() {
        // Cancelling by TAG covers the detail request and both favourite requests, since all of
        // them are tagged with TAG.
        banner.clearResource();
        super.onDestroy();
        RequestManager.cancelByTag(TAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The detail request starts here, after mCollectMenuItem has been looked up, so the
        // response can set the favourite icon on an item that already exists.
        if (!isShared) {
            getMenuInflater().inflate(R.menu.menu_event_history_detail, menu);
            mCollectMenuItem = menu.findItem(R.id.menu_favo);
        }
        requestStationDetail();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_favo:
                // The mDoing check drops repeated taps while an add or remove request is still
                // running.
                if (!mDoing)
                    favoEvent();
                break;
            case R.id.menu_share:
                // Sharing needs the loaded detail. Until it arrives the tap falls through to the
                // default handling.
                if (mTollStationDetail == null) {
                    return super.onOptionsItemSelected(item);
                }
                SharedEventMessage sharedEventMessage = new SharedEventMessage();
                sharedEventMessage.setEventId(mTollStationDetail.getTollStationUID());
                sharedEventMessage.setEventType(5);
                sharedEventMessage.setStationName(mTollStationDetail.getTollStationName());
                // The pile text is the pile number and the pile distance joined by a plus sign.
                // The coordinates come from the list entry, not from the detail response.
                sharedEventMessage.setEventPile(mTollStationDetail.getPileNo() + "+" + mTollStationDetail.getPileDistance());
                sharedEventMessage.setLat(mStationInfo.getLatitude());
                sharedEventMessage.setLng(mStationInfo.getLongitude());
                EventUtil.postStickyEvent(sharedEventMessage);
                openActivity(ChooseShareContactsActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the favourite. Removing it prefers the UID returned by the last add (mFavMessage)
     * and otherwise uses the one loaded with the detail. Adding one needs a loaded detail.
     */
    private void favoEvent() {
        if (mIsFavorite)
            cancelFavorite(TextUtils.isEmpty(mFavMessage) ? mSysFavor : mFavMessage);
        else if (mTollStationDetail != null) {
            requestFavorite(mTollStationDetail.getTollStationUID());
        } else {
            ToastUtils.showShortToast("收藏失败，请重新尝试");
        }
    }

    private void cancelFavorite(String uid) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RemoveFavoriteInfo")
                .tag(TAG)
                .field("FavoriteUID", uid)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo response, String toastMessage, String allResponse) {
                        hideLoadingDialog();
                        // Only a state of 1 counts as success. Any other state keeps the
                        // favourite, and the user gets the failure toast.
                        if (response.getState() == 1) {
                            mIsFavorite = false;
                            mCollectMenuItem.setIcon(R.drawable.ic_favo_default);
                            // A sticky EventCollectList is posted so that a favourites list shown
                            // elsewhere can refresh after it becomes visible.
                            EventUtil.postStickyEvent(new EventCollectList(true));
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_success);
                        } else {
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog(R.string.toast_collect_cancel);
                        mDoing = true;
                    }

                    @Override
                    public void onAfter(int id) {
                        // onAfter clears the in-flight flag, so taps on the favourite item are
                        // handled again.
                        mDoing = false;
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                    }
                });
    }


    /**
     * Adds the station as a favourite under favourite type "5". The response message is stored in
     * mFavMessage so that a later cancel on this screen can send it as the FavoriteUID.
     */
    private void requestFavorite(String tollStationUID) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("AddFavoriteInfo")
                .tag(TAG)
                .field("ObjUID", tollStationUID)
                .field("FavoriteType", "5")
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo response, String toastMessage, String allResponse) {
                        hideLoadingDialog();
                        // On success the icon changes to the filled favourite and other screens
                        // are notified with the same sticky event that a cancel posts.
                        if (response.getState() == 1) {
                            mIsFavorite = true;
                            mCollectMenuItem.setIcon(R.drawable.ic_favo_has);
                            EventUtil.postStickyEvent(new EventCollectList(true));
                            mFavMessage = response.getMessage();
                            ToastUtils.showShortToast(R.string.toast_collect_success);
                        } else {
                            ToastUtils.showShortToast(R.string.toast_collect_loser);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog(R.string.toast_collect_now);
                        mDoing = true;
                    }

                    @Override
                    public void onAfter(int id) {
                        mDoing = false;
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_collect_loser);
                    }
                });
    }
}
