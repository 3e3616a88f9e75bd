/*
 * Extends the shared event detail with a list of EMHMDQPictureInfo records, which the setter
 * stores as given and the getter returns.
 */
package com.bravivo.zhanglu.model.event;

import java.util.List;

/**
 * 事故事件详情
 */
public class AccidentEventDetail extends BaseEventDetail {

    private List<EMHMDQPictureInfo> HMDQPictureList;

    public List<EMHMDQPictureInfo> getHMDQPictureList() {
        return HMDQPictureList;
    }

    public void setHMDQPictureList(List<EMHMDQPictureInfo> HMDQPictureList) {
        this.HMDQPictureList = HMDQPictureList;
    }
}
