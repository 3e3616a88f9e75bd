/*
 * Pairs one TollStationInfo with a list of TollStationInfo so that both travel as a single object.
 * Each is stored as given and read back through its own getter.
 */
package com.bravivo.zhanglu.eventbus.event;

import com.bravivo.runonemodel.facility.TollStationInfo;

import java.util.List;

public class EventRedirectToStationDetail {

    private TollStationInfo mTollStationInfo;
    private List<TollStationInfo> mTollStationInfoList;

    /**
     * Leaves both fields null until the setters are called, so readers must allow for a null
     * station or a null list.
     */
    public EventRedirectToStationDetail() {
    }

    public EventRedirectToStationDetail(TollStationInfo tollStationInfo, List<TollStationInfo> tollStationInfoList) {
        mTollStationInfo = tollStationInfo;
        mTollStationInfoList = tollStationInfoList;
    }

    public TollStationInfo getTollStationInfo() {
        return mTollStationInfo;
    }

    public void setTollStationInfo(TollStationInfo tollStationInfo) {
        mTollStationInfo = tollStationInfo;
    }

    public List<TollStationInfo> getTollStationInfoList() {
        return mTollStationInfoList;
    }

    public void setTollStationInfoList(List<TollStationInfo> tollStationInfoList) {
        mTollStationInfoList = tollStationInfoList;
    }
}
