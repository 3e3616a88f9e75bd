/*
 * Shows the user's saved favourites in a pull-to-refresh list and lets the user open or remove
 * one. fetchData and onRefresh both call requestCollectData, which fills the adapter or switches
 * the empty layout to a no-data or network-error state. A tap parses the favourite's stored JSON
 * into a BasicEvent and opens the detail screen that matches its root type. A long press asks for
 * confirmation and then calls removeCollect, which reloads the list on success. A sticky
 * EventCollectList with isEvent true also triggers a refresh, and every request carries a tag that
 * onDestroy cancels.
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
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.MineEventCollectAdapter;
import com.bravivo.zhanglu.base.BaseRefreshFragment;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCollectList;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.event.AccidentEventDetailActivity;
import com.bravivo.zhanglu.ui.event.ConstructionEventDetailActivity;
import com.bravivo.zhanglu.ui.event.OtherEventDetailActivity;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：施工收藏
 */
public class ConstructionCollectFragment extends BaseRefreshFragment {

    /**
     * Placeholder shown over the list when there is no data or the request failed.
     */
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * Created in initAdapter with no data; requestCollectData replaces its items through
     * setNewData.
     */
    private MineEventCollectAdapter adapter;

    private final String THIS_UI_REQUEST_TAG = "ConstructionCollectFragment Request Tag";

    /**
     * Being sticky, an event posted before this fragment subscribed is still delivered; it is
     * removed at once so it is handled only once.
     */
    @Subscribe(sticky = true)
    public void onEventList(EventCollectList event) {
        EventUtil.removeStickyEvent(event);

        // Events whose isEvent is false are consumed without a refresh.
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

        // Runs after super.initView because initAdapter uses recyclerCommon.
        initAdapter();
    }

    @Override
    public void onDestroy() {
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    private void initAdapter() {
        // The click listener is added to the RecyclerView as a touch listener and receives the
        // adapter in each callback.
        recyclerCommon.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerCommon.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SysFavoriteInfo favoriteInfo = (SysFavoriteInfo) baseQuickAdapter.getItem(i);
                // A favourite with no stored content is ignored without any feedback.
                String json = favoriteInfo.getFavoriteContent();
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // The stored JSON is parsed as a BasicEvent to get the incident UID and root type
                // for the detail screen.
                BasicEvent model = JSON.parseObject(json, BasicEvent.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_EVENT_UID", model.getIncidentUID());
                // 3: construction, 6: accident, 10: other
                if (model.getIncidentRootType() == 3) {
                    openActivity(ConstructionEventDetailActivity.class, bundle);
                } else if (model.getIncidentRootType() == 6) {
                    openActivity(AccidentEventDetailActivity.class, bundle);
                } else if (model.getIncidentRootType() == 10) {
                    openActivity(OtherEventDetailActivity.class, bundle);
                } else {
                    // Any other root type shows an unknown-type toast instead of opening a screen.
                    ToastUtils.showShortToast("未知的事件类型");
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                SysFavoriteInfo favoriteInfo = (SysFavoriteInfo) adapter.getItem(position);
                // Final so the dialog callback can use it; an empty UID skips the dialog entirely.
                final String favorUID = favoriteInfo.getFavoriteUID();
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
                                // Removal happens only from the positive button; the negative one
                                // just dismisses the dialog.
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


        // Starts with null data, so the list stays empty until the first response arrives.
        adapter = new MineEventCollectAdapter(null);
        recyclerCommon.setAdapter(adapter);
    }

    /**
     * 取消收藏
     */
    private void removeCollect(String eventUID) {
        // The value passed in is the FavoriteUID of the long-pressed item, and it is sent under
        // that key.
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RemoveFavoriteInfo")
                .field("FavoriteUID", eventUID)
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        // Success needs a non-null result with state 1; the list is then reloaded
                        // from the server rather than edited locally.
                        if (result != null && result.getState() == 1) {
                            onRefresh();
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_success);
                        } else {
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The dialog shown here is hidden again in onResponse and onFail.
                        showLoadingDialog(R.string.toast_collect_cancel);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // super.onRefresh runs first, then the data request; fetchData uses the same request after
        // showing the refresh circle.
        super.onRefresh();
        requestCollectData();
    }

    private void requestCollectData() {
        // Requests all favourites with FavoriteType and OsType both set to 1.
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetAllFavoriteInfo")
                .field("FavoriteType", "1")
                .field("OsType", "1")
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultListCallback<SysFavoriteInfo>(SysFavoriteInfo.class) {
                    @Override
                    public void onResponse(List<SysFavoriteInfo> response, int id) {
                        // The refresh indicator is stopped in both callbacks.
                        refreshCommon.setRefreshing(false);
                        // For a null or empty list, setNewData is not called, and the empty layout
                        // shows the no-data message with a prompt to refresh.
                        if (response != null && response.size() > 0) {
                            adapter.setNewData(response);
                            emptyLayout.dismiss();
                        } else {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, "暂无收藏,刷新一下");
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        refreshCommon.setRefreshing(false);
                        // A failure shows the network-error state with a prompt to refresh.
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR, "网络错误，刷新试试！");

                    }
                });
    }

    @Override
    protected void fetchData() {
        // Shows the refresh circle itself because this path does not go through onRefresh.
        showRefreshCircle();
        requestCollectData();
    }

}
