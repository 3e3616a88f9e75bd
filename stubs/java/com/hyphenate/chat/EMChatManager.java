package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat manager. Conversations are held in memory, one set for each
 * user logged in on this device. Sent messages stay on this device; receiveMessages is where
 * messages from others come in (there is no server to deliver them).
 */
public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the message in its conversation and marks it sent. Fails when nobody is logged in.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callBack = message.getMessageStatusCallback();
        if (!client.isLoggedInBefore()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callBack != null) {
                callBack.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(client.getCurrentUser());
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        getConversation(message.conversationId(), conversationType(message.getChatType()), true)
                .appendMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /**
     * Takes messages as if the server had delivered them to the logged-in user: command messages
     * go to the listeners' onCmdMessageReceived only, the others are stored in their conversations
     * (unread) and passed to onMessageReceived. Nothing happens when nobody is logged in.
     */
    public void receiveMessages(List<EMMessage> messages) {
        if (!client.isLoggedInBefore() || messages == null) {
            return;
        }
        List<EMMessage> received = new ArrayList<>();
        List<EMMessage> commands = new ArrayList<>();
        for (EMMessage message : messages) {
            if (message.getType() == EMMessage.Type.CMD) {
                commands.add(message);
            } else {
                getConversation(message.conversationId(), conversationType(message.getChatType()), true)
                        .appendMessage(message);
                received.add(message);
            }
        }
        for (EMMessageListener listener : listeners) {
            if (!received.isEmpty()) {
                listener.onMessageReceived(received);
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessageReceived(commands);
            }
        }
    }

    public EMConversation getConversation(String id) {
        return conversations().get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        Map<String, EMConversation> conversations = conversations();
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations());
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * Marks a received message of a one-to-one chat as acknowledged (read receipt).
     */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        if (!client.isLoggedInBefore()) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        if (!client.getOptions().getRequireAck()) {
            return;
        }
        EMConversation conversation = getConversation(to);
        EMMessage message = conversation == null ? null : conversation.getMessage(messageId);
        if (message != null) {
            message.setAcked(true);
        }
    }

    /**
     * Everything is held in memory, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    private Map<String, EMConversation> conversations() {
        synchronized (this) {
            String user = client.getCurrentUser();
            String key = user == null ? "" : user;
            Map<String, EMConversation> map = conversationsByUser.get(key);
            if (map == null) {
                map = new LinkedHashMap<>();
                conversationsByUser.put(key, map);
            }
            return map;
        }
    }

    static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
