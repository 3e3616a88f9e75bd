/*
 * Fills in a text message row: the body shows as plain text (EaseUI's text row turns emoji codes
 * into image spans, this stub does not), sent rows show send progress and failure, and unacked
 * one-to-one received messages are acked as read.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Stand-in for EaseUI's text message row.
 */
public class EaseChatRowText extends EaseChatRow {
    private LinearLayout contentView;
    private TextView contentTextView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_text, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (LinearLayout) findViewById(R.id.ease_row_content);
        contentTextView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void onSetUpView() {
        contentTextView.setText(message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
        if (message.direct() == EMMessage.Direct.SEND) {
            contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            usernickView.setVisibility(View.GONE);
            setMessageSendCallback();
            EMMessage.Status status = message.status();
            progressBar.setVisibility(status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
            statusView.setVisibility(status == EMMessage.Status.CREATE || status == EMMessage.Status.FAIL
                    ? View.VISIBLE : View.GONE);
        } else {
            contentView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            usernickView.setVisibility(message.getChatType() == EMMessage.ChatType.Chat ? View.GONE : View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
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
