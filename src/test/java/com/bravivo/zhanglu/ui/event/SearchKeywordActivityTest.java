/*
 * Drives the history search screen reached from the event manage screen and checks keyword
 * results, paging, day and category lists, detail opening and the permission block against the
 * stub server's events. Expected sets come from `finished`, which filters store events through
 * `history` plus a predicate each test supplies, so the assertions follow whatever the store
 * holds. Tests that insert events record each UID in `added`, and the @After method removes them.
 * Every insertion must go through `added` so the store is as seeded for the next test. Lists are
 * compared as sets, so row order is not checked here.
 */
package com.bravivo.zhanglu.ui.event;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.ui.event.EventScreens.add;
import static com.bravivo.zhanglu.ui.event.EventScreens.filter;
import static com.bravivo.zhanglu.ui.event.EventScreens.find;
import static com.bravivo.zhanglu.ui.event.EventScreens.history;
import static com.bravivo.zhanglu.ui.event.EventScreens.kind;
import static com.bravivo.zhanglu.ui.event.EventScreens.remove;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.event.EventScreens.clickRow;
import static com.bravivo.zhanglu.ui.event.EventScreens.idle;
import static com.bravivo.zhanglu.ui.event.EventScreens.openEventManage;
import static com.bravivo.zhanglu.ui.event.EventScreens.openModule;
import static com.bravivo.zhanglu.ui.event.EventScreens.rows;
import static com.bravivo.zhanglu.ui.event.EventScreens.scrollToEnd;
import static com.bravivo.zhanglu.ui.event.EventScreens.uids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(AppTestRunner.class)
public class SearchKeywordActivityTest {

    /**
     * Shared by the inserted events' OccurTime and the day-filter predicate. The onDateSet calls
     * pass month 2 because the date-set callback counts months from 0, so 2021, 2, 5 names this
     * same day; that is also why the day screen's title reads 03.
     */
    private static final String DAY = "2021-03-05";
    /**
     * A fresh list for each test, since JUnit creates a new instance for every test method. It
     * holds only UIDs this class put into the store.
     */
    private final List<String> added = new ArrayList<>();

    /** Twelve finished construction events of one day whose detail holds a word no seeded event has. */
    private void addHistoryEvents() {
        // E008 is the template, so every copy keeps its road, kind and other fields and opens the
        // same detail screen; the picked-day test expects the construction detail for HIST3.
        JSONObject seed = find("events", "IncidentUID", "E008");
        for (int i = 0; i < 12; i++) {
            // Copying into a new map first lets the puts below change only the copy's top-level
            // fields, not the seed's.
            JSONObject copy = new JSONObject(new LinkedHashMap<>(seed));
            copy.put("IncidentUID", "HIST" + i);
            copy.put("IncidentDetail", "翻页测试" + i);
            // Hours run from 10 to 21, so each copy gets a distinct time on DAY: i = 0 gives DAY
            // followed by 10:00:00, and i = 11 gives 21:00:00.
            copy.put("OccurTime", DAY + " " + (10 + i) + ":00:00");
            add("events", copy);
            // Recorded right after the add, so the @After cleanup removes the event even if a
            // later step fails.
            added.add("HIST" + i);
        }
    }

    /**
     * Runs after every test, pass or fail. Removing by IncidentUID undoes only this class's own
     * insertions.
     */
    @After
    public void removeAdded() {
        for (String uid : added) {
            remove("events", "IncidentUID", uid);
        }
    }

    /**
     * Taps the history entry on the manage screen and takes the search screen that tap starts.
     * Callers rely on the click starting exactly that activity.
     */
    private static SearchKeywordActivity openHistory(EventManageActivity manage) {
        click(manage, R.id.tv_event_history);
        return next(SearchKeywordActivity.class);
    }

    /**
     * Collects the UIDs of store events that `history` accepts and the caller's test also passes.
     * The result is in store order, which callers discard by turning it into a set.
     */
    private static List<String> finished(java.util.function.Predicate<JSONObject> test) {
        List<String> uids = new ArrayList<>();
        for (JSONObject e : filter("events", e -> history(e) && test.test(e))) {
            uids.add(e.getString("IncidentUID"));
        }
        return uids;
    }

    @Test
    public void keywordSearchListsMatchingHistoryEventsAndOpensTheirDetails() {
        SearchKeywordActivity search = openHistory(openEventManage());
        RecyclerView list = search.findViewById(R.id.recycler_search);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("广乐高速");
        // Results are not asserted at once; the test polls until the list has rows.
        waitUntil("keyword result", () -> !rows(list).isEmpty());
        // The keyword must yield exactly the history events of road R001, no more and no fewer.
        assertEquals(new HashSet<>(finished(e -> "R001".equals(e.getString("RoadUID")))), new HashSet<>(uids(list)));

        // The three rows open three different detail screens by event type: E008 the construction
        // detail, with its UID in EXTRA_EVENT_UID, E010 the other-event detail, and E005 the
        // accident detail.
        clickRow(list, "E008");
        assertEquals("E008", next(ConstructionEventDetailActivity.class).getIntent().getStringExtra("EXTRA_EVENT_UID"));
        clickRow(list, "E010");
        next(OtherEventDetailActivity.class);
        clickRow(list, "E005");
        next(AccidentEventDetailActivity.class);

        ((EditText) search.findViewById(R.id.et_keyword)).setText("");
        // Clearing the keyword must bring back the type-and-time panel and hide the result list.
        // idle runs the pending work first, so the visibility checks see its outcome.
        idle();
        assertEquals(android.view.View.VISIBLE, search.findViewById(R.id.layout_type_time).getVisibility());
        assertEquals(android.view.View.GONE, list.getVisibility());
    }

    @Test
    public void keywordAndDayResultsPageByTheLastEvent() {
        // Twelve matches against a first page of 10 force exactly one more page, holding 2.
        addHistoryEvents();
        SearchKeywordActivity search = openHistory(openEventManage());
        RecyclerView list = search.findViewById(R.id.recycler_search);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("翻页测试");
        waitUntil("first page", () -> !rows(list).isEmpty());
        // The first page holds 10 rows even though 12 events match.
        assertEquals(10, rows(list).size());
        // Scrolling to the last row is what asks for the next page, keyed by the last event shown.
        scrollToEnd(list);
        waitUntil("second page", () -> rows(list).size() == 12);
        assertEquals(new HashSet<>(added), new HashSet<>(uids(list)));
        // Once no further page exists the list reports that it has ended. The empty layout must
        // stay hidden because rows are shown.
        waitUntil("last page", () -> EventScreens.ended(list));
        assertEquals(android.view.View.GONE, search.findViewById(R.id.emptyLayout).getVisibility());

        // a day picked while the keyword list is shown: that day's events, paged as that day's
        search.onDateSet(null, 2021, 2, 5);
        next(SearchDateEventActivity.class);
        waitUntil("day first page", () -> rows(list).size() == 10);
        scrollToEnd(list);
        waitUntil("day second page", () -> rows(list).size() == 12);
        assertEquals(new HashSet<>(added), new HashSet<>(uids(list)));
    }

    @Test
    public void aPickedDayListsThatDaysHistoryEventsPaged() {
        addHistoryEvents();
        SearchKeywordActivity search = openHistory(openEventManage());
        // The date entry must show a picker fragment, found here under the empty tag.
        click(search, R.id.tv_search_date);
        assertNotNull("date picker shown", search.getSupportFragmentManager().findFragmentByTag(""));
        search.onDateSet(null, 2021, 2, 5);
        SearchDateEventActivity day = next(SearchDateEventActivity.class);
        // Month and day are zero-padded in the title, so month index 2 from the call above becomes
        // 03.
        assertEquals("2021年03月05日事件", ((android.support.v7.widget.Toolbar) day.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = day.findViewById(R.id.recycler_common);
        waitUntil("first page", () -> rows(list).size() == 10);
        scrollToEnd(list);
        waitUntil("second page", () -> rows(list).size() == 12);
        // Every history event of DAY, seeded or inserted, must appear, not only the twelve copies.
        assertEquals(new HashSet<>(finished(e -> e.getString("OccurTime").startsWith(DAY))), new HashSet<>(uids(list)));
        // HIST3 is a copy of E008, so it opens the construction detail.
        clickRow(list, "HIST3");
        assertEquals("HIST3", next(ConstructionEventDetailActivity.class).getIntent().getStringExtra("EXTRA_EVENT_UID"));
    }

    @Test
    public void categoryButtonsListHistoryEventsOfThatKind() {
        SearchKeywordActivity search = openHistory(openEventManage());
        // Paired by index with `roots`: the accident button with kind 6, construction with 3 and
        // other with 10.
        int[] buttons = {R.id.tv_search_accident, R.id.tv_search_construction, R.id.tv_search_other};
        int[] roots = {6, 3, 10};
        for (int i = 0; i < buttons.length; i++) {
            int root = roots[i];
            click(search, buttons[i]);
            // Each button starts its own list screen, and the loop takes them in turn.
            SearchDateEventActivity kind = next(SearchDateEventActivity.class);
            RecyclerView list = kind.findViewById(R.id.recycler_common);
            List<String> expected = finished(e -> kind(e) == root);
            // Waits on the row count first and then compares the sets, since the list fills after
            // the screen opens.
            waitUntil("kind " + root, () -> rows(list).size() == expected.size());
            assertEquals(new HashSet<>(expected), new HashSet<>(uids(list)));
        }
        // the in-screen construction button fills this screen's own list
        ((EditText) search.findViewById(R.id.et_keyword)).setText("广乐");
        RecyclerView list = search.findViewById(R.id.recycler_search);
        // The in-screen type buttons act on keyword results, so a keyword is entered and its rows
        // awaited before the tap.
        waitUntil("keyword", () -> !rows(list).isEmpty());
        click(search, R.id.tv_type_construction);
        List<String> construction = finished(e -> kind(e) == 3);
        // The expected set is every kind-3 history event in the store, compared once the list
        // settles.
        waitUntil("construction", () -> new HashSet<>(uids(list)).equals(new HashSet<>(construction)));
    }

    @Test
    public void theAccidentButtonBeforeAnyKeywordListsAccidentsOfEveryLevel() {
        // A copy of accident E005 with IncidentLevel 0 checks that the accident button does not
        // drop level-0 accidents.
        JSONObject levelZero = new JSONObject(new LinkedHashMap<>(find("events", "IncidentUID", "E005")));
        levelZero.put("IncidentUID", "LEVEL0");
        levelZero.put("IncidentLevel", 0);
        add("events", levelZero);
        // Recorded so the @After cleanup removes it.
        added.add("LEVEL0");
        SearchKeywordActivity search = openHistory(openEventManage());
        // Tapped before any keyword is typed.
        click(search, R.id.tv_type_accident);
        RecyclerView list = search.findViewById(R.id.recycler_search);
        List<String> accidents = finished(e -> kind(e) == 6);
        waitUntil("accidents", () -> new HashSet<>(uids(list)).equals(new HashSet<>(accidents)));
    }

    @Test
    public void historyDetailsOpenOnlyWithTheViewPermission() {
        // Logs in as lisi, enters module Y004 and opens history from the manage screen that module
        // starts.
        openModule(login("lisi", "123456"), "Y004");
        SearchKeywordActivity search = openHistory(next(EventManageActivity.class));
        RecyclerView list = search.findViewById(R.id.recycler_search);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("广乐高速");
        waitUntil("keyword result", () -> !rows(list).isEmpty());
        // Each of the three detail kinds must be blocked the same way.
        for (String uid : new String[]{"E005", "E008", "E010"}) {
            clickRow(list, uid);
            // A blocked tap shows the no-permission hint and starts no screen, so
            // getNextStartedActivity returns null.
            assertEquals(search.getString(R.string.hint_not_permission), TestSupport.lastToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
