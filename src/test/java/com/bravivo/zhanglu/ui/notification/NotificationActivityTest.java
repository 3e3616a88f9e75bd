/*
 * Tests the notice centre against notices the store already holds and notices that `NoticeScreens`
 * adds. It covers the three-tab pager and how `ChangeTabEvent` moves it, and which notices appear
 * in the current and history lists. It also covers the detail screen each row opens, and
 * 15-per-page paging of the current list and of search. Each test logs in and opens the centre
 * from the home grid. Rows are found by title, so the checks do not depend on list order.
 */
package com.bravivo.zhanglu.ui.notification;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.addNotice;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.addUser;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.clickRow;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.list;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.openCentre;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.row;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.rows;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.scrollToEnd;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.shownRow;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.titles;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.toolbarTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.eventmanager.ChangeTabEvent;
import com.bravivo.zhanglu.widget.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(AppTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void centreHostsThreeListsSwitchesTabsAndStartsANewNotice() {
        NotificationActivity centre = openCentre(login("admin", "123456"));
        ViewPager pager = centre.findViewById(R.id.pager_notification);
        // The pager holds exactly three pages, and page 1 carries the drafts title.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("草稿箱", String.valueOf(pager.getAdapter().getPageTitle(1)));

        // Each pair is an event tab and the page it must select. Both `NOTICE_TIMEING` and
        // `NOTICE` map to page 0. Each step changes the page from the previous one, so every
        // assertion sees a real switch.
        int[][] tabs = {{ChangeTabEvent.NOTICE_DRAFT, 1}, {ChangeTabEvent.NOTICE_HISTORY, 2},
                {ChangeTabEvent.NOTICE_TIMEING, 0}, {ChangeTabEvent.NOTICE_DRAFT, 1}, {ChangeTabEvent.NOTICE, 0}};
        for (int[] tab : tabs) {
            // After the event is posted, idling runs any work queued on the main looper before the
            // pager's current page is read.
            EventUtil.postEvent(new ChangeTabEvent(tab[0]));
            NoticeScreens.idle();
            assertEquals("tab for " + tab[0], tab[1], pager.getCurrentItem());
        }

        click(centre, R.id.tv_new_notice);
        SubmitNotificationActivity submit = next(SubmitNotificationActivity.class);
        assertEquals("发布公告", toolbarTitle(submit));
    }

    @Test
    public void currentNoticesAreTheValidOnesOfMyDepartmentsAndMine() {
        NotificationActivity centre = openCentre(login("admin", "123456"));
        RecyclerView current = list(centre, CurrentNotificationFragment.class);
        List<String> titles = titles(current);
        assertTrue(titles.toString(), titles.contains("假期保畅通知"));       // to my department
        assertTrue(titles.toString(), titles.contains("路政巡查工作会议"));   // mine, timed
        // The admin's own timed notice is listed with status 5.
        assertEquals(5, row(current, "路政巡查工作会议").getNoticeStatus());
        assertFalse(titles.contains("系统升级公告"));                        // expired
        assertFalse(titles.contains("监控中心值班安排"));                    // to a department below mine
        assertFalse(titles.contains("临时交通管制通知"));                    // recalled
        assertFalse(titles.contains("年终总结报告提交通知"));                // draft

        clickRow(current, "假期保畅通知");
        NotificationDetailActivity detail = next(NotificationDetailActivity.class);
        // The detail's title appears only after its content arrives, so the test waits for it
        // before checking the toolbar.
        waitUntil("detail", () -> "假期保畅通知".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("当前公告详情", toolbarTitle(detail));
    }

    @Test
    public void historyNoticesAreTheExpiredOnesAndMyRecalledOnes() {
        NotificationActivity centre = openCentre(login("admin", "123456"));
        RecyclerView history = list(centre, HistoryNotificationFragment.class);
        List<String> titles = titles(history);
        assertTrue(titles.toString(), titles.contains("系统升级公告"));
        assertFalse(titles.contains("假期保畅通知"));
        // `recalled` is a data position. `shownRow` and `clickRow` convert it to an adapter
        // position by adding the header count.
        int recalled = titles.indexOf("临时交通管制通知");
        // The recalled notice is listed with status 3, and its row shows the state text checked
        // next.
        assertEquals(3, rows(history).get(recalled).getNoticeStatus());
        View rowView = shownRow(history, recalled).itemView;
        assertEquals("已撤回", ((TextView) rowView.findViewById(R.id.tv_state)).getText().toString());

        clickRow(history, recalled);
        // Peeking leaves the intent queued, so the call to `next` below can still open the screen.
        Intent opened = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(opened.getBooleanExtra(NotificationDetailActivity.INTENT_NOTICE_AS_HISTORY, false));
        assertTrue(opened.getBooleanExtra(NotificationDetailActivity.INTENT_NOTICE_AS_RECALL, false));
        NotificationDetailActivity detail = next(NotificationDetailActivity.class);
        waitUntil("detail", () -> "临时交通管制通知".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("历史公告详情", toolbarTitle(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_scatter).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_recall).getVisibility());
    }

    /** Current notices and search results come 15 a page; an empty last page only ends paging. */
    @Test
    public void listsAndSearchesPageFifteenAtATime() {
        // A new user in no department sees only the notices added here. Sixteen notices make one
        // full page of 15 plus one more.
        String user = addUser();
        List<String> added = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            added.add("分页公告" + i);
            // No org UIDs are passed, so these notices go to no department and show only as the
            // user's own.
            addNotice(user, "分页公告" + i);
        }
        NotificationActivity centre = openCentre(login(user, "123456"));
        RecyclerView current = list(centre, CurrentNotificationFragment.class);
        assertEquals(15, rows(current).size());
        scrollToEnd(current);
        waitUntil("second page", () -> rows(current).size() == 16);
        // After all 16 rows, scrolling again asks for a third page. That page comes back empty and
        // switches the load-more row to its end text.
        scrollToEnd(current);
        waitUntil("paging ended", () -> "没有更多数据了".equals(loadMoreText(current)));
        // Comparing sets checks that every added title appears exactly once, in any order.
        assertEquals(new HashSet<>(added), new HashSet<>(titles(current)));
        EmptyLayout empty = fragment(centre).getView().findViewById(R.id.emptyLayout);
        assertEquals(View.GONE, empty.getVisibility());

        RecyclerView history = list(centre, HistoryNotificationFragment.class);
        ((RecyclerView.ViewHolder) history.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.et_search).performClick();
        SearchNotificationActivity search = next(SearchNotificationActivity.class);
        RecyclerView results = search.findViewById(R.id.recycler_search);
        // Typing a keyword starts a search, and its first page holds 15 of the 16 matches.
        type(search, R.id.et_keyword, "分页公告");
        waitUntil("first page", () -> rows(results).size() == 15);
        scrollToEnd(results);
        waitUntil("second page", () -> rows(results).size() == 16);
        assertEquals(new HashSet<>(added), new HashSet<>(titles(results)));

        type(search, R.id.et_keyword, "分页公告1");   // 1 and 10 to 15: a short first page ends paging at once
        waitUntil("short page", () -> rows(results).size() == 7);
        // Seven results fill less than a page, so the end text shows without another scroll.
        assertEquals("没有更多数据了", loadMoreText(results));
    }

    private static CurrentNotificationFragment fragment(NotificationActivity centre) {
        return NoticeScreens.fragment(centre, CurrentNotificationFragment.class);
    }

    /**
     * Scrolls to the last adapter position, the load-more row, and reads its text. The cast
     * assumes that row's item view is itself a `TextView`.
     */
    private static String loadMoreText(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        NoticeScreens.idle();
        return ((TextView) list.findViewHolderForAdapterPosition(last).itemView).getText().toString();
    }
}
