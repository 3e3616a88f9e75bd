/*
 * Fills favorite facility rows in item_collcet_list. convert first blanks all four views, then
 * sends the JSON content, by favorite type, to one of three helpers: 2 to the camera device
 * helper, 5 to the toll station helper and 6 to the service area helper. Each helper parses the
 * content with fastjson and writes an icon, a name, a pile position and the favorite date.
 */
package com.bravivo.zhanglu.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.facility.ServiceAreaInfo;
import com.bravivo.runonemodel.facility.TollStationDetail;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;

import java.util.List;

public class MineFacilityCollectAdapter extends BaseQuickAdapter<SysFavoriteInfo, BaseViewHolder> {

    public MineFacilityCollectAdapter(List<SysFavoriteInfo> dataList) {
        super(R.layout.item_collcet_list, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysFavoriteInfo sysFavoriteInfo) {
        String favoriteContent = sysFavoriteInfo.getFavoriteContent();
        // Clearing first means every early return, here or in the helpers, leaves a blank row
        // instead of the text of a recycled row.
        helper.setImageDrawable(R.id.img_logo, null)
                .setText(R.id.tv_event_type, "")
                .setText(R.id.tv_event_direction, "")
                .setText(R.id.tv_event_time, "");
        // isEmpty also covers null. Such rows are left blank.
        if (TextUtils.isEmpty(favoriteContent)) {
            return;
        }

        int favoriteType = sysFavoriteInfo.getFavoriteType();
        // Unknown favorite types leave the row blank.
        switch (favoriteType) {
            case 2:
                processFacilityData(helper, sysFavoriteInfo, favoriteContent);
                break;
            case 5:
                processTollStationData(helper, sysFavoriteInfo, favoriteContent);
                break;
            case 6:
                processServiceAreaData(helper, sysFavoriteInfo, favoriteContent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toll station with its name and pile position.
     */
    private void processTollStationData(BaseViewHolder helper, SysFavoriteInfo sysFavoriteInfo, String favoriteContent) {
        TollStationDetail info = JSON.parseObject(favoriteContent, TollStationDetail.class);
        if (info == null) {
            // The row stays blank from the clearing done in convert.
            return;
        }

        helper.setImageResource(R.id.img_logo, R.drawable.ic_toll_station);
        helper.setText(R.id.tv_event_type, info.getTollStationName())
                .setText(R.id.tv_event_time, sysFavoriteInfo.getFavoriteDateString())
                .setText(R.id.tv_event_direction, info.getPileNo() + "+" + info.getPileDistance());
    }

    /**
     * Same as the toll station helper but for a service area, with its own icon and name.
     */
    private void processServiceAreaData(BaseViewHolder helper, SysFavoriteInfo sysFavoriteInfo, String favoriteContent) {
        ServiceAreaInfo info = JSON.parseObject(favoriteContent, ServiceAreaInfo.class);
        if (info == null) {
            return;
        }

        helper.setImageResource(R.id.img_logo, R.drawable.ic_service_area);

        helper.setText(R.id.tv_event_type, info.getServiceAreaName())
                .setText(R.id.tv_event_time, sysFavoriteInfo.getFavoriteDateString())
                .setText(R.id.tv_event_direction, info.getPileNo() + "+" + info.getPileDistance());
    }

    /**
     * Every row gets the same fixed title and camera icon, with the title set from the constant
     * rather than from the parsed device.
     */
    private void processFacilityData(BaseViewHolder helper, SysFavoriteInfo sysFavoriteInfo, String favoriteContent) {
        BasicDevice basicDevice = JSON.parseObject(favoriteContent, BasicDevice.class);
        if (basicDevice == null) {
            return;
        }

        helper.setImageResource(R.id.img_logo, R.drawable.ic_facility_camera_single);
        String title = "摄像枪";
        helper.setText(R.id.tv_event_type, title)
                .setText(R.id.tv_event_direction, basicDevice.getPileNo() + "+" + basicDevice.getPileDistance() + "  "
                        + (basicDevice.getRoadName() == null ? "" : basicDevice.getRoadName()))
                .setText(R.id.tv_event_time, sysFavoriteInfo.getFavoriteDateString());
    }
}
