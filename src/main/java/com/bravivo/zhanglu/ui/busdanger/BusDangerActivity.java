/*
 * Fetches vehicle statistics in one server request and shows them as four counts plus a heatmap of
 * vehicle positions on the map. The request runs once from initData and again whenever the refresh
 * button is tapped. Its callback writes the counts, clears the map and adds one heatmap tile
 * overlay built from the returned points. Every request carries the screen's tag, so onDestroy
 * cancels any that are still pending. The search area opens a road search screen, and the single
 * menu action opens a statistics screen.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlayOptions;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.BDHotPoint;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe  重点车辆热点图
 */
public class BusDangerActivity extends BaseMapActivity {
    public static final String EXTRA_CAR_DIRECTION = "carDirection";
    public static final String EXTRA_CAR_LATLNG = "carLatLng";
    public static final String EXTRA_CAR_TRANSTYPE = "transType";
    public static final String EXTRA_TYPE_CAR = "EXTRA_TYPE_CAR";
    public static final String TWO_ONE_BEGIN_TIME = "TWO_ONE_BEGIN_TIME";
    public static final String TWO_ONE_CAR_NUMBER = "TWO_ONE_CAR_NUMBER";
    public static final String TWO_ONE_CAR_TYPE = "TWO_ONE_CAR_TYPE";
    public static final String TWO_ONE_END_TIME = "TWO_ONE_END_TIME";

    @BindView(R.id.tv_zxhc)
    TextView tvZxhc;
    @BindView(R.id.tv_lybc)
    TextView tvLybc;
    @BindView(R.id.tv_zxbc)
    TextView tvZxbc;
    @BindView(R.id.btn_refresh)
    ImageButton btnRefresh;
    @BindView(R.id.tv_whpc)
    TextView tvWhpc;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * The same tag goes on every request in doRefresh and into cancelByTag in onDestroy; the two
     * must match for cancellation to work.
     */
    private final String THIS_UI_REQUEST_TAG = "BusDangerActivity request tag";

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
        doRefresh();
    }

    /**
     * One handler serves four views; each zoom button animates the camera by a single zoom level.
     */
    @OnClick({R.id.btn_zoom_big, R.id.btn_zoom_small, R.id.layout_search, R.id.btn_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoom_big:
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_zoom_small:
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.layout_search:
                Intent send = new Intent(this, SearchOfRoadActivity.class);
                // The FROM extra carries the value BusDanger for the search screen to read.
                send.putExtra("FROM", "BusDanger");
                startActivity(send);
                break;
            case R.id.btn_refresh:
                doRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bus_danger, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_alarm is handled here; the result of the base implementation is still
        // returned for every item.
        int id = item.getItemId();
        if (id == R.id.action_alarm) {
            openActivity(BusStatisticAnalysisActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the request from the system code, the remote method name and the shared update time,
     * then executes it asynchronously; the results are applied only in the callback.
     */
    private void doRefresh() {
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetBDHotPointData")
                .updateTime(AppContext.updateTime)
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultModelCallback<BDHotPoint>(BDHotPoint.class) {

                    @Override
                    public void onResponse(BDHotPoint result, String code, String msg) {
                        super.onResponse(result, code, msg);
                        // The refresh button is made clickable again before the null check, so it
                        // is re-enabled whether or not data came back.
                        btnRefresh.setClickable(true);

                        // When there is no result, a toast is shown and the method returns,
                        // leaving the previous counts and heatmap untouched.
                        if (result == null) {
                            ToastUtils.showShortToast(R.string.toast_no_data_bus);
                            return;
                        }

                        // Each count is written as plain text, e.g. a value of 12 becomes "12".
                        tvLybc.setText(String.valueOf(result.getLvyou()));
                        tvWhpc.setText(String.valueOf(result.getWeiHua()));
                        tvZxbc.setText(String.valueOf(result.getZhuanxian()));
                        tvZxhc.setText(String.valueOf(result.getHuoche()));
                        // clear all map
                        aMap.clear();

                        // set the location info
                        List<LatLng> latLngs = new ArrayList<>();
                        // Each dynamic record becomes one heatmap point, with getLat as latitude
                        // and getLog as longitude, in the order LatLng expects.
                        for (BDHotPoint.BDDynamicData bdDynamicData : result.getBDDynamicDataList()) {
                            latLngs.add(new LatLng(bdDynamicData.getLat(), bdDynamicData.getLog()));
                        }
                        // The provider uses the builder's defaults apart from the data. Because
                        // the map was cleared just above, each refresh leaves a single heatmap
                        // overlay instead of stacking them.
                        HeatmapTileProvider heatmapTileProvider = new HeatmapTileProvider.Builder()
                                .data(latLngs)
                                .build();

                        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
                        tileOverlayOptions.tileProvider(heatmapTileProvider);
                        aMap.addTileOverlay(tileOverlayOptions);
                    }

                });
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the base teardown, so a late response does not
        // touch views of a destroyed screen.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

}
