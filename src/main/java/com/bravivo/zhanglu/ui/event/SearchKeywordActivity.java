/*
 * Searches events by keyword, by date or by a fixed incident type, shows the results in a
 * RecyclerView and opens a detail screen when a row is tapped. Each change to the keyword box
 * starts a new search. The type buttons send SearchEventByType, and a picked date both runs a date
 * search and opens SearchDateEventActivity. Every request carries one tag, so a new keyword search
 * or onDestroy can cancel whatever is still pending. Paging works like a cursor:
 * mCurrHistorySearchType records which query filled the list, and the load-more listeners resend
 * that query with the last row's UID as LastEventUID, while the load-more callbacks append each
 * page.
 */
package com.bravivo.zhanglu.ui.event;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.CommonUtil;
import com.bravivo.framework.utils.EmptyUtils;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.EventManageDataListAdapter;
import com.bravivo.zhanglu.adapter.TollEventListAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.event.BDMTollEventTypeDefineModel;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.model.event.toll.APPTollStationEventNewInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.CustomItemDecoration;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 关键字、日期搜索页面
 */

public class SearchKeywordActivity extends BaseActivity implements
        DatePickerDialog.OnDateSetListener {

    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    @BindView(R.id.tv_search_accident)
    TextView tvSearchAccident;
    @BindView(R.id.view)
    View view;
    /**
     * Event class that executeSearch queries, PAGER_HISTORY_EVENT or PAGER_TOLL_EVENT; it stays 0
     * until text is typed, and while it is 0 executeSearch sends no request.
     */
    private int mPagerType;
    private String permission;
    /**
     * One Bundle is reused for every launch of SearchDateEventActivity, so each launch overwrites
     * the SEARCH_WAY_TYPE key, either with an int from onClick or with the date string from
     * onDateSet.
     */
    private Bundle mBundle = new Bundle();
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.layout_type_time)
    LinearLayout layoutTypeTime;
    @BindView(R.id.layout_event_type_tab)
    LinearLayout layoutEventTypeTab;
    @BindView(R.id.spi_event_type)
    Spinner spiEventType;
    @BindView(R.id.tv_search_construction)
    TextView tvSearchConstruction;
    private EventManageDataListAdapter mEventAdapter;//事件搜索适配器
    private TollEventListAdapter mTollEventAdapter;//收费事件搜索适配器
    /**
     * Created on the first keyword search only; RecyclerView keeps every decoration added to it,
     * so adding one per search would stack the bottom spacing.
     */
    private CustomItemDecoration customItemDecoration;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_search_date)
    TextView tvSearchDate;

    /***********
     * 传递给日期搜索页面的搜索方式的键
     ***********/
    public static final String SEARCH_WAY_TYPE = "SEARCH_WAY_TYPE";
    /***********
     * 事件搜索方式，1:关键字搜索
     ***********/
    public static final int SEARCH_WAY_KEYWORD = 1;
    /***********
     * 事件搜索方式，2:日历搜索
     ***********/
    public static final int SEARCH_WAY_CALENDAR = 2;

    /***********
     * 页面索引 2：历史事件 3：收费事件
     ***********/
    public static final int PAGER_HISTORY_EVENT = 2;
    public static final int PAGER_TOLL_EVENT = 3;

    //历史事件查询分类标志
    public static final String TYPE_CONSTRUCTION = "3";//施工事件标志
    /**
     * Sent as IncidentType by doSearchAccident and by the accident branch of history load-more.
     */
    public static final String TYPE_ACCIDENT = "6";//交通事故事件标志
    /**
     * Last date text built in onDateSet; the date branches of both load-more listeners resend it
     * as SearchContent.
     */
    private String mDateStr;
    /**
     * Every request built on this screen is tagged with this value, which lets toSearch and
     * onDestroy cancel all pending calls in one step.
     */
    private final String THIS_UI_REQUEST_TAG = "SearchKeywordActivity request tag";//网络请求标识
    /********
     * 历史事件当前的查询方式,-1为未查询
     ********/
    private int mCurrHistorySearchType = -1;
    /**
     * Values of mCurrHistorySearchType; each one tells the load-more listeners which request to
     * repeat for the next page.
     */
    public static final int SEARCH_TYPE_CONSTRUCTION = 1;//施工
    public static final int SEARCH_TYPE_ACCIDENT = 2;
    public static final int SEARCH_TYPE_KEYWORD = 3;
    public static final int SEARCH_TYPE_DATE = 4;
    public static final int SEARCH_TYPE_TOLL = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_keyword;
    }

    @Override
    protected String setToolBarTitle() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged by this screen before the activity is torn down.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Permission codes are read once here; the row click below matches each code by substring
        // together with a trailing comma.
        permission = BaseDataHelper.getBaseDataByKey("keyPermission");
        recyclerSearch.setLayoutManager(new LinearLayoutManager(SearchKeywordActivity.this));
        recyclerSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Rows come from whichever adapter is currently attached; a null item is ignored.
                BasicEvent model = (BasicEvent) baseQuickAdapter.getItem(position);
                if (model == null)
                    return;
                Bundle bundle = new Bundle();
                // 施工事件
                if (model.getIncidentRootType() == 3) {
                    if (permission.contains("P040202,")) {
                        bundle.putBoolean("IS_HISTORY_EVENT", true);
                        bundle.putString("EXTRA_EVENT_UID", model.getIncidentUID());
                        openActivity(ConstructionEventDetailActivity.class, bundle);
                    } else {
                        ToastUtils.showShortToast(R.string.hint_not_permission);
                    }

                } else if (model.getIncidentRootType() == 10) {
                    // 其他事件
                    if (permission.contains("P040202,")) {
                        bundle.putBoolean("IS_HISTORY_EVENT", true);
                        bundle.putString("EXTRA_EVENT_UID", model.getIncidentUID());
                        openActivity(OtherEventDetailActivity.class, bundle);
                    } else {
                        ToastUtils.showShortToast(R.string.hint_not_permission);
                    }
                } else {
                    //道路事件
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

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each non-empty change hides the type/date panel, switches to history events and
                // starts a fresh keyword search, so typing "abc" sends three requests, each later
                // one cancelling the earlier in toSearch.
                if (charSequence.length() > 0) {
                    layoutTypeTime.setVisibility(View.GONE);
                    hideCalendarView();
                    mPagerType = PAGER_HISTORY_EVENT;
                    toSearch();
                } else if (charSequence.length() == 0) {
                    // Clearing the box restores the type/date panel and hides both the list and
                    // the empty layout; no request is sent.
                    layoutTypeTime.setVisibility(View.VISIBLE);
                    recyclerSearch.setVisibility(View.GONE);
                    emptyLayout.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick({R.id.tv_search_accident, R.id.tv_search_other, R.id.tv_search_construction})
    void onClick(View view) {
        // Each button stores its own code under SEARCH_WAY_TYPE in the shared bundle and opens
        // SearchDateEventActivity; this screen runs no search for these buttons.
        switch (view.getId()) {
            case R.id.tv_search_accident://交通事故
                mBundle.putInt(SEARCH_WAY_TYPE, 77);
                openActivity(SearchDateEventActivity.class, mBundle);
                break;
            case R.id.tv_search_other://其他
                mBundle.putInt(SEARCH_WAY_TYPE, 99);
                openActivity(SearchDateEventActivity.class, mBundle);
                break;
            case R.id.tv_search_construction://施工
                mBundle.putInt(SEARCH_WAY_TYPE, 88);
                openActivity(SearchDateEventActivity.class, mBundle);
                break;
        }
    }

    /*********************************关键字查询*********************************/
    private void toSearch() {
        // The keyword is trimmed, so text made only of spaces still triggers a search, with an
        // empty SearchContent.
        String keyword = etKeyword.getText().toString().trim();
        int bottomMargin = (int) getResources().getDimension(R.dimen.spacing_tiny);

        // Cancelling first drops the request from the previous keystroke, and a new empty adapter
        // replaces the old list, so the new results start from an empty list.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        mEventAdapter = new EventManageDataListAdapter(this, null);
        if (customItemDecoration == null) {
            customItemDecoration = new CustomItemDecoration(bottomMargin);
            recyclerSearch.addItemDecoration(customItemDecoration);
        }
        recyclerSearch.setAdapter(mEventAdapter);
        // Recorded so that load-more repeats a keyword query; the first page goes through
        // mBasicLoadMoreCallback, which appends to the empty adapter and shows the empty layout
        // when nothing comes back.
        mCurrHistorySearchType = SEARCH_TYPE_KEYWORD;
        mEventAdapter.setOnLoadMoreListener(mHistoryLoadMoreListener);
        getBaseEvent("", PAGER_HISTORY_EVENT, 1, keyword, mBasicLoadMoreCallback);
    }

    /**
     * Callback for the first page of a type search: it shows a loading dialog, then replaces the
     * adapter data with the result, or with an empty list plus a toast when nothing matched.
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
            ToastUtils.showShortToast(R.string.network_error);
        }

        @Override
        public void onResponse(List<BasicEvent> result, int id) {
            hideLoadingDialog();
            // A type search can run before any keyword search, so the adapter and its load-more
            // listener are created here on demand.
            if (mEventAdapter == null) {
                mEventAdapter = new EventManageDataListAdapter(SearchKeywordActivity.this, null);
                recyclerSearch.setAdapter(mEventAdapter);
                mEventAdapter.setOnLoadMoreListener(mHistoryLoadMoreListener);
            }
            if (result != null && result.size() > 0) {
                mEventAdapter.setNewData(result);
                hideCalendarView();
                recyclerSearch.setVisibility(View.VISIBLE);
            } else {
                mEventAdapter.setNewData(new ArrayList<BasicEvent>());
                ToastUtils.showShortToast(R.string.no_result);
            }
        }
    };
    /**
     * Callback for keyword first pages and for every history next page, so it appends rather than
     * replaces.
     */
    DefaultListCallback<BasicEvent> mBasicLoadMoreCallback = new DefaultListCallback<BasicEvent>(BasicEvent.class) {
        @Override
        public void onResponse(List<BasicEvent> result, String code, String msg) {
            // An empty page ends load-more, and an empty first page shows empty layout type 3; a
            // non-empty page hides it and appends.
            if (EmptyUtils.isListEmpty(result)) {
                mEventAdapter.loadMoreEnd();
                if (mEventAdapter.getData().isEmpty()) {
                    emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
                }
            } else {
                emptyLayout.dismiss();
                mEventAdapter.addData(result);
                mEventAdapter.loadMoreComplete();
            }
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            super.onFail(call, e, id);
            // Marks the load-more footer as failed, so the page can be requested again.
            mEventAdapter.loadMoreFail();
        }
    };

    /**
     * Appends toll pages; a null or empty page ends loading more.
     */
    DefaultListCallback<APPTollStationEventNewInfo> mTollTypeLoadMoreCallback = new DefaultListCallback<APPTollStationEventNewInfo>(APPTollStationEventNewInfo.class) {
        @Override
        public void onResponse(List<APPTollStationEventNewInfo> response, int id) {
            if (EmptyUtils.isListEmpty(response)) {
                mTollEventAdapter.loadMoreEnd();
            } else {
                mTollEventAdapter.addData(response);
                mTollEventAdapter.loadMoreComplete();
            }
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            super.onFail(call, e, id);
            mTollEventAdapter.loadMoreFail();
        }
    };
    /*********************************日历查询*********************************/
    public void hideCalendarView() {
        // Only makes the result list visible; the result callbacks call it once data has arrived.
        recyclerSearch.setVisibility(View.VISIBLE);
    }

    /***********
     * 按搜索方式执行搜索
     *
     * @param content
     * @param searchWay
     ***********/
    public void executeSearch(String content, int searchWay) {
        // Maps the public search way to a history search type; any other value leaves
        // mCurrHistorySearchType unchanged.
        if (searchWay == SEARCH_WAY_KEYWORD) {
            mCurrHistorySearchType = SEARCH_TYPE_KEYWORD;
        } else if (searchWay == SEARCH_WAY_CALENDAR) {
            mCurrHistorySearchType = SEARCH_TYPE_DATE;
        }
        // The pager type picks both EventClass and the callback; these first pages land in
        // mKeywordBasicCallback or mKeywordTollCallback, which replace the adapter data.
        if (mPagerType == PAGER_HISTORY_EVENT) {
            getBaseEvent("", PAGER_HISTORY_EVENT, searchWay, content, mKeywordBasicCallback);
        } else if (mPagerType == PAGER_TOLL_EVENT) {
            getBaseEvent("", PAGER_TOLL_EVENT, searchWay, content, mKeywordTollCallback);
        }
    }

    /***********
     * 调用网络请求，搜事件，包括历史和通用
     ***********/
    private void getBaseEvent(String lastEventUID, int eventClassCurrent, int searchWay, String content, Callback callback) {
        // Always asks for PageIndex 1 with PageSize 10, so later pages differ only in
        // LastEventUID, the UID of the last row already shown.
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("SearchEvent")
                .tag(THIS_UI_REQUEST_TAG)

                .field("LastEventUID", lastEventUID)

                .field("PageIndex", String.valueOf(1))
                .field("PageSize", String.valueOf(10))

                .field("EventClass", String.valueOf(eventClassCurrent))

                .field("SearchWay", String.valueOf(searchWay))
                .field("SearchContent", content)
                .build()
                .execute(callback);
    }


    /***********
     * 选择日历
     ***********/
    @OnClick(R.id.tv_search_date)
    void toCalendar() {
        // The picker opens on today's date and limits years to 2016 through 2037.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                SearchKeywordActivity.this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        datePickerDialog.setYearRange(2016, 2037);
        datePickerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        String monthStr;
        // The month is zero-based like Calendar.MONTH, so one is added and single digits are
        // zero-padded: month 8 gives "09" and month 9 gives "10". Likewise day 5 gives "05".
        if (month < 9) {
            monthStr = "0" + (month + 1);
        } else {
            monthStr = String.valueOf(month + 1);
        }
        String dayStr;
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = String.valueOf(day);
        }
        // Formatted through the event_search_time string resource and kept in mDateStr for date
        // load-more.
        mDateStr = CommonUtil.strFormat(mContext, R.string.event_search_time, year, monthStr, dayStr);
        // Runs the date search here and also opens SearchDateEventActivity with the same date text
        // under SEARCH_WAY_TYPE, replacing any int a type button stored there.
        executeSearch(mDateStr, SEARCH_WAY_CALENDAR);
        mBundle.putString(SEARCH_WAY_TYPE, mDateStr);
        openActivity(SearchDateEventActivity.class, mBundle);
    }


    /***********
     * 查看施工事件
     ***********/
    @OnClick(R.id.tv_type_construction)
    public void doSearchConstruction() {
        // Setting the type first lets load-more repeat the construction query; the first page
        // starts with an empty cursor, page 1 and size 10.
        mCurrHistorySearchType = SEARCH_TYPE_CONSTRUCTION;
        searchByType("", 1, 10, TYPE_CONSTRUCTION, mBasicEventCallback);
    }

    /***********
     * 查看事故事件
     ***********/
    @OnClick(R.id.tv_type_accident)
    public void doSearchAccident() {
        // Same flow as doSearchConstruction, filtering on TYPE_ACCIDENT.
        mCurrHistorySearchType = SEARCH_TYPE_ACCIDENT;
        searchByType("", 1, 10, TYPE_ACCIDENT, mBasicEventCallback);
    }

    /***********
     * 通过类型搜历史事件
     ***********/
    public void searchByType(String lastEventUID, int pageIndex, int pageSize, String incidentType, Callback callback) {
        // Unlike getBaseEvent, this passes the caller's page index and size and filters by
        // IncidentType, such as TYPE_CONSTRUCTION or TYPE_ACCIDENT.
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .methodName("SearchEventByType")
                .systemCode(BaseDataHelper.getSystemCode())
                .tag(THIS_UI_REQUEST_TAG)
                .field("LastEventUID", lastEventUID)
                .field("PageIndex", String.valueOf(pageIndex))
                .field("PageSize", String.valueOf(pageSize))
                .field("IncidentType", incidentType)
                .build()
                .execute(callback);
    }

    /***********
     * 通过类型搜历史收费事件
     ***********/
    public void searchTollByType(String lastEventUID, int pageIndex, int pageSize, String incidentType, Callback callback) {
        // Toll variant: calls the toll endpoint and sends LastEventUID, PageSize and
        // TollEventType, with no PageIndex field.
        new RequestManager.Builder()
                .url(Api.API_TOLL_EVENT_DATA)
                .methodName("SearchTollEventByType")
                .systemCode(BaseDataHelper.getSystemCode())
                .tag(THIS_UI_REQUEST_TAG)
                .field("LastEventUID", lastEventUID)
                .field("PageSize", String.valueOf(pageSize))
                .field("TollEventType", incidentType)
                .build()
                .execute(callback);
    }

    /**
     * First-page callback for history searches from executeSearch: a non-empty result replaces the
     * adapter data, while an empty result or a failure shows the same toast and leaves the list as
     * it was.
     */
    DefaultListCallback<BasicEvent> mKeywordBasicCallback = new DefaultListCallback<BasicEvent>(BasicEvent.class) {

        @Override
        public void onResponse(List<BasicEvent> result, String code, String msg) {
            hideLoadingDialog();
            if (result != null && result.size() > 0) {
                mEventAdapter.setNewData(result);
                hideCalendarView();
            } else {
                ToastUtils.showShortToast(R.string.toast_history_data);
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            showLoadingDialog(R.string.dialog_request_network);
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            ToastUtils.showShortToast(R.string.toast_history_data);
            hideLoadingDialog();
        }
    };

    /**
     * Toll counterpart of mKeywordBasicCallback, writing into mTollEventAdapter.
     */
    DefaultListCallback<APPTollStationEventNewInfo> mKeywordTollCallback = new DefaultListCallback<APPTollStationEventNewInfo>(APPTollStationEventNewInfo.class) {
        @Override
        public void onResponse(List<APPTollStationEventNewInfo> result, String code, String msg) {
            hideLoadingDialog();
            if (result != null && result.size() > 0) {
                mTollEventAdapter.setNewData(result);
                hideCalendarView();
            } else {
                ToastUtils.showShortToast(R.string.toast_history_data);
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            showLoadingDialog(R.string.dialog_request_network);
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            ToastUtils.showShortToast(R.string.toast_history_data);
            hideLoadingDialog();
        }
    };
    // 加载下一页事件
    BaseQuickAdapter.RequestLoadMoreListener mHistoryLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The cursor is the UID of the last row now in the adapter, so each next page
            // continues from where the list ends.
            String incidentUID = mEventAdapter.getItem(mEventAdapter.getData().size() - 1).getIncidentUID();
            // Dispatches on the query that filled the list; with -1, meaning no search yet, no
            // branch matches and nothing is requested.
            if (mCurrHistorySearchType == SEARCH_TYPE_CONSTRUCTION) {
                //施工事件
                searchByType(incidentUID, 1, 10, TYPE_CONSTRUCTION, mBasicLoadMoreCallback);
            } else if (mCurrHistorySearchType == SEARCH_TYPE_ACCIDENT) {
                //事故事件
                searchByType(incidentUID, 1, 10, TYPE_ACCIDENT, mBasicLoadMoreCallback);
            } else if (mCurrHistorySearchType == SEARCH_TYPE_KEYWORD) {
                //关键字
                String keyword = etKeyword.getText().toString().trim();
                // If the box was emptied after the search, paging stops with a toast instead of
                // sending an empty keyword.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShortToast(R.string.toast_keyword_search);
                    return;
                }
                getBaseEvent(incidentUID, PAGER_HISTORY_EVENT, SEARCH_WAY_KEYWORD, keyword, mBasicLoadMoreCallback);
            } else if (mCurrHistorySearchType == SEARCH_TYPE_DATE) {
                //日期
                getBaseEvent(incidentUID, PAGER_HISTORY_EVENT, SEARCH_WAY_CALENDAR, mDateStr, mBasicLoadMoreCallback);
            }
        }
    };

    // 加载下一页收费事件
    BaseQuickAdapter.RequestLoadMoreListener mTollLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Toll rows supply their cursor through getTollEventUID; only the type branch below
            // sends it.
            String incidentUID = mTollEventAdapter.getItem(mTollEventAdapter.getData().size() - 1).getTollEventUID();
            if (mCurrHistorySearchType == SEARCH_TYPE_KEYWORD) {
                //关键字
                String keyword = etKeyword.getText().toString().trim();
                // The keyword and date branches send an empty LastEventUID and a literal search
                // way of 3, with the current keyword or mDateStr as content.
                getBaseEvent("", PAGER_TOLL_EVENT, 3, keyword, mTollTypeLoadMoreCallback);
            } else if (mCurrHistorySearchType == SEARCH_TYPE_DATE) {
                //日期
                getBaseEvent("", PAGER_TOLL_EVENT, 3, mDateStr, mTollTypeLoadMoreCallback);
            } else if (mCurrHistorySearchType == SEARCH_TYPE_TOLL) {
                //类型
                searchTollByType(incidentUID, 1, 10, mCurrTollTypeModel.getTollEventType() + "", mTollTypeLoadMoreCallback);
            }
        }
    };
    private List<BDMTollEventTypeDefineModel> mTollTypeList;
    /**
     * Toll type whose getTollEventType value, turned into a string, is sent as TollEventType when
     * toll load-more runs under SEARCH_TYPE_TOLL.
     */
    private BDMTollEventTypeDefineModel mCurrTollTypeModel;
}
