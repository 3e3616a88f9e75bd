/*
 * Shows a vehicle statistics web page for a chosen road and period. initView puts a
 * whole-jurisdiction entry at the top of the road list, fetches the other roads, and calls
 * dateSelectMonth. dateSelectMonth turns the current mode (last seven days, a month or a year) and
 * any picked date into a begin/end pair and passes it to getWebViewUrl. That request returns a
 * page URL, which initWebViewData loads into a fresh AgentWeb view. Three dropdowns share one
 * popup: onViewClicked records in mIndex which one opened, so setInquireData knows whether a pick
 * changes the road, the mode or the date, and every pick reruns dateSelectMonth.
 */
package com.bravivo.zhanglu.ui.busdanger;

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

public class BusStatisticAnalysisActivity extends BaseActivity {

    /**
     * Tag attached only to the road-list request; onDestroy cancels it and the summary request.
     */
    public final String THIS_UI_REQUEST_TAG = "BusStatisticAnalysisActivity request tag";
    /**
     * Tag for the summary-URL request. getWebViewUrl cancels by this tag before each new request,
     * so only the page for the latest selection gets loaded.
     */
    private final String SUMMARY_REQUEST_TAG = "BusStatisticAnalysisActivity summary tag";
    private AgentWeb mAgentWeb;
    /**
     * Parallel lists: a road name and its code share the same index, so setInquireData can map a
     * picked dropdown position straight to a code. Entry 0 is the whole-jurisdiction entry added
     * in initView.
     */
    private List<String> mAllHighWay;
    private List<String> mAllHighWayUid;
    private List<String> mDayStatistics;
    /**
     * Thirteen labels, from the current month back to twelve months earlier, rebuilt in the
     * current mode's format on every dateSelectMonth call.
     */
    private List<String> mDateStrList;
    /**
     * Years from the current one down to 2017, newest first.
     */
    private List<String> mDateYearList;
    private CustomSpinnerPopWindow mSpinnerPopWindow;
    /**
     * Code sent as systemCode with the summary request. It starts as the whole-jurisdiction code,
     * matching entry 0 of the road list.
     */
    private String mWayUid = BaseDataHelper.getSystemCode();
    /**
     * Which dropdown is open: 100 for road, 200 for mode, 300 for date, and 0 once a pick has been
     * handled.
     */
    private int mIndex;
    /**
     * Current statistics mode, compared against 1000, DEFAULT_MONTH and DEFAULT_YEAR. Because it
     * is static it outlives an instance, so initView resets it.
     */
    private static int DEFAULT = 1000;//默认查最近7天
    private static int DEFAULT_MONTH = 2000;//按月查询
    private static int DEFAULT_YEAR = 3000;//按年查询
    /**
     * Position picked in the date dropdown, or -1 when no pick is pending. dateSelectMonth
     * consumes it and resets it to -1, so a later road or mode change falls back to the current
     * period.
     */
    private int mIndexPos = -1;
    private String mBeginDate;
    private String mEndDate;
    /**
     * Text of the picked date item. Month mode builds its begin/end from it, and year mode
     * overwrites it with the picked year.
     */
    private String mItemStr;

    @BindView(R.id.layout)
    RelativeLayout view;
    @BindView(R.id.text_toll)
    TextView mTextToll;
    @BindView(R.id.text_day_statistics)
    TextView mTextDay;
    @BindView(R.id.text_date)
    TextView mTextDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_statistic_analysis;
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
        mDayStatistics = new ArrayList<>();
        mDateYearList = new ArrayList<>();

        mAllHighWay.add("全辖区");
        mAllHighWayUid.add(BaseDataHelper.getSystemCode());
        String[] dayStatisticsArray = getResources().getStringArray(R.array.seven_day_analysis);
        mDayStatistics = Arrays.asList(dayStatisticsArray);

        mTextDay.setText(mDayStatistics.get(0));
        mTextToll.setText(mAllHighWay.get(0));

        // Reset the static mode to last seven days so a new screen does not inherit the mode of a
        // previous instance.
        DEFAULT = 1000;
        // These two run independently: the summary page for the default range starts loading while
        // the road list is still being fetched.
        requestHighWayData();
        dateSelectMonth();
    }

    /**
     * 获取全部路段数据
     */
    private void requestHighWayData() {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .tag(THIS_UI_REQUEST_TAG)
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

                        // On an empty or missing list, the road dropdown keeps only the
                        // whole-jurisdiction entry.
                        if (response == null || response.size() == 0) {
                            ToastUtils.showShortToast("暂时没有路段数据，请稍后再试");
                            return;
                        }
                        // Names and codes are appended together so their indices stay aligned.
                        for (FMHighWayRoadRecordInfo highWayRoadRecordInfo : response) {
                            mAllHighWay.add(highWayRoadRecordInfo.getSystemName());
                            mAllHighWayUid.add(highWayRoadRecordInfo.getSystemCode());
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

    /**
     * 根据统计类型计算查询时间区间并加载统计页面
     */
    private void dateSelectMonth() {
        SimpleDateFormat sdf = null;
        if (mDateStrList == null) {
            mDateStrList = new ArrayList<>();
        }
        mDateStrList.clear();

        // Only one mode matches. The chosen format sets the date-list labels and, in month and
        // year mode, the strings that range bounds are built from.
        if (DEFAULT == 1000) {
            sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
        } else if (DEFAULT_MONTH == DEFAULT) {
            sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        } else if (DEFAULT_YEAR == DEFAULT) {
            sdf = new SimpleDateFormat("yyyy", Locale.CANADA);
        }

        // i = 0 is the current month, and each step goes one month further back, giving 13
        // entries.
        for (int i = 0; i < 13; i++) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(new Date());
            calendar1.add(Calendar.MONTH, -i);
            String formatStr = sdf.format(new Date(calendar1.getTimeInMillis()));
            mDateStrList.add(formatStr);
        }

        Calendar mCalendar = Calendar.getInstance();
        int currentYear = mCalendar.get(Calendar.YEAR);

        mDateYearList.clear();
        for (int i = currentYear; i >= 2017; i--) {
            mDateYearList.add(i + "");
        }

        // Seven-day mode runs from seven days ago to yesterday, leaving today out. For example, if
        // today is the 10th, the label reads from the 03rd to the 09th. The date selector is
        // greyed out and disabled because there is nothing to pick.
        if (DEFAULT == 1000) {
            long current = System.currentTimeMillis();
            long sevenTime = 7 * 24 * 60 * 60 * 1000L;
            long oneDay = 24 * 60 * 60 * 1000L;
            long sevenTimeLong = current - sevenTime;
            Date date = new Date(sevenTimeLong);
            Date dateCurrent = new Date(current - oneDay);
            String dateStr = sdf.format(date);
            String CurrentStr = sdf.format(dateCurrent);
            mTextDate.setText(dateStr + "至" + CurrentStr);

            mTextDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTextDate.setTextColor(getResources().getColor(R.color.divider));
            mTextDate.setEnabled(false);

            // The label uses MM-dd, but the request bounds are formatted by DateFormatUtil's day
            // format.
            mBeginDate = DateFormatUtil.formatDateDay(date);
            mEndDate = DateFormatUtil.formatDateDay(dateCurrent);

            getWebViewUrl(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
        } else if (DEFAULT == DEFAULT_MONTH){
            String defaultStr;
            // The picked month is shown only when this call comes from a date pick. A road or mode
            // change shows the current month.
            if (DEFAULT == DEFAULT_MONTH && mIndex == 300){
                defaultStr = mDateStrList.get(mIndexPos);
            }else {
                defaultStr = mDateStrList.get(0);
            }

            mTextDate.setText(defaultStr);

            // A picked month is parsed back into a calendar to find its length. For a 30-day month
            // the range becomes item-1 to item-30, and day numbers are not zero-padded.
            if (mIndexPos != -1){
                Date dd = null;
                try {
                    dd = sdf.parse(mDateStrList.get(mIndexPos));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mCalendar.setTime(dd);

                int dayMax = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int dayMin = mCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
                mBeginDate = mItemStr + "-"+String.valueOf(dayMin);
                mEndDate = mItemStr + "-"+String.valueOf(dayMax);
                getWebViewUrl(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
                mIndexPos = -1;
            }else {
                // No pending pick, so the range covers the current month from day 1 to its last
                // day.
                String curr = sdf.format(new Date(System.currentTimeMillis()));
                Calendar calendar = Calendar.getInstance();
                int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int mim = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
                mBeginDate = curr + "-"+mim;
                mEndDate = curr + "-"+max;
                getWebViewUrl(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
            }
        } else if (DEFAULT == DEFAULT_YEAR){
            // Year mode uses the picked year, or the current one, and spans January 1 to December
            // 31.
            if (mIndexPos != -1){
                mItemStr = mDateYearList.get(mIndexPos);
                mBeginDate = mItemStr + "-01-01";
                mEndDate = mItemStr + "-12-31";
                getWebViewUrl(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
                mIndexPos = -1;
            }else {
                String year = sdf.format(new Date(System.currentTimeMillis()));
                mBeginDate = year+"-01-01";
                mEndDate = year+"-12-31";
                getWebViewUrl(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
            }

            // The label shows the picked year only on a date pick; otherwise it shows the newest
            // year.
            if (DEFAULT == DEFAULT_YEAR && mIndex == 300){
                mTextDate.setText(mItemStr);
            }else {
                mTextDate.setText(mDateYearList.get(0));
            }
        }
    }

    /**
     * 获取 webview 连接
     */
    private void getWebViewUrl(String begin, String end, String url) {
        // Only the date range goes into the Paras field. The code sent comes from the mWayUid
        // field.
        String param = "beginTime=" + begin + "&endTime=" + end;
        RequestManager.cancelByTag(SUMMARY_REQUEST_TAG);
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .tag(SUMMARY_REQUEST_TAG)
                .systemCode(mWayUid)
                .methodName("GetVehicleSummaryUrl")
                .field("Paras", param)
                .build()
                .execute(new DefaultModelCallback<String>(String.class) {

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // The raw body is parsed as a BaseResponse here, and only its data value
                        // reaches onResponse, which treats it as the page URL.
                        BaseResponse baseResponse = JSON.parseObject(response.body().string(), BaseResponse.class);
                        return baseResponse.getDataValue();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // An empty value leaves the page that is already shown in place.
                        if (!TextUtils.isEmpty(response)) {
                            initWebViewData(response);
                        }
                    }
                });
    }

    /**
     * 加载 webview
     */
    private void initWebViewData(String url) {
        // The previous browser is destroyed and its views are removed from the container before a
        // new one is attached. This gives each range change a fresh page instead of a second view
        // stacked in the layout.
        if (mAgentWeb != null) {
            mAgentWeb.destroyAndKill();
            mAgentWeb = null;
            view.removeAllViews();
        }
        if (mAgentWeb == null) {
            // The page fills the container (-1 is MATCH_PARENT) and is requested with the current
            // token as its Authorization header.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(view, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .additionalHttpHeader("Authorization", TokenUtils.getToken())
                    .createAgentWeb()
                    .ready()
                    .go(url);
            // Pinch zoom is enabled, while the on-screen zoom buttons stay hidden.
            mAgentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
            mAgentWeb.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        }
    }

    @OnClick({R.id.text_toll, R.id.text_day_statistics, R.id.text_date})
    public void onViewClicked(View view) {
        // mIndex is set before the popup opens so setInquireData can tell which dropdown the pick
        // came from.
        switch (view.getId()) {
            case R.id.text_toll:
                mIndex = 100;
                windowListener(mAllHighWay);
                showDateList(mTextToll);
                break;
            case R.id.text_day_statistics:
                mIndex = 200;
                windowListener(mDayStatistics);
                showDateList(mTextDay);
                break;
            case R.id.text_date:
                mIndex = 300;
                // In year mode the date dropdown lists years; in the other modes it lists the
                // month labels.
                if (DEFAULT == DEFAULT_YEAR) {
                    windowListener(mDateYearList);
                    showDateList(mTextDate);
                } else {
                    windowListener(mDateStrList);
                    showDateList(mTextDate);
                }
                break;
            default:
                break;
        }
    }

    /**
     * One popup is created on first use and reused. Each call swaps in the list to show and
     * installs a new item listener.
     */
    private void windowListener(List<String> dateStrList) {
        if (mSpinnerPopWindow == null) {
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
     * Applies a popup pick according to mIndex. Road picks map pos into the parallel code list.
     * Mode picks set DEFAULT (0 for last seven days, 1 for month, 2 for year). Date picks store
     * pos and item first, because dateSelectMonth reads them. Each branch reruns dateSelectMonth,
     * which reloads the page.
     */
    private void setInquireData(String item, int pos) {
        if (mIndex == 100) {
            mTextToll.setText(item);
            mWayUid = mAllHighWayUid.get(pos);
            dateSelectMonth();
        } else if (mIndex == 200) {
            mTextDay.setText(item);
            if (pos == 0) {
                DEFAULT = 1000;
                dateSelectMonth();
            } else if (pos == 1) {
                DEFAULT = DEFAULT_MONTH;
                dateSelectMonth();
            } else if (pos == 2) {
                DEFAULT = DEFAULT_YEAR;
                dateSelectMonth();
            }

            // After a mode change, the date selector is disabled for seven-day mode; otherwise it
            // gets a dropdown arrow and is enabled.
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
        } else if (mIndex == 300) {
            mIndexPos = pos;
            mItemStr = item;
            mTextDate.setText(item);
            dateSelectMonth();
        }

        // Cleared only after dateSelectMonth, which still needs to see 300 during a date pick to
        // choose its label.
        mIndex = 0;
        mSpinnerPopWindow.dismiss();
    }

    public void showDateList(TextView textView) {
        // The popup is as wide as the text view it drops below.
        mSpinnerPopWindow.setWidth(textView.getWidth());
        mSpinnerPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_custom_spinner));
        mSpinnerPopWindow.setOutsideTouchable(false);
        mSpinnerPopWindow.showAsDropDown(textView);
    }

    @Override
    protected void onDestroy() {
        // Cancels both pending requests and destroys the browser so no callback or page outlives
        // the screen.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        RequestManager.cancelByTag(SUMMARY_REQUEST_TAG);
        if (mAgentWeb != null) {
            mAgentWeb.destroyAndKill();
            mAgentWeb = null;
        }
        super.onDestroy();
    }
}
