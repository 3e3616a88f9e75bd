/*
 * Shows the facilities along one highway road and lets the user switch to another road. On start
 * it reads a system code from the intent, fetches every road for that code, fills the road-name
 * list in the pull-down panel and shows the default road's facilities. Picking a road in the
 * panel, or a hub in the facility list, opens this activity again with a road UID. onNewIntent
 * then loads that road through HighWayRoadHelper and redraws the screen. Tapping a toll station's
 * button passes that station and the road's full station list to the detail screen through a
 * sticky event.
 */
package com.bravivo.zhanglu.ui.highway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.EmptyUtils;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.RoadDirectionInfo;
import com.bravivo.runonemodel.facility.RoadRelationInfo;
import com.bravivo.runonemodel.facility.TollStationInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.FacilityWatchListAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventRedirectToStationDetail;
import com.bravivo.zhanglu.greendao.helper.HighWayRoadHelper;
import com.bravivo.zhanglu.model.FacilityItemInfo;
import com.bravivo.zhanglu.model.RoadInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 高速设施监测
 */
public class FacilityWatchActivity extends BaseActivity {

    /**
     * Intent extra key for the system code. initData reads it, and requestData sends it both as
     * the request's system code and as the SystemCode field.
     */
    public static final String INTENT_SYSTEM_CODE = "intent_system_code";
    /**
     * Bundle key for a road UID. The spinner and hub clicks put it, and onNewIntent reads it back.
     */
    public static final String ROAD_CODE = "roadCode";
    @BindView(R.id.recycler_facility)
    RecyclerView recyclerFacility;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Panel that holds the road list. The title and the panel's own click toggle it, and it is
     * hidden after a road is picked.
     */
    @BindView(R.id.rl_action)
    RelativeLayout rlAction;
    @BindView(R.id.rcv_road)
    RecyclerView rcvRoad;
    /**
     * Tag attached to the road request so that onDestroy can cancel it.
     */
    private final String THIS_UI_REQUEST_TAG = "FacilityWatchActivity request tag";
    private FacilityWatchListAdapter mAdapter;
    private String mSystemCode;
    private RoadSpinnerAdapter mRoadSpiAdapter;
    /**
     * Roads from the last response, in the same order as the names handed to mRoadSpiAdapter.
     * Because of this, a spinner position indexes straight into this list.
     */
    private List<RoadInfo> mSpiRoadList;
    private final String RoadUid = "7f6f8f6f-e39b-417a-9058-1bdde7d182b6";

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before teardown, so a late response does not write to the
        // adapters and views of a destroyed screen.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_facility_watch;
    }

    @Override
    protected String setToolBarTitle() {
        return "";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The response handler in requestData uses mRoadSpiAdapter and mAdapter. It therefore
        // relies on the two init calls below having created them before the response arrives.
        mSystemCode = getIntent().getStringExtra(INTENT_SYSTEM_CODE);
        requestData();
        initRoadSpinner();
        initRecyclerView();
    }


    /**
     * Fetches all roads of the system code, then fills the road spinner and shows the default
     * road's title, direction labels and facility list.
     */
    private void requestData() {
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .systemCode(mSystemCode)
                .methodName("GetAllGroupHighWayRoadInfo")
                .updateTime("2000-01-01 00:00:00")
                .field("SystemCode", mSystemCode)
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultListCallback<RoadInfo>(RoadInfo.class) {
                    @Override
                    public void onResponse(List<RoadInfo> response, int id) {
                        super.onResponse(response, id);
                        mSpiRoadList = response;
                        // When EmptyUtils reports the list empty, nothing is updated: the spinner,
                        // title and facility list keep what they showed before.
                        if (EmptyUtils.isListEmpty(mSpiRoadList))
                            return;
                        List<String> roadNameList = new ArrayList<>();
                        for (RoadInfo roadInfo : mSpiRoadList) {
                            roadNameList.add(roadInfo.getRoadName());
                        }
                        mRoadSpiAdapter.setNewData(roadNameList);
                        // The default is the last road whose road type parses to 1, because the
                        // loop does not stop at a match. For road types [2, 1, 1] it picks index
                        // 2; with no type-1 road it falls back to the first road.
                        RoadInfo defaultRoad = null;
                        for (int i  = 0; i < response.size(); i++) {
                            RoadInfo roadInfo = response.get(i);
                            int roadType = Integer.valueOf(roadInfo.getRoadType());
                            if (roadType == 1) {
                                defaultRoad = response.get(i);
                            }
                        }
                        if (defaultRoad == null) {
                            defaultRoad = response.get(0);
                        }
                        if (defaultRoad != null) {
                            tvTitle.setText(defaultRoad.getRoadName());
                            List<RoadDirectionInfo> highWayRoadDirectionList = defaultRoad.getHighWayRoadDirectionList();
                            String up = null, down = null;
                            // Direction 1 gives the up label and direction 2 the down label. Other
                            // codes are ignored, a later entry with the same code overwrites an
                            // earlier one, and a missing direction leaves its label null.
                            for (RoadDirectionInfo roadDirectionInfo : highWayRoadDirectionList) {
                                if (roadDirectionInfo.getRoadDirection() == 1) {
                                    up = roadDirectionInfo.getDirectionDescription();
                                } else if (roadDirectionInfo.getRoadDirection() == 2) {
                                    down = roadDirectionInfo.getDirectionDescription();
                                }
                            }
                            mAdapter.setDirectionName(up, down);
                            mAdapter.setNewData(defaultRoad.getMergeInfoList());
                        }
                    }
                });
    }


    private void initRoadSpinner() {
        // Builds the road-name list shown inside rlAction.
        rcvRoad.setLayoutManager(new LinearLayoutManager(this));
        mRoadSpiAdapter = new RoadSpinnerAdapter();
        rcvRoad.setAdapter(mRoadSpiAdapter);
        mRoadSpiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The UID is taken from mSpiRoadList at the tapped position. This works only
                // because the names were added in the same order as that list.
                bundle.putString(ROAD_CODE, mSpiRoadList.get(position).getRoadUID());
                openActivity(FacilityWatchActivity.class, bundle);
                // The panel is closed once a road has been chosen.
                rlAction.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 初始化recyclerView的adapter和监听事件
     */
    private void initRecyclerView() {
        recyclerFacility.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty; requestData or onNewIntent fill it later through setNewData.
        mAdapter = new FacilityWatchListAdapter(new ArrayList<FacilityItemInfo>());
        recyclerFacility.setAdapter(mAdapter);
        recyclerFacility.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FacilityItemInfo item = (FacilityItemInfo) adapter.getItem(position);
                int itemViewType = adapter.getItemViewType(position);
                // View type 2 items are hubs, whose merge JSON is a list of road relations. View
                // type 1 items are toll stations, whose merge JSON is a single station object. Any
                // other type ignores the click.
                switch (itemViewType) {
                    case 2:
                        List<RoadRelationInfo> modelList = JSON.parseArray(item.getMergeJson(), RoadRelationInfo.class);
                        controlHubChildClick(modelList, adapter, view, position);
                        break;
                    case 1:
                        // Every item of merge type 1 in the whole list is parsed into a station.
                        // The detail screen therefore gets all stations of the road, not just the
                        // tapped one.
                        List<FacilityItemInfo> mergeInfoList = adapter.getData();
                        List<TollStationInfo> stationList = new ArrayList<>();
                        for (FacilityItemInfo facilityItemInfo : mergeInfoList) {
                            if (facilityItemInfo.getMergeType() == 1) {
                                stationList.add(JSON.parseObject(facilityItemInfo.getMergeJson(), TollStationInfo.class));
                            }
                        }
                        TollStationInfo currStation = JSON.parseObject(item.getMergeJson(), TollStationInfo.class);
                        controlStationChildClick(currStation, stationList, adapter, view, position);
                        break;
                }
            }

            private void controlStationChildClick(TollStationInfo currStation, List<TollStationInfo> stationList, BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_station_name:
                        // The detail screen is opened without a bundle, so the current station and
                        // the station list travel only in this sticky event, which is posted
                        // before the screen opens.
                        EventUtil.postStickyEvent(new EventRedirectToStationDetail(currStation, stationList));
                        openActivity(TollStationDetailActivity.class);
                        break;
                }
            }


            // Each hub button either jumps straight to the crossing road or, when the hub links
            // several roads, asks the user to choose one.
            private void controlHubChildClick(final List<RoadRelationInfo> modelList, BaseQuickAdapter adapter, View view, int position) {
                final ArrayList<String> crossNameList = new ArrayList<>();
                final ArrayList<String> crossUIDList = new ArrayList<>();
                switch (view.getId()) {
                    case R.id.btn_left_hub:
                        //左枢纽名称
                        if (modelList.size() == 1) {
                            if (!modelList.get(0).getIsUse()) {
                                ToastUtils.showShortToast(R.string.toast_way_data);
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString(ROAD_CODE, modelList.get(0).getCrossRoadUID());
                            openActivity(FacilityWatchActivity.class, bundle);
                            break;
                        }
                        // The left hub labels dialog entries with getCrossName, while the right
                        // hub uses getCrossRoadName. The UID list is built in step with the names,
                        // so the chosen index maps to the same relation.
                        for (RoadRelationInfo info : modelList) {
                            crossNameList.add(info.getCrossName());
                            crossUIDList.add(info.getCrossRoadUID());
                        }
                        new MaterialDialog.Builder(mContext)
                                .content("请选择")
                                .items(crossNameList)
                                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        // which indexes both modelList and crossUIDList. Every
                                        // branch returns false, so the radio choice is not kept
                                        // checked in the dialog.
                                        if (!modelList.get(which).getIsUse()) {
                                            ToastUtils.showShortToast(R.string.toast_way_data);
                                            return false;
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putString(ROAD_CODE, crossUIDList.get(which));
                                        openActivity(FacilityWatchActivity.class, bundle);
                                        return false;
                                    }
                                })
                                .show();
                        break;
                    case R.id.btn_right_hub:
                        //右枢纽名称
                        if (modelList.size() == 1) {
                            if (!modelList.get(0).getIsUse()) {
                                ToastUtils.showShortToast(R.string.toast_way_data);
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString(ROAD_CODE, modelList.get(0).getCrossRoadUID());
                            openActivity(FacilityWatchActivity.class, bundle);
                            break;
                        }
                        for (RoadRelationInfo info : modelList) {
                            // Entries are labelled by crossing road name; UIDs are collected in
                            // the same order as the labels.
                            crossNameList.add(info.getCrossRoadName());
                            crossUIDList.add(info.getCrossRoadUID());
                        }
                        new MaterialDialog.Builder(mContext)
                                .content("请选择")
                                .items(crossNameList)
                                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        if (!modelList.get(which).getIsUse()) {
                                            ToastUtils.showShortToast(R.string.toast_way_data);
                                            return false;
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putString(ROAD_CODE, crossUIDList.get(which));
                                        openActivity(FacilityWatchActivity.class, bundle);
                                        return false;
                                    }
                                })
                                .show();
                        break;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        String extra = extras.getString(ROAD_CODE);
        RoadInfo highwayRoad = HighWayRoadHelper.getHighWayRoadByUID(extra);
        if (highwayRoad == null)
            return;
        List<RoadDirectionInfo> directionList = highwayRoad.getHighWayRoadDirectionList();
        String up = null, down = null;
        // Uses the same direction mapping as requestData: 1 is up, 2 is down, and an absent
        // direction leaves null.
        for (RoadDirectionInfo roadDirectionInfo : directionList) {
            if (roadDirectionInfo.getRoadDirection() == 1) {
                up = roadDirectionInfo.getDirectionDescription();
            } else if (roadDirectionInfo.getRoadDirection() == 2) {
                down = roadDirectionInfo.getDirectionDescription();
            }
        }
        mAdapter.setDirectionName(up, down);
        tvTitle.setText(highwayRoad.getRoadName());
        List<FacilityItemInfo> mergeInfoList = highwayRoad.getMergeInfoList();
        mAdapter.setNewData(mergeInfoList);
    }

    @OnClick(R.id.tv_title)
    public void doShowRoad() {
        if (rlAction.getVisibility() == View.VISIBLE) {
            rlAction.setVisibility(View.GONE);
        } else {
            rlAction.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.rl_action)
    public void doActionClick() {
        if (rlAction.getVisibility() == View.VISIBLE) {
            rlAction.setVisibility(View.GONE);
        } else {
            rlAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows plain road names, one per row, from the name list built in requestData.
     */
    private class RoadSpinnerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RoadSpinnerAdapter() {
            super(R.layout.item_facility_road);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_content, item);
        }
    }
}
