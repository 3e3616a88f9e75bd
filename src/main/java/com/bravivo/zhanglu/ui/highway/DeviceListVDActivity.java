/*
 * Lists vehicle detector devices passed in the Intent under "EXTRA_VD_LIST". A tap fetches that
 * device's latest readings and shows one text block per lane in a dialog. initRecyclerView sets
 * the layout manager, the tap listener and the adapter, and the tap passes the device UID to
 * requestVDDetailData. The response's device data is a JSON string that is parsed into VDInfo
 * entries. A null result, an empty data string or an empty parsed list shows a "no details" toast
 * instead of the dialog. A failed request shows the request-error toast.
 */
package com.bravivo.zhanglu.ui.highway;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.facility.DeviceSettingInfo;
import com.bravivo.runonemodel.facility.VDInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.DeviceListAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DeviceListVDActivity extends BaseActivity {


    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_page;
    }

    @Override
    protected String setToolBarTitle() {
        return "车检器列表";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initRecyclerView();
    }

    /**
     * 初始化
     */
    private void initRecyclerView() {
        recyclerCommon.setLayoutManager(new LinearLayoutManager(this));
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BasicDevice model = (BasicDevice) adapter.getItem(position);

                // The tapped device's UID is the only per-device input to the detail request.
                requestVDDetailData(model.getDeviceUID());

            }
        });

        // This screen reads its list from "EXTRA_VD_LIST", not the camera screen's
        // EXTRA_CAMERA_LIST, and has no empty check before the adapter is built.
        List<BasicDevice> cameraList = getIntent().getParcelableArrayListExtra("EXTRA_VD_LIST");

        DeviceListAdapter adapter = new DeviceListAdapter(cameraList);

        recyclerCommon.setAdapter(adapter);
    }

    /**
     * 获取VD相关数据
     * @param deviceUID
     */
    private void requestVDDetailData(String deviceUID) {
        RequestManager.Builder builder = new RequestManager.Builder();
        // The system code always comes from BaseDataHelper here, with no Intent override. Minutes
        // and selectPicIndex are sent as fixed strings.
        builder.url(Api.API_DEVICE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetGroupDeviceSettingInfo")
                .field("DeviceUID",deviceUID)
                .field("Minutes", "120")
                .field("selectPicIndex", "1,2,3,5,10,15,30,45,60,100");
        builder.build().execute(new DefaultModelCallback<DeviceSettingInfo>(DeviceSettingInfo.class) {
            @Override
            public void onResponse(DeviceSettingInfo result, int id) {
                // Each of the three early exits below shows the same toast and opens no dialog.
                if (result==null){
                    ToastUtils.showShortToast("暂无详情信息");
                    return;
                }
                String deviceData = result.getDeviceData();

                if (TextUtils.isEmpty(deviceData)){
                    ToastUtils.showShortToast("暂无详情信息");
                    return;
                }

                // fastjson maps the JSON array in deviceData onto a list of VDInfo objects.
                List<VDInfo> vdInfos = JSON.parseArray(deviceData,VDInfo.class);

                if (vdInfos==null || vdInfos.size()==0){
                    ToastUtils.showShortToast("暂无详情信息");
                    return;
                }

                // One string per VDInfo, in the order the server returned them.
                ArrayList<String> vdInfoList = new ArrayList<>();

                for (VDInfo vdInfo : vdInfos) {

                    int laneNO = vdInfo.getLandNo();
                    int volume = vdInfo.getVolume();
                    int speed = vdInfo.getSpeed();

                    float flo = vdInfo.getOccupancy();
                    String upDateTime = vdInfo.getLastUpdate();
                    // A missing update time is shown as "无".
                    if (TextUtils.isEmpty(upDateTime)){
                        upDateTime = "无";
                    }
                    // Example: lane 2, speed 80, volume 1200 and occupancy 0.35 give five lines,
                    // ending "：2", "：80  km/h", "：1200   PCU/H", "：0.35" and "：" plus the update
                    // time. The float is printed with Java's default float-to-string form.
                    String vdInfoDesc = "车        道：" + laneNO +
                            "\n"
                            +"车        速："+ speed +"  km/h"+"\n"
                            +"车  流  量：" + volume+"   PCU/H" + "\n"
                            +"占  有  率："+ flo +"\n"
                            +"更新时间：" +upDateTime;

                    vdInfoList.add(vdInfoDesc);
                }

                // Each description becomes one plain list item. No item callback is set, so the
                // dialog is read-only.
                new MaterialDialog.Builder(mContext)
                        .items(vdInfoList)
                        .show();
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                // A failed request shows a toast and leaves the list as it was.
                ToastUtils.showShortToast(R.string.toast_request_error);
            }
        });

    }


}
