package com.bravivo.zhanglu.im;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.im.ImTestSupport.deliver;
import static com.bravivo.zhanglu.im.ImTestSupport.fragment;
import static com.bravivo.zhanglu.im.ImTestSupport.receive;
import static com.bravivo.zhanglu.im.ImTestSupport.rows;
import static com.bravivo.zhanglu.im.ImTestSupport.storeAdd;
import static com.bravivo.zhanglu.im.ImTestSupport.storeFind;
import static com.bravivo.zhanglu.im.ImTestSupport.storeList;
import static com.bravivo.zhanglu.im.ImTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.im.chat.ChatActivity;
import com.bravivo.zhanglu.im.model.MyEaseGroup;
import com.bravivo.zhanglu.im.model.MyEaseUser;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.ui.home.MainConversationFragment;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(AppTestRunner.class)
public class MainConversationFragmentTest {

    @Test
    public void startupStoresContactsAndGroupsAndTheChatsTabShowsUnreadMessages() {
        // Counted before login from the store: the contacts owned by admin, which is how many
        // local contacts startup must produce.
        int contacts = (int) storeList("imContacts").stream().filter(c -> "admin".equals(c.getString("OwnerLogin"))).count();
        List<JSONObject> groups = storeList("imGroups");
        // Only groups that list admin among their members count toward the local group list.
        groups.removeIf(g -> !g.getJSONArray("Members").contains("admin"));
        MainActivity main = login("admin", "123456");
        waitUntil("contacts and groups stored", () -> MyEaseUser.queryContactsList().size() == contacts
                && MyEaseGroup.queryGroupList().size() == groups.size());
        List<String> nicks = new ArrayList<>();
        for (EaseUser user : MyEaseUser.queryContactsList()) {
            nicks.add(user.getNick());
        }
        // sorted by initial letter: 李四 (L) before 张三 (Z); the remark wins over the user name
        assertTrue(nicks.toString(), nicks.indexOf("李四") >= 0 && nicks.indexOf("李四") < nicks.indexOf("张三（监控）"));
        // get() fails the test if group G100000001 was not stored locally.
        MyEaseGroup stored = MyEaseGroup.queryGroupList().stream().filter(g -> "G100000001".equals(g.getId())).findFirst().get();
        assertEquals("监控中心工作群", stored.getGroupName());
        // The stored member count must match the length of the group's Members array in the store.
        assertEquals(storeFind("imGroups", "Id", "G100000001").getJSONArray("Members").size(), stored.getCount());

        // The first child of the tab bar is the messages tab; its visible TextViews include the
        // unread badge.
        View messageTab = ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(0);
        assertFalse(texts(messageTab).contains("1"));
        // One direct message from zhangsan and one in group G100000001 from lisi: two
        // conversations with one unread each, so the badge shows 2.
        deliver(receive("zhangsan", null, "K12+300 有事故"));
        deliver(receive("lisi", "G100000001", "收到"));
        // Lets the message callbacks posted to the main thread update the badge before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(messageTab).toString(), texts(messageTab).contains("2"));

        ListView list = fragment(main, MainConversationFragment.class).getView()
                .findViewById(R.id.ease_conversation_list);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        // Row order is not fixed here, so the direct chat's row is found by the contact's display
        // name.
        int row = texts(rows.get(0)).contains("张三（监控）") ? 0 : 1;
        List<String> chatRow = texts(rows.get(row));
        assertTrue(chatRow.toString(), chatRow.contains("K12+300 有事故") && chatRow.contains("1"));

        // The row index serves as both position and id of the click.
        list.performItemClick(rows.get(row), row, row);
        ChatActivity chat = next(ChatActivity.class);
        // For a one-to-one chat currentGroupId holds the peer's login name, and the intent carries
        // chatType 1.
        assertEquals("zhangsan", ChatActivity.currentGroupId);
        assertEquals(1, chat.getIntent().getIntExtra("chatType", 0));
        shadowOf(Looper.getMainLooper()).idle();
        chat.finish();
        // Opening the direct chat read its one message; recounting leaves only the group message,
        // so the badge goes from 2 to 1.
        main.refreshUnreadCount();
        assertTrue(texts(messageTab).toString(), texts(messageTab).contains("1"));
    }

    /** 32 contacts, some with neither nick nor name: the sort that files them must not break. */
    @Test
    public void contactsWithoutANameAreStoredWithTheRest() {
        // Seed 6 makes the names the same on every run; about one user in four gets an empty
        // UserName and the rest a capital letter, "工" and the index.
        Random random = new Random(6);
        for (int i = 0; i < 30; i++) {
            JSONObject user = new JSONObject();
            user.put("LoginName", "worker" + i);
            user.put("UserName", random.nextInt(4) == 0 ? "" : (char) ('A' + random.nextInt(26)) + "工" + i);
            storeAdd("users", user);
            JSONObject contact = new JSONObject();
            contact.put("OwnerLogin", "admin");
            contact.put("ContactLogin", "worker" + i);
            // An empty NickName leaves UserName, itself sometimes empty, as the only name for the
            // sort to use.
            contact.put("NickName", "");
            storeAdd("imContacts", contact);
        }
        login("admin", "123456");
        // The 30 added here plus admin's contacts already in the store make 32; the wait fails if
        // any of them is dropped.
        waitUntil("32 contacts stored", () -> MyEaseUser.queryContactsList().size() == 32);
    }

    @Test
    public void storedContactsAreNotFetchedAgain() {
        EaseUser kept = new EaseUser("zhangsan");
        kept.setNick("老张");
        // A single contact is put into the local database before login.
        MyEaseUser.insertContactsList(List.of(kept));
        login("admin", "123456");
        // Groups being stored shows that startup sync has run.
        waitUntil("groups stored", () -> !MyEaseGroup.queryGroupList().isEmpty());
        List<EaseUser> contacts = MyEaseUser.queryContactsList();
        // The list still holds only the pre-stored contact with its own nick, so the store's
        // contacts were not fetched over it.
        assertEquals(1, contacts.size());
        assertEquals("老张", contacts.get(0).getNick());
    }
}
