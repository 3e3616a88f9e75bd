package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for EaseUI's hook that lets the app show its own rows in the chat list.
 */
public interface EaseCustomChatRowProvider {

    /**
     * How many custom row types there are; the types are numbered 1..count.
     */
    int getCustomChatRowTypeCount();

    /**
     * The custom row type (1..count) for the message, or 0 when it is shown as a standard row.
     * Rows of one type are reused for each other, so messages that need different layouts must
     * have different types.
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * A new row for a message that has a custom type.
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
