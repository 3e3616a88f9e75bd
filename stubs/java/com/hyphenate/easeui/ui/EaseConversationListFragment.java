package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for EaseUI's conversation list: the logged-in user's conversations that have
 * messages, newest first, each with its name, last message, time and unread count. A subclass
 * may put a tip line into errorItemContainer.
 */
public class EaseConversationListFragment extends EaseBaseFragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    protected final List<EMConversation> conversationList = new ArrayList<>();
    protected ListView conversationListView;
    protected FrameLayout errorItemContainer;

    private ConversationAdapter adapter;
    private EaseConversationListItemClickListener listItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    protected void initView() {
        View view = getView();
        conversationListView = (ListView) view.findViewById(R.id.ease_conversation_list);
        errorItemContainer = (FrameLayout) view.findViewById(R.id.ease_conversation_tip_container);
    }

    @Override
    protected void setUpView() {
        adapter = new ConversationAdapter();
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversationList.get(position));
                }
            }
        });
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    /**
     * Reloads the list. Does nothing before the view is set up.
     */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        adapter.notifyDataSetChanged();
    }

    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation lhs, EMConversation rhs) {
                return Long.compare(rhs.getLastMessage().getMsgTime(), lhs.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ease_row_conversation, parent, false);
            }
            EMConversation conversation = getItem(position);
            TextView nameView = (TextView) view.findViewById(R.id.ease_conversation_name);
            TextView messageView = (TextView) view.findViewById(R.id.ease_conversation_message);
            TextView timeView = (TextView) view.findViewById(R.id.ease_conversation_time);
            TextView unreadView = (TextView) view.findViewById(R.id.ease_conversation_unread);

            if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                EaseUserUtils.setUserNick(conversation.conversationId(), nameView);
            } else {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
                nameView.setText(group != null ? group.getGroupName() : conversation.conversationId());
            }
            EMMessage last = conversation.getLastMessage();
            // A last message without a text body shows an empty line here, unlike EaseUI, which
            // shows a short label for the message type instead.
            messageView.setText(last.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
            timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(last.getMsgTime())));
            int unread = conversation.getUnreadMsgCount();
            unreadView.setText(String.valueOf(unread));
            unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
