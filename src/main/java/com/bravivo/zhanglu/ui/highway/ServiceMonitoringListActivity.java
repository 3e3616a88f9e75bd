/*
 * Shows the monitoring devices of one service area as a sectioned list. It reads the area name,
 * UIDs and system code from the launching intent, requests the grouped device info for that area,
 * and flattens each group into a header row followed by its device rows. The flattened list is
 * kept in a field that both the adapter and the click listener use, so a click position indexes
 * the same row that was drawn. Clicking a device row posts a camera-detail event and then opens
 * the camera detail screen, while header rows ignore clicks. The empty layout shows the loading,
 * error and no-data states, and tapping it sends the request again.
 */
package com.bravivo.zhanglu.ui.highway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCameraDetail;
import com.bravivo.zhanglu.model.device.DeviceBase;
import com.bravivo.zhanglu.model.device.TollStationDeviceInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 服务区监控列表
 *
 */

public class ServiceMonitoringListActivity extends BaseActivity {
    public static final String EXTRA_PLAY_VIDCE = "EXTRA_PLAY_VIDCE";

    @BindView(R.id.emptyLayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.recorder_view)
    RecyclerView recorderView;

    private String tollName; //收费站名
    private String tollUID; //收费站UID
    private String tollRoadUID; //收费站所在路线的UID
    private String systemCode;
    /**
     * Flattened rows built in onResponse, with header entries followed by their device entries. It
     * stays null until the first non-empty response arrives, and each reload replaces it rather
     * than appending to it.
     */
    private List<DeviceBase> list;

    @Override
    protected String setToolBarTitle() {
        return "监控列表";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_monitoring;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // If there are no extras, all four fields stay null, and the request then goes out with a
        // null area UID and a null system code.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            tollName = bundle.getString(
                    "EXTRA_TOLL_NAME");
            tollUID = bundle.getString("EXTRA_TOLL_UID");
            tollRoadUID = bundle.getString(
                    "EXTRA_TOLL_ROAD_UID");
            systemCode = bundle.getString("SystemCode");
        }
        requestDeviceData(tollUID);


        // Tapping the empty or error state retries with the same UID that was read from the
        // intent.
        mEmptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                requestDeviceData(tollUID);
            }
        });
    }

    /**
     * 根据UID 获取指定服务区下类型为4的设备信息
     */
    private void requestDeviceData(String tollUID) {
        // Switches to the loading state before every request, so a retry from the error state
        // shows progress again.
        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .systemCode(systemCode)
                .methodName("GetGroupServiceAreaDeviceInfo")
                .field("ServiceAreaUID", tollUID)
                .field("DeviceType", "4")
                .build()
                .execute(new DefaultListCallback<TollStationDeviceInfo>(TollStationDeviceInfo.class) {
                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }

                    @Override
                    public void onResponse(List<TollStationDeviceInfo> response, int id) {
                        // Example: group A with two devices and group B with none give [header A,
                        // A1, A2]. B gets no header because groups without devices are dropped at
                        // the size check below.
                        if (response != null && response.size() != 0) {
                            list = new ArrayList<>();
                            List<DeviceBase> basicDevices;
                            for (TollStationDeviceInfo deviceInfo : response) {
                                basicDevices = new ArrayList<>();
                                for (BasicDevice d : deviceInfo.getItemList()) {
                                    basicDevices.add(new DeviceBase(d));
                                }
                                if (basicDevices.size() > 0) {
                                    list.add(new DeviceBase(true, deviceInfo.getPositionName()));
                                    list.addAll(basicDevices);
                                }
                            }
                            // The list can still be empty here when every group had no devices,
                            // and then the tap-to-retry no-data state is shown instead of an empty
                            // list.
                            if (list.isEmpty()) {
                                mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
                            } else {
                                mEmptyLayout.dismiss();
                            }
                            // A new adapter is built over the new list on each response, so the
                            // positions seen by the click listener line up with the list field.
                            MonitoringListAdapter adapter = new MonitoringListAdapter(R.layout.item_section_head, list);
                            recorderView.setAdapter(adapter);
                        } else {
                            mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // A staggered grid with one span lays the rows out as a plain vertical list.
        recorderView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recorderView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceBase deviceBase = list.get(position);
                // Header rows carry no device, so clicks on them do nothing.
                if (deviceBase.isHeader) {
                    return;
                }
                BasicDevice device = deviceBase.t;
                // Changes the device object inside the list, attaching the road UID before the
                // device is handed to the event.
                device.setRoadUID(tollRoadUID);
                EventCameraDetail ecd = new EventCameraDetail(device, 0
                        , device.getDirection());
                ecd.setTollStation(true);
                // The event is posted before the detail screen is opened, so it already exists
                // when that screen starts. The bundle itself carries only the name and the road
                // UID.
                EventUtil.postStickyEvent(ecd);

                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_TOLL_NAME", tollName);
                bundle.putString("EXTRA_TOLL_ROAD_UID", tollRoadUID);
                openActivity(DeviceCameraDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Draws header entries with convertHead, using the head layout passed in, and device entries
     * with convert, using item_monitoring_list.
     */
    private class MonitoringListAdapter extends BaseSectionQuickAdapter<DeviceBase, BaseViewHolder> {

        private MonitoringListAdapter(int sectionHeadResId, List data) {
            super(R.layout.item_monitoring_list, sectionHeadResId, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, DeviceBase item) {
            helper.setText(R.id.header, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceBase item) {
            BasicDevice device = item.t;

            View textCameraName = helper.getView(R.id.text_camera_name);
            View textStationName = helper.getView(R.id.text_station_name);
            View textStationNameCenter = helper.getView(R.id.text_station_name_center);
            // A device without a name shows only the centred toll name. A named device shows the
            // camera name and the toll name in separate views.
            if (TextUtils.isEmpty(device.getDeviceName())) {
                textCameraName.setVisibility(View.GONE);
                textStationName.setVisibility(View.GONE);
                textStationNameCenter.setVisibility(View.VISIBLE);
                helper.setText(R.id.text_station_name_center, tollName);
            } else {
                textCameraName.setVisibility(View.VISIBLE);
                textStationName.setVisibility(View.VISIBLE);
                textStationNameCenter.setVisibility(View.GONE);
                helper.setText(R.id.text_camera_name, device.getDeviceName());
                helper.setText(R.id.text_station_name, tollName);
            }
        }
    }
}
