/*
 * Shows the current notices in a pull-to-refresh list that pages by cursor. Each request sends the
 * UID of the last notice already shown, or an empty string for the first page, with a page size of
 * 15. Refresh, resume and two event-bus events reload from the first page, while the adapter's
 * load-more callback asks for the next page using mLastUID, which each non-empty response updates.
 * The callback in getNotification decides whether to replace or append rows and whether paging has
 * ended or failed. Tapping a row opens its detail screen and hides the row's state icon unless the
 * notice status is 6.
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
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.ObjectHelper;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.NotificationManageAdapter;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.eventbus.eventmanager.RefreshConstructionEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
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
 * 公告-当前公告
 */

public class CurrentNotificationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Attached to every request so onDestroy can cancel any that are still pending when the
     * fragment is destroyed.
     */
    private final String THIS_UI_REQUEST_TAG = "CurrentNotificationFragment";

    @BindView(R.id.recycler_common)
    RecyclerView rvCurrent;
    @BindView(R.id.refresh_common)
    SwipeRefreshLayout refreshCommon;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private NotificationManageAdapter mAdapter;

    /**
     * Starts null and is set from the last row of each non-empty response.
     */
    private String mLastUID; // 查询下一页的参数使用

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
        mAdapter.setOnItemClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested as the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, rvCurrent);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvCurrent.setLayoutManager(manager);
        int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
        rvCurrent.addItemDecoration(new CustomItemDecoration(padHeight));
        rvCurrent.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getNotification("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads from the first page, so rows appended by paging are
        // replaced by a fresh first page.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getNotification("");
    }

    @Override
    public void onLoadMoreRequested() {
        // Before any page has loaded, mLastUID is null; TextUtils.isEmpty is true for null, so
        // getNotification treats it as a first-page request.
        getNotification(mLastUID);
    }

    @Subscribe
    public void onOtherUIRefresh(EditedResultInfo editedResultInfo) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // The cast sits inside the try, so a row of another type only logs a stack trace.
            SysNoticeList noticeList = (SysNoticeList) adapter.getItem(position);
            NotificationDetailActivity.openThis(getActivity(), noticeList.getNoticeUID(), false , false, null);
            // Only the clicked row view is changed here, not the adapter's item.
            if (noticeList.getNoticeStatus() != 6) {
                view.findViewById(R.id.iv_state).setVisibility(View.INVISIBLE);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one page request: an empty or null lastUID means the first page, otherwise it is the
     * cursor. The callback captures this lastUID, so replace versus append is decided by what the
     * request asked for, not by the current mLastUID.
     */
    private void getNotification(final String lastUID) {
        new RequestManager.Builder().url(Api.API_USER_DATA)
                .methodName("GetCurrentNoticeListByPage")
                .systemCode(BaseDataHelper.getSystemCode())
                .field("LastNoticeUID", lastUID)
                .field("PageSize", "15")
                .tag(THIS_UI_REQUEST_TAG).build()
                .execute(new DefaultListCallback<SysNoticeList>(SysNoticeList.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The spinner is shown for every request, including load-more, and onAfter
                        // clears it.
                        refreshCommon.setRefreshing(true);
                    }

                    @Override
                    public void onResponse(List<SysNoticeList> response, int id) {
                        super.onResponse(response, id);
                        if (ObjectHelper.requireCollectionNonNull(response)) {
                            int listSize = response.size();
                            // The last row's UID becomes the next cursor; for example, 15 rows set
                            // mLastUID to the 15th row's UID.
                            SysNoticeList tempList = response.get(listSize - 1);
                            mLastUID = tempList.getNoticeUID();

                            SysUserInfo userInfo =  BaseDataHelper.getUserInfo();
                            userInfo.getIsSys();

                            if (TextUtils.isEmpty(lastUID)) {
                                mAdapter.setNewData(response);
                                // A first page shorter than 15 rows, for example 9, means there
                                // are no more pages, so the load-more footer ends at once; exactly
                                // 15 leaves paging open.
                                if (listSize < 15) {
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                if(listSize==0){
                                    mAdapter.loadMoreEnd();
                                }else{
                                    // Later pages are appended, and the footer is reset so the
                                    // next scroll to the end can request again.
                                    mAdapter.addData(response);
                                    mAdapter.loadMoreComplete();
                                }
                            }
                            emptyLayout.dismiss();
                        } else if (TextUtils.isEmpty(lastUID)) {
                            // An empty first page shows the empty layout in state 3, the same
                            // state used on failure; an empty later page only ends paging.
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
                        } else {
                            emptyLayout.dismiss();
                            mAdapter.loadMoreEnd();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        // A failed first page shows the empty layout; a failed later page keeps
                        // the current rows and marks the footer as failed.
                        if (TextUtils.isEmpty(lastUID)) {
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


}
