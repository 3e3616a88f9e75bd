/*
 * Binds managed events to rows with a road picture, road and pile, direction, type, time and, for
 * root type 6, a level badge. setItemDecoration only creates a spacing decoration, and the caller
 * must add it to the RecyclerView. The context passed in is used for image loading and dimension
 * lookup.
 */
package com.bravivo.zhanglu.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.utils.ImageUtils;

import java.util.List;

public class EventManageDataListAdapter extends BaseQuickAdapter<BasicEvent, BaseViewHolder> {
    private Context context;

    public EventManageDataListAdapter(Context context, List<BasicEvent> data) {
        super(R.layout.item_event_manage_data, data);
        this.context = context;
    }
    /**
     * Returns a new decoration on each call, so adding more than one to a list would stack the
     * spacing.
     */
    public CustomItemDecoration setItemDecoration(int margin) {
        return new CustomItemDecoration(margin);
    }

    public class CustomItemDecoration extends RecyclerView.ItemDecoration {
        private int height;

        CustomItemDecoration(int height) {
            this.height = height;
        }

        /**
         * Puts the given height, in pixels, below every item and nothing on the other sides.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, height);
        }

    }
    /**
     * Indexes a six-entry table in which levels 1 to 5 give their badge drawables and 0 gives -1,
     * which convert treats as no badge, so the level must be within 0 to 5.
     */
    private int getResOfLevel(int level) {
        int[] resIds = {-1, R.drawable.event_level_1, R.drawable.event_level_2,
            R.drawable.event_level_3, R.drawable.event_level_4, R.drawable.event_level_5};
        return resIds[level];
    }
    @Override
    protected void convert(BaseViewHolder helper, BasicEvent eventInfoModel) {
        ImageUtils.showImage(context, eventInfoModel.getRoadPicUrl(),
            ((ImageView) helper.getView(R.id.img_logo)));
        helper.setText(R.id.tv_event_road,
            eventInfoModel.getRoadName() + "  " + eventInfoModel.getBeginPile());
        helper.setText(R.id.tv_event_direction,eventInfoModel.getDirection());
        // An empty type name falls back to the parent type name.
        helper.setText(R.id.tv_event_type,TextUtils.isEmpty(eventInfoModel.getIncidentTypeName()) ?
                eventInfoModel.getIncidentParentTypeName() :
                eventInfoModel.getIncidentTypeName());
        // Selected so that marquee-ellipsized text can scroll, if the layout asks for it.
        helper.getView(R.id.tv_event_type).setSelected(true);
        helper.getView(R.id.tv_event_road).setSelected(true);
        // State 3 shows the formatted occur time, and other states show the update time text. A
        // null time leaves the field empty.
        helper.setText(R.id.tv_event_time, "");
        if (eventInfoModel.getState() == 3) {
            if (eventInfoModel.getOccurTime() != null)
                helper.setText(R.id.tv_event_time,
                    DateFormatUtil.formatDateSecond(eventInfoModel.getOccurTime()));
        } else {
            if (eventInfoModel.getUpdateTime() != null)
                helper.setText(R.id.tv_event_time, eventInfoModel.getUpdateTime());
        }
        final int type = eventInfoModel.getIncidentRootType();
        TextView temp = helper.getView(R.id.tv_event_direction);
        // Both branches set the padding and drawables because rows are recycled; without the else,
        // a badge from a root-type-6 row would stay on other rows.
        if (type == 6) {
            int resId = getResOfLevel(eventInfoModel.getIncidentLevel());
            temp.setCompoundDrawablePadding((int) context.getResources()
                .getDimension(R.dimen.spacing_small));
            temp.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId == -1 ? 0 : resId, 0);
        } else {
            temp.setCompoundDrawablePadding(0);
            temp.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
