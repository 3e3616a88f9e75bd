/*
 * Shows traffic-event statistics for a chosen road section and time period as a web page embedded
 * in the screen. The user picks a section, a period type (seven days, month or year) and, for
 * month or year, a specific month or year, all from one shared drop-down window. Each pick goes
 * through setInquireData and selectPos, which work out a begin and end date string.
 * requestRoadStatisticsData then sends those dates with the section code, and the string that
 * comes back is loaded as the URL of a new AgentWeb view inside layoutView. The active period type
 * is kept in the static DEFAULT field, and mIndex records which field opened the drop-down so that
 * a pick is applied to the right field.
 */
package com.bravivo.zhanglu.ui.event;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.just.agentweb.AgentWeb;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.http.entity.BaseResponse;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.busdanger.FMHighWayRoadRecordInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.CustomSpinnerPopWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 交通事件分析
 */
public class EventStatisticsActivity extends BaseActivity {
    private static final String TAG = "EventStatisticsActivity TAG";

    @BindView(R.id.layout_statistics)
    RelativeLayout layoutView;
    @BindView(R.id.text_way_name)
    TextView mWayName;
    @BindView(R.id.text_date)
    TextView mTextDate;
    @BindView(R.id.text_day_statistics)
    TextView mTextDay;

    /**
     * mAllHighWay and mAllHighWayUid are parallel lists: the name at index i belongs to the
     * section whose code is at index i, and index 0 is the whole-area entry. The month and year
     * lists are rebuilt each time their period type is chosen.
     */
    private List<String> mAllHighWay, mDateType, mDateMonthList, mDateYearList;
    private List<String> mAllHighWayUid;
    private CustomSpinnerPopWindow mSpinnerPopWindow;
    /**
     * Starts as the system code, the same code as the whole-area entry, so any request made before
     * a section is picked covers the whole area.
     */
    private String mWayUid = BaseDataHelper.getSystemCode();
    /**
     * One formatter is shared, and sevenDayData, monthData and yearData each replace its pattern.
     * requestSelectData uses whichever pattern was set last ("yyyy-MM" for months, "yyyy" for
     * years) to parse and format.
     */
    private SimpleDateFormat sdf = null;
    /**
     * mIndex is 100, 200 or 300 while the drop-down for section, period type or specific date is
     * open, and goes back to 0 after a pick. mIndexPos is the position picked in the date list, or
     * -1 to mean the current month or year.
     */
    private int mIndex, mIndexPos = -1;
    private String mItemStr;
    private String mBeginDate, mEndDate;
    private AgentWeb mAgentWebView;

    /**
     * DEFAULT holds the active period type: 1000 for seven days, DEFAULT_MONTH for month,
     * DEFAULT_YEAR for year. Being static, it is shared by every instance of this class.
     */
    private static int DEFAULT = 1000, DEFAULT_MONTH = 2000, DEFAULT_YEAR = 3000;
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_statistics;
    }

    @Override
    protected String setToolBarTitle() {
        return "统计分析";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAllHighWay = new ArrayList<>();
        mAllHighWayUid = new ArrayList<>();
        mDateType = new ArrayList<>();
        mDateMonthList = new ArrayList<>();
        mDateYearList = new ArrayList<>();

        mAllHighWay.add("全辖区");
        mAllHighWayUid.add(BaseDataHelper.getSystemCode());
        // Positions 0, 1 and 2 of this array are passed to selectPos unchanged, so their order
        // must match seven days, month and year.
        String[] dateTypes = getResources().getStringArray(R.array.seven_day_analysis);
        mDateType = Arrays.asList(dateTypes);
        mTextDay.setText(mDateType.get(0));
        // On first display the seven-day statistics load straight away.
        if (isFirst) {
            selectPos(0);
        }
        // Until this reply arrives, the section drop-down holds only the whole-area entry.
        requestHighWayData();
    }

    private void requestHighWayData() {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .tag(TAG)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetAllSystem")
                .field("keywords", "")
                .field("osType", "1")
                .build()
                .execute(new DefaultListCallback<FMHighWayRoadRecordInfo>(FMHighWayRoadRecordInfo.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog(R.string.dialog_request_network);
                    }

                    @Override
                    public void onResponse(List<FMHighWayRoadRecordInfo> response, String code, String msg) {
                        super.onResponse(response, code, msg);
                        hideLoadingDialog();
                        // Fetched sections are appended after the whole-area entry, so a drop-down
                        // position still indexes the matching code in mAllHighWayUid.
                        mWayName.setText(mAllHighWay.get(0));
                        if (response == null || response.size() == 0) {
                            ToastUtils.showShortToast("暂时没有路段数据，请稍后再试");
                        } else {
                            for (FMHighWayRoadRecordInfo highWayRoadRecordInfo : response) {
                                mAllHighWay.add(highWayRoadRecordInfo.getSystemName());
                                mAllHighWayUid.add(highWayRoadRecordInfo.getSystemCode());
                            }
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_none_data);
                    }
                });
    }

    @OnClick({R.id.text_way_name, R.id.text_day_statistics, R.id.text_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_way_name:
                mIndex = 100;
                windowListener(mAllHighWay);
                showDateList(mWayName);
                break;
            case R.id.text_day_statistics:
                mIndex = 200;
                windowListener(mDateType);
                showDateList(mTextDay);
                break;
            case R.id.text_date:
                mIndex = 300;
                // textDate opens a list only in month or year mode; in seven-day mode selectPos
                // has also disabled this field.
                textDate();
                break;
        }
    }

    private void textDate() {
        if (DEFAULT == DEFAULT_MONTH) {
            windowListener(mDateMonthList);
            showDateList(mTextDate);
        } else if (DEFAULT == DEFAULT_YEAR) {
            windowListener(mDateYearList);
            showDateList(mTextDate);
        }
    }

    /**
     * 月
     */
    private void monthData() {
        // Builds the current month and the twelve before it, newest first, so if now is month M of
        // year Y the entries run from Y-M back to the same month of the year before.
        mDateMonthList.clear();
        sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        for (int i = 0; i < 13; i++) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(new Date());
            calendar1.add(Calendar.MONTH, -i);
            String formatStr = sdf.format(new Date(calendar1.getTimeInMillis()));
            mDateMonthList.add(formatStr);
        }
        // The current month becomes the default; mIndexPos stays -1, so requestSelectData takes
        // its current-month branch.
        mItemStr = mDateMonthList.get(0);
        mTextDate.setText(mItemStr);

        requestSelectData();
    }

    public void showDateList(TextView view) {
        // Matches the drop-down width to the field it opens under.
        mSpinnerPopWindow.setWidth(view.getWidth());
        mSpinnerPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_custom_spinner));
        mSpinnerPopWindow.setOutsideTouchable(false);
        mSpinnerPopWindow.showAsDropDown(view);
    }

    /**
     * A single popup is created on first use and reused. Each call swaps its data and listener, so
     * the last call before showing decides what a pick means.
     */
    private void windowListener(List<String> dateStrList) {
        if (mSpinnerPopWindow == null){
            mSpinnerPopWindow = new CustomSpinnerPopWindow(mContext);
        }
        mSpinnerPopWindow.setListData(dateStrList);
        mSpinnerPopWindow.setOnItemSelectListener(new CustomSpinnerPopWindow.OnItemSelectListener() {
            @Override
            public void onItemSelect(String item, int pos) {
                setInquireData(item, pos);
            }
        });
    }

    /**
     * mIndex decides which field receives the pick. A section pick re-runs the current period type
     * so the statistics refresh for the new section; for month or year this also resets the choice
     * to the current month or year.
     */
    private void setInquireData(String item, int pos) {
        if (mIndex == 100) {
            mWayName.setText(item);
            mWayUid = mAllHighWayUid.get(pos);
            if (DEFAULT == 1000) {
                selectPos(0);
            } else if (DEFAULT == DEFAULT_MONTH) {
                selectPos(1);
            } else if (DEFAULT == DEFAULT_YEAR) {
                selectPos(2);
            }
        } else if (mIndex == 200) {
            mTextDay.setText(item);
            selectPos(pos);
        } else if (mIndex == 300) {
            mIndexPos = pos;
            mItemStr = item;
            mTextDate.setText(item);
            requestSelectData();
        }
        // Clearing mIndex means no open field is assumed until the next tap sets one.
        mIndex = 0;
        mSpinnerPopWindow.dismiss();
    }

    /**
     * pos is the position in the period-type list. Seven days loads at once, while month and year
     * fill their lists and request their current period.
     */
    private void selectPos(int pos) {
        if (pos == 0) {
            DEFAULT = 1000;
            sevenDayData();
            isFirst = false;
        } else if (pos == 1) {
            DEFAULT = DEFAULT_MONTH;
            monthData();
        } else if (pos == 2) {
            DEFAULT = DEFAULT_YEAR;
            yearData();
        }

        // Seven-day mode has a fixed range, so the date field loses its arrow, is greyed and stops
        // taking taps.
        if (pos == 0) {
            mTextDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTextDate.setTextColor(getResources().getColor(R.color.divider));
            mTextDate.setEnabled(false);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_triangle_down_grey);
            mTextDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            mTextDate.setTextColor(getResources().getColor(R.color.primary_text));
            mTextDate.setEnabled(true);
        }
    }

    /**
     * 年
     */
    private void yearData() {
        // Lists years from the current one down to 2017 inclusive, newest first; if the current
        // year is 2017 the list holds just that one entry.
        sdf = new SimpleDateFormat("yyyy", Locale.CANADA);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        mDateYearList.clear();
        for (int i = currentYear; i >= 2017; i--) {
            mDateYearList.add("" + i);
        }
        mItemStr = mDateYearList.get(0);
        mTextDate.setText(mItemStr);

        requestSelectData();
    }

    /**
     * 七天
     */
    private void sevenDayData() {
        // Covers the seven days ending yesterday. The begin is now minus 604800000 ms (7 ×
        // 86400000), and the end is now minus one day (86400000 ms). The label shows both ends as
        // MM-dd, and the request dates come from DateFormatUtil.formatDateDay.
        sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
        long current = System.currentTimeMillis();
        long sevenTime = 604800000;
        long oneDay = 86400000;
        long sevenTimeLong = current - sevenTime;
        Date date = new Date(sevenTimeLong);
        Date dateCurrent = new Date(current - oneDay);
        String dateStr = sdf.format(date);
        String CurrentStr = sdf.format(dateCurrent);

        mTextDate.setText(dateStr + "至" + CurrentStr);
        mBeginDate = DateFormatUtil.formatDateDay(date);
        mEndDate = DateFormatUtil.formatDateDay(dateCurrent);
        requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
    }

    /**
     * Does nothing in seven-day mode; sevenDayData sends its own request.
     */
    private void requestSelectData() {
        if (DEFAULT == DEFAULT_MONTH) {
            if (mIndexPos != -1) {
                Date dd = null;
                try {
                    dd = sdf.parse(mDateMonthList.get(mIndexPos));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(dd);
                // For a picked month with 29 days, the begin is the item plus "-1" and the end is
                // the item plus "-29". The day number is not zero-padded.
                int dayMax = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int dayMin = mCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
                mBeginDate = mItemStr + "-" + String.valueOf(dayMin);
                mEndDate = mItemStr + "-" + String.valueOf(dayMax);

                requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
                // Resetting the position means a later refresh with no new pick uses the current
                // month.
                mIndexPos = -1;
            } else {
                // With no pick, the current month comes from the "yyyy-MM" pattern, and its first
                // and last day come from a calendar set to now.
                String curr = sdf.format(new Date(System.currentTimeMillis()));
                Calendar calendar = Calendar.getInstance();
                int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int mim = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
                mBeginDate = curr + "-" + mim;
                mEndDate = curr + "-" + max;
                requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
            }
        } else if (DEFAULT == DEFAULT_YEAR) {
            if (mIndexPos != -1) {
                // A year covers "-01-01" through "-12-31" appended to the picked year text.
                mItemStr = mDateYearList.get(mIndexPos);
                mBeginDate = mItemStr + "-" + "01-01";
                mEndDate = mItemStr + "-" + "12-31";

                requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
                mIndexPos = -1;
            } else {
                // Here sdf has the "yyyy" pattern left by yearData, so this yields only the
                // current year.
                String year = sdf.format(new Date(System.currentTimeMillis()));
                mBeginDate = year + "-" + "01-01";
                mEndDate = year + "-" + "12-31";
                requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
            }
        }
    }

    /**
     * The systemCode header always takes mWayUid, while the SystemCode field takes uid; callers
     * pass mWayUid, or "" when it is empty.
     */
    private void requestRoadStatisticsData(String beginDate, String endDate, String uid) {
        new RequestManager.Builder()
                .tag(TAG)
                .systemCode(mWayUid)
                .url(Api.API_EVENT_DATA)
                .methodName("GetGroupEventStatistics")
                .field("beginTime", beginDate)
                .field("endTime", endDate)
                .field("SystemCode", uid)
                .build()
                .execute(new DefaultModelCallback<String>(String.class) {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // The response body is parsed as a BaseResponse, and its dataValue is
                        // returned as the page URL.
                        BaseResponse baseResponse = JSON.parseObject(response.body().string(), BaseResponse.class);
                        return baseResponse.getDataValue();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // An empty result leaves the page already shown unchanged.
                        if (!TextUtils.isEmpty(response)) {
                            initWebViewChargeL(response);
                        }
                    }
                });
    }

    /**
     * Each new result rebuilds the web view. The old one is destroyed and removed from layoutView,
     * so the layout holds only the latest page.
     */
    private void initWebViewChargeL(String url) {
        if (mAgentWebView != null) {
            mAgentWebView.destroyAndKill();
            mAgentWebView = null;
            layoutView.removeAllViews();
        }
        // Always true at this point, because any earlier view was cleared above.
        if (mAgentWebView == null) {
            // The request carries an Authorization header with the current token, and the page
            // fills the parent in both directions (-1 means match parent).
            mAgentWebView = AgentWeb.with(EventStatisticsActivity.this)
                    .setAgentWebParent(layoutView, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .additionalHttpHeader("Authorization", TokenUtils.getToken())
                    .createAgentWeb()
                    .ready()
                    .go(url);
            // Pinch zoom is enabled, but no on-screen zoom buttons are shown.
            mAgentWebView.getAgentWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWebView.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
            mAgentWebView.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the activity is torn down.
        if (mAgentWebView != null) {
            mAgentWebView.destroyAndKill();
            mAgentWebView = null;
        }
        super.onDestroy();
    }
}
