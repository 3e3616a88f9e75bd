/*
 * Lists the history trajectory records of one vehicle, one row per record with its begin and end
 * time. The plate number and vehicle type come from the constructor and are the same on every row,
 * and the third string decides which logo each row shows.
 */
package com.bravivo.zhanglu.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.utils.BusinessUtil;
import com.bravivo.runonemodel.busdanger.BDHistoryTrajectory;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.utils.ImageUtils;

import java.util.List;

public class BusDangerHistoryAdapter extends BaseQuickAdapter<BDHistoryTrajectory, BaseViewHolder> {
    private String carNumber;
    private String carType;
    private String mTypeCars;

    public BusDangerHistoryAdapter(List<BDHistoryTrajectory> data, String carNumber, String carType, String typeCars) {
        super(R.layout.item_car_history, data);
        this.carNumber = carNumber;
        this.carType = carType;
        this.mTypeCars = typeCars;
    }

    @Override
    protected void convert(BaseViewHolder helper, BDHistoryTrajectory bdHistoryTrajectory) {
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        // With no type string, the row loads the record's own road picture into the logo;
        // otherwise a fixed danger or bus icon is set as the background, chosen by
        // BusinessUtil.isDangerCar.
        if (TextUtils.isEmpty(mTypeCars)) {
            ImageUtils.showImage(mContext, bdHistoryTrajectory.getHighwayRoadPic(), ivLogo);
        } else if (BusinessUtil.isDangerCar(mTypeCars)) {
            ivLogo.setBackgroundResource(R.drawable.ic_danger_new);
        } else {
            ivLogo.setBackgroundResource(R.drawable.ic_bus_new);
        }
        helper.setText(R.id.tv_car_number, carNumber);
        helper.setText(R.id.tv_startTime, bdHistoryTrajectory.getBeginTime());
        helper.setText(R.id.tv_leaveTime, bdHistoryTrajectory.getEndTime());
        helper.setText(R.id.tv_car_type, carType);

    }
}
