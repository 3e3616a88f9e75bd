/*
 * Binds toll station events to item_toll_event, showing the event type name, the duty monitor
 * inserted into a string resource, the station name, and the occur time formatted to seconds. The
 * nested decoration adds a gap below each row.
 */
package com.bravivo.zhanglu.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.event.toll.APPTollStationEventNewInfo;

import java.util.List;

public class TollEventListAdapter extends BaseQuickAdapter<APPTollStationEventNewInfo, BaseViewHolder> {

    //item 分割线
    public CustomItemDecoration setItemDecoration(int commonPadding) {
        // Returns a new decoration without attaching it; the caller adds it to the RecyclerView.
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(commonPadding);
        return customItemDecoration;
    }

    public TollEventListAdapter(List<APPTollStationEventNewInfo> data) {
        super(R.layout.item_toll_event, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, APPTollStationEventNewInfo eventInfoModel) {

        // A null or empty type name sets "" explicitly, so the text left from a recycled row is
        // cleared.
        if (!TextUtils.isEmpty(eventInfoModel.getTollEventTypeName())) {
            helper.setText(R.id.tv_event_type, eventInfoModel.getTollEventTypeName());
        } else {
            helper.setText(R.id.tv_event_type, "");
        }

        // The duty monitor is passed as the format argument of the event_station_manager string
        // resource.
        helper.setText(R.id.tv_event_manager, mContext.getString(R.string.event_station_manager, eventInfoModel.getDutyMonitor()));
        helper.setText(R.id.tv_event_station, eventInfoModel.getTollStationName());

        // A null occur time sets "" so a recycled row does not keep its previous
        // time.
        if (eventInfoModel.getOccurTime() != null) {
            helper.setText(R.id.tv_event_time, DateFormatUtil.formatDateSecond(eventInfoModel.getOccurTime()));
        } else {
            helper.setText(R.id.tv_event_time, "");
        }

    }

    /**
     * Puts an empty band of the given height below each row and no offset on the other sides.
     */
    class CustomItemDecoration extends RecyclerView.ItemDecoration {
        private int height;

        CustomItemDecoration(int height) {
            this.height = height;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, height);
        }
    }
}
