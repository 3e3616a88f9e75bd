/*
 * Shows the user's work modules as a three-column grid of names and icons loaded from the server,
 * and opens the matching screen when a module is tapped. Loading starts from three places:
 * fetchData from the lazy-load base, a tap on the empty layout, and a sticky refresh event. All
 * three call getSelectedModuleInfo, which shows a loading state, fills the adapter on success and
 * shows an error state on failure. The page code of each SysUserPageInfo picks both the icon in
 * the adapter and the activity opened on click, so the two switches must be kept in step when a
 * module is added.
 */
package com.bravivo.zhanglu.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseLazyLoadFragment;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventRefreshJob;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.SysUserPageInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.busdanger.BusDangerActivity;
import com.bravivo.zhanglu.ui.event.EventManageActivity;
import com.bravivo.zhanglu.ui.highway.HighWayWatchActivity;
import com.bravivo.zhanglu.ui.highway.RoadPerceptionActivity;
import com.bravivo.zhanglu.ui.live.LiveVideoActivity;
import com.bravivo.zhanglu.ui.notification.NotificationActivity;
import com.bravivo.zhanglu.ui.toll.TollActivity;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description 首页工作模块
 */
public class MainJobFragment extends BaseLazyLoadFragment implements EmptyLayout.OnEmptyClickListener {

    /**
     * Page codes the server returns for each module; the same constants are matched in
     * controlModuleItem and JobGridAdapter.convert, so a code missing from either switch shows the
     * fallback icon or opens nothing.
     */
    public static final String MODULE_CODE_HIGHWAY = "Y001"; //路况监视
    public static final String MODULE_CODE_BUS_DANGER = "Y002"; //校车隐患
    public static final String MODULE_CODE_FACILITY = "Y003"; //路网感知
    public static final String MODULE_CODE_EVENT = "Y004"; //应急处置
    public static final String MODULE_CODE_TOLL = "Y006"; //收费监测
    public static final String MODULE_CODE_NOTIFICATION = "Y007"; //通知管理
    public static final String MODULE_CODE_LIVE = "Y008"; //实时视频


    @BindView(R.id.recycler_job_model)
    RecyclerView mRecyclerJobModel;

    @BindView(R.id.emptyLayout)
    EmptyLayout mEmptyLayout;

    /**
     * Created empty in initView and given a new list by setNewData on each successful request;
     * controlModuleItem reads items from it by position.
     */
    private JobGridAdapter mJobGridAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Routes taps on the empty layout to onEmptyClick, which reruns the request and so offers
        // a retry from the loading or error state.
        mEmptyLayout.setOnEmptyClickListener(this);

        // Three items per row; for example, seven modules fill two full rows plus one item on a
        // third.
        mRecyclerJobModel.setLayoutManager(new GridLayoutManager(mContext, 3));
        mJobGridAdapter = new JobGridAdapter(new ArrayList<>());
        mRecyclerJobModel.setAdapter(mJobGridAdapter);
        // Clicks are caught by one touch listener on the RecyclerView, not per item, and it passes
        // the adapter and position on to controlModuleItem.
        mRecyclerJobModel.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                controlModuleItem(adapter, position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void fetchData() {
        getSelectedModuleInfo();
    }

    @Override
    public void onEmptyClick() {
        getSelectedModuleInfo();
    }

    /**
     * Sticky, so a refresh event posted before this subscriber is registered is still delivered
     * once it registers.
     */
    @Subscribe(sticky = true)
    public void receiverRefreshJobEvent(EventRefreshJob eventRefresh) {
        // Removing the sticky event stops it from being delivered again, and reloading again, on a
        // later registration.
        EventUtil.removeStickyEvent(eventRefresh);
        getSelectedModuleInfo();
    }

    /**
     * 模块的点击事件
     *
     * @param adapter
     * @param position
     */
    private void controlModuleItem(BaseQuickAdapter adapter, int position) {
        SysUserPageInfo sysUserPageInfo = (SysUserPageInfo) adapter.getItem(position);
        // A null item or a null page code ends the click without opening anything.
        if (sysUserPageInfo == null) return;
        String pageCode = sysUserPageInfo.getPageCode();
        if (pageCode == null) return;
        // A switch on a null String throws NullPointerException, which is why the null check above
        // must come first.
        switch (pageCode) {
            case MODULE_CODE_HIGHWAY: //路网况
                openActivity(HighWayWatchActivity.class);
                break;
            case MODULE_CODE_BUS_DANGER: //校车安全
                openActivity(BusDangerActivity.class);
                break;
            case MODULE_CODE_FACILITY:
                openActivity(RoadPerceptionActivity.class);
                break;
            case MODULE_CODE_EVENT:
                openActivity(EventManageActivity.class);
                break;
            case MODULE_CODE_LIVE:
                openActivity(LiveVideoActivity.class);
                break;
            case MODULE_CODE_TOLL:
                openActivity(TollActivity.class);
                break;
            case MODULE_CODE_NOTIFICATION:
                openActivity(NotificationActivity.class);
                break;
            // Unknown page codes are ignored on click, even though convert still shows them with
            // the fallback icon.
            default:
                break;
        }
    }

    /**
     * Binds each SysUserPageInfo to item_job_grid, setting the module name and an icon chosen by
     * page code.
     */
    private class JobGridAdapter extends BaseQuickAdapter<SysUserPageInfo, BaseViewHolder> {

        JobGridAdapter(@Nullable List<SysUserPageInfo> data) {
            super(R.layout.item_job_grid, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SysUserPageInfo item) {
            helper.setText(R.id.tv_model_name, item.getPageName());

            String pageCode = item.getPageCode();
            // Returns after setting the name because a switch on a null String would throw; no
            // icon is set in that case.
            if (pageCode == null) return;
            switch (pageCode) {
                case MODULE_CODE_HIGHWAY:
                    helper.setImageResource(R.id.img_model, R.drawable.job_highway_watch);
                    break;
                case MODULE_CODE_BUS_DANGER:
                    helper.setImageResource(R.id.img_model, R.drawable.job_bus_danger);
                    break;
                case MODULE_CODE_FACILITY:
                    helper.setImageResource(R.id.img_model, R.drawable.job_device_watch);
                    break;
                case MODULE_CODE_EVENT:
                    helper.setImageResource(R.id.img_model, R.drawable.job_event);
                    break;
                case MODULE_CODE_LIVE:
                    helper.setImageResource(R.id.img_model, R.drawable.job_live_video);
                    break;
                case MODULE_CODE_TOLL:
                    helper.setImageResource(R.id.img_model, R.drawable.job_toll);
                    break;
                case MODULE_CODE_NOTIFICATION:
                    helper.setImageResource(R.id.img_model, R.drawable.job_notification);
                    break;
                default:
                    // Any unlisted code gets the highway-watch icon, so new modules still show a
                    // picture.
                    helper.setImageResource(R.id.img_model, R.drawable.job_highway_watch);
                    break;
            }

        }
    }

    /**
     * Builds a GetGroupSelectedPageInfo request on the user-data API, scoped by the stored system
     * code, and parses the reply into a list of SysUserPageInfo.
     */
    private void getSelectedModuleInfo() {
        RequestManager build = new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetGroupSelectedPageInfo")
                .build();

        build.execute(new DefaultListCallback<SysUserPageInfo>(SysUserPageInfo.class) {
            @Override
            public void onBefore(Request request, int id) {
                // Shows the loading state before the request is sent, so the user sees progress
                // until onResponse or onError replaces it.
                mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
            }

            @Override
            public void onResponse(List<SysUserPageInfo> response, int id) {
                // A null reply is treated as an empty list, so the grid is cleared instead of
                // keeping the modules from an earlier load.
                if (response == null) {
                    response = new ArrayList<>();
                }
                mJobGridAdapter.setNewData(response);
                // Dismissed even when the list is empty, so an empty result shows a blank grid,
                // not an empty-state message.
                mEmptyLayout.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the adapter's current list is left as it was, and only the empty
                // layout changes to its error state.
                mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
            }
        });
    }
}
