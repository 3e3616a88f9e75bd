/*
 * Checks the statistics screen: it must load a WebView with an event statistics URL, and the page
 * fetched from that URL must carry, in its total row, the number of stored events that occurred in
 * the seven days before today, and must name a stored road.
 */
package com.bravivo.zhanglu.ui.event;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.open;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.event.EventScreens.filter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

@RunWith(AppTestRunner.class)
public class EventStatisticsActivityTest {

    /**
     * Depth-first search of the view tree; returns the first WebView met, or null if none exists
     * yet.
     */
    private static WebView webView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof WebView) {
                return (WebView) parent.getChildAt(i);
            }
            if (parent.getChildAt(i) instanceof ViewGroup) {
                WebView found = webView((ViewGroup) parent.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Plain HTTP GET returning the body as UTF-8 text; HttpURLConnection throws IOException on an
     * error status, which fails the test.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    @Test
    public void showsTheSevenDayStatisticsPageTheStandInBuildsFromItsEvents() throws IOException {
        login("admin", "123456");
        EventStatisticsActivity statistics = open(EventStatisticsActivity.class);
        ViewGroup parent = statistics.findViewById(R.id.layout_statistics);
        // The WebView and its URL appear only after the screen has loaded, so both are polled.
        waitUntil("statistics page", () -> webView(parent) != null && shadowOf(webView(parent)).getLastLoadedUrl() != null);
        String url = shadowOf(webView(parent)).getLastLoadedUrl();
        assertTrue(url, url.contains("/api/page/eventStatistics"));

        String page = get(url);
        assertTrue(page.contains("事件统计"));
        // the whole jurisdiction: every road's events of the seven days before today, in the total row
        String today = LocalDate.now().minusDays(1).toString();
        String weekAgo = LocalDate.now().minusDays(7).toString();
        int inWeek = filter("events", e -> {
            // The first 10 characters of OccurTime are the yyyy-MM-dd date, and such dates compare
            // correctly as strings.
            String day = e.getString("OccurTime").substring(0, 10);
            return day.compareTo(weekAgo) >= 0 && day.compareTo(today) <= 0;
        }).size();
        int at = page.indexOf("<td>合计</td>");
        assertTrue(page, at > 0);
        // Splitting from the total label, e.g. "<td>合计</td><td>a</td><td>b" gives cells[0]
        // "<td>合计" and cells[1] "a", so cells[4] is the fourth value after the label.
        String[] cells = page.substring(at).split("</td><td>");
        assertEquals(String.valueOf(inWeek), cells[4]);
        JSONObject road = EventScreens.all("roads").get(0);
        assertTrue(page.contains(road.getString("RoadName")));
    }
}
