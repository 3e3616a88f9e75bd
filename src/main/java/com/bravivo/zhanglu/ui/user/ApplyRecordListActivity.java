/*
 * Shows the current user's past join applications. initView requests the list from the user-data
 * API, and the callback either shows an empty state or fills the RecyclerView through an adapter
 * built from the response. EmptyLayout covers the list while loading, on an empty result and on
 * failure. It is dismissed only when at least one record arrives. Each row shows the application
 * text, its formatted time and, for some states, a status badge.
 */
package com.bravivo.zhanglu.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.user.SysSystemJoinApplyInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ApplyRecordListActivity extends BaseActivity {
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.fl_context)
    FrameLayout flContext;

    /**
     * Created only after a non-empty response, so it stays null until then.
     */
    private StateQueryListAdapter queryListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_state_query_list;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_apply_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        new RequestManager.Builder().url(Api.API_USER_DATA).methodName("GetSystemApplyList")
                .build().execute(new DefaultListCallback<SysSystemJoinApplyInfo>(SysSystemJoinApplyInfo.class) {
            @Override
            public void onResponse(List<SysSystemJoinApplyInfo> result, String requestUrl, String sMsg) {
                // Null and an empty list are treated alike: the no-data state is shown, and
                // neither the adapter nor the layout manager is set.
                if (result == null || result.size() == 0) {
                    emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
                    return;
                }

                emptyLayout.dismiss();
                queryListAdapter = new StateQueryListAdapter(result);
                // The layout manager is set together with the adapter on the first non-empty
                // result, so the RecyclerView has neither before that.
                recyclerCommon.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerCommon.setAdapter(queryListAdapter);
            }

            @Override
            public void onBefore(Request request, int id) {
                // The loading state is shown in the EmptyLayout itself rather than in a dialog, so
                // the page stays covered until the response arrives.
                emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                super.onFail(call, e, id);
                hideLoadingDialog();
                // A failed request ends in the same no-data state as an empty result, with a toast
                // added.
                emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
                ToastUtils.showShortToast(R.string.toast_no_verify_data);
            }
        });
    }

    /**
     * Binds one SysSystemJoinApplyInfo per row into item_query_list, using the list received in
     * the response as its data.
     */
    private class StateQueryListAdapter extends BaseQuickAdapter<SysSystemJoinApplyInfo, BaseViewHolder> {
        private StateQueryListAdapter(List<SysSystemJoinApplyInfo> data) {
            super(R.layout.item_query_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SysSystemJoinApplyInfo item) {
            helper.setText(R.id.tv_apply_content, item.getApplyContent());
            // ApplyDate is passed through DateFormatUtil.formatDateSecond before it is displayed.
            String applyTime = DateFormatUtil.formatDateSecond(item.getApplyDate());
            helper.setText(R.id.tv_apply_time,applyTime);
            // The tv_agree badge is hidden for -1 and 1, and shows applying for 0, rejected for 2
            // and agreed for 3. Any other value sets nothing on it, leaving it as the recycled row
            // last had it.
            switch (item.getState()) {
                case -1:
                    helper.setVisible(R.id.tv_agree, false);
                    break;
                case 0:
                    helper.setVisible(R.id.tv_agree, true);
                    helper.setText(R.id.tv_agree, "申请中");
                    break;
                case 1:
                    helper.setVisible(R.id.tv_agree, false);
                    break;
                case 2:
                    helper.setVisible(R.id.tv_agree, true);
                    helper.setText(R.id.tv_agree, "已拒绝");
                    break;
                case 3:
                    helper.setVisible(R.id.tv_agree, true);
                    helper.setText(R.id.tv_agree, "已同意");
                    break;
            }
        }
    }
}
