/*
 * Carries one list of IntVclDrivedRecordInfo as a single object; the constructor and setter store
 * the caller's reference and the getter returns it unchanged.
 */
package com.bravivo.zhanglu.eventbus.car;

import com.bravivo.runonemodel.internalvehicle.IntVclDrivedRecordInfo;

import java.util.List;

public class CarRefreshUser {

    public CarRefreshUser(List<IntVclDrivedRecordInfo> info) {
        this.info = info;
    }

    private List<IntVclDrivedRecordInfo> info;

    public List<IntVclDrivedRecordInfo> getInfo() {
        return info;
    }

    public void setInfo(List<IntVclDrivedRecordInfo> info) {
        this.info = info;
    }
}
