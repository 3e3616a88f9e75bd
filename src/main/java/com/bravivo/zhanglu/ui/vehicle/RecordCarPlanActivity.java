/*
 * Collects a vehicle-use plan (plate, departure, arrival and return times, start and end
 * addresses, driver, phone, users, description), validates it and posts it as JSON to the
 * vehicle-data service. On start it fetches the vehicle list and offers some plate numbers as
 * autocomplete suggestions for the plate field. The three time rows share one date picker popup,
 * and the pickType field records which row was tapped so that SaveData writes the picked text into
 * the right TextView. The address rows open MapChoosePointActivity with type 1 or 2, and
 * getChoosePointAddress fills the matching address from a sticky EventCarPlanAddress. Both
 * requests carry THIS_UI_REQUEST_TAG so that onDestroy can cancel them by tag.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.RegularUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.internalvehicle.IntVclBaseInfo;
import com.bravivo.runonemodel.internalvehicle.IntVclDrivedRecordInfo;
import com.bravivo.runonemodel.internalvehicle.IntVclUserInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCarPlanAddress;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.amap.MapChoosePointActivity;
import com.bravivo.zhanglu.widget.dialog.DataPickerPopWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

public class RecordCarPlanActivity extends BaseActivity implements DataPickerPopWindow.PopDataPickerWindow {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_car_no)
    AutoCompleteTextView etCarNo;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.tv_back_time)
    TextView tvBackTime;
    @BindView(R.id.rl_back_time)
    RelativeLayout rlBackTime;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.et_driver)
    EditText etDriver;
    @BindView(R.id.et_driver_phone)
    EditText etDriverPhone;
    @BindView(R.id.et_car_user)
    EditText etCarUser;
    @BindView(R.id.et_use_desc)
    EditText etUseDesc;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Bundle key for MapChoosePointActivity, carrying 1 for the start address or 2 for the end
     * address; these are the same numbers getChoosePointAddress reads from the event type.
     */
    public static final String EXTRA_ADDRESS_TYPE = "EXTRA_ADDRESS_TYPE";
    /**
     * Shared by the vehicle-list request and the submit request so that one cancelByTag call in
     * onDestroy covers both.
     */
    public final String THIS_UI_REQUEST_TAG = "RecordCarPlanActivity request tag";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_car;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_record_plan);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Fetches the vehicle list through method "GetIntVclBaseInfo"; its result is used only to
        // build the plate suggestions.
        new RequestManager.Builder().url(Api.API_VEHICLE_DATA).systemCode(BaseDataHelper.getSystemCode()).tag(THIS_UI_REQUEST_TAG).methodName("GetIntVclBaseInfo").build().execute(new DefaultListCallback<IntVclBaseInfo>(IntVclBaseInfo.class) {
            @Override
            public void onResponse(List<IntVclBaseInfo> result, String code, String msg) {
                // With a null or empty list no adapter is set, so the plate field shows no
                // suggestions but still accepts typed input.
                if (result == null || result.size() <= 0) {
                    return;
                }
                ArrayList<String> carNoList = new ArrayList<>();
                for (IntVclBaseInfo intVclBaseInfo : result) {
                    // Only vehicles with vehicle type 5 and use state 1 are offered; for example,
                    // a type-5 vehicle with use state 0 is left out of the suggestions.
                    if (intVclBaseInfo.getVehicleType() == 5 && intVclBaseInfo.getUseState() == 1) {
                        carNoList.add(intVclBaseInfo.getVehicleNo());
                    }
                }
                etCarNo.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_dropdown_item_1line, carNoList));
            }
        });
    }

    /**
     * Each time row sets pickType before opening the picker, because SaveData uses that value to
     * decide which TextView receives the result.
     */
    @OnClick({R.id.rl_start_time, R.id.rl_end_time, R.id.rl_back_time, R.id.tv_start_address, R.id.tv_end_address, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start_time:
                pickType = 1;
                Time();
                break;
            case R.id.rl_end_time:
                pickType = 2;
                Time();
                break;
            case R.id.rl_back_time:
                pickType = 3;
                Time();
                break;
            case R.id.tv_start_address:
                // The address rows differ only in the type extra, which decides whether the chosen
                // point fills the start address or the end address.
                Bundle bundle = new Bundle();
                bundle.putInt(EXTRA_ADDRESS_TYPE, 1);
                openActivity(MapChoosePointActivity.class, bundle);
                break;
            case R.id.tv_end_address:
                Bundle bun = new Bundle();
                bun.putInt(EXTRA_ADDRESS_TYPE, 2);
                openActivity(MapChoosePointActivity.class, bun);
                break;
            case R.id.btn_ok:
                submitUseCarPlan();
                break;
        }

    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns: first the
     * required fields, then lengths and phone digits, then the order of the times. Only input that
     * passes every check is built into a record and sent.
     */
    private void submitUseCarPlan() {
        String carNo = etCarNo.getText().toString().trim();
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        String backTime = tvBackTime.getText().toString();
        String startAddress = tvStartAddress.getText().toString();
        String endAddress = tvEndAddress.getText().toString();
        String driver = etDriver.getText().toString();
        String driverPhone = etDriverPhone.getText().toString();
        String useCarPerson = etCarUser.getText().toString();
        String useCarDesc = etUseDesc.getText().toString();

        if (TextUtils.isEmpty(carNo)) {
            ToastUtils.showShortToast("车牌号不能为空");
            return;
        }
        // A plate containing "*" skips the RegularUtil pattern check but must still be exactly 7
        // characters long further down, so an 8-character input with "*" is still rejected.
        if (!carNo.contains("*")) {
            boolean isCarNumber = RegularUtil.isCarNumber(carNo);
            if (!isCarNumber) {
                ToastUtils.showShortToast(R.string.car_number_wrong);
                return;
            }
        }

        // The time fields are filled only by SaveData, so an empty field means that row was never
        // picked.
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showShortToast("出发时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showShortToast("预计到达时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(backTime)) {
            ToastUtils.showShortToast("返程时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(startAddress)) {
            ToastUtils.showShortToast("出发地不能为空");
            return;
        }
        if (TextUtils.isEmpty(endAddress)) {
            ToastUtils.showShortToast("目的地不能为空");
            return;
        }
        // Phone and description have no emptiness check; an empty phone fails the 11-character
        // check below, and an empty description is accepted.
        if (TextUtils.isEmpty(driver)) {
            ToastUtils.showShortToast("司机姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(useCarPerson)) {
            ToastUtils.showShortToast("用车人不能为空");
            return;
        }
        // carNo was trimmed when read, so surrounding spaces do not count toward the 7 characters.
        if (carNo.length() != 7) {
            ToastUtils.showShortToast("请输入7个正确车牌号码的长度");
            return;
        }
        // Driver names of up to 5 characters pass; a 6-character name is rejected.
        if (driver.length() > 5) {
            ToastUtils.showShortToast("请输入4个字内的司机名字");
            return;
        }
        // Requires exactly 11 characters. The only content check after this is the digit scan below.
        if (driverPhone.length() != 11) {
            ToastUtils.showShortToast("司机电话长度只能为11个数字长度");
            return;
        }
        // The pattern matches any single non-digit character, so one find() is enough to detect
        // it.
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(driverPhone);
        // reject the phone number if it contains any character other than a digit
        if (m.find()) {
            ToastUtils.showShortToast("只能输入数字");
            return;
        }
        // The whole string is measured before it is split, so commas count toward the 18
        // characters.
        if (useCarPerson.length() > 18) {
            ToastUtils.showShortToast("用车人不能大于18个字的长度");
            return;
        }
        if (useCarDesc.length() > 100) {
            ToastUtils.showShortToast("用车描述不能大于100个字的长度");
            return;
        }
        // The picker strings are parsed into Dates only for the order checks; the record later
        // stores the original strings.
        Date startDate = null;
        Date endDate = null;
        Date backDate = null;
        try {
            startDate = DateFormatUtil.parseStringToSecondS(startTime);
            endDate = DateFormatUtil.parseStringToSecondS(endTime);
            backDate = DateFormatUtil.parseStringToSecondS(backTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long startLong = startDate.getTime();
        long endLong = endDate.getTime();
        long backLong = backDate.getTime();

        // The comparison is strict, so an arrival equal to the departure passes; with departure
        // 08:00, an arrival of 08:00 is accepted and one of 07:59 is rejected.
        if (endLong < startLong) {
            ToastUtils.showShortToast("预计到达时间必须大于出发时间");
            return;
        }
        // Return is compared with arrival, not with departure; since arrival is already known to
        // be no earlier than departure, a return time that passes this check is also no earlier
        // than departure.
        if (endLong > backLong) {
            ToastUtils.showShortToast("返程时间必须大于预计到达时间");
            return;
        }

        List<IntVclUserInfo> infoList = new ArrayList<>();
        // Users are separated by commas and the names are not trimmed: "A,B" gives two users, "A,
        // B" gives "A" and " B", and String.split drops trailing empties, so "A,B," also gives
        // two.
        if (useCarPerson.contains(",")) {
            String[] useCarPersons = useCarPerson.split(",");
            for (String carPerson : useCarPersons) {
                IntVclUserInfo intVclUserInfo = new IntVclUserInfo();
                intVclUserInfo.setVclUserName(carPerson);
                infoList.add(intVclUserInfo);
            }
        } else {
            IntVclUserInfo intVclUserInfo = new IntVclUserInfo();
            intVclUserInfo.setVclUserName(useCarPerson);
            infoList.add(intVclUserInfo);
        }

        // The record holds the raw field text, including the time strings exactly as the picker
        // wrote them.
        IntVclDrivedRecordInfo model = new IntVclDrivedRecordInfo();
        model.setVehicleNo(carNo);
        model.setDriver(driver);
        model.setDriverTel(driverPhone);
        model.setPlanDepartureTime(startTime);
        model.setPlanArrivalTime(endTime);
        model.setPlanReturnTime(backTime);
        model.setRemark(useCarDesc);
        model.setOrigin(startAddress);
        model.setDestination(endAddress);
        model.setRecordUID("00000000-0000-0000-0000-000000000000");
        model.setIntVclUserInfoList(infoList);
        // fastjson turns the record into JSON, which is sent as the form field
        // "IntVclDrivedRecordInfo".
        String modelJson = JSON.toJSONString(model);

        // The submit uses method "InputIntVclDrivedRecordInfo" on the same endpoint and tag as the
        // vehicle-list request.
        new RequestManager.Builder().url(Api.API_VEHICLE_DATA).systemCode(BaseDataHelper.getSystemCode()).methodName("InputIntVclDrivedRecordInfo").tag(THIS_UI_REQUEST_TAG).field("IntVclDrivedRecordInfo", modelJson).build().execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
            @Override
            public void onResponse(EditedResultInfo result, String code, String msg) {
                // With a null result there is no toast and the form stays as it is.
                if (result == null) {
                    return;
                }
                // Only state 1 counts as success; the activity then opens CarPlanActivity and
                // finishes, so Back does not return to the filled form.
                if (result.getState() == 1) {
                    ToastUtils.showShortToast("录入成功");
                    openActivity(CarPlanActivity.class);
                    finish();
                } else {
                    ToastUtils.showShortToast("录入失败，请重新尝试");
                }
            }
        });

    }

    /**
     * These fields are refreshed on every Time() call, but they reach the popup only through its
     * constructor, which runs once.
     */
    private Calendar calendar1;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private DataPickerPopWindow dataPickerPopWindow;

    /**
     * Reads the current time and shows the shared popup at the bottom of the window, centred
     * horizontally. The popup is created on the first call only, so later calls just show it again
     * and the constructor only ever receives the time of the first call.
     */
    private void Time() {
        calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        year = calendar1.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is passed as 0.
        month = calendar1.get(Calendar.MONTH);
        day = calendar1.get(Calendar.DAY_OF_MONTH);
        hour = calendar1.get(Calendar.HOUR_OF_DAY);
        minute = calendar1.get(Calendar.MINUTE);
        second = calendar1.get(Calendar.SECOND);
        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
            // Registers this activity as the listener, so the text the user picks arrives in
            // SaveData.
            dataPickerPopWindow.setOnBirthdayListener(RecordCarPlanActivity.this);
        }
        dataPickerPopWindow.showAtLocation(ll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 0 means no row is pending; 1, 2 and 3 select the departure, arrival and return field.
     */
    int pickType;

    /**
     * Writes the picked text into the field chosen by pickType and then resets pickType to 0, so a
     * later callback with no new row tap changes nothing.
     */
    @Override
    public void SaveData(String birthday) {
        if (pickType == 1) {
            tvStartTime.setText(birthday);
        }
        if (pickType == 2) {
            tvEndTime.setText(birthday);
        }
        if (pickType == 3) {
            tvBackTime.setText(birthday);
        }
        pickType = 0;
    }

    /**
     * Sticky delivery means an address posted before this subscriber was active is still received.
     * The event is removed first so that it is not delivered again; type 1 fills the start
     * address, type 2 the end address, and any other type is ignored.
     */
    @Subscribe(sticky = true)
    public void getChoosePointAddress(EventCarPlanAddress event) {
        EventUtil.removeStickyEvent(event);
        String address = event.getAddress();
        if (event.getType() == 1) {
            tvStartAddress.setText(address);
        } else if (event.getType() == 2) {
            tvEndAddress.setText(address);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the base class tears the activity down.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }
}
