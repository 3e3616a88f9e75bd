/*
 * Robolectric tests of the event list screen: the construction and other pages, their permission
 * gate, search by keyword, type and road, and paging with refresh. Expected UIDs come from the
 * fixture events through current, and are compared as sets because list order is not asserted. The
 * search screen does not return a result; it starts the list screen again, and returnTo hands that
 * intent to the open list's onNewIntent, which applies the filter. The paging test adds twelve
 * events to the served collection and removes them in finally, so the added data is gone even when
 * an assertion fails.
 */
package com.bravivo.zhanglu.ui.event;

import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.ui.event.EventScreens.add;
import static com.bravivo.zhanglu.ui.event.EventScreens.filter;
import static com.bravivo.zhanglu.ui.event.EventScreens.find;
import static com.bravivo.zhanglu.ui.event.EventScreens.history;
import static com.bravivo.zhanglu.ui.event.EventScreens.kind;
import static com.bravivo.zhanglu.ui.event.EventScreens.remove;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.event.EventScreens.clickRow;
import static com.bravivo.zhanglu.ui.event.EventScreens.fragment;
import static com.bravivo.zhanglu.ui.event.EventScreens.idle;
import static com.bravivo.zhanglu.ui.event.EventScreens.openEventManage;
import static com.bravivo.zhanglu.ui.event.EventScreens.rows;
import static com.bravivo.zhanglu.ui.event.EventScreens.scrollToEnd;
import static com.bravivo.zhanglu.ui.event.EventScreens.uids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.greendao.entity.BaseData;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class EventManageActivityTest {

    /**
     * UIDs of fixture events whose kind equals root and that are not history; the tests pass 3 for
     * the construction page and 10 for the other page.
     */
    private static List<String> current(int root) {
        List<String> uids = new ArrayList<>();
        for (JSONObject e : filter("events", e -> kind(e) == root
                && !history(e))) {
            uids.add(e.getString("IncidentUID"));
        }
        return uids;
    }

    private static RecyclerView list(EventManageActivity manage, Class<? extends android.support.v4.app.Fragment> cls) {
        // Both pages use the same recycler_common id, so the list is found through its fragment
        // rather than the activity.
        return fragment(manage, cls).getView().findViewById(R.id.recycler_common);
    }

    /** The intent the search screens send back to the open list (CLEAR_TOP + SINGLE_TOP: onNewIntent). */
    private static void returnTo(EventManageActivity manage) {
        // The shadow records the started intent without delivering it, so it is taken here,
        // checked to target the list screen, and passed to onNewIntent by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventManageActivity.class.getName(), intent.getComponent().getClassName());
        manage.onNewIntent(intent);
        idle();
    }

    @Test
    public void listsCurrentConstructionAndOtherEventsAndOpensTheirDetails() {
        EventManageActivity manage = openEventManage();
        RecyclerView construction = list(manage, ConstructionEventFragment.class);
        waitUntil("construction events", () -> !rows(construction).isEmpty());
        // Only current events of kind 3 may appear, and all of them must.
        assertEquals(new java.util.HashSet<>(current(3)), new java.util.HashSet<>(uids(construction)));

        ((ViewPager) manage.findViewById(R.id.pager_event_manage)).setCurrentItem(1);
        idle();
        RecyclerView other = list(manage, OtherEventFragment.class);
        waitUntil("other events", () -> !rows(other).isEmpty());
        assertEquals(new java.util.HashSet<>(current(10)), new java.util.HashSet<>(uids(other)));

        clickRow(other, "E003");
        OtherEventDetailActivity detail = next(OtherEventDetailActivity.class);
        // The row tap hands the UID over as EXTRA_EVENT_UID, the key openDetail in EventDetailTest
        // also uses.
        assertEquals("E003", detail.getIntent().getStringExtra("EXTRA_EVENT_UID"));
        clickRow(construction, "E002");
        next(ConstructionEventDetailActivity.class);
    }

    /** Without permission P0404 both lists say so instead of showing their events. */
    @Test
    public void listsNeedTheEventPermission() {
        MainActivity main = TestSupport.login("admin", "123456");
        // Written after login, this replaces the cached permission list with one lacking P0404, so
        // the list screen reads the reduced set.
        BaseDataHelper.insertBaseData(new BaseData(BaseDataHelper.KEY_PERMISSION, "P0301,P0406,"));
        EventScreens.openModule(main, "Y004");
        EventManageActivity manage = next(EventManageActivity.class);
        ((ViewPager) manage.findViewById(R.id.pager_event_manage)).setCurrentItem(1);
        idle();
        for (Class<? extends android.support.v4.app.Fragment> list : List.of(ConstructionEventFragment.class, OtherEventFragment.class)) {
            View page = fragment(manage, list).getView();
            // Each page hides its list container fl_context and shows the notice text_view
            // instead.
            assertEquals(View.GONE, page.findViewById(R.id.fl_context).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.text_view).getVisibility());
        }
    }

    @Test
    public void filtersByKeywordTypeAndRoadThenCancelsBackToAllEvents() {
        EventManageActivity manage = openEventManage();
        RecyclerView construction = list(manage, ConstructionEventFragment.class);
        waitUntil("construction events", () -> !rows(construction).isEmpty());
        // The unfiltered row count, used to confirm each cancel restores the full list.
        int all = rows(construction).size();

        // keyword typed in the search screen
        construction.findViewById(R.id.et_search).performClick();
        SearchEventTypeActivity search = next(SearchEventTypeActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        JSONObject e002 = find("events", "IncidentUID", "E002");
        keyword.setText(e002.getString("IncidentTypeName"));
        // IME_ACTION_SEARCH submits the keyword, which makes the search screen start the list
        // again.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        returnTo(manage);
        RecyclerView filtered = list(manage, ConstructionEventFragment.class);
        // Once E002 appears, every listed row must carry the searched type name.
        waitUntil("keyword result", () -> uids(filtered).contains("E002"));
        for (Object row : rows(filtered)) {
            assertEquals(e002.getString("IncidentTypeName"), ((com.bravivo.zhanglu.model.event.BasicEvent) row).getIncidentTypeName());
        }
        TextView cancel = filtered.findViewById(R.id.tv_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // While filtered, the list shows the keyword in its field and offers cancel.
        assertEquals(e002.getString("IncidentTypeName"), ((TextView) filtered.findViewById(R.id.et_search)).getText().toString());

        // cancelled: the whole list again
        cancel.performClick();
        // Cancel clears the filter, bringing back the full count and hiding itself.
        waitUntil("all events again", () -> rows(filtered).size() == all);
        assertEquals(View.GONE, cancel.getVisibility());

        // a type tile of the cached event types
        filtered.findViewById(R.id.et_search).performClick();
        SearchEventTypeActivity types = next(SearchEventTypeActivity.class);
        RecyclerView tiles = fragment(types, SearchEventTypeFragment.class).getView().findViewById(R.id.rv_history);
        String mainLine = e002.getString("IncidentParentTypeName");
        // The type tiles are plain strings of parent type names; indexOf gives -1 if E002's parent
        // type is missing.
        clickRow(tiles, EventScreens.<String>rows(tiles).indexOf(mainLine));
        returnTo(manage);
        RecyclerView byType = list(manage, ConstructionEventFragment.class);
        waitUntil("type result", () -> uids(byType).contains("E002"));
        for (Object row : rows(byType)) {
            assertEquals(mainLine, ((com.bravivo.zhanglu.model.event.BasicEvent) row).getIncidentParentTypeName());
        }
        byType.findViewById(R.id.tv_cancel).performClick();
        waitUntil("all events again", () -> rows(byType).size() == all);

        // a road picked on the road tab
        byType.findViewById(R.id.et_search).performClick();
        search = next(SearchEventTypeActivity.class);
        // tv_road switches the search screen to its road tab.
        search.findViewById(R.id.tv_road).performClick();
        idle();
        RecyclerView roads = fragment(search, SearchRoadTypeFragment.class).getView().findViewById(R.id.rv_road);
        waitUntil("roads", () -> !rows(roads).isEmpty());
        // E007's road code is used, and E002 must then be absent, so the fixture places the two
        // events on different roads.
        String otherRoadCode = find("events", "IncidentUID", "E007").getString("SystemCode");
        int at = -1;
        List<Object> roadRows = rows(roads);
        for (int i = 0; i < roadRows.size(); i++) {
            if (otherRoadCode.equals(((com.bravivo.zhanglu.model.RoadInfo) roadRows.get(i)).getSystemCode())) {
                at = i;
            }
        }
        assertTrue("the road of E007 is listed", at >= 0);
        clickRow(roads, at);
        returnTo(manage);
        RecyclerView byRoad = list(manage, ConstructionEventFragment.class);
        String code = otherRoadCode;
        waitUntil("road result", () -> uids(byRoad).contains("E007"));
        for (Object row : rows(byRoad)) {
            assertEquals(code, ((com.bravivo.zhanglu.model.event.BasicEvent) row).getSystemCode());
        }
        assertFalse(uids(byRoad).contains("E002"));
    }

    @Test
    public void pagesByTheLastEventAndRefreshShowsNewEvents() {
        JSONObject seed = find("events", "IncidentUID", "E002");
        List<String> added = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // The copy is built over a new map so setting its UID and time leaves E002 itself
            // unchanged.
            JSONObject copy = new JSONObject(new LinkedHashMap<>(seed));
            copy.put("IncidentUID", "PAGE" + i);
            copy.put("OccurTime", "2020-01-" + (10 + i) + " 08:00:00");
            add("events", copy);
            added.add("PAGE" + i);
        }
        try {
            EventManageActivity manage = openEventManage();
            RecyclerView construction = list(manage, ConstructionEventFragment.class);
            waitUntil("first page", () -> !rows(construction).isEmpty());
            // The first load brings 10 rows, so with twelve extra events more pages are needed.
            assertEquals(10, rows(construction).size());
            int expected = current(3).size();
            // Each scroll to the end must add rows before the wait times out, until every current
            // construction event is listed.
            while (rows(construction).size() < expected) {
                int before = rows(construction).size();
                scrollToEnd(construction);
                waitUntil("next page", () -> rows(construction).size() > before);
            }
            // ended is awaited so the list has reported its last page before the count is checked.
            waitUntil("last page", () -> EventScreens.ended(construction));
            assertEquals(expected, rows(construction).size());
            // The set of UIDs matching the row count shows that no event came twice across pages,
            // which paging by the last event must ensure.
            assertEquals(expected, new java.util.HashSet<>(uids(construction)).size());
            assertTrue(uids(construction).containsAll(added));

            // PAGE0 is dropped from the server and from added, so finally does not try to remove
            // it twice.
            remove("events", "IncidentUID", "PAGE0");
            added.remove("PAGE0");
            // Refresh reloads from the first page, so the deleted event must vanish and no row may
            // repeat.
            fragment(manage, ConstructionEventFragment.class).onRefresh();
            waitUntil("refreshed", () -> !uids(construction).contains("PAGE0"));
            assertEquals(rows(construction).size(), new java.util.HashSet<>(uids(construction)).size());
        } finally {
            for (String uid : added) {
                remove("events", "IncidentUID", uid);
            }
        }
    }
}
