/*
 * Carries one SysPersonalSettingInfo, stored by reference from the constructor and exposed through
 * a plain getter and setter with no validation.
 */
package com.bravivo.zhanglu.eventbus.event;

import com.bravivo.runonemodel.user.SysPersonalSettingInfo;

public class EventRefreshUser {

    public EventRefreshUser(SysPersonalSettingInfo info) {
        this.info = info;
    }

    private SysPersonalSettingInfo info;


    public SysPersonalSettingInfo getInfo() {
        return info;
    }

    public void setInfo(SysPersonalSettingInfo info) {
        this.info = info;
    }
}
