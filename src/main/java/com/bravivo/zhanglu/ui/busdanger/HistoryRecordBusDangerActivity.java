/*
 * Lists a vehicle's recorded trajectories for the period passed in the intent, and on a tap
 * gathers that trajectory's points page by page before opening the track screen. initData reads
 * the extras and calls getRecordList, which fills the RecyclerView or shows an empty or error
 * layout that retries when clicked. Tapping an item first asks for the page figures, then sends
 * one request per page. Every page callback, success or failure, posts EventGetBusDangerData, and
 * getDataEvent counts these until all pages have reported. It then hands the collected points to
 * VehicleHistoryTrackActivity through a sticky event, while requestSeq lets responses from an
 * earlier tap be dropped.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.busdanger.BDHistoryTrajectory;
import com.bravivo.runonemodel.busdanger.BusDangerousDynamicData;
import com.bravivo.runonemodel.busdanger.HistoryTrajectoryCount;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.BusDangerHistoryAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.car.EventCarHistoryTrack;
import com.bravivo.zhanglu.eventbus.car.EventGetBusDangerData;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.vehicle.VehicleHistoryTrackActivity;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryRecordBusDangerActivity extends BaseActivity {

    @BindView(R.id.recycler_history)
    RecyclerView mRecyclerView;

    @BindView(R.id.mEmptyLayout)
    EmptyLayout mEmptyLayout;

    private String carNumber;
    private String mStartTime;
    private String mEndTime;
    private String carType;
    private String mTypeCars;
    private String startTimes;
    private String endTimes;
    /**
     * Number of page callbacks reported for the current tap; getDataEvent compares it with
     * pageSize.
     */
    private int index;
    /**
     * Number of page requests sent for the current tap, taken from getPageSize() of the count
     * response.
     */
    private int pageSize;
    /**
     * Incremented on each tap, and each callback captures the value from its own tap. Callbacks
     * whose value no longer matches are ignored.
     */
    private int requestSeq;

    public List<BDHistoryTrajectory> list;
    private BusDangerHistoryAdapter adapter;
    /**
     * Points gathered from all pages of the tapped trajectory; cleared on each tap.
     */
    private List<BusDangerousDynamicData> modelList;
    private String mPlateColor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record_danger;
    }

    @Override
    protected String setToolBarTitle() {
        return "轨迹列表";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The counter and point list are reset before the new sequence value is taken, so
                // this tap's pages start from an empty list.
                index = 0;
                modelList.clear();
                final int seq = ++requestSeq;
                BDHistoryTrajectory model = (BDHistoryTrajectory) baseQuickAdapter.getItem(position);
                startTimes = model.getBeginTime();
                endTimes = model.getEndTime();
                List<BusDangerousDynamicData> data = model.getVehicleDynamicData();
                // Plate colour is read from the first dynamic data entry, so the item needs at
                // least one entry.
                mPlateColor = String.valueOf(data.get(0).getPlateColor());

                new RequestManager.Builder()
                        .url(Api.API_VEHICLE_DATA)
                        .methodName("GetBusDangeroursHistoryCount")
                        .systemCode(BaseDataHelper.getSystemCode())
                        .field("VehicleNo", carNumber)
                        .field("BegineTime", startTimes)
                        .field("EndTime", endTimes)
                        .build()
                        .execute(new DefaultModelCallback<HistoryTrajectoryCount>(HistoryTrajectoryCount.class) {
                            @Override
                            public void onResponse(HistoryTrajectoryCount result, String code, String msg) {
                                // Drops the count answer if another item has been tapped in the
                                // meantime.
                                if (seq != requestSeq) return;
                                if (result == null) {
                                    hideLoadingDialog();
                                    ToastUtils.showShortToast(R.string.toast_no_date);
                                    return;
                                }
                                // A zero total only shows a toast; the page loop below still runs
                                // with whatever page figures came back.
                                if (result.getAllCount() == 0) {
                                    hideLoadingDialog();
                                    ToastUtils.showShortToast(R.string.toast_no_date);
                                }

                                int pageCount = result.getPageCount();
                                pageSize = result.getPageSize();
                                // One request per page, numbered from 1. For example, a
                                // getPageSize() of 3 sends pages 1, 2 and 3, each with
                                // getPageCount() as its PageCount field. Pages may answer in any
                                // order, so points are appended in arrival order. With 0 pages
                                // nothing is sent, and no event arrives for this tap.
                                for (int pageIndex = 1; pageIndex <= pageSize; pageIndex++) {
                                    new RequestManager.Builder()
                                            .url(Api.API_VEHICLE_DATA)
                                            .methodName("SearchHistoryTrajectoryDataByPage")
                                            .systemCode(BaseDataHelper.getSystemCode())
                                            .field("VehicleNo", carNumber)
                                            .field("PlateColor", mPlateColor)
                                            .field("BegineTime", startTimes)
                                            .field("EndTime", endTimes)
                                            .field("PageIndex", pageIndex + "")
                                            .field("PageCount", pageCount + "")
                                            .build()
                                            .execute(new DefaultListCallback<BusDangerousDynamicData>
                                                    (BusDangerousDynamicData.class) {
                                                @Override
                                                public void onResponse(List<BusDangerousDynamicData> result, String code, String msg) {
                                                    if (seq != requestSeq) return;
                                                    if (result != null && result.size() > 0) {
                                                        modelList.addAll(result);
                                                    }
                                                    // Posted even when a page is empty, so the counter
                                                    // still advances.
                                                    EventUtil.postEvent(new EventGetBusDangerData());
                                                }

                                                @Override
                                                public void onFail(Call call, Exception e, int id) {
                                                    super.onFail(call, e, id);
                                                    if (seq != requestSeq) return;
                                                    // A failed page also counts; otherwise the counter
                                                    // could not reach pageSize.
                                                    EventUtil.postEvent(new EventGetBusDangerData());
                                                }
                                            });
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        modelList = new ArrayList<>();

        // The extras give the vehicle number, the begin and end times, and two type values that
        // are passed on to the adapter.
        Bundle bun = getIntent().getExtras();
        carNumber = bun.getString("TWO_ONE_CAR_NUMBER");
        mStartTime = bun.getString("TWO_ONE_BEGIN_TIME");
        mEndTime = bun.getString("TWO_ONE_END_TIME");
        carType = bun.getString("TWO_ONE_CAR_TYPE");
        mTypeCars = bun.getString("EXTRA_TYPE_CAR");

        // Tapping the empty or error layout repeats the list request.
        mEmptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                getRecordList();
            }
        });

        getRecordList();
    }

    private void getRecordList() {
        showLoadingDialog(R.string.dialog_upload_data);
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("SearchHistoryTrajectory")
                .field("VehicleNo", carNumber)
                .field("BegineTime", mStartTime)
                .field("EndTime", mEndTime)
                .build()
                .execute(new DefaultListCallback<BDHistoryTrajectory>(BDHistoryTrajectory.class) {

                    @Override
                    public void onResponse(List<BDHistoryTrajectory> result, String code, String msg) {
                        hideLoadingDialog();
                        if (result != null && result.size() > 0) {
                            // Each successful load builds a new adapter over the returned list.
                            adapter = new BusDangerHistoryAdapter(result, carNumber, carType, mTypeCars);
                            mRecyclerView.setAdapter(adapter);
                            mEmptyLayout.dismiss();
                        } else {
                            mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, "暂无轨迹数据，点击刷新一下");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataEvent(EventGetBusDangerData event) {
        // Runs on the main thread. Once the count equals pageSize (for example, the third event
        // when there are three pages), every page has answered. If no point arrived, the user only
        // sees a toast and stays on the list.
        index++;
        if (index == pageSize) {
            if (modelList.size() > 0) {
                // Posted as sticky so the track screen can still receive the points after it
                // starts and subscribes.
                EventUtil.postStickyEvent(new EventCarHistoryTrack(modelList, 1, startTimes, endTimes));

                hideLoadingDialog();

                Intent intent = new Intent(mContext, VehicleHistoryTrackActivity.class);
                mContext.startActivity(intent);
            } else {
                ToastUtils.showShortToast("暂无轨迹数据");
            }
        }
    }
}
