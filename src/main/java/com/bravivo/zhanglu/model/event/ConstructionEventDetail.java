/*
 * Extends the shared event detail with one ConstructInfo reference, held by a plain getter and
 * setter without checks.
 */
package com.bravivo.zhanglu.model.event;

/**
 * 施工事件详情
 */
public class ConstructionEventDetail extends BaseEventDetail {
    private ConstructInfo constructInfo;

    public ConstructInfo getConstructInfo() {
        return constructInfo;
    }

    public void setConstructInfo(ConstructInfo constructInfo) {
        this.constructInfo = constructInfo;
    }
}
