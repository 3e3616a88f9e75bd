/*
 * Plays back a vehicle's recorded route on the map. A sticky event carrying either bus danger
 * records or internal vehicle records becomes a list of LatLng points, which is drawn as a
 * textured polyline and framed by the camera. The first tap on the start button builds a
 * SmoothMarker over those points, and later taps toggle pause and resume; the speed button adds
 * 400 to the marker speed during playback. The fields idext, isPlay, speed and isSpeed hold the
 * playback state, and the marker's stop callback returns all four to their starting values.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.bravivo.framework.utils.EmptyUtils;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.busdanger.BusDangerousDynamicData;
import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.eventbus.car.EventCarDangerData;
import com.bravivo.zhanglu.eventbus.car.EventCarHistoryTrack;
import com.bravivo.zhanglu.widget.track.PointsUtil;
import com.bravivo.zhanglu.widget.track.SmoothMarker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VehicleHistoryTrackActivity extends BaseMapActivity implements SmoothMoveMarker.MoveListener {

    private Polyline mPolyline;

    /**
     * Points of the latest track. Both receivers replace it, and trackPlay edits it in place by
     * writing its first entry over the point at the index PointsUtil returns.
     */
    private List<LatLng> mPointList;

    private SmoothMarker smoothMarker;

    private SmoothMoveMarker mSmoothMarker;

    @BindView(R.id.img_start)
    ImageButton imgStart;
    @BindView(R.id.img_speed)
    ImageButton tvSpeed;
    @BindView(R.id.btn_zoom_big)
    ImageButton btnZoomBig;

    @BindView(R.id.btn_zoom_small)
    ImageButton btnZoomSmall;

    private boolean isPlay;
    /**
     * Holds 1011 when no playback run is set up, both at start and after stop, and 101 once
     * trackPlay has built the marker. startMove and the speed button branch on it.
     */
    private int idext=1011;
    /**
     * Marker speed passed to SmoothMarker. Each accelerate tap adds 400, so it goes 400, 800,
     * 1200, and stop resets it to 400.
     */
    private float speed=400;
    /**
     * True until the first accelerate tap of a run, so the encouragement toast shows once per run.
     */
    private boolean isSpeed=true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_history_track;
    }

    @Override
    protected String setToolBarTitle() {
        return "历史轨迹";
    }

    @Override
    public void moveMapCenter() {
        // Sets the speed button's background alpha to 222 out of 255, so it is slightly
        // see-through.
        tvSpeed.getBackground().setAlpha(222);
    }

    @Subscribe(sticky = true)
    public void receiverPoints(EventCarHistoryTrack event) {
        List<BusDangerousDynamicData> dynamicDataList = event.getList();
        // An empty list leaves the map untouched, which also keeps displayTrack from building
        // bounds with no points.
        if (EmptyUtils.isListEmpty(dynamicDataList)) {
            return;
        }
        mPointList = packagePointList(dynamicDataList);
        displayTrack(mPointList);
    }

    @Subscribe(sticky = true)
    public void receiverPoints(EventCarDangerData event) {
        List<IntVclDynamicData> dynamicDataList = event.getList();
        if (dynamicDataList == null || dynamicDataList.size() <= 0) {
            return;
        }
        // Each accepted event adds another polyline and replaces mPointList and mPolyline, so the
        // latest event decides what playback uses.
        mPointList = packagePointListByCar(dynamicDataList);
        displayTrack(mPointList);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    private List<LatLng> packagePointList(List<BusDangerousDynamicData> dynamicDataList) {
        List<LatLng> pointList = new ArrayList<>();
        for (BusDangerousDynamicData dynamicData : dynamicDataList) {
            pointList.add(new LatLng(dynamicData.getLatitude(), dynamicData.getLongitude()));
        }
        return pointList;
    }

    private List<LatLng> packagePointListByCar(List<IntVclDynamicData> dynamicDataList) {
        List<LatLng> pointList = new ArrayList<>();
        for (IntVclDynamicData dynamicData : dynamicDataList) {
            pointList.add(new LatLng(dynamicData.getLatitude(), dynamicData.getLongitude()));
        }
        return pointList;
    }

    private void displayTrack(List<LatLng> pointList) {
        mPolyline = aMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.ic_custom_texture))
                .addAll(pointList)
                .useGradient(true)
                .width(35));

        // Bounds come from mPointList, which both callers set to the same list they pass in. The
        // padding of 50 keeps the outermost points off the map edge.
        List<LatLng> points = mPointList;
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < points.size(); i++) {
            b.include(points.get(i));

        }
        LatLngBounds bounds = b.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

    }

    @OnClick(R.id.img_start)
    public void startMove() {

        // No polyline means no track event has arrived yet, so there is nothing to play.
        if (mPolyline == null) {
            return;
        }
        // On the first tap, or after a finished run, the marker is built and started. isPlay is
        // still false at that point, so the else branch below sets it true and shows the pause
        // icon.
        if(idext==1011){
            trackPlay();
        }
        if (isPlay) {
            isPlay=false;
            smoothMarker.pauseMove();
            imgStart.setBackgroundResource(R.drawable.icon_history_play);
        }else{
            isPlay=true;
            smoothMarker.resumeMove();
            imgStart.setBackgroundResource(R.drawable.icon_history_pause);
        }
    }
    private void trackPlay(){
        idext=101;
        List<LatLng> points = mPointList;
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < points.size(); i++) {
            b.include(points.get(i));
        }
        LatLngBounds bounds = b.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

        if (smoothMarker != null) {
            smoothMarker.destroy();
        }
        smoothMarker=new SmoothMarker(aMap);
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
        // Playback starts from the first recorded point. The sublist is a view over mPointList
        // that runs from the returned index to the end.
        LatLng drivePoint = points.get(0);
        Pair<Integer, LatLng> pair = PointsUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());
        smoothMarker.setPoints(subList);
        //设置移动速度
        smoothMarker.setSpeed(speed);
        smoothMarker.setMoveListener(new SmoothMarker.SmoothMarkerMoveListener() {
            @Override
            public void move(double remainDistance, double totalDistance) {

            }

            @Override
            public void stop() {
                idext=1011;
                isPlay=false;
                isSpeed=true;
                speed=400;
                imgStart.setBackgroundResource(R.drawable.icon_history_play);
                //轨迹播放完成 重置到初始状态
            }
        });
        smoothMarker.startSmoothMove();

    }

    @Override
    public void move(double v) {

    }
    @OnClick({R.id.img_speed, R.id.btn_zoom_big, R.id.btn_zoom_small})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.img_speed:
                // Acceleration is refused before a run exists and while playback is paused.
                if(idext==1011 || !isPlay){
                    ToastUtils.showShortToast("暂不能加速");
                    return;
                }
                speed=speed+400;
                smoothMarker.changeSpeed(speed);
                if(isSpeed){
                    ToastUtils.showShortToast("可以不断加速哟！");
                    isSpeed=false;
                }
                break;
            case R.id.btn_zoom_big:
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_zoom_small:
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
        }
    }
}
