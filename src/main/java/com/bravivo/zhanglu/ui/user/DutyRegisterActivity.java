/*
 * Lets the user clock in and out of duty and shows how long the current shift has run. On start it
 * asks for one high-accuracy location fix and restores the duty state from the locally stored user
 * info. The fix supplies the coordinates sent with each clock request. The text tag on the
 * register button is the state that the click handler, the reply handler and the timer tick all
 * read: "default" means off duty and "doing" means on duty. A successful reply updates the tag and
 * labels, posts a sticky EventCancelType with the new state, and saves the user info back as JSON.
 */
package com.bravivo.zhanglu.ui.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.user.SysDutyCurrentRecordInfo;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCancelType;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.DutyRegister;
import com.bravivo.zhanglu.network.Api;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

public class DutyRegisterActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Request code checked in onRequestPermissionsResult; results that carry any other code are
     * ignored.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * Tag attached to the clock request.
     */
    private final String THIS_UI_REQUEST_TAG = "DutyRegisterActivity";

    @BindView(R.id.tv_is_register)
    TextView tvIsRegister;
    @BindView(R.id.tv_duty_register)
    TextView tvDutyRegister;
    @BindView(R.id.tv_clock_in)
    TextView tvClockIn;
    @BindView(R.id.tv_sustain_time)
    TextView tvSustainTime;
    @BindView(R.id.tv_time_hour)
    TextView tvTimeHour;
    @BindView(R.id.tv_time_minute)
    TextView tvTimeMinute;
    @BindView(R.id.tv_time_second)
    TextView tvTimeSecond;
    @BindView(R.id.layout)
    LinearLayout mLinearLayout;

    /**
     * Fires DutyTime once a second; it is replaced on every startTimeTask call and cancelled in
     * onDestroy.
     */
    private Timer mTimer;
    /**
     * Seconds elapsed in the current shift; each tick adds one before displaying it, and a new
     * clock-in or clock-out resets it to 0.
     */
    private long count = 0;

    /**
     * Recomputed from the button tag on every click, so the value set while restoring state
     * matters only until the first click.
     */
    private boolean mIsDefault;
    private SysDutyCurrentRecordInfo mRecordInfo;
    private SysUserInfo mSysUserInfo;

    /**
     * Both stay 0.0 until a successful fix arrives and are sent as strings, for example "0.0",
     * with the clock request.
     */
    private double mLatitude;
    private double mLongitude;
    private AMapLocationClientOption locationOption = null;
    private AMapLocationClient locationClient = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duty_register;
    }

    @Override
    protected String setToolBarTitle() {
        return "值班登记";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The client is built from the application context and released in onDestroy.
        locationClient = new AMapLocationClient(getApplicationContext());

        locationOption = new AMapLocationClientOption();

        // getDefaultOption fills the locationOption created just above, so that object must exist
        // before this call.
        locationClient.setLocationOption(getDefaultOption());

        // 设置定位监听
        locationClient.setLocationListener(this);

        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    public AMapLocationClientOption getDefaultOption() {
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        // 设置是否返回地址信息（默认返回地址信息）
        locationOption.setNeedAddress(true);
        // 设置是否只定位一次,默认为false
        locationOption.setOnceLocation(true);
        // Returns the same instance held in locationOption.
        return locationOption;
    }

    @Override
    protected void initData() {
        super.initData();
        initViewData();
    }

    private void initViewData() {
        // The duty record comes from the user info saved by showRequestData after the last
        // successful clock, so the state survives restarts.
        mSysUserInfo = BaseDataHelper.getUserInfo();
        mRecordInfo = mSysUserInfo.getDutyRecord();

        // State 2 is on duty and 1 is off duty; any other value leaves the views and the button
        // tag as the layout set them.
        int index = mRecordInfo.getState();
        if (index == 2) {
            // If parsing throws, data still holds the raw start time string for the label, and
            // count keeps its earlier value.
            String data = "";
            try {
                data = mRecordInfo.getStartTime();
                Date date = DateFormatUtil.parseStringToSecondS(data);
                long registerL = date.getTime();
                // Whole seconds since clock-in; for example, a start of 08:00:00 and a current
                // time of 09:30:15 give 5415, shown as 01:30:16 after the first tick adds one.
                count = (System.currentTimeMillis() - registerL) / 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }

            mLinearLayout.setVisibility(View.VISIBLE);
            startTimeTask();
            tvClockIn.setText("上班时间：" + data);
            tvDutyRegister.setText("下班登记");
            tvIsRegister.setText("值班中");
            // "doing" makes the next click send a clock-out.
            tvDutyRegister.setTag("doing");
            mIsDefault = true;
        } else if (index == 1) {

            mLinearLayout.setVisibility(View.INVISIBLE);
            tvDutyRegister.setText("上班登记");
            tvIsRegister.setText("未值班");
            // "default" makes the next click send a clock-in.
            tvDutyRegister.setTag("default");
        }
    }

    private void startTimeTask() {
        // Cancelling first keeps a single timer ticking, so repeated clock-ins do not add extra
        // increments per second.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // First tick after 100 ms, then one every 1000 ms on the Timer's own thread.
        mTimer.schedule(new DutyTime(), 100, 1000);
    }

    @OnClick(R.id.tv_duty_register)
    public void onViewClicked() {
        // DutyType "2" is sent to clock in from the off-duty state, and "1" to clock out.
        mIsDefault = tvDutyRegister.getTag().toString().equals("default");
        if (mIsDefault) {
            punchCard("2", mIsDefault);
        } else {
            punchCard("1", mIsDefault);
        }
    }

    private void punchCard(String DutyType, boolean isDefault) {
        // isDefault is captured by the callback, so the reply is applied to the state the click
        // started from.
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("AddSysDutyRecordInfo")
                .field("DutyType", DutyType)
                .field("Longitude", "" + mLongitude)
                .field("Latitude", "" + mLatitude)
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultModelCallback<DutyRegister>(DutyRegister.class) {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog("正在打卡登记...");
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        // The loading dialog shown in onBefore is hidden on both failure and
                        // response.
                        hideLoadingDialog();
                        ToastUtils.showLongToast("打卡登记失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(DutyRegister response, int id) {
                        super.onResponse(response, id);
                        hideLoadingDialog();
                        // A null model leaves the on-screen state unchanged.
                        if (response != null) {
                            showRequestData(response, isDefault);
                        } else {
                            ToastUtils.showLongToast("打卡失败，请稍后再试");
                        }
                    }
                });
    }

    private void showRequestData(DutyRegister response, boolean isDefault) {
        // The reply message is stored as the record's start time on both clock-in and clock-out.
        String dataValue = response.getMessage();
        mRecordInfo.setStartTime(dataValue);
        if (isDefault) {
            // mIsDefault was set from the same tag in onViewClicked, so after a clock-in it is
            // true and the tag becomes "doing".
            tvDutyRegister.setTag(mIsDefault ? "doing" : "default");
            tvClockIn.setText("上班时间：" + dataValue);
            tvDutyRegister.setText("下班登记");
            tvIsRegister.setText("值班中");
            mLinearLayout.setVisibility(View.VISIBLE);

            mRecordInfo.setState(2);
            // A matching sticky event is removed before the new one is posted, so later
            // subscribers see the new state.
            EventUtil.removeStickyEvent(new EventCancelType(2));
            EventUtil.postStickyEvent(new EventCancelType(2));

            // Starting from 0 means the first tick shows 00:00:01.
            count = 0;
            startTimeTask();
            showToastView("上班登记成功");
        } else {
            // The timer keeps running after clock-out; the time layout is hidden, and each tick
            // resets count because the tag is "default".
            count = 0;
            tvDutyRegister.setTag(mIsDefault ? "doing" : "default");
            mLinearLayout.setVisibility(View.INVISIBLE);
            tvDutyRegister.setText("上班登记");
            tvIsRegister.setText("未值班");

            mRecordInfo.setState(1);
            EventUtil.removeStickyEvent(new EventCancelType(1));
            EventUtil.postStickyEvent(new EventCancelType(1));

            showToastView("下班登记成功");
        }
        mSysUserInfo.setDutyRecord(mRecordInfo);
        // Persisting the updated user info lets initViewData restore this state on the next start.
        BaseDataHelper.insertUserInfo(JSON.toJSONString(mSysUserInfo));
    }

    private void showToastView(String type) {
        // Inflated with a null parent because the MaterialDialog hosts it as its custom view.
        View showView = LayoutInflater.from(mContext).inflate(R.layout.toast_show_view, null);
        TextView title = (TextView) showView.findViewById(R.id.tv_title);
        title.setText(type);
        // Touches outside the dialog do not close it; only the timed dismiss below does.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(showView, true)
                .canceledOnTouchOutside(false)
                .show();
        // A background thread waits about one second and then dismisses the dialog, so the message
        // closes without user action.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    dialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != PERMISSON_REQUESTCODE) {
            return;
        }

        // Any result that is not granted counts as a denial, and the dialog then offers to open
        // this app's system settings page.
        if (!verifyPermissions(grantResults)) {
            new MaterialDialog.Builder(DutyRegisterActivity.this)
                    .title("提示")
                    .content("暂无定位权限，请设置")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package:" URI points the settings screen at this app's details
                            // page.
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    private boolean verifyPermissions(int[] grantResults) {
        // An empty results array never enters the loop and counts as granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and the location client released before the base teardown.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 marks a successful fix; on any other code the previous coordinates are
            // kept.
            if (aMapLocation.getErrorCode() == 0) {
                mLatitude = aMapLocation.getLatitude();
                mLongitude = aMapLocation.getLongitude();
            }
        }
    }

    /**
     * Runs on the Timer thread each second and posts the display update to the UI thread, where
     * the views and count are read.
     */
    private class DutyTime extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    // A tick posted just before onDestroy arrives after the views are unbound.
                    if (isDestroyed()) {
                        return;
                    }
                    // An off-duty tag zeroes the counter, so a timer left running after clock-out
                    // shows 00:00:01 on every tick.
                    if (tvDutyRegister.getTag().toString().equals("default")) {
                        count = 0;
                    }
                    count++;
                    // Splits count into hours, minutes and seconds padded to two digits; for
                    // example, 3725 gives 01, 02 and 05. Hours have no upper limit, so 100 or more
                    // hours show three digits.
                    tvTimeHour.setText(String.format("%02d", count / 3600) + ":");
                    tvTimeMinute.setText(String.format("%02d", (count % 3600) / 60) + ":");
                    tvTimeSecond.setText(String.format("%02d", (count % 3600) % 60));

                }
            });
        }
    }
}
