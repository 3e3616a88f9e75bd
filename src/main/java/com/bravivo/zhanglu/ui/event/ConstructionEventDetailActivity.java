/*
 * Shows the details of one construction event on a map screen: it loads the event by its UID from
 * the event-data API, fills the text views, places a marker and looks up a nearby camera, and
 * offers favorite and share menu actions plus an optional live-stream list and player. Control
 * runs from startThis through initData to requestConstructionDetail, whose callback hands the
 * model to processConstructionEventDetail. That method stores the model in the result field, and
 * later actions (zoom, share, live list, adding a favorite) read it from there. The live list is
 * toggled by the imgLive button, and the player fragment calls back into this activity through
 * ExchangeCallback (closePlayer, screenSizeChange, start). Every request carries the same tag, so
 * onDestroy cancels all of them.
 */
package com.bravivo.zhanglu.ui.event;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.EventDealAdapter;
import com.bravivo.zhanglu.adapter.EventLiveListAdapter;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.CloseLiveEvent;
import com.bravivo.zhanglu.eventbus.event.EventCameraDetail;
import com.bravivo.zhanglu.eventbus.event.EventCancelType;
import com.bravivo.zhanglu.eventbus.event.EventCollectList;
import com.bravivo.zhanglu.eventbus.event.EventZoomMap;
import com.bravivo.zhanglu.eventbus.event.RefreshConstructionEventDetail;
import com.bravivo.zhanglu.eventbus.eventmanager.ChangeTabEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
import com.bravivo.zhanglu.im.model.SharedEventMessage;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.event.ConstructInfo;
import com.bravivo.zhanglu.model.event.ConstructionEventDetail;
import com.bravivo.zhanglu.model.event.LiveInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;
import com.bravivo.zhanglu.ui.highway.DeviceCameraDetailActivity;
import com.bravivo.zhanglu.utils.MapUtil;
import com.bravivo.zhanglu.widget.DealPhotoItem;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p>施工事件</p>
 */

public class ConstructionEventDetailActivity extends BaseMapActivity implements LivePlayerFragmentVlc.ExchangeCallback {

    public static final String EXTRA_IS_SHARED = "EXTRA_IS_SHARED";
    /**
     * Every request built in this class uses this tag, which is what lets onDestroy cancel all of
     * them in one call.
     */
    public static final String THIS_UI_REQUEST_TAG = "ConstructionEventDetailActivity request tag";
    /**
     * startThis writes this extra, but isHistoryEvent is set from the detail's state rather than
     * read from it.
     */
    public static final String IS_HISTORY_EVENT  = "IS_HISTORY_EVENT";

    @BindView(R.id.emptyLayout) EmptyLayout emptyLayout;
    @BindView(R.id.tv_pile) TextView tvPile;
    @BindView(R.id.tv_event_type) TextView tvEventType;
    @BindView(R.id.tv_begin_time) TextView tvBeginTime;
    @BindView(R.id.tv_end_time) TextView tvEndTime;
    @BindView(R.id.tv_continue) TextView tvContinue;
    @BindView(R.id.tv_department) TextView tvDepartment;
    @BindView(R.id.tv_header) TextView tvHeader;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.tv_road_type) TextView tvRoadType;
    @BindView(R.id.tv_line) TextView tvLine;
    @BindView(R.id.tv_direction) TextView tvDirection;

    @BindView(R.id.rl_player) FrameLayout rlPlayer;

    @BindView(R.id.rl_power) RelativeLayout rlPower;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.img_live)ImageView imgLive;
    @BindView(R.id.tv_continue_top)TextView tvContinueTop;
    @BindView(R.id.ll_construction)LinearLayout llConstruction;
    @BindView(R.id.ll_history)LinearLayout llHistory;
    @BindView(R.id.tv_continue_begin)TextView tvContinueBegin;
    @BindView(R.id.tv_history)TextView tvHistory;
    @BindView(R.id.vs_live_list) ViewStub vsLiveList;

    @BindView(R.id.dealPhotoItem)DealPhotoItem dealPhotoItem;
    @BindView(R.id.tv_camera_pile)TextView tvCameraPile;
    @BindView(R.id.rl_cont)RelativeLayout rlCont;

    /**
     * Public and static, so it is shared by every instance of this activity. No shown code in this
     * class reads or writes it.
     */
    public static boolean isWaitStartLive = false;


    private EventLiveListAdapter mEventLiveListAdapter;
    private String mLiveUID;
    /**
     * Holds the most recently created player so that closePlayer can remove it. initData and
     * startPlay each replace it with a new instance.
     */
    private LivePlayerFragmentVlc playerFragment;

    /**
     * The map position of the event. It comes either from the detail's coordinates or from the
     * pile lookup in processConstructionEventDetail, and the zoom button passes it on.
     */
    private LatLng mLatLng;

    /**
     * The camera nearest the event, as returned by MapUtil. tvCameraPile shows its pile number and
     * forwards it to the camera detail screen.
     */
    private BasicDevice mNearCameraModel;
    /**
     * Whether the event is currently a favorite. favoEvent reads it to choose between adding and
     * removing the favorite.
     */
    private boolean mIsFavorite;
    private String mSysFavor;
    private String mEventId;
    /**
     * The message returned by a successful AddFavoriteInfo call. When it is non-empty,
     * cancelFavorite uses it as the favorite UID in preference to mSysFavor.
     */
    private String mFavMessage;
    /**
     * Set to true in onBefore and back to false in onAfter of both favorite requests. While it is
     * true, onOptionsItemSelected ignores taps on the favorite item, so add and remove requests
     * cannot overlap.
     */
    private boolean mDoing;

    private String mPermission;

    /**
     * A sticky subscriber, so it also receives an EventCancelType posted before this activity
     * subscribed.
     */
    @Subscribe(sticky = true)
    public void EditCancel(EventCancelType event) {
        // The sticky event is removed first so that it is not delivered again to later
        // subscribers. After that, only an event whose id equals 10010 switches to tab 1 and
        // closes this screen.
        EventUtil.removeStickyEvent(event);
        if(event.getId() == 10010){
            EventUtil.postEvent(new ChangeTabEvent(1));
            mContext.finish();
        }
    }
    /**
     * Stays null when the menu is not inflated (for shared events), which is why every icon update
     * checks it first.
     */
    private MenuItem mCollectMenuItem;
    private String systemCode;

    /**
     * The key strings used here must match the ones initData reads back. The LIVE_UID and
     * LIVE_BOOLEAM extras are not written here, so the player does not start when the screen is
     * opened this way.
     */
    public static void startThis(Activity activity, String eventUid, boolean isRemote,boolean flag, String systemCode){
        Intent intent = new Intent(activity, ConstructionEventDetailActivity.class);
        intent.putExtra("EXTRA_EVENT_UID", eventUid);
        intent.putExtra(EXTRA_IS_SHARED, isRemote);
        intent.putExtra(IS_HISTORY_EVENT,flag);
        intent.putExtra("systemCode", systemCode);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_construction;
    }

    @Override
    protected String setToolBarTitle() {
        // isShared is read here from the intent. onCreateOptionsMenu and
        // processConstructionEventDetail both branch on it.
        isShared = getIntent().getBooleanExtra(EXTRA_IS_SHARED, false);

        return "施工事件详情";
    }

    @Override
    public void onDestroy() {
        // Cancels any detail, live-list or favorite request still in flight. This way their
        // callbacks do not touch views after the activity is destroyed.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Keeps the screen on while this window is visible, for example while a live stream plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A TextView with marquee ellipsizing only scrolls while it is selected, so these three
        // long fields are selected up front.
        tvPile.setSelected(true);
        tvRoadType.setSelected(true);
        tvEventType.setSelected(true);

    }

    @Override
    protected void initData() {
        // These keys match the ones startThis puts. The detail request that follows depends on
        // mEventId and on systemCode, which may be empty.
        mEventId = getIntent().getExtras().getString("EXTRA_EVENT_UID");
        systemCode = getIntent().getExtras().getString("systemCode");

        requestConstructionDetail();

        // When the intent carries LIVE_BOOLEAM set to true, the player container is shown at once
        // and a player fragment is attached for LIVE_UID, without waiting for the detail to load.
        String  LiveUid = getIntent().getStringExtra("LIVE_UID");
        boolean isLive = getIntent().getBooleanExtra("LIVE_BOOLEAM",false);
        if (isLive){
            rlPlayer.setVisibility(View.VISIBLE);
            playerFragment = new LivePlayerFragmentVlc();
            Bundle bundles = new Bundle();
            bundles.putString("LIVE_UID",LiveUid);
            playerFragment.setArguments(bundles);
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_player,playerFragment).commit();
        }
    }

    @Override
    public boolean isEvent() {
        return true;
    }

    private void controlPermission() {
        mPermission = BaseDataHelper.getBaseDataByKey("keyPermission");
        if (mPermission.contains("P04010203,")){
            rlPower.setVisibility(View.VISIBLE);
            dealPhotoItem.setVisibility(View.VISIBLE);
        }else {
            rlPower.setVisibility(View.GONE);
            dealPhotoItem.setVisibility(View.GONE);
        }
        if (mPermission.contains("P04010201,")){
            rlCont.setVisibility(View.VISIBLE);
        }else {
            rlCont.setVisibility(View.GONE);
        }
    }

    private void requestConstructionDetail(){
        // Shows the loading state first. Each callback then replaces it, with the error state on
        // failure or with the content (or no-data state) in processConstructionEventDetail.
        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
        // An empty or null systemCode from the intent falls back to the globally stored one. Note
        // that the live-list and favorite requests always use the global code.
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(TextUtils.isEmpty(systemCode) ? BaseDataHelper.getSystemCode() : systemCode)
                .methodName("GetGroupConstructionEventDetailInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("EventUID", mEventId)
                .build()
                .execute(new DefaultModelCallback<ConstructionEventDetail>(ConstructionEventDetail.class) {
                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }
                    @Override
                    public void onResponse(ConstructionEventDetail result, String code, String msg) {
                        processConstructionEventDetail(result);
                    }
                });
    }

    /**
     * The last successfully loaded detail. Zoom, share, the live list and adding a favorite all
     * read it, and it stays null until the first response with a non-null model arrives.
     */
    private ConstructionEventDetail result;
    private boolean isHistoryEvent;
    private boolean isShared;
    /**
     * Rebuilds the whole screen from one detail model. It also runs again when a
     * RefreshConstructionEventDetail event triggers a new request.
     */
    private void processConstructionEventDetail(ConstructionEventDetail result) {
        // A null model shows the clickable no-data state and returns early, so result keeps its
        // previous value.
        if (result == null) {
            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
            return;
        }
        emptyLayout.dismiss();
        this.result = result;

        // State 3 switches the layout to the history variant. State 1 shows "未开始" and hides the
        // favorite item, and any other state shows the elapsed time since the occur time.
        isHistoryEvent = result.getState() == 3;

        // Joins the begin and end piles with "至". For example, piles "K10+200" and "K12+000"
        // become "K10+200至K12+000".
        tvPile.setText(result.getBeginPileAndDistance() + "至" + result.getEndPileAndDistance());

        LiveInfo mLiveInfo = result.getLiveInfo();
        if (mLiveInfo != null) {
            mLiveUID = mLiveInfo.getLiveUID();
            // The live UID is also written to shared preferences under SP_EVENT_LIVE_UID, so code
            // outside this activity can read it.
            SPUtil.putString("SP_EVENT_LIVE_UID", mLiveUID);
        }
        tvEventType.setText(result.getIncidentTypeName());
        // The plan times are formatted only when both the construct info and the individual time
        // are present. Otherwise the views keep whatever text they already had.
        if (result.getConstructInfo() != null && result.getConstructInfo().getPlanOccurTime() != null){
            tvBeginTime.setText(getString(R.string.event_plan_begin_time, result.getConstructInfo().getPlanOccurTime()));
        }
        if (result.getConstructInfo() != null && result.getConstructInfo().getPlanEndTime() != null){
            tvEndTime.setText(getString(R.string.event_plan_end_time, result.getConstructInfo().getPlanEndTime()));
        }

        if (isHistoryEvent) {
            tvContinueTop.setText("结束时间");
            llConstruction.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
            // History events show their actual occur and end times, formatted to the second, in
            // place of a running duration.
            tvContinueBegin.setText(getString(R.string.event_plan_begin_time, DateFormatUtil.formatDateSecond(result.getOccurTime())));
            tvContinue.setText(getString(R.string.event_plan_end_time, DateFormatUtil.formatDateSecond(result.getEndTime())));
            tvHistory.setText("历史信息");
        } else if (result.getState() == 1) {
            tvContinue.setText("未开始");
            // The menu may not exist yet when the detail arrives, so the null check is needed
            // here.
            if (mCollectMenuItem != null) {
                mCollectMenuItem.setVisible(false);
            }
        } else {
            // The duration is computed against the current time once, when the detail is
            // processed. It does not update afterwards.
            tvContinue.setText(DateFormatUtil.getContinueTime(result.getOccurTime(), new Date(System.currentTimeMillis())));
        }

        ConstructInfo constructInfo = result.getConstructInfo();
        if (constructInfo != null) {
            tvDepartment.setText(result.getConstructInfo().getDepartment());
            tvHeader.setText(result.getConstructInfo().getHeader());
            tvPhone.setText(result.getConstructInfo().getTelephone());
            tvContent.setText(result.getConstructInfo().getContent());
            tvDirection.setText(result.getRoadDirectionName());
        }
        tvRoadType.setText(result.getPositionDetail());
        tvLine.setText(result.getRoadName());


        // Only when both coordinates are non-zero are they used directly. If either is zero, for
        // example latitude 30.5 with longitude 0, the position is looked up from the road UID and
        // begin pile instead.
        if (result.getLongitude() != 0 && result.getLatitude() != 0) {
            mLatLng = new LatLng(result.getLatitude(), result.getLongitude());
        } else {
            mLatLng = PileInfoHelper.queryPileLatLng(mContext, result.getRoadUID(), result.getBeginPile());
        }

        // Adds the event marker to aMap and returns the nearest camera, or null. A history event
        // never shows the camera pile, even when a camera is found.
        mNearCameraModel = MapUtil.addMarkerAndComputeCamera(mContext, aMap, 3, mLatLng, result);
        if (mNearCameraModel != null && !isHistoryEvent) {
            tvCameraPile.setVisibility(View.VISIBLE);
            tvCameraPile.setText(mNearCameraModel.getPileNo());
        }

        // For shared events the camera shortcut is hidden again and the favorite state is left
        // unchanged.
        if (isShared) {
            tvCameraPile.setVisibility(View.GONE);
        } else {
            SysFavoriteInfo sysFavoriteInfo = result.getFavoriteInfo();
            // A present favorite info means the event is already a favorite. Its UID is kept so
            // that cancelFavorite can remove it.
            if (sysFavoriteInfo != null) { //有收藏信息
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

        // The processing-progress list is built only when the photo item is visible. Its adapter
        // is replaced on every call with the latest deal list.
        if (dealPhotoItem.getVisibility() == View.VISIBLE) {
            //处理进度
            EventDealAdapter eventDealAdapter = new EventDealAdapter(result.getEventDealList());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(eventDealAdapter);
        }

        if (isHistoryEvent) {
            imgLive.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.img_live,R.id.tv_camera_pile,R.id.btn_zoom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoom: //放大地图
                // The position and the full detail are posted sticky under a fixed key before
                // MapZoomActivity opens. result may still be null at this point.
                EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_CONSTRUCTION_DETAIL", mLatLng, result));
                openActivity(MapZoomActivity.class);
                break;
            case R.id.tv_camera_pile:
                // The camera and its direction are posted as a sticky event before
                // DeviceCameraDetailActivity is opened, so the event is still there once that
                // activity starts.
                EventUtil.postStickyEvent(new EventCameraDetail(mNearCameraModel, 0, mNearCameraModel.getDirection()));
                openActivity(DeviceCameraDetailActivity.class);
                break;

            case R.id.img_live:

                changeBtnLiveState();

                break;
        }
    }

    /**
     * Toggles the live list based on the tag stored on imgLive, so the view must carry a tag. For
     * example, "default" becomes "doing", the icon switches and the list is shown and fetched. The
     * next tap sets it back to "default", clears the adapter's loading state and hides the list.
     */
    private void changeBtnLiveState() {
        boolean isDefault = imgLive.getTag().toString().equals("default");
        imgLive.setTag(isDefault ? "doing" : "default");
        imgLive.setImageResource(isDefault ? R.drawable.ic_live_doing: R.drawable.ic_live_default);
        if (isDefault) {
            judeLiveListLayout();
        } else {
            if (mEventLiveListAdapter != null) {
                mEventLiveListAdapter.clearLoad();
            }
            vsLiveList.setVisibility(View.GONE);
        }
    }

    private void judeLiveListLayout(){
        // Making a ViewStub visible inflates its layout the first time. This must happen before
        // updateList calls findViewById on layout_live_list.
        vsLiveList.setVisibility(View.VISIBLE);
        requestLiveList();
    }
    private void requestLiveList() {
        // The list is keyed by the incident UID from the detail, so it cannot be fetched before
        // the detail has loaded.
        if (result == null) {
            ToastUtils.showShortToast(R.string.event_search_live_list_error);
            return;
        }
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetEventLiveList")
                .field("IncidentUID", result.getIncidentUID())
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultListCallback<LiveInfo>(LiveInfo.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onResponse(List<LiveInfo> result, String code, String msg) {
                        updateList(result);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        // On failure the current rows are cleared, so the list never shows stale
                        // streams next to the error toast.
                        if (mEventLiveListAdapter != null) {
                            mEventLiveListAdapter.clearList();
                        }
                        ToastUtils.showShortToast(R.string.event_search_live_list_error);
                    }
                });
    }

    private void updateList(List<LiveInfo> result) {
        // Relies on the ViewStub having been inflated with a root id of layout_live_list.
        // tvDefault is the empty-list hint, shown for a null or empty result.
        View view = findViewById(R.id.layout_live_list);
        TextView tvDefault = (TextView) view.findViewById(R.id.tv_default);
        if (result == null || result.size() == 0) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }

        // The adapter and RecyclerView are set up only once. Later responses just replace the
        // data, which keeps the single click listener attached.
        if (mEventLiveListAdapter == null) {
            mEventLiveListAdapter = new EventLiveListAdapter(result);

            RecyclerView liveList = (RecyclerView) view.findViewById(R.id.rv_live_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);

            liveList.setLayoutManager(manager);
            liveList.setNestedScrollingEnabled(false);
            liveList.setHasFixedSize(true);
            liveList.setAdapter(mEventLiveListAdapter);
            liveList.addOnItemTouchListener(new OnItemChildClickListener() {

                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Looks up the tapped row in the adapter's current data by position, so it
                    // stays correct after setNewData replaces the list.
                    startPlay(mEventLiveListAdapter.getData().get(i).getLiveUID());
                }
            });
        } else {
            mEventLiveListAdapter.setNewData(result);
        }
    }

    /**
     * Replaces whatever fragment is in rl_player with a new player for liveUid. It then marks that
     * UID in the adapter and redraws the rows so the playing stream is highlighted.
     */
    private void startPlay(String liveUid) {

        rlPlayer.setVisibility(View.VISIBLE);
        playerFragment = new LivePlayerFragmentVlc();
        Bundle bundle = new Bundle();
        bundle.putString("LIVE_UID", liveUid);
        playerFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_player, playerFragment).commit();
        mEventLiveListAdapter.setStartingLiveUID(liveUid);
        mEventLiveListAdapter.notifyDataSetChanged();
    }

    @Override
    public void closePlayer() {
        rlPlayer.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().remove(playerFragment).commit();
        // Only when the list is showing is the playing marker cleared and the list fetched again,
        // which reflects any streams that ended.
        if(vsLiveList.getVisibility()==View.VISIBLE){
            mEventLiveListAdapter.setStartingLiveUID("");
            requestLiveList();
        }
        if (mToolbar.getVisibility() == View.GONE) {
            mToolbar.setVisibility(View.VISIBLE);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels all notifications posted by this app, not only those related to the stream.
        notificationManager.cancelAll();
        // Resets the container to the standard map height, so a later screenSizeChange starts from
        // the small size.
        rlPlayer.getLayoutParams().height = (int) getResources().getDimension(R.dimen.event_detail_map_height);
    }

    @Override
    public void screenSizeChange() {
        int height = (int) getResources().getDimension(R.dimen.event_detail_map_height);
        boolean isZoomBig = height == rlPlayer.getLayoutParams().height;
        rlPlayer.getLayoutParams().height = isZoomBig ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        mToolbar.setVisibility(isZoomBig ? View.GONE : View.VISIBLE);
    }

    @Override
    public void start() {
        if (mEventLiveListAdapter != null) {
            mEventLiveListAdapter.notifyDataSetChanged();
        }
    }

    private void favoEvent() {
        if (mIsFavorite) {
            // A favorite added in this session is cancelled by the message returned from the add
            // call. Otherwise the UID from the loaded detail is used.
            cancelFavorite(TextUtils.isEmpty(mFavMessage) ? mSysFavor : mFavMessage);
        } else {
            if (result != null) {
                requestFavorite(result.getIncidentUID());
            } else {
                ToastUtils.showShortToast("收藏失败，请重新尝试");
            }
        }
    }

    private void cancelFavorite(String favorUid) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RemoveFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("FavoriteUID", favorUid)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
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
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        // Only a non-null response with state 1 counts as success. Any other
                        // response leaves mIsFavorite unchanged and shows the failure toast.
                        if (result != null && result.getState() == 1) {
                            mIsFavorite = false;
                            // A sticky EventCollectList is posted so that favorite lists elsewhere
                            // can refresh, even if they subscribe later.
                            EventUtil.postStickyEvent(new EventCollectList(true));
                            if (mCollectMenuItem != null) {
                                mCollectMenuItem.setIcon(R.drawable.ic_favo_default);
                            }
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_success);
                        } else {
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                    }
                });
    }

    /**
     * Adds the event as a favorite with FavoriteType "1". On success it stores the returned
     * message, which a later cancel then uses as the favorite UID.
     */
    private void requestFavorite(String eventId) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("AddFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("ObjUID", eventId)
                .field("FavoriteType", "1")
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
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
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        if (result != null && result.getState() == 1) {
                            mIsFavorite = true;
                            mFavMessage = result.getMessage();
                            EventUtil.postStickyEvent(new EventCollectList(true));
                            if (mCollectMenuItem != null) {
                                mCollectMenuItem.setIcon(R.drawable.ic_favo_has);
                            }
                            ToastUtils.showShortToast(R.string.toast_collect_success);
                        } else {
                            ToastUtils.showShortToast(R.string.toast_collect_loser);
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_collect_loser);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Events opened as shared get no menu, so there is no favorite or share action and
        // mCollectMenuItem stays null.
        if (!isShared) { //分享过来的不显示分享和收藏
            getMenuInflater().inflate(R.menu.menu_event_detail, menu);
            mCollectMenuItem = menu.findItem(R.id.menu_favo);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_favo:
                // Taps on the favorite item are ignored while a favorite request is in flight.
                if (!mDoing) {
                    favoEvent();
                }
                break;
            case R.id.menu_share:
                //加 result != null 的原因是  如果详情没加载出来的话，忽略分享操作
                if (result != null) {
                    // The shared pile text is built from the begin pile and distance only. The
                    // message is posted sticky so that ChooseShareContactsActivity can still
                    // receive it after it starts.
                    String pile = getString(R.string.pile_distance, result.getBeginPile(), result.getBeginPileDistance());
                    EventUtil.postStickyEvent(new SharedEventMessage(result.getIncidentUID(), 1,
                            result.getIncidentTypeName(), pile, result.getRoadDirectionName(), isHistoryEvent));
                    openActivity(ChooseShareContactsActivity.class);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    //消息事件

    @Subscribe
    public void receiverCloseLive(CloseLiveEvent liveEvent) {
        // Clears the stored live UID when a CloseLiveEvent arrives. The player and list are not
        // changed here.
        mLiveUID = null;
    }

    @Subscribe
    public void refreshConstructionDetail(RefreshConstructionEventDetail event) {
        requestConstructionDetail();
    }

}
