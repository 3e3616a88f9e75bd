package com.bravivo.zhanglu.model.notice;

import java.util.List;

/**
 * An organisation a notice can be sent to, with its sub-organisations. selected is non-zero when
 * the notice already goes to it.
 */
public class NoticeOrgInfo {
    private String orgUID;
    private String orgName;
    private int selected;
    private List<NoticeOrgInfo> childrenOrgList;

    public String getOrgUID() {
        return orgUID;
    }

    public void setOrgUID(String orgUID) {
        this.orgUID = orgUID;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public List<NoticeOrgInfo> getChildrenOrgList() {
        return childrenOrgList;
    }

    public void setChildrenOrgList(List<NoticeOrgInfo> childrenOrgList) {
        this.childrenOrgList = childrenOrgList;
    }
}
