/*
 * Lists the CO/VI sensor devices passed in the intent. A tap on one of them requests its group
 * setting data and shows the CO and visibility readings in a dialog. Unlike the board list,
 * deviceData is parsed as a single COVIInfo object. A null result, empty data or a failed parse
 * each show the same toast.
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
import com.bravivo.runonemodel.facility.COVIInfo;
import com.bravivo.runonemodel.facility.DeviceSettingInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.DeviceListAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.List;

import okhttp3.Call;

public class DeviceListCOActivity extends BaseActivity {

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
        return getString(R.string.title_co_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerCommon.setLayoutManager(new LinearLayoutManager(this));

        // Unlike the board list, the clicked item is used without a null check before its UID is
        // read.
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BasicDevice model = (BasicDevice) adapter.getItem(position);

                requestData(model.getDeviceUID());
            }
        });

        List<BasicDevice> cameraList = getIntent().getParcelableArrayListExtra("EXTRA_CO_LIST");
        // A missing or empty extra returns before any adapter is set, so the list stays empty.
        // Because getItem never yields an item in that case, no click reaches requestData.
        if (cameraList == null || cameraList.size() == 0) {
            return;
        }

        DeviceListAdapter adapter = new DeviceListAdapter(cameraList);
        recyclerCommon.setAdapter(adapter);

    }

    private void requestData(String deviceUID) {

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

                    // This callback receives the response code and message as well, but only the
                    // model is used.
                    @Override
                    public void onResponse(DeviceSettingInfo result, String code, String msg) {
                        if (result == null) {
                            ToastUtils.showShortToast("暂无详情信息");
                            return;
                        }

                        String deviceData = result.getDeviceData();
                        if (TextUtils.isEmpty(deviceData)) {
                            ToastUtils.showShortToast("暂无详情信息");
                            return;
                        }


                        // deviceData is parsed as one JSON object, not as an array.
                        COVIInfo coviInfo = JSON.parseObject(deviceData, COVIInfo.class);

                        if (coviInfo == null) {
                            ToastUtils.showShortToast("暂无详情信息");
                            return;
                        }

                        // Read as doubles, the readings print in Java's default form. For example,
                        // co = 12.5 and vi = 3.0 give the lines "CO数据：12.5   PPM" and "V I数据：3.0
                        // M/米".
                        double co = coviInfo.getCoData();
                        double vi = coviInfo.getViData();

                        // The dialog has content only: no title and no buttons.
                        new MaterialDialog.Builder(mContext)
                                .content(
                                        "CO数据：" + co + "   PPM" +
                                                "\n" + "V I数据：" + vi + "   M/米")
                                .show();

                    }
                });

    }

}
