package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for EaseUI's chat row: one message in the chat list. A subclass inflates its layout
 * into this view (onInflateView), finds its own views (onFindViewById) and fills them
 * (onSetUpView). The row itself looks up the ids timestamp, tv_userid, bubble, progress_bar and
 * msg_status in that layout; each is optional, but a sent-message layout needs progress_bar and
 * msg_status when the subclass shows the send status.
 */
public abstract class EaseChatRow extends LinearLayout {

    /**
     * Takes a bubble click before the row does; returns true when it handled the click.
     */
    public interface BubbleClickListener {
        boolean onBubbleClick(EMMessage message);
    }

    protected Context context;
    protected LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;

    protected TextView timeStampView;
    protected TextView usernickView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    private EMCallBack messageSendCallback;
    private BubbleClickListener bubbleClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        onFindViewById();
    }

    /**
     * Shows the given message in this row; a bubble click goes to the listener first.
     */
    public void setUpView(EMMessage message, int position, BubbleClickListener listener) {
        bubbleClickListener = listener;
        setUpView(message, position);
    }

    /**
     * Shows the given message in this row.
     */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        setUpBaseView();
        onSetUpView();
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            timeStampView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(message.getMsgTime())));
        }
        if (usernickView != null) {
            EaseUserUtils.setUserNick(message.getFrom(), usernickView);
        }
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bubbleClickListener == null || !bubbleClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                    }
                }
            });
        }
    }

    /**
     * Redraws the row (onUpdateView, on the main thread) whenever the send status of its message
     * changes.
     */
    protected void setMessageSendCallback() {
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            };
        }
        message.setMessageStatusCallback(messageSendCallback);
    }

    private void updateView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onBubbleClick();

    protected abstract void onSetUpView();
}
