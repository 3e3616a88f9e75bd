/*
 * Shows a paged list of past events, fetched either by one date or by one event type, and opens a
 * detail screen when an item is tapped. setToolBarTitle reads the launch intent, picks the mode
 * and starts the first-page request through initEvenData. The first page goes through
 * mBasicEventCallback, which replaces the list. Each later page goes through
 * mHistoryLoadMoreListener and mBasicLoadMoreCallback, which append to it. mCurrHistorySearchType,
 * mDateStr and mIndex carry the mode, the date and the page counter between these calls.
 */
package com.bravivo.zhanglu.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.EmptyUtils;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.EventManageDataListAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.CustomItemDecoration;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * description：根据日期搜索事件
 */
public class SearchDateEventActivity extends BaseActivity {

    /**
     * One intent extra key carries both launch inputs: setToolBarTitle reads it as a date string
     * and also as an int mode code (77, 88 or 99).
     */
    public static final String SEARCH_WAY_TYPE = "SEARCH_WAY_TYPE";

    /**
     * Sent as the IncidentType field of SearchEventByType; these match the root type codes 3 and
     * 10 that the item click handler checks.
     */
    public static final String TYPE_CONSTRUCTION = "3"; // 施工
    public static final String TYPE_ACCIDENT = "6";     // 事故
    public static final String TYPE_OTHER = "10";       // 其他

    /**
     * Stored in mCurrHistorySearchType so that load-more repeats the same kind of request as the
     * first page.
     */
    public static final int SEARCH_TYPE_CONSTRUCTION = 1; // 施工
    public static final int SEARCH_TYPE_ACCIDENT = 2;     // 事故
    public static final int SEARCH_TYPE_OTHER = 3;        // 其他
    public static final int SEARCH_TYPE_DATE = 4;         // 日期

    public static final int SEARCH_WAY_CALENDAR = 2;
    public static final int PAGER_HISTORY_EVENT = 2;
    /**
     * Every request from this screen carries this tag, so onDestroy can cancel them all in one
     * call.
     */
    private final String THIS_UI_REQUEST_TAG = "SearchDateEventActivity request tag";

    @BindView(R.id.recycler_common)
    RecyclerView recyclerSearch;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private EventManageDataListAdapter mEventAdapter;
    private CustomItemDecoration customItemDecoration;
    /**
     * Comma-separated permission codes read once in initView; the item click handler only tests it
     * with contains.
     */
    private String permission;
    private String mDateStr;
    private int mTypeEvent;

    /**
     * Stays at -1 until initEvenData picks a mode; while it is -1, a load-more request matches no
     * branch and sends nothing.
     */
    private int mCurrHistorySearchType = -1;
    /**
     * Page number sent by getBaseEvent. Each call raises it by one and a first-page date request
     * resets it, so the first date request sends 1, the next 2, and so on.
     */
    int mIndex = 1;

    DefaultListCallback<BasicEvent> mKeywordBasicCallback = new DefaultListCallback<BasicEvent>(BasicEvent.class) {
        @Override
        public void onBefore(Request request, int id) {
            showLoadingDialog(R.string.dialog_request_network);
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            hideLoadingDialog();
            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
        }

        @Override
        public void onResponse(List<BasicEvent> result, String code, String msg) {
            hideLoadingDialog();
            if (result != null && result.size() > 0) {
                mEventAdapter.setNewData(result);
            } else {
                emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
            }
        }
    };

    /**
     * Handles first-page results for both modes: a non-empty list replaces the adapter data, while
     * an empty list or a failure switches emptyLayout to a state that initData hooks up as retry.
     */
    DefaultListCallback<BasicEvent> mBasicEventCallback = new DefaultListCallback<BasicEvent>(BasicEvent.class) {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            showLoadingDialog(R.string.network_loading);
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            super.onFail(call, e, id);
            hideLoadingDialog();
            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
        }

        @Override
        public void onResponse(List<BasicEvent> result, int id) {
            hideLoadingDialog();

            if (result != null && result.size() > 0) {
                mEventAdapter.setNewData(result);
            } else {
                // Only this no-data state and the network-error state are clickable retries; the
                // listener set in initData calls initEvenData again.
                emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
            }
        }
    };

    /**
     * Handles every page after the first. It appends to the list instead of replacing it and
     * reports the outcome to the adapter's load-more footer.
     */
    DefaultListCallback<BasicEvent> mBasicLoadMoreCallback = new DefaultListCallback<BasicEvent>(BasicEvent.class) {
        @Override
        public void onResponse(List<BasicEvent> result, String code, String msg) {
            if (EmptyUtils.isListEmpty(result)) {
                // An empty page is taken as the end of the list, so the adapter stops asking for
                // more.
                mEventAdapter.loadMoreEnd();

            } else {
                mEventAdapter.addData(result);
                mEventAdapter.loadMoreComplete();
            }
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            super.onFail(call, e, id);
            // The adapter shows its load-more failure state, and the same page can then be
            // requested again.
            mEventAdapter.loadMoreFail();
        }
    };


    BaseQuickAdapter.RequestLoadMoreListener mHistoryLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The UID of the last loaded event is sent as LastEventUID, so each next page starts
            // after what is already shown.
            String guid = mEventAdapter.getItem(mEventAdapter.getData().size() - 1).getIncidentUID();
            if (mCurrHistorySearchType == SEARCH_TYPE_CONSTRUCTION) {
                // Type searches always send PageIndex 1 with page size 10 and move forward only
                // through the LastEventUID cursor.
                searchByType(guid, 1, 10, TYPE_CONSTRUCTION, mBasicLoadMoreCallback);

            } else if (mCurrHistorySearchType == SEARCH_TYPE_ACCIDENT) {
                searchByType(guid, 1, 10, TYPE_ACCIDENT, mBasicLoadMoreCallback);

            } else if (mCurrHistorySearchType == SEARCH_TYPE_OTHER) {
                searchByType(guid, 1, 10, TYPE_OTHER, mBasicLoadMoreCallback);

            } else if (mCurrHistorySearchType == SEARCH_TYPE_DATE) {
                // Date searches send the cursor and also the running mIndex counter from
                // getBaseEvent.
                getBaseEvent(guid, 2, 2, mDateStr, mBasicLoadMoreCallback);

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_page;
    }

    @Override
    protected String setToolBarTitle() {
        Intent intent = getIntent();
        // A date string takes priority. The int codes are only checked when no date text is
        // present.
        mDateStr = intent.getStringExtra(SEARCH_WAY_TYPE);
        mTypeEvent = intent.getIntExtra(SEARCH_WAY_TYPE, 0);
        if (!TextUtils.isEmpty(mDateStr)) {
            initEvenData();
            // The date must have the form year-month-day with dashes. For example, the parts 2000,
            // 01 and 02 give the title 2000年01月02日事件. A value with fewer than two dashes would
            // throw here.
            String[] date = mDateStr.split("-");
            String dateEvent = (date[0] + "年" + date[1] + "月" + date[2] + "日" + "事件");
            return dateEvent;
        } else if (mTypeEvent == 88) {//施工事件
            initEvenData();
            return "历史施工事件";
        } else if (mTypeEvent == 77) { //事故事件
            initEvenData();
            return "历史事故事件";
        } else if (mTypeEvent == 99) { //其他事件
            initEvenData();
            return "历史其他事件";
        }else {
            // An unknown mode sends no request, and the screen shows the plain empty state.
            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
            return "事件";
        }


    }

    @Override
    protected void initData() {
        super.initData();
        emptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                // Retry reruns the first-page request for the current mode. In date mode mIndex
                // starts again from 1.
                initEvenData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops the callbacks from touching the dialog, adapter or
        // emptyLayout after the activity is gone.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void initEvenData() {
        // The mode must be set before the request, because load-more reads mCurrHistorySearchType
        // to choose its follow-up call.
        if (mTypeEvent == 77) {//事故事件
            mCurrHistorySearchType = SEARCH_TYPE_ACCIDENT;
            searchByType("", 1, 10, TYPE_ACCIDENT, mBasicEventCallback);
        } else if (mTypeEvent == 88) {//施工事件
            mCurrHistorySearchType = SEARCH_TYPE_CONSTRUCTION;
            searchByType("", 1, 10, TYPE_CONSTRUCTION, mBasicEventCallback);
        } else if (mTypeEvent == 99) {//其他事件
            mCurrHistorySearchType = SEARCH_TYPE_OTHER;
            searchByType("", 1, 10, TYPE_OTHER, mBasicEventCallback);
        } else {
            // Any code other than 77, 88 or 99, including 0 when no int extra was given, falls
            // into date mode.
            mCurrHistorySearchType = SEARCH_TYPE_DATE;
            // Resetting the counter here makes a retry start again from page 1.
            mIndex = 1;
            getBaseEvent("", 2, 2, mDateStr, mBasicEventCallback);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        permission = BaseDataHelper.getBaseDataByKey("keyPermission");
        int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
        mEventAdapter = new EventManageDataListAdapter(this, new ArrayList<BasicEvent>());

        // The null check keeps the spacing decoration from being added twice if initView runs
        // again on this instance.
        if (customItemDecoration == null) {
            customItemDecoration = new CustomItemDecoration(padHeight);
            recyclerSearch.addItemDecoration(customItemDecoration);
        }

        mEventAdapter.setOnLoadMoreListener(mHistoryLoadMoreListener);
        recyclerSearch.setAdapter(mEventAdapter);
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        recyclerSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                BasicEvent model = (BasicEvent) baseQuickAdapter.getItem(position);
                if (model == null) {
                    return;
                }

                Bundle bundle = new Bundle();
                // Root type 3 opens the construction detail and 10 opens the other-event detail.
                // Any other type opens the accident detail, which checks a different permission
                // code.
                if (model.getIncidentRootType() == 3) {
                    // The trailing comma stops the test from matching a longer code that begins
                    // with the same characters, such as P0402021.
                    if (permission.contains("P040202,")) {
                        bundle.putBoolean("IS_HISTORY_EVENT", true);
                        bundle.putString("EXTRA_EVENT_UID", model.getIncidentUID());
                        openActivity(ConstructionEventDetailActivity.class, bundle);
                    } else {
                        ToastUtils.showShortToast(R.string.hint_not_permission);
                    }

                } else if (model.getIncidentRootType() == 10) {
                    if (permission.contains("P040202,")) {
                        bundle.putBoolean("IS_HISTORY_EVENT", true);
                        bundle.putString("EXTRA_EVENT_UID", model.getIncidentUID());
                        openActivity(OtherEventDetailActivity.class, bundle);
                    } else {
                        ToastUtils.showShortToast(R.string.hint_not_permission);
                    }

                } else {
                    if (permission.contains("P040201,")) {
                        bundle.putString("EXTRA_EVENT_UID", model.getIncidentUID());
                        bundle.putBoolean("IS_HISTORY_EVENT", true);
                        openActivity(AccidentEventDetailActivity.class, bundle);
                    } else {
                        ToastUtils.showShortToast(R.string.hint_not_permission);
                    }

                }
            }
        });

    }

    /**
     * 按日期分页搜索事件
     */
    private void getBaseEvent(String eventUid, int systemClass, int searchWay, String dateStr, Callback callback) {
        // Builds a SearchEvent call with a LastEventUID cursor, the current mIndex as PageIndex, a
        // fixed page size of 10, and the date as SearchContent.
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("SearchEvent")
                .tag(THIS_UI_REQUEST_TAG)
                .field("LastEventUID", eventUid)
                .field("PageIndex", String.valueOf(mIndex))
                .field("PageSize", String.valueOf(10))
                .field("EventClass", String.valueOf(systemClass))
                .field("SearchWay", String.valueOf(searchWay))
                .field("SearchContent", dateStr)
                .build()
                .execute(callback);
        // The counter rises after every call, first page or load-more alike, so the next date
        // request sends the following page number.
        mIndex++;
    }

    /**
     * 根据类型查询
     */
    public void searchByType(String eventUid, int currentPage, int pageSize, String incidentType, Callback callback) {
        // Unlike getBaseEvent, this takes the page number from its caller and leaves mIndex
        // unchanged.
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA).methodName("SearchEventByType")
                .systemCode(BaseDataHelper.getSystemCode())
                .tag(THIS_UI_REQUEST_TAG)
                .field("LastEventUID", eventUid)
                .field("PageIndex", String.valueOf(currentPage))
                .field("PageSize", String.valueOf(pageSize))
                .field("IncidentType", incidentType)
                .build()
                .execute(callback);
    }
}
