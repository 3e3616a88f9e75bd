/*
 * Plugs shared-event rows and taps into the EaseUI chat screen. The row provider sorts each
 * message by its attributes into one of four custom row types, and CustomChatRowEvent builds the
 * row for all four. The bubble-click hook reads the same attributes to pick a detail screen. Both
 * paths test the event flag first, so an ordinary message never reaches the type checks.
 */
package com.bravivo.zhanglu.im.chat;

import android.widget.BaseAdapter;

import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.IMParams;
import com.bravivo.zhanglu.ui.event.AccidentEventDetailActivity;
import com.bravivo.zhanglu.ui.event.ConstructionEventDetailActivity;
import com.bravivo.zhanglu.ui.event.OtherEventDetailActivity;
import com.bravivo.zhanglu.ui.notification.NotificationDetailActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.CustomChatRowEvent;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * The chat of ChatActivity (arguments "chatType" and "userId"). Shared events and notices, i.e.
 * messages whose boolean attribute IMParams.ExtEventKey.MSG_TYPE_EVENT is true, are shown as
 * CustomChatRowEvent rows; a notice is one with IMParams.ExtEventKey.EXT_EVENT_TYPE 9. A tap on a
 * shared event (type 1 construction, 2 accident, 10 other) or notice opens its detail as shared.
 */
public class ChatFragment extends EaseChatFragment {
    /**
     * One row type for each layout CustomChatRowEvent inflates.
     */
    private static final int ROW_SEND_EVENT = 1;
    private static final int ROW_RECEIVE_EVENT = 2;
    private static final int ROW_SEND_NOTICE = 3;
    private static final int ROW_RECEIVE_NOTICE = 4;

    @Override
    protected EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new EaseCustomChatRowProvider() {
            @Override
            public int getCustomChatRowTypeCount() {
                // Must equal the number of row type constants, 1 to 4, that getCustomChatRowType
                // can return.
                return 4;
            }

            @Override
            public int getCustomChatRowType(EMMessage message) {
                // A message without the flag, or with the flag false, gets 0, which is none of the
                // four custom types.
                if (!message.getBooleanAttribute(IMParams.ExtEventKey.MSG_TYPE_EVENT, false)) {
                    return 0;
                }
                // The sending side, SEND, picks the send layouts; any other direction picks the
                // receive ones.
                boolean send = message.direct() == EMMessage.Direct.SEND;
                // Type 9 is a notice. Any other type, including a missing one read as -1, falls to
                // the event rows. For example, a received message with type 9 gives
                // ROW_RECEIVE_NOTICE (4), and a sent message with type 2 gives ROW_SEND_EVENT (1).
                if (message.getIntAttribute(IMParams.ExtEventKey.EXT_EVENT_TYPE, -1) == 9) {
                    return send ? ROW_SEND_NOTICE : ROW_RECEIVE_NOTICE;
                }
                return send ? ROW_SEND_EVENT : ROW_RECEIVE_EVENT;
            }

            @Override
            public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
                // One row class serves all four custom types.
                return new CustomChatRowEvent(getActivity(), message, position, adapter);
            }
        };
    }

    @Override
    protected boolean onMessageBubbleClick(EMMessage message) {
        // A message without the event flag returns false, so the tap is not handled here.
        if (!message.getBooleanAttribute(IMParams.ExtEventKey.MSG_TYPE_EVENT, false)) {
            return false;
        }
        // A missing id becomes the empty string, and a message without its own system code falls
        // back to the local one from BaseDataHelper.
        String id = message.getStringAttribute(IMParams.ExtEventKey.EXT_EVENT_ID, "");
        boolean history = message.getBooleanAttribute(IMParams.ExtEventKey.EXT_IS_HISTORY, false);
        String systemCode = message.getStringAttribute(IMParams.ExtEventKey.EXT_SYSTEM_CODE, BaseDataHelper.getSystemCode());
        switch (message.getIntAttribute(IMParams.ExtEventKey.EXT_EVENT_TYPE, -1)) {
            case 1:
                // The true argument opens the detail as shared, and history passes on the
                // message's history flag.
                ConstructionEventDetailActivity.startThis(getActivity(), id, true, history, systemCode);
                return true;
            case 2:
                AccidentEventDetailActivity.startThis(getActivity(), id, true, history, systemCode);
                return true;
            case 10:
                OtherEventDetailActivity.startThis(getActivity(), id, true, history, systemCode);
                return true;
            case 9:
                NotificationDetailActivity.openThis(getActivity(), id, true, history, systemCode);
                return true;
            // Any other type, such as 4, 5 or 6 or a missing type (-1), has no detail screen here
            // and returns false.
            default:
                return false;
        }
    }
}
