/*
 * Shows the trajectory segments of one internal vehicle within the time window that arrives in the
 * intent, and gathers one segment's positions for replay. requestTrajectoryList fills the list
 * with BusDangerHistoryAdapter. Tapping a segment clears mTrack and asks how many pages its
 * positions span. requestTrackPage then fetches pages 1 to N one at a time, and each reply appends
 * to mTrack before asking for the next page. After the last page, showTrack hands a copy of the
 * positions to VehicleHistoryTrackActivity as a sticky event. The loading dialog stays up from the
 * count request to the last page, and each failure hides it.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.busdanger.BDHistoryTrajectory;
import com.bravivo.runonemodel.busdanger.HistoryTrajectory;
import com.bravivo.runonemodel.busdanger.HistoryTrajectoryCount;
import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.BusDangerHistoryAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.car.EventCarDangerData;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 内部车辆轨迹列表：车辆详情选定的时间段内的各段轨迹（GetIntVclDynamicHistoryTrajectory），
 * 点一段后按数量分页取回它的全部位置（GetIntVclDynamicHistoryCount / GetIntVclDynamicHistoryList），
 * 以粘性 EventCarDangerData 交给 VehicleHistoryTrackActivity 回放。
 * 与两客一危的 HistoryRecordBusDangerActivity 同一界面和列表项，接口和参数名不同。
 */
public class HistoryRecordCarDangerActivity extends BaseActivity {

    /**
     * Shared by every request here, so onDestroy can cancel the whole chain of page requests at
     * once.
     */
    public final String THIS_UI_REQUEST_TAG = "HistoryRecordCarDangerActivity request tag";

    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;

    private String carNumber;
    /**
     * Defaults to 0 when the extra is missing, and typeName shows 0 as the "other" type.
     */
    private int carType;
    private String mStartTime;
    private String mEndTime;

    /**
     * Positions of the trajectory being fetched, in page order.
     */
    private final List<IntVclDynamicData> mTrack = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record_danger;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_track_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRecyclerView = findViewById(R.id.recycler_history);
        mEmptyLayout = findViewById(R.id.mEmptyLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The listener is attached to the RecyclerView rather than an adapter, so it also works
        // for the adapter that is created later in requestTrajectoryList.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is built from HistoryTrajectory objects held as BDHistoryTrajectory,
                // so the cast holds. Only the segment's begin and end times are passed on.
                BDHistoryTrajectory trajectory = (BDHistoryTrajectory) adapter.getItem(position);
                requestTrackCount(trajectory.getBeginTime(), trajectory.getEndTime());
            }
        });
        mEmptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                // Retry, used after a network error. It sends the same plate and time window
                // again.
                requestTrajectoryList();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The intent extras are read here, before the first request, because every request below
        // sends carNumber.
        carNumber = getIntent().getStringExtra(CarDetailActivity.EXTRA_CAR_NUMBER);
        carType = getIntent().getIntExtra(CarDetailActivity.EXTRA_CAR_TYPE, 0);
        mStartTime = getIntent().getStringExtra(CarDetailActivity.EXTRA_CAR_BENGTIME);
        mEndTime = getIntent().getStringExtra(CarDetailActivity.EXTRA_CAR_ENDTIME);
        requestTrajectoryList();
    }

    private void requestTrajectoryList() {
        showLoadingDialog(R.string.dialog_upload_data);
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetIntVclDynamicHistoryTrajectory")
                .tag(THIS_UI_REQUEST_TAG)
                .field("VehicleNo", carNumber)
                .field("StartDate", mStartTime)
                .field("EndDate", mEndTime)
                .build()
                .execute(new DefaultListCallback<HistoryTrajectory>(HistoryTrajectory.class) {
                    @Override
                    public void onResponse(List<HistoryTrajectory> result, String code, String msg) {
                        hideLoadingDialog();
                        // A null or empty reply shows the no-data message instead of an adapter.
                        if (result != null && result.size() > 0) {
                            // The rows show the road picture (no key-vehicle category) and the
                            // internal vehicle's type name.
                            mRecyclerView.setAdapter(new BusDangerHistoryAdapter(new ArrayList<BDHistoryTrajectory>(result),
                                    carNumber, CarSearchActivity.typeName(mContext, carType), null));
                            mEmptyLayout.dismiss();
                        } else {
                            mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, getString(R.string.track_list_empty));
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        hideLoadingDialog();
                        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }
                });
    }

    /**
     * The count reply gives the paging as the app reads it: PageSize is the number of pages and
     * PageCount the positions per page.
     */
    private void requestTrackCount(final String beginTime, final String endTime) {
        // Clearing first means positions from a previously tapped segment are not mixed into this
        // one's replay.
        mTrack.clear();
        showLoadingDialog(R.string.dialog_upload_data);
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetIntVclDynamicHistoryCount")
                .tag(THIS_UI_REQUEST_TAG)
                .field("VehicleNo", carNumber)
                .field("StartDate", beginTime)
                .field("EndDate", endTime)
                .build()
                .execute(new DefaultModelCallback<HistoryTrajectoryCount>(HistoryTrajectoryCount.class) {
                    @Override
                    public void onResponse(HistoryTrajectoryCount result, String code, String msg) {
                        // Stops the chain with a toast when there is no reply, nothing to fetch or
                        // no page count. Without the page check, a page count of 0 would still
                        // fetch page 1 and stop there.
                        if (result == null || result.getAllCount() == 0 || result.getPageSize() <= 0) {
                            hideLoadingDialog();
                            ToastUtils.showShortToast(R.string.toast_no_date);
                            return;
                        }
                        // The page loop starts at 1. Example: a reply with PageSize 3 and
                        // PageCount 500 leads to three requests, each for up to 500 positions.
                        requestTrackPage(beginTime, endTime, 1, result.getPageSize(), result.getPageCount());
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Pages are fetched one after another, so the positions stay in time order.
     */
    private void requestTrackPage(final String beginTime, final String endTime, final int pageIndex,
                                  final int pages, final int perPage) {
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetIntVclDynamicHistoryList")
                .tag(THIS_UI_REQUEST_TAG)
                .field("VehicleNo", carNumber)
                .field("StartDate", beginTime)
                .field("EndDate", endTime)
                .field("PageIndex", String.valueOf(pageIndex))
                .field("PageCount", String.valueOf(perPage))
                .build()
                .execute(new DefaultListCallback<IntVclDynamicData>(IntVclDynamicData.class) {
                    @Override
                    public void onResponse(List<IntVclDynamicData> result, String code, String msg) {
                        // A null page adds nothing, but the chain still goes on to the next page.
                        if (result != null) {
                            mTrack.addAll(result);
                        }
                        // Example: with 3 pages, the reply to page 1 asks for page 2, the reply to
                        // page 2 asks for page 3, and the reply to page 3 calls showTrack.
                        if (pageIndex < pages) {
                            requestTrackPage(beginTime, endTime, pageIndex + 1, pages, perPage);
                        } else {
                            showTrack();
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        // The chain stops here. Positions gathered so far stay in mTrack until the
                        // next tap clears it.
                        hideLoadingDialog();
                    }
                });
    }

    private void showTrack() {
        hideLoadingDialog();
        // Every page came back empty or null.
        if (mTrack.isEmpty()) {
            ToastUtils.showShortToast(R.string.toast_no_date);
            return;
        }
        // Sticky, so the replay screen still gets the positions when it registers after starting.
        EventUtil.postStickyEvent(new EventCarDangerData(new ArrayList<>(mTrack)));
        openActivity(VehicleHistoryTrackActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever request of the trajectory or page chain is still pending.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }
}
