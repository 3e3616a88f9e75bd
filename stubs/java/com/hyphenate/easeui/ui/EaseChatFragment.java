package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EaseUI's chat screen: the messages of one conversation, an input line and a send
 * button. Arguments: EaseConstant.EXTRA_CHAT_TYPE (int) and EaseConstant.EXTRA_USER_ID (the peer's
 * user name, or the group id). A subclass may show its own rows through
 * onSetCustomChatRowProvider, take bubble clicks through onMessageBubbleClick and send its own
 * messages through sendMessage.
 */
public class EaseChatFragment extends EaseBaseFragment implements EMMessageListener {
    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;

    protected TextView titleView;
    protected ListView messageListView;
    protected EditText inputView;
    protected Button sendButton;

    private MessageAdapter messageAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        View view = getView();
        titleView = (TextView) view.findViewById(R.id.ease_chat_title);
        messageListView = (ListView) view.findViewById(R.id.ease_message_list);
        inputView = (EditText) view.findViewById(R.id.et_sendmessage);
        sendButton = (Button) view.findViewById(R.id.btn_send);
    }

    @Override
    protected void setUpView() {
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            EaseUserUtils.setUserNick(toChatUsername, titleView);
        } else {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            titleView.setText(group != null ? group.getGroupName() : toChatUsername);
        }
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, conversationType(), true);
        conversation.markAllMessagesAsRead();
        messageAdapter = new MessageAdapter(onSetCustomChatRowProvider());
        messageListView.setAdapter(messageAdapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString();
                if (!TextUtils.isEmpty(content.trim())) {
                    inputView.setText("");
                    sendTextMessage(content);
                }
            }
        });
        refreshMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            refreshMessages();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /**
     * The rows the app adds to the chat list, or null for none.
     */
    protected EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    /**
     * A click on a message's bubble; returns true when handled, otherwise the row handles it.
     */
    protected boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /**
     * Sends the message in this chat (its chat type is set to this chat's) and shows it.
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        } else {
            message.setChatType(EMMessage.ChatType.Chat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    /**
     * Reloads the list from the conversation and scrolls to the last message.
     */
    protected void refreshMessages() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
            messageListView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        boolean forThisChat = false;
        for (EMMessage message : messages) {
            if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                message.setUnread(false);
                forThisChat = true;
            }
        }
        if (forThisChat) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }
    }

    private EMConversation.EMConversationType conversationType() {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    private class MessageAdapter extends BaseAdapter {
        private final EaseCustomChatRowProvider provider;
        private List<EMMessage> messages = new ArrayList<>();

        MessageAdapter(EaseCustomChatRowProvider provider) {
            this.provider = provider;
        }

        void refresh() {
            messages = conversation.getAllMessages();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2 + (provider != null ? provider.getCustomChatRowTypeCount() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            int customType = provider != null ? provider.getCustomChatRowType(message) : 0;
            if (customType > 0) {
                return 1 + customType;
            }
            return message.direct() == EMMessage.Direct.SEND ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                if (getItemViewType(position) > 1) {
                    row = provider.getCustomChatRow(message, position, this);
                }
                if (row == null) {
                    // Every row that the custom provider does not supply falls back to
                    // EaseChatRowText, whatever the message type, unlike EaseUI, which has its own
                    // row types for image, voice, location, file and video messages.
                    row = new EaseChatRowText(parent.getContext(), message, position, this);
                }
            }
            row.setUpView(message, position, new EaseChatRow.BubbleClickListener() {
                @Override
                public boolean onBubbleClick(EMMessage message) {
                    return onMessageBubbleClick(message);
                }
            });
            return row;
        }
    }
}
