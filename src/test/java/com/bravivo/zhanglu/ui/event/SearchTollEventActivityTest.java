/*
 * Checks the toll-station event search: keyword results, a day's events picked in a calendar,
 * events of one type, keyword paging, and the retry offered by an empty day. Screens are reached
 * by logging in as admin and opening the search screen. Row 0 of the type grid opens the calendar,
 * and later rows open a type list. Tests that need extra events edit the stub server's
 * "tollEvents" list through reflection with `addEvent` and undo it in a finally block with
 * `removeEvents`. Row views are read only after `layout` gives the list a fixed size, so its view
 * holders exist.
 */
package com.bravivo.zhanglu.ui.event;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.open;
import static com.bravivo.zhanglu.TestSupport.store;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.event.toll.APPTollStationEventNewInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

@RunWith(AppTestRunner.class)
public class SearchTollEventActivityTest {

    @Test
    public void searchesTollEventsByKeyword() {
        login("admin", "123456");
        SearchTollEventActivity search = open(SearchTollEventActivity.class);
        // Typing 良口 must give three events in this exact order, with the type grid hidden while
        // results show.
        type(search, R.id.et_keyword, "良口");
        RecyclerView list = search.findViewById(R.id.recycler_search);
        waitUntil("results", () -> !uids(list).isEmpty());
        assertEquals(List.of("TE003", "TE004", "TE008"), uids(list));
        assertEquals(View.GONE, search.findViewById(R.id.recycler_toll_type).getVisibility());
        // Row 0's station and duty manager texts are read from the bound views, not from the data.
        assertEquals("良口收费站", rowText(list, 0, R.id.tv_event_station));
        assertEquals("值班站长：林班长", rowText(list, 0, R.id.tv_event_manager));
    }

    @Test
    public void browsesTollEventsOfOneDay() {
        // Yesterday, so the day moves with the current date; seeded events TE002 and TE001 must
        // fall on it, listed in that order.
        LocalDate day = LocalDate.now().minusDays(1);
        SearchTollKeywordActivity events = pickDay(day);
        // Month and day are zero-padded, so month 3 and day 5 give 03 and 05 before 月 and 日.
        assertEquals(day.getYear() + "年" + String.format("%02d", day.getMonthValue()) + "月"
                + String.format("%02d", day.getDayOfMonth()) + "日收费", title(events));
        RecyclerView list = events.findViewById(R.id.recycler_common);
        waitUntil("events of the day", () -> !uids(list).isEmpty());
        assertEquals(List.of("TE002", "TE001"), uids(list));
        assertEquals("车道拥堵", rowText(list, 0, R.id.tv_event_type));
    }

    @Test
    public void browsesTollEventsByType() {
        login("admin", "123456");
        SearchTollEventActivity search = open(SearchTollEventActivity.class);
        // Row 2 of the type grid; row 0 is the date entry that `pickDay` uses.
        clickRow(search.findViewById(R.id.recycler_toll_type), 2);
        SearchTollKeywordActivity events = next(SearchTollKeywordActivity.class);
        assertEquals("车道拥堵事件", title(events));
        RecyclerView list = events.findViewById(R.id.recycler_common);
        waitUntil("events of the type", () -> !uids(list).isEmpty());
        assertEquals(List.of("TE002", "TE008"), uids(list));
    }

    @Test
    public void keywordResultsArePagedByTheLastEventShown() {
        try {
            for (int i = 1; i <= 12; i++) {
                // Event i lands 20 + i days before today. For example, i = 1 gives "@-21", which
                // is 21 days back, and i = 12 gives 32 days back, so PAGE101 is the newest.
                addEvent("PAGE" + (100 + i), "@-" + (20 + i), "分页测试事件" + i);
            }
            login("admin", "123456");
            SearchTollEventActivity search = open(SearchTollEventActivity.class);
            type(search, R.id.et_keyword, "分页测试");
            RecyclerView list = search.findViewById(R.id.recycler_search);
            waitUntil("first page", () -> !uids(list).isEmpty());
            // The first page stops at 10 of the 12 matches.
            assertEquals(10, uids(list).size());
            // The list is laid out before and after the scroll, so the last row is really reached
            // and the next page is requested.
            layout(list);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout(list);
            waitUntil("second page", () -> uids(list).size() > 10);
            List<String> expected = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                expected.add("PAGE" + (100 + i));
            }
            // Both pages together must list PAGE101 to PAGE112 in that order, newest first, with
            // no row repeated or skipped at the page boundary.
            assertEquals(expected, uids(list));
        } finally {
            // Runs even when an assertion fails, so the twelve events never outlive this test.
            removeEvents("PAGE");
        }
    }

    @Test
    public void aDayWithoutEventsOffersARetry() {
        // Thirty days back is a day the test expects to have no events at first.
        LocalDate day = LocalDate.now().minusDays(30);
        try {
            SearchTollKeywordActivity events = pickDay(day);
            View empty = events.findViewById(R.id.emptyLayout);
            // Waits for the empty layout and its tap-to-refresh message.
            waitUntil("empty", () -> empty.getVisibility() == View.VISIBLE
                    && ((TextView) empty.findViewById(R.id.tv_msg)).getText().toString().contains("点击刷新"));
            // "@-30" puts the new event on the same day, so only a reload can show it.
            addEvent("RETRY1", "@-30", "重试测试事件");
            // Tapping the empty layout must reload the day, show RETRY1 alone and hide the empty
            // layout.
            empty.performClick();
            RecyclerView list = events.findViewById(R.id.recycler_common);
            waitUntil("retried", () -> !uids(list).isEmpty());
            assertEquals(List.of("RETRY1"), uids(list));
            assertEquals(View.GONE, empty.getVisibility());
        } finally {
            // The prefix RETRY matches the UID RETRY1.
            removeEvents("RETRY");
        }
    }

    /** From the search screen, picks a day in the calendar that the date entry opens. */
    private static SearchTollKeywordActivity pickDay(LocalDate day) {
        login("admin", "123456");
        SearchTollEventActivity search = open(SearchTollEventActivity.class);
        // Row 0 of the type grid opens the calendar, which is then taken as the latest shown
        // dialog.
        clickRow(search.findViewById(R.id.recycler_toll_type), 0);
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0, hence the minus one.
        calendar.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work, so the confirmed date has started the day screen before
        // it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return next(SearchTollKeywordActivity.class);
    }

    private static String title(SearchTollKeywordActivity activity) {
        // String.valueOf turns a missing title into "null" instead of throwing, so the equality
        // check fails with a readable value.
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /**
     * Reads UIDs from the adapter's data, so it also covers rows that are not laid out. Every item
     * must be an APPTollStationEventNewInfo.
     */
    private static List<String> uids(RecyclerView list) {
        List<String> uids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            uids.add(((APPTollStationEventNewInfo) item).getTollEventUID());
        }
        return uids;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Without a layout pass no view holder exists, and the lookup would return null.
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void clickRow(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs work posted by the click, such as the start of the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        // An exact 480 by 2000 pixel size, so rows get bound during the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /** Adds a toll event like TE007 (太和收费站, 其他事件) to the stand-in's store. */
    @SuppressWarnings("unchecked")
    private static void addEvent(String uid, String day, String description) {
        try {
            // Store.list is reached by reflection, and items are added straight to the list it
            // returns.
            List<Object> events = (List<Object>) Store.class.getMethod("list", String.class).invoke(store(), "tollEvents");
            Object model = null;
            for (Object event : events) {
                // Matches on the quoted UID in each item's text; if several items match, the last
                // one is kept.
                if (event.toString().contains("\"TE007\"")) {
                    model = event;
                }
            }
            // fastjson's JSON class is loaded from the template's own class loader, so the parsed
            // copy is the same kind of object as the items already in the list.
            Class<?> json = model.getClass().getClassLoader().loadClass("com.alibaba.fastjson.JSON");
            // The day string is "@" followed by a signed offset. For "@-21", dropping the "@" and
            // parsing -21 gives the day 21 days before today, at noon.
            String time = LocalDate.now().plusDays(Integer.parseInt(day.substring(1))) + " 12:00:00";
            // Builds the copy from the template's JSON text: every TE007 becomes the new UID, and
            // the OccurTime and EventDescription values are swapped in by regex.
            String text = model.toString().replace("TE007", uid)
                    .replaceAll("\"OccurTime\":\"[^\"]*\"", "\"OccurTime\":\"" + time + "\"")
                    .replaceAll("\"EventDescription\":\"[^\"]*\"", "\"EventDescription\":\"" + description + "\"");
            // Inserted at index 0, ahead of the seeded events.
            events.add(0, json.getMethod("parseObject", String.class).invoke(null, text));
        } catch (ReflectiveOperationException e) {
            // A reflective failure fails the test.
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void removeEvents(String prefix) {
        try {
            List<Object> events = (List<Object>) Store.class.getMethod("list", String.class).invoke(store(), "tollEvents");
            // The removal runs while holding the store object's monitor.
            synchronized (store()) {
                // Prefix match on the UID field, so "PAGE" removes PAGE101 to PAGE112 in one pass.
                events.removeIf(event -> event.toString().contains("\"TollEventUID\":\"" + prefix));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
