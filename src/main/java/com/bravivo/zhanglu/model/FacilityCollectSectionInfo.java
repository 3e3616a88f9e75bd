/*
 * Wraps a SysFavoriteInfo as a sectioned list row, either a header with text or a content row
 * carrying one favorite.
 */
package com.bravivo.zhanglu.model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.bravivo.runonemodel.user.SysFavoriteInfo;

public class FacilityCollectSectionInfo extends SectionEntity<SysFavoriteInfo> {

    public FacilityCollectSectionInfo(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public FacilityCollectSectionInfo(SysFavoriteInfo sysFavoriteInfo) {
        super(sysFavoriteInfo);
    }


}
