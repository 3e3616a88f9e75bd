package com.bravivo.zhanglu.im;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.im.ImTestSupport.deliver;
import static com.bravivo.zhanglu.im.ImTestSupport.fragment;
import static com.bravivo.zhanglu.im.ImTestSupport.receive;
import static com.bravivo.zhanglu.im.ImTestSupport.rows;
import static com.bravivo.zhanglu.im.ImTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.im.chat.ChatActivity;
import com.bravivo.zhanglu.im.chat.ChatFragment;
import com.bravivo.zhanglu.ui.event.AccidentEventDetailActivity;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.ui.home.MainConversationFragment;
import com.bravivo.zhanglu.ui.notification.NotificationDetailActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.CustomChatRowEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(AppTestRunner.class)
public class ChatActivityTest {

    @Test
    public void chatSendsATextAndSharedEventsOpenTheirDetails() {
        // Returns the home screen that the app started after the login reply.
        MainActivity main = login("admin", "123456");
        // Both shares come from zhangsan. The test expects type 2 to open the accident event
        // detail and type 9 the notification detail.
        deliver(shared(2, "E001", "追尾事故", "K12+300", "乐昌方向"));
        deliver(shared(9, "N001", "张三", "通知", "假期保畅通知"));
        // Delivered messages reach the conversation list only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        ListView conversations = fragment(main, MainConversationFragment.class).getView()
                .findViewById(R.id.ease_conversation_list);
        // Row 0 is expected to be the chat with zhangsan, since both delivered messages came from
        // that user.
        conversations.performItemClick(rows(conversations).get(0), 0, 0);
        ChatActivity chat = next(ChatActivity.class);

        View chatView = fragment(chat, ChatFragment.class).getView();
        ((EditText) chatView.findViewById(R.id.et_sendmessage)).setText("收到，马上到现场");
        chatView.findViewById(R.id.btn_send).performClick();
        // The text just sent is the last message in zhangsan's conversation, and its SUCCESS
        // status is already set without any wait.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("zhangsan").getLastMessage();
        assertEquals("收到，马上到现场", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        ListView messages = chatView.findViewById(R.id.ease_message_list);
        List<View> rows = rows(messages);
        // The two shares followed by the sent text, in arrival order.
        assertEquals(3, rows.size());
        assertTrue(texts(rows.get(2)).contains("收到，马上到现场"));

        assertTrue(rows.get(0) instanceof CustomChatRowEvent);
        assertTrue(texts(rows.get(0)).toString(), texts(rows.get(0)).containsAll(List.of("追尾事故", "K12+300", "乐昌方向")));
        rows.get(0).findViewById(R.id.bubble).performClick();
        // The event detail is checked as a started intent only; its click starts it at once, with
        // no wait.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccidentEventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("E001", detail.getStringExtra("EXTRA_EVENT_UID"));
        assertTrue(detail.getBooleanExtra("EXTRA_IS_SHARED", false));

        assertTrue(texts(rows.get(1)).toString(), texts(rows.get(1)).containsAll(List.of("发布人：张三", "假期保畅通知")));
        rows.get(1).findViewById(R.id.bubble).performClick();
        // next waits for the intent and creates the screen, because the notice loads its content
        // from the backend.
        NotificationDetailActivity notice = next(NotificationDetailActivity.class);
        assertTrue(notice.getIntent().getBooleanExtra(NotificationDetailActivity.EXTRA_IS_SHARED, false));
        // The title comes from a backend reply, so the test waits for it instead of asserting at
        // once.
        waitUntil("the shared notice", () -> "假期保畅通知".equals(text(notice, R.id.tv_title)));
    }

    /** A contact who deletes the user closes the chat with that contact only. */
    @Test
    public void aDeletedContactClosesOnlyTheChatWithThatContact() {
        MainActivity main = login("admin", "123456");
        ChatActivity.startThis(main, "zhangsan", IMParams.CHATTYPE_SINGLE);
        ChatActivity chat = next(ChatActivity.class);
        // A deletion by another contact must leave this chat open.
        deliver(friendDeleted("lisi"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chat.isFinishing());
        deliver(friendDeleted("zhangsan"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.isFinishing());
    }

    /**
     * A command message from the given user, marked as a friend deletion by the key attribute.
     */
    private static EMMessage friendDeleted(String from) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        message.setFrom(from);
        message.setAttribute("key", IMParams.ExtKey.FRIEND_DELETE);
        return message;
    }

    /** A message as the share screen of another user's device sends it. */
    private static EMMessage shared(int type, String id, String desc, String pile, String direction) {
        // ImTestSupport.receive builds the incoming message from zhangsan with the text the chat
        // shows for a share; the attributes below mark it as a shared item.
        EMMessage message = receive("zhangsan", null, "[分享]");
        message.setAttribute(IMParams.ExtEventKey.MSG_TYPE_EVENT, true);
        message.setAttribute(IMParams.ExtEventKey.EXT_EVENT_TYPE, type);
        message.setAttribute(IMParams.ExtEventKey.EXT_EVENT_ID, id);
        message.setAttribute(IMParams.ExtEventKey.EXT_EVENT_TYPE_DESC, desc);
        message.setAttribute(IMParams.ExtEventKey.EXT_EVENT_PILE, pile);
        message.setAttribute(IMParams.ExtEventKey.EXT_EVENT_DIRECTION, direction);
        message.setAttribute(IMParams.ExtEventKey.EXT_IS_HISTORY, false);
        message.setAttribute(IMParams.ExtEventKey.EXT_SYSTEM_CODE, "NYJT");
        return message;
    }
}
