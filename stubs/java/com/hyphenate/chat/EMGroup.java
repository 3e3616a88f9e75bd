package com.hyphenate.chat;

/**
 * Stand-in for a Hyphenate group.
 */
public class EMGroup {
    /**
     * Holds only a group id and name, unlike Hyphenate's EMGroup, which also gives the owner,
     * members and description.
     */
    private final String groupId;
    private final String groupName;

    EMGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
