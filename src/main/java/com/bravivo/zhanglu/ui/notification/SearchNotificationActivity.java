/*
 * Lets the user search notices by typed keyword, by a date picked from a calendar, or by a type
 * chosen from a list, and shows the paged results in a list that opens a notice detail screen on
 * tap. Each search entry point first calls changeResultType to record the criterion, clear the
 * paging cursor and bump a sequence number, then switches to the result view and sends one of
 * three requests. Replies go to showResult or showFailure, which fill the adapter and set the
 * empty layout to a loading, no-data or error state. onLoadMoreRequested replays whichever
 * criterion is non-empty, using the stored cursor. All requests share one tag so that onDestroy
 * can cancel them together.
 */
package com.bravivo.zhanglu.ui.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.ObjectHelper;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.NotificationManageAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.notice.SysNoticeList;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.CustomItemDecoration;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 功    能：搜索通知页面
 */

public class SearchNotificationActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.layout_type_time)
    LinearLayout layoutTypeTime;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * Attached to every request this screen sends, so that onDestroy can cancel them all with one
     * call.
     */
    private final String THIS_UI_REQUEST_TAG = "SearchNotificationActivity";
    /**
     * Selectors for changeResultType that say which criterion becomes the active one.
     */
    private final int KEY_SEARCH = 1;
    private final int DATE_SEARCH = 2;
    private final int TYPE_SEARCH = 3;

    private NotificationManageAdapter adapter;
    /**
     * Paging cursor: the UID of the last notice received, sent as LastNoticeUID. An empty value
     * means the next reply is treated as a first page.
     */
    private String mLastUID = "";
    /**
     * changeResultType leaves at most one of these three non-empty, and onLoadMoreRequested
     * continues whichever one that is.
     */
    private String mLastKey = "";
    private String mLastDate = "";
    private String mLastType = "";
    /**
     * Raised on every new search. Responses from an earlier search are ignored.
     */
    private int mSearchSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_notification;
    }

    @Override
    protected String setToolBarTitle() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerSearch.setLayoutManager(manager);
        // Starts with an empty list; showResultPage replaces the data and showResult replaces or
        // appends it.
        adapter = new NotificationManageAdapter(new ArrayList<SysNoticeList>(), false);
        recyclerSearch.setAdapter(adapter);
        int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
        recyclerSearch.addItemDecoration(new CustomItemDecoration(padHeight));
        // Scrolling to the end of the list calls onLoadMoreRequested on this activity.
        adapter.setOnLoadMoreListener(this, recyclerSearch);

        recyclerSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SysNoticeList notice = (SysNoticeList) adapter.getItem(position);
                Intent intent = new Intent(mContext, NotificationDetailActivity.class);
                // The detail screen gets the notice UID and a history flag. The recall flag is
                // true only when the notice status equals 3.
                intent.putExtra("intent_notice_uid", notice.getNoticeUID());
                intent.putExtra("intent_notice_as_history", true);
                intent.putExtra("intent_notice_as_recall", notice.getNoticeStatus() == 3);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels every request sent with this screen's tag before the activity is torn down.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @OnClick({R.id.tv_search_date, R.id.tv_search_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_date:
                openCalendar();
                break;
            case R.id.tv_search_type:
                openDialogOfType();
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The picker's month is zero-based, hence the +1, and no zero padding is added. For
        // example, month 2 and day 5 end the string in -3-5.
        String date = year + "-" + (month + 1) + "-" + day;
        // Recording the criterion before the request clears the cursor and bumps the sequence
        // number. The request therefore goes out as a first page, and replies to earlier searches
        // get dropped.
        changeResultType(DATE_SEARCH, date);
        showResultPage();
        getNoticeForDate(date);
    }

    @OnTextChanged(R.id.et_keyword)
    protected void onTextChange(CharSequence key, int start, int before, int count) {
        // Every keystroke starts a new search, and replies to the earlier keystrokes fail the
        // sequence check. Clearing the text returns to the home layout without sending a request.
        if (!TextUtils.isEmpty(key)) {
            showResultPage();
            changeResultType(KEY_SEARCH, key.toString());
            getNoticeForKey(key.toString());
        } else {
            showHomePage();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //上一页是关键字
        if (!TextUtils.isEmpty(mLastKey)) {
            // Keyword first, then date, then type. If all three are empty, no request is sent.
            getNoticeForKey(mLastKey);
        } else if (!TextUtils.isEmpty(mLastDate)) {
            getNoticeForDate(mLastDate);
        } else if (!TextUtils.isEmpty(mLastType)) {
            getNoticeForType(mLastType);
        }
    }

    @Override
    public void onBackPressed() {
        // While results or the empty state are showing, back clears the keyword and returns to the
        // home layout instead of leaving. Clearing the text also fires onTextChange with empty
        // text, which shows the home layout as well.
        if(recyclerSearch.getVisibility() == View.VISIBLE || emptyLayout.getVisibility() == View.VISIBLE){
            etKeyword.setText("");
            showHomePage();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Blanks the two other criteria so that load-more continues only the latest search. It also
     * clears the cursor and increments mSearchSeq, so replies to requests sent before this call
     * fail the sequence check.
     */
    private final void changeResultType(int tag, String olaValue) {
        switch (tag) {
            case KEY_SEARCH:
                mLastKey = olaValue;
                mLastDate = "";
                mLastType = "";
                break;
            case DATE_SEARCH:
                mLastKey = "";
                mLastDate = olaValue;
                mLastType = "";
                break;
            case TYPE_SEARCH:
                mLastKey = "";
                mLastDate = "";
                mLastType = olaValue;
                break;
        }
        mLastUID = "";
        mSearchSeq++;
    }

    private final void getNoticeForKey(String key) {
        // The sequence number and the cursor are captured when the request is sent. If typing
        // sends requests at sequence n and then n+1, the reply for n is ignored when it arrives.
        final int seq = mSearchSeq;
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("SearchNotice")
                .systemCode(BaseDataHelper.getSystemCode())
                .field("SearchWay", "1")
                .field("SearchContent", key)
                .field("PageSize", "15")
                .field("LastNoticeUID", mLastUID)
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultListCallback<SysNoticeList>(SysNoticeList.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Shows the loading state in the empty layout while the request runs.
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                    }

                    @Override
                    public void onResponse(List<SysNoticeList> response, int id) {
                        super.onResponse(response, id);
                        if (seq != mSearchSeq) {
                            return;
                        }
                        // Only a reply for the current search reaches here.
                        showResult(response);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        showFailure();
                    }
                });
    }

    /**
     * Same flow as getNoticeForKey, but with SearchWay "2" and the date string as the search
     * content.
     */
    private final void getNoticeForDate(String date) {
        final int seq = mSearchSeq;
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("SearchNotice")
                .systemCode(BaseDataHelper.getSystemCode())
                .field("SearchWay", "2")
                .field("SearchContent", date)
                .field("LastNoticeUID", mLastUID)
                .field("PageSize", "15")
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultListCallback<SysNoticeList>(SysNoticeList.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                    }

                    @Override
                    public void onResponse(List<SysNoticeList> response, int id) {
                        super.onResponse(response, id);
                        if (seq != mSearchSeq) {
                            return;
                        }
                        showResult(response);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        showFailure();
                    }
                });
    }

    /**
     * Uses a different remote method, which takes NoticeType in place of SearchWay and
     * SearchContent. Paging and the stale-reply check work the same way.
     */
    private final void getNoticeForType(String type) {
        final int seq = mSearchSeq;
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("SearchNoticeByType")
                .systemCode(BaseDataHelper.getSystemCode())
                .field("NoticeType", type)
                .field("LastNoticeUID", mLastUID)
                .field("PageSize", "15")
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultListCallback<SysNoticeList>(SysNoticeList.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                    }

                    @Override
                    public void onResponse(List<SysNoticeList> response, int id) {
                        super.onResponse(response, id);
                        if (seq != mSearchSeq) {
                            return;
                        }
                        showResult(response);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        showFailure();
                    }
                });
    }

    /**
     * Home layout: the type and date selectors are visible, the result list is hidden and the
     * empty layout is dismissed.
     */
    private final void showHomePage() {
        emptyLayout.dismiss();
        layoutTypeTime.setVisibility(View.VISIBLE);
        recyclerSearch.setVisibility(View.GONE);
    }

    private final void showResultPage() {
        layoutTypeTime.setVisibility(View.GONE);
        recyclerSearch.setVisibility(View.VISIBLE);
        // Clears old results so that showResult and showFailure see an empty adapter and treat the
        // coming reply as a first page.
        adapter.setNewData(new ArrayList<SysNoticeList>());
    }

    private final void openCalendar() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        // Only years from 2016 to 2037 can be picked.
        datePickerDialog.setYearRange(2016, 2037);
        datePickerDialog.show(getSupportFragmentManager(), "");
    }

    private final void openDialogOfType() {
        new MaterialDialog.Builder(this)
                .items(R.array.notification_type_admin)
                .itemsGravity(GravityEnum.CENTER)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Type codes are 1-based: the first list item sends "1" and the third
                        // sends "3".
                        String type = (which + 1) + "";
                        changeResultType(TYPE_SEARCH, type);
                        showResultPage();
                        getNoticeForType(type);
                    }
                })
                .show();
    }

    /**
     * A failed first page shows the error state; a failed later page keeps the list and lets the
     * load-more row offer a retry.
     */
    private final void showFailure() {
        if (adapter.getData().size() == 0) {
            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
        } else {
            emptyLayout.dismiss();
            adapter.loadMoreFail();
        }
    }

    private final void showResult(List<SysNoticeList> result) {
        if (ObjectHelper.requireCollectionNonNull(result)) {
            int size = result.size();
            // The last item's UID becomes the cursor for the next page request.
            SysNoticeList lastObj = result.get(size - 1);
            // An empty cursor marks the first page of a search.
            boolean firstPage = TextUtils.isEmpty(mLastUID);
            // firstPage must be read before this line overwrites the cursor.
            mLastUID = lastObj.getNoticeUID();
            if (firstPage) {
                adapter.setNewData(result);
                // A first page shorter than the PageSize of 15 means there are no further pages.
                // For example, 9 items ends load-more, while 15 items lets a scroll request
                // another page.
                if (size < 15) {
                    adapter.loadMoreEnd();
                }
            } else {
                if (size == 0) {
                    adapter.loadMoreEnd();
                } else {
                    // A later page is appended and load-more is re-armed, even if the page holds
                    // fewer than 15 items. The end is reached when a following reply takes the
                    // else branch below.
                    adapter.addData(result);
                    adapter.loadMoreComplete();
                }
            }
            emptyLayout.dismiss();
        } else {
            // With nothing loaded yet, this shows the no-data state. Otherwise the existing list
            // stays and load-more is ended.
            if (adapter.getData().size() == 0) {
                emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA);
            } else {
                emptyLayout.dismiss();
                adapter.loadMoreEnd();
            }
        }
    }
}
