/*
 * Shows a paged list of "other" events fetched from the event API, with a search header above the
 * rows, and shows the list container or a text view depending on a permission code. initData reads
 * the arguments, applies the permission check and builds the adapter and header. fetchData,
 * onRefresh and the RefreshConstructionEvent subscriber all go through requestData, which syncs
 * the header with keywords and replaces the list with the first page. onLoadMoreRequested appends
 * the following pages, and cancelSearchState clears the search and reloads. Every request carries
 * one shared tag, and onDestroy cancels by that tag.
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

public class OtherEventFragment extends BaseRefreshFragment implements BaseQuickAdapter.RequestLoadMoreListener, EventManageActivity.onFragmentChange {

    /**
     * initPermission shows exactly one of flContext and textViews; emptyLayout carries the no-data
     * and network-error states.
     */
    @BindView(R.id.fl_context)
    FrameLayout flContext;
    @BindView(R.id.text_view)
    TextView textViews;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * Both request paths use this tag, so the single cancelByTag in onDestroy covers first-page
     * and load-more calls alike.
     */
    private final String THIS_UI_REQUEST_TAG = "OtherEventFragment request tag";
    private TextView tvSearch;
    private View line;
    private TextView tvCancel;

    /**
     * An empty value means no search is active; it is sent as the Keywords field and decides the
     * header state in changeSearchState.
     */
    private String keywords = "";
    /**
     * Starts from BaseDataHelper, may be replaced by the fragment arguments, and goes back to the
     * BaseDataHelper value when the search is cancelled.
     */
    private String systemCode = BaseDataHelper.getSystemCode();
    private int type;
    private EventManageDataListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initData() {
        // Missing arguments keep the defaults: type stays 0, keywords "" and systemCode the
        // BaseDataHelper value.
        if (getArguments() != null) {
            Bundle data = getArguments();
            type = data.getInt("fragment_send_bundle_type");
            keywords = data.getString("fragment_send_bundle_key", "");
            systemCode = data.getString("fragment_send_bundle_system_code", BaseDataHelper.getSystemCode());
        }
        initPermission();
        // initAdapter assigns tvSearch, line and tvCancel, and changeSearchState and isShowSearch
        // dereference them, so this must run before any request.
        initAdapter();
    }

    @Override
    public void onDestroy() {
        // Pending callbacks write to emptyLayout and mAdapter, so they are cancelled before the
        // fragment goes away.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    public void cancelSearchState() {
        // The visible cancel button marks an active search; without one there is nothing to reset.
        if (isShowSearch()) {
            hideSearchCancel();
            keywords = "";
            systemCode = BaseDataHelper.getSystemCode();
            type = 0;
            requestData();
        }
    }

    private void initPermission() {
        String permission = BaseDataHelper.getBaseDataByKey("keyPermission");
        // The test includes the trailing comma: "P0101,P0404," matches, but a string ending in
        // "P0404" with no comma does not.
        if (permission.contains("P0404,")) {
            flContext.setVisibility(View.VISIBLE);
            textViews.setVisibility(View.GONE);

        } else {
            flContext.setVisibility(View.GONE);
            textViews.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // Added as an adapter header, so the search box scrolls along with the rows.
        View headView = View.inflate(getActivity(), R.layout.include_custom_search_view, null);

        tvSearch = headView.findViewById(R.id.et_search);
        line = headView.findViewById(R.id.line);
        tvCancel = headView.findViewById(R.id.tv_cancel);

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchEventTypeActivity.class);
                intent.putExtra("SEARCH_EVENT_TYPE", "OtherEvent");
                getActivity().startActivity(intent);
            }
        });

        // Clears the local search and then has the host activity reload its events; the cast
        // assumes the host is EventManageActivity.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearchState();
                EventManageActivity activity = (EventManageActivity) getActivity();
                activity.getEvents();
            }
        });
        // The dimension comes back as a float in pixels and is truncated to int for the item
        // decoration.
        int sp10 = (int) getResources().getDimension(R.dimen.spacing_tiny);
        mAdapter = new EventManageDataListAdapter(getContext(), new ArrayList<BasicEvent>());
        mAdapter.addHeaderView(headView);
        recyclerCommon.addItemDecoration(mAdapter.setItemDecoration(sp10));
        recyclerCommon.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this);
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Opens the detail screen for the tapped event, passing only its incident UID.
                BasicEvent mBaseEvent = (BasicEvent) baseQuickAdapter.getItem(i);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_EVENT_UID", mBaseEvent.getIncidentUID());
                openActivity(OtherEventDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void fetchData() {
        showRefreshCircle();
        requestData();
    }

    private void requestData() {
        changeSearchState();
        // An empty LastEventUID asks for the first page; up to 10 events come back per page.
        new RequestManager.Builder().url(Api.API_EVENT_DATA).systemCode(systemCode)
                .methodName("GetAllGroupOtherEventByPage")
                .tag(THIS_UI_REQUEST_TAG)
                .field("LastEventUID", "")
                .field("PageSize", String.valueOf(10))
                .field("Keywords", TextUtils.isEmpty(keywords) ? "" : keywords)
                .build()
                .execute(new DefaultListCallback<BasicEvent>(BasicEvent.class) {
                    @Override
                    public void onResponse(List<BasicEvent> result, String code, String msg) {
                        super.onResponse(result, code, msg);
                        refreshCommon.setRefreshing(false);
                        // On a null or empty result, setNewData is not called, so the adapter
                        // keeps its earlier rows behind the no-data state.
                        if (result == null || result.size() == 0) {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, getString(R.string.event_no_event));
                        } else {
                            emptyLayout.dismiss();
                            mAdapter.setNewData(result);
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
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

    /**
     * A search counts as active only while both the divider line and the cancel button are
     * visible.
     */
    private boolean isShowSearch() {
        return line.getVisibility() == View.VISIBLE && tvCancel.getVisibility() == View.VISIBLE;
    }

    /**
     * A non-empty keyword is shown in the search box next to the cancel button; otherwise the box
     * gets the hint text back and the cancel controls are hidden.
     */
    private void changeSearchState() {
        if (!TextUtils.isEmpty(keywords)) {
            showSearchCancel();
            tvSearch.setText(keywords);
        } else {
            hideSearchCancel();
            tvSearch.setText("请输入事件类型或路段名称");
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging is keyed by the last loaded item: with 10 rows loaded, LastEventUID is the UID of
        // row index 9, and the server returns up to 10 events after it.
        new RequestManager.Builder().url(Api.API_EVENT_DATA)
                .systemCode(systemCode)
                .methodName("GetAllGroupOtherEventByPage")
                .tag(THIS_UI_REQUEST_TAG)
                .field("LastEventUID", mAdapter.getItem(mAdapter.getData().size() - 1).getIncidentUID())
                .field("PageSize", String.valueOf(10))
                .field("Keywords", !TextUtils.isEmpty(keywords) ? keywords : "")
                .build().execute(new DefaultListCallback<BasicEvent>(BasicEvent.class) {
            @Override
            public void onResponse(final List<BasicEvent> result, String code, String msg) {
                super.onResponse(result, code, msg);
                // The adapter change is posted to the RecyclerView's UI-thread queue and not
                // applied straight from the callback.
                recyclerCommon.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty page is appended and load-more is re-armed; an empty or null
                        // page marks the end so no further requests fire.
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
                // Marks the load-more footer as failed so the page can be requested again.
                mAdapter.loadMoreFail();
            }
        });
    }

    @Subscribe
    public void onRefreshData(RefreshConstructionEvent refreshConstructionEvent) {
        onRefresh();
    }
}
