/*
 * Shows a paged list of construction events with a search header and pull-to-refresh. initData
 * checks the permission and builds the adapter and header, and fetchData reads type, keywords and
 * system code from the arguments before calling requestData. requestData loads the first page of
 * 10 with an empty LastEventUID and replaces the list. Load-more asks for the next 10 after the
 * last item's UID and appends them. The keywords and systemCode fields feed both requests and the
 * header state, a cancelled search resets them and reloads, and every request carries one tag so
 * onDestroy can cancel what is pending.
 */
package com.bravivo.zhanglu.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.EventManageDataListAdapter;
import com.bravivo.zhanglu.base.BaseRefreshFragment;
import com.bravivo.zhanglu.eventbus.eventmanager.RefreshConstructionEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * 施工事件
 */
public class ConstructionEventFragment extends BaseRefreshFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, EventManageActivity.onFragmentChange {
    /**
     * Every request from this fragment carries this tag, and onDestroy cancels requests by it.
     */
    private final String THIS_UI_REQUEST_TAG = "ConstructionEventFragment request tag";

    private EventManageDataListAdapter mAdapter;
    private BasicEvent mBaseEvent;
    private int type;
    private String keywords = "";
    /**
     * Starts as the stored system code; the fragment arguments or a cancelled search can replace
     * it.
     */
    private String systemCode = BaseDataHelper.getSystemCode();

    @BindView(R.id.fl_context)
    FrameLayout flContext;
    @BindView(R.id.text_view)
    TextView textViews;

    private TextView tvSearch;
    private View line;
    private TextView tvCancel;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initData() {
        initPermission();
        initAdapter();
    }

    @Override
    public void onDestroy() {
        // Pending list requests are cancelled by tag before the fragment tears down.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    public void cancelSearchState() {
        // Acts only while both the divider and the cancel button are visible, so cancelling with
        // no search active sends no request.
        if (isShowSearch()) {
            hideSearchCancel();
            keywords = "";
            systemCode = BaseDataHelper.getSystemCode();
            type = 0;
            requestData();
        }
    }

    /**
     * 权限
     */
    private void initPermission() {
        // The list area is shown only when the stored permission string contains the code followed
        // by a comma; otherwise the text view is shown in its place.
        if (BaseDataHelper.getBaseDataByKey("keyPermission").contains("P0404,")) {
            flContext.setVisibility(View.VISIBLE);
            textViews.setVisibility(View.GONE);
        } else {
            flContext.setVisibility(View.GONE);
            textViews.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        // The search header is inflated with no parent and then handed to the adapter as its
        // header row.
        View headerView = View.inflate(getActivity(), R.layout.include_custom_search_view, null);
        tvSearch = (TextView) headerView.findViewById(R.id.et_search);
        line = headerView.findViewById(R.id.line);
        tvCancel = (TextView) headerView.findViewById(R.id.tv_cancel);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchEventTypeActivity.class);
                // Tells the search screen that it is searching construction events.
                intent.putExtra("SEARCH_EVENT_TYPE", "Construction");
                getActivity().startActivity(intent);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets this page's search first, then has the host activity reload its events;
                // the cast requires that host to be an EventManageActivity.
                cancelSearchState();
                EventManageActivity activity = (EventManageActivity) getActivity();
                activity.getEvents();
            }
        });
        // The dimension is truncated to whole pixels and used as the item spacing.
        int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
        mAdapter = new EventManageDataListAdapter(getContext(), new ArrayList<BasicEvent>());

        mAdapter.addHeaderView(headerView);
        recyclerCommon.addItemDecoration(mAdapter.setItemDecoration(padHeight));
        recyclerCommon.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this);
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                mBaseEvent = (BasicEvent) baseQuickAdapter.getItem(i);
                // Opens the detail screen with the clicked event's UID; the other three arguments
                // are passed as false, false and null.
                ConstructionEventDetailActivity.startThis(getActivity(), mBaseEvent.getIncidentUID(),
                        false, false, null);
            }
        });
    }

    @Override
    protected void fetchData() {
        // With no arguments the current type, keywords and system code are kept.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            type = bundle.getInt("fragment_send_bundle_type");
            keywords = bundle.getString("fragment_send_bundle_key", "");
            // Falls back to the stored system code when the argument is absent.
            systemCode = bundle.getString("fragment_send_bundle_system_code", BaseDataHelper.getSystemCode());
        }
        // The spinner is shown before the request; the response and failure callbacks both stop
        // it.
        showRefreshCircle();
        requestData();
    }

    private void requestData() {
        // Syncs the header with the keywords before sending: the search text and cancel button
        // when there are keywords, the placeholder otherwise.
        changeSearchState();
        // First page: an empty LastEventUID and a page size of 10.
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(systemCode)
                .methodName("GetAllGroupConstructEventByPage")
                .tag(THIS_UI_REQUEST_TAG)
                .field("LastEventUID", "")
                .field("PageSize", String.valueOf(10))
                .field("Keywords", !TextUtils.isEmpty(keywords) ? keywords : "")
                .build()
                .execute(new DefaultListCallback<BasicEvent>(BasicEvent.class) {
                    @Override
                    public void onResponse(List<BasicEvent> result, String code, String msg) {
                        super.onResponse(result, code, msg);
                        refreshCommon.setRefreshing(false);
                        // A non-empty result replaces every row; a null or empty one shows the
                        // no-event message and leaves the adapter's rows as they were.
                        if (result != null && result.size() != 0) {
                            emptyLayout.dismiss();
                            mAdapter.setNewData(result);
                        } else {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, getString(R.string.event_no_event));
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        // Shows the network error state but leaves the current rows in the
                        // adapter.
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                        refreshCommon.setRefreshing(false);
                    }
                });
    }

    private void showSearchCancel() {
        line.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
    }

    private void hideSearchCancel() {
        line.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
    }

    private boolean isShowSearch() {
        // A search counts as active only when both the divider and the cancel button are visible.
        return line.getVisibility() == View.VISIBLE
                && tvCancel.getVisibility() == View.VISIBLE;
    }

    private void changeSearchState() {
        if (!TextUtils.isEmpty(keywords)) {
            showSearchCancel();
            tvSearch.setText(keywords);
        } else {
            hideSearchCancel();
            // With no keywords the search box shows a prompt asking for an event type or road
            // section name.
            tvSearch.setText("请输入事件类型或路段名称");
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Next page: LastEventUID is the UID of the last loaded row; for example, with 10 rows
        // loaded it is the tenth row's UID, and up to 10 newer events follow.
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(systemCode)
                .methodName("GetAllGroupConstructEventByPage")
                .tag(THIS_UI_REQUEST_TAG)
                .field("LastEventUID", mAdapter.getItem(mAdapter.getData().size() -1).getIncidentUID())
                .field("PageSize", String.valueOf(10))
                .field("Keywords", !TextUtils.isEmpty(keywords) ? keywords : "")
                .build()
                .execute(new DefaultListCallback<BasicEvent>(BasicEvent.class) {
                    @Override
                    public void onResponse(final List<BasicEvent> result, String code, String msg) {
                        super.onResponse(result, code, msg);
                        // The adapter update is posted to the RecyclerView's message queue instead
                        // of running directly inside the callback.
                        recyclerCommon.post(new Runnable() {
                            @Override
                            public void run() {
                                // A non-empty page is appended and load-more is re-armed; an empty
                                // or null page calls loadMoreEnd, which stops further load-more.
                                if (result != null && result.size() > 0) {
                                    mAdapter.addData(result);
                                    mAdapter.loadMoreComplete();
                                    Logger.d("加载更多：" + result.size());
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        // Marks the load-more as failed in the adapter without changing the rows
                        // already loaded.
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Each RefreshConstructionEvent received reloads the first page, the same as a pull to
     * refresh.
     */
    @Subscribe
    public void onRefreshData(RefreshConstructionEvent refreshConstructionEvent) {
        onRefresh();
    }
}
