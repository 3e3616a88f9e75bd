/*
 * Shows the vehicle-use plan list. On creation it requests driven-record entries from the vehicle
 * data API and fills a RecyclerView with one row per entry through the inner adapter. The request
 * is tagged with THIS_UI_REQUEST_TAG, and onDestroy cancels by that tag so callbacks stop once the
 * screen is gone. When the reply is empty or the request fails, the EmptyLayout shows a
 * tap-to-refresh message whose click listener repeats the same request.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.internalvehicle.IntVclDrivedRecordInfo;
import com.bravivo.runonemodel.internalvehicle.IntVclUserInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class CarPlanActivity extends BaseActivity {

    CarPlanListAdapter planListAdapter;

    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.mEmptyLayout)
    EmptyLayout mEmptyLayout;

    /**
     * Shared by requestData and onDestroy; the cancel only reaches requests built with this exact
     * tag.
     */
    public final String THIS_UI_REQUEST_TAG = "CarPlanActivity request tag";

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    protected String setToolBarTitle() {
        return "用车计划";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout manager is set before any adapter arrives from requestData, since a
        // RecyclerView without one cannot lay out rows.
        recyclerCommon.setLayoutManager(new LinearLayoutManager(mContext));
        requestData();
        // Retrying from the empty layout calls requestData again, which builds a fresh request
        // under the same tag.
        mEmptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                requestData();
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The call names the remote method GetIntVclDrivedRecordInfo and passes the stored system
        // code; the callback parses the reply into a list of IntVclDrivedRecordInfo.
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetIntVclDrivedRecordInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultListCallback<IntVclDrivedRecordInfo>(IntVclDrivedRecordInfo.class) {
                    @Override
                    public void onResponse(List<IntVclDrivedRecordInfo> result, String code, String msg) {
                        hideLoadingDialog();
                        // A null or zero-length list counts as no plans: a toast appears and the
                        // empty layout switches to its tap-to-refresh message.
                        if (result != null && result.size() > 0) {
                            // Each successful reply builds a new adapter over the returned list
                            // instead of updating the old one, so a retry replaces the rows
                            // wholesale.
                            planListAdapter = new CarPlanListAdapter(result);
                            recyclerCommon.setAdapter(planListAdapter);
                        } else {
                            ToastUtils.showShortToast(R.string.temporary_no_plan);
                            mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK, "暂无数据，请点击刷新一下");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Runs before the request is sent; both onResponse and onFail hide the
                        // dialog again.
                        showLoadingDialog(R.string.dialog_upload_data);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK, "获取错误，请点击刷新一下");
                        ToastUtils.showShortToast(R.string.request_error);
                    }
                });
    }

    /**
     * 用车计划适配器
     */
    private class CarPlanListAdapter extends BaseQuickAdapter<IntVclDrivedRecordInfo, BaseViewHolder> {

        private CarPlanListAdapter(List<IntVclDrivedRecordInfo> data) {
            super(R.layout.item_car_plan, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntVclDrivedRecordInfo intVclDrivedRecordInfo) {

            // Each text is a formatted string resource with one field of the record filled in, for
            // example the vehicle number into plan_car_no.
            helper
                    .setText(R.id.tv_car_no, mContext.getString(R.string.plan_car_no, intVclDrivedRecordInfo.getVehicleNo()))
                    .setText(R.id.tv_driver, mContext.getString(R.string.plan_car_driver, intVclDrivedRecordInfo.getDriver()))
                    .setText(R.id.tv_start_address, mContext.getString(R.string.plan_start_address, intVclDrivedRecordInfo.getOrigin()))
                    .setText(R.id.tv_end_address, mContext.getString(R.string.plan_end_address, intVclDrivedRecordInfo.getDestination()))
                    .setText(R.id.tv_start_time, mContext.getString(R.string.plan_start_time, intVclDrivedRecordInfo.getPlanDepartureTime()));
            List<IntVclUserInfo> intVclUserInfoList = intVclDrivedRecordInfo.getIntVclUserInfoList();
            // Rider names are each followed by a space, so riders A and B give "A B "; a null or
            // empty list shows "无" instead.
            if (intVclUserInfoList != null && intVclUserInfoList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (IntVclUserInfo intVclUserInfo : intVclUserInfoList) {
                    sb.append(intVclUserInfo.getVclUserName()).append(" ");
                }
                helper.setText(R.id.tv_car_user, mContext.getString(R.string.plan_car_user, sb.toString()));
            } else {
                helper.setText(R.id.tv_car_user, mContext.getString(R.string.plan_car_user, "无"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps a late reply from reaching the callbacks after
        // the activity is torn down.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }
}
