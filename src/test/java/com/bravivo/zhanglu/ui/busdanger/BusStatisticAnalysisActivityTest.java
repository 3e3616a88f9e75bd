/*
 * Opens the statistics screen from the alarm menu item on the key-vehicle home screen and checks
 * that a WebView under its layout loads the vehicle-summary report. The test then fetches the same
 * URL over HTTP and checks that the page contains both expected headings. It also checks that the
 * date selector is disabled on this screen.
 */
package com.bravivo.zhanglu.ui.busdanger;

import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(AppTestRunner.class)
public class BusStatisticAnalysisActivityTest {

    /**
     * Depth-first search that returns the first WebView it finds, checking each child before
     * descending into it. It returns null when there is none.
     */
    private static WebView webView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = webView((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            // The whole body is read and decoded as UTF-8, so the Chinese headings compare
            // correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void sevenDayReportIsTheStandInsPage() throws Exception {
        BusDangerActivity home = BusDangerActivityTest.openFromHome();
        shadowOf(home).clickMenuItem(R.id.action_alarm);
        BusStatisticAnalysisActivity screen = next(BusStatisticAnalysisActivity.class);
        ViewGroup container = screen.findViewById(R.id.layout);
        // Polls until the WebView exists and has been told to load a URL.
        waitUntil("report page", () -> webView(container) != null && shadowOf(webView(container)).getLastLoadedUrl() != null);
        String url = shadowOf(webView(container)).getLastLoadedUrl();
        assertTrue(url, url.contains("/report/vehicle-summary"));
        String page = get(url);
        assertTrue(page, page.contains("两客一危车辆统计") && page.contains("危化品运输车"));
        assertFalse(screen.findViewById(R.id.text_date).isEnabled());
    }
}
