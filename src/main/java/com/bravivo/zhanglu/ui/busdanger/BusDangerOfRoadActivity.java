/*
 * Shows the latest vehicle positions for the system code passed in the intent as markers on an
 * AMap map, with a count per vehicle category and a detail panel for the tapped vehicle. Every
 * load goes through searchDataOfRoadId, whether on creation, on a new intent or on refresh. It
 * first wipes the map and the counts through clearState, then sends a request tagged with
 * THIS_UI_REQUEST_TAG. On a non-empty reply, addMarkerToMap sorts the vehicles into four lists,
 * draws their markers and fills the counts. Each marker carries its data object, which
 * onMarkerClick reads to fill the bottom panel and onMapClick collapses. The reply and a fresh
 * update time are also stored in static fields on AppContext.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.ScreenUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.busdanger.BusDangerousDynamicData;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventSendSocketMessage;
import com.bravivo.zhanglu.eventbus.event.FinishSearchOfHighWay;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.utils.BizUtils;
import com.bravivo.zhanglu.utils.MapUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusDangerOfRoadActivity extends BaseMapActivity implements AMap.OnMapClickListener {

    @BindView(R.id.tv_whpc)
    TextView tvWhpc;
    @BindView(R.id.tv_zxhc)
    TextView tvZxhc;
    @BindView(R.id.tv_lybc)
    TextView tvLybc;
    @BindView(R.id.tv_zxbc)
    TextView tvZxbc;
    @BindView(R.id.img_car_logo)
    ImageView imgCarLogo;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.rl_bottom_content)
    RelativeLayout rlBottomContent;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_direction)
    TextView tvCarDirection;
    @BindView(R.id.tv_car_speed)
    TextView tvCarSpeed;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_search)
    TextView tvSearch;
    private ArrayList<Marker> mMarkerList;
    /**
     * These are category buckets that addMarkerToMap clears and refills. resultData is not
     * cleared: it is replaced by the server's list on each successful load.
     */
    private List<BusDangerousDynamicData> huocheData, weixianData, resultData, baocheData, bancheData;
    /**
     * Holds the vehicle numbers of the last successful reply, in reply order, and is rebuilt by
     * getOriginCarNo.
     */
    private ArrayList<String> originCarNumber;
    /**
     * Keeps the last tapped marker so onMapClick can hide its info window. It is not reset when
     * the map is cleared.
     */
    private Marker currentClickMarker;
    /**
     * Every request on this screen uses this tag, so one cancelByTag call covers all of them.
     */
    private final String THIS_UI_REQUEST_TAG = "BusDangerOfRoadActivity request tag";

    @Override
    public void onDestroy() {
        // Pending requests under this screen's tag are cancelled before teardown, ahead of the
        // base class's cleanup.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_danger;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_bus_danger);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData() {

        // All lists are recreated on every call, including calls from onNewIntent, so marker and
        // category state from an earlier intent is dropped.
        mMarkerList = new ArrayList<>();
        huocheData = new ArrayList<>();
        weixianData = new ArrayList<>();
        resultData = new ArrayList<>();
        originCarNumber = new ArrayList<>();
        bancheData = new ArrayList<>();
        baocheData = new ArrayList<>();
        // Marker taps are routed to onMarkerClick on this activity.
        aMap.setOnMarkerClickListener(this);

        // The road name from the intent is placed in the search field and the cancel control is
        // shown, so the screen always opens in a searched state.
        String title=getIntent().getStringExtra("ROAD_TYPE_NAME");
        tvSearch.setText(title);
        showSearchCancel();

        searchDataOfRoadId();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initData, because initData and searchDataOfRoadId read their
        // extras through getIntent(). Without it they would keep using the old road name and
        // system code.
        setIntent(intent);
        initData();
        searchDataOfRoadId();
    }

    @OnClick({R.id.btn_zoom_big, R.id.btn_zoom_small, R.id.tv_cancel, R.id.layout_search, R.id.btn_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoom_big:
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_zoom_small:
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.tv_cancel:
                // Cancel resets the search text to a fixed prompt and hides the cancel control. It
                // then posts a sticky FinishSearchOfHighWay event, which a subscriber that
                // registers later still receives, and closes the screen.
                tvSearch.setText("请输入关键字搜索");
                hideSearchCancel();
                EventBus.getDefault().postSticky(new FinishSearchOfHighWay());

                finish();
                break;
            case R.id.layout_search:
                Intent intent = new Intent(BusDangerOfRoadActivity.this, SearchOfRoadActivity.class);
                // The FROM extra tells SearchOfRoadActivity which screen opened it.
                intent.putExtra("FROM","BusDanger");
                startActivity(intent);
                break;
            case R.id.btn_refresh:

                // Refresh runs the full load again, so the map and the counts are cleared before
                // new data arrives.
                searchDataOfRoadId();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bus_danger, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_alarm) {
            // This opens the statistics screen, and the item is still passed on to the base class.
            openActivity(BusStatisticAnalysisActivity.class);
        }

        return super.onOptionsItemSelected(item);
    }

    private void searchDataOfRoadId() {

        // Clearing happens before the request is sent, so an empty or null reply leaves a blank
        // map with every count at "0".
        clearState();
        // Both the system code and the SystemCode field come from the ROAD_SYSTEM_COME extra.
        // updateTime sends the time stored by the previous successful load.
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .methodName("GetAllLastestVehicleDynamic")
                .systemCode(getIntent().getStringExtra("ROAD_SYSTEM_COME"))
                .field("SystemCode", getIntent().getStringExtra("ROAD_SYSTEM_COME"))
                .tag(THIS_UI_REQUEST_TAG)
                .updateTime(AppContext.updateTime)
                .build()
                .execute(new DefaultListCallback<BusDangerousDynamicData>(BusDangerousDynamicData.class) {
                    @Override
                    public void onResponse(List<BusDangerousDynamicData> result, String code, String msg) {

                        // A null or empty reply only shows a toast, and AppContext's list and
                        // update time stay as they were.
                        if (result == null || result.size() == 0) {
                            ToastUtils.showShortToast(R.string.toast_no_data_bus);
                            return;
                        }
                        EventUtil.postEvent(new EventSendSocketMessage(1, 1));

                        // resultData and AppContext.busDangerDataList end up referencing the same
                        // list object. The update time advances to now, so the next request
                        // carries it.
                        resultData = AppContext.busDangerDataList = result;
                        AppContext.updateTime = DateFormatUtil.getCurrentTimeStr();
                        addMarkerToMap(resultData);
                        // The return value is ignored; this call matters only because it refills
                        // originCarNumber.
                        getOriginCarNo(result);

                    }
                });
    }

    /**
     * The divider line and the cancel control are always shown or hidden together.
     */
    private void showSearchCancel() {
        line.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
    }
    private void hideSearchCancel() {
        line.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
    }
    private void clearState() {
    // All markers are removed, the bottom panel collapses through a height of zero, and the four
    // counts reset to "0".
    aMap.clear();

    rlBottomContent.getLayoutParams().height = 0;
    tvLybc.setText(String.valueOf(0));
    tvWhpc.setText(String.valueOf(0));
    tvZxbc.setText(String.valueOf(0));
    tvZxhc.setText(String.valueOf(0));
  }

    private void addMarkerToMap(List<BusDangerousDynamicData> list) {

        // An empty or null list returns before any bucket or count is touched.
        if (list == null || list.size() == 0) {
            return;
        }
        mMarkerList.clear();
        huocheData.clear();
        weixianData.clear();
        bancheData.clear();
        baocheData.clear();

        // Each icon is built once per call and shared by every marker that uses it.
        BitmapDescriptor bitmapDescriptor01 = MapUtil.getMarkerIcon(mContext, R.drawable.bd_banche);
        BitmapDescriptor bitmapDescriptor02 = MapUtil.getMarkerIcon(mContext, R.drawable.bd_baoche);
        BitmapDescriptor bitmapDescriptor03 = MapUtil.getMarkerIcon(mContext, R.drawable.bd_huoche);
        BitmapDescriptor bitmapDescriptor04 = MapUtil.getMarkerIcon(mContext, R.drawable.bd_weixian);

        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
        for (BusDangerousDynamicData data : list) {

            MarkerOptions markerOptions = new MarkerOptions();
            // Types 1 to 4 each get their own icon and bucket, and any other type falls into the
            // type-4 icon and bucket. For example, types [1, 3, 3, 9] put 1 item in bancheData, 2
            // in huocheData, 1 in weixianData and 0 in baocheData.
            switch (data.getVehicleType()) {
                case 1:
                    markerOptions.icon(bitmapDescriptor01);
                    bancheData.add(data);
                    break;
                case 2:
                    markerOptions.icon(bitmapDescriptor02);
                    baocheData.add(data);
                    break;
                case 3:
                    markerOptions.icon(bitmapDescriptor03);
                    huocheData.add(data);
                    break;
                case 4:
                    markerOptions.icon(bitmapDescriptor04);
                    weixianData.add(data);
                    break;
                default:
                    markerOptions.icon(bitmapDescriptor04);
                    weixianData.add(data);
                    break;
            }
            // The title is the vehicle number, which showInfoWindow displays when the marker is
            // tapped.
            markerOptions.title(data.getVehicleNo());
            markerOptions.position(new LatLng(data.getLatitude(),data.getLongitude()));
            markerOptionsList.add(markerOptions);

        }

        ArrayList<Marker> markers = aMap.addMarkers(markerOptionsList, true);
        // Markers are paired with data by index, so this relies on addMarkers returning markers in
        // the same order as markerOptionsList.
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setObject(list.get(i));
        }

        // Continuing the example above, these lines show tvLybc 0, tvWhpc 1, tvZxbc 1 and tvZxhc
        // 2.
        tvLybc.setText(String.valueOf(baocheData.size()));
        tvWhpc.setText(String.valueOf(weixianData.size()));
        tvZxbc.setText(String.valueOf(bancheData.size()));
        tvZxhc.setText(String.valueOf(huocheData.size()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        currentClickMarker = marker;
        marker.showInfoWindow();

        // The panel opens to 70 dp, converted to pixels for the current screen.
        int height = ScreenUtil.dp2px(70);
        rlBottomContent.getLayoutParams().height = height;
        // A marker without attached data still opens the panel, but the panel keeps the text from
        // the previous tap.
        BusDangerousDynamicData currBDData = (BusDangerousDynamicData) marker.getObject();
        if (currBDData != null) {
            tvCarSpeed.setText(currBDData.getLocatorrate() + "km/h");
            tvCarNumber.setText(currBDData.getVehicleNo());
            tvCarDirection.setText(currBDData.getDirectionDescription());
            tvCarType.setText(currBDData.getVehicleTypeName());
            // The logo drawable is chosen by BizUtils from the numeric vehicle type.
            imgCarLogo.setBackgroundResource(BizUtils.getBDImgRes(currBDData.getVehicleType()));
        }

        // Returning true marks the tap as handled here.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map collapses the panel every time, but hides the info window only if the
        // remembered marker is showing one.
        rlBottomContent.getLayoutParams().height = 0;
        if (currentClickMarker != null && currentClickMarker.isInfoWindowShown()) {
            currentClickMarker.hideInfoWindow();
        }
    }

    /**
     * Replaces the contents of the originCarNumber field with each vehicle number, in order, and
     * returns that same list.
     */
    public ArrayList<String> getOriginCarNo(List<BusDangerousDynamicData> resultData) {
        // This runs after each successful load. The returned list is the field itself, so anyone
        // holding it sees later reloads.
        originCarNumber.clear();
        for (BusDangerousDynamicData busDangerousDynamicData : resultData) {
            originCarNumber.add(busDangerousDynamicData.getVehicleNo());
        }
        return originCarNumber;
    }

}
