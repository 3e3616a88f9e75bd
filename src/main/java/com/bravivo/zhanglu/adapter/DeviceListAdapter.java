/*
 * Binds each device to a row with pile number, direction name, device name and an icon chosen by
 * device type.
 */
package com.bravivo.zhanglu.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.zhanglu.R;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<BasicDevice, BaseViewHolder> {
    public DeviceListAdapter(List<BasicDevice> data) {
        super(R.layout.item_device_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasicDevice basicDevice) {

        helper.setText(R.id.tv_pile, basicDevice.getPileNo());
        helper.setText(R.id.tv_direction, basicDevice.getDirectionName());
        // TextView marquee scrolling only runs on a selected view, so this keeps a long name
        // moving when the layout uses marquee.
        helper.getView(R.id.tv_region_name).setSelected(true);
        String regionName = basicDevice.getDeviceName();
        // A null or empty name is replaced by a run of spaces rather than left blank.
        if(TextUtils.isEmpty(regionName)){
            regionName = "           ";
        }
        helper.setText(R.id.tv_region_name, regionName);
        // Device types 1, 2, 4 and 8 each get their own icon; any other type keeps the road-code
        // icon set here.
        int drawableId = R.drawable.ic_road_code;
        switch(basicDevice.getDeviceType()){
            case 1:
                drawableId = R.drawable.ic_facility_vd;
                break;
            case 2:
                drawableId = R.drawable.ic_facility_cms;
                break;
            case 4:
                drawableId = R.drawable.ic_facility_camera_single;
                break;
            case 8:
                drawableId = R.drawable.ic_facility_covi;
                break;
        }
        helper.setImageResource(R.id.img_device, drawableId);
    }
}
