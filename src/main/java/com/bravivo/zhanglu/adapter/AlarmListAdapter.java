/*
 * Binds each alarm record to one row of the alarm list, filling plate number, alarm time, alarm
 * name, speed in km/h and driving direction. The alarm type is fixed for the whole adapter and
 * only decides whether the right arrow shows.
 */
package com.bravivo.zhanglu.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.runonemodel.busdanger.AMAlarmInfo;
import com.bravivo.zhanglu.R;

import java.util.List;

public class AlarmListAdapter extends BaseQuickAdapter<AMAlarmInfo, BaseViewHolder> {
    private String alarmType;
    public AlarmListAdapter(List<AMAlarmInfo> data,String alarmType) {
        super(R.layout.item_alarm_list, data);
        this.alarmType = alarmType;
    }

    @Override
    protected void convert(BaseViewHolder helper, AMAlarmInfo amAlarmInfo) {
        // A null or empty direction is shown as "无" instead of blank text.
        String dir = amAlarmInfo.getRoadDirection();
        helper.setText(R.id.tv_car_no, "车牌号码：" + amAlarmInfo.getVehicleNo())
            .setText(R.id.tv_alarm_time, "告警时间：" + amAlarmInfo.getAlarmTime())
            .setText(R.id.tv_alarm_name, amAlarmInfo.getAlarmName())
            .setText(R.id.tv_speed, amAlarmInfo.getSpeed() + "km/h")
            .setText(R.id.tv_direction, "行车方向：" + (TextUtils.isEmpty(dir) ? "无" : dir));
        // Type "2" hides the arrow with INVISIBLE, so the arrow keeps its space and the row layout
        // does not shift; other types leave the arrow as the layout sets it.
        if(TextUtils.equals(alarmType,"2")){
            helper.getView(R.id.img_right_arrow).setVisibility(View.INVISIBLE);
        }
    }
}
