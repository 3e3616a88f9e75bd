/*
 * Loads one toll station's devices, grouped by position, from the server and shows them as a
 * sectioned list. A tapped device opens DeviceCameraDetailActivity. initView reads the station
 * name, UIDs and system code from the Intent extras and starts the request, and initData sets the
 * layout manager and the tap listener. Each response is flattened into the shared field list: one
 * header entry, then that group's devices. That same list backs the adapter and the tap handler's
 * position lookup. The empty layout shows the loading, error and no-data states, and a tap on it
 * repeats the request.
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
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCameraDetail;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.device.DeviceBase;
import com.bravivo.zhanglu.model.device.TollStationDeviceInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DeviceListMonitoringActivity extends BaseActivity {

    @BindView(R.id.emptyLayout)
    EmptyLayout mEmptyLayout;

    /**
     * These three and systemCode stay null when the Intent carries no extras.
     */
    private String tollName;
    private String tollUID;
    private String tollRoadUID;

    private String systemCode;

    /**
     * Null until the first response arrives, then replaced on every response. The tap handler
     * indexes it by adapter position, and this matches because the adapter is built from this same
     * list object.
     */
    private List<DeviceBase> list;

    @BindView(R.id.recorder_view)
    RecyclerView recorderView;


    public static final String EXTRA_PLAY_VIDCE = "EXTRA_PLAY_VIDCE";

    /**
     * Key under which the tapped device is parceled into the detail screen's Bundle.
     */
    public static final String EXTRA_DEVICE_PARCELABLE = "EXTRA_DEVICE_PARCELABLE";

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_monitoring;
    }

    @Override
    protected String setToolBarTitle() {
        return "监控列表";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        // Without extras, the request below is sent with a null TollStationUID.
        if (bundle != null) {
            tollName = bundle.getString("EXTRA_TOLL_NAME");
            tollUID = bundle.getString("EXTRA_TOLL_UID");
            tollRoadUID = bundle.getString("EXTRA_TOLL_ROAD_UID");
            systemCode =  bundle.getString("SystemCode");
        }

        requestDeviceData(tollUID);

        mEmptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                // A retry reuses the field tollUID read from the extras, so it asks for the same
                // station again.
                requestDeviceData(tollUID);
            }
        });
    }

    /**
     * 获取收费站详细数据
     */
    private void requestDeviceData(String tollUID) {
        // The type is 1 while the request runs. onFail switches it to 2, and a response dismisses
        // the layout, or switches it to 4 when no group has devices.
        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
        RequestManager.Builder builder = new RequestManager.Builder();
        // A systemCode from the extras is used when it is present. A null or empty one falls back
        // to BaseDataHelper.getSystemCode().
        builder.url(Api.API_DEVICE_DATA)
                .systemCode(TextUtils.isEmpty(systemCode)?BaseDataHelper.getSystemCode():systemCode)
                .methodName("GetGroupTollStationDeviceInfo")
                .field("TollStationUID", tollUID)
                .field("DeviceType", "4");
        builder.build().execute(new DefaultListCallback<TollStationDeviceInfo>(TollStationDeviceInfo.class) {
            @Override
            public void onFail(Call call, Exception e, int id) {
                mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
            }

            @Override
            public void onResponse(List<TollStationDeviceInfo> list1, int id) {
                // Example: group A with devices A1 and A2, then group B with none, gives [header
                // A, A1, A2]. B is dropped together with its header.
                list = new ArrayList<>();
                for (TollStationDeviceInfo info : list1) {
                    List<DeviceBase> itemList = new ArrayList<>();
                    for (BasicDevice device : info.getItemList()) {
                        itemList.add(new DeviceBase(device));
                    }
                    if (itemList.size()>0){
                        list.add(new DeviceBase(true, info.getPositionName()));
                        list.addAll(itemList);
                    }

                }
                // The no-data state is a clickable one, and its click listener from initView runs
                // the request again.
                if (list.isEmpty()) {
                    mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
                } else {
                    mEmptyLayout.dismiss();
                }
                // Each response installs a new adapter over the new list. item_section_head is the
                // header layout, and the constructor supplies item_monitoring_list for device
                // rows.
                MonitoringListAdapter adapter = new MonitoringListAdapter(R.layout.item_section_head,list);
                recorderView.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A staggered grid with one vertical span lays the rows out as a single column.
        recorderView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recorderView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header entries are ignored. Only device rows open the detail screen.
                DeviceBase item = list.get(position);
                if (!item.isHeader){
                    BasicDevice tollStationDevice = item.t;

                    // This changes the device object held in list, so the road UID stays set on it
                    // for later taps as well.
                    tollStationDevice.setRoadUID(tollRoadUID);

                    EventCameraDetail eventCameraDetail = new EventCameraDetail(tollStationDevice, 0, tollStationDevice.getDirection());

                    // The event is posted only as sticky here, unlike the camera list, which also
                    // posts it as a plain event.
                    eventCameraDetail.setTollStation(true);

                    EventUtil.postStickyEvent(eventCameraDetail);

                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_TOLL_NAME", tollName);
                    bundle.putString("EXTRA_TOLL_ROAD_UID", tollRoadUID);
                    bundle.putParcelable(EXTRA_DEVICE_PARCELABLE, tollStationDevice);
                    openActivity(DeviceCameraDetailActivity.class, bundle);
                }

            }
        });
    }


    /**
     * A section adapter: convertHead binds header entries from DeviceBase.header, and convert
     * binds device entries from DeviceBase.t.
     */
    private class MonitoringListAdapter extends BaseSectionQuickAdapter<DeviceBase,BaseViewHolder>{

        private MonitoringListAdapter(int sectionHeadResId, List<DeviceBase> data) {
            super(R.layout.item_monitoring_list, sectionHeadResId, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, DeviceBase item) {
            helper.setText(R.id.header,item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceBase item) {
            BasicDevice device = item.t;
            View deviceName = helper.getView(R.id.text_camera_name);
            View stationName = helper.getView(R.id.text_station_name);
            View stationNameCenter = helper.getView(R.id.text_station_name_center);
            // With no device name, only the station name shows, in the centered view. Otherwise
            // the device name and station name fill the two upper views and the centered view is
            // hidden.
            if (TextUtils.isEmpty(device.getDeviceName())) {
                deviceName.setVisibility(View.GONE);
                stationName.setVisibility(View.GONE);
                stationNameCenter.setVisibility(View.VISIBLE);
                helper.setText(R.id.text_station_name_center,device.getTollStationName());
            }else {
                deviceName.setVisibility(View.VISIBLE);
                stationName.setVisibility(View.VISIBLE);
                stationNameCenter.setVisibility(View.GONE);
                helper.setText(R.id.text_camera_name, device.getDeviceName());
                helper.setText(R.id.text_station_name, device.getTollStationName());
            }
        }
    }

}
