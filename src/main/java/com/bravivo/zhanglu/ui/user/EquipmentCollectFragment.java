/*
 * Shows the user's saved device favorites and lets the user open or remove one. A refresh asks the
 * server for every favorite of type "2" and fills either the list or an empty-state view. A
 * refresh is started by pull-to-refresh, the first fetch, or a sticky EventCollectList. Tapping an
 * entry parses its stored JSON into a device, posts it as a sticky EventCameraDetail and opens the
 * camera detail screen. A long press asks for confirmation, requests removal, and reloads the list
 * on success.
 */
package com.bravivo.zhanglu.ui.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.NoticeManageAdapter;
import com.bravivo.zhanglu.base.BaseRefreshFragment;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCameraDetail;
import com.bravivo.zhanglu.eventbus.event.EventCollectList;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.highway.DeviceCameraDetailActivity;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 设备收藏
 */
public class EquipmentCollectFragment extends BaseRefreshFragment {

    /**
     * Shared by every request here, so cancelByTag in onDestroy covers all of them.
     */
    private final String THIS_UI_REQUEST_TAG = "EquipmentCollectFragment Request Tag";

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * Starts empty; each non-empty reply replaces its whole data set.
     */
    private NoticeManageAdapter adapter;

    @Subscribe(sticky = true)
    public void onEventList(EventCollectList event) {
        // The sticky event is removed once handled, so a single post triggers at most one refresh.
        EventUtil.removeStickyEvent(event);
        // Only an event whose flag is set causes a reload.
        if (event.isEvent()) {
            onRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_construction;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initAdapter();
    }

    @Override
    public void onDestroy() {
        // Requests still pending under this fragment's tag are cancelled before the base cleanup
        // runs.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    private void initAdapter() {
        adapter = new NoticeManageAdapter(new ArrayList<SysFavoriteInfo>());
        recyclerCommon.setAdapter(adapter);
        recyclerCommon.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerCommon.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SysFavoriteInfo favoriteInfo = (SysFavoriteInfo) baseQuickAdapter.getItem(position);
                if (favoriteInfo == null) {
                    return;
                }
                // The favorite content holds the device as JSON; without it there is nothing to
                // open.
                String json = favoriteInfo.getFavoriteContent();
                if (json == null) {
                    return;
                }
                // The device is posted as a sticky event so that a subscriber registering later
                // still receives it; the play source goes separately in the bundle.
                BasicDevice deviceData = JSON.parseObject(json, BasicDevice.class);
                EventCameraDetail eventDeviceDetailEntity = new EventCameraDetail();
                eventDeviceDetailEntity.setCameraModel(deviceData);
                eventDeviceDetailEntity.setDirectionType(deviceData.getDirection());
                EventUtil.postStickyEvent(eventDeviceDetailEntity);
                String playSource = deviceData.getPlaySource();
                Bundle bundle = new Bundle();
                // Two extras are passed: the fixed value 101 and the device's play source.
                bundle.putInt("EXTRA_PLAY_VIDCE", 101);
                bundle.putString("EXTRA_PLAY_SOURCE", playSource);
                openActivity(DeviceCameraDetailActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                SysFavoriteInfo sysFavoriteInfo = (SysFavoriteInfo) adapter.getItem(position);
                // Entries without a favorite UID cannot be removed, so no dialog is shown.
                final String favorUID = sysFavoriteInfo.getFavoriteUID();
                if (TextUtils.isEmpty(favorUID)) {
                    return;
                }
                new MaterialDialog.Builder(mContext)
                        .title("友情提示")
                        .content("确定要删除收藏吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Removal runs only after the user confirms; the negative button
                                // just closes the dialog.
                                removeCollect(favorUID);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    private void removeCollect(final String favoriteUID) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RemoveFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("FavoriteUID", favoriteUID)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        // State 1 means success, and the list is then reloaded from the server
                        // rather than edited locally.
                        if (result.getState() == 1) {
                            onRefresh();
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_success);
                        } else {
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Shown before sending and hidden in both onResponse and onFail.
                        showLoadingDialog(R.string.toast_collect_cancel);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The base refresh runs first, then the list is fetched.
        super.onRefresh();
        requestCollectData();
    }

    private void requestCollectData() {
        // Requests every favorite with FavoriteType "2" and OsType "1"; both the success and the
        // failure handler stop the refresh spinner.
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetAllFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("FavoriteType", "2")
                .field("OsType", "1")
                .build()
                .execute(new DefaultListCallback<SysFavoriteInfo>(SysFavoriteInfo.class) {
                    @Override
                    public void onResponse(List<SysFavoriteInfo> response, int id) {
                        refreshCommon.setRefreshing(false);
                        // A null or empty list shows the no-data view and leaves the adapter's
                        // current items in place.
                        if (response != null && response.size() > 0) {
                            adapter.setNewData(response);
                            emptyLayout.dismiss();
                        } else {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, "暂无收藏,刷新一下");
                        }
                    }

                    @Override
                    public void onFail(okhttp3.Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        refreshCommon.setRefreshing(false);
                        // A failed request shows the network-error view with a prompt to pull
                        // again.
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR, "网络错误，刷新试试！");
                    }
                });
    }

    @Override
    protected void fetchData() {
        // For the first load the spinner is shown by code, since no pull gesture started it.
        showRefreshCircle();
        requestCollectData();
    }
}
