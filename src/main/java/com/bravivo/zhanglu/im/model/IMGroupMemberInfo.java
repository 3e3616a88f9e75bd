package com.bravivo.zhanglu.im.model;

/**
 * One member of an IM group: the member's IM user name and whether the member owns the group.
 */
public class IMGroupMemberInfo {
    private String memberHXID;
    private boolean isOwner;

    public String getMemberHXID() {
        return memberHXID;
    }

    public void setMemberHXID(String memberHXID) {
        this.memberHXID = memberHXID;
    }

    public boolean getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }
}
