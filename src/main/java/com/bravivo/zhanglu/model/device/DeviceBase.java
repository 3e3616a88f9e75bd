/*
 * Wraps either a section header title or one BasicDevice as a SectionEntity, so one list can mix
 * headers and device rows.
 */
package com.bravivo.zhanglu.model.device;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.bravivo.runonemodel.facility.BasicDevice;

public class DeviceBase extends SectionEntity<BasicDevice> {
    public DeviceBase(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DeviceBase(BasicDevice v) {
        super(v);
    }
}
