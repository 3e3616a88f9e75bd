package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate group manager. With no server, the groups known are those the
 * logged-in user has a group conversation with on this device; a group's name is its id.
 */
public class EMGroupManager {
    private final EMClient client;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public List<EMGroup> getAllGroups() {
        List<EMGroup> groups = new ArrayList<>();
        for (EMConversation conversation : client.chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                groups.add(new EMGroup(conversation.conversationId(), conversation.conversationId()));
            }
        }
        return groups;
    }

    public EMGroup getGroup(String groupId) {
        for (EMGroup group : getAllGroups()) {
            if (group.getGroupId().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        if (!client.isLoggedInBefore()) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        return getAllGroups();
    }

    /**
     * Everything is held in memory, so there is nothing to load.
     */
    public void loadAllGroups() {
    }
}
