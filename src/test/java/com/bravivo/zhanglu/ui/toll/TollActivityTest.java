/*
 * Exercises the toll statistics screen against the server's stored toll stations and daily
 * figures. Each expected total is recomputed here from those records and compared with the
 * screen's text, or with the chart pages its web views load. The first test goes from the home
 * screen's module grid through the road picker and the charge ranking. The second switches between
 * the day, month and year periods, and the third checks only the number formatting. Helpers click
 * drop-down rows by laying out the list, find the last URL loaded by a nested web view, and fetch
 * that page.
 */
package com.bravivo.zhanglu.ui.toll;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.store;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.SysUserPageInfo;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Store;

@RunWith(AppTestRunner.class)
public class TollActivityTest {

    @Test
    public void monitorsRevenueAndTrafficPerRoadWithChartsAndRankings() throws Exception {
        MainActivity main = login("admin", "123456");
        RecyclerView grid = main.findViewById(R.id.recycler_job_model);
        // The grid's adapter is only set and filled once the modules arrive, so both are checked
        // before its data is read.
        waitUntil("work modules", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        List<?> pages = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        int toll = 0;
        // Looks for the index of the module with page code Y006; if no module has it, the index
        // runs past the end and get throws.
        while (!"Y006".equals(((SysUserPageInfo) pages.get(toll)).getPageCode())) {
            toll++;
        }
        clickRow(grid, toll);
        TollActivity activity = next(TollActivity.class);

        // The default range is the seven days ending yesterday: if today is the 10th, it runs from
        // the 3rd to the 9th.
        LocalDate today = LocalDate.now();
        LocalDate begin = today.minusDays(7);
        LocalDate end = today.minusDays(1);
        // The label joins the two ISO dates with 至; once it matches, the summary for the default
        // range has arrived.
        waitUntil("summary", () -> text(activity, R.id.tv_statistic_time).equals(begin + " 至 " + end));
        // The stations of both road systems together make up the whole area that is shown by
        // default.
        double[] all = sums(codes("GuangleHighway", "ShaoganHighway"), begin, end);
        // Index 0 is the total charge, already rounded to cents by sums, and formatted by the
        // screen's own helper.
        assertEquals(TollActivity.doubleToString(all[0]), text(activity, R.id.tv_income));
        assertTrue(text(activity, R.id.tv_income).endsWith("万元"));
        // Index 4 is the entrance flow; it is cast back to int because sums keeps every value as a
        // double.
        assertEquals(TollActivity.intToString((int) all[4]), text(activity, R.id.tv_entrance));
        waitUntil("charge chart", () -> webUrl(activity, R.id.layout_statistics) != null);
        String chart = fetch(webUrl(activity, R.id.layout_statistics));
        // The chart page should carry its title and the total with two decimals: a total of 1234.5
        // must appear as 1234.50.
        assertTrue(chart.contains("收费统计") && chart.contains(String.format("%.2f", all[0])));

        // Road picker: the summary and charts follow the road chosen.
        click(activity, R.id.text_toll);
        pick("韶赣高速");
        // After picking 韶赣高速, only the ShaoganHighway stations count.
        double[] road = sums(codes("ShaoganHighway"), begin, end);
        waitUntil("road summary", () -> text(activity, R.id.tv_income).equals(TollActivity.doubleToString(road[0])));
        // Index 6 is the green-pass flow for the chosen road.
        assertEquals(TollActivity.intToString((int) road[6]), text(activity, R.id.tv_green_car));

        // Charge ranking of the whole area by the chosen order.
        click(activity, R.id.text_toll);
        // Switching back to the whole area before the ranking makes the ranking cover every
        // station, which cashLeader also assumes.
        pick("全辖区");
        click(activity, R.id.tv_charge_ranking);
        // The ranking by the label's type (实收金额, the first) is shown before another type is
        // picked: the two replies may come back in either order.
        waitUntil("first ranking", () -> webUrl(activity, R.id.layout_statistics_R) != null
                && webUrl(activity, R.id.layout_statistics_R).contains("orderBy=1"));
        // Picking the cash entry in the charge type list should reload the ranking with orderBy=3.
        click(activity, R.id.tv_charge_status);
        pick("现金收费");
        waitUntil("ranking", () -> webUrl(activity, R.id.layout_statistics_R) != null
                && webUrl(activity, R.id.layout_statistics_R).contains("orderBy=3"));
        String ranking = fetch(webUrl(activity, R.id.layout_statistics_R));
        assertTrue(ranking.contains("收费排名") && ranking.contains("按现金(元)"));
        // The first table row should hold rank 1 and the station with the most cash, as cashLeader
        // computes it from the stored figures.
        assertTrue(ranking.contains("<td>1</td><td>" + cashLeader(begin, end) + "</td>"));
    }

    @Test
    public void periodsAskForTheirRanges() {
        // Opens the screen directly after logging in, so the period tests do not depend on the
        // module grid.
        TollActivity activity = open();
        LocalDate today = LocalDate.now();
        waitUntil("seven days", () -> text(activity, R.id.tv_statistic_time).equals(today.minusDays(7) + " 至 " + today.minusDays(1)));
        // The date field starts disabled under the default seven-day range.
        assertTrue(!activity.findViewById(R.id.text_date).isEnabled());

        // Day: yesterday at first, then the day picked in the calendar.
        click(activity, R.id.text_day_statistics);
        pick("按日");
        // The day period starts at yesterday, shown as a single date rather than a range.
        waitUntil("previous day", () -> text(activity, R.id.tv_statistic_time).equals(today.minusDays(1).toString()));
        LocalDate day = today.minusDays(3);
        click(activity, R.id.text_date);
        Dialog calendar = ShadowDialog.getLatestDialog();
        ((DatePicker) calendar.findViewById(R.id.date_picker_bus_calendar)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        calendar.findViewById(R.id.tv_bus_calendar_ok).performClick();
        waitUntil("chosen day", () -> text(activity, R.id.tv_statistic_time).equals(day.toString()));
        // With begin equal to end, the inclusive filter in figures keeps just that day's records.
        double[] figures = sums(codes("GuangleHighway", "ShaoganHighway"), day, day);
        assertEquals(TollActivity.doubleToString(figures[0]), text(activity, R.id.tv_income));
        // Index 5 is the exit flow.
        assertEquals(TollActivity.intToString((int) figures[5]), text(activity, R.id.tv_exit));

        // Month: the whole current month, then a month picked from the list.
        click(activity, R.id.text_day_statistics);
        pick("按月");
        YearMonth month = YearMonth.now();
        // A month runs from its first to its last day: a 30-day month ends on the 30th.
        waitUntil("month", () -> text(activity, R.id.tv_statistic_time).equals(month.atDay(1) + " 至 " + month.atEndOfMonth()));
        YearMonth previous = month.minusMonths(1);
        click(activity, R.id.text_date);
        // Month entries are matched by the yyyy-MM text that YearMonth prints; the list must hold
        // the previous month in that form, or pick fails.
        pick(previous.toString());
        waitUntil("previous month", () -> text(activity, R.id.tv_statistic_time).equals(previous.atDay(1) + " 至 " + previous.atEndOfMonth()));

        // Year: the whole current year.
        click(activity, R.id.text_day_statistics);
        pick("按年");
        int year = today.getYear();
        // A year runs from January 1 to December 31 of the current year.
        waitUntil("year", () -> text(activity, R.id.tv_statistic_time).equals(year + "-01-01 至 " + year + "-12-31"));
        double[] yearFigures = sums(codes("GuangleHighway", "ShaoganHighway"), LocalDate.of(year, 1, 1), LocalDate.of(year, 12, 31));
        assertEquals(TollActivity.doubleToString(yearFigures[0]), text(activity, R.id.tv_income));
    }

    @Test
    public void amountsAboveTenThousandAreShownInWan() {
        // Amounts up to 10000 stay in yuan with one decimal. Larger ones are divided by ten
        // thousand and shown with two decimals: 123456 becomes 12.3456, shown as 12.35万元.
        assertEquals("10000.0元", TollActivity.doubleToString(10000));
        assertEquals("12.35万元", TollActivity.doubleToString(123456));
        // Counts follow the same threshold: 10000 stays a whole number, while 25000 becomes
        // 2.50万辆.
        assertEquals("10000辆", TollActivity.intToString(10000));
        assertEquals("2.50万辆", TollActivity.intToString(25000));
    }

    /**
     * Logs in first, then builds the screen with Robolectric and takes it through its setup
     * lifecycle.
     */
    private static TollActivity open() {
        login("admin", "123456");
        return Robolectric.buildActivity(TollActivity.class).setup().get();
    }

    /** Charge, cash, non-cash, free, entrance, exit and green-pass totals of the stations of the systems. */
    private static double[] sums(Set<String> codes, LocalDate begin, LocalDate end) {
        // Collects the UIDs of the stations whose system code is in the given set; figures are
        // matched to stations by these UIDs.
        Set<String> stations = new HashSet<>();
        for (JSONObject station : items("tollStations")) {
            if (codes.contains(station.getString("SystemCode"))) {
                stations.add(station.getString("TollStationUID"));
            }
        }
        double[] sum = new double[7];
        for (JSONObject f : figures(begin, end)) {
            if (!stations.contains(f.getString("TollStationUID"))) {
                continue;
            }
            // The total charge is cash plus non-cash; the three flows are read as ints and widened
            // to double.
            double[] v = {f.getDoubleValue("Cash") + f.getDoubleValue("NoCash"), f.getDoubleValue("Cash"), f.getDoubleValue("NoCash"),
                    f.getDoubleValue("Free"), f.getIntValue("EnFlow"), f.getIntValue("ExFlow"), f.getIntValue("GpFlow")};
            for (int i = 0; i < 7; i++) {
                sum[i] += v[i];
            }
        }
        // Only the total is rounded to cents: 1234.567 times 100 is 123456.7, which rounds to
        // 123457 and gives 1234.57.
        sum[0] = Math.round(sum[0] * 100) / 100.0;
        return sum;
    }

    /**
     * Keeps the figures whose Date text lies between begin and end, both ends included. Comparing
     * strings works because ISO dates sort in date order, as long as the stored dates use the same
     * yyyy-MM-dd form.
     */
    private static List<JSONObject> figures(LocalDate begin, LocalDate end) {
        List<JSONObject> figures = new ArrayList<>();
        for (JSONObject f : items("tollFigures")) {
            if (f.getString("Date").compareTo(begin.toString()) >= 0 && f.getString("Date").compareTo(end.toString()) <= 0) {
                figures.add(f);
            }
        }
        return figures;
    }

    /** Copies of the stand-in's stored items (its objects belong to the class loader outside the sandbox). */
    private static List<JSONObject> items(String name) {
        List<JSONObject> items = new ArrayList<>();
        try {
            // The store's list method is called by reflection, and each item is re-parsed from its
            // text into a JSONObject of this test's own classes.
            for (Object item : (List<?>) Store.class.getMethod("list", String.class).invoke(store(), name)) {
                items.add(JSON.parseObject(item.toString()));
            }
        } catch (ReflectiveOperationException e) {
            // A missing list method, or a call that fails, fails the test.
            throw new AssertionError(e);
        }
        return items;
    }

    private static Set<String> codes(String... codes) {
        return new HashSet<>(Arrays.asList(codes));
    }

    /** The name of the station with the most cash in the period. */
    private static String cashLeader(LocalDate begin, LocalDate end) {
        // Sums each station's cash over the period. Only a strictly greater sum replaces the
        // leader, so on a tie the earlier station wins. Starting at -1 lets a station with zero
        // cash still become the leader.
        String leader = null;
        double most = -1;
        for (JSONObject station : items("tollStations")) {
            double cash = 0;
            for (JSONObject f : figures(begin, end)) {
                if (f.getString("TollStationUID").equals(station.getString("TollStationUID"))) {
                    cash += f.getDoubleValue("Cash");
                }
            }
            if (cash > most) {
                most = cash;
                leader = station.getString("TollStationName");
            }
        }
        return leader;
    }

    /** Picks the entry with this text in the drop-down list that is showing. */
    private static void pick(String entry) {
        // The list is taken from the latest popup window's content; if the entry is not in the
        // adapter's data, indexOf gives -1 and clickRow fails.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = content.findViewById(R.id.recycler_view);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        clickRow(list, data.indexOf(entry));
    }

    /**
     * Gives the list a fixed 480 by 2000 layout so its rows get views, scrolls to the row, lays
     * the list out again, clicks the row's view, and runs the main looper's queued work so the
     * click's effects happen before returning.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.scrollToPosition(position);
        // The second pass is needed because scrollToPosition only takes effect at the next layout;
        // without it the row may have no view yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // If the row still has no view at this size, findViewHolderForAdapterPosition returns null
        // and this line throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The URL loaded by the web view inside the container, or null. */
    private static String webUrl(TollActivity activity, int container) {
        WebView web = find((ViewGroup) activity.findViewById(container));
        // Null until a web view has been added to the container; the shadow reports the last URL
        // that web view loaded.
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Searches depth-first for the first WebView. A nested group that contains one is searched
     * twice: once to test it and once to return the result.
     */
    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole page and decodes it as UTF-8; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
