/*
 * Shows one internal vehicle's details. On start it reads the plate number and type from the
 * launching Intent extras and requests the vehicle detail. From that response it fills the speed,
 * driver, route and user rows, places a marker on the map and appends a tappable picture for each
 * returned path. The type drives both the marker icon and which sections the stored permission
 * string reveals. Buttons open a zoomed map, fetch the driving-record list and pass it to the
 * history screen through a sticky event, or check a picked time range and open the track screen;
 * the shared date picker writes into the begin or end field chosen by the `to` flag.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.ScreenUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.internalvehicle.IntVclDetailInfo;
import com.bravivo.runonemodel.internalvehicle.IntVclDrivedRecordInfo;
import com.bravivo.runonemodel.internalvehicle.IntVclUserInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.car.CarRefreshUser;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;
import com.bravivo.zhanglu.utils.MapUtil;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.widget.dialog.DataPickerPopWindow;
import com.bravivo.zhanglu.widget.photoview.ImageBrowseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the picker callback interface so the date picker can report its chosen text back
 * through SaveData.
 */
public class CarDetailActivity extends BaseMapActivity implements DataPickerPopWindow.PopDataPickerWindow {

    /**
     * Bundle keys shared with the screens this one opens: the zoom map gets latitude, longitude,
     * type and speed under these keys, and the track screen gets type, plate number and the two
     * time strings.
     */
    public static final String EXTRA_CAR_NUMBER = "EXTRA_CAR_NUMBER";
    public static final String EXTRA_CAR_INT = "EXTRA_CAR_INT";
    public static final String EXTRA_CAR_SPEED = "EXTRA_CAR_SPEED";
    public static final String EXTRA_CAR_LONG = "EXTRA_CAR_LONG";
    public static final String EXTRA_CAR_LANG = "EXTRA_CAR_LANG";
    public static final String EXTRA_CAR_BENGTIME = "EXTRA_CAR_BENGTIME";
    public static final String EXTRA_CAR_ENDTIME = "EXTRA_CAR_ENDTIME";
    public static final String EXTRA_CAR_TYPE = "EXTRA_CAR_TYPE";

    /**
     * Attached to every request this screen starts, so onDestroy can cancel all that are still in
     * flight with one call.
     */
    public final String THIS_UI_REQUEST_TAG = "CarDetailActivity request tag";

    /**
     * Receives the picture views created in code by the detail response; they are appended after
     * any children already there.
     */
    @BindView(R.id.ll_container) LinearLayout llContainer;

    /**
     * Covers the content with loading, error and no-data states; its empty-click listener, set in
     * initData, reruns the detail request.
     */
    @BindView(R.id.emptyLayout) EmptyLayout mEmptyLayout;
    @BindView(R.id.btn_zoom) ImageButton btnZoom;
    @BindView(R.id.btn_history) Button btnHistory;
    @BindView(R.id.btn_video) ImageButton btnVideo;
    @BindView(R.id.btn_traffic) ImageButton btnTraffic;
    @BindView(R.id.ll) LinearLayout llCar;
    @BindView(R.id.rl) RelativeLayout mains;
    @BindView(R.id.ll_lay) LinearLayout lllay;
    @BindView(R.id.ll_pic) LinearLayout llpic;
    @BindView(R.id.tv_use_people) TextView tvUsePeople;
    @BindView(R.id.tv_speed) TextView tvSpeed;
    @BindView(R.id.tv_driver) TextView tvDriver;
    @BindView(R.id.tv_back_time) TextView tvBackTime;
    @BindView(R.id.tv_starting) TextView tvStarting;
    @BindView(R.id.tv_destination) TextView tvDestination;

    @BindView(R.id.tv_begin_time) TextView tvBeginTime;
    @BindView(R.id.tv_end_time) TextView tvEndTime;
    @BindView(R.id.bt_OK) Button btOK;

    private String carNumber;
    /**
     * Rate from the last detail response; zero selects the stopped marker icon, and the value is
     * forwarded to the zoom map.
     */
    private int carSpeed;
    /**
     * Read from the launch extras with a default of 0; it picks the marker icon and the permission
     * rules, and a value other than 1, 2, 3 or 5 matches no case in either switch.
     */
    private int carType;
    private List<IntVclDrivedRecordInfo> recordInfos;
    /**
     * Permission code string loaded from stored base data in initData and searched by substring in
     * initCarPower.
     */
    private String power;

    /**
     * Latitude and longitude from the last detail response, kept apart so the zoom button can
     * forward them; latLng is the marker point and may be replaced by a fallback in mapLatLng.
     */
    private double lan;
    private double lon;
    private LatLng latLng;

    /**
     * 判断开始时间和结束时间用到的变量
     */
    int to;
    /**
     * Current date and time split into fields; they only serve as the picker's initial values when
     * the picker is first built.
     */
    private Calendar calendar1;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * 时间选择框
     */
    private DataPickerPopWindow dataPickerPopWindow;

    /**
     * 开始时间和结束时间
     */
    private String bengTime;
    /**
     * Raw picker text for each bound; it stays null until chosen and is parsed again on every
     * query.
     */
    private String endTime;

    /**
     * 格式转换后的时间
     */
    private Date beginDate;
    private Date endDate;

    /**
     * Millisecond values of the parsed bounds; if parsing throws, they keep their earlier values,
     * and the query checks compare those.
     */
    private long beginTimeLong;
    private long endTimeLong;

    /**
     * Record id from the latest detail response, sent with the history list request; it stays null
     * until a response carries a record.
     */
    private String recordUID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    @Override
    protected String setToolBarTitle() {
        // The title falls back to a fixed label when no plate number came in the extras.
        if (TextUtils.isEmpty(carNumber)) {
            return "内部车辆详情";
        }
        return carNumber;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extras are read before carDetailData runs so that the request carries the plate
        // number.
        super.initView(savedInstanceState);
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            carNumber = mBundle.getString(CarDetailActivity.EXTRA_CAR_NUMBER);
            // The type defaults to 0 when absent, which matches no case in the icon or permission
            // switches.
            carType = mBundle.getInt("EXTRA_CAR_INT_TYPE", 0);
        }
        carDetailData();
    }

    private void carDetailData() {
        // Requests the detail model by plate number; the callback moves the empty layout through
        // loading, error and no-data states and fills the view on success.
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetIntVclDetailInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("VehicleNo",carNumber)
                .build()
                .execute(new DefaultModelCallback<IntVclDetailInfo>(IntVclDetailInfo.class) {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }

                    @Override
                    public void onResponse(IntVclDetailInfo result, String code, String msg) {
                        // A null model shows the clickable no-data state, so the user can retry
                        // through the listener set in initData.
                        if (result == null) {
                            mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
                            return;
                        }
                        mEmptyLayout.dismiss();

                        // 详细信息
                        IntVclDrivedRecordInfo recordInfo = result.getDrivedRecordInfo();
                        // carSpeed and latLng must both be assigned before mapLatLng runs, since
                        // it reads them to choose the icon and position.
                        carSpeed = result.getOdRate();
                        lon = result.getLongitude();
                        lan = result.getLatitude();
                        latLng = new LatLng(lan, lon);
                        mapLatLng();

                        tvSpeed.setText(getString(R.string.car_speed, carSpeed) + " km/h");
                        if (recordInfo != null) {
                            recordUID = recordInfo.getRecordUID();
                            List<IntVclUserInfo> list = recordInfo.getIntVclUserInfoList();
                            if (list != null && list.size() != 0) {
                                // Names are gathered first, then joined with commas and no
                                // separator after the last; for users A, B and C the row reads the
                                // label followed by A,B,C. A null or empty list leaves the row's
                                // text unchanged.
                                ArrayList<String> strNumber = new ArrayList<>();
                                for (IntVclUserInfo model : list) {
                                    strNumber.add(model.getVclUserName());
                                }
                                StringBuilder userNames = new StringBuilder("用车人：");
                                for (int nameIndex = 0; nameIndex < strNumber.size(); nameIndex++) {
                                    if (nameIndex == strNumber.size() - 1) {
                                        userNames.append(strNumber.get(nameIndex));
                                    } else {
                                        userNames.append(strNumber.get(nameIndex)).append(",");
                                    }
                                }
                                tvUsePeople.setText(userNames.toString());
                            }
                            tvDriver.setText("司    机：" + recordInfo.getDriver());
                            // Only the return time is guarded against null; the driver, origin and
                            // destination rows are set whenever a record exists.
                            if (recordInfo.getPlanReturnTime() != null) {
                                tvBackTime.setText("返程时间：" + recordInfo.getPlanReturnTime());
                            }
                            tvStarting.setText("出发地：" + recordInfo.getOrigin());
                            tvDestination.setText("目的地：" + recordInfo.getDestination());
                        }
                        // The paths are copied into a final list so each click listener can pass
                        // the whole list, with its own index, to the image browser.
                        final ArrayList<String> picList = new ArrayList<>();
                        List<String> listPic = result.getPicturePath();
                        if (listPic != null && listPic.size() > 0) {
                            picList.addAll(listPic);
                        }
                        if (picList.size() > 0) {
                        // Each picture gets a full-width view 200dp tall with 8dp side and bottom
                        // margins, loaded center-cropped.
                        for (int i = 0; i < picList.size(); i++) {
                            String pic = picList.get(i);
                            // Captures the loop index in a final local, because the anonymous
                            // listener can only use effectively final values.
                            final int position = i;
                            ImageView img = new ImageView(mContext);

                            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            imgParams.height = ScreenUtil.dp2px(200);
                            imgParams.leftMargin = ScreenUtil.dp2px(8);
                            imgParams.rightMargin = ScreenUtil.dp2px(8);
                            imgParams.bottomMargin = ScreenUtil.dp2px(8);
                            img.setLayoutParams(imgParams);

                            Glide.with(((Activity) mContext)).load(pic).centerCrop()
                                    .into(img);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImageBrowseActivity.startActivity(mContext, picList, position);
                                }
                            });
                            llContainer.addView(img);
                        }
                        }
                    }


                });
    }

    @Override
    protected void initData() {
        super.initData();
        // Binds the traffic button to the map held by the base class.
        MapUtil.controlTraffic(mContext, aMap, btnTraffic);
        // The permission string must be loaded before initCarPower reads it.
        power = BaseDataHelper.getBaseDataByKey("keyPermission");
        initCarPower();

        mEmptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                carDetailData();
            }
        });
    }

    /**
     * Shows or hides the info block and the history button for the vehicle's type, according to
     * which permission codes the stored string contains.
     */
    private void initCarPower() {
        switch (carType) {
            case 1:
                // Permission codes are matched with a trailing comma, so a code matches only in
                // full and not as the start of a longer code. Type 1 also controls the picture
                // area, types 2, 3 and 5 leave it as laid out, and any other type changes no
                // visibility.
                lllay.setVisibility(power.contains("P030103,") ? View.VISIBLE : View.GONE);
                btnHistory.setVisibility(power.contains("P030102,") ? View.VISIBLE : View.GONE);
                llpic.setVisibility(power.contains("P030101,") ? View.VISIBLE : View.GONE);
                break;
            case 2:
                lllay.setVisibility(power.contains("P030302,") ? View.VISIBLE : View.GONE);
                btnHistory.setVisibility(power.contains("P030301,") ? View.VISIBLE : View.GONE);
                break;
            case 3:
                lllay.setVisibility(power.contains("P030202,") ? View.VISIBLE : View.GONE);
                btnHistory.setVisibility(power.contains("P030201,") ? View.VISIBLE : View.GONE);
                break;
            case 5:
                lllay.setVisibility(power.contains("P030402,") ? View.VISIBLE : View.GONE);
                btnHistory.setVisibility(power.contains("P030401,") ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    //按钮监听点击事件
    @OnClick({R.id.btn_zoom, R.id.btn_history, R.id.rl_start_time, R.id.rl_end_time, R.id.bt_OK,R.id.btn_video})
    public void onClick(View view) {
        // Zoom forwards the current position, type, speed and plate number to the full map; the
        // other buttons start the history list, the two pickers or the range query.
        switch (view.getId()) {
            case R.id.btn_zoom:
                Bundle mBundle = new Bundle();
                mBundle.putDouble(CarDetailActivity.EXTRA_CAR_LANG, lan);
                mBundle.putDouble(CarDetailActivity.EXTRA_CAR_LONG, lon);
                mBundle.putInt(CarDetailActivity.EXTRA_CAR_INT, carType);
                mBundle.putInt(CarDetailActivity.EXTRA_CAR_SPEED, carSpeed);
                mBundle.putString("VehicleNo", carNumber);
                openActivity(MapZoomActivity.class, mBundle);
                break;
            case R.id.btn_history:
                historyRecord();
                break;
            case R.id.rl_start_time:
                carStartTime();
                break;
            case R.id.rl_end_time:
                carEndTime();
                break;
            case R.id.bt_OK:
                carHistoryQuery();
                break;
            default:
                break;
        }

    }

    private void historyRecord() {

        // Requests up to 10 driving records for this vehicle starting from the current record id.
        // On a non-null list it posts the list as a sticky event before opening the history
        // screen, so that screen can pick the list up after it starts. A null list opens nothing.
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("SearchIntVclDrivedRecordInfoList")
                .tag(THIS_UI_REQUEST_TAG)
                .field("VehicleNo",carNumber)
                .field("RecordUID",recordUID)
                .field("PageSize",String.valueOf(10))
                .build()
                .execute(new DefaultListCallback<IntVclDrivedRecordInfo>(IntVclDrivedRecordInfo.class) {
                    @Override
                    public void onResponse(List<IntVclDrivedRecordInfo> result, String code, String msg) {
                        if (result != null) {
                            EventUtil.postStickyEvent(result);
                            Bundle mBundle = new Bundle();
                            mBundle.putString(EXTRA_CAR_NUMBER, carNumber);
                            openActivity(HistoryRecordActivity.class, mBundle);
                        }
                    }
                });
    }

    //加载点位在地图上
    private void mapLatLng() {
        // A zero latitude or longitude is treated as having no fix, and the marker goes to a fixed
        // fallback point instead.
        if (latLng.latitude == 0 || latLng.longitude == 0) {
            latLng = new LatLng(23.1187207481, 113.3016922173);
        }
        // Each type has a moving and a stopped icon; the stopped one is chosen when carSpeed is
        // exactly 0.
        BitmapDescriptor yhIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh_new);
        BitmapDescriptor zjIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_jy_new);
        BitmapDescriptor lzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz_new);
        BitmapDescriptor xzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz_new);
        BitmapDescriptor yhIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh_stop_new);
        BitmapDescriptor zjIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_jy_stop_new);
        BitmapDescriptor lzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz_stop_new);
        BitmapDescriptor xzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz_stop_new);
        final MarkerOptions options = new MarkerOptions();
        options.title(carNumber);
        options.position(latLng);//设置显示的位置
        options.visible(true);//设置显示
        // Each listed type also moves the camera to the point at zoom 12; any other type adds the
        // marker with no icon set and no camera move.
        switch (carType) {
            case 1:
                if (carSpeed == 0) {
                    options.icon(lzIconStop);
                } else {
                    options.icon(lzIcon);
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                break;
            case 2:
                if (carSpeed == 0) {
                    options.icon(zjIconStop);
                } else {
                    options.icon(zjIcon);
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                break;
            case 3:
                if (carSpeed == 0) {
                    options.icon(yhIconStop);
                } else {
                    options.icon(yhIcon);
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                break;
            case 5:
                if (carSpeed == 0) {
                    options.icon(xzIconStop);
                } else {
                    options.icon(xzIcon);
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                break;
            default:
                break;
        }
        // The info window opens at once and shows the title set above, which is the plate number.
        Marker marker = aMap.addMarker(options);
        marker.showInfoWindow();
    }

    //初始化历史数据开始和结束时间(不能超过一天)
    private void carHistoryQuery() {
        // Parsing and the clock read share one try block; an exception can leave s at 0 and the
        // longs at their earlier values.
        long s = 0;
        try {
            beginDate = DateFormatUtil.parseStringToSecondS(bengTime);
            endDate = DateFormatUtil.parseStringToSecondS(endTime);
            s = System.currentTimeMillis();
            beginTimeLong = beginDate.getTime();
            endTimeLong = endDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The checks run in order: both times picked, begin not after end, end before now, then a
        // span of at most one day.
        if (TextUtils.isEmpty(bengTime) || TextUtils.isEmpty(endTime)) {
            ToastUtils.showShortToast("请选择时间");
        } else if (beginTimeLong > endTimeLong) {
            ToastUtils.showShortToast(R.string.toast_end_big_begin_time);
        } else if (endTimeLong >= s) {
            ToastUtils.showShortToast(R.string.toast_end_notbig_current);
        } else {
            // One day in milliseconds is 24 * 3600 * 1000 = 86,400,000, added to the begin. An end
            // exactly one day later still passes; one millisecond more is rejected. For example,
            // 08:00 to 08:00 the next day is accepted.
            long mLong = beginTimeLong + 24 * 3600 * 1000;
            if (endTimeLong > mLong) {
                ToastUtils.showShortToast("只能查任一天时间内的轨迹，请检查");
            } else {
                // On success only the raw strings go forward, not the parsed values, so the track
                // screen parses them on its own.
                Bundle mBundle = new Bundle();
                mBundle.putInt(EXTRA_CAR_TYPE, carType);
                mBundle.putString(EXTRA_CAR_NUMBER, carNumber);
                mBundle.putString(EXTRA_CAR_BENGTIME, bengTime);
                mBundle.putString(EXTRA_CAR_ENDTIME, endTime);
                openActivity(HistoryRecordCarDangerActivity.class, mBundle);
            }

        }
    }

    //结束时间弹出的选择框框
    private void carEndTime() {
        // Marks the end field as the target before the picker is shown.
        to = 2;
        calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);
        day = calendar1.get(Calendar.DAY_OF_MONTH);
        hour = calendar1.get(Calendar.HOUR_OF_DAY);
        minute = calendar1.get(Calendar.MINUTE);
        second = calendar1.get(Calendar.SECOND);

        // The picker is built once with the time of its first opening; later openings reuse it, so
        // the freshly read fields only matter the first time.
        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
            dataPickerPopWindow.setOnBirthdayListener(this);
        }
        dataPickerPopWindow.showAtLocation(mains, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //开始时间弹出的选择框
    private void carStartTime() {
        // Works like carEndTime but targets the begin field; both share one picker instance.
        to = 1;
        calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);
        day = calendar1.get(Calendar.DAY_OF_MONTH);
        hour = calendar1.get(Calendar.HOUR_OF_DAY);
        minute = calendar1.get(Calendar.MINUTE);
        second = calendar1.get(Calendar.SECOND);

        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
            dataPickerPopWindow.setOnBirthdayListener(this);

        }
        dataPickerPopWindow.showAtLocation(mains, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void SaveData(String birthday) {
        // The picked text is shown and also kept for carHistoryQuery to parse; a result that
        // arrives while to is 0 changes nothing.
        if (to == 1) {
            tvBeginTime.setText(birthday);
            bengTime = birthday;
        }
        if (to == 2) {
            tvEndTime.setText(birthday);
            endTime = birthday;
        }
        // Resetting means a further result is ignored until one of the two picker methods runs
        // again.
        to = 0;
    }

    @Subscribe(sticky = true)
    public void onEvent(CarRefreshUser refreshUser) {
        // The sticky event is removed once consumed so that it is not delivered again to a later
        // subscriber.
        EventUtil.removeStickyEvent(refreshUser);
        recordInfos = refreshUser.getInfo();
    }

    @Override
    public void onDestroy() {

        // Requests are cancelled before the base teardown, so pending callbacks do not try to
        // update the views of a finished screen.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }
}
