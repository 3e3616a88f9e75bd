/*
 * Shows toll-road operating figures for a chosen road section and period: a summary of money and
 * vehicle totals, plus charge and flow charts loaded from server-supplied URLs into embedded
 * AgentWeb views. The period mode (last seven days, previous day, a month or a year) and the
 * chosen road code set mBeginDate, mEndDate and mWayUid. Each period loader derives those fields
 * and then calls requestRoadStatisticsData, which fires the summary request and both chart
 * requests. Dropdown picks go through one shared CustomSpinnerPopWindow, and the mIndex code set
 * just before the popup opens decides what a pick means. Day mode instead opens a calendar dialog
 * that calls back through the OnChargeCalenderInter methods. Ranking tabs send separate rank
 * requests whose orderBy comes from the chosen ranking type, and every request carries TAG so
 * onDestroy can cancel them all.
 */
package com.bravivo.zhanglu.ui.toll;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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
import com.bravivo.zhanglu.model.busdanger.DSTotalStatisticsInfo;
import com.bravivo.zhanglu.model.busdanger.FMHighWayRoadRecordInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.CustomSpinnerPopWindow;
import com.bravivo.zhanglu.widget.dialog.BusCalendarDialog;

import java.text.DecimalFormat;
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
 * 日 月 年累计
 *  路段信息
 *  1. 有指定条件时，再次选择要传递
 *  2. 近7天收入流量合计,近7天,上日,上月,上年统计指定时间
 */

public class TollActivity extends BaseActivity implements BusCalendarDialog.OnChargeCalenderInter {
    /**
     * Tag attached to every request built here, so onDestroy can cancel all of them at once
     * through RequestManager.cancelByTag.
     */
    public final String TAG = "TollActivity request tag";
    /**
     * Period-mode codes compared against sPeriodMode. The seven-day mode has no named constant: it
     * is the literal 1000, which is also sPeriodMode's starting value.
     */
    private static int PERIOD_DAY = 1008;
    /**
     * Current period mode, written only by selectPos and read by textDate, requestPos and
     * requestSelectData. Being static, it is shared by every instance of this activity in the
     * process; initView resets it through selectPos(0).
     */
    private static int sPeriodMode = 1000;
    private static int PERIOD_MONTH = 2000;
    private static int PERIOD_YEAR = 3000;
    @BindView(R.id.text_toll)
    TextView mTextToll;
    @BindView(R.id.text_day_statistics)
    TextView mTextDay;
    @BindView(R.id.text_date)
    TextView mTextDate;
    @BindView(R.id.scroll_view)
    NestedScrollView mNestedScrollView;
    /*=======非统计条件========*/
    @BindView(R.id.tv_charge_statistics)
    TextView tvChargeStatistics;
    @BindView(R.id.tv_charge_ranking)
    TextView tvChargeRanking;
    @BindView(R.id.linear_layout_charge)
    LinearLayout layoutCharge;
    @BindView(R.id.tv_charge_status)
    TextView tvChargeStatus;
    @BindView(R.id.tv_flow_statistics)
    TextView tvFlowStatistics;
    @BindView(R.id.tv_flow_ranking)
    TextView tvFlowRanking;
    @BindView(R.id.linear_layout_flow)
    LinearLayout layoutFlow;
    @BindView(R.id.tv_flow_status)
    TextView tvFlowStatus;
    /*=======统计条件========*/
    @BindView(R.id.tv_statistic_time)
    TextView tvStatisticTime;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_minus)
    TextView tvMinus;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_cash_oto)
    TextView tvCashOto;
    @BindView(R.id.tv_entrance)
    TextView tvEntrance;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_green_car)
    TextView tvGreenCar;
    /*=======图========*/
    @BindView(R.id.layout_statistics)
    RelativeLayout viewCharge;
    @BindView(R.id.layout_statistics_R)
    RelativeLayout viewChargeR;
    @BindView(R.id.layout_flow)
    RelativeLayout viewFlow;
    /**
     * Statistics (L) and ranking (R) chart web views, each destroyed and rebuilt for every new
     * chart URL. The two flow views share the viewFlow container, while the two charge views each
     * have their own container.
     */
    private AgentWeb mAgentWebChargeL;
    private AgentWeb mAgentWebFlowL;
    private AgentWeb mAgentWebChargeR;
    private AgentWeb mAgentWebFlowR;
    /**
     * Date pattern of the current mode, replaced by each period loader with "MM-dd", "yyyy-MM" or
     * "yyyy". requestSelectData parses and formats with whatever pattern monthData or yearData
     * left here.
     */
    private SimpleDateFormat sdf = null;
    /*自定义下拉*/
    private CustomSpinnerPopWindow mSpinnerPopWindow;
    /**
     * Month choices as "yyyy-MM", newest first, filled by monthData.
     */
    private List<String> mDateStrList;
    private List<String> mDayStatistics;
    private List<String> mChargeStatistics;
    private List<String> mFlowStatistics;
    /**
     * Year strings from the current year down to 2017, newest first, filled by yearData.
     */
    private List<String> mDateYearList;
    /**
     * Parallel to mAllHighWay: index i of the names matches index i of the codes, so one dropdown
     * position picks both. Index 0 is the whole-jurisdiction entry paired with the system code,
     * and road sections fetched later are appended to both lists together.
     */
    private List<String> mAllHighWay;
    private List<String> mAllHighWayUid;
    /**
     * Which dropdown is open: 100 road, 200 period mode, 300 date, 400 charge ranking type, 500
     * flow ranking type. It is set before the popup opens and reset to 0 after a pick, so
     * setInquireData knows how to apply the chosen item.
     */
    private int mIndex;
    /**
     * Month or year text picked from the date dropdown. mIndexPos is its list position, or -1 when
     * requestSelectData should fall back to the current month or year.
     */
    private String mItemStr;
    private int mIndexPos = -1;
    /**
     * Range reused by every chart, ranking and summary request. Its format differs by mode, for
     * example plain dates for month and year, and "date  00:00:00" with two spaces for a single
     * day.
     */
    private String mBeginDate;
    private String mEndDate;
    /**
     * Road code sent as the systemCode of each request. It starts as the system code, the same
     * value paired with the whole-jurisdiction entry.
     */
    private String mWayUid = BaseDataHelper.getSystemCode();
    /**
     * Kept so the calendar callbacks can dismiss the dialog that invoked them.
     */
    private BusCalendarDialog mDialog;
    /**
     * Starts true; selectPos(0) clears it after the first seven-day load.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toll;
    }

    @Override
    protected String setToolBarTitle() {
        return "营运收费";
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The lists are created before anything reads them. The seven-day load below runs before
        // the road list request, so whole-jurisdiction figures appear without waiting for the road
        // list.
        mAllHighWay = new ArrayList<>();
        mAllHighWayUid = new ArrayList<>();
        mDayStatistics = new ArrayList<>();
        mDateYearList = new ArrayList<>();
        mDateStrList = new ArrayList<>();
        mChargeStatistics = new ArrayList<>();
        mFlowStatistics = new ArrayList<>();

        //全辖区
        mAllHighWay.add("全辖区");
        // Pairs the whole-jurisdiction name with the system code at index 0, matching mWayUid's
        // initial value.
        mAllHighWayUid.add(BaseDataHelper.getSystemCode());
        //7日分析
        String[] dayStatisticsArray = getResources().getStringArray(R.array.seven_today_analysis);
        // Positions in this list are passed straight to selectPos, where 0 to 3 select seven days,
        // previous day, month and year.
        mDayStatistics = Arrays.asList(dayStatisticsArray);
        mTextDay.setText(mDayStatistics.get(0));
        mTextToll.setText(mAllHighWay.get(0));

        //表格
        if (isFirst) {
            // isFirst starts true, so the first initView loads the seven-day summary and charts
            // and disables the date label.
            selectPos(0);
        }

        String[] chargeStatisticsArray = getResources().getStringArray(R.array.charge_statistics);
        // Ranking-type lists. A type's list position plus one becomes the orderBy value of the
        // rank requests.
        mChargeStatistics = Arrays.asList(chargeStatisticsArray);
        String[] flowStatisticsArray = getResources().getStringArray(R.array.flow_statistics);
        mFlowStatistics = Arrays.asList(flowStatisticsArray);

        //请求路段
        requestHighWayData();
    }

    /**
     * 路段
     */
    private void requestHighWayData() {
        // Fetches road sections with empty keywords and osType "1". Names and codes are appended
        // to the parallel lists in response order, so the road dropdown always shows the
        // whole-jurisdiction entry first. A loading dialog covers the request and is hidden on
        // both success and failure.
        new RequestManager.Builder().url(Api.API_USER_DATA)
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
                        if (isFirst) {
                            isFirst = false;
                            mNestedScrollView.scrollTo(0, 0);
                        }

                        // A null or empty list leaves only the whole-jurisdiction entry and shows
                        // a toast; a failed request shows a different toast.
                        if (response != null && response.size() != 0) {
                            for (FMHighWayRoadRecordInfo highWayRoadRecordInfo : response) {
                                mAllHighWay.add(highWayRoadRecordInfo.getSystemName());
                                mAllHighWayUid.add(highWayRoadRecordInfo.getSystemCode());
                            }
                        } else {
                            ToastUtils.showShortToast("暂时没有路段数据，请稍后再试");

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

    @OnClick({R.id.text_toll, R.id.text_day_statistics, R.id.text_date,
            R.id.tv_charge_statistics, R.id.tv_charge_ranking, R.id.tv_charge_status,
            R.id.tv_flow_statistics, R.id.tv_flow_ranking, R.id.tv_flow_status
    })
    public void onViewClicked(View view) {
        // Dropdown cases set mIndex before windowListener and showDateList, because the shared
        // popup's listener reads mIndex to decide what a pick means.
        switch (view.getId()) {
            case R.id.text_toll://路段
                mIndex = 100;
                windowListener(mAllHighWay);
                showDateList(mTextToll);
                break;
            case R.id.text_day_statistics://七日分析
                mIndex = 200;
                windowListener(mDayStatistics);
                showDateList(mTextDay);
                break;
            case R.id.text_date://时间
                mIndex = 300;
                textDate();
                break;
            case R.id.tv_charge_statistics://收费统计
                // Re-requests the charge chart for the current range and road. The statistics view
                // is shown again only when a non-empty URL comes back.
                setSelectionCharge(10);
                requestCharge(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
                break;
            case R.id.tv_charge_ranking://收费排名
                setSelectionCharge(20);
                // orderBy is one plus the list position of the ranking type currently shown. If
                // the text matches no entry, chargePos stays 0; for example, the second type in
                // the list gives orderBy 2.
                String strCharge = tvChargeStatus.getText().toString().trim();
                int chargePos = 0;
                for (int i = 0; i < mChargeStatistics.size(); i++) {
                    if (strCharge.equals(mChargeStatistics.get(i))) {
                        chargePos = i + 1;
                    }

                }
                requestChargeType(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid, chargePos);
                break;
            case R.id.tv_charge_status://收费状态
                // A pick from this list immediately requests a new charge ranking with orderBy pos
                // + 1 (mIndex 400 in setInquireData).
                mIndex = 400;
                windowListener(mChargeStatistics);
                showDateList(tvChargeStatus);
                break;
            case R.id.tv_flow_statistics://流量统计
                setSelectionCharge(30);
                requestFlow(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
                break;
            case R.id.tv_flow_ranking://流量排名
                setSelectionCharge(40);
                // Same lookup rule as the charge ranking: one plus the matching position, or 0
                // when nothing matches.
                String strFlow = tvFlowStatus.getText().toString().trim();
                int flowPos = 0;
                for (int i = 0; i < mFlowStatistics.size(); i++) {
                    if (strFlow.equals(mFlowStatistics.get(i))) {
                        flowPos = i + 1;
                    }
                }
                requestFlowType(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid, flowPos);
                break;
            case R.id.tv_flow_status://流量分析
                mIndex = 500;
                windowListener(mFlowStatistics);
                showDateList(tvFlowStatus);
                break;
            default:
                break;
        }
    }

    /**
     * 设置图选中
     */
    private void setSelectionCharge(int btn) {
        // 10 and 20 switch the charge tab pair, and 30 and 40 switch the flow tab pair; each pair's
        // ranking-type row shows only with its ranking tab. Any other value changes nothing.
        switch (btn) {
            case 10://收费统计
                tvChargeStatistics.setBackgroundResource(R.drawable.ic_statistic_pitch);
                tvChargeRanking.setBackgroundResource(R.drawable.ic_ranking_unselected);
                // Hiding the type row returns the pair to its statistics tab. setInquireData and
                // selectCalendar call 10 and 30 together, so both pairs go back to statistics
                // whenever the range or road changes.
                layoutCharge.setVisibility(View.GONE);
                break;
            case 20://收费排名
                tvChargeStatistics.setBackgroundResource(R.drawable.ic_statistic_unselected);
                tvChargeRanking.setBackgroundResource(R.drawable.ic_ranking_pitch);
                layoutCharge.setVisibility(View.VISIBLE);
                break;
            case 30://流量统计
                tvFlowStatistics.setBackgroundResource(R.drawable.ic_statistic_pitch);
                tvFlowRanking.setBackgroundResource(R.drawable.ic_ranking_unselected);
                layoutFlow.setVisibility(View.GONE);
                break;
            case 40://流量排名
                tvFlowStatistics.setBackgroundResource(R.drawable.ic_statistic_unselected);
                tvFlowRanking.setBackgroundResource(R.drawable.ic_ranking_pitch);
                layoutFlow.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 时间
     */
    private void textDate() {
        /*下拉框*/
        if (sPeriodMode == PERIOD_DAY) {
            // A new dialog is built on each click, with this activity as listener, so the pick
            // arrives in selectCalendar or selectCalendarTime.
            mDialog = new BusCalendarDialog(mContext, true);
            mDialog.setOnChargeCalenderInter(this);
            mDialog.show();
        } else if (sPeriodMode == PERIOD_MONTH) {
            windowListener(mDateStrList);
            showDateList(mTextDate);
        }
        // sPeriodMode holds one value, so at most one branch opens anything. In seven-day mode
        // none runs, and selectPos has already disabled the label.
        if (sPeriodMode == PERIOD_YEAR) {
            windowListener(mDateYearList);
            showDateList(mTextDate);
        }
    }

    /**
     * 下拉框选择
     *
     * @param dateStrList
     */
    private void windowListener(final List<String> dateStrList) {
        // One popup is created lazily and reused. Each call swaps in the new list and a listener
        // that forwards to setInquireData, so showDateList must come after this call.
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
     * 插入数据
     *
     * @param item
     * @param pos
     */
    private void setInquireData(String item, int pos) {
        if (mIndex == 100) {//路段
            mTextToll.setText(item);
            // pos indexes both parallel lists. mWayUid must be set before requestPos so the reload
            // uses the new road; requestPos reruns the current mode's loader, which also resets
            // the date to that mode's default.
            mWayUid = mAllHighWayUid.get(pos);
            setSelectionCharge(10);
            setSelectionCharge(30);
            requestPos();
        } else if (mIndex == 200) {//分析
            mTextDay.setText(item);
            // selectPos switches the mode and reloads all data for its default range.
            selectPos(pos);
            setSelectionCharge(10);
            setSelectionCharge(30);
        } else if (mIndex == 300) {//时间
            // mIndexPos and mItemStr must be set before requestSelectData reads them. In day mode
            // the date label opens the calendar instead, so this path serves only month and year.
            mIndexPos = pos;
            mItemStr = item;
            mTextDate.setText(item);
            requestSelectData();
            setSelectionCharge(10);
            setSelectionCharge(30);
        } else if (mIndex == 400) {//收费
            tvChargeStatus.setText(item);
            // List positions start at 0 while orderBy starts at 1, so the first type sends orderBy
            // 1.
            requestChargeType(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid, pos + 1);
        } else if (mIndex == 500) {//流量
            tvFlowStatus.setText(item);
            requestFlowType(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid, pos + 1);
        }
        // Reset so a later listener call matches no case; the shared popup is then closed.
        mIndex = 0;
        mSpinnerPopWindow.dismiss();
    }

    /**
     * 单独切换收费站 请求表格数据
     */
    private void requestPos() {
        // Maps the current mode back to its selectPos index (1000 to 0, day to 1, month to 2, year
        // to 3), rerunning that mode's default load for the new road.
        if (sPeriodMode == 1000) {
            selectPos(0);
        } else if (sPeriodMode == PERIOD_DAY) {
            selectPos(1);
        } else if (sPeriodMode == PERIOD_MONTH) {
            selectPos(2);
        } else if (sPeriodMode == PERIOD_YEAR) {
            selectPos(3);
        }
    }

    /**
     * 流量排名
     */
    private void requestFlowType(String beginDate, String endDate, String uid, int type) {
        // Paras carries a query-style string with the range and orderBy. The response body is
        // parsed with fastjson into BaseResponse, and its data value, used as a page URL, goes
        // into the flow ranking view. An empty value leaves the current chart as it is.
        String params = "beginTime=" + beginDate + "&" + "endTime=" + endDate + "&" + "orderBy=" + String.valueOf(type);
        new RequestManager.Builder()
                .tag(TAG)
                .systemCode(uid)
                .url(Api.API_CHARGE)
                .methodName("GetFlowRank")
                .field("Paras", params)
                .build()
                .execute(new DefaultModelCallback<String>(String.class) {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        BaseResponse baseResponse = JSON.parseObject(response.body().string(), BaseResponse.class);
                        return baseResponse.getDataValue();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (!TextUtils.isEmpty(response)) {
                            initWebViewFlowR(response);
                        }
                    }
                });
    }

    /**
     * 收费排名
     */
    private void requestChargeType(String beginDate, String endDate, String uid, int type) {

        // Same shape as the flow ranking request, but calls GetChargeRank and loads the URL into
        // the charge ranking view, which also hides the charge statistics view.
        String params = "beginTime=" + beginDate + "&" + "endTime=" + endDate + "&" + "orderBy=" + String.valueOf(type);
        new RequestManager.Builder()
                .tag(TAG)
                .systemCode(uid)
                .url(Api.API_CHARGE)
                .methodName("GetChargeRank")
                .field("Paras", params)
                .build()
                .execute(new DefaultModelCallback<String>(String.class) {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        BaseResponse baseResponse = JSON.parseObject(response.body().string(), BaseResponse.class);
                        return baseResponse.getDataValue();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (!TextUtils.isEmpty(response)) {
                            initWebViewChargeR(response);
                        }
                    }
                });
    }

    /**
     * 选择指定时间请求表格
     * 切换路段也变化
     */
    private void requestSelectData() {
        if (sPeriodMode == PERIOD_MONTH) {
            if (mIndexPos != -1) {
                Date parsedDate = null;
                try {
                    // mDateStrList entries are "yyyy-MM", matching the sdf pattern set by
                    // monthData. The parsed month only supplies the day range below.
                    parsedDate = sdf.parse(mDateStrList.get(mIndexPos));//"yyyy-MM"
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(parsedDate);
                // getActualMinimum gives 1 and getActualMaximum gives the month's length. Days are
                // not zero-padded, so a picked 30-day month "yyyy-MM" becomes "yyyy-MM-1" to
                // "yyyy-MM-30".
                int dd = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int ww = mCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);

                mBeginDate = mItemStr + "-" + String.valueOf(ww);
                mEndDate = mItemStr + "-" + String.valueOf(dd);
                requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
                // Reset so the next call without a pick falls back to the current period.
                mIndexPos = -1;
            } else {
                // No pick: the current month's text from sdf, with the first and last day of the
                // current Calendar month.
                String strDd = sdf.format(new Date(System.currentTimeMillis()));
                Calendar calendar = Calendar.getInstance();
                int dd = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int ww = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);

                mBeginDate = strDd + "-" + ww;
                mEndDate = strDd + "-" + dd;

                requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
            }
        } else if (sPeriodMode == PERIOD_YEAR) {
            if (mIndexPos != -1) {
                // A picked year spans "year-01-01" to "year-12-31".
                mItemStr = mDateYearList.get(mIndexPos);
                mBeginDate = mItemStr + "-" + "01" + "-" + "01";
                mEndDate = mItemStr + "-" + "12" + "-" + "31";
                requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
                mIndexPos = -1;
            } else {
                // sdf holds "yyyy" from yearData here, so this is the current year.
                String strYear = sdf.format(new Date(System.currentTimeMillis()));
                mBeginDate = strYear + "-" + "01" + "-" + "01";
                mEndDate = strYear + "-" + "12" + "-" + "31";
                requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
            }
        }
    }

    /**
     * 设置显示指定表格数据
     *
     * @param pos
     */
    private void selectPos(int pos) {
        if (pos == 0) {
            // The seven-day mode is stored as the literal 1000, the same value requestPos checks
            // for index 0.
            sPeriodMode = 1000;
            //近七天
            sevenDayData();
            isFirst = false;
        } else if (pos == 1) {
            sPeriodMode = PERIOD_DAY;
            //日
            toDayData();
        } else if (pos == 2) {
            sPeriodMode = PERIOD_MONTH;
            //月
            monthData();
        } else if (pos == 3) {
            sPeriodMode = PERIOD_YEAR;
            //年
            yearData();
        }

        // The seven-day range is fixed, so the date label is greyed, has no arrow and ignores
        // clicks. Every other pos enables it with a down arrow.
        if (pos == 0) {//7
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
        sdf = new SimpleDateFormat("yyyy", Locale.CANADA);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        mDateYearList.clear();
        // Lists years newest first, down to 2017 inclusive. Entry 0 is the current year and
        // becomes the default shown and requested, because mIndexPos is back at -1 after any
        // earlier pick.
        for (int i = year; i >= 2017; i--) {
            mDateYearList.add("" + i);
        }
        mItemStr = mDateYearList.get(0);
        mTextDate.setText(mItemStr);
        requestSelectData();
    }

    /**
     * 月
     */
    private void monthData() {
        mDateStrList.clear();
        sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        // Builds 13 entries: the current month and the 12 before it. Each entry comes from a fresh
        // Calendar moved back i months, so i = 1 is last month, and Calendar.add rolls the year
        // back when needed.
        for (int i = 0; i < 13; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH, -i);
            String months = sdf.format(new Date(calendar.getTimeInMillis()));
            mDateStrList.add(months);
        }
        // The newest month is the default. requestSelectData then requests the current month,
        // because mIndexPos is -1.
        mItemStr = mDateStrList.get(0);
        mTextDate.setText(mItemStr);
        requestSelectData();
    }


    /**
     * 当前本地时间近七天
     */
    private void sevenDayData() {
        // The range runs from 7 days ago to yesterday. 1000*60*60*24*7 is 604,800,000 ms, which
        // still fits in int before it is subtracted from the long. The label reads "MM-dd至MM-dd",
        // while the request dates come from DateFormatUtil.formatDateDay.
        sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
        long myTime = System.currentTimeMillis();
        long sevenDay = myTime - 1000 * 60 * 60 * 24 * 7;
        long dailyDay = myTime - 1000 * 60 * 60 * 24;
        Date dateSeven = new Date(sevenDay);
        Date dateDaily = new Date(dailyDay);
        String dateStartStr = sdf.format(dateSeven);
        String dateEndStr = sdf.format(dateDaily);
        mTextDate.setText(dateStartStr + "" + "至" + "" + dateEndStr);
        mBeginDate = DateFormatUtil.formatDateDay(dateSeven);
        mEndDate = DateFormatUtil.formatDateDay(dateDaily);
        requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
    }

    /**
     * 上日
     */
    private void toDayData() {
        sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
        // Yesterday is now minus 86,400,000 ms. The label shows MM-dd, and the request covers that
        // whole day with two spaces before the time, the same form selectCalendar uses.
        long myTime = System.currentTimeMillis() - 1000 * 60 * 60 * 24;
        String strDay = sdf.format(new Date(myTime));
        mTextDate.setText(strDay);

        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String mStrTime = sdfTime.format(new Date(myTime));
        mBeginDate = mStrTime + "  00:00:00";
        mEndDate = mStrTime + "  23:59:59";
        requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
    }

    /**
     * 重点数据统计请求
     *
     * @param beginDate
     * @param endDate
     */
    private void requestRoadStatisticsData(String beginDate, String endDate, String uid) {
        // The two chart requests go out first, then the summary request. All three are
        // independent, so their responses may arrive in any order. A null summary or a failure
        // zeroes the figures; tvStatisticTime is set only on success, so otherwise it keeps its
        // previous text.
        requestCharge(beginDate, endDate, uid);
        requestFlow(beginDate, endDate, uid);

        new RequestManager.Builder()
                .tag(TAG)
                .systemCode(uid)
                .url(Api.API_CHARGE)
                .methodName("GetRoadStatisticsData")
                .field("BeginTime", beginDate)
                .field("EndTime", endDate)
                .build()
                .execute(new DefaultModelCallback<DSTotalStatisticsInfo>(DSTotalStatisticsInfo.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onResponse(DSTotalStatisticsInfo result, String code, String msg) {
                        super.onResponse(result, code, msg);
                        if (result != null) {
                            form(result);
                        } else {
                            clearSummary();
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        clearSummary();
                    }
                });
    }

    /**
     * 流量统计
     */
    private void requestFlow(String beginDate, String endDate, String uid) {
        // Unlike the ranking requests, Paras here carries only the range. The returned URL goes
        // into the flow statistics view.
        String params = "beginTime=" + beginDate + "&" + "endTime=" + endDate;
        new RequestManager.Builder()
                .tag(TAG)
                .systemCode(uid)
                .url(Api.API_CHARGE)
                .methodName("GetFlowChart")
                .field("Paras", params)
                .build()
                .execute(new DefaultModelCallback<String>(String.class) {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        BaseResponse baseResponse = JSON.parseObject(response.body().string(), BaseResponse.class);
                        return baseResponse.getDataValue();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (!TextUtils.isEmpty(response)) {
                            initWebViewFlowL(response);
                        }
                    }
                });
    }

    /**
     * 收费统计
     */
    private void requestCharge(String beginDate, String endDate, String uid) {
        // Charge counterpart of requestFlow: a non-empty returned URL goes into the charge
        // statistics view.
        String paras = "beginTime=" + beginDate + "&" + "endTime=" + endDate;
        new RequestManager.Builder()
                .tag(TAG)
                .systemCode(uid)
                .url(Api.API_CHARGE)
                .methodName("GetChargeChart")
                .field("Paras", paras)
                .build()
                .execute(new DefaultModelCallback<String>(String.class) {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        BaseResponse baseResponse = JSON.parseObject(response.body().string(), BaseResponse.class);
                        return baseResponse.getDataValue();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (!TextUtils.isEmpty(response)) {
                            initWebViewChargeL(response);
                        }
                    }
                });
    }

    /**
     * webView显示收费排名
     *
     * @param url
     */
    private void initWebViewChargeR(String url) {
        // Shows the ranking container and hides the statistics one. The old ranking view is
        // destroyed and its container emptied before the new one is attached, so only one web view
        // sits there. -1 is MATCH_PARENT for width and height. The token from TokenUtils goes out
        // as the Authorization header with the page request, and the zoom settings allow pinch
        // zoom with no on-screen buttons.
        viewCharge.setVisibility(View.GONE);
        viewChargeR.setVisibility(View.VISIBLE);
        if (mAgentWebChargeR != null) {
            mAgentWebChargeR.destroyAndKill();
            mAgentWebChargeR = null;
            viewChargeR.removeAllViews();
        }
        if (mAgentWebChargeR == null) {
            mAgentWebChargeR = AgentWeb.with(this)//
                    .setAgentWebParent(viewChargeR, new RelativeLayout.
                            LayoutParams(-1, -1))//
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .additionalHttpHeader("Authorization", TokenUtils.getToken())
                    .createAgentWeb()
                    .ready()
                    .go(url);
            mAgentWebChargeR.getAgentWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWebChargeR.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
            mAgentWebChargeR.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        }
    }

    /**
     * webView显示收费统计
     * width: 100%;
     * height: 100%;
     */
    private void initWebViewChargeL(String url) {
        // Mirror of initWebViewChargeR: shows the statistics container, hides the ranking one, and
        // rebuilds the statistics view with the same header and zoom settings.
        viewCharge.setVisibility(View.VISIBLE);
        viewChargeR.setVisibility(View.GONE);
        if (mAgentWebChargeL != null) {
            mAgentWebChargeL.destroyAndKill();
            mAgentWebChargeL = null;
            viewCharge.removeAllViews();
        }
        if (mAgentWebChargeL == null) {
            mAgentWebChargeL = AgentWeb.with(this)
                    .setAgentWebParent(viewCharge, new LinearLayout.
                            LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .additionalHttpHeader("Authorization", TokenUtils.getToken())
                    .createAgentWeb()
                    .ready()
                    .go(url);
            mAgentWebChargeL.getAgentWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWebChargeL.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
            mAgentWebChargeL.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        }
    }

    /** Sets the summary figures to zero. */
    private void clearSummary() {
        // tvStatisticTime is left unchanged here; only the seven figures are reset.
        tvIncome.setText("0 元");
        tvMinus.setText("0 元");
        tvCash.setText("0 元");
        tvCashOto.setText("0 元");
        tvEntrance.setText("0 辆");
        tvExit.setText("0 辆");
        tvGreenCar.setText("0 辆");
    }

    /**
     * webView显示流量排名
     *
     * @param url
     */
    private void initWebViewFlowR(String url) {
        // Both flow views share viewFlow, so both existing instances are destroyed and the
        // container emptied before the ranking view is attached. initWebViewFlowL does the same in
        // reverse order.
        if (mAgentWebFlowL != null) {
            mAgentWebFlowL.destroyAndKill();
            mAgentWebFlowL = null;
            viewFlow.removeAllViews();
        }
        if (mAgentWebFlowR != null) {
            mAgentWebFlowR.destroyAndKill();
            mAgentWebFlowR = null;
            viewFlow.removeAllViews();
        }
        if (mAgentWebFlowR == null) {
            mAgentWebFlowR = AgentWeb.with(this)//
                    .setAgentWebParent(viewFlow, new RelativeLayout.
                            LayoutParams(-1, -1))//
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .additionalHttpHeader("Authorization", TokenUtils.getToken())
                    .createAgentWeb()
                    .ready()
                    .go(url);
            mAgentWebFlowR.getAgentWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWebFlowR.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
            mAgentWebFlowR.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        }
    }

    /**
     * webView显示流量统计
     */
    private void initWebViewFlowL(String url) {
        // Clears the ranking view first, then any earlier statistics view, leaving viewFlow empty
        // for the new statistics view.
        if (mAgentWebFlowR != null) {
            mAgentWebFlowR.destroyAndKill();
            mAgentWebFlowR = null;
            viewFlow.removeAllViews();
        }
        if (mAgentWebFlowL != null) {
            mAgentWebFlowL.destroyAndKill();
            mAgentWebFlowL = null;
            viewFlow.removeAllViews();
        }
        if (mAgentWebFlowL == null) {
            mAgentWebFlowL = AgentWeb.with(this)
                    .setAgentWebParent(viewFlow, new LinearLayout.
                            LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .additionalHttpHeader("Authorization", TokenUtils.getToken())
                    .createAgentWeb()
                    .ready()
                    .go(url);
            mAgentWebFlowL.getAgentWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWebFlowL.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
            mAgentWebFlowL.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        }
    }

    /**
     * 合计表格
     *
     * @param result
     */
    private void form(DSTotalStatisticsInfo result) {
        // Money totals go through doubleToString and vehicle counts through intToString. The
        // statistics time is shown as the server sent it.
        String income = doubleToString(result.getTotalCharge());//收费收入
        String minus = doubleToString(result.getTotalNoCharge());//免费收入
        String cash = doubleToString(result.getTotalCash());//现金收入
        String cashOto = doubleToString(result.getTotalNoCash());//Oto收入
        String entrance = intToString(result.getTotalEnFlow());//入口车流
        String exit = intToString(result.getTotalExFlow());//出口车流
        String greenCar = intToString(result.getTotalGpFlow());//绿通车

        tvStatisticTime.setText(result.getStatisticsTime());
        tvIncome.setText(income);
        tvMinus.setText(minus);
        tvCash.setText(cash);
        tvCashOto.setText(cashOto);
        tvEntrance.setText(entrance);
        tvExit.setText(exit);
        tvGreenCar.setText(greenCar);
    }

    /**
     * double 转字符串
     *
     * @param num
     * @return
     */
    public static String doubleToString(double num) {
        String decima;
        // Values above 10000 are shown in units of ten thousand with two decimals: 123456.0
        // becomes "12.35万元". Values of 10000 or less use Java's double text, so 9500.5 gives
        // "9500.5元" and 10000.0 gives "10000.0元".
        if (num > 10000) {
            double numDouble = (double) num / 10000;
            decima = new DecimalFormat("0.00").format(numDouble) + "万元";
        } else {
            decima = String.valueOf(num) + "元";
        }
        return decima;
    }

    /**
     * int 转字符串
     *
     * @param num
     * @return
     */
    public static String intToString(int num) {
        String car;
        // Same threshold for counts: 25000 becomes "2.50万辆", while 10000 stays "10000辆".
        if (num > 10000) {
            double kNum = num / 10000.0;
            car = new DecimalFormat("0.00").format(kNum) + "万辆";
        } else {
            car = String.valueOf(num) + "辆";
        }
        return car;
    }


    public void showDateList(TextView textView) {
        // The popup takes the anchor's width and drops below it. mSpinnerPopWindow must already
        // exist, which windowListener ensures when it is called first.
        mSpinnerPopWindow.setWidth(textView.getWidth());
        mSpinnerPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_custom_spinner));
        mSpinnerPopWindow.setOutsideTouchable(false);
        mSpinnerPopWindow.showAsDropDown(textView);
    }

    @Override
    protected void onDestroy() {
        // Tagged requests are cancelled first so no callback touches views after this point; then
        // each chart web view that exists is destroyed.
        RequestManager.cancelByTag(TAG);
        if (mAgentWebChargeL != null) mAgentWebChargeL.destroyAndKill();
        if (mAgentWebChargeR != null) mAgentWebChargeR.destroyAndKill();
        if (mAgentWebFlowL != null) mAgentWebFlowL.destroyAndKill();
        if (mAgentWebFlowR != null) mAgentWebFlowR.destroyAndKill();
        super.onDestroy();
    }

    /**
     * 日历选择单日
     */
    @Override
    public void selectCalendar(String year, String month, String day) {
        // Joins the dialog's strings as given into a whole-day range. The range is stored in
        // mBeginDate and mEndDate, so later tab and ranking requests reuse this day. Both tab
        // pairs reset to statistics before the reload.
        String strTime = year + "-" + month + "-" + day;
        mBeginDate = strTime + "" + "  00:00:00";
        mEndDate = strTime + "" + "  23:59:59";
        mTextDate.setText(month + "-" + day);
        setSelectionCharge(10);
        setSelectionCharge(30);

        requestRoadStatisticsData(mBeginDate, mEndDate, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
        mDialog.dismiss();
    }

    /**
     * Passes the dialog's time range straight through. It does not store the range in mBeginDate
     * or mEndDate, and it leaves the date label and tabs unchanged, so later tab and ranking
     * requests still use the previous range.
     */
    @Override
    public void selectCalendarTime(String startTime, String endTime) {
        //日历 时 ：分
        requestRoadStatisticsData(startTime, endTime, TextUtils.isEmpty(mWayUid) ? "" : mWayUid);
        mDialog.dismiss();
    }
}
