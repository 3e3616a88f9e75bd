/*
 * Lists a vehicle's driving records, starting with the first page that arrives as a sticky
 * EventBus list. onEvent consumes that event, shows the page and turns on load-more only when the
 * page is full. Each load-more request uses the RecordUID of the last row shown as a cursor and
 * appends the reply. The number of rows in each reply decides whether more pages may follow. The
 * vehicle plate sent with each page request comes from the intent.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.runonemodel.internalvehicle.IntVclDrivedRecordInfo;
import com.bravivo.runonemodel.internalvehicle.IntVclUserInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用车记录：车辆详情查到的第一页行车记录（粘性的 List&lt;IntVclDrivedRecordInfo&gt;）逐条列出，
 * 滑到底时以最后一条的 RecordUID 续查下一页（SearchIntVclDrivedRecordInfoList）。
 */
public class HistoryRecordActivity extends BaseActivity {

    /**
     * Counts as both the page size sent to the server and the threshold for a full page. A page
     * with fewer rows than this means there are no more pages.
     */
    private static final int PAGE_SIZE = 10;

    public final String THIS_UI_REQUEST_TAG = "HistoryRecordActivity request tag";

    private EmptyLayout mEmptyLayout;
    private RecordListAdapter mAdapter;
    /**
     * Plate sent with each next-page request. It is read from the intent under CarDetailActivity's
     * key.
     */
    private String carNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_history_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        carNumber = getIntent().getStringExtra(CarDetailActivity.EXTRA_CAR_NUMBER);
        mEmptyLayout = findViewById(R.id.mEmptyLayout);
        RecyclerView recyclerView = findViewById(R.id.recycler_common);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RecordListAdapter();
        recyclerView.setAdapter(mAdapter);
        // The no-data message is set up front and stays if the first page is empty or never
        // arrives.
        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, getString(R.string.history_record_empty));
    }

    /**
     * CarDetailActivity posts the first page as a raw list just before opening this screen.
     */
    @Subscribe(sticky = true)
    public void onEvent(List<IntVclDrivedRecordInfo> firstPage) {
        // Removing the sticky event stops the same first page from being delivered again on a
        // later registration.
        EventUtil.removeStickyEvent(firstPage);
        if (firstPage.isEmpty()) {
            return;
        }
        mEmptyLayout.dismiss();
        mAdapter.setNewData(new ArrayList<>(firstPage));
        // Example: a first page of 7 rows (fewer than 10) is the whole history, so load-more is
        // never enabled. A first page of exactly 10 enables it.
        if (firstPage.size() < PAGE_SIZE) {
            return;
        }
        // The listener is set only after a non-empty page is shown, so loadNextPage always has a
        // last row to read.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        List<IntVclDrivedRecordInfo> shown = mAdapter.getData();
        // The last shown row's RecordUID is the cursor. The server is asked for up to PAGE_SIZE
        // records after it.
        String lastRecordUID = shown.get(shown.size() - 1).getRecordUID();
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("SearchIntVclDrivedRecordInfoList")
                .tag(THIS_UI_REQUEST_TAG)
                .field("VehicleNo", carNumber)
                .field("RecordUID", lastRecordUID)
                .field("PageSize", String.valueOf(PAGE_SIZE))
                .build()
                .execute(new DefaultListCallback<IntVclDrivedRecordInfo>(IntVclDrivedRecordInfo.class) {
                    @Override
                    public void onResponse(List<IntVclDrivedRecordInfo> result, String code, String msg) {
                        // An empty or null reply means the history has ended, so load-more stops.
                        if (result == null || result.isEmpty()) {
                            mAdapter.loadMoreEnd();
                            return;
                        }
                        mAdapter.addData(result);
                        // Example: a reply of 4 rows is appended and load-more ends. A reply of 10
                        // rows is appended and the next scroll to the bottom asks again from the
                        // new last row.
                        if (result.size() < PAGE_SIZE) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        // Tapping the row asks for the same page once more.
                        mAdapter.loadMoreFail();
                    }
                });
    }

    private class RecordListAdapter extends BaseQuickAdapter<IntVclDrivedRecordInfo, BaseViewHolder> {

        private RecordListAdapter() {
            super(R.layout.item_car_plan, new ArrayList<IntVclDrivedRecordInfo>());
        }

        @Override
        protected void convert(BaseViewHolder helper, IntVclDrivedRecordInfo record) {
            // Joins the users' names with commas. If there are none, or the list is null, "无" is
            // shown instead.
            StringBuilder users = new StringBuilder();
            List<IntVclUserInfo> userList = record.getIntVclUserInfoList();
            if (userList != null) {
                for (IntVclUserInfo user : userList) {
                    if (users.length() > 0) {
                        users.append(",");
                    }
                    users.append(user.getVclUserName());
                }
            }
            helper.setText(R.id.tv_car_no, mContext.getString(R.string.plan_car_no, record.getVehicleNo()))
                    .setText(R.id.tv_driver, mContext.getString(R.string.plan_car_driver, record.getDriver()))
                    .setText(R.id.tv_car_user, mContext.getString(R.string.plan_car_user, users.length() > 0 ? users.toString() : "无"))
                    .setText(R.id.tv_start_address, mContext.getString(R.string.plan_start_address, record.getOrigin()))
                    .setText(R.id.tv_end_address, mContext.getString(R.string.plan_end_address, record.getDestination()))
                    .setText(R.id.tv_start_time, mContext.getString(R.string.plan_start_time, record.getPlanDepartureTime()));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending next-page request sent under this screen's tag.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }
}
