/*
 * Renders a custom event message in a chat list, choosing and filling a layout from the message's
 * extension attributes. onInflateView reads the integer event type and picks a notice layout for
 * type 9 or an event layout otherwise, each in a receive or a send version. onFindViewById binds
 * the views, and onSetUpView fills the icon and texts per event type using the stored type. It
 * then shows send progress for outgoing messages or acknowledges incoming single-chat messages as
 * read.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 事件消息
 */
public class CustomChatRowEvent extends EaseChatRow {

    /**
     * 自定义消息类型：事件消息
     */
    public static final String MSG_TYPE_EVENT = "msgTypeEvent";
    /**
     * Extension attribute keys read from the message in onInflateView and onSetUpView.
     */
    public static final String EXT_EVENT_PILE = "extEventPile";
    public static final String EXT_EVENT_TYPE = "extEventType";
    public static final String EXT_EVENT_TYPE_DESC = "extEventTypeDesc";
    public static final String EXT_EVENT_DIRECTION = "extEventDirection";
    public static final String EXT_STATION_NAME = "extStationName";
    public static final String EXT_TOLL_TYPE = "extTollType";

    private ImageView ivEventType;
    private TextView tvEventType;
    private TextView tvPile;
    private TextView tvDirection;

    /**
     * Set in onInflateView and reused by onSetUpView to pick the branch; -1 when the attribute is
     * missing.
     */
    private int mEventType;

    public CustomChatRowEvent(Context context, EMMessage message, int position,
                              BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // A missing type gives -1, which gets the normal event layout and matches no branch in
        // onSetUpView.
        mEventType = message.getIntAttribute(EXT_EVENT_TYPE, -1);
        if (mEventType == 9) {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.custom_row_receiver_notice_event : R.layout.custom_row_send_notice_event, this);
        } else {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.custom_row_receiver_event : R.layout.custom_row_send_event, this);
        }
    }

    @Override
    protected void onFindViewById() {
        ivEventType = (ImageView) findViewById(R.id.iv_event_type);
        tvEventType = (TextView) findViewById(R.id.tv_event_type);
        tvPile = (TextView) findViewById(R.id.tv_pile);
        tvDirection = (TextView) findViewById(R.id.tv_direction);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list rather than only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onSetUpView() {
        // Missing attributes default to "", so the views show empty text instead of failing.
        String eventDesc = message.getStringAttribute(CustomChatRowEvent.EXT_EVENT_TYPE_DESC, "");
        String eventPile = message.getStringAttribute(CustomChatRowEvent.EXT_EVENT_PILE, "");
        String eventDirection = message.getStringAttribute(CustomChatRowEvent.EXT_EVENT_DIRECTION, "");
        String stationName = message.getStringAttribute(CustomChatRowEvent.EXT_STATION_NAME, "");
        String tollType = message.getStringAttribute(CustomChatRowEvent.EXT_TOLL_TYPE, "");

        if (mEventType == 1) {
            // 施工
            ivEventType.setImageResource(R.drawable.ic_construction);
            tvEventType.setText(eventDesc);
            tvPile.setText(eventPile);
            tvDirection.setText(eventDirection);
            tvDirection.setVisibility(VISIBLE);
        } else if (mEventType == 2 || mEventType == 10) {
            // 事故、其他事件
            ivEventType.setImageResource(mEventType == 2 ? R.drawable.ic_accident : R.drawable.ic_other_event);
            tvEventType.setText(eventDesc);
            tvPile.setText(eventPile);
            tvDirection.setText(eventDirection);
            tvDirection.setVisibility(VISIBLE);
        } else if (mEventType == 3) {
            // Type 3 shows the toll type as the main text and the station name in the pile slot,
            // and hides the direction.
            ivEventType.setImageResource(R.drawable.ic_toll_station);
            tvPile.setText(stationName);
            tvEventType.setText(tollType);
            tvDirection.setVisibility(GONE);
        } else if (mEventType == 4) {
            // 服务区
            ivEventType.setImageResource(R.drawable.ic_service_area);
            // Types 4 and 5 leave the direction view's visibility as it already is.
            tvEventType.setText(stationName);
            tvPile.setText(eventPile);
        } else if (mEventType == 5) {
            // 收费站
            ivEventType.setImageResource(R.drawable.ic_toll_station);
            tvEventType.setText(stationName);
            tvPile.setText(eventPile);
        } else if (mEventType == 6) {
            // 抓拍
            ivEventType.setImageResource(R.drawable.ic_facility_camera_single);
            // Falls back to a fixed camera label when no station name is given.
            if (TextUtils.isEmpty(stationName)) {
                tvEventType.setText("摄像枪");
            } else {
                tvEventType.setText(stationName);
            }
            tvPile.setText(eventPile);
            tvDirection.setText(eventDirection);
            tvDirection.setVisibility(VISIBLE);
        } else if (mEventType == 9) {
            // 通知
            tvEventType.setText("发布人：" + eventDesc);
            tvPile.setText(eventPile);
            tvDirection.setText(eventDirection);
        }

        // Runs for every type, including unknown ones, so send status and read receipts are always
        // handled.
        handleTextMessage();
    }

    /**
     * handle text message
     */
    private void handleTextMessage() {
        // Outgoing messages register the send callback and show only the spinner while sending.
        // The status view is shown for CREATE and FAIL and hidden after SUCCESS.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
            }
        } else {
            // 接收
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
