/*
 * Robolectric tests that drive the notice detail screen against the stub store. Each test seeds a
 * notice, logs in, and reaches the detail screen through the notice centre or a push notification.
 * It then checks both the views and the stored record the app changed. The helpers open, menu and
 * deliver each end by idling the main looper, so asynchronous replies have landed before a test
 * asserts. favourite reads the stub's favourites table directly instead of reading the UI.
 */
package com.bravivo.zhanglu.ui.notification;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.replies;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.add;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.addNotice;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.find;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.clickRow;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.confirm;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.list;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.openCentre;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.openDepartments;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.shown;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.tick;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.row;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.titles;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.toolbarTitle;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.ui.notification.NoticeScreens.Item;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.im.IMParams;
import com.bravivo.zhanglu.ui.event.ChooseShareContactsActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


@RunWith(AppTestRunner.class)
public class NotificationDetailActivityTest {

    /** Opens the notice from the current list of the notice centre. */
    private static NotificationDetailActivity open(NotificationActivity centre, String title) {
        // The current list fills asynchronously after the centre opens, so clicking before the row
        // is bound would miss it.
        RecyclerView current = list(centre, CurrentNotificationFragment.class);
        waitUntil(title + " listed", () -> titles(current).contains(title));
        clickRow(current, title);
        // next returns the activity that the row click started.
        NotificationDetailActivity detail = next(NotificationDetailActivity.class);
        // The title view is only filled once the detail has loaded, so waiting on it makes the
        // caller's later text checks read loaded data rather than an empty layout.
        waitUntil("detail", () -> title.equals(text(detail, R.id.tv_title)));
        return detail;
    }

    /**
     * Triggers a toolbar action the way a tap would. It idles 100 ms so the menu is inflated,
     * looks the item up, performs it, then idles again so the requests it starts can complete.
     */
    private static void menu(NotificationDetailActivity detail, int id) {
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame: the toolbar's menu is filled
        // performIdentifierAction on an id the menu lacks just returns false, so without this
        // assert a missing item would pass silently.
        assertNotNull("no menu item", toolbar.getMenu().findItem(id));
        toolbar.getMenu().performIdentifierAction(id, 0);
        NoticeScreens.idle();
    }

    /**
     * True when at least one favourites record links U001 (the reader UID that
     * readsANoticeAndMarksItRead sees recorded for the admin login) to this notice's UID with
     * FavoriteType 9. String.valueOf lets a stored number or string both match.
     */
    private static boolean favourite(Item notice) {
        return !NoticeScreens.filter("favorites", f -> "U001".equals(f.get("UserUID")) && notice.getString("NoticeUID").equals(f.get("ObjUID"))
                && "9".equals(String.valueOf(f.get("FavoriteType")))).isEmpty();
    }

    /**
     * Hands a broadcast to the receivers the manifest declares for it, as the system does (the
     * host registers only the receivers the code registers).
     */
    private static void deliver(Intent broadcast) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves against the manifest's filters, so action, package and category all have to
        // match.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(broadcast, 0);
        // An empty result means no manifest filter matched; failing here stops a test from passing
        // with nothing delivered.
        assertFalse("no receiver for " + broadcast.getAction(), receivers.isEmpty());
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, broadcast);
        }
        NoticeScreens.idle();
    }

    @Test
    public void readsANoticeAndMarksItRead() {
        String title = unique("阅读公告");
        // Published by lisi, so the logged-in admin is only a reader here.
        Item notice = addNotice("lisi", title, "O001");
        NotificationActivity centre = openCentre(login("admin", "123456"));
        RecyclerView current = list(centre, CurrentNotificationFragment.class);
        assertEquals(1, row(current, title).getNoticeStatus());

        NotificationDetailActivity detail = open(centre, title);
        assertEquals("发  布  人：李四", text(detail, R.id.tv_name));
        assertEquals("公告类型：工作通知", text(detail, R.id.tv_type));
        // The detail shows only the first 16 characters of the stored valid time.
        assertEquals("有效期至：" + notice.getString("ValidTime").substring(0, 16), text(detail, R.id.tv_date));
        assertEquals(title + "的内容", text(detail, R.id.tv_desc));
        assertEquals("发布时间：" + notice.getString("PublishTime"), text(detail, R.id.tv_time));
        assertEquals("当前公告详情", toolbarTitle(detail));
        // The edit button stays hidden on another user's notice; editsMyPublishedNotice uses it on
        // the admin's own.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_edit).getVisibility());
        // Opening the detail alone records the reader on the stored notice.
        assertTrue(notice.list("ReadUserUIDs").contains("U001"));
        // The centre's row is refreshed asynchronously, so this waits instead of asserting once.
        waitUntil("read in the list", () -> row(current, title).getNoticeStatus() == 0);
    }

    @Test
    public void favouritesAndUnfavouritesANotice() {
        String title = unique("收藏公告");
        Item notice = addNotice("lisi", title, "O001");
        NotificationDetailActivity detail = open(openCentre(login("admin", "123456")), title);

        menu(detail, R.id.menu_favo);
        waitUntil("favourite", () -> favourite(notice));
        waitUntil("toast", () -> "收藏成功".equals(lastToast()));

        menu(detail, R.id.menu_favo);
        waitUntil("no favourite", () -> !favourite(notice));
        waitUntil("toast", () -> "已取消收藏".equals(lastToast()));
    }

    @Test
    public void sharesANoticeWithAChatContact() {
        // Seeds a chat contact for lisi only when none exists, so repeated runs against one store
        // do not add duplicates.
        if (find("imContacts", "OwnerLogin", "lisi") == null) {
            Map<String, Object> contact = new LinkedHashMap<>();
            contact.put("OwnerLogin", "lisi");
            contact.put("ContactLogin", "admin");
            contact.put("NickName", "管理员");
            add("imContacts", contact);
        }
        String title = unique("分享公告");
        // Published by admin and read by lisi, so the share goes from a reader to the publisher's
        // contact.
        Item notice = addNotice("admin", title, "O002");
        NotificationDetailActivity detail = open(openCentre(login("lisi", "123456")), title);

        menu(detail, R.id.menu_share);
        ChooseShareContactsActivity choose = next(ChooseShareContactsActivity.class);
        RecyclerView targets = choose.findViewById(R.id.recycler_share_contacts);
        // clickRow(targets, 0) needs at least one contact row.
        assertTrue(targets.getAdapter().getItemCount() > 0);
        clickRow(targets, 0);
        click(choose, R.id.tv_share_send);
        assertEquals("分享成功", lastToast());

        EMMessage sent = null;
        // Keeps the last message of the final conversation the map yields.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            sent = conversation.getLastMessage();
        }
        assertNotNull(sent);
        // The message carries the notice as extension attributes: event type 9 and the notice UID
        // as event id.
        assertEquals(9, sent.getIntAttribute(IMParams.ExtEventKey.EXT_EVENT_TYPE, 0));
        assertEquals(notice.getString("NoticeUID"), sent.getStringAttribute(IMParams.ExtEventKey.EXT_EVENT_ID, null));
    }

    @Test
    public void recallsMyNoticeWhichThenShowsAsRecalled() {
        String title = unique("撤回公告");
        Item notice = addNotice("admin", title, "O002");
        NotificationActivity centre = openCentre(login("admin", "123456"));
        NotificationDetailActivity detail = open(centre, title);
        // The recall button shows on the logged-in user's own notice.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_recall).getVisibility());

        click(detail, R.id.btn_recall);
        confirm();
        // A successful recall closes the detail.
        waitUntil("recalled", () -> detail.isFinishing());
        assertEquals("撤回成功", lastToast());
        assertEquals(3, notice.getIntValue("State"));
        // The centre then switches to the tab at index 2, whose list is
        // HistoryNotificationFragment's.
        assertEquals(2, ((ViewPager) centre.findViewById(R.id.pager_notification)).getCurrentItem());
        RecyclerView history = list(centre, HistoryNotificationFragment.class);
        waitUntil("in history", () -> titles(history).contains(title));
        // The recalled row shows status 3, matching the stored State.
        assertEquals(3, row(history, title).getNoticeStatus());
        assertFalse(titles(list(centre, CurrentNotificationFragment.class)).contains(title));
    }

    @Test
    public void editsMyPublishedNotice() {
        String title = unique("编辑公告");
        Item notice = addNotice("admin", title, "O002");
        NotificationActivity centre = openCentre(login("admin", "123456"));
        NotificationDetailActivity detail = open(centre, title);

        click(detail, R.id.btn_edit);
        SubmitNotificationActivity submit = next(SubmitNotificationActivity.class);
        // The edit form is filled asynchronously from the notice.
        waitUntil("form filled", () -> title.equals(text(submit, R.id.et_title)));
        replies();
        assertEquals(View.GONE, submit.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals("编辑当前公告", toolbarTitle(submit));
        // Unlike the detail's 16-character date, the form shows the full stored valid time.
        assertEquals(notice.getString("ValidTime"), text(submit, R.id.tv_date));

        NoticeEditBranchActivity branch = openDepartments(submit);
        assertEquals(Arrays.asList("监控中心", "监控一班", "监控二班"), shown(branch));   // the notice's own
        tick(branch, "监控中心", "路政大队");
        click(branch, R.id.tv_ok);
        assertTrue(branch.isFinishing());
        type(submit, R.id.et_title, title + "改");
        click(submit, R.id.btn_notice);
        confirm();
        waitUntil("edited", () -> submit.isFinishing());
        assertEquals(title + "改", notice.getString("NoticeTitle"));
        assertFalse(notice.getString("EditTime").isEmpty());
        assertEquals(Arrays.asList("O003", "O006"), notice.list("OrgUIDList"));
        waitUntil("detail closed", () -> detail.isFinishing());
        // After an edit the centre shows tab 0 again.
        assertEquals(0, ((ViewPager) centre.findViewById(R.id.pager_notification)).getCurrentItem());
    }

    @Test
    public void opensAPushedSystemNotice() throws Exception {
        String title = unique("推送公告");
        Item notice = addNotice("admin", title, "O001");
        login("admin", "123456");

        JSONObject content = new JSONObject();
        content.put("NoticeUID", notice.getString("NoticeUID"));
        content.put("NoticeTitle", title);
        content.put("NoticeContent", notice.getString("NoticeContent"));
        JSONObject message = new JSONObject();
        message.put("Code", "010");
        // Content is nested as a JSON string, not as an object.
        message.put("Content", content.toJSONString());
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        // Package and category are set so the manifest filter that deliver queries matches.
        push.setPackage(app.getPackageName()).addCategory(app.getPackageName());
        push.putExtra("cn.jpush.android.MESSAGE", message.toJSONString());
        deliver(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        // Picks the notification whose title equals the notice title; if several match, the last
        // one wins.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                shown = n;
            }
        }
        assertNotNull("no notification for the push", shown);
        // Sending the content intent stands in for the user tapping the notification.
        shown.contentIntent.send();
        NotificationDetailActivity detail = next(NotificationDetailActivity.class);
        waitUntil("detail", () -> title.equals(text(detail, R.id.tv_title)));
        assertEquals("发布时间：" + notice.getString("PublishTime"), text(detail, R.id.tv_time));
    }
}
