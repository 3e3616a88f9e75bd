/*
 * Shows a paged list of vehicle alarms of one kind, chosen by the "extraAlarmType" extra: "1" for
 * the bus type and "2" for vehicles. Opening the activity, or reopening it with a new intent,
 * reads that extra, cancels the matching notification, retitles the toolbar, posts
 * EventClearAlarmCount with true and fetches the first page through GetBDAlarmList. Stopping the
 * activity posts the same event with false. Pages hold 20 items, and each later page is requested
 * with the UID of the last shown alarm as a cursor. The alarmType field and mAdapter are shared by
 * the refresh, load-more, click and network callbacks.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.busdanger.AMAlarmInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.AlarmListAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventClearAlarmCount;
import com.bravivo.zhanglu.eventbus.event.EventRefreshAlarm;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.network.RequestListener;
import com.bravivo.zhanglu.ui.busdanger.BusDangerDetailActivity;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmActivity extends BaseActivity {

    /**
     * EXTRA_ALARM_TYPE is the key the code reads as the literal "extraAlarmType", and its value is
     * one of the ALARM_TYPE_ codes below.
     */
    public static final String EXTRA_ALARM_TYPE = "extraAlarmType";
    public static final String EXTRA_ALARM_TYPE_NAME = "EXTRA_ALARM_TYPE_NAME";
    public static final String EXTRA_ALARM_INDEXN = "EXTRA_ALARM_INDEXN";
    /**
     * Each type code is also sent as the VehicleType field and used as the EventClearAlarmCount
     * key, and 1 or 2 is the notification id cancelled. Where a branch ends in a plain else, any
     * value other than "1", including "3" or null, requests type "2".
     */
    public static final String ALARM_TYPE_BUS = "1";
    public static final String ALARM_TYPE_VEHICLE = "2";
    public static final String ALARM_TYPE_ALL = "3";
    public static final int INDEXN_CAR = 100;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerAlarm)
    RecyclerView recyclerAlarm;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private AlarmListAdapter mAdapter;
    /**
     * Set from the intent in initAlarmList, initData and onNewIntent. While it is null,
     * TextUtils.equals matches neither type.
     */
    private String alarmType;
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm;
    }

    /**
     * Default title only; initData and onNewIntent replace it with a type-specific title for types
     * 1 and 2.
     */
    @Override
    protected String setToolBarTitle() {
        return "车辆报警";
    }

    /**
     * Sticky, so an EventRefreshAlarm posted before this activity registered is still delivered.
     * Removing it at once stops it from being delivered again on a later registration. Only types
     * 1 and 2 reload the first page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshAlarm(EventRefreshAlarm event) {
        EventUtil.removeStickyEvent(event);
        if (TextUtils.equals(alarmType, ALARM_TYPE_BUS)) {
            getCarAlarmData("1", "");
        } else if (TextUtils.equals(alarmType, ALARM_TYPE_VEHICLE)) {
            getCarAlarmData("2", "");
        }
    }

    /**
     * Loads the first page, passing an empty UID where load-more passes the last shown one. On a
     * response it stops the pull-to-refresh spinner and then either shows the no-data layout or
     * replaces the whole adapter list, so a refresh drops any pages that load-more had appended.
     */
    private void getCarAlarmData(String type, String UID) {
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetBDAlarmList")
                .field("VehicleType", type)
                .field("VehicleAlarmInfoUID", UID)
                .field("PageSize", String.valueOf(20))
                .build()
                .execute(new DefaultListCallback<AMAlarmInfo>(AMAlarmInfo.class) {
                    @Override
                    public void onResponse(List<AMAlarmInfo> result, String code, String msg) {

                        refreshLayout.setRefreshing(false);
                        // A null list and an empty list are both treated as no data.
                        if (result == null || result.size() == 0) {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, "无数据，下拉刷新试试...");
                        } else {
                            emptyLayout.dismiss();
                            mAdapter.setNewData(result);
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when the activity is brought back with a new intent instead of being created again.
        // It repeats initData's steps for the new type, but unlike initData it does nothing for
        // types other than 1 and 2. The intent must carry an extras bundle.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        alarmType = intent.getExtras().getString("extraAlarmType");
        if (TextUtils.equals(alarmType, ALARM_TYPE_BUS)) {
            toolbar.setTitle("两客一危告警");
            EventUtil.postEvent(new EventClearAlarmCount("1", true));
            manager.cancel(1);
            getCarAlarmData("1", "");

        } else if (TextUtils.equals(alarmType, ALARM_TYPE_VEHICLE)) {
            toolbar.setTitle("内部车辆告警");
            EventUtil.postEvent(new EventClearAlarmCount("2", true));
            manager.cancel(2);
            getCarAlarmData("2", "");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        index = getIntent().getIntExtra(EXTRA_ALARM_INDEXN, 0);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Pull-to-refresh reloads the first page for the current type.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (TextUtils.equals(alarmType, ALARM_TYPE_BUS)) {
                    getCarAlarmData("1", "");
                } else {
                    getCarAlarmData("2", "");
                }

            }
        });
        // mAdapter is created here, and every response handler below writes into it.
        initAlarmList();
    }

    private void initAlarmList() {
        alarmType = getIntent().getExtras().getString("extraAlarmType");
        // The type is handed to this adapter once; onNewIntent later changes alarmType but keeps
        // the same adapter.
        mAdapter = new AlarmListAdapter(new ArrayList<AMAlarmInfo>(), alarmType);
        recyclerAlarm.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerAlarm.setAdapter(mAdapter);
        // Uses the last row's VehicleAlarmInfoUID as the paging cursor. For example, with 20 rows
        // shown, indexs is 19 and the UID of row 19 is sent with the next request.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                int indexs = mAdapter.getData().size() - 1;
                String lastAlarmUID = mAdapter.getItem(indexs).getVehicleAlarmInfoUID();
                if (TextUtils.equals(alarmType, ALARM_TYPE_BUS)) {
                    getLoadMoreData("1", lastAlarmUID);
                } else {
                    getLoadMoreData("2", lastAlarmUID);
                }
            }
        });

        // Type "2" lists open CarDetailActivity with the plate number and numeric vehicle type.
        // Any other type opens BusDangerDetailActivity with the plate, a "lat,lng" string and the
        // alarm name.
        recyclerAlarm.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AMAlarmInfo item = (AMAlarmInfo) adapter.getItem(position);
                String carNumber = item.getVehicleNo();
                if (TextUtils.equals(alarmType, ALARM_TYPE_VEHICLE)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_CAR_NUMBER", carNumber);
                    bundle.putInt("EXTRA_CAR_INT_TYPE",item.getVehicleType());
                    openActivity(CarDetailActivity.class, bundle);
                } else {
                    // This local holds the alarm's name and hides the alarmType field inside this
                    // branch.
                    String alarmType = item.getAlarmName();
                    // For latitude 30.5 and longitude 114.3, carLatLng becomes "30.5,114.3".
                    String latLng = item.getLatitude() + "," + item.getLongitude();
                    Bundle bundle = new Bundle();
                    // transType is put only for vehicle type 1 with detail type 1 or 2; in every
                    // other case the bundle has no transType.
                    if (item.getVehicleType() == 1){
                        if (item.getVehicleDetailType() == 1) {
                            bundle.putInt("transType",1);
                        } else if (item.getVehicleDetailType() == 2) {
                            bundle.putInt("transType",2);
                        }
                    }
                    bundle.putString("EXTRA_CAR_NUMBER", carNumber);
                    bundle.putString("carLatLng", latLng);
                    bundle.putString(EXTRA_ALARM_TYPE_NAME, alarmType);
                    openActivity(BusDangerDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Sends the same request as getCarAlarmData but with a cursor UID, and appends the result
     * instead of replacing the list. The adapter updates are queued with recyclerAlarm.post so
     * they run on the view's UI thread.
     */
    private void getLoadMoreData(String alarmType, String alarmUID) {
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetBDAlarmList")
                .field("VehicleType", alarmType)
                .field("VehicleAlarmInfoUID", alarmUID)
                .field("PageSize", String.valueOf(20))
                .build()
                .execute(new DefaultListCallback<AMAlarmInfo>(AMAlarmInfo.class) {
                    @Override
                    public void onResponse(final List<AMAlarmInfo> result, String code, String msg) {

                        recyclerAlarm.post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty page ends paging: loadMoreEnd stops further load-more
                                // requests, and a toast tells the user there is no more data.
                                if (result == null || result.size() == 0) {
                                    mAdapter.loadMoreEnd();
                                    ToastUtils.showShortToast("没有更多数据了");
                                } else {
                                    mAdapter.addData(result);
                                    // loadMoreComplete resets the footer so the next scroll to the
                                    // end can ask for another page.
                                    mAdapter.loadMoreComplete();
                                    Logger.d("加载更多：" + result.size());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        // loadMoreFail puts the footer into its failed state, from which the same
                        // page can be requested again.
                        mAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void initData() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Reads the type from the launching intent, so that intent must carry an extras bundle.
        alarmType = getIntent().getExtras().getString("extraAlarmType");
        if (TextUtils.equals(alarmType, ALARM_TYPE_BUS)) {
            // Notification id 1 or 2 matches the type code. The EventClearAlarmCount posted here
            // with true is paired with the one posted with false in onStop.
            manager.cancel(1);
            toolbar.setTitle("两客一危告警");
            EventUtil.postEvent(new EventClearAlarmCount("1", true));

        } else if (TextUtils.equals(alarmType, ALARM_TYPE_VEHICLE)) {
            manager.cancel(2);
            toolbar.setTitle("内部车辆告警");
            EventUtil.postEvent(new EventClearAlarmCount("2", true));
        }

        // A first page is always fetched here, and any type other than "1" requests "2".
        if (TextUtils.equals(alarmType, ALARM_TYPE_BUS)) {
            getCarAlarmData("1", "");
        } else {
            getCarAlarmData("2", "");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nothing is posted for types other than 1 and 2.
        if (TextUtils.equals(alarmType, ALARM_TYPE_BUS)) {
            EventUtil.postEvent(new EventClearAlarmCount("1", false));
        } else if (TextUtils.equals(alarmType, ALARM_TYPE_VEHICLE)) {
            EventUtil.postEvent(new EventClearAlarmCount("2", false));
        }
    }


    /**
     * RequestListener form of the first-page handling. When isRefresh is true, the swipe spinner
     * is already showing, so onBefore skips the full-screen loading view and the callbacks stop
     * the spinner. When it is false, the loading view is shown instead. An error shows the
     * network-error layout.
     */
    private class RequestAlarmInfoResult extends RequestListener<AMAlarmInfo> {
        /**
         * Stays false until setRefresh is called.
         */
        private boolean isRefresh;

        public void setRefresh(boolean refresh) {
            isRefresh = refresh;
        }

        @Override
        public void onBefore() {
            if (!isRefresh) {
                emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
            }
        }

        @Override
        public void onResponse(List<AMAlarmInfo> result) {
            if (isRefresh) {
                refreshLayout.setRefreshing(false);
            }
            if (result == null || result.size() == 0) {
                emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, "无数据，下拉刷新试试...");
            } else {
                emptyLayout.dismiss();
                mAdapter.setNewData(result);
            }
        }

        @Override
        public void onError() {
            if (isRefresh) {
                refreshLayout.setRefreshing(false);
            }
            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
        }
    }

    /**
     * RequestListener form of getLoadMoreData's response handling: it appends a non-empty page on
     * the UI thread and ends paging on an empty one.
     */
    private class LoadMoreListener extends RequestListener<AMAlarmInfo> {

        @Override
        public void onResponse(final List<AMAlarmInfo> result) {
            recyclerAlarm.post(new Runnable() {
                @Override
                public void run() {
                    if (result == null || result.size() == 0) {
                        mAdapter.loadMoreEnd();
                        ToastUtils.showShortToast("没有更多数据了");
                    } else {
                        mAdapter.addData(result);
                        mAdapter.loadMoreComplete();
                        Logger.d("加载更多：" + result.size());
                    }
                }
            });
        }
    }
}
