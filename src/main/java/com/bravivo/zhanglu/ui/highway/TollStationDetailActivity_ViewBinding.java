package com.bravivo.zhanglu.ui.highway;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;
import com.bravivo.zhanglu.widget.BannerView;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class TollStationDetailActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private TollStationDetailActivity target;

  private View upStationView;
  private View downStationView;
  private View monitoringView;
  private View zoomView;

  @UiThread
  public TollStationDetailActivity_ViewBinding(TollStationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TollStationDetailActivity_ViewBinding(final TollStationDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTollName = Utils.findRequiredViewAsType(source, R.id.tv_toll_name, "field 'tvTollName'", TextView.class);
    target.tvPile = Utils.findRequiredViewAsType(source, R.id.tv_pile, "field 'tvPile'", TextView.class);
    target.tvStationHeader = Utils.findRequiredViewAsType(source, R.id.tv_station_header, "field 'tvStationHeader'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_up_station, "field 'btnUpStation' and method 'clickUpStation'");
    target.btnUpStation = Utils.castView(view, R.id.btn_up_station, "field 'btnUpStation'", Button.class);
    upStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down_station, "field 'btnDownStation' and method 'clickDownStation'");
    target.btnDownStation = Utils.castView(view, R.id.btn_down_station, "field 'btnDownStation'", Button.class);
    downStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDownStation();
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.tvAutoCardLane = Utils.findRequiredViewAsType(source, R.id.tv_auto_card_lane, "field 'tvAutoCardLane'", TextView.class);
    target.tvPersonCarLane = Utils.findRequiredViewAsType(source, R.id.tv_person_car_lane, "field 'tvPersonCarLane'", TextView.class);
    target.tvEtcEntrance = Utils.findRequiredViewAsType(source, R.id.tv_etc_entrance, "field 'tvEtcEntrance'", TextView.class);
    target.tvCarExit = Utils.findRequiredViewAsType(source, R.id.tv_car_exit, "field 'tvCarExit'", TextView.class);
    target.tvWeighLane = Utils.findRequiredViewAsType(source, R.id.tv_weigh_lane, "field 'tvWeighLane'", TextView.class);
    target.tvEtcExit = Utils.findRequiredViewAsType(source, R.id.tv_etc_exit, "field 'tvEtcExit'", TextView.class);
    target.tvDescribeContent = Utils.findRequiredViewAsType(source, R.id.tv_describe_content, "field 'tvDescribeContent'", TextView.class);
    target.tvDirectionDescription = Utils.findRequiredViewAsType(source, R.id.tv_direction_description, "field 'tvDirectionDescription'", TextView.class);
    target.tvTollZone = Utils.findRequiredViewAsType(source, R.id.tv_toll_zone, "field 'tvTollZone'", TextView.class);
    target.llSquarePicture = Utils.findRequiredViewAsType(source, R.id.ll_square_picture, "field 'llSquarePicture'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    view = Utils.findRequiredView(source, R.id.btn_monitoring, "field 'btnMonitoring' and method 'doClickMonitoring'");
    target.btnMonitoring = Utils.castView(view, R.id.btn_monitoring, "field 'btnMonitoring'", ImageButton.class);
    monitoringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickMonitoring();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choice_zoom_map, "method 'clickMapZoom'");
    zoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMapZoom();
      }
    });
  }

  @Override
  public void unbind() {
    TollStationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTollName = null;
    target.tvPile = null;
    target.tvStationHeader = null;
    target.tvPhone = null;
    target.btnUpStation = null;
    target.btnDownStation = null;
    target.emptyLayout = null;
    target.tvAutoCardLane = null;
    target.tvPersonCarLane = null;
    target.tvEtcEntrance = null;
    target.tvCarExit = null;
    target.tvWeighLane = null;
    target.tvEtcExit = null;
    target.tvDescribeContent = null;
    target.tvDirectionDescription = null;
    target.tvTollZone = null;
    target.llSquarePicture = null;
    target.banner = null;
    target.btnMonitoring = null;

    upStationView.setOnClickListener(null);
    upStationView = null;
    downStationView.setOnClickListener(null);
    downStationView = null;
    monitoringView.setOnClickListener(null);
    monitoringView = null;
    zoomView.setOnClickListener(null);
    zoomView = null;

    super.unbind();
  }
}
