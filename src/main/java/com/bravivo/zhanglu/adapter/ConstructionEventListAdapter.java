package com.bravivo.zhanglu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.event.BasicEvent;

import java.util.List;

public class ConstructionEventListAdapter extends BaseQuickAdapter<BasicEvent, BaseViewHolder> {

    public ConstructionEventListAdapter(List<BasicEvent> data) {
        super(R.layout.item_submit_event, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasicEvent eventInfoModel) {
        helper.setText(R.id.tv_name, eventInfoModel.getRecordUserName())
                .setText(R.id.tv_department, eventInfoModel.getRecordUserOrgName())
                .setText(R.id.tv_event_desc, eventInfoModel.getDealDetail())
                .setText(R.id.tv_event_pile, "桩号：" + eventInfoModel.getBeginPile() + "+" + eventInfoModel.getBeginPileDistance());

        helper.setText(R.id.tv_event_type, "");
        helper.setText(R.id.tv_event_time, "");
        // Rows lacking either the occur time or the end time get no status or time text here.
        if (eventInfoModel.getOccurTime() == null)
            return;
        if (eventInfoModel.getEndTime() == null)
            return;
        long beginTime = eventInfoModel.getOccurTime().getTime();
        long endTime = eventInfoModel.getEndTime().getTime();
        long currentTime = System.currentTimeMillis();
        // Status is decided by now against [begin, end). Before begin, the planned start is shown.
        // Within the range, the record time is shown as the update time. At or after end, neither
        // field is filled and both stay empty.
        if (currentTime < beginTime) {
            helper.setText(R.id.tv_event_type, "未开始");
            helper.setText(R.id.tv_event_time, "计划开始：" + DateFormatUtil.formatDateSecond(eventInfoModel.getOccurTime()));
        } else if (currentTime >= beginTime && currentTime < endTime) {
            helper.setText(R.id.tv_event_type, "进行中");
            helper.setText(R.id.tv_event_time, "更新时间：" + DateFormatUtil.formatDateSecond(eventInfoModel.getRecordTime()));
        }
    }
}
