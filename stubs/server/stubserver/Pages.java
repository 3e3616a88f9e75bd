// Stand-in for the app's backend server: the statistics pages (event statistics, toll charts and
// rankings) whose URLs the API hands to the app's web views, computed from the store when requested.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pages {
    public static final String PATH = "/api/page/";

    /** The URL of a page on the API port, e.g. url(s, "chargeChart", "beginTime", "2024-05-01", ...). */
    static String url(Store s, String page, String... params) {
        StringBuilder url = new StringBuilder(s.filesUrl.substring(0, s.filesUrl.lastIndexOf("/files")))
                .append(PATH).append(page);
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(encode(params[i])).append('=').append(encode(params[i + 1]));
        }
        return url.toString();
    }

    /** GET /api/page/<name>?<query>: the page as HTML, or 404 for an unknown name. */
    static void serve(Store s, HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            while (in.read() >= 0) {
                // the request body is not used
            }
        }
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String html = null;
        synchronized (s) {
            if (name.equals("eventStatistics")) {
                html = EventHandlers.statisticsPage(s, query);
            } else if (name.equals("chargeChart") || name.equals("flowChart") || name.equals("chargeRank") || name.equals("flowRank")) {
                html = TollHandlers.chartPage(s, name, query);
            }
        }
        byte[] body = html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(html == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String page(String title, String subtitle, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;font-size:13px;margin:8px}table{border-collapse:collapse;width:100%;margin-bottom:12px}"
                + "th,td{border:1px solid #ddd;padding:4px;text-align:right}th{background:#f2f2f2}td:first-child,th:first-child{text-align:left}"
                + ".bar{display:inline-block;height:10px;background:#1e88e5}</style></head><body>"
                + "<h3>" + esc(title) + "</h3><p>" + esc(subtitle) + "</p>" + body + "</body></html>";
    }

    /** A table; cells are text except the ones made by bar(). */
    static String table(String[] head, List<String[]> rows) {
        StringBuilder html = new StringBuilder("<table><tr>");
        for (String cell : head) {
            html.append("<th>").append(esc(cell)).append("</th>");
        }
        html.append("</tr>");
        for (String[] row : rows) {
            html.append("<tr>");
            for (String cell : row) {
                html.append("<td>").append(cell.startsWith("<span class=\"bar\"") ? cell : esc(cell)).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table>").toString();
    }

    /** A bar whose width is the value's share of the largest one. */
    static String bar(double value, double max) {
        int width = max <= 0 ? 0 : (int) Math.round(100 * value / max);
        return "<span class=\"bar\" style=\"width:" + width + "px\"></span>";
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
