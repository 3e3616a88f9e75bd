/*
 * Lists live video groups, each with its live entries nested under it, in a pull-to-refresh
 * RecyclerView, with an EmptyLayout for the no-data and network-error states. Every refresh path
 * runs onRefresh, which sends the GetALLLiveInfo request: the swipe gesture, a click on the empty
 * view, first setup in initView and onRestart. A successful response is turned into two-level
 * items and a fresh adapter. Requests carry TAG so that onDestroy can cancel them.
 */
package com.bravivo.zhanglu.ui.live;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.LiveManageDataListAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.event.LiveInfo;
import com.bravivo.zhanglu.model.live.LiveVideoInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LiveVideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.fl_context)
    FrameLayout flContext;
    @BindView(R.id.refresh_common)
    SwipeRefreshLayout refreshCommon;
    /**
     * Request tag shared by requestLiveData and the cancel in onDestroy.
     */
    public final String TAG = "LiveVideoActivity request tag";
    private LiveManageDataListAdapter mLiveAdapter;
    /**
     * Spacing decoration created from the first adapter and reused for every later one.
     */
    private LiveManageDataListAdapter.CustomItemDecoration mDecoration;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list each time the activity comes back after being stopped.
        onRefresh();
        // The spinner is switched on through post, so it runs after the pending layout pass;
        // calling it directly during setup may not show the indicator.
        refreshCommon.post(new Runnable() {
            @Override
            public void run() {
                refreshCommon.setRefreshing(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video;
    }

    @Override
    protected String setToolBarTitle() {
        return "视频直播";
    }

    @Override
    protected void initData() {
        super.initData();
        // Tapping the empty or error view retries the same way a swipe does.
        emptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                onRefresh();
                refreshCommon.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshCommon.setRefreshing(true);
                    }
                });
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerCommon.setLayoutManager(layoutManager);
        List<MultiItemEntity> list = new ArrayList<>();
        refreshCommon.setColorSchemeColors(mContext.getResources().
                getColor(R.color.colorPrimary));
        // Swipe gestures call onRefresh on this activity.
        refreshCommon.setOnRefreshListener(this);
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Initial load when the screen is built.
        onRefresh();
        refreshCommon.post(new Runnable() {
            @Override
            public void run() {
                refreshCommon.setRefreshing(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        requestLiveData();
    }

    private void requestLiveData() {
        new RequestManager.Builder()
                .url(Api.API_LIVE)
                .tag(TAG)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetALLLiveInfo")
                .updateTime("")
                .build()
                .execute(new DefaultListCallback<LiveVideoInfo>(LiveVideoInfo.class) {
                    @Override
                    public void onResponse(List<LiveVideoInfo> response, int id) {
                        // The spinner stops whatever the response holds.
                        refreshCommon.setRefreshing(false);
                        // A null list and an empty list both lead to the no-data state.
                        if (response != null && response.size() != 0) {
                            emptyLayout.dismiss();
                            ArrayList<MultiItemEntity> list = new ArrayList<>();
                            // Builds one top-level item per group and one sub-item per live entry.
                            // For example, groups with 3 and 0 entries give two top-level items,
                            // the first holding 3 sub-items; a null or empty entry list leaves its
                            // group with no sub-items.
                            for (int i = 0; i < response.size(); i++) {
                                Level0Item lv0 = new Level0Item(response.get(i));
                                List<LiveInfo> liveInfo = response.get(i).getEventLiveInfoList();
                                if (liveInfo != null && liveInfo.size() > 0) {
                                    for (int j = 0; j < liveInfo.size(); j++) {
                                        Level1Item lv1 = new Level1Item(liveInfo.get(j));
                                        lv0.addSubItem(lv1);
                                    }
                                }
                                list.add(lv0);
                            }
                            // A new adapter is built on every successful response and replaces the
                            // previous one.
                            mLiveAdapter = new LiveManageDataListAdapter(list, mContext);
                            int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
                            // addItemDecoration adds another decoration on each call, so the
                            // decoration is added only on the first successful load to keep the
                            // spacing from stacking up over repeated refreshes.
                            if (mDecoration == null) {
                                mDecoration = mLiveAdapter.setItemDecoration(padHeight);
                                recyclerCommon.addItemDecoration(mDecoration);
                            }
                            recyclerCommon.setAdapter(mLiveAdapter);
                            mLiveAdapter.notifyDataSetChanged();
                        } else {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, "暂无数据,请下拉刷新");
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        refreshCommon.setRefreshing(false);
                        // Failure stops the spinner and shows the network-error state after
                        // super.onFail has run.
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests built with TAG before the activity is torn down.
        RequestManager.cancelByTag(TAG);
        super.onDestroy();
    }
}
