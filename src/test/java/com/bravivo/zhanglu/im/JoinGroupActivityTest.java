package com.bravivo.zhanglu.im;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.im.ImTestSupport.deliver;
import static com.bravivo.zhanglu.im.ImTestSupport.storeAdd;
import static com.bravivo.zhanglu.im.ImTestSupport.storeFind;
import static com.bravivo.zhanglu.im.ImTestSupport.storeList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.im.chat.ChatActivity;
import com.bravivo.zhanglu.im.group.JoinGroupActivity;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class JoinGroupActivityTest {

    @Test
    public void nonMemberAsksToJoinAndIsLetInWhenAccepted() {
        // zhangsan is both owner and only member, so lisi is an outsider: the enter button offers
        // to join and the cancel button is hidden.
        String id = group("zhangsan", "zhangsan");
        JoinGroupActivity screen = open(login("lisi", "123456"), id);
        assertEquals("加入群组", text(screen, R.id.tv_enter));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_cancel).getVisibility());

        click(screen, R.id.tv_enter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty request text is refused with a toast, and no request may reach
        // the store.
        dialog.findViewById(R.id.tv_enter).performClick();
        assertEquals(screen.getString(R.string.hint_require_request_content), lastToast());
        assertTrue(requests(id).isEmpty());
        ((EditText) dialog.findViewById(R.id.rt_request_info)).setText("路政大队李四申请入群");
        dialog.findViewById(R.id.tv_enter).performClick();
        waitUntil("the request", () -> "申请加群成功，等待管理员审核".equals(lastToast()));
        // The group id is unique to this test, so the first request found for it is the one just
        // sent; State 0 is what the store holds straight after sending.
        JSONObject request = requests(id).get(0);
        assertEquals("lisi", request.getString("FromUserID"));
        assertEquals("路政大队李四申请入群", request.getString("RequestContent"));
        assertEquals(0, request.getIntValue("State"));

        // Acceptance carries no body: a CMD message from the owner whose "key" attribute is
        // JOIN_GROUP_RESPONSE is enough for the screen to treat lisi as a member.
        EMMessage accepted = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        accepted.setFrom("zhangsan");
        accepted.setAttribute("key", IMParams.ExtKey.JOIN_GROUP_RESPONSE);
        deliver(accepted);
        // Runs whatever the message listener posted to the main thread; without it the label could
        // still read as before.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发送消息", text(screen, R.id.tv_enter));
        click(screen, R.id.tv_enter);
        ChatActivity chat = next(ChatActivity.class);
        // For a group chat the chat screen's static currentGroupId holds the group's id.
        assertEquals(id, ChatActivity.currentGroupId);
        assertEquals(IMParams.CHATTYPE_GROUP, chat.getIntent().getIntExtra("chatType", 0));
    }

    @Test
    public void ownerDissolvesTheGroup() {
        // admin owns the group and is also a member, so the cancel button offers to dissolve it
        // rather than to quit.
        String id = group("admin", "admin", "lisi");
        JoinGroupActivity screen = open(login("admin", "123456"), id);
        assertEquals("发送信息", text(screen, R.id.tv_enter));
        assertEquals("解散群组", text(screen, R.id.tv_cancel));
        confirm(screen);
        // The screen finishes only once the dissolve call has come back, so isFinishing marks
        // completion.
        waitUntil("dissolved", screen::isFinishing);
        assertEquals("解散群组成功", lastToast());
        assertNull(storeFind("imGroups", "Id", id));
    }

    @Test
    public void memberQuitsInsteadOfDissolving() {
        // lisi is a member but not the owner, so the same button quits instead.
        String id = group("zhangsan", "zhangsan", "lisi");
        JoinGroupActivity screen = open(login("lisi", "123456"), id);
        assertEquals("退出群组", text(screen, R.id.tv_cancel));
        confirm(screen);
        waitUntil("quit", screen::isFinishing);
        assertEquals("退出群组成功", lastToast());
        JSONObject group = storeFind("imGroups", "Id", id);
        // Quitting removes only lisi; the owner stays as the sole member.
        assertEquals(Arrays.asList("zhangsan"), group.getJSONArray("Members"));
    }

    /** Opens the group screen as its startThis does, once the group's details have loaded. */
    private static JoinGroupActivity open(MainActivity main, String id) {
        JoinGroupActivity.startThis(main, "测试群", id);
        JoinGroupActivity screen = next(JoinGroupActivity.class);
        // The store names the group "测试群组" plus its id, which differs from the title handed to
        // startThis, so this wait ends only after the details have come from the store.
        waitUntil("the group", () -> text(screen, R.id.tv_name).startsWith("测试群组" + id));
        return screen;
    }

    private static void confirm(JoinGroupActivity screen) {
        // tv_cancel opens a MaterialDialog; pressing its positive button confirms either
        // dissolving or quitting, whichever the screen offers.
        click(screen, R.id.tv_cancel);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** A new group in the stand-in's store with the given owner and members. */
    private static String group(String owner, String... members) {
        // nanoTime keeps ids distinct between tests that share one store, so no test sees
        // another's group or requests.
        String id = "GT" + System.nanoTime();
        // The ordered flag keeps the fields in insertion order when the object is written out as
        // JSON.
        JSONObject group = new JSONObject(true);
        group.put("Id", id);
        group.put("Name", "测试群组" + id);
        group.put("Description", "");
        group.put("GroupPhotoUrl", "");
        group.put("IsPublic", true);
        group.put("MaxUsers", 200);
        group.put("Owner", owner);
        group.put("Members", Arrays.asList(members));
        group.put("CreateTime", "2026-01-01 09:00:00");
        // The group is copied into the store's own fastjson classes through its JSON text.
        storeAdd("imGroups", group);
        return id;
    }

    private static List<JSONObject> requests(String groupId) {
        List<JSONObject> requests = storeList("imGroupRequests");
        // storeList parses a fresh list each call, so filtering it here leaves the store
        // untouched.
        requests.removeIf(r -> !groupId.equals(r.getString("GroupID")));
        return requests;
    }
}
