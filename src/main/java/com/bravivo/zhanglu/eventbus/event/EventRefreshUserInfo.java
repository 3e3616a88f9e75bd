/*
 * Wraps a SysPersonalSettingInfo under the name settingInfo. It stores the reference it is given
 * and lets callers read or replace it.
 */
package com.bravivo.zhanglu.eventbus.event;

import com.bravivo.runonemodel.user.SysPersonalSettingInfo;

public class EventRefreshUserInfo {

    public EventRefreshUserInfo(SysPersonalSettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    private SysPersonalSettingInfo settingInfo;


    public SysPersonalSettingInfo getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(SysPersonalSettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }
}
