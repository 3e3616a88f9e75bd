/*
 * Shows a paged list of history notices from the server, with a search header, pull-to-refresh and
 * load-more. A refresh comes from initData, a swipe or a RefreshConstructionEvent and sends an
 * empty cursor. Load-more sends mLastUID, the UID of the last notice already received. One
 * callback in getNotification replaces the list when the cursor it was given is empty and appends
 * otherwise. It also updates mLastUID, the adapter's load-more state and the empty layout. All
 * requests carry one tag, so onDestroy can cancel them together.
 */
package com.bravivo.zhanglu.ui.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.ObjectHelper;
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

public class HistoryNotificationFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Tag set on every request from this fragment; onDestroy cancels by it.
     */
    private final String THIS_UI_REQUEST_TAG = "HistoryNotificationFragment";

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private NotificationManageAdapter mAdapter;
    @BindView(R.id.recycler_common)
    RecyclerView rvCurrent;
    @BindView(R.id.refresh_common)
    SwipeRefreshLayout refreshCommon;

    /**
     * Cursor for the next page, taken from the last notice of the latest non-empty page; it is
     * null until the first such page arrives.
     */
    private String mLastUID;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        refreshCommon.setColorSchemeColors(mContext.getResources().getColor(R.color.colorPrimary));
        refreshCommon.setOnRefreshListener(this);
        View headerView = View.inflate(getActivity(), R.layout.include_custom_search_view, null);

        TextView etSearch = headerView.findViewById(R.id.et_search);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchNotificationActivity.class);
            }
        });

        mAdapter = new NotificationManageAdapter(new ArrayList<>(), true);
        mAdapter.addHeaderView(headerView);
        mAdapter.setHeaderViewAsFlow(true);
        mAdapter.setOnItemClickListener(this);
        // Bound to rvCurrent, so the adapter calls onLoadMoreRequested when the list is scrolled
        // to its end.
        mAdapter.setOnLoadMoreListener(this, rvCurrent);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvCurrent.setLayoutManager(manager);

        int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
        rvCurrent.addItemDecoration(new CustomItemDecoration(padHeight));
        rvCurrent.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // An empty cursor asks for the first page, and it tells onResponse to replace the list
        // rather than append to it.
        getNotification("");
    }

    @Override
    public void onLoadMoreRequested() {
        // If no page has arrived yet, mLastUID is null, and TextUtils.isEmpty(null) is true, so
        // the reply is handled as a first page.
        getNotification(mLastUID);
    }

    @Override
    public void onDestroy() {
        // Cancels every pending request that carries this fragment's tag.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If the item at the position is not a SysNoticeList, the cast throws, the trace is
        // printed and the click is ignored.
        try {
            SysNoticeList notice = ((SysNoticeList) adapter.getItem(position));
            Intent intent = new Intent(getActivity(), NotificationDetailActivity.class);
            intent.putExtra("intent_notice_uid", notice.getNoticeUID());
            intent.putExtra("intent_notice_as_history", true);
            // Only notice status 3 sets the recall flag; every other status sends false.
            intent.putExtra("intent_notice_as_recall", notice.getNoticeStatus() == 3);
            startActivity(intent);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void getNotification(String lastUID) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("GetHistoryNoticeListByPage")
                .systemCode(BaseDataHelper.getSystemCode())
                .field("LastNoticeUID", lastUID)
                .field("PageSize", "15")
                .tag(THIS_UI_REQUEST_TAG)
                .build().execute(new DefaultListCallback<SysNoticeList>(SysNoticeList.class) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The spinner is shown for every request, load-more included, and is cleared in
                // onAfter.
                refreshCommon.setRefreshing(true);
            }

            @Override
            public void onResponse(List<SysNoticeList> response, int id) {
                super.onResponse(response, id);
                if (ObjectHelper.requireCollectionNonNull(response)) {
                    int size = response.size();
                    SysNoticeList lastObj = response.get(size - 1);
                    // The next cursor becomes the last notice's UID; a page ending with notice X
                    // makes the next load-more ask for notices after X.
                    mLastUID = lastObj.getNoticeUID();
                    // An empty cursor means a refresh. A first page of 9 items ends load-more at
                    // once, while a page of exactly 15 leaves it open.
                    if (TextUtils.isEmpty(lastUID)) {
                        mAdapter.setNewData(response);
                        if (size < 15) {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        if (size == 0) {
                            mAdapter.loadMoreEnd();
                        } else {
                            // Later pages are appended and load-more is re-armed.
                            mAdapter.addData(response);
                            mAdapter.loadMoreComplete();
                        }
                    }
                    emptyLayout.dismiss();
                } else {
                    // With no usable data, the empty state is shown only when the list is empty;
                    // otherwise the reply counts as the end of the list.
                    if (mAdapter.getData().size() == 0) {
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
                    } else {
                        emptyLayout.dismiss();
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                super.onFail(call, e, id);
                // Show the empty state only when the list has no items yet. Otherwise keep the
                // list and let the adapter offer load-more again.
                if (mAdapter.getData().size() == 0) {
                    emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
                } else {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The view binding's unbind sets refreshCommon to null, so the callback can arrive
                // after the field is cleared.
                if (refreshCommon != null) {
                    refreshCommon.setRefreshing(false);
                }
            }
        });
    }

    @Subscribe
    public void onRefreshData(RefreshConstructionEvent refreshConstructionEvent) {
        onRefresh();
    }

}
