/*
 * Binds current events to rows with an icon by category, direction and pile position, type name,
 * update time and handling detail.
 */
package com.bravivo.zhanglu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.event.BasicEvent;

import java.util.List;

public class EventCurrentListAdapter extends BaseQuickAdapter<BasicEvent, BaseViewHolder> {
    public EventCurrentListAdapter(List<BasicEvent> data) {
        super(R.layout.item_current_event, data);
    }

    /**
     * The direction text joins direction name, two spaces and pile plus distance; pile "K12" with
     * distance 300 gives "K12+300" after the name.
     */
    @Override
    protected void convert(BaseViewHolder helper, BasicEvent eventInfoModel) {

        // Only parent type 3 gets the construction icon; every other value shows the accident
        // icon.
        if (eventInfoModel.getIncidentParentType() != 3) {
            helper.setImageResource(R.id.img_logo,R.drawable.ic_accident);
        } else {
            helper.setImageResource(R.id.img_logo,R.drawable.ic_construction);
        }


        //事件方向
        helper.setText(R.id.tv_event_direction,
            eventInfoModel.getRoadDerectionName() + "  " + eventInfoModel.getBeginPile() + "+" +
                eventInfoModel.getBeginPileDistance());
        //事件类型
        helper.setText(R.id.tv_event_type, eventInfoModel.getIncidentTypeName());
        //事件时间
       if(eventInfoModel.getUpdateTime() != null ){
           // The update time is written only when present. When it is null, the time text is
           // cleared.
           helper.setText(R.id.tv_event_time, eventInfoModel.getUpdateTime());
       } else {
           helper.setText(R.id.tv_event_time, "");
       }


        //事件描述
        helper.setText(R.id.tv_event_desc,eventInfoModel.getDealDetail());


    }
}
