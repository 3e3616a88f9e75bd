/*
 * The only state is mAddress, the marker and the map of cached piles, which initView fills once
 * and which feeds both the search suggestions and the tap lookup. Either way of picking ends in
 * choosePoint, which updates the label, the marker and mAddress; confirming needs a non-empty
 * mAddress. The address type from the launch intent passes through unchanged into the posted
 * event. The map view gets the activity lifecycle calls, which keeps its state in step with the
 * screen.
 */
package com.bravivo.zhanglu.ui.amap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCarPlanAddress;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
import com.bravivo.zhanglu.model.PileInfo;
import com.bravivo.zhanglu.model.app.SystemManagerInfo;
import com.bravivo.zhanglu.ui.vehicle.RecordCarPlanActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 地图选点：点击地图或从桩号联想里选一项取点，确定后以粘性 EventCarPlanAddress 把地址和打开时的
 * EXTRA_ADDRESS_TYPE（1 出发地，2 目的地）交回用车计划录入界面并关闭。
 * 没有地理编码，地址取 5 公里内最近的已缓存桩号（"路段名 桩号"），没有时取 "纬度,经度"。
 */
public class MapChoosePointActivity extends BaseActivity implements AMap.OnMapClickListener {

    /**
     * A pile farther than this from the picked point does not name it.
     */
    private static final double MAX_PILE_DISTANCE_METERS = 5000;

    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.et_keyword)
    AutoCompleteTextView etKeyword;
    @BindView(R.id.btn_zoom_big)
    ImageButton btnZoomBig;
    @BindView(R.id.btn_zoom_small)
    ImageButton btnZoomSmall;
    @BindView(R.id.tv_pilce_address)
    TextView tvPilceAddress;
    @BindView(R.id.rl_bottom_content)
    RelativeLayout rlBottomContent;
    @BindView(R.id.ll_bottom_content)
    LinearLayout llBottomContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Stands in for the toolbar's back arrow; it closes the screen without posting anything.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;

    private AMap aMap;
    private Marker mPointMarker;
    /**
     * Copied from the launch intent and put unchanged into the posted event; 0 when the extra is
     * missing.
     */
    private int mAddressType;
    /**
     * Null until the first choice; tv_ok uses this to refuse to confirm before a point is picked.
     */
    private String mAddress;

    /**
     * Cached piles by their label, in the order the suggestions list them.
     */
    private final Map<String, PileInfo> mPiles = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_choose_point;
    }

    /**
     * img_back in the search bar takes the place of the toolbar's back arrow.
     */
    @Override
    protected boolean isShowBacking() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The default 0 is neither of the two listed types, and nothing here rejects it.
        mAddressType = getIntent().getIntExtra(RecordCarPlanActivity.EXTRA_ADDRESS_TYPE, 0);

        // The map view is created before getMap is called on it; the bundle lets it restore what
        // onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The built-in controls are off because btn_zoom_big and btn_zoom_small do the zooming.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapClickListener(this);
        SystemManagerInfo center = BaseDataHelper.getCenterLatLng();
        // With no stored centre the camera stays where the map starts by default.
        if (center != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(center.getCenterLatitude(), center.getCenterLongitude()), center.getMapZoomLevel()));
        }

        // Keyed by label, so two piles with the same road name and pile number collapse into one
        // entry, the one read last.
        for (PileInfo pile : PileInfoHelper.queryPileInfoList()) {
            mPiles.put(pileLabel(pile), pile);
        }
        // The adapter gets a copy of the labels, so the suggestions are fixed at this point and
        // keep the query order.
        etKeyword.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line,
                new ArrayList<>(mPiles.keySet())));
        etKeyword.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String label = (String) parent.getItemAtPosition(position);
                PileInfo pile = mPiles.get(label);
                // Guards against a label that has no entry in the map, in which case the tap does
                // nothing.
                if (pile != null) {
                    LatLng latLng = new LatLng(pile.getLatitude(), pile.getLongitude());
                    // Zooms to a fixed level 13 rather than keeping the current zoom.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
                    // The label itself becomes the address, so a pile picked here is used even if
                    // addressOf would skip it for zero coordinates.
                    choosePoint(latLng, label);
                }
            }
        });
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map gets its text from the nearest pile through addressOf.
        choosePoint(latLng, addressOf(latLng));
    }

    private void choosePoint(LatLng latLng, String address) {
        mAddress = address;
        tvPilceAddress.setText(address);
        // Only one marker is shown: the previous one is removed before the new one is added.
        if (mPointMarker != null) {
            mPointMarker.destroy();
        }
        mPointMarker = aMap.addMarker(new MarkerOptions().position(latLng).title(address));
    }

    /**
     * The nearest cached pile within MAX_PILE_DISTANCE_METERS, else the point as "lat,lng".
     */
    private String addressOf(LatLng latLng) {
        String nearest = null;
        // Starting at the limit means only piles within 5000 m can win; using <= lets a pile at
        // exactly 5000 m count, and among equal distances the later entry wins.
        double nearestDistance = MAX_PILE_DISTANCE_METERS;
        for (Map.Entry<String, PileInfo> entry : mPiles.entrySet()) {
            PileInfo pile = entry.getValue();
            // A zero latitude or longitude is treated as a pile without coordinates, so it never
            // names a tapped point.
            if (pile.getLatitude() == 0 || pile.getLongitude() == 0) {
                continue;
            }
            double distance = distanceMeters(latLng.latitude, latLng.longitude, pile.getLatitude(), pile.getLongitude());
            if (distance <= nearestDistance) {
                nearestDistance = distance;
                nearest = entry.getKey();
            }
        }
        if (nearest != null) {
            return nearest;
        }
        // Locale.US keeps a dot as the decimal mark; for example 30.5, 114.25 becomes
        // "30.500000,114.250000".
        return String.format(Locale.US, "%.6f,%.6f", latLng.latitude, latLng.longitude);
    }

    /**
     * Equirectangular approximation, close enough over a few kilometres.
     */
    private static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double metersPerDegree = 111320;
        double dy = (lat2 - lat1) * metersPerDegree;
        // Longitude degrees shrink with the cosine of the mean latitude: a 0.01 difference gives
        // 1113.2 m at the equator but about 556.6 m at latitude 60.
        double dx = (lng2 - lng1) * metersPerDegree * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        // Worked example: a 0.01 degree latitude difference alone gives dy = 1113.2, so the result
        // is 1113.2 m.
        return Math.sqrt(dx * dx + dy * dy);
    }

    private static String pileLabel(PileInfo pile) {
        // Without a road name the label is the pile number alone, which makes same-number piles on
        // unnamed roads collide in mPiles.
        if (TextUtils.isEmpty(pile.getRoadName())) {
            return pile.getPileNo();
        }
        return pile.getRoadName() + " " + pile.getPileNo();
    }

    @OnClick({R.id.btn_zoom_big, R.id.btn_zoom_small, R.id.rl_bottom_content, R.id.tv_ok, R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zoom_big:
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_zoom_small:
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            // The tap is handled here and does nothing else.
            case R.id.rl_bottom_content:
                // The panel takes the tap so it does not reach the map below.
                break;
            case R.id.tv_ok:
                // Nothing chosen yet: a toast is shown and the screen stays open.
                if (TextUtils.isEmpty(mAddress)) {
                    ToastUtils.showShortToast(R.string.toast_map_choose_none);
                    return;
                }
                // Posted as a sticky event with the last chosen address and the launch type, then
                // the screen closes.
                EventUtil.postStickyEvent(new EventCarPlanAddress(mAddress, mAddressType));
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state goes into the same bundle that mapView.onCreate reads when the screen is
        // recreated.
        mapView.onSaveInstanceState(outState);
    }
}
