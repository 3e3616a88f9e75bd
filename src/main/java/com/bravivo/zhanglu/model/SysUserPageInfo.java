/*
 * Represents one page entry assigned to a user for a multi-type list, with fastjson mapping the
 * UserUID, PageUID and PageName keys onto fields.
 */
package com.bravivo.zhanglu.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SysUserPageInfo implements MultiItemEntity {
    @JSONField(name="UserUID")
    private String userUID;

    @JSONField(name="PageUID")
    private String pageUID;

    @JSONField(name="PageName")
    private String pageName;

    @JSONField(name="pageCode")
    private String pageCode;

    private int itemType = 1;

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public String getPageUID() {
        return pageUID;
    }

    public void setPageUID(String pageUID) {
        this.pageUID = pageUID;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
