/*
 * Fills favorite rows in the collection list by parsing each favorite's JSON content with fastjson
 * according to its favorite type: type 1 becomes an EMEventBaseItem and type 8 an
 * EMTollStationEventItem. From the parsed object it picks an icon, a location text and a type
 * name, and writes them with the favorite date into the shared item_collcet_list layout.
 */
package com.bravivo.zhanglu.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.EMEventBaseItem;
import com.bravivo.zhanglu.model.EMTollStationEventItem;

import java.util.List;

public class MineEventCollectAdapter extends BaseQuickAdapter<SysFavoriteInfo, BaseViewHolder> {

    public MineEventCollectAdapter(List<SysFavoriteInfo> dataList) {
        super(R.layout.item_collcet_list, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysFavoriteInfo sysFavoriteInfo) {

        String favoriteContent = sysFavoriteInfo.getFavoriteContent();
        // With null or empty content the row keeps image 0 and empty texts but still sets the
        // favorite date.
        if (favoriteContent == null || TextUtils.isEmpty(favoriteContent)) {
            helper.setImageResource(R.id.img_logo, 0);
            helper.setText(R.id.tv_event_direction, "");
            helper.setText(R.id.tv_event_type, "");
            helper.setText(R.id.tv_event_time, sysFavoriteInfo.getFavoriteDateString());
            return;
        }

        // These defaults are written when the favorite type is neither 1 nor 8, giving image 0 and
        // empty texts next to the date.
        int imgRes = 0;
        String roadName = "";
        String eventTypeName = "";

        if (sysFavoriteInfo.getFavoriteType() == 1) {
            EMEventBaseItem eventInfoModel = JSON.parseObject(favoriteContent, EMEventBaseItem.class);
            // A null parse result ends the bind before any view is set.
            if (eventInfoModel == null) {
                return;
            }

            int incidentRootType = eventInfoModel.getIncidentRootType();
            // Root type 3 maps to the construction icon, 6 to the accident icon, and every other
            // value to the other-event icon.
            if (incidentRootType == 3) {
                imgRes = R.drawable.ic_construction;

            } else if (incidentRootType == 6) {
                imgRes = R.drawable.ic_accident;

            } else {
                imgRes = R.drawable.ic_other_event;
            }

            // Road name and begin pile are joined by two spaces; "G1" and "K10" give "G1  K10".
            roadName = eventInfoModel.getRoadName() + "  " + eventInfoModel.getBeginPile();
            eventTypeName = eventInfoModel.getIncidentTypeName();

        } else if (sysFavoriteInfo.getFavoriteType() == 8) {
            EMTollStationEventItem eventInfoModel = JSON.parseObject(favoriteContent, EMTollStationEventItem.class);
            if (eventInfoModel == null) {
                return;
            }

            imgRes = R.drawable.icon_toll;
            roadName = eventInfoModel.getTollStationName();
            eventTypeName = eventInfoModel.getTollEventTypeName();
        }

        helper.setImageResource(R.id.img_logo, imgRes);
        helper.setText(R.id.tv_event_direction, roadName);
        helper.setText(R.id.tv_event_type, eventTypeName);
        helper.setText(R.id.tv_event_time, sysFavoriteInfo.getFavoriteDateString());
    }

}
