package com.bravivo.runonemodel.internalvehicle;

import java.util.List;

/**
 * Detail of an internal vehicle (GetIntVclDetailInfo): its latest position plus the current trip
 * record and pictures.
 */
public class IntVclDetailInfo extends IntVclDynamicData {
    private IntVclDrivedRecordInfo drivedRecordInfo;
    private List<String> picturePath;

    public IntVclDrivedRecordInfo getDrivedRecordInfo() {
        return drivedRecordInfo;
    }

    public void setDrivedRecordInfo(IntVclDrivedRecordInfo drivedRecordInfo) {
        this.drivedRecordInfo = drivedRecordInfo;
    }

    public List<String> getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(List<String> picturePath) {
        this.picturePath = picturePath;
    }
}
