/*
 * Shows a query dialog with two tabs. The section tab picks a road, a vehicle type, a travel
 * direction and an optional pile range, and hands them to an OnSearchCarTypeListener. The track
 * tab takes a plate number plus a start and end time, and hands them to an OnOkClickListener.
 * onCreate sets the layout, then initClass wires the section tab from the road records returned by
 * BaseDataHelper, then initView wires tab switching and the track tab. Spinner listeners keep the
 * selected road index, carType and carDirection in fields that the OK handler reads. Both time
 * fields share one DataPickerPopWindow, which calls back into SaveData, and the start field
 * records which time the next callback fills.
 */
package com.bravivo.zhanglu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.RegularUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.RoadDirectionInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.RoadInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BusDangerDialog extends Dialog implements DataPickerPopWindow.PopDataPickerWindow {
    private EditText etPile1;
    private EditText etPile2;
    private Button btnOk;
    private Button btnCancel;
    private String mRoadName;
    private String mRoadUID;
    private AppCompatSpinner spiCarType;
    private AppCompatSpinner spiCarDirection;
    private AppCompatSpinner spiRoadType;
    private List<RoadInfo> mRoadInfoList;
    /**
     * Parallel lists for the selected road: the description at index i is shown in the direction
     * spinner, and the code at the same index is what carDirection takes.
     */
    private List<String> directionDescList = new ArrayList<>();
    private List<Integer> directionList = new ArrayList<>();
    /**
     * Vehicle type code from the type spinner; it stays 0 until the spinner reports a selection.
     */
    private int carType;
    private int carDirection;
    private String mPileNo;
    private OnSearchCarTypeListener Onlistener;
    private EditText et_carNum;
    private TextView et_endtTime;
    private TextView et_startTime;
    private long beginTimeL;
    private long endTimeL;
    private String carNum;
    private Button cencel;
    private Button confirm;
    private LinearLayout main;
    private OnOkClickListener listener;
    private String startTime;
    private String endTime;
    private DataPickerPopWindow dataPickerPopWindow;

    private Calendar calendar1;
    private int year, month, day, hour, minute, second;
    private Date beginTimeData;
    private Date endTimeData;
    private TextView et_title;
    /**
     * Tells SaveData which time field the next picker result fills: 1 for start, 2 for end, 0 for
     * none.
     */
    int start;
    private LinearLayout mLlSection;
    private LinearLayout mLlTrack;
    private LinearLayout mLayoutL;
    private LinearLayout mLayoutll;
    private TextView mTvSection;
    private TextView mTvTrack;
    private String carNumber = "";
    /**
     * Position of the selected road; the OK handler reads that road's pile limits from
     * mRoadInfoList at this index.
     */
    private int mTag;
    /**
     * These three lists are filled in the order of mRoadInfoList, so one index addresses the same
     * road in each of them.
     */
    private ArrayList<String> roadCodeList = new ArrayList<String>();
    private ArrayList<String> roadUIDList = new ArrayList<String>();
    private ArrayList<String> roadNameList = new ArrayList<String>();
    private String mFinals;
    private int mFinalPileStr;
    private int mFirstPileStr;
    private Context mContext;



    /**
     * A non-empty number is kept so initView can prefill the plate field; null or empty leaves
     * carNumber as the empty string.
     */
    public BusDangerDialog(@NonNull Context context, String number) {
        super(context);
        this.mContext = context;
        if(!TextUtils.isEmpty(number)) {
            carNumber = number;
        }

    }

    public BusDangerDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bus_inquire);
        // Both init steps look views up in the layout set just above, so they must follow
        // setContentView.
        initClass();
        initView();
    }

    private void initClass() {

        spiCarType = (AppCompatSpinner) findViewById(R.id.spi_car_type);
        spiCarDirection = (AppCompatSpinner) findViewById(R.id.spi_car_direction);
        spiRoadType = (AppCompatSpinner) findViewById(R.id.spi_road_type);
        etPile1 = (EditText) findViewById(R.id.et_pile_no_up);
        etPile2 = (EditText) findViewById(R.id.et_pile_no_down);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        /**
         * 从数据库中获取数据
         */
        mRoadInfoList = BaseDataHelper.getHighwayMergeRoadRecordList();
        // With no road records, none of the section-tab spinners or the OK button get adapters or
        // listeners; only Cancel works. initView still runs, so the track tab keeps working.
        if (mRoadInfoList == null || mRoadInfoList.size() == 0) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return;
        }

        for (RoadInfo highWayRoadRecord : mRoadInfoList) {
            String roadCode = highWayRoadRecord.getRoadCode();
            String roadUID = highWayRoadRecord.getRoadUID();
            String roadName = highWayRoadRecord.getRoadName();
            roadCodeList.add(roadCode);
            roadUIDList.add(roadUID);
            roadNameList.add(roadName);
        }
        // 再加入第一个的值
        mRoadInfoList.add(mRoadInfoList.get(0));

        if (roadNameList == null)
            return;

        /**
         * 设置界面
         */
        ArrayAdapter<String> roadTypeAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, roadNameList);
        roadTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spiRoadType.setAdapter(roadTypeAdapter);

        spiRoadType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android spinners also fire this callback for their initial selection. mRoadName
                // and mRoadUID are therefore set for the first road without the user touching the
                // spinner.
                mTag = position;
                mRoadName = roadNameList.get(position);
                mRoadUID = roadUIDList.get(position);
                // The lists are cleared before refilling so they only hold the new road's
                // directions; below, a fresh adapter replaces the old one rather than updating it.
                directionDescList.clear();
                directionList.clear();
                if (null != mRoadInfoList && mRoadInfoList.size() > 0) {
                    List<RoadDirectionInfo> roadDirectionList = mRoadInfoList.get(position).getHighWayRoadDirectionList();
                    for (RoadDirectionInfo roadDirectionInfo : roadDirectionList) {
                        directionDescList.add(roadDirectionInfo.getDirectionDescription());
                        directionList.add(roadDirectionInfo.getRoadDirection());
                    }
                }

                ArrayAdapter<String> roadCarDirectionAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, directionDescList);
                roadCarDirectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spiCarDirection.setAdapter(roadCarDirectionAdapter);
                // Preselects the two-way entry (双向) when the road has one; otherwise the new
                // adapter leaves the first entry selected.
                if (directionDescList.contains("双向")) {
                    int index = directionDescList.indexOf("双向");
                    roadCarDirectionAdapter.notifyDataSetChanged();
                    spiCarDirection.setSelection(index);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spiCarType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 下拉位置转换为车辆类型编码
                switch (position) {
                    case 0:
                        carType = 3;
                        break;
                    case 1:
                        carType = 1;
                        break;
                    case 2:
                        carType = 2;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spiCarDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // directionList is filled in the same order as the descriptions the spinner shows,
                // so this position picks the matching code.
                carDirection = directionList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pile1 = etPile1.getText().toString().trim();
                String pile2 = etPile2.getText().toString().trim();
                // Piles must be given both or neither. If exactly one is filled, the click is
                // rejected with a toast.
                if (TextUtils.isEmpty(pile1) && (!TextUtils.isEmpty(pile2))) {
                    ToastUtils.showShortToast(R.string.toast_start_pile);
                    return;
                }
                if (!TextUtils.isEmpty(pile1) && (TextUtils.isEmpty(pile2))) {
                    ToastUtils.showShortToast(R.string.toast_end_pile);
                    return;
                }
                // Range checks run only when both piles are filled; if both are empty, empty
                // strings are passed on as the pile range.
                if (!TextUtils.isEmpty(pile1) && !TextUtils.isEmpty(pile2)) {

                    String roadBeginFile = mRoadInfoList.get(mTag).getBeginPileNo();
                    String roadEndFile = mRoadInfoList.get(mTag).getEndPileNo();
                    // The first character of each stored pile number is dropped before parsing, so
                    // a stored value of K12 gives 12.
                    String intBegin = roadBeginFile.substring(1, roadBeginFile.length());
                    String intEnd = roadEndFile.substring(1, roadEndFile.length());
                    int mFileBegin = Integer.valueOf(intBegin);
                    int mFileEnd = Integer.valueOf(intEnd);
                    int beginPiles = Integer.parseInt(pile1);
                    int endPiles = Integer.parseInt(pile2);

                    // These two roads use fixed limits, 1 to 30 and 0 to 3, in place of the
                    // record's begin and end piles.
                    if (mRoadName.equals("韶赣北连线")) {
                        if (beginPiles < 1 || beginPiles > 30) {
                            ToastUtils.showShortToast("开始有效桩号在 K" + 1 + " 到 K" + 30 + " 之间");
                            return;
                        }

                        if (endPiles < 1 || endPiles > 30) {
                            ToastUtils.showShortToast("结束有效桩号在 K" + 1 + " 到 K" + 30 + " 之间");
                            return;
                        }
                    } else if (mRoadName.equals("韶赣南连线")) {
                        if (beginPiles < 0 || beginPiles > 3) {
                            ToastUtils.showShortToast("开始有效桩号在 K" + 0 + " 到 K" + 3 + " 之间");
                            return;
                        }

                        if (endPiles < 0 || endPiles > 3) {
                            ToastUtils.showShortToast("结束有效桩号在 K" + 0 + " 到 K" + 3 + " 之间");
                            return;
                        }
                    } else {
                        // Bounds are inclusive: with stored piles K10 and K50, entries 10 and 50
                        // pass, while 9 or 51 is rejected.
                        if (beginPiles < mFileBegin || beginPiles > mFileEnd) {
                            ToastUtils.showShortToast("开始有效桩号在 K" + mFileBegin + " 到 K" + mFileEnd + " 之间");
                            return;
                        }

                        if (endPiles < mFileBegin || endPiles > mFileEnd) {
                            ToastUtils.showShortToast("结束有效桩号在 K" + mFileBegin + " 到 K" + mFileEnd + " 之间");
                            return;
                        }
                    }

                    // The end pile must be strictly greater than the start, so 5 to 5 is rejected
                    // as well as 6 to 5.
                    if (Integer.parseInt(pile2) < Integer.parseInt(pile1) || Integer.parseInt(pile2) == Integer.parseInt(pile1)) {
                        ToastUtils.showShortToast(R.string.toast_end_big_pile);
                        return;
                    }
                }
                // The piles are passed on as the trimmed strings that were typed, not the parsed
                // numbers.
                Onlistener.onOkClick(mRoadUID, carType, carDirection, pile1, pile2);
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null argument is ignored and keeps any listener set before.
     */
    public void setOnSearchCarTypeListener(OnSearchCarTypeListener listener) {
        if (listener != null)
            this.Onlistener = listener;
    }

    public interface OnSearchCarTypeListener {
        void onOkClick(String roadUID, int carType, int carDirection, String pile1, String pile2);
    }

    private void initView() {

        mLlSection = (LinearLayout) findViewById(R.id.layout_section_frame);
        mLlTrack = (LinearLayout) findViewById(R.id.layout_track_frame);
        // mLayoutL is the section panel and mLayoutll the track panel; the tab clicks below show
        // one and hide the other.
        mLayoutL = (LinearLayout) findViewById(R.id.layout_l);
        mLayoutll = (LinearLayout) findViewById(R.id.layout_ll);
        mTvSection = (TextView) findViewById(R.id.tv_section);
        mTvTrack = (TextView) findViewById(R.id.tv_track);
        cencel = (Button) findViewById(R.id.bt_cancel);
        confirm = (Button) findViewById(R.id.bt_confirm);
        main = (LinearLayout) findViewById(R.id.ll_main);
        et_carNum = (EditText) findViewById(R.id.et_number);
        et_startTime = (TextView) findViewById(R.id.et_start_time);
        et_endtTime = (TextView) findViewById(R.id.et_end_time);
        if (!carNumber.equals("")) {
            et_carNum.setText(carNumber);
        }

        // Each tab click shows its own panel, hides the other, and swaps the highlight colours
        // between the two tab headers.
        mLlSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ve) {
                mLayoutL.setVisibility(View.VISIBLE);
                mLayoutll.setVisibility(View.GONE);
                mLlSection.setBackgroundResource(R.color.colorPrimaryDark);
                mTvSection.setTextColor(mContext.getResources().getColor(R.color.page_bg_gray));
                mLlTrack.setBackgroundResource(R.color.ash_grey);
                mTvTrack.setTextColor(mContext.getResources().getColor(R.color.first_text_color));
            }
        });
        mLlTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutll.setVisibility(View.VISIBLE);
                mLayoutL.setVisibility(View.GONE);
                mLlTrack.setBackgroundResource(R.color.colorPrimaryDark);
                mTvTrack.setTextColor(mContext.getResources().getColor(R.color.page_bg_gray));
                mLlSection.setBackgroundResource(R.color.ash_grey);
                mTvSection.setTextColor(mContext.getResources().getColor(R.color.first_text_color));

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If parsing fails, for example when a time was never picked and the string is
                // null, the user is asked to pick both times and nothing is reported.
                try {

                    // Parses the strings that SaveData stored; both must parse before either
                    // millisecond value is used.
                    beginTimeData = DateFormatUtil.parseStringToSecondS(startTime);
                    endTimeData = DateFormatUtil.parseStringToSecondS(endTime);
                    beginTimeL = beginTimeData.getTime();
                    endTimeL = endTimeData.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "请选择开始时间和结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                carNum = et_carNum.getText().toString().trim();
                // A plate containing * skips the RegularUtil format check and goes straight to the
                // time checks.
                if (!carNum.contains("*")) {
                    boolean carNumber = RegularUtil.isCarNumber(carNum);
                    if (!carNumber) {
                        ToastUtils.showShortToast(R.string.car_number_wrong);
                        return;
                    }
                }
                long currentTime = System.currentTimeMillis();
                // Equal times pass here. Only the start field's text is cleared; startTime keeps
                // its value until a new time is picked.
                if (beginTimeL > endTimeL) {
                    Toast.makeText(mContext, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                    et_startTime.setText("");
                    return;
                } else if (endTimeL > currentTime) {
                    Toast.makeText(mContext, "结束时间不能大于当前时间", Toast.LENGTH_SHORT).show();
                    et_endtTime.setText("");
                    return;

                }
                // One day is 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int before
                // being added to the long. With a start of 08:00, an end of exactly 08:00 the next
                // day passes, and one millisecond later is rejected.
                long l = beginTimeL + (24 * 60 * 60 * 1000);
                if (endTimeL > l) {
                    ToastUtils.showShortToast("只能查任一天时间内的轨迹，请检查");
                    return;
                }
                // Reports the picked strings themselves, not the parsed millisecond values.
                listener.onOkClick(carNum, startTime, endTime);
            }
        });

        cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusDangerDialog.this.dismiss();
            }
        });
        et_endtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the end field as the target before opening the picker, so SaveData writes
                // the result there.
                start = 2;
                selectTime();
            }
        });
        et_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start = 1;
                selectTime();
            }
        });
    }

    public void selectTime() {
        // The current date and time are read to seed the picker.
        calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);
        day = calendar1.get(Calendar.DAY_OF_MONTH);
        hour = calendar1.get(Calendar.HOUR_OF_DAY);
        minute = calendar1.get(Calendar.MINUTE);
        second = calendar1.get(Calendar.SECOND);
        // The picker is built once and then reused, so its seed time comes from the first opening;
        // later openings do not reseed it.
        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
            dataPickerPopWindow.setOnBirthdayListener(this);
        }
        // The picker is centred over the dialog's root layout.
        dataPickerPopWindow.showAtLocation(main, Gravity.CENTER, 0, 0);
    }

    @Override
    public void SaveData(String birthday) {
        if (start == 2) {
            et_endtTime.setText(birthday);
            endTime = birthday;
        } else if (start == 1) {
            et_startTime.setText(birthday);
            startTime = birthday;
        }
        // Resetting to 0 means a later callback, without a new click on a time field, changes
        // neither time.
        start = 0;
    }

    /**
     * Null is ignored, keeping the previous listener.
     */
    public void setOnOkListener(OnOkClickListener listener){
        if (listener!=null)
        this.listener = listener;
    }
    public interface  OnOkClickListener{
        void onOkClick(String carNum,String startTime, String endTime);
    }
}
