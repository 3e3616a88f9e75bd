// Stand-in for the app's backend server: toll methods (toll-station events: types, searches, lists,
// detail, reports; revenue and traffic summed from the daily figures of the toll stations, with the
// charts and rankings served as pages).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import static stubserver.Dispatcher.result;

public class TollHandlers {
    /**
     * Columns of the charge and flow pages (indexes into values()), in the order of the app's ranking
     * lists: orderBy n ranks by column n (1-based; anything else ranks by the first).
     */
    private static final int[] CHARGE_COLUMNS = {0, 3, 1, 2};
    private static final String[] CHARGE_HEADS = {"实收金额(元)", "减免金额(元)", "现金(元)", "电子支付(元)"};
    private static final int[] FLOW_COLUMNS = {4, 5, 6};
    private static final String[] FLOW_HEADS = {"入口流量(辆)", "出口流量(辆)", "绿通车辆(辆)"};

    static void register(Dispatcher d) {
        Store s = d.store;
        EventHandlers.prepareSeed(s, "tollEvents", "tollFigures");
        for (JSONObject event : s.filter("tollEvents", o -> true)) {
            EventHandlers.storeMedia(s, event);
            complete(s, event);
        }

        // ------------------------------------------------------------ toll-station events
        d.on("GetAllTollEventType", r -> s.filter("tollEventTypes", o -> true));
        d.on("SearchTollEvent", r -> search(s, r, r.intParam("SearchWay", 0), r.param("SearchContent").trim(), r.param("LastEventUID")));
        d.on("SearchTollEventByType", r -> {
            int type = r.intParam("TollEventType", -1);
            return page(s, r, e -> e.getIntValue("TollEventType") == type, r.param("LastEventUID"));
        });
        d.on("GetAllTollStationEventByPage", r -> page(s, r, e -> true, r.param("LastEventUID")));
        d.on("GetTollStationEventDetailInfo", r -> {
            JSONObject event = s.find("tollEvents", "TollEventUID", r.param("EventUID"));
            if (event == null) {
                throw new Dispatcher.Fail("002", "收费站事件不存在");
            }
            JSONObject detail = new JSONObject(new LinkedHashMap<>(event));
            detail.put("TollStationInfo", s.find("tollStations", "TollStationUID", event.getString("TollStationUID")));
            detail.put("FavoriteInfo", UserHandlers.favoriteOf(s, r.userUID(), 8, event.getString("TollEventUID")));
            return detail;
        });
        d.on("ReportTollStationEventDetailInfo", r -> {
            JSONObject sent = EventHandlers.caseless(r.param("TollEvent"));
            JSONObject station = s.find("tollStations", "TollStationUID", sent.getString("TollStationUID"));
            if (station == null) {
                return result(0, "请选择收费站");
            }
            int type = sent.getIntValue("TollEventType") != 0 ? sent.getIntValue("TollEventType") : sent.getIntValue("EventType");
            if (s.find("tollEventTypes", "TollEventType", type) == null) {
                return result(0, "请选择事件类型");
            }
            String description = sent.getString("EventDescription");
            if (description == null || description.trim().isEmpty()) {
                return result(0, "请填写事件描述");
            }
            String now = Store.now();
            String occur = EventHandlers.time(sent.get("OccurTime"));
            JSONObject event = new JSONObject(true);
            event.put("TollEventUID", s.newUid());
            event.put("TollStationUID", station.getString("TollStationUID"));
            event.put("TollEventType", type);
            event.put("DutyMonitor", sent.getString("DutyMonitor") == null ? r.user.getString("UserName") : sent.getString("DutyMonitor"));
            event.put("OccurTime", occur.isEmpty() ? now : occur);
            event.put("EventDescription", description.trim());
            event.put("RecordUserUID", r.userUID());
            event.put("RecordTime", now);
            JSONArray pictures = new JSONArray();
            JSONArray videos = new JSONArray();
            for (Req.Part file : r.files) {
                String extension = EventHandlers.extension(file.fileName);
                (extension.equals(".mp4") || extension.equals(".3gp") || extension.equals(".mov") ? videos : pictures)
                        .add(s.putFile(file.bytes, extension));
            }
            event.put("PicturePath", pictures);
            event.put("VideoPath", videos);
            complete(s, event);
            s.add("tollEvents", event);
            return result(1, event.getString("TollEventUID"));
        });

        // ------------------------------------------------------------ revenue and traffic
        d.on("GetRoadStatisticsData", r -> {
            String begin = EventHandlers.day(r.param("BeginTime"));
            String end = EventHandlers.day(r.param("EndTime"));
            checkPeriod(begin, end);
            double[] sum = new double[7];
            for (JSONObject figure : figures(s, BaseDataHandlers.systemCodes(s, r), begin, end)) {
                double[] values = values(figure);
                for (int i = 0; i < 7; i++) {
                    sum[i] += values[i];
                }
            }
            JSONObject info = new JSONObject(true);
            info.put("StatisticsTime", begin.equals(end) ? begin : begin + " 至 " + end);
            info.put("TotalCharge", money(sum[0]));
            info.put("TotalNoCharge", money(sum[3]));
            info.put("TotalCash", money(sum[1]));
            info.put("TotalNoCash", money(sum[2]));
            info.put("TotalEnFlow", (int) sum[4]);
            info.put("TotalExFlow", (int) sum[5]);
            info.put("TotalGpFlow", (int) sum[6]);
            return info;
        });
        d.on("GetChargeChart", r -> chartUrl(s, r, "chargeChart"));
        d.on("GetFlowChart", r -> chartUrl(s, r, "flowChart"));
        d.on("GetChargeRank", r -> chartUrl(s, r, "chargeRank"));
        d.on("GetFlowRank", r -> chartUrl(s, r, "flowRank"));
    }

    // ---------------------------------------------------------------- toll-station events

    /** Fills what a toll event takes from its station and type: names, system, and the model's other key names. */
    private static void complete(Store s, JSONObject event) {
        JSONObject station = s.find("tollStations", "TollStationUID", event.getString("TollStationUID"));
        JSONObject type = s.find("tollEventTypes", "TollEventType", event.getIntValue("TollEventType"));
        event.put("EventUID", event.getString("TollEventUID"));
        event.put("EventType", event.getIntValue("TollEventType"));
        event.put("TollEventTypeName", type == null ? "" : type.getString("TollEventTypeName"));
        event.put("TollStationName", station == null ? "" : station.getString("TollStationName"));
        event.put("SystemUID", station == null ? "" : station.getString("SystemUID"));
        event.put("SystemCode", station == null ? "" : station.getString("SystemCode"));
        event.put("PicturesInfo", String.join(",", event.getJSONArray("PicturePath").toJavaList(String.class)));
        event.put("VideoInfo", String.join(",", event.getJSONArray("VideoPath").toJavaList(String.class)));
    }

    /** The toll events of the systems the request covers that pass the test, newest first. */
    private static List<JSONObject> tollEvents(Store s, Req r, Predicate<JSONObject> test) {
        List<JSONObject> events = BaseDataHandlers.scoped(s, r, "tollEvents");
        events.removeIf(test.negate());
        return UserHandlers.newestFirst(events, "OccurTime");
    }

    private static List<JSONObject> page(Store s, Req r, Predicate<JSONObject> test, String lastUID) {
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject event : Store.page(tollEvents(s, r, test), "TollEventUID", lastUID, r.intParam("PageSize", 10))) {
            page.add(new JSONObject(new LinkedHashMap<>(event)));
        }
        return page;
    }

    /** Toll events by keyword (way 1: type, station, duty monitor or description) or by day (way 2), paged by TollEventUID. */
    static List<JSONObject> search(Store s, Req r, int way, String content, String lastUID) {
        if (way == 1) {
            return page(s, r, e -> !content.isEmpty() && EventHandlers.contains(content, e.getString("TollEventTypeName"),
                    e.getString("TollStationName"), e.getString("DutyMonitor"), e.getString("EventDescription")), lastUID);
        }
        if (way == 2) {
            String day = EventHandlers.day(content);
            return page(s, r, e -> !day.isEmpty() && day.equals(EventHandlers.day(e.getString("OccurTime"))), lastUID);
        }
        throw new Dispatcher.Fail("002", "查询方式错误");
    }

    // ---------------------------------------------------------------- figures

    /** A system code with, for a group code, every system of the group. */
    static Set<String> codes(Store s, String code) {
        Set<String> codes = new HashSet<>();
        codes.add(code);
        for (JSONObject system : s.filter("systems", o -> code != null && code.equals(o.getString("GroupCode")))) {
            codes.add(system.getString("SystemCode"));
        }
        return codes;
    }

    /** The daily figures, from begin to end ("yyyy-MM-dd", both included), of the toll stations of the systems. */
    private static List<JSONObject> figures(Store s, Set<String> codes, String begin, String end) {
        Set<String> stations = new HashSet<>();
        for (JSONObject station : s.filter("tollStations", o -> codes.contains(o.getString("SystemCode")))) {
            stations.add(station.getString("TollStationUID"));
        }
        List<JSONObject> figures = s.filter("tollFigures", o -> stations.contains(o.getString("TollStationUID"))
                && o.getString("Date").compareTo(begin) >= 0 && o.getString("Date").compareTo(end) <= 0);
        figures.sort((a, b) -> a.getString("Date").compareTo(b.getString("Date")));
        return figures;
    }

    /** Charge (cash + non-cash), cash, non-cash, free, entrance, exit and green-pass figures of a day. */
    private static double[] values(JSONObject figure) {
        double cash = figure.getDoubleValue("Cash");
        double noCash = figure.getDoubleValue("NoCash");
        return new double[]{cash + noCash, cash, noCash, figure.getDoubleValue("Free"),
                figure.getIntValue("EnFlow"), figure.getIntValue("ExFlow"), figure.getIntValue("GpFlow")};
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static void checkPeriod(String begin, String end) {
        if (begin.isEmpty() || end.isEmpty() || end.compareTo(begin) < 0) {
            throw new Dispatcher.Fail("002", "统计时间错误");
        }
    }

    /** The URL of a chart or ranking page for Paras "beginTime=…&endTime=…[&orderBy=n]" and the request's system. */
    private static String chartUrl(Store s, Req r, String page) {
        Map<String, String> paras = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : r.param("Paras").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                paras.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        String begin = EventHandlers.day(paras.get("beginTime"));
        String end = EventHandlers.day(paras.get("endTime"));
        checkPeriod(begin, end);
        String code = EventHandlers.scopeCode(s, r, r.systemCode());
        return paras.containsKey("orderBy")
                ? Pages.url(s, page, "systemCode", code, "beginTime", begin, "endTime", end, "orderBy", paras.get("orderBy"))
                : Pages.url(s, page, "systemCode", code, "beginTime", begin, "endTime", end);
    }

    /** The page of a chart (per day) or ranking (per toll station, ordered by the orderBy column). */
    static String chartPage(Store s, String page, Map<String, String> query) {
        String begin = EventHandlers.day(query.get("beginTime"));
        String end = EventHandlers.day(query.get("endTime"));
        String code = query.get("systemCode");
        boolean charge = page.startsWith("charge");
        List<JSONObject> figures = figures(s, codes(s, code), begin, end);
        JSONObject system = s.system(code);
        String period = (system == null ? "" : system.getString("SystemName") + " ") + begin + " 至 " + end;
        String[] head = charge ? CHARGE_HEADS : FLOW_HEADS;
        int[] columns = charge ? CHARGE_COLUMNS : FLOW_COLUMNS;
        int n = columns.length;

        Map<String, double[]> rows = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        if (page.endsWith("Rank")) {
            for (JSONObject station : s.filter("tollStations", o -> codes(s, code).contains(o.getString("SystemCode")))) {
                rows.put(station.getString("TollStationUID"), new double[n]);
                names.put(station.getString("TollStationUID"), station.getString("TollStationName"));
            }
        }
        for (JSONObject figure : figures) {
            String key = page.endsWith("Rank") ? figure.getString("TollStationUID") : figure.getString("Date");
            double[] row = rows.computeIfAbsent(key, k -> new double[n]);
            names.putIfAbsent(key, key);
            double[] v = values(figure);
            for (int i = 0; i < n; i++) {
                row[i] += v[columns[i]];
            }
        }
        List<Map.Entry<String, double[]>> entries = new ArrayList<>(rows.entrySet());
        int column = 0;
        if (page.endsWith("Rank")) {
            try {
                column = Integer.parseInt(query.get("orderBy")) - 1;
            } catch (NumberFormatException e) {
                column = 0;
            }
            column = column < 0 || column >= n ? 0 : column;
            int by = column;
            entries.sort((a, b) -> Double.compare(b.getValue()[by], a.getValue()[by]));
        }
        double max = 0;
        double[] total = new double[n];
        for (Map.Entry<String, double[]> entry : entries) {
            max = Math.max(max, entry.getValue()[column]);
            for (int i = 0; i < n; i++) {
                total[i] += entry.getValue()[i];
            }
        }
        List<String[]> table = new ArrayList<>();
        int rank = 0;
        for (Map.Entry<String, double[]> entry : entries) {
            table.add(row(page.endsWith("Rank") ? ++rank + "" : null, names.get(entry.getKey()), entry.getValue(), charge,
                    Pages.bar(entry.getValue()[column], max)));
        }
        table.add(row(page.endsWith("Rank") ? "" : null, "合计", total, charge, ""));
        List<String> heads = new ArrayList<>();
        heads.add(page.endsWith("Rank") ? "排名" : "日期");
        if (page.endsWith("Rank")) {
            heads.add("收费站");
        }
        heads.addAll(Arrays.asList(head));
        heads.add(page.endsWith("Rank") ? "按" + head[column] : "");
        String title = charge ? (page.endsWith("Rank") ? "收费排名" : "收费统计") : (page.endsWith("Rank") ? "流量排名" : "流量统计");
        return Pages.page(title, period, Pages.table(heads.toArray(new String[0]), table));
    }

    private static String[] row(String rank, String name, double[] values, boolean money, String bar) {
        List<String> cells = new ArrayList<>();
        if (rank != null) {
            cells.add(rank);
        }
        cells.add(name);
        for (double value : values) {
            cells.add(money ? String.format("%.2f", value) : String.valueOf((long) value));
        }
        cells.add(bar);
        return cells.toArray(new String[0]);
    }
}
