/*
 * Drives the road dashboard screen end to end under Robolectric and checks its chart pages and
 * favourite star against the backend store. Each test logs in, opens the road-perception module
 * and taps the first road row to reach the dashboard. Chart checks read the URL that a panel's
 * WebView last loaded and decode its query. Some checks also fetch the page itself and compare it
 * with counts shown on screen. A period change goes through a list popup opened from the panel's
 * label, and a date change goes through a calendar dialog or a month popup.
 */
package com.bravivo.zhanglu.ui.highway;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@RunWith(AppTestRunner.class)
public class HighWayEventStatisticActivityTest {

    /** Opens the dashboard of the first road listed by the road-perception module. */
    private static HighWayEventStatisticActivity dashboard() {
        RoadPerceptionActivity roads = Screens.openModule(login("admin", "123456"), "Y003", RoadPerceptionActivity.class);
        RecyclerView list = roads.findViewById(R.id.recycler_common);
        // Row 0 of this list is the search header, so a count above one means at least one road
        // row has loaded, and row 1 is the first road.
        waitUntil("roads", () -> list.getAdapter().getItemCount() > 1);
        Screens.clickRow(list, 1);
        return next(HighWayEventStatisticActivity.class);
    }

    /** Counts and the incident chart, the traffic charts, and a single day picked on the calendar. */
    @Test
    public void dashboardShowsCountsAndChartPagesFromTheFigures() {
        HighWayEventStatisticActivity board = dashboard();
        String name = text(board, R.id.tv_event_type);
        // The wait needs both a loaded URL and a numeric count, so the substring and page fetch
        // below see settled values. await also runs the main looper's clock forward, so delayed
        // posts get to run.
        Screens.await("event chart", () -> Screens.webUrl(board, R.id.relative_event_main) != null
                && text(board, R.id.tv_accident_event).matches("事故事件:\\d+"));
        // Cuts off the label's prefix and keeps the digits, e.g. a label ending in 12 gives "12".
        // The fetched page must then show 12 as its total cell.
        String accidents = text(board, R.id.tv_accident_event).substring("事故事件:".length());
        String eventPage = Screens.page(Screens.webUrl(board, R.id.relative_event_main));
        assertTrue(eventPage, eventPage.contains(name + "事故事件统计") && eventPage.contains("<td>合计</td><td>" + accidents + "</td>"));

        click(board, R.id.tv_statistic_flow);
        Screens.await("flow chart", () -> Screens.webUrl(board, R.id.relative_main_data2) != null);
        assertTrue(Screens.page(Screens.webUrl(board, R.id.relative_main_data2)).contains(name + "车流量统计"));

        // Seven days is a fixed period: its time label takes no tap.
        assertFalse(board.findViewById(R.id.tv_time_flow).isEnabled());
        // Row 1 of the flow panel's period popup switches that panel to the daily period.
        period(board, R.id.tv_statistic_type_flow, 1);
        assertEquals("按日", text(board, R.id.tv_statistic_type_flow));
        assertTrue(board.findViewById(R.id.tv_time_flow).isEnabled());
        click(board, R.id.tv_time_flow);
        // Confirms the calendar without picking a date, so its preset day is kept. The chart
        // reloads later, so the current URL is recorded and the wait below lasts until it changes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bus_calendar_ok).performClick();
        String before = Screens.webUrl(board, R.id.relative_main_data2);
        Screens.await("day chart", () -> !Screens.webUrl(board, R.id.relative_main_data2).equals(before));
        // chart decodes the URL, so the query's time and search type can be matched as plain text.
        String day = chart(board, R.id.relative_main_data2);
        // A single day's traffic counts from the statistics time of the system (seed: 0:30).
        assertTrue(day, day.contains("0:30:00") && day.contains("SeacrhType=2"));
        assertTrue(Screens.page(Screens.webUrl(board, R.id.relative_main_data2)).contains(name + "车流量统计"));
    }

    /** The rows of the list popup shown last. */
    private static RecyclerView popupRows() {
        // Robolectric's application shadow remembers the last PopupWindow shown. If a tap opens no
        // popup, this returns an earlier one.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.recycler_view);
    }

    /** Picks a period of a panel from its period list. */
    private static void period(HighWayEventStatisticActivity board, int label, int row) {
        click(board, label);
        // row is an adapter position in the popup list. clickRow idles the main looper after the
        // click, so the selection has already taken effect when this returns.
        Screens.clickRow(popupRows(), row);
    }

    /** The query of the chart page last loaded in a panel. */
    private static String chart(HighWayEventStatisticActivity board, int panel) {
        String url = Screens.webUrl(board, panel);
        // A panel with no WebView gives "". Containment checks inside awaits then simply stay
        // false until a page loads, and decoding turns percent-escapes such as encoded spaces back
        // into text.
        return url == null ? "" : URLDecoder.decode(url, StandardCharsets.UTF_8);
    }

    /** Months for the events, a single day for the flow: each time label and tab keeps to its own panel's period. */
    @Test
    public void eachPanelKeepsItsOwnPeriod() {
        HighWayEventStatisticActivity board = dashboard();
        // Row 1 of the event panel's list switches it to months. The chart's beginTime is the
        // month label plus "-1", e.g. label M gives "beginTime=M-1&".
        period(board, R.id.tv_statistic_type, 1);
        String thisMonth = text(board, R.id.tv_time);
        Screens.await("this month's events", () -> chart(board, R.id.relative_event_main).contains("beginTime=" + thisMonth + "-1&"));
        period(board, R.id.tv_statistic_type_flow, 1);
        String day = text(board, R.id.tv_time_flow);
        // In the flow query the day value sits right before "&EndTime=", so the time label must
        // equal the query's begin day.
        Screens.await("the day's flow", () -> chart(board, R.id.relative_main_data).contains(day + "&EndTime="));

        Dialog before = ShadowDialog.getLatestDialog();
        click(board, R.id.tv_time);
        // Tapping the monthly time label must open no dialog: the latest dialog is still the one
        // recorded before the tap, and a popup list is shown instead.
        assertEquals(before, ShadowDialog.getLatestDialog());
        RecyclerView items = popupRows();
        assertEquals(13, items.getAdapter().getItemCount());
        // Picking row 1 changes the event label, and the event chart must reload with that month.
        Screens.clickRow(items, 1);
        String lastMonth = text(board, R.id.tv_time);
        Screens.await("last month's events", () -> chart(board, R.id.relative_event_main).contains("beginTime=" + lastMonth + "-1&"));

        click(board, R.id.tv_statistic_toll);
        // The toll tab keeps the flow panel's daily period and is not affected by the event
        // panel's month change.
        Screens.await("the day's tolls", () -> chart(board, R.id.relative_main_data).contains("SeacrhType=3"));
        String toll = chart(board, R.id.relative_main_data);
        assertTrue(toll, toll.contains(day + "  0:30:00") && !toll.contains(lastMonth));
    }

    /**
     * Counts stored favourites of type 10 for this system UID and user "U001". The test expects 0
     * or 1, because before picks the expected star tag.
     */
    private static int roadFavourites(String systemUID) {
        int count = 0;
        for (Object o : Screens.store("favorites")) {
            JSONObject f = (JSONObject) o;
            count += f.getIntValue("FavoriteType") == 10 && systemUID.equals(f.getString("ObjUID")) && "U001".equals(f.getString("UserUID")) ? 1 : 0;
        }
        return count;
    }

    /** The star shows the stored favourite; a tap changes it, another changes it back. */
    @Test
    public void favouriteAndUnfavouriteTheRoad() {
        HighWayEventStatisticActivity board = dashboard();
        Screens.await("dashboard", () -> text(board, R.id.tv_accident_event).matches("事故事件:\\d+"));
        String systemUID = null;
        for (Object o : Screens.store("roads")) {
            JSONObject road = (JSONObject) o;
            // Keeps the last road whose SystemName equals the dashboard title. If no road matches,
            // systemUID stays null and the equals call in roadFavourites throws.
            systemUID = road.getString("SystemName").equals(text(board, R.id.tv_event_type)) ? road.getString("SystemUID") : systemUID;
        }
        String uid = systemUID;
        int before = roadFavourites(uid);
        // The tag "doing" marks a favourited road and "default" an unfavourited one, so the first
        // tag must agree with the store.
        assertEquals(before == 1 ? "doing" : "default", board.findViewById(R.id.relative_collect).getTag());
        click(board, R.id.relative_collect);
        waitUntil("favourite changed", () -> (before == 1 ? "default" : "doing").equals(board.findViewById(R.id.relative_collect).getTag()));
        // 1 - before flips 0 to 1 or 1 to 0, so each tap adds or removes exactly one stored
        // favourite.
        assertEquals(1 - before, roadFavourites(uid));

        click(board, R.id.relative_collect);
        waitUntil("favourite back", () -> (before == 1 ? "doing" : "default").equals(board.findViewById(R.id.relative_collect).getTag()));
        assertEquals(before, roadFavourites(uid));
    }
}
