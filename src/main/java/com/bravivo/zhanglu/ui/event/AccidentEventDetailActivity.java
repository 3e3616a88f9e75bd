/*
 * Shows one accident event. initData reads the event UID from the intent, and requestData then
 * fetches the detail and fills the header text, map marker, nearest camera, favourite state and
 * both tab fragments; a state of 3 switches the screen to a read-only history layout. The fetched
 * detail is kept in result, and the share, favourite and live-list actions check it before they
 * use it. Expanding the live list and picking an item replaces the player fragment in rl_player,
 * and the player reports back through ExchangeCallback to close or resize. Every request carries
 * THIS_UI_REQUEST_TAG so that onDestroy can cancel all of them at once, and the favourite requests
 * use mDoing to block overlapping taps.
 */
package com.bravivo.zhanglu.ui.event;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.PhotoSelectUtil;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.framework.utils.ScreenUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.EventDealAdapter;
import com.bravivo.zhanglu.adapter.EventLiveListAdapter;
import com.bravivo.zhanglu.adapter.EventPagerAdapter;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.CloseLiveEvent;
import com.bravivo.zhanglu.eventbus.event.EventCameraDetail;
import com.bravivo.zhanglu.eventbus.event.EventCancelType;
import com.bravivo.zhanglu.eventbus.event.EventCollectList;
import com.bravivo.zhanglu.eventbus.event.EventZoomMap;
import com.bravivo.zhanglu.eventbus.event.RefreshAccidentEventDetail;
import com.bravivo.zhanglu.eventbus.eventmanager.ChangeTabEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
import com.bravivo.zhanglu.im.model.SharedEventMessage;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.event.AccidentEventDetail;
import com.bravivo.zhanglu.model.event.LiveInfo;
import com.bravivo.zhanglu.model.event.OtherPatchRecordInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;
import com.bravivo.zhanglu.ui.highway.DeviceCameraDetailActivity;
import com.bravivo.zhanglu.utils.MapUtil;
import com.bravivo.zhanglu.utils.PileUtils;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.widget.JudgeNestedScrollView;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 事故事件详情界面
 */

public class AccidentEventDetailActivity extends BaseMapActivity implements LivePlayerFragmentVlc.ExchangeCallback {
    /**
     * Intent extra key under which startThis stores the history flag.
     */
    public static final String IS_HISTORY_EVENT = "IS_HISTORY_EVENT";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.pager_event)
    ViewPager pagerEvent;
    @BindView(R.id.tab_event)
    SlidingTabLayout tabEvent;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_event_type)
    TextView tvEventType;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_road_name)
    TextView tvRoadName;
    @BindView(R.id.tv_camera_pile)
    TextView tvCameraPile;
    @BindView(R.id.tv_event_level)
    TextView tvEventLevel;
    @BindView(R.id.tv_event_level_more)
    TextView tvEventLevelMore;
    @BindView(R.id.tv_event_level_type)
    TextView tvEventLevelType;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_continue_time)
    TextView tvContinueTime;
    @BindView(R.id.tv_continue_top)
    TextView tvContinueTop;
    @BindView(R.id.vs_event_level_detail)
    ViewStub vsEventLevelDetail;
    @BindView(R.id.img_live)
    ImageView imgLive;
    @BindView(R.id.vs_live_list)
    ViewStub vsLiveList;
    @BindView(R.id.rl_player)
    FrameLayout rlPlayer;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_accident)
    LinearLayout llAccident;
    @BindView(R.id.ns_accident)
    JudgeNestedScrollView nsAccident;
    @BindView(R.id.tv_new_accident)
    TextView tvNewAccident;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private EventPagerAdapter pagerAdapter;
    private EventLiveListAdapter mEventLiveListAdapter;
    /**
     * Patch record from the latest response. setMoreInfo reads it to fill the expandable
     * level-detail stub, and it may be null.
     */
    private OtherPatchRecordInfo moreInfo;
    /**
     * Latest non-null detail response. It stays null until the first successful load, so sharing,
     * favouriting and requestLiveList check it first.
     */
    private AccidentEventDetail result;
    /**
     * Live UID taken from the detail's LiveInfo. A CloseLiveEvent received on the bus sets it back
     * to null.
     */
    private String mLiveUID;
    private String mEventId;
    private boolean isShared;// 是否是分享的
    private boolean isHistoryEvent;// 是否是历史事件
    /**
     * Camera returned by MapUtil for the event position. It is shown as tv_camera_pile only for
     * active, non-shared events and is handed on when that pile is tapped.
     */
    private BasicDevice mNearCameraModel;
    private LivePlayerFragmentVlc playerFragment;
    public static boolean isWaitStartLive = false;
    /**
     * Event position. It comes from the response coordinates, or from a pile lookup when either
     * coordinate is 0, and it is posted to the zoom screen.
     */
    private LatLng mLatLng;
    /**
     * Favourite menu item. It stays null for shared events because the menu is not inflated then,
     * so every icon update checks it for null.
     */
    private MenuItem mCollectMenuItem;
    /**
     * True from onBefore to onAfter of a favourite request. onOptionsItemSelected ignores
     * favourite taps while it is set.
     */
    private boolean mDoing;
    /**
     * Current favourite state. It is set from the detail's favourite info and flipped by
     * successful add or remove requests.
     */
    private boolean mIsFavorite;
    /**
     * Favourite UID from the detail response. favoEvent uses it to cancel when no add in this
     * session has returned a UID.
     */
    private String mSysFavor;
    /**
     * Permission string from base data. Whether it contains "P040101," decides if llAccident is
     * shown for active events.
     */
    private String mPermission;
    private LiveInfo mLiveInfo;
    /**
     * Kept so that onDestroy can detach it from llRoot's view tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Message returned by a successful AddFavoriteInfo call. favoEvent prefers it over mSysFavor
     * as the UID to remove.
     */
    private String mFavMessage;
    /**
     * System code from the intent. When it is empty, requestData falls back to BaseDataHelper's
     * code.
     */
    private String systemCode;
    /**
     * Screen Y of the toolbar's bottom edge, taken as toolbar height plus status bar height and
     * measured after layout. It drives the pager height and the check for when the tabs reach the
     * toolbar.
     */
    private int toolBarPositionY;
    /**
     * Shared by every request started here, so onDestroy can cancel all of them with one call.
     */
    public final String THIS_UI_REQUEST_TAG = "AccidentEventDetailActivity request tag";


    /**
     * Opens the screen for one event. A null or empty systemCode makes the detail request use the
     * default system code. No live extras are set here, so the screen opens without a player.
     */
    public static void startThis(Activity activity, String eventId, boolean isShared, boolean isHistoryEvent, String systemCode) {
        Intent intent = new Intent(activity, AccidentEventDetailActivity.class);
        intent.putExtra("EXTRA_EVENT_UID", eventId);
        intent.putExtra("EXTRA_IS_SHARED", isShared);
        intent.putExtra(IS_HISTORY_EVENT, isHistoryEvent);
        intent.putExtra("systemCode",systemCode);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_accident;
    }

    @Override
    protected String setToolBarTitle() {
        // isShared is set as a side effect of building the title. It controls whether the menu is
        // inflated and whether favourite state is applied.
        isShared = getIntent().getBooleanExtra("EXTRA_IS_SHARED", false);
        return "事故事件详情";
    }

    @Override
    public void onDestroy() {
        // Cancels the detail, live-list and favourite calls still in flight, so their callbacks
        // stop once the screen is gone.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        // The listener is only assigned in initView, so it is null if that step never ran.
        if (mOnGlobalLayoutListener != null) {
            llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This must run after view binding because it sets llAccident's visibility.
        initPermission();
        initTabViewPager();
        // A selected TextView is what lets a marquee run when its layout sets ellipsize to
        // marquee.
        tvNumber.setSelected(true);
        tvEventType.setSelected(true);
        // Recomputes the pager height each time the navigation bar appears or disappears.
        mOnGlobalLayoutListener = DeviceUtils.setNavigationListener(llRoot, new DeviceUtils.NaviChangeListener() {
            @Override
            public void show() {
                dealWithViewPager();
            }

            @Override
            public void hide() {
                dealWithViewPager();
            }
        });

        // Posted so the toolbar has been measured first. Before layout its height reads 0, and
        // toolBarPositionY would then hold only the status bar height.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                int stateHeight = ScreenUtil.getStatusBarHeight(AccidentEventDetailActivity.this);
                toolBarPositionY = mToolbar.getHeight() + stateHeight;
                dealWithViewPager();
            }
        });

        // On every scroll this compares the tab strip's on-screen top with toolBarPositionY: above
        // it the need-scroll flag is turned off, at or below it the flag is turned on. For
        // example, with toolBarPositionY at 200, a tab top of 180 gives false and a tab top of 200
        // gives true.
        nsAccident.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                tabEvent.getLocationOnScreen(location);
                int yPosition = location[1];
                if (yPosition < toolBarPositionY) {
                    nsAccident.setNeedScroll(false);
                } else {
                    nsAccident.setNeedScroll(true);
                }
            }
        });
    }

    /**
     * 根据底部导航栏的显示状态动态调整 ViewPager 的高度
     */
    private void dealWithViewPager() {
        // Sizes the pager to fill the screen below the toolbar and tab strip, so that once the
        // tabs reach the toolbar the pager fills exactly what is left. This needs toolBarPositionY
        // and the tab height, so calls made before layout use partial values.
        ViewGroup.LayoutParams params = pagerEvent.getLayoutParams();
        int dist = DeviceUtils.getRealHeight() - DeviceUtils.getHeight();// 底部栏高度
        int bottomStatusHeight = DeviceUtils.getBottomBarHeight(mContext);
        // Example: a screen height of 1920, toolBarPositionY of 200 and a tab height of 120 give
        // 1601.
        int height = ScreenUtil.getScreenHeight(this) - toolBarPositionY - tabEvent.getHeight() + 1;
        // The bottom bar is subtracted only when its height is at most the gap between real and
        // usable height. For example, a bar of 126 with a gap of 126 turns 1601 into 1475, while a
        // gap of 0 leaves 1601 unchanged.
        if (bottomStatusHeight < dist || bottomStatusHeight == dist) {
            height -= bottomStatusHeight;
        }
        params.height = height;
        pagerEvent.setLayoutParams(params);// 重新设置高度
    }

    @Override
    public boolean isEvent() {
        return true;
    }

    /**
     * Any RefreshAccidentEventDetail posted on the bus reloads the whole detail through the same
     * path as the first load.
     */
    @Subscribe
    public void onRefreshEvent(RefreshAccidentEventDetail refreshEvent) {
        requestData();
    }

    private void initPermission() {
        // This assumes base data holds a non-null permission string. The match needs the code
        // followed by a comma.
        mPermission = BaseDataHelper.getBaseDataByKey("keyPermission");
        if (mPermission.contains("P040101,")) {
            llAccident.setVisibility(View.VISIBLE);
        } else {
            llAccident.setVisibility(View.GONE);
        }
    }

    /**
     * Tab titles come from event_type_tab. The fragment order matters because requestData casts
     * item 0 and item 1 to these two types.
     */
    private void initTabViewPager() {
        pagerAdapter = new EventPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.event_type_tab));
        pagerAdapter.setFragmentList(new ArrayList<Fragment>() {{
            add(new EventInProgressFragment());
            add(new EmergencyResFragment());
        }});
        pagerEvent.setAdapter(pagerAdapter);
        tabEvent.setViewPager(pagerEvent);
    }

    @Override
    protected void initData() {
        super.initData();
        // EXTRA_EVENT_UID and systemCode are written by startThis. This line requires the intent
        // to carry extras.
        mEventId = getIntent().getExtras().getString("EXTRA_EVENT_UID");
        systemCode = getIntent().getExtras().getString("systemCode");
        // startThis does not set LIVE_UID or LIVE_BOOLEAM. When another caller sets the flag to
        // true, the player opens before the detail has loaded.
        String LiveUid = getIntent().getStringExtra("LIVE_UID");
        boolean isLive = getIntent().getBooleanExtra("LIVE_BOOLEAM", false);
        if (isLive) {
            rlPlayer.setVisibility(View.VISIBLE);
            playerFragment = new LivePlayerFragmentVlc();
            Bundle bundles = new Bundle();
            bundles.putString("LIVE_UID", LiveUid);
            playerFragment.setArguments(bundles);
            // replace, not add, keeps at most one player fragment in rl_player.
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_player, playerFragment).commit();
        }
        requestData();
    }

    private void requestData() {

        // Fetches the detail by event UID. The callback also runs on every refresh, so the views
        // below are filled again from each new response.
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(TextUtils.isEmpty(systemCode) ? BaseDataHelper.getSystemCode() : systemCode)
                .methodName("GetGroupAccidentEventDetailInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("EventUID", mEventId)
                .build()
                .execute(new DefaultModelCallback<AccidentEventDetail>(AccidentEventDetail.class) {

                    @Override
                    public void onBefore(Request request, int id) {
                        // emptyLayout shows the loading state until a response or a failure
                        // replaces it.
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                    }

                    @Override
                    public void onResponse(AccidentEventDetail result, String code, String msg) {
                        // A null model shows the no-data state and leaves every field from any
                        // earlier response untouched.
                        if (result == null) {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
                            return;
                        }
                        emptyLayout.dismiss();
                        AccidentEventDetailActivity.this.result = result;
                        // isHistoryEvent is set only here, from state 3. It drives the end-time
                        // text, the camera pile and the history layout below.
                        isHistoryEvent = result.getState() == 3;
                        mLiveInfo = result.getLiveInfo();
                        if (mLiveInfo != null) {
                            mLiveUID = mLiveInfo.getLiveUID();
                            // Persists the live UID in SPUtil under SP_EVENT_LIVE_UID.
                            SPUtil.putString("SP_EVENT_LIVE_UID", mLiveUID);
                        }
                        // Falls back to the parent type name when the specific type name is empty.
                        if (!TextUtils.isEmpty(result.getIncidentTypeName())) {
                            tvEventType.setText(result.getIncidentTypeName());
                        } else {
                            tvEventType.setText(result.getIncidentParentTypeName());
                        }
                        tvRoadName.setText(result.getRoadName());
                        tvWeather.setText(result.getWeatherName());
                        tvLine.setText(result.getPositionDetail());
                        if (!TextUtils.isEmpty(result.getBeginPile()) && !TextUtils.isEmpty(result.getEndPile())//起止桩号都有 并且结束桩号不为K
                                && !TextUtils.equals(result.getEndPile(), "K")) {
                            String begin = PileUtils.displayPile(result.getBeginPile(), result.getBeginPileDistance());
                            String end = PileUtils.displayPile(result.getEndPile(), result.getEndPileDistance());
                            tvNumber.setText(begin + "至" + end);
                        } else {//桩号只有一个
                            tvNumber.setText(PileUtils.displayPile(result.getBeginPile(), result.getBeginPileDistance()));
                        }
                        // For history events the second time row shows the end time. Otherwise it
                        // shows the time elapsed since the event occurred.
                        if (isHistoryEvent) {
                            tvContinueTop.setText("结束时间");
                            tvContinueTime.setText(getString(R.string.event_plan_end_time, DateFormatUtil.formatDateSecond(result.getEndTime())));
                        }

                        if (null != result.getOccurTime()) {
                            tvBeginTime.setText(getString(R.string.event_plan_begin_time, DateFormatUtil.formatDateSecond(result.getOccurTime())));
                            if (!isHistoryEvent) {
                                // The elapsed time is computed once per response and does not tick
                                // while the screen is open.
                                tvContinueTime.setText(DateFormatUtil.getContinueTime(result.getOccurTime(), new Date(System.currentTimeMillis())));
                            }
                        } else {
                            // Without an occur time both rows read 无. For history events this
                            // overwrites the end time written above.
                            tvBeginTime.setText(getString(R.string.event_plan_begin_time, "无"));
                            tvContinueTime.setText(getString(R.string.event_plan_end_time, "无"));
                        }
                        tvDirection.setText(result.getRoadDirectionName());

                        // A coordinate of exactly 0 on either axis counts as missing, and the
                        // position is then looked up through PileInfoHelper by road UID and begin
                        // pile.
                        if (result.getLongitude() != 0 && result.getLatitude() != 0) {
                            mLatLng = new LatLng(result.getLatitude(), result.getLongitude());
                        } else {
                            mLatLng = PileInfoHelper.queryPileLatLng(mContext, result.getRoadUID(), result.getBeginPile());
                        }
                        // Adds the event marker to aMap at mLatLng and returns the camera MapUtil
                        // computes. That camera may be null, which the next check handles.
                        mNearCameraModel = MapUtil.addMarkerAndComputeCamera(mContext, aMap, 6, mLatLng, result);
                        if (mNearCameraModel != null && !isHistoryEvent) {
                            tvCameraPile.setVisibility(View.VISIBLE);
                            tvCameraPile.setText(mNearCameraModel.getPileNo());
                        }
                        // Favourite state is applied only for non-shared views, where the menu
                        // exists. The icon is updated here in case the menu was created before
                        // this response arrived.
                        if (!isShared) {
                            SysFavoriteInfo sysFavoriteInfo = result.getFavoriteInfo();
                            // 赋值收藏事件
                            if (sysFavoriteInfo != null) {
                                mIsFavorite = true;
                                mSysFavor = sysFavoriteInfo.getFavoriteUID();
                            } else {
                                mIsFavorite = false;
                                mSysFavor = null;
                            }
                            if (mCollectMenuItem != null) {
                                mCollectMenuItem.setIcon(mIsFavorite ? R.drawable.ic_favo_has : R.drawable.ic_favo_default);
                            }
                        } else {
                            // Shared views always hide the camera pile, even if it was made
                            // visible just above.
                            tvCameraPile.setVisibility(View.GONE);
                        }
                        String incidentDetail = result.getIncidentDetail();
                        if (TextUtils.isEmpty(incidentDetail)) {
                            tvNewAccident.setVisibility(View.GONE);
                        } else {
                            tvNewAccident.setText(incidentDetail);
                            tvNewAccident.setVisibility(View.VISIBLE);
                        }
                        // Items 0 and 1 must be the EventInProgressFragment and
                        // EmergencyResFragment added in initTabViewPager. A null or mismatched
                        // fragment is caught and logged so the rest of the screen still fills.
                        if (pagerAdapter != null) {
                            try {
                                EventInProgressFragment eventInProgressFragment = (EventInProgressFragment) pagerAdapter.getItem(0);
                                eventInProgressFragment.updateData(result.getEventDealList(), nsAccident);

                                EmergencyResFragment emergencyResFragment = (EmergencyResFragment) pagerAdapter.getItem(1);
                                emergencyResFragment.setEventResource(result.getEventResourceList(), nsAccident);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                        moreInfo = result.getPatchRecordInfo();
                        // A missing patch record is treated the same as an empty refer name.
                        String refer_name = moreInfo == null ? null : moreInfo.getReferName();
                        if (!TextUtils.isEmpty(refer_name)) {//参考类别
                            // The label is only ever made visible here, so it keeps its last text
                            // if a later response has no refer name.
                            tvEventLevelType.setText(refer_name);
                            tvEventLevelType.setVisibility(View.VISIBLE);
                        }
                        // Refreshes the level-detail stub only if it is already expanded.
                        // Otherwise changeEventLevelDetailState fills it when the user expands it.
                        setMoreInfo();
                        tvEventLevel.setText(result.getIncidentLevelName());
                        // History layout: hides the action area, shows rlPower with the deal list,
                        // and replaces the tab-position scroll listener so that the need-scroll
                        // flag stays true.
                        if (isHistoryEvent) {
                            llAccident.setVisibility(View.GONE);
                            rlPower.setVisibility(View.VISIBLE);
                            EventDealAdapter eventDealAdapter = new EventDealAdapter(result.getEventDealList());
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            mRecyclerView.setNestedScrollingEnabled(false);
                            mRecyclerView.setAdapter(eventDealAdapter);
                            nsAccident.setNeedScroll(true);
                            nsAccident.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                @Override
                                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                    nsAccident.setNeedScroll(true);
                                }
                            });
                        } else {
                            // Applies the same rule as initPermission again, because the history
                            // branch may have hidden llAccident on an earlier response.
                            llAccident.setVisibility(mPermission.contains("P040101,") ? View.VISIBLE : View.GONE);
                            rlPower.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        // The base class handles the failure first, then the network-error state
                        // is shown.
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }

                });
    }

    @OnClick({R.id.img_live, R.id.tv_event_level_more, R.id.tv_camera_pile, R.id.btn_zoom})
    public void onClick(View view) {
        // All four views are bound through the @OnClick annotation above.
        switch (view.getId()) {
            case R.id.btn_zoom:
                // The zoom screen receives the position and the detail through a sticky event
                // posted before it opens, so it can read them once it subscribes.
                EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_ACCIDENT_DETAIL", mLatLng, result));
                openActivity(MapZoomActivity.class);
                break;
            case R.id.tv_camera_pile:
                // Passes the nearest camera, index 0 and that camera's direction to the camera
                // detail screen through a sticky event.
                EventUtil.postStickyEvent(new EventCameraDetail(mNearCameraModel, 0, mNearCameraModel.getDirection()));
                openActivity(DeviceCameraDetailActivity.class);
                break;
            case R.id.img_live:
                changeBtnLiveState();
                break;
            case R.id.tv_event_level_more:
                changeEventLevelDetailState();
                break;
        }
    }

    /**
     * Fills the expanded level-detail layout from moreInfo. It returns early when there is no
     * patch record or the stub is not visible, because the stub's views exist only after it has
     * been inflated by being made visible.
     */
    private void setMoreInfo() {
        if (moreInfo == null || vsEventLevelDetail.getVisibility() != View.VISIBLE) {
            return;
        }
        TextView tvTrucks = (TextView) findViewById(R.id.layout_event_level_detail).findViewById(R.id.tv_trucks);
        TextView tvCoach = (TextView) findViewById(R.id.layout_event_level_detail).findViewById(R.id.tv_coach);
        TextView tvCar = (TextView) findViewById(R.id.layout_event_level_detail).findViewById(R.id.tv_car);

        TextView tvBruiseSum = (TextView) findViewById(R.id.layout_event_level_detail).findViewById(R.id.tv_bruise_sum);
        TextView tvDieSum = (TextView) findViewById(R.id.layout_event_level_detail).findViewById(R.id.tv_die_sum);
        TextView tvBreakdownSum = (TextView) findViewById(R.id.layout_event_level_detail).findViewById(R.id.tv_breakdown_sum);

        TextView tvEventCause = (TextView) findViewById(R.id.layout_event_level_detail).findViewById(R.id.tv_event_cause);
        TextView tvEventRecoverDate = (TextView) findViewById(R.id.layout_event_level_detail).findViewById(R.id.tv_event_recover_date);

        int trucks = moreInfo.getAccidentTruckCount();
        int coach = moreInfo.getAccidentPassengerCount();
        int car = moreInfo.getAccidentCarCount();

        int bruise = moreInfo.getInjuryCount();
        int die = moreInfo.getDeathCount();
        boolean breakDown = moreInfo.isHasHighwayPropertyLoss();

        String cause = moreInfo.getAccidentReasonName();
        String date = moreInfo.getTrafficReturnedNormalTime();

        // Each count is turned into a string and put into its resource template. A false
        // property-loss flag, an empty cause or an empty recovery time each show 无.
        tvTrucks.setText(String.format(getResources().getString(R.string.accident_trucks), "" + trucks));
        tvCoach.setText(String.format(getResources().getString(R.string.accident_coach), "" + coach));
        tvCar.setText(String.format(getResources().getString(R.string.accident_car), "" + car));
        tvBruiseSum.setText(String.format(getResources().getString(R.string.bruise_sum), "" + bruise));
        tvDieSum.setText(String.format(getResources().getString(R.string.die_sum), "" + die));
        tvBreakdownSum.setText(String.format(getResources().getString(R.string.breakdown_sum), breakDown ? "有" : "无"));
        tvEventCause.setText(String.format(getResources().getString(R.string.event_cause), TextUtils.isEmpty(cause) ? "无" : cause));
        tvEventRecoverDate.setText(String.format(getResources().getString(R.string.event_recover_date), TextUtils.isEmpty(date) ? "无" : date));
    }

    private void changeBtnLiveState() {
        // imgLive needs an initial tag from the layout, because toString is called on it directly.
        boolean isDefault = imgLive.getTag().toString().equals("default");
        imgLive.setTag(isDefault ? "doing" : "default");
        imgLive.setImageResource(isDefault ? R.drawable.ic_live_doing : R.drawable.ic_live_default);
        // Going to "doing" opens and loads the live list. Going back to "default" clears the
        // adapter's loading and hides the list.
        if (isDefault) {// 这个时候是默认状态 --》 doing
            judeLiveListLayout();
        } else {
            if (mEventLiveListAdapter != null) {
                mEventLiveListAdapter.clearLoad();
            }
            vsLiveList.setVisibility(View.GONE);
        }
    }

    private void changeEventLevelDetailState() {
        // A "hide" tag means collapsed. A tap then expands the stub, turns the arrow down and
        // fills the stub; a "show" tag collapses it and points the arrow right.
        String tag = tvEventLevelMore.getTag().toString();// hide 和 show
        boolean isShow = "hide".equals(tag);
        int iconId = isShow ?
                R.drawable.event_accident_level_down_arrow :
                R.drawable.event_accident_level_right_arrow;

        tvEventLevelMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
        vsEventLevelDetail.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvEventLevelMore.setTag(isShow ? "show" : "hide");
        if (isShow) {
            setMoreInfo();
        }
    }

    /**
     * Making the stub visible first inflates layout_live_list, which updateList then looks up.
     */
    private void judeLiveListLayout() {
        vsLiveList.setVisibility(View.VISIBLE);
        requestLiveList();
    }

    /**
     * Needs the detail's incident UID, so it does nothing before the first response. It always
     * uses the default system code, even when the intent supplied a different one.
     */
    private void requestLiveList() {
        if (result == null) {
            return;
        }
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetEventLiveList")
                .tag(THIS_UI_REQUEST_TAG)
                .field("IncidentUID", result.getIncidentUID())
                .build()
                .execute(new DefaultListCallback<LiveInfo>(LiveInfo.class) {
                    @Override
                    public void onResponse(List<LiveInfo> result, String code, String msg) {
                        updateList(result);
                    }

                    // On failure the list already shown is emptied and an error toast appears.
                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        if (mEventLiveListAdapter != null) {
                            mEventLiveListAdapter.clearList();
                        }
                        ToastUtils.showShortToast(R.string.event_search_live_list_error);
                    }
                });
    }

    /**
     * Shows the empty hint for a null or empty list. The adapter and RecyclerView are wired up on
     * the first response only; later responses just swap in the new data.
     */
    private void updateList(List<LiveInfo> result) {
        TextView tvDefault = (TextView) findViewById(R.id.layout_live_list).findViewById(R.id.tv_default);
        if (result == null || result.size() == 0) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }
        if (mEventLiveListAdapter == null) {
            mEventLiveListAdapter = new EventLiveListAdapter(result);
            RecyclerView liveList = (RecyclerView) findViewById(R.id.layout_live_list).findViewById(R.id.rv_live_list);
            liveList.setNestedScrollingEnabled(false);
            liveList.setLayoutManager(new LinearLayoutManager(this));
            liveList.setAdapter(mEventLiveListAdapter);
            liveList.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Reads the tapped row from the adapter's current data, so it stays in step
                    // with later setNewData calls.
                    startPlay(mEventLiveListAdapter.getData().get(position).getLiveUID());
                }
            });
        } else {
            mEventLiveListAdapter.setNewData(result);
        }
    }

    // 收藏或取消收藏
    private void favoEvent() {
        // Removes the favourite using the UID returned by this session's last successful add if
        // there is one, otherwise the UID from the detail response.
        if (mIsFavorite) {
            cancelFavorite(TextUtils.isEmpty(mFavMessage) ? mSysFavor : mFavMessage);
        } else {
            // Adding needs the incident UID, so a tap before the first load only shows a retry
            // toast.
            if (result != null) {
                requestFavorite(result.getIncidentUID());
            } else {
                ToastUtils.showShortToast("收藏失败，请重新尝试");
            }
        }
    }

    /**
     * 取消收藏
     *
     * @param mFavMessage 收藏的ID
     */
    private void cancelFavorite(String mFavMessage) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RemoveFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("FavoriteUID", mFavMessage)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {

                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        // Only a result state of 1 counts as success. Any other state, or a null
                        // result, keeps the favourite and shows the failure toast.
                        if (result != null && result.getState() == 1) {
                            mIsFavorite = false;
                            if (mCollectMenuItem != null) {
                                mCollectMenuItem.setIcon(R.drawable.ic_favo_default);
                            }
                            // The sticky EventCollectList(true) reaches a favourites list even if
                            // that list subscribes later.
                            EventUtil.postStickyEvent(new EventCollectList(true));
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_success);
                        } else {
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog(R.string.toast_collect_cancel);
                        // Set here and cleared in onAfter, so repeated taps during the call are
                        // ignored.
                        mDoing = true;
                    }

                    @Override
                    public void onAfter(int id) {
                        // Clears the busy flag once the request is finished.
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
     * 收藏请求
     *
     * @param mFavMessage 被收藏事件的ID
     */
    private void requestFavorite(String mFavMessage) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("AddFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("ObjUID", mFavMessage)
                .field("FavoriteType", "1")
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {

                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        // On success the icon is switched, a sticky list refresh is posted, and
                        // the returned message is stored for a later cancel.
                        if (result != null && result.getState() == 1) {
                            mIsFavorite = true;
                            if (mCollectMenuItem != null) {
                                mCollectMenuItem.setIcon(R.drawable.ic_favo_has);
                            }
                            EventUtil.postStickyEvent(new EventCollectList(true));
                            // Stored as the UID that favoEvent hands to cancelFavorite next time.
                            AccidentEventDetailActivity.this.mFavMessage = result.getMessage();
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

    /**
     * Replaces any current player in rl_player with a new one for this live UID. It then marks
     * that UID as starting in the list and redraws it; it is only reached from a list tap, so the
     * adapter exists.
     */
    private void startPlay(String liveUID) {
        rlPlayer.setVisibility(View.VISIBLE);
        playerFragment = new LivePlayerFragmentVlc();
        Bundle bundle = new Bundle();
        bundle.putString("LIVE_UID", liveUID);
        playerFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_player, playerFragment).commit();

        mEventLiveListAdapter.setStartingLiveUID(liveUID);
        mEventLiveListAdapter.notifyDataSetChanged();
    }

    @Override
    public void closePlayer() {
        // Called by the player. It removes the player, reloads the live list if it is open,
        // restores the toolbar and the normal player height, and cancels every notification this
        // app has posted.
        rlPlayer.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().remove(playerFragment).commit();
        if (vsLiveList.getVisibility() == View.VISIBLE) {
            // An empty UID clears the starting marker before the list reloads.
            mEventLiveListAdapter.setStartingLiveUID("");
            requestLiveList();
        }
        if (mToolbar.getVisibility() == View.GONE) {
            mToolbar.setVisibility(View.VISIBLE);
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        // Resets the height so the next screenSizeChange starts again from normal size.
        rlPlayer.getLayoutParams().height = (int) getResources().getDimension(R.dimen.event_detail_map_height);
    }

    @Override
    public void screenSizeChange() {
        // The player counts as normal size when its height equals event_detail_map_height. A tap
        // at normal size goes full screen with MATCH_PARENT and hides the toolbar; any other
        // height shrinks it back and shows the toolbar.
        boolean zoomBigSize =
                (int) getResources().getDimension(R.dimen.event_detail_map_height) ==
                        rlPlayer.getLayoutParams().height;
        rlPlayer.getLayoutParams().height = zoomBigSize ? ViewGroup.LayoutParams.MATCH_PARENT : (int) getResources().getDimension(R.dimen.event_detail_map_height);
        mToolbar.setVisibility(zoomBigSize ? View.GONE : View.VISIBLE);
    }

    /**
     * Redraws the live list rows when the player reports that playback has started.
     */
    @Override
    public void start() {
        if (mEventLiveListAdapter != null) {
            mEventLiveListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Invoked through the permission proxy for request code 1. It opens photo selection with the
     * argument 6.
     */
    @PermissionGrant(1)
    public void requestCameraSuccess() {
        PhotoSelectUtil.startSelect(mContext, 6);
    }

    @PermissionDenied(1)
    public void requestCameraFailed() {
        ToastUtils.showShortToast(R.string.hint_not_camera_permission);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shared views get no menu, so mCollectMenuItem stays null and share and favourite cannot
        // be used.
        if (!isShared) {
            getMenuInflater().inflate(R.menu.menu_event_detail, menu);
            mCollectMenuItem = menu.findItem(R.id.menu_favo);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share://分享
                if (result == null) {
                    break;
                }
                // Posts incident UID, type 2, type name, formatted pile, direction and the history
                // flag as a sticky event for the contact chooser to pick up.
                String pile = getString(R.string.pile_distance, result.getBeginPile(), result.getBeginPileDistance());
                EventUtil.postStickyEvent(new SharedEventMessage(result.getIncidentUID(), 2, result.getIncidentTypeName(), pile, result.getRoadDirectionName(), isHistoryEvent));
                openActivity(ChooseShareContactsActivity.class);
                break;
            case R.id.menu_favo: // 收藏或取消
                // A favourite tap is dropped while an add or remove request is still running.
                if (!mDoing) {
                    favoEvent();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void receiverCloseLive(CloseLiveEvent closeLiveEvent) {
        mLiveUID = null;
    }


    @Subscribe(sticky = true)
    public void EditCancel(EventCancelType cancelType) {
        // Removed first so this sticky event is handled only once rather than being delivered to
        // later subscribers as well.
        EventUtil.removeStickyEvent(cancelType);
        if (cancelType.getId() == 10011) {// 切换到第 0 个标签并关闭当前界面
            EventUtil.postEvent(new ChangeTabEvent(0));
            mContext.finish();
        }
    }

}
