/*
 * Robolectric tests for the notice submit form: publishing, saving a draft, scheduling, choosing
 * departments, editing and deleting drafts, and the form's checks. Helpers open a new form from
 * the centre, choose departments on the branch screen, and fill type, valid time, title and
 * content. Each test then reads the stored record and which centre tab opens. An Item keeps
 * reflecting the store: editsADraftFromTheDraftList reads a seeded draft's new content without
 * fetching it again. addDraft seeds a draft directly, with State 0 and an empty publish time.
 */
package com.bravivo.zhanglu.ui.notification;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.addNotice;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.find;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.clickRow;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.confirm;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.idle;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.inDays;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.list;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.notice;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.openDepartments;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.shown;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.tick;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.openCentre;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.pickTime;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.row;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.time;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.titles;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.toolbarTitle;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.ui.notification.NoticeScreens.Item;
import com.bravivo.zhanglu.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.Store;

@RunWith(AppTestRunner.class)
public class SubmitNotificationActivityTest {

    private static SubmitNotificationActivity newNotice(NotificationActivity centre) {
        click(centre, R.id.tv_new_notice);
        return next(SubmitNotificationActivity.class);
    }

    /**
     * Asserting the branch screen closed proves the choice was accepted; with nothing chosen it
     * shows a toast and stays open (see departmentsNeedAChoiceAndAreShownOnTheForm).
     */
    private static void chooseDepartments(SubmitNotificationActivity submit, String... names) {
        NoticeEditBranchActivity branch = openDepartments(submit);
        tick(branch, names);
        click(branch, R.id.tv_ok);
        assertTrue(branch.isFinishing());
    }

    /** Fills type (spinner position), valid time and texts. */
    private static void fill(SubmitNotificationActivity submit, int typePosition, Calendar valid, String title) {
        ((Spinner) submit.findViewById(R.id.spinner_notice_type)).setSelection(typePosition);
        // Lets the spinner's selection be handled before the date picker opens.
        idle();
        click(submit, R.id.rl_valid_date);
        // pickTime answers the picker opened by the tap on the valid-date row.
        pickTime(valid);
        type(submit, R.id.et_title, title);
        type(submit, R.id.et_notice_content, title + "的内容");
    }

    /**
     * Index of the centre's visible tab: tests expect 0 after publishing or scheduling and 1 after
     * saving a draft.
     */
    private static int tab(NotificationActivity centre) {
        return ((ViewPager) centre.findViewById(R.id.pager_notification)).getCurrentItem();
    }

    private static Item addDraft(String title) {
        Item draft = addNotice("admin", title, "O003");
        // Changing the seeded Item turns it into an unpublished draft, which is why it lists under
        // DraftNotificationFragment.
        draft.put("State", 0);
        draft.put("PublishTime", "");
        return draft;
    }

    @Test
    public void publishesANoticeThatListsForAUserOfAChosenDepartment() {
        NotificationActivity centre = openCentre(login("admin", "123456"));
        SubmitNotificationActivity submit = newNotice(centre);
        chooseDepartments(submit, "监控中心");
        assertEquals(3, ((RecyclerView) submit.findViewById(R.id.recycler_branch)).getAdapter().getItemCount());
        String title = unique("发布公告");
        fill(submit, 1, inDays(3), title);
        click(submit, R.id.btn_notice);
        confirm();
        waitUntil("published", submit::isFinishing);

        Item notice = notice(title);
        assertEquals(1, notice.getIntValue("State"));
        assertEquals(2, notice.getIntValue("NoticeType"));
        assertEquals(Arrays.asList("O002", "O004", "O005"), notice.list("OrgUIDList"));
        assertEquals(0, tab(centre));
        RecyclerView mine = list(centre, CurrentNotificationFragment.class);
        waitUntil("in my current list", () -> titles(mine).contains(title));

        // A fresh login as lisi lists the notice as unread, status 1.
        RecyclerView theirs = list(openCentre(login("lisi", "123456")), CurrentNotificationFragment.class);
        assertTrue(titles(theirs).contains(title));
        assertEquals(1, row(theirs, title).getNoticeStatus());
    }

    @Test
    public void savesANewNoticeAsADraft() {
        NotificationActivity centre = openCentre(login("admin", "123456"));
        SubmitNotificationActivity submit = newNotice(centre);
        chooseDepartments(submit, "路政大队");
        String title = unique("草稿公告");
        // Spinner position 2 is stored as NoticeType 3.
        fill(submit, 2, inDays(3), title);
        click(submit, R.id.tv_draft);
        waitUntil("saved", submit::isFinishing);

        Item draft = notice(title);
        assertEquals(0, draft.getIntValue("State"));
        assertEquals(3, draft.getIntValue("NoticeType"));
        // Saving a draft leaves the centre on tab 1.
        assertEquals(1, tab(centre));
        RecyclerView drafts = list(centre, DraftNotificationFragment.class);
        waitUntil("in the draft list", () -> titles(drafts).contains(title));
    }

    @Test
    public void schedulesANoticeThatShowsOnceItsTimeHasCome() {
        NotificationActivity centre = openCentre(login("lisi", "123456"));
        SubmitNotificationActivity submit = newNotice(centre);
        chooseDepartments(submit, "运营管理部");
        String title = unique("定时公告");
        fill(submit, 0, inDays(5), title);
        // tv_timing opens a picker whose answer schedules the notice and closes the form without a
        // confirm.
        click(submit, R.id.tv_timing);
        Calendar fixed = inDays(1);
        pickTime(fixed);
        waitUntil("scheduled", submit::isFinishing);

        Item notice = notice(title);
        // Only the first 16 characters are compared, so the rest of the stored time may differ.
        assertEquals(time(fixed).substring(0, 16), notice.getString("FixedTime").substring(0, 16));
        assertEquals(2, notice.getIntValue("NoticeType"));
        assertEquals(0, tab(centre));
        RecyclerView mine = list(centre, CurrentNotificationFragment.class);
        waitUntil("timed in my list", () -> titles(mine).contains(title));
        // The publisher's own list shows the scheduled notice with status 5.
        assertEquals(5, row(mine, title).getNoticeStatus());

        NotificationActivity admins = openCentre(login("admin", "123456"));
        CurrentNotificationFragment current = NoticeScreens.fragment(admins, CurrentNotificationFragment.class);
        // Another user does not see it before its time.
        assertFalse(titles(list(admins, CurrentNotificationFragment.class)).contains(title));
        String past = Store.now();
        // Moving both times to now in the store stands in for waiting a day; onRefresh then
        // reloads the list.
        notice.put("FixedTime", past);
        notice.put("PublishTime", past);
        current.onRefresh();
        waitUntil("current once its time came", () -> titles(list(admins, CurrentNotificationFragment.class)).contains(title));
    }

    @Test
    public void departmentsNeedAChoiceAndAreShownOnTheForm() {
        SubmitNotificationActivity submit = newNotice(openCentre(login("admin", "123456")));
        NoticeEditBranchActivity branch = openDepartments(submit);
        // Confirming with no department chosen shows a toast and keeps the screen open.
        click(branch, R.id.tv_ok);
        assertEquals("请选择可见部门", lastToast());
        assertFalse(branch.isFinishing());

        // The select-all box toggles: on shows all 9 names, a second click clears them.
        click(branch, R.id.check_all_company);
        waitUntil("all chosen", () -> shown(branch).size() == 9);
        click(branch, R.id.check_all_company);
        waitUntil("none chosen", () -> shown(branch).isEmpty());
        tick(branch, "信息科");
        // Ticking one name shows three names, the ticked one among them.
        waitUntil("chosen", () -> shown(branch).equals(Arrays.asList("综合办公室", "信息科", "网络组")));
        click(branch, R.id.tv_ok);
        assertTrue(branch.isFinishing());
        RecyclerView chips = submit.findViewById(R.id.recycler_branch);
        assertEquals(3, chips.getAdapter().getItemCount());
    }

    @Test
    public void editsADraftFromTheDraftList() {
        String title = unique("待改草稿");
        Item draft = addDraft(title);
        NotificationActivity centre = openCentre(login("admin", "123456"));
        RecyclerView drafts = list(centre, DraftNotificationFragment.class);
        clickRow(drafts, title);
        SubmitNotificationActivity submit = next(SubmitNotificationActivity.class);
        waitUntil("form filled", () -> title.equals(text(submit, R.id.et_title)));
        // A draft opens with its own toolbar title and a visible delete button.
        assertEquals("编辑草稿公告", toolbarTitle(submit));
        assertEquals(View.VISIBLE, submit.findViewById(R.id.btn_delete).getVisibility());
        // The seeded draft's single OrgUID gives one chip.
        assertEquals(1, ((RecyclerView) submit.findViewById(R.id.recycler_branch)).getAdapter().getItemCount());

        type(submit, R.id.et_notice_content, "改过的内容");
        click(submit, R.id.tv_draft);
        waitUntil("saved", submit::isFinishing);
        // The held Item shows the saved content without fetching it again.
        assertEquals("改过的内容", draft.getString("NoticeContent"));
        assertEquals(0, draft.getIntValue("State"));
    }

    @Test
    public void deletesADraft() {
        String title = unique("待删草稿");
        Item draft = addDraft(title);
        NotificationActivity centre = openCentre(login("admin", "123456"));
        RecyclerView drafts = list(centre, DraftNotificationFragment.class);
        clickRow(drafts, title);
        SubmitNotificationActivity submit = next(SubmitNotificationActivity.class);
        waitUntil("form filled", () -> title.equals(text(submit, R.id.et_title)));

        click(submit, R.id.btn_delete);
        confirm();
        waitUntil("deleted", submit::isFinishing);
        // Deleting removes the record from the store, so the lookup returns null.
        assertNull(find("notices", "NoticeUID", draft.getString("NoticeUID")));
        assertEquals("删除成功", lastToast());
        waitUntil("gone from the list", () -> !titles(drafts).contains(title));
    }

    /** Publishing checks, in order: departments, valid time set and later than now, title, content. */
    @Test
    public void publishChecksTheFormInOrder() {
        SubmitNotificationActivity submit = newNotice(openCentre(login("admin", "123456")));
        String title = unique("检查公告");
        // One expected toast per step. Each step adds one more valid field before publishing, so
        // the click at step n stops at the nth check.
        String[][] steps = {{"可见部门不能为空"}, {"有效时间不能为空"}, {"有效时间必须大于当前时间"}, {"公告标题不能为空"},
                {"公告标题 40 个字内"}, {"公告内容不能为空"}, {"公告内容 300 个字内"}};
        // Trace: step 0 has nothing set, so the department toast shows. Step 1 chooses a
        // department and hits the empty valid time. Step 2 sets yesterday and hits the
        // later-than-now check. Step 3 sets two days ahead and hits the empty title. Step 4's
        // 41-character title hits the 40 limit. Step 5 hits the empty content. Step 6's 301
        // characters hit the 300 limit.
        for (int step = 0; step < steps.length; step++) {
            switch (step) {
                case 1:
                    chooseDepartments(submit, "监控中心");
                    break;
                case 2:
                    click(submit, R.id.rl_valid_date);
                    pickTime(inDays(-1));
                    break;
                case 3:
                    click(submit, R.id.rl_valid_date);
                    pickTime(inDays(2));
                    break;
                case 4:
                    // Builds 41 NUL characters and replaces each, giving a 41-character title.
                    type(submit, R.id.et_title, new String(new char[41]).replace('\0', '长'));
                    // The counter shows the overflow, 41/40, while the text is still accepted into
                    // the field.
                    assertEquals("41/40", text(submit, R.id.tv_title_count));
                    break;
                case 5:
                    type(submit, R.id.et_title, title);
                    break;
                case 6:
                    type(submit, R.id.et_notice_content, new String(new char[301]).replace('\0', '长'));
                    break;
                default:
                    break;
            }
            click(submit, R.id.btn_notice);
            assertEquals(steps[step][0], lastToast());
        }
        // Valid content is the last missing field, so this publish passes every check.
        type(submit, R.id.et_notice_content, "内容");
        click(submit, R.id.btn_notice);
        confirm();
        waitUntil("published", submit::isFinishing);
        assertEquals(Arrays.asList("O002", "O004", "O005"), notice(title).list("OrgUIDList"));
    }

    /** A scheduled time must be later than now (checked on the phone) and before the valid time (by the server). */
    @Test
    public void scheduledTimeMustBeAfterNowAndBeforeTheValidTime() {
        SubmitNotificationActivity submit = newNotice(openCentre(login("admin", "123456")));
        chooseDepartments(submit, "监控中心");
        String title = unique("定时检查");
        fill(submit, 1, inDays(2), title);

        click(submit, R.id.tv_timing);
        Calendar past = Calendar.getInstance();
        // One hour ago is refused on the phone, so the toast is there at once; its leading space
        // is part of the expected text.
        past.add(Calendar.HOUR_OF_DAY, -1);
        pickTime(past);
        assertEquals(" 定时发布时间必须大于当前时间", lastToast());

        click(submit, R.id.tv_timing);
        // Three days is after the two-day valid time; the server refuses it, so the toast is
        // waited for.
        pickTime(inDays(3));
        waitUntil("refused", () -> "定时发布时间必须早于有效时间".equals(lastToast()));
        assertFalse(submit.isFinishing());
        // The refused schedule leaves the form open and stores no record.
        assertNull(notice(title));
    }
}
