package com.bravivo.zhanglu.eventbus.im;

/**
 * Posted when an IM group was dissolved.
 */
public class GroupDissolve {
    private String groupId;

    public GroupDissolve(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
