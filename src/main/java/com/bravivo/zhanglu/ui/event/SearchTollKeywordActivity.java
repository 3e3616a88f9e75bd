/*
 * Shows toll events for one date or for one event type, chosen by the extras
 * SearchTollEventActivity puts in the intent. The first request is sent while the toolbar title is
 * built, and that step also records which mode is active. The mode decides how load-more asks for
 * later pages and how tapping the empty view retries. Both modes ask for 10 events per page under
 * one request tag. That tag is cancelled when the screen is destroyed.
 */
package com.bravivo.zhanglu.ui.event;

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
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class SearchTollKeywordActivity extends BaseActivity {
    /**
     * SEARCH_WAY_* values go to the server as SearchWay; SEARCH_TYPE_* values stay on this screen
     * to record which mode load-more should continue.
     */
    public static final int SEARCH_WAY_KEYWORD = 1;
    /**
     * 当前的查询方式
     */
    public static final int SEARCH_WAY_CALENDAR = 2;
    public static final int SEARCH_TYPE_KEYWORD = 3;
    public static final int SEARCH_TYPE_DATE = 4;

    /**
     * Shared by both kinds of request and by their load-more pages, so onDestroy cancels them all
     * with one call.
     */
    public final String THIS_UI_REQUEST_TAG = "SearchTollKeywordActivity request tag";
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    private String mDateStr;
    private String mString;
    /**
     * 事件分页刷新的adapter
     */
    private TollEventListAdapter mTollEventAdapter;
    /**
     * -1 until a mode is chosen; with no date and no keyword it stays -1, and load-more then sends
     * nothing.
     */
    private int mCurrHistorySearchType = -1;
    /**
     * 事件分类信息
     */
    private BDMTollEventTypeDefineModel mCurrTollTypeModel;
    private int mTollTypes;
    private CustomItemDecoration customItemDecoration;
    private String mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_toll_keyword;
    }

    @Override
    protected String setToolBarTitle() {
        // The date extra is checked before the keyword extra, so a date wins when both are
        // present.
        mDateStr = getIntent().getStringExtra("SEARCH_WAY_TYPE");
        mString = getIntent().getStringExtra("SEARCH_WAY_TYPE_KEYWORD");
        mTollTypes = getIntent().getIntExtra(SearchTollEventActivity.SEARCH_TOLL_EVENT_TYPE, 0);
        if (!TextUtils.isEmpty(mDateStr)) {
            mCurrHistorySearchType = SEARCH_TYPE_DATE;
            getBaseEvent("", 3, SEARCH_WAY_CALENDAR, mDateStr, mKeywordTollCallback);
            // Splits the date into at least three parts joined by "-"; each part becomes a piece
            // of the title.
            String[] date = mDateStr.split("-");
            mTitle = date[0] + "年" + date[1] + "月" + date[2] + "日收费";
            return mTitle;
        } else if (!TextUtils.isEmpty(mString)) {
            mCurrHistorySearchType = SEARCH_TYPE_KEYWORD;
            // Type mode sends the grid position passed as SEARCH_TOLL_EVENT_TYPE; it falls back to
            // 0 when the extra is missing.
            searchTollByType("", String.valueOf(mTollTypes), mKeywordTollCallback);
            return mString + "事件";
        } else {
            // Neither extra is set: no request is sent, the clickable empty state is shown, and
            // the title stays at its default.
            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
        }


        return "收费事件";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        emptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                // Retry repeats the first-page request of the current mode; with no date it runs a
                // type search.
                if (!TextUtils.isEmpty(mDateStr)) {
                    getBaseEvent("", 3, SEARCH_WAY_CALENDAR, mDateStr, mKeywordTollCallback);
                } else {
                    searchTollByType("", String.valueOf(mTollTypes), mKeywordTollCallback);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mTollEventAdapter = new TollEventListAdapter(new ArrayList<>());
        int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
        if (customItemDecoration == null) {
            customItemDecoration = new CustomItemDecoration(padHeight);
            recyclerCommon.addItemDecoration(customItemDecoration);
        }
        recyclerCommon.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerCommon.setAdapter(mTollEventAdapter);

        mTollEventAdapter.setOnLoadMoreListener(mTollLoadMoreListener);
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                APPTollStationEventNewInfo item = (APPTollStationEventNewInfo) baseQuickAdapter.getItem(i);
            }
        });
    }

    /**
     * 收费事件的上拉加载
     */
    BaseQuickAdapter.RequestLoadMoreListener mTollLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The last loaded row's UID is the cursor for the next page, in either mode.
            String incidentUID = mTollEventAdapter.getItem(mTollEventAdapter.getData().size() - 1).getTollEventUID();
            if (mCurrHistorySearchType == SEARCH_TYPE_DATE) {
                getBaseEvent(incidentUID, 3, SEARCH_WAY_CALENDAR, mDateStr, mTollTypeLoadMoreCallback);
            } else if (mCurrHistorySearchType == SEARCH_TYPE_KEYWORD) {
                searchTollByType(incidentUID, String.valueOf(mTollTypes), mTollTypeLoadMoreCallback);
            }
        }
    };
    /**
     * 首次查询监听
     */
    DefaultListCallback<APPTollStationEventNewInfo> mKeywordTollCallback = new DefaultListCallback<APPTollStationEventNewInfo>(APPTollStationEventNewInfo.class) {

        @Override
        public void onResponse(List<APPTollStationEventNewInfo> result, String code, String msg) {
            // Closes the dialog opened in onBefore, whether rows came back or not.
            hideLoadingDialog();
            if (result != null && result.size() > 0) {
                mTollEventAdapter.setNewData(result);
                emptyLayout.dismiss();
            } else {
                // The no-data state is clickable, so the user can send the first-page request
                // again.
                emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            showLoadingDialog(R.string.dialog_request_network);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            hideLoadingDialog();
            // A failed first page shows the network-error state and closes the loading dialog.
            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
        }
    };
    /**
     * 收费事件上拉刷新
     */
    DefaultListCallback<APPTollStationEventNewInfo> mTollTypeLoadMoreCallback = new DefaultListCallback<APPTollStationEventNewInfo>(APPTollStationEventNewInfo.class) {
        @Override
        public void onResponse(List<APPTollStationEventNewInfo> response, int id) {
            // A null or empty page ends paging; otherwise the rows are appended and the loader is
            // reset for the next scroll.
            if (EmptyUtils.isListEmpty(response)) {
                mTollEventAdapter.loadMoreEnd();
                return;
            }
            mTollEventAdapter.addData(response);
            mTollEventAdapter.loadMoreComplete();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            mTollEventAdapter.loadMoreFail();
        }
    };

    /**
     * 按查询方式查询收费事件
     */
    private void getBaseEvent(String lastEventUID, int eventClassCurrent, int searchWay, String content, Callback callback) {
        // SearchTollEvent request: SearchWay picks how SearchContent is matched, here date or
        // keyword. An empty LastEventUID asks for the first page.
        new RequestManager.Builder()
                .url(Api.API_TOLL_EVENT_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("SearchTollEvent")
                .tag(THIS_UI_REQUEST_TAG)
                .field("LastEventUID", lastEventUID)
                .field("PageSize", String.valueOf(10))
                .field("SearchWay", String.valueOf(searchWay))
                .field("SearchContent", content)
                .build()
                .execute(callback);
    }

    /**
     * 按类型查询收费事件
     */
    public void searchTollByType(String lastEventUID, String incidentType, Callback callback) {
        // SearchTollEventByType request, which filters by TollEventType instead of search text; it
        // uses the same paging fields and tag as getBaseEvent.
        new RequestManager.Builder()
                .url(Api.API_TOLL_EVENT_DATA)
                .methodName("SearchTollEventByType")
                .systemCode(BaseDataHelper.getSystemCode())
                .tag(THIS_UI_REQUEST_TAG)
                .field("LastEventUID", lastEventUID)
                .field("PageSize", "10")
                .field("TollEventType", incidentType)
                .build()
                .execute(callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any first-page or load-more request of this screen that is still pending.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
    }
}
