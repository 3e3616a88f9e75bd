/*
 * Runs the toll-event search screen, which offers two ways in: typing a keyword, or picking an
 * entry from a two-column grid of event types. Each non-empty text change cancels the pending
 * requests under this screen's tag. It then asks for the first page of keyword matches, and later
 * pages are appended as the list is scrolled. The grid's first entry opens a date picker. Every
 * other entry opens SearchTollKeywordActivity with the chosen type, and a picked date opens the
 * same screen with that date.
 */
package com.bravivo.zhanglu.ui.event;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.CommonUtil;
import com.bravivo.framework.utils.EmptyUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.TollEventListAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.event.BDMTollEventTypeDefineModel;
import com.bravivo.zhanglu.model.event.toll.APPTollStationEventNewInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.CustomItemDecoration;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class SearchTollEventActivity extends BaseActivity {

    /**
     * Reused for every grid tap; each tap rewrites both keys before opening the next screen, so no
     * value from an earlier tap is carried over.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Set on every request this screen sends, first pages and load-more alike, so one cancelByTag
     * call drops all of them.
     */
    public static final String THIS_UI_REQUEST_TAG = "SearchTollEventActivity request tag";
    /**
     * 当前的查询方式
     */
    public static final int SEARCH_WAY_KEYWORD = 1;
    public static final int SEARCH_WAY_CALENDAR = 2;

    /**
     * Extra keys read by SearchTollKeywordActivity: the tapped grid position, used there as the
     * type code, and the tapped label, used in its title.
     */
    public static final String SEARCH_TOLL_EVENT_TYPE = "SEARCH_TOLL_EVENT_TYPE";
    public static final String SEARCH_WAY_TYPE_KEYWORD = "SEARCH_WAY_TYPE_KEYWORD";
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.recycler_toll_type)
    RecyclerView recyclerTollType;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * 事件分页刷新的adapter
     */
    private TollEventListAdapter mTollEventAdapter;
    private List<BDMTollEventTypeDefineModel> mTollTypeList;
    /**
     * Trimmed text of the latest non-empty keyword; load-more sends it again so later pages match
     * the query that produced the first page.
     */
    private String mKeywordStr;

    private CustomItemDecoration customItemDecoration;
    private String mToString;
    /**
     * Formatted date from the picker, passed to the keyword screen under the "SEARCH_WAY_TYPE"
     * key.
     */
    private String mDateStr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_toll_event;
    }

    @Override
    protected String setToolBarTitle() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts empty; the keyword callback replaces its rows with each non-empty first page, and
        // the load-more callback appends to them.
        mTollEventAdapter = new TollEventListAdapter(new ArrayList<>());
        recyclerSearch.setLayoutManager(new LinearLayoutManager(mContext));
        int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
        // The null check adds the spacing decoration only once, even if initData runs again; a
        // second decoration would double the gap between rows.
        if (customItemDecoration == null) {
            customItemDecoration = new CustomItemDecoration(padHeight);
            recyclerSearch.addItemDecoration(customItemDecoration);
        }
        recyclerSearch.setAdapter(mTollEventAdapter);

        // Scrolling to the end continues the current keyword search from the last shown event.
        mTollEventAdapter.setOnLoadMoreListener(mTollLoadMoreListener);
        recyclerSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                APPTollStationEventNewInfo item = (APPTollStationEventNewInfo) baseQuickAdapter.getItem(i);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initSearch();

        initTollType();
    }

    private void initTollType() {
        // The index of each label in this string array is used as the type code, and index 0 is
        // taken by the calendar entry.
        String[] tems = getResources().getStringArray(R.array.search_toll_event_type);
        final List<String> typeStrList = Arrays.asList(tems);
        recyclerTollType.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerTollType.setAdapter(new TollTypeAdapter(typeStrList));
        recyclerTollType.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 opens the date picker instead of a type search; tapping position 2,
                // for example, sends type code 2 and the label at index 2.
                if (position == 0) {
                    toCalendar();
                } else {

                    mBundle.putInt(SEARCH_TOLL_EVENT_TYPE, position);
                    mBundle.putString(SEARCH_WAY_TYPE_KEYWORD, typeStrList.get(position));
                    openActivity(SearchTollKeywordActivity.class, mBundle);
                }
            }
        });
    }

    /**
     * 用户输入的关键字
     */
    private void initSearch() {
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even spaces alone, switches to the result list; the query is
                // trimmed, so spaces alone send an empty SearchContent.
                if (s.length() > 0) {
                    recyclerTollType.setVisibility(View.GONE);
                    recyclerSearch.setVisibility(View.VISIBLE);
                    mKeywordStr = etKeyword.getText().toString().trim();
                    // Requests for an earlier keyword are dropped so their replies cannot replace
                    // the current results.
                    RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
                    // First page: LastEventUID is empty and the eventClassCurrent argument is 3;
                    // the answer goes to mKeywordTollCallback, which replaces the list.
                    getBaseEvent("", 3, SEARCH_WAY_KEYWORD, mKeywordStr, mKeywordTollCallback);
                } else {
                    // Cleared text hides the empty-state view and brings the type grid back; rows
                    // from the last search stay in the adapter, though its list is hidden.
                    emptyLayout.dismiss();
                    recyclerTollType.setVisibility(View.VISIBLE);
                    recyclerSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 关键字查询监听
     */
    DefaultListCallback<APPTollStationEventNewInfo> mKeywordTollCallback = new DefaultListCallback<APPTollStationEventNewInfo>(APPTollStationEventNewInfo.class) {

        // Fills the first page of a keyword search; a null or empty result, or a failed request,
        // shows the no-data state instead, and the rows from the previous search stay in the list.
        @Override
        public void onResponse(List<APPTollStationEventNewInfo> result, String code, String msg) {

            if (result != null && result.size() > 0) {
                mTollEventAdapter.setNewData(result);
                emptyLayout.dismiss();
            } else {
                emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
            }
        }

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
        }
    };

    @Override
    protected void onDestroy() {
        // Drops every pending request of this screen, first pages and load-more, before the base
        // teardown runs.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    /**
     * Sends one SearchTollEvent request of at most 10 events; LastEventUID is empty for the first
     * page, or holds the UID of the last shown event to ask for the page after it.
     */
    private void getBaseEvent(String lastEventUID, int eventClassCurrent, int searchWay, String content, Callback callback) {
        new RequestManager.Builder()
                .url(Api.API_TOLL_EVENT_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("SearchTollEvent")
                .tag(SearchTollEventActivity.THIS_UI_REQUEST_TAG)
                .field("LastEventUID", lastEventUID)
                .field("PageSize", String.valueOf(10))
                .field("SearchWay", String.valueOf(searchWay))
                .field("SearchContent", content)
                .build()
                .execute(callback);
    }

    /**
     * Grid adapter that writes each type label into an item_toll_type cell and marks that text
     * view as selected.
     */
    class TollTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TollTypeAdapter(List data) {
            super(R.layout.item_toll_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.getView(R.id.tv_toll_event_type).setSelected(true);
            helper.setText(R.id.tv_toll_event_type, item);
        }
    }

    /**
     * 收费事件上拉刷新
     */
    DefaultListCallback<APPTollStationEventNewInfo> mTollTypeLoadMoreCallback = new DefaultListCallback<APPTollStationEventNewInfo>(APPTollStationEventNewInfo.class) {
        // A null or empty page ends paging; otherwise the rows are appended and the loader is
        // reset so the next scroll can ask again.
        @Override
        public void onResponse(List<APPTollStationEventNewInfo> response, int id) {
            if (EmptyUtils.isListEmpty(response)) {
                mTollEventAdapter.loadMoreEnd();
                return;
            }
            mTollEventAdapter.addData(response);
            mTollEventAdapter.loadMoreComplete();
        }

        @Override
        public void onFail(Call call, Exception e, int id) {
            // Rows already loaded stay in place; only the load-more state is marked as failed.
            mTollEventAdapter.loadMoreFail();
        }
    };

    /**
     * 收费事件的上拉加载
     */
    BaseQuickAdapter.RequestLoadMoreListener mTollLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The UID of the last row is the paging cursor; with 10 rows shown, the UID of the
            // tenth row asks for the events after it.
            String incidentUID = mTollEventAdapter.getItem(mTollEventAdapter.getData().size() - 1).getTollEventUID();
            getBaseEvent(incidentUID, 3, SEARCH_WAY_KEYWORD, mKeywordStr, mTollTypeLoadMoreCallback);
        }
    };

    /**
     * 日历查询
     */
    private void toCalendar() {
        // The picker opens on today's year, month and day.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                String strMonth;
                String strDay;
                // DatePicker months are zero-based, so month + 1 is shown and month < 9 means a
                // one-digit result; month 0 becomes "01" and month 9 becomes "10".
                if (month < 9) {
                    strMonth = "0" + (month + 1);
                } else {
                    strMonth = String.valueOf(month + 1);
                }

                // Days are one-based, so only days 1 to 9 get a leading zero; day 7 becomes "07".
                if (dayOfMonth < 10) {
                    strDay = "0" + dayOfMonth;
                } else {
                    strDay = String.valueOf(dayOfMonth);
                }
                // The keyword screen splits this string on "-" and reads parts 0, 1 and 2 as year,
                // month and day, so the format must produce three dash-separated parts.
                mDateStr = CommonUtil.strFormat(mContext, R.string.event_search_time, year, strMonth, strDay);

                // A fresh Bundle holds only the date key, so the keyword screen takes its date
                // branch.
                Bundle bundle = new Bundle();
                bundle.putString("SEARCH_WAY_TYPE", mDateStr);
                openActivity(SearchTollKeywordActivity.class, bundle);
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }
}
