/*
 * Shows the detail page for one "other" event, whose UID comes from the intent. It loads the
 * detail from the event API, fills the header views, places a map marker with the nearest camera,
 * and passes the deal and resource lists to the two tab fragments. A response state of 3 marks a
 * history event. In that case the page shows a read-only progress list and hides the live, camera
 * and operation controls. The live button loads a camera list into a ViewStub, and picking an item
 * puts a LivePlayerFragmentVlc into the player container, which calls back through
 * ExchangeCallback to close or resize. Every request carries THIS_UI_REQUEST_TAG so onDestroy can
 * cancel it, and EventBus subscribers reload the detail, clear the live UID or finish the page.
 */
package com.bravivo.zhanglu.ui.event;

import android.app.Activity;
import android.app.NotificationManager;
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
import com.bravivo.zhanglu.eventbus.event.RefreshOtherEventDetail;
import com.bravivo.zhanglu.eventbus.eventmanager.ChangeTabEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
import com.bravivo.zhanglu.im.model.SharedEventMessage;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.event.LiveInfo;
import com.bravivo.zhanglu.model.event.OtherEventDetail;
import com.bravivo.zhanglu.model.event.OtherPatchRecordInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;
import com.bravivo.zhanglu.ui.highway.DeviceCameraDetailActivity;
import com.bravivo.zhanglu.utils.MapUtil;
import com.bravivo.zhanglu.utils.PileUtils;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.widget.JudgeNestedScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ExchangeCallback so the embedded player fragment can call closePlayer,
 * screenSizeChange and start on this activity.
 */
public class OtherEventDetailActivity extends BaseMapActivity implements LivePlayerFragmentVlc.ExchangeCallback {
    /**
     * Every request built in this class uses this tag, so the single cancelByTag call in onDestroy
     * reaches all of them, including favourite and live-list requests.
     */
    public final String THIS_UI_REQUEST_TAG = "OtherEventDetailActivity request tag";


    /**
     * Writes the extras that initData and the base class read. The history flag is written here,
     * but requestData sets isHistoryEvent again from the response's state field. LIVE_UID and
     * LIVE_BOOLEAM are not written, so a page started this way does not open a player at start.
     */
    public static void startThis(Activity activity, String eventUID, boolean isShared, boolean isHistoryEvent, String systemCode) {
        Intent intent = new Intent(activity, OtherEventDetailActivity.class);
        intent.putExtra("EXTRA_EVENT_UID", eventUID);
        intent.putExtra("EXTRA_IS_SHARED", isShared);
        intent.putExtra(IS_HISTORY_EVENT, isHistoryEvent);
        intent.putExtra("systemCode", systemCode);
        activity.startActivity(intent);
    }

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_event_type)
    TextView tvEventType;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_continue_top)
    TextView tvContinueTop;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_continue_time)
    TextView tvContinueTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.pager_event)
    ViewPager pagerEvent;
    @BindView(R.id.ns_other)
    JudgeNestedScrollView nsOther;
    @BindView(R.id.tab_event)
    SlidingTabLayout tabEvent;
    @BindView(R.id.img_live)
    ImageView imgLive;
    @BindView(R.id.vs_live_list)
    ViewStub vsLiveList;
    @BindView(R.id.rl_player)
    FrameLayout rlPlayer;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_new_accident)//新增事故描述
            TextView tvNewAccident;
    @BindView(R.id.tv_camera_pile)
    TextView tvCameraPile;

    @BindView(R.id.tv_event_level_more)
    TextView tvEventLevelMore;//事故等级详情按钮
    @BindView(R.id.vs_event_level_detail)
    ViewStub vsEventLevelDetail;//事故等级详情

    @BindView(R.id.ll_other)//操作区布局
            LinearLayout llOther;
    @BindView(R.id.rl_power)//历史事件操作区布局
            RelativeLayout rlPower;
    @BindView(R.id.rl_action)//事件处置流程布局
            RelativeLayout rlAction;
    @BindView(R.id.recycler_view)//事件处置流程列表
            RecyclerView mRecyclerView;

    /**
     * Public key so other callers can build the same intent without startThis.
     */
    public static final String IS_HISTORY_EVENT = "IS_HISTORY_EVENT";
    private String mEventId;
    private OtherEventDetail mOtherEventDetail;
    private LiveInfo mLiveInfo;

    //高德
    private BasicDevice mNearCameraModel;
    private LatLng mLatLng;

    //相机
    private EventLiveListAdapter mEventLiveListAdapter;

    //播放器
    private LivePlayerFragmentVlc playerFragment;

    //直播ID
    private String mLiveUID;

    private EventPagerAdapter pagerAdapter;
    /**
     * Screen y of the toolbar's bottom edge, which is the toolbar height plus the status bar
     * height. It stays 0 until the posted runnable in initView runs after layout.
     */
    private int toolBarPositionY;

    //收藏
    private boolean mIsFavorite;
    private MenuItem mCollectMenuItem;
    private String mSysFavor;
    /**
     * True from onBefore to onAfter of an add or remove favourite request. onOptionsItemSelected
     * ignores favourite taps while it is set, so two requests cannot overlap.
     */
    private boolean mDoing;
    /**
     * Message field of a successful add-favourite response. favoEvent passes it as the UID to
     * remove when it is non-empty, and falls back to mSysFavor otherwise.
     */
    private String mFavMessage;
    private boolean isShared;

    //权限
    private String mPermission;

    public static boolean isWaitStartLive;

    private boolean isHistoryEvent;

    /**
     * Kept so onDestroy can detach the navigation-bar listener from llRoot's view tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    /**
     * Cached so setMoreInfo can fill the level-detail stub later, when the user opens it after the
     * response has arrived.
     */
    private OtherPatchRecordInfo moreInfo;//详情中的事故等级详情

    private String systemCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_other;
    }

    @Override
    protected String setToolBarTitle() {
        // isShared is only assigned here. onCreateOptionsMenu and the requestData response handler
        // read it to hide the favourite menu, the camera link and the live button.
        isShared = getIntent().getBooleanExtra("EXTRA_IS_SHARED", false);
        return "其他事件详情";
    }

    @Override
    public void onDestroy() {
        // Cancels this page's pending requests before teardown, so their callbacks stop and do not
        // keep updating views of a destroyed activity.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        if (mOnGlobalLayoutListener != null) {
            llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroy();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Fills mPermission, which the requestData response handler checks again when it decides
        // whether llOther stays visible.
        initPermission();

        initTabViewPager();

        tvNumber.setSelected(true);
        tvEventType.setSelected(true);

        // The usable screen height changes whether the navigation bar appears or disappears, so
        // both cases recompute the pager height.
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
        // Posted so that the runnable runs after the toolbar is measured. Before that, getHeight
        // would be 0 and the pager height would leave no room for the toolbar.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                int stateHeight = ScreenUtil.getStatusBarHeight(OtherEventDetailActivity.this);
                toolBarPositionY = mToolbar.getHeight() + stateHeight;
                dealWithViewPager();
            }
        });

        // 根据页签到屏幕顶部的距离判断嵌套滑动是否可用
        nsOther.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                tabEvent.getLocationOnScreen(location);
                int yPosition = location[1];

                if (yPosition < toolBarPositionY) { //说明已经滑到顶部,这时嵌套滑动不能滑动
                    nsOther.setNeedScroll(false);
                } else { //还没滑到顶部,嵌套滑动可以滑动
                    nsOther.setNeedScroll(true);
                }
            }
        });
    }

    /**
     * Sizes the pager so that it exactly fills the screen below the toolbar and the tab strip once
     * the tabs are pinned. Example: screen 1920, toolbarPositionY 200 and tab 100 give
     * 1920-200-100+1 = 1621. A 126 px bottom bar that passes the check below then gives 1495.
     */
    private void dealWithViewPager() {
        ViewGroup.LayoutParams params = pagerEvent.getLayoutParams();
        int dist = DeviceUtils.getRealHeight() - DeviceUtils.getHeight();
        int bottomStatusHeight = DeviceUtils.getBottomBarHeight(mContext);
        int height = ScreenUtil.getScreenHeight(this) - toolBarPositionY - tabEvent.getHeight() + 1;
        // The bottom bar is subtracted only when its height is at most dist, the gap between the
        // real display height and the reported height. A larger bar is left out of the sum.
        if (bottomStatusHeight < dist || bottomStatusHeight == dist) {
            height -= bottomStatusHeight;
        }
        params.height = height;

        pagerEvent.setLayoutParams(params);
    }

    @Override
    public boolean isEvent() {
        return true;
    }

    //判断权限
    private void initPermission() {
        mPermission = BaseDataHelper.getBaseDataByKey("keyPermission");
        // Permission codes are matched as substrings that include the trailing comma, so a code
        // that merely starts with these characters does not match.
        if (mPermission.contains("P04010101,")) {
            llOther.setVisibility(View.VISIBLE);
        } else {

            llOther.setVisibility(View.GONE);
        }
    }

    private void initTabViewPager() {
        // Tab titles come from the string array. The fragment order matters: index 0 is
        // EventInProgressFragment and index 1 is EmergencyResFragment, and requestData casts
        // getItem(0) and getItem(1) to exactly these types.
        pagerAdapter = new EventPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.event_other_type_tab));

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

        // Both values come from the extras that startThis writes. getExtras() must be non-null for
        // this line to run.
        mEventId = getIntent().getExtras().getString("EXTRA_EVENT_UID");
        systemCode = getIntent().getExtras().getString("systemCode");

        // When LIVE_BOOLEAM is absent, isLive is false and no player is added until one is chosen
        // from the live list.
        String LiveUid = getIntent().getStringExtra("LIVE_UID");
        boolean isLive = getIntent().getBooleanExtra("LIVE_BOOLEAM", false);

        if (isLive) {
            rlPlayer.setVisibility(View.VISIBLE);
            playerFragment = new LivePlayerFragmentVlc();

            Bundle bundles = new Bundle();
            bundles.putString("LIVE_UID", LiveUid);
            playerFragment.setArguments(bundles);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_player, playerFragment)
                    .commit();

        }
        // The detail request runs on every creation. The player, when added above, is placed
        // before the request starts.
        requestData();
    }

    private void requestData() {
        // The system code from the intent wins. When it is null or empty, the default from
        // BaseDataHelper is used instead.
        new RequestManager.Builder().url(Api.API_EVENT_DATA)
                .systemCode(TextUtils.isEmpty(systemCode) ? BaseDataHelper.getSystemCode() : systemCode)
                .methodName("GetGroupOtherEventDetailInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("EventUID", mEventId)
                .build()
                .execute(new DefaultModelCallback<OtherEventDetail>(OtherEventDetail.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                    }

                    @Override
                    public void onResponse(OtherEventDetail result, String code, String msg) {
                        // A null body shows the no-data state and leaves every field and view as
                        // it was before this response.
                        if (result == null) {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
                            return;
                        }

                        emptyLayout.dismiss();
                        mOtherEventDetail = result;
                        // Every history-dependent branch below, plus the share message, reads this
                        // flag. It is refreshed on each reload.
                        isHistoryEvent = result.getState() == 3;
                        mLiveInfo = result.getLiveInfo();
                        if (mLiveInfo != null) {
                            mLiveUID = mLiveInfo.getLiveUID();
                            // The live UID is stored with SPUtil under SP_EVENT_LIVE_UID only when
                            // the response carries live info. Otherwise both mLiveUID and the
                            // stored value keep their previous contents.
                            SPUtil.putString("SP_EVENT_LIVE_UID", mLiveUID);
                        }

                        // Falls back to the parent type name when the sub-type name is empty.
                        if (!TextUtils.isEmpty(result.getIncidentTypeName()))
                            tvEventType.setText(result.getIncidentTypeName());//事件类型
                        else
                            tvEventType.setText(result.getIncidentParentTypeName());

                        tvLine.setText(result.getPositionDetail());//事件位置

                        //桩号
                        if (result.getBeginPile() != null && result.getEndPile() != null && !TextUtils.equals(result.getEndPile(), "K")) {
                            String begin = PileUtils.displayPile(result.getBeginPile(), result.getBeginPileDistance());
                            String end = PileUtils.displayPile(result.getEndPile(), result.getEndPileDistance());

                            tvNumber.setText(begin + "至" + end);
                        } else {
                            tvNumber.setText(PileUtils.displayPile(result.getBeginPile(), result.getBeginPileDistance()));//桩号
                        }
                        //如果是历史事件，显示的是 结束时间
                        if (isHistoryEvent) {
                            tvContinueTop.setText("结束时间");
                            tvContinueTime.setText(getString(R.string.event_plan_end_time, DateFormatUtil.formatDateSecond(result.getEndTime())));
                        }

                        //开始时间
                        Date occurTime = result.getOccurTime();
                        if (occurTime != null) {
                            tvBeginTime.setText(getString(R.string.event_plan_begin_time, DateFormatUtil.formatDateSecond(occurTime)));//事发时间
                            // Live events show the elapsed time from occurTime to now. It is
                            // computed once per load, and this page has no timer that updates it.
                            if (!isHistoryEvent)
                                tvContinueTime.setText(DateFormatUtil.getContinueTime(occurTime, new Date(System.currentTimeMillis())));
                        } else {
                            // With no occur time, both fields show "无". This also overwrites the
                            // end time that a history event set just above.
                            tvBeginTime.setText(getString(R.string.event_plan_begin_time, "无"));//事发时间
                            tvContinueTime.setText(getString(R.string.event_plan_end_time, "无"));//处理时间
                        }

                        tvDirection.setText(result.getRoadDirectionName());//路段方向

                        //计算相机数据
                        if (result.getLongitude() != 0 && result.getLatitude() != 0) {
                            mLatLng = new LatLng(result.getLatitude(), result.getLongitude());
                        } else {
                            mLatLng = PileInfoHelper.queryPileLatLng(mContext, result.getRoadUID(), result.getBeginPile());
                        }

                        // Without a position only the camera marker is skipped. The rest of the
                        // response is still applied.
                        if (mLatLng != null) {
                            // Draws the event marker on aMap and returns the nearby camera that
                            // tv_camera_pile shows and that onClick passes on.
                            mNearCameraModel = MapUtil.addMarkerAndComputeCamera(mContext, aMap, 10, mLatLng, result);
                        }
                        // The camera link is shown only for live events that have a nearby camera.
                        // The shared branch just below hides it again.
                        if (mNearCameraModel != null && !isHistoryEvent) {
                            tvCameraPile.setVisibility(View.VISIBLE);
                            tvCameraPile.setText(mNearCameraModel.getPileNo());
                        }

                        // Shared views skip the favourite state entirely, and onCreateOptionsMenu
                        // inflates no menu for them.
                        if (isShared) {
                            tvCameraPile.setVisibility(View.GONE);
                        } else {

                            //收藏信息
                            SysFavoriteInfo sysFavoriteInfo = result.getFavoriteInfo();
                            // The presence of favourite info decides the state. mSysFavor holds
                            // the UID that favoEvent sends for removal. When the menu is not
                            // created yet, the icon is not touched here.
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
                        }
                        String incidentDetail = result.getIncidentDetail();
                        // An empty description hides the text view, so a reload can also remove a
                        // description that an earlier load showed.
                        if (TextUtils.isEmpty(incidentDetail)) {
                            tvNewAccident.setVisibility(View.GONE);
                        } else {
                            tvNewAccident.setText(incidentDetail);
                            tvNewAccident.setVisibility(View.VISIBLE);
                        }

                        //等级详情
                        moreInfo = result.getPatchRecordInfo();
                        setMoreInfo();
                        //添加页面
                        if (pagerAdapter != null) {
                            try {
                                // 封装Fragment
                                EventInProgressFragment fragment = (EventInProgressFragment) pagerAdapter.getItem(0);
                                fragment.updateData(result.getEventDealList(), nsOther);

                                EmergencyResFragment emergencyFragment = (EmergencyResFragment) pagerAdapter.getItem(1);
                                emergencyFragment.setEventResource(result.getEventResourceList(), nsOther);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }

                        //live
                        imgLive.setVisibility(BaseDataHelper.hasPermission("P0406,") && !isHistoryEvent && !isShared ? View.VISIBLE : View.GONE);

                        // History events swap the operations area for a read-only progress list.
                        // The non-history path shows llOther only with the same permission
                        // initPermission checks.
                        if (isHistoryEvent) {//如果是历史事件只显示进展按钮列表
                            llOther.setVisibility(View.GONE);
                            rlPower.setVisibility(View.VISIBLE);
                            // History events list the same eventDealList that the first tab
                            // receives.
                            EventDealAdapter eventDealAdapter = new EventDealAdapter(result.getEventDealList());
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            //设置recyclerview不可滑动
                            mRecyclerView.setNestedScrollingEnabled(false);
                            mRecyclerView.setAdapter(eventDealAdapter);

                            //设置nestedScrollView可滑动
                            nsOther.setNeedScroll(true);
                            // Replaces the position-based listener set in initView, so for history
                            // events the outer scroll view stays scrollable whatever the tab
                            // position is.
                            nsOther.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                @Override
                                public void onScrollChange(NestedScrollView v,
                                                           int scrollX,
                                                           int scrollY,
                                                           int oldScrollX,
                                                           int oldScrollY) {

                                    nsOther.setNeedScroll(true);
                                }
                            });
                        } else {
                            llOther.setVisibility(mPermission.contains("P04010101,") ? View.VISIBLE : View.GONE);
                            rlPower.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        // Shows the network-error state. Fields from any earlier successful load
                        // are kept.
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }
                });
    }

    @OnClick({R.id.btn_zoom, R.id.img_live, R.id.tv_camera_pile, R.id.tv_event_level_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_camera_pile://查看相机详情
                // Posted as a sticky event so the camera detail activity receives it when it
                // subscribes after opening. requestData makes this view visible only after
                // mNearCameraModel is set.
                EventUtil.postStickyEvent(new EventCameraDetail(mNearCameraModel, 0, mNearCameraModel.getDirection()));
                openActivity(DeviceCameraDetailActivity.class);
                break;
            case R.id.btn_zoom://放大
                // The zoom activity gets the position and the whole detail through a sticky event,
                // tagged with "BUS_ZOOM_OTHER_DETAIL".
                EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_OTHER_DETAIL", mLatLng, mOtherEventDetail));
                openActivity(MapZoomActivity.class);
                break;
            case R.id.img_live://直播列表打开关闭
                changeBtnLiveState();
                break;
            case R.id.tv_event_level_more:
                changeEventLevelDetailState();
                break;
        }
    }

    //切换等级详情显示状态
    private void changeEventLevelDetailState() {
        // The tag must already be set, either from the layout or from a previous toggle. "hide"
        // means the detail is closed, so a tap opens it, turns the arrow down and stores "show".
        // Any other tag closes it, turns the arrow right and stores "hide".
        String tag = tvEventLevelMore.getTag().toString();
        boolean isShow = "hide".equals(tag);
        int iconId;
        if (isShow) {
            iconId = R.drawable.event_accident_level_down_arrow; //显示状态为箭头向下
        } else {
            iconId = R.drawable.event_accident_level_right_arrow; //隐藏状态为箭头向右
        }

        tvEventLevelMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
        vsEventLevelDetail.setVisibility(isShow ?View.VISIBLE:View.GONE);
        tvEventLevelMore.setTag(isShow ? "show" : "hide");

        if(isShow){
            // Fills the stub on every opening, so data from a response that arrived while it was
            // closed appears now.
            setMoreInfo();
        }
    }

    private void setMoreInfo() {
        // Runs only when level data exists and the stub reports VISIBLE. The three text views are
        // looked up inside the inflated layout on each call.
        if (moreInfo != null && vsEventLevelDetail.getVisibility() == View.VISIBLE) {
            TextView tvBruise = (TextView) findViewById(R.id.layout_event_level_detail).findViewById(R.id.tv_bruise);
            TextView tvDie = (TextView) findViewById(R.id.layout_event_level_detail).findViewById(R.id.tv_die);
            TextView tvTime = (TextView) findViewById(R.id.layout_event_level_detail).findViewById(R.id.tv_time);

            // The injury and death counts are turned into strings for the format strings. An empty
            // recovery time is shown as "无".
            tvBruise.setText(String.format(getResources().getString(R.string.bruise_sum), moreInfo.getInjuryCount() + ""));
            tvDie.setText(String.format(getResources().getString(R.string.die_sum), moreInfo.getDeathCount() + ""));

            String date = moreInfo.getTrafficReturnedNormalTime();
            tvTime.setText(String.format(getResources().getString(R.string.event_recover_date), TextUtils.isEmpty(date) ? "无" : date));
        }
    }

    private void changeBtnLiveState() {
        // The tag toggles between "default" (closed) and "doing" (open) and must be non-null.
        // Opening shows and loads the list. Closing tells the adapter to clear its load and hides
        // the list.
        boolean isDefault = imgLive.getTag().toString().equals("default");

        imgLive.setTag(isDefault ? "doing" : "default");
        imgLive.setImageResource(isDefault ? R.drawable.ic_live_doing : R.drawable.ic_live_default);
        if (isDefault) {
            judeLiveListLayout();
        } else {
            if (mEventLiveListAdapter != null)
                mEventLiveListAdapter.clearLoad();
            vsLiveList.setVisibility(View.GONE);
        }
    }

    private void judeLiveListLayout() {
        // Showing the stub inflates the list layout the first time, and updateList later finds the
        // layout by id.
        vsLiveList.setVisibility(View.VISIBLE);

        requestLiveList();
    }

    private void requestLiveList() {
        // The request needs the IncidentUID from the loaded detail, so it does nothing before the
        // first successful response.
        if (mOtherEventDetail == null) {
            return;
        }
        new RequestManager.Builder().url(Api.API_EVENT_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetEventLiveList")
                .tag(THIS_UI_REQUEST_TAG)
                .field("IncidentUID", mOtherEventDetail.getIncidentUID())
                .build()
                .execute(new DefaultListCallback<LiveInfo>(LiveInfo.class) {
                    @Override
                    public void onResponse(List<LiveInfo> result, String code, String msg) {
                        updateList(result);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        // On failure, any rows already shown are cleared before the error toast.
                        if (mEventLiveListAdapter != null) {
                            mEventLiveListAdapter.clearList();
                        }
                        ToastUtils.showShortToast(R.string.event_search_live_list_error);
                    }
                });

    }

    private void updateList(List<LiveInfo> result) {
        TextView tvDefault = (TextView) findViewById(R.id.layout_live_list).findViewById(R.id.tv_default);

        // The placeholder text shows for a null or empty result, while the adapter still receives
        // the result.
        if (result == null || result.size() == 0) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }

        // The first response creates the adapter and wires the RecyclerView once. Later responses
        // only replace the data, so the click listener is never added twice.
        if (mEventLiveListAdapter == null) {
            mEventLiveListAdapter = new EventLiveListAdapter(result);
            RecyclerView liveList = (RecyclerView) findViewById(R.id.layout_live_list).findViewById(R.id.rv_live_list);
            liveList.setNestedScrollingEnabled(false);
            liveList.setLayoutManager(new LinearLayoutManager(this));
            liveList.setAdapter(mEventLiveListAdapter);
            liveList.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // A child click plays the live stream of the tapped row.
                    startPlay(mEventLiveListAdapter.getData().get(position).getLiveUID());
                }
            });

        } else {
            mEventLiveListAdapter.setNewData(result);
        }
    }

    //收藏
    private void favoEvent() {
        // When the event is a favourite, favoEvent removes it using the UID from the last add
        // response if there is one, else the UID from the detail. Adding needs the loaded detail
        // for its IncidentUID, and without it favoEvent only shows a failure toast.
        if (mIsFavorite) {
            cancelFavorite(TextUtils.isEmpty(mFavMessage) ? mSysFavor : mFavMessage);
        } else {
            if (mOtherEventDetail != null) {
                requestFavorite(mOtherEventDetail.getIncidentUID());
            } else {
                ToastUtils.showShortToast("收藏失败，请重新尝试");
            }
        }
    }

    //取消收藏
    private void cancelFavorite(String uid) {
        new RequestManager.Builder().url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RemoveFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("FavoriteUID", uid)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        // Only a non-null result with state 1 counts as success. Any other result
                        // keeps the favourite state and shows the failure toast.
                        if (result != null && result.getState() == 1) {
                            mIsFavorite = false;
                            if (mCollectMenuItem != null) {
                                mCollectMenuItem.setIcon(R.drawable.ic_favo_default);
                            }
                            // Sticky, so a collection list created later still receives the
                            // refresh notice.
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
                        mDoing = false;
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                    }
                });
    }

    //收藏
    private void requestFavorite(String uid) {
        // Adds the incident as a favourite, sending its UID as ObjUID with FavoriteType "1". The
        // loading dialog and mDoing follow the same onBefore and onAfter pattern as removal.
        new RequestManager.Builder().url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("AddFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("ObjUID", uid)
                .field("FavoriteType", "1")
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        if (result != null && result.getState() == 1) {
                            mIsFavorite = true;
                            if (mCollectMenuItem != null) {
                                mCollectMenuItem.setIcon(R.drawable.ic_favo_has);
                            }
                            EventUtil.postStickyEvent(new EventCollectList(true));
                            // The response message is kept and used as the favourite UID when
                            // favoEvent later removes this favourite.
                            mFavMessage = result.getMessage();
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
     * Replacing into rl_player swaps out any player already there. The adapter then marks this UID
     * as starting and redraws its rows. This assumes the live list adapter exists, which holds
     * when the call comes from a list click.
     */
    private void startPlay(String LiveUID) {

        rlPlayer.setVisibility(View.VISIBLE);
        playerFragment = new LivePlayerFragmentVlc();

        Bundle bundle = new Bundle();
        bundle.putString("LIVE_UID", LiveUID);
        playerFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_player, playerFragment)
                .commit();

        mEventLiveListAdapter.setStartingLiveUID(LiveUID);
        mEventLiveListAdapter.notifyDataSetChanged();
    }

    @Override
    public void closePlayer() {
        rlPlayer.setVisibility(View.GONE);

        getSupportFragmentManager().beginTransaction()
                .remove(playerFragment)
                .commit();

        if (vsLiveList.getVisibility() == View.VISIBLE) {
            mEventLiveListAdapter.setStartingLiveUID("");

            requestLiveList();
        }

        if (mToolbar.getVisibility() == View.GONE) {
            mToolbar.setVisibility(View.VISIBLE);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // cancelAll clears every notification this app has posted, not only player ones.
        notificationManager.cancelAll();
        // Restores the default height, so the next screenSizeChange call sees the small size and
        // enlarges again.
        rlPlayer.getLayoutParams().height = (int) getResources().getDimension(R.dimen.event_detail_map_height);
    }

    @Override
    public void screenSizeChange() {
        int defaultHeight = (int) getResources().getDimension(R.dimen.event_detail_map_height);
        int nowHeight = rlPlayer.getLayoutParams().height;
        boolean zoomBig;
        if (defaultHeight == nowHeight) {
            zoomBig = true;
        } else {
            zoomBig = false;
        }

        rlPlayer.getLayoutParams().height = zoomBig ? ViewGroup.LayoutParams.MATCH_PARENT : defaultHeight;
        mToolbar.setVisibility(zoomBig ? View.GONE : View.VISIBLE);
    }

    @Override
    public void start() {
        if (mEventLiveListAdapter != null) {
            mEventLiveListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isShared) {
            getMenuInflater().inflate(R.menu.menu_event_detail, menu);
            mCollectMenuItem = menu.findItem(R.id.menu_favo);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_favo:
                // Ignores taps while a favourite request is in flight.
                if (!mDoing) {
                    favoEvent();
                }
                break;
            case R.id.menu_share:
                // 详情尚未加载时无法分享
                if (mOtherEventDetail == null) {
                    break;
                }
                // Only the begin pile and its distance go into the shared text. Sharing posts a
                // sticky message and then opens the contact chooser, which reads that message.
                String pile = getString(R.string.pile_distance, mOtherEventDetail.getBeginPile(), mOtherEventDetail.getBeginPileDistance());
                EventUtil.postStickyEvent(new SharedEventMessage(
                        mOtherEventDetail.getIncidentUID(),
                        10,
                        mOtherEventDetail.getIncidentTypeName(),
                        pile,
                        mOtherEventDetail.getRoadDirectionName(),
                        isHistoryEvent
                ));
                openActivity(ChooseShareContactsActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Subscribe
    public void receiverCloseLive(CloseLiveEvent mEvent) {
        // Only the in-memory live UID is cleared, and the value saved with SPUtil is kept.
        mLiveUID = null;
    }


    @Subscribe(sticky = true)
    public void EditCancel(EventCancelType cancelType) {
        // Removed at once so the sticky event is not delivered again. Any id other than 10013 is
        // consumed and ignored, while 10013 switches to tab 7 and closes this page.
        EventUtil.removeStickyEvent(cancelType);
        if (cancelType.getId() == 10013) {
            EventUtil.postEvent(new ChangeTabEvent(7));
            mContext.finish();
        }
    }

    /**
     * Non-sticky, so only a refresh posted while this page is subscribed triggers it. Only the
     * detail request runs again, and the player and live list are left as they are.
     */
    @Subscribe
    public void onRefreshEvent(RefreshOtherEventDetail mEvent) {
        // Reloads the whole detail, including favourite state.
        requestData();
    }
}
