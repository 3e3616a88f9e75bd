/*
 * Shows each favorite as a camera device. The JSON content is parsed into a BasicDevice, and the
 * row gets a fixed title, the road, pile and direction joined by three spaces, and the favorite
 * date.
 */
package com.bravivo.zhanglu.adapter;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;

import java.util.List;

public class NoticeManageAdapter extends BaseQuickAdapter<SysFavoriteInfo, BaseViewHolder> {

    public NoticeManageAdapter(List<SysFavoriteInfo> data) {
        super(R.layout.item_collcet_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysFavoriteInfo sysFavoriteInfo) {
        // When parsing gives null, convert returns before touching any view.
        BasicDevice basicDevice = JSON.parseObject(sysFavoriteInfo.getFavoriteContent(), BasicDevice.class);
        if (basicDevice == null) {
            return;
        }
        helper.setImageResource(R.id.img_logo, R.drawable.ic_facility_camera_single);

        helper.setText(R.id.tv_event_type, "摄像枪")
                .setText(R.id.tv_event_direction,basicDevice.getRoadName() + "   " + basicDevice.getPileNo()+"   "+basicDevice.getDirectionName())
                .setText(R.id.tv_event_time, sysFavoriteInfo.getFavoriteDateString());
    }
}
