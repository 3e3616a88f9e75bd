/*
 * Lists the message-board devices handed over in the intent. A tap on one of them fetches that
 * device's group setting data and shows it in a dialog. The device data arrives as a JSON string
 * inside DeviceSettingInfo and is parsed here into a list of CMSInfo. A null result, empty data or
 * an empty parsed list each end with the same toast instead of a dialog.
 */
package com.bravivo.zhanglu.ui.highway;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.facility.CMSInfo;
import com.bravivo.runonemodel.facility.DeviceSettingInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.DeviceListAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.widget.dialog.DeviceListCMSDialog;

import java.util.List;

import okhttp3.Call;

public class DeviceListCMSActivity extends BaseActivity {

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
        return getString(R.string.title_cms_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRecyclerView();
    }

    /**
     * The click listener is attached before the adapter is set. Either way, clicks are handled
     * through the listener and not by the adapter.
     */
    private void initRecyclerView() {
        recyclerCommon.setLayoutManager(new LinearLayoutManager(this));

        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem may return null for a position it cannot resolve, and the null check
                // skips the request in that case.
                BasicDevice model = (BasicDevice) adapter.getItem(position);

                if (model != null) {

                    requestData(model.getDeviceUID());
                }
            }
        });

        // The list comes from the "EXTRA_BOARD_LIST" parcelable extra and goes to the adapter
        // unchanged.
        List<BasicDevice> cameraList = getIntent().getParcelableArrayListExtra("EXTRA_BOARD_LIST");

        DeviceListAdapter adapter = new DeviceListAdapter(cameraList);
        recyclerCommon.setAdapter(adapter);
    }

    private void requestData(String deviceUID) {

        // The request has the same shape as in DeviceListCOActivity: Minutes "120" and the fixed
        // selectPicIndex list are sent for every device. Only the parsing of the reply differs.
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetGroupDeviceSettingInfo")
                .field("DeviceUID", deviceUID)
                .field("Minutes", "120")
                .field("selectPicIndex", "1,2,3,5,10,15,30,45,60,100")
                .build()
                .execute(new DefaultModelCallback<DeviceSettingInfo>(DeviceSettingInfo.class) {

                    @Override
                    public void onFail(Call call, Exception e, int id) {

                        ToastUtils.showShortToast(R.string.toast_request_error);
                    }

                    @Override
                    public void onResponse(DeviceSettingInfo result, int id) {

                        // A request failure shows the request-error toast in onFail. A response
                        // without a model ends up here.
                        if (result == null) {
                            ToastUtils.showShortToast("暂无详情信息");
                            return;
                        }

                        String deviceData = result.getDeviceData();
                        if (TextUtils.isEmpty(deviceData)) {
                            ToastUtils.showShortToast("暂无详情信息");
                            return;
                        }

                        // deviceData is parsed as a JSON array. A null or empty list counts the
                        // same as having no data.
                        List<CMSInfo> boardInfoList = JSON.parseArray(deviceData, CMSInfo.class);
                        if (boardInfoList == null || boardInfoList.size() == 0) {
                            ToastUtils.showShortToast("暂无详情信息");
                            return;
                        }

                        // A new dialog is built for each tap, so two taps open two dialogs.
                        DeviceListCMSDialog listCMSDialog = new DeviceListCMSDialog(mContext, boardInfoList);
                        listCMSDialog.show();
                    }
                });
    }
}
