/*
 * Lists unpublished draft notices with cursor paging: an empty lastUID loads the first 15 rows,
 * otherwise the next 15 after that UID, and mLastUID tracks the last row received. A first-page
 * request clears the adapter before sending, so an empty adapter in the callbacks identifies a
 * first page that returned nothing or failed. Tapping a draft records its UID and opens the submit
 * screen with it. A refresh, a RefreshConstructionEvent, or the delete and publish string events
 * reload from the first page, and only a delete also shows a toast.
 */
package com.bravivo.zhanglu.ui.notification;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.ObjectHelper;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.NotificationManageAdapter;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.eventbus.eventmanager.RefreshConstructionEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.notice.SysNoticeList;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.CustomItemDecoration;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 公告-草稿
 */

public class DraftNotificationFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Attached to every request so onDestroy can cancel any that are still pending.
     */
    private final String THIS_UI_REQUEST_TAG = "DraftNotificationFragment";

    @BindView(R.id.recycler_common)
    RecyclerView rvCurrent;
    @BindView(R.id.refresh_common)
    SwipeRefreshLayout refreshCommon;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private NotificationManageAdapter mAdapter;

    private String mLastUID; // 查询下一页的参数使用
    private String mReadUID; // 草稿查看功能
    private boolean mIsRead; // 草稿查看功能：是否查看状态

    /**
     * String payloads posted on the event bus; onDeleteDraft compares against these exact values.
     */
    public static final String EVENT_DELETE_DRAFT = "event_delete_draft";
    public static final String EVENT_DRAFT_PUBLISH = "event_draft_publish";

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        refreshCommon.setColorSchemeColors(mContext.getResources().getColor(R.color.colorPrimary));
        refreshCommon.setOnRefreshListener(this);

        mAdapter = new NotificationManageAdapter(new ArrayList<SysNoticeList>(), false);
        mAdapter.setOnLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvCurrent.setLayoutManager(manager);
        int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
        rvCurrent.addItemDecoration(new CustomItemDecoration(padHeight));
        rvCurrent.setAdapter(mAdapter);

        // Clicks come through an item touch listener rather than the adapter's click listener; the
        // draft UID and true are passed to the submit screen.
        rvCurrent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SysNoticeList noticeList = (SysNoticeList) adapter.getItem(position);
                mReadUID = noticeList.getNoticeUID();
                mIsRead = true;
                SubmitNotificationActivity.openThis(getActivity(), mReadUID, true);
            }
        });

    }

    @Override
    protected void initData() {
        getNotification("");
    }

    @Override
    public void onRefresh() {
        getNotification("");
    }

    @Override
    public void onLoadMoreRequested() {
        // A null mLastUID, before any page has loaded, counts as empty, so this becomes a
        // first-page request and clears the list.
        getNotification(mLastUID);
    }



    @Override
    public void onDestroy() {
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    private void getNotification(final String lastUID) {
        // Clearing first makes getData().size() == 0 in the callbacks mean a first-page request;
        // for example, a refresh that returns nothing shows the empty layout instead of only
        // ending paging.
        if( TextUtils.isEmpty(lastUID)){
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        new RequestManager.Builder().url(Api.API_USER_DATA)
                .methodName("GetUnNoticeListByPage")
                .systemCode(BaseDataHelper.getSystemCode())
                .field("LastNoticeUID", lastUID)
                .field("PageSize", "15")
                .tag(THIS_UI_REQUEST_TAG).build()
                .execute(new DefaultListCallback<SysNoticeList>(SysNoticeList.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        refreshCommon.setRefreshing(true);
                    }

                    @Override
                    public void onResponse(List<SysNoticeList> response, int id) {
                        super.onResponse(response, id);
                        if (ObjectHelper.requireCollectionNonNull(response)) {
                            int listSize = response.size();
                            SysNoticeList tempList = response.get(listSize - 1);
                            // The last row's UID is the cursor for the next page.
                            mLastUID = tempList.getNoticeUID();
                            if (TextUtils.isEmpty(lastUID)) {
                                mAdapter.setNewData(response);
                                // A first page of fewer than 15 rows, for example 4, ends paging
                                // at once.
                                if (listSize < 15) {
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                if(listSize==0){
                                    mAdapter.loadMoreEnd();
                                }else{
                                    // Later pages are appended, and the footer is reset so another
                                    // page can be requested.
                                    mAdapter.addData(response);
                                    mAdapter.loadMoreComplete();
                                }
                            }
                            emptyLayout.dismiss();
                        } else if (mAdapter.getData().size() == 0) {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
                        } else {
                            emptyLayout.dismiss();
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        // An empty adapter here means the first page failed; otherwise the rows
                        // stay and the footer is marked failed.
                        if (mAdapter.getData().size() == 0) {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Clears the spinner set in onBefore once the request finishes.
                        refreshCommon.setRefreshing(false);
                    }
                });
    }

    @Subscribe
    public void onRefreshData(RefreshConstructionEvent refreshConstructionEvent){
        onRefresh();
    }

    @Subscribe
    public void onDeleteDraft(String eventMsg){
        if(EVENT_DELETE_DRAFT.equals(eventMsg)){
            onRefresh();
            ToastUtils.showShortToast("删除成功");
        }else if(EVENT_DRAFT_PUBLISH.equals(eventMsg)){
            onRefresh();
        }

    }


}
