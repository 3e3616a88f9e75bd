/*
 * Renders a sectioned list of saved favorites. Header rows show the section title. Each body row
 * parses the favorite's JSON content into a model chosen by its favorite type code, then fills one
 * shared row layout with a logo, a name, the favorite date and a location or length line.
 */
package com.bravivo.zhanglu.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.runonemodel.facility.ServiceAreaInfo;
import com.bravivo.runonemodel.facility.TollStationDetail;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.FacilityCollectSectionInfo;
import com.bravivo.zhanglu.model.busdanger.FMHighWayRoadRecordInfo;
import com.bravivo.zhanglu.utils.ImageUtils;

import java.util.List;

/**
 * Rows come in two kinds: section headers are bound by convertHead, and favorite entries are bound
 * by convert.
 */
public class FacilityCollectSectionAdapter extends BaseSectionQuickAdapter<FacilityCollectSectionInfo, BaseViewHolder> {
	public FacilityCollectSectionAdapter(List<FacilityCollectSectionInfo> data) {
		// The first layout is used for favorite rows and the second for section header rows.
		super(R.layout.item_collcet_list, R.layout.item_section_head, data);
	}

	@Override
	protected void convertHead(BaseViewHolder helper, FacilityCollectSectionInfo item) {
		helper.setText(R.id.header, item.header);

	}

	@Override
	protected void convert(BaseViewHolder helper, FacilityCollectSectionInfo item) {
		// The section entry wraps the favorite in its t field; header entries are not passed here.
		SysFavoriteInfo sysFavoriteInfo = item.t;
		String jsonCons = sysFavoriteInfo.getFavoriteContent();
		// Favorites with null or empty content write nothing to the row.
		if (TextUtils.isEmpty(jsonCons)) return;
		final int favoriteType = sysFavoriteInfo.getFavoriteType();
		// Code 5 selects a toll station, 6 a service area and 10 a road; any other code writes
		// nothing to the row.
		switch (favoriteType) {
			case 5: {
				processTollStationData(helper, sysFavoriteInfo, jsonCons);
			}
			break;
			case 6: {
				processServiceAreaData(helper, sysFavoriteInfo, jsonCons);

			}
			break;
			case 10: {
				processRoadData(helper, sysFavoriteInfo, jsonCons);
			}
		}

	}

	private void processTollStationData(BaseViewHolder helper, SysFavoriteInfo sysFavoriteInfo, String jsonCons) {

		TollStationDetail info = JSON.parseObject(jsonCons, TollStationDetail.class);
		// parseObject is fastjson's JSON-to-object conversion; when it yields null the row is left
		// as is.
		if (info == null) return;
		helper.setImageResource(R.id.img_logo, R.drawable.ic_toll_station);
		helper.setText(R.id.tv_event_type, info.getTollStationName())
				.setText(R.id.tv_event_time, sysFavoriteInfo.getFavoriteDateString())
				.setText(R.id.tv_event_direction, info.getSystemName() + "  " + info.getPileNo() + "+" + info.getPileDistance());
	}

	private void processServiceAreaData(BaseViewHolder helper, SysFavoriteInfo sysFavoriteInfo, String jsonCons) {
		ServiceAreaInfo info = JSON.parseObject(jsonCons, ServiceAreaInfo.class);
		if (info == null) return;
		helper.setImageResource(R.id.img_logo, R.drawable.ic_service_area);
		helper.setText(R.id.tv_event_type, info.getServiceAreaName())
				.setText(R.id.tv_event_time, sysFavoriteInfo.getFavoriteDateString())
				.setText(R.id.tv_event_direction, info.getSystemName() + "  " + info.getPileNo() + "+" + info.getPileDistance() + "  " + info.getDirection());
	}

	private void processRoadData(BaseViewHolder helper, SysFavoriteInfo sysFavoriteInfo, String jsonCons) {
		FMHighWayRoadRecordInfo recordInfo = JSON.parseObject(jsonCons, FMHighWayRoadRecordInfo.class);
		if (recordInfo == null) return;
		// Road rows load their logo from a picture URL instead of a fixed drawable.
		ImageUtils.showImage(mContext,recordInfo.getRoadPicUrl(), (ImageView) helper.getView(R.id.img_logo));
		helper.setText(R.id.tv_event_type, recordInfo.getSystemName())
				.setText(R.id.tv_event_direction, "全程：" + recordInfo.getTotalLength() + "km")
				.setText(R.id.tv_event_time, sysFavoriteInfo.getFavoriteDateString());
	}
}
