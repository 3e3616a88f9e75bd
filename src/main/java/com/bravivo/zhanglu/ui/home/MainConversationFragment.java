/*
 * Extends the EaseUI conversation list: tapping a conversation starts ChatActivity with its id and
 * a chat type mapped from the conversation type. The tip TextView goes into the base class's
 * errorItemContainer, and updateTip applies the mTipShown flag that showTip and hideTip set.
 */
package com.bravivo.zhanglu.ui.home;

import android.view.View;
import android.widget.TextView;

import com.bravivo.zhanglu.eventbus.observer.EventSubject;
import com.bravivo.zhanglu.im.IMCoreHelper;
import com.bravivo.zhanglu.im.IMParams;
import com.bravivo.zhanglu.im.chat.ChatActivity;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

/**
 * The message tab: the IM conversations. A tap opens the chat. showTip puts a line above the
 * list that tells of new contact messages; tapping it reports "im.hide.unread", which hides it.
 */
public class MainConversationFragment extends EaseConversationListFragment {
    private TextView mTipView;
    /**
     * Starts false, so the tip is created hidden. A value set before setUpView is kept and applied
     * when the view is made.
     */
    private boolean mTipShown;

    @Override
    protected void setUpView() {
        super.setUpView();
        setConversationListItemClickListener(new EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                ChatActivity.startThis(getActivity(), conversation.conversationId(), chatTypeOf(conversation));
            }
        });
        // Converts 10 dp to pixels and truncates, so density 1.5 gives 15 px and density 2.75
        // gives 27 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mTipView = new TextView(getActivity());
        mTipView.setPadding(padding, padding, padding, padding);
        mTipView.setText("您有新的联系人消息");
        mTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only broadcasts the notice; the tip's visibility changes only when
                // showTip or hideTip is called.
                EventSubject.getInstance().notifyObservers(IMCoreHelper.NOTIFY_HIDE_UNREAD);
            }
        });
        errorItemContainer.addView(mTipView);
        updateTip();
    }

    public void showTip() {
        mTipShown = true;
        updateTip();
    }

    public void hideTip() {
        mTipShown = false;
        updateTip();
    }

    private void updateTip() {
        // mTipView is null until setUpView runs, so earlier showTip or hideTip calls only record
        // the flag.
        if (mTipView != null) {
            mTipView.setVisibility(mTipShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * GroupChat and ChatRoom map to their own constants; any other conversation type falls back to
     * the single-chat constant.
     */
    private static int chatTypeOf(EMConversation conversation) {
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            return IMParams.CHATTYPE_GROUP;
        } else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
            return IMParams.CHATTYPE_CHATROOM;
        }
        return IMParams.CHATTYPE_SINGLE;
    }
}
