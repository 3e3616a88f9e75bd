/*
 * Shows the user's favorited toll stations, service areas and road segments as a sectioned list,
 * and lets the user open a favorite's detail screen or delete it. A pull-to-refresh, a sticky
 * EventCollectList or onResume leads to requestCollectData, whose callback groups the favorites by
 * type into header and item entries for the adapter. Tapping an item parses its stored JSON into
 * the matching model and opens the right screen. A long press asks for confirmation, sends
 * RemoveFavoriteInfo and reloads the list on success. Every request carries one shared tag, so
 * onDestroy can cancel whatever is still pending.
 */
package com.bravivo.zhanglu.ui.user;

import android.content.Intent;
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
import com.bravivo.runonemodel.facility.ServiceAreaInfo;
import com.bravivo.runonemodel.facility.TollStationInfo;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.FacilityCollectSectionAdapter;
import com.bravivo.zhanglu.base.BaseRefreshFragment;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCollectList;
import com.bravivo.zhanglu.eventbus.event.EventRedirectToStationDetail;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.FacilityCollectSectionInfo;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.busdanger.FMHighWayRoadRecordInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.highway.HighWayEventStatisticActivity;
import com.bravivo.zhanglu.ui.highway.ServiceAreaDetailActivity;
import com.bravivo.zhanglu.ui.highway.TollStationDetailActivity;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * @desc          : 设施收藏
 */

public class FacilityCollectFragment extends BaseRefreshFragment{
    /**
     * Attached to both the list request and the delete request, so one cancelByTag call in
     * onDestroy covers every call this fragment sends.
     */
    private static final String THIS_UI_ALL_REQUEST_TAG = "FacilityCollectFragment request tag";
    /**
     * Gates fetchData, which only requests while this is false; onResume sets it back to true on
     * every resume.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_construction;
    }

    /**
     * Being sticky, an EventCollectList posted before this fragment registered is still delivered.
     */
    @Subscribe(sticky = true)
    public void onEventList(EventCollectList event){
        // Removed at once so the same event is not delivered again on a later registration.
        EventUtil.removeStickyEvent(event);

        // Only events whose flag is true trigger a reload.
        if (event.isEvent()){
            onRefresh();
        }
    }

    /**
     * Covers the list with a no-data or network-error state, and is dismissed once non-empty data
     * arrives.
     */
    @BindView(R.id.emptyLayout) EmptyLayout emptyLayout;

    /**
     * Holds a flat list of header and item entries built by addToSection.
     */
    private FacilityCollectSectionAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initAdapter();
    }

    @Override
    public void onDestroy() {
        RequestManager.cancelByTag(THIS_UI_ALL_REQUEST_TAG);
        super.onDestroy();
    }

    private void initAdapter(){
        // Starts with no data; setNewData in requestCollectData fills it.
        mAdapter = new FacilityCollectSectionAdapter(null);
        recyclerCommon.setAdapter(mAdapter);

        recyclerCommon.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerCommon.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // One touch listener handles both taps, which open details, and long presses, which
        // delete.
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions with no entry are ignored.
                FacilityCollectSectionInfo sectionInfo = (FacilityCollectSectionInfo) adapter.getItem(position);
                if (sectionInfo == null){
                    return;
                }

                SysFavoriteInfo info = sectionInfo.t;
                // section headers carry no favorite
                if(info==null) return;

                // The favorite content is a JSON snapshot of the favorited object, and the
                // favorite type decides which model it is parsed into.
                String json = info.getFavoriteContent();
                if (json == null){
                    return;
                }

                int favoriteType = info.getFavoriteType();

                // The cases match the types requested in requestCollectData: 5 for toll station, 6
                // for service area and 10 for road; a tap on any other type does nothing.
                switch (favoriteType){
                    case 5:
                        processStationClick(json);
                        break;
                    case 6:
                        processServiceAreaClick(json);
                        break;
                    case 10:
                        processRoadClick(json);
                        break;
                }
            }

            private void processStationClick(String json) {
                TollStationInfo info = JSON.parseObject(json, TollStationInfo.class);
                if (info == null){
                    return;
                }

                // Loads the cached list of all toll stations stored under this key; without it,
                // the tap does nothing.
                String tollStationListJson = BaseDataHelper.getBaseDataByKey("keyTollStation");
                if (TextUtils.isEmpty(tollStationListJson)) {
                    return;
                }

                List<TollStationInfo> tollStationList = JSON.parseArray(tollStationListJson, TollStationInfo.class);

                // Keeps only the stations on the same road as the tapped one, matched by road UID.
                // For example, if the tapped station is on road R1 and the cache holds stations on
                // R1, R1 and R2, the detail screen gets the two R1 stations, including the tapped
                // one.
                List<TollStationInfo> filterStationList = new ArrayList<>();
                for (TollStationInfo model : tollStationList) {
                    if (TextUtils.equals(model.getRoadUID(), info.getRoadUID())) {
                        filterStationList.add(model);
                    }
                }

                // Posted as sticky before the activity starts, so the detail screen can still
                // receive it after it registers for events.
                EventUtil.postStickyEvent(new EventRedirectToStationDetail(info, filterStationList));
                openActivity(TollStationDetailActivity.class);
            }

            private void processServiceAreaClick(String json) {
                ServiceAreaInfo info = JSON.parseObject(json, ServiceAreaInfo.class);
                if (info == null){
                    return;
                }

                // Opens the detail screen by service area UID and system code, with the boolean
                // passed as false.
                ServiceAreaDetailActivity.startThis(
                        getActivity(),
                        info.getServiceAreaUID(),
                        false,
                        info.getSystemCode());
            }

            private void processRoadClick(String json) {
                FMHighWayRoadRecordInfo info = JSON.parseObject(json, FMHighWayRoadRecordInfo.class);
                // Hands the parsed road record to the statistics screen as an extra under the key
                // PARCELABLE.
                Intent intent = new Intent(mContext, HighWayEventStatisticActivity.class);
                intent.putExtra("PARCELABLE",info);
                mContext.startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);

                // Uses the same guards as a tap: no entry, a header or an empty favorite UID means
                // there is nothing to delete.
                FacilityCollectSectionInfo sectionInfo = (FacilityCollectSectionInfo) adapter.getItem(position);
                if (sectionInfo == null){
                    return;
                }

                SysFavoriteInfo info = sectionInfo.t;
                if(info==null) return;

                // Declared final so the dialog callback can capture it.
                final String favorUID = info.getFavoriteUID();
                if (TextUtils.isEmpty(favorUID)){
                    return;
                }

                // Deletion only happens on the positive button; the negative button just closes
                // the dialog.
                new MaterialDialog.Builder(mContext)
                        .title("友情提示")
                        .content("确定要删除收藏吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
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

    /**
     * Sends RemoveFavoriteInfo for the given favorite UID. A loading dialog is shown from onBefore
     * until either onResponse or onFail hides it.
     */
    private void removeCollect(String eventUID){
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RemoveFavoriteInfo")
                .tag(THIS_UI_ALL_REQUEST_TAG)
                .field("FavoriteUID", eventUID)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();

                        // State 1 means the favorite was removed, so the list is reloaded to drop
                        // the entry; any other state shows the failure toast.
                        if(result.getState() == 1){
                            onRefresh();
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_success);
                        }else {
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog(R.string.toast_collect_cancel);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);

                        hideLoadingDialog();
                        // A failed network call shows the same toast as a rejected delete.
                        ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After the base class handles its refresh, the favorites list is fetched again.
        super.onRefresh();

        requestCollectData();
    }

    /**
     * Asks the server for favorites of types 5, 6 and 10 in one call, sent under the shared tag.
     */
    private void requestCollectData(){
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetAllFavoriteInfo")
                .tag(THIS_UI_ALL_REQUEST_TAG)
                .field("FavoriteType", "5,6,10")
                .field("OsType", "1")
                .build()
                .execute(new DefaultListCallback<SysFavoriteInfo>(SysFavoriteInfo.class) {
                    @Override
                    public void onResponse(List<SysFavoriteInfo> response, int id) {
                        // The spinner is stopped on the success path and again in onFail.
                        refreshCommon.setRefreshing(false);
                        if (response != null && response.size() > 0){
                            List<FacilityCollectSectionInfo> sectionInfoList = new ArrayList<>();
                            List<SysFavoriteInfo> stationList = new ArrayList<>();
                            List<SysFavoriteInfo> serviceList = new ArrayList<>();
                            List<SysFavoriteInfo> roadList = new ArrayList<>();
                            // Anything not of type 5 or 6 falls into the road group, so an
                            // unexpected type would be listed under the road header.
                            for(SysFavoriteInfo sysFavoriteInfo:response){
                                if(sysFavoriteInfo.getFavoriteType() == 5){
                                    stationList.add(sysFavoriteInfo);
                                }
                                else if(sysFavoriteInfo.getFavoriteType() == 6){
                                    serviceList.add(sysFavoriteInfo);
                                }
                                else{
                                    roadList.add(sysFavoriteInfo);
                                }
                            }
                            // A header is added only for a non-empty group, in the order roads,
                            // toll stations, service areas. For example, a response with two
                            // stations and one road gives: road header, road, station header,
                            // station, station.
                            if(roadList.size() > 0) addToSection("收藏的路段",roadList,sectionInfoList);
                            if (stationList.size() > 0) addToSection("收藏的收费站",stationList,sectionInfoList);
                            if(serviceList.size() > 0) addToSection("收藏的服务区",serviceList,sectionInfoList);

                            mAdapter.setNewData(sectionInfoList);
                            emptyLayout.dismiss();
                        }else {
                            // On a null or empty response the no-data state is shown and
                            // setNewData is not called, so the adapter keeps its earlier entries.
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, "暂无收藏,刷新一下");
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);

                        refreshCommon.setRefreshing(false);
                        // The network-error state is shown over the list; the adapter's earlier
                        // entries are left in place.
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR, "网络错误，刷新试试！");
                    }
                });
    }

    private void addToSection(String head, List<SysFavoriteInfo> list, List<FacilityCollectSectionInfo> sectionInfoList){
        // The true flag makes this a header entry with the given title. Each favorite is then
        // wrapped as an item entry, and the click handlers read it back from that entry's t field.
        FacilityCollectSectionInfo sectionInfo = new FacilityCollectSectionInfo(true, head);
        sectionInfoList.add(sectionInfo);
        for (SysFavoriteInfo sysFavoriteInfo : list){
            FacilityCollectSectionInfo itemSectionInfo = new FacilityCollectSectionInfo(sysFavoriteInfo);
            sectionInfoList.add(itemSectionInfo);
        }
    }
    @Override
    protected void fetchData() {
        // When this path reloads, the refresh circle is shown before the request goes out.
        if(!isFirst) {
            showRefreshCircle();
            requestCollectData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the flag and reloads the list directly, so the list is fetched again
        // each time the fragment comes back into view.
        isFirst=true;
        requestCollectData();
    }
}
