// Stand-in for the app's backend server: road systems, current incidents on the map, the road
// dashboard and its chart pages, facility details (toll stations, service areas) and device data
// (information boards, CO/VI and vehicle detectors, camera snapshots and streams).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class RoadHandlers {
    /** The incidents collection (shared with the event methods); State 3 means ended. */
    public static final String EVENTS = "events";
    /** Camera snapshots are taken every this many minutes. */
    public static final int SNAPSHOT_MINUTES = 10;
    public static final int SNAPSHOTS_PER_PAGE = 10;

    /** Renders one page served under /report/<name> from the store and the query parameters. */
    public interface Page {
        String render(Store s, Map<String, String> query);
    }

    /** Pages by name, served by the route that servePages adds to the API port. */
    public static final Map<String, Page> PAGES = new HashMap<>();

    static void register(Dispatcher d) {
        Store s = d.store;
        EventHandlers.prepareSeed(s, "deviceStates");
        // The app favourites a road system by its SystemUID (HighWayEventStatisticActivity).
        UserHandlers.FAVORITE_OBJECTS.put(10, new String[]{"roads", "SystemUID"});
        PAGES.put("perception-event", RoadHandlers::eventPage);
        PAGES.put("perception-data", RoadHandlers::trafficPage);

        // ------------------------------------------------------------ road systems and incidents
        d.on("GetAllSystem", r -> {
            String keywords = r.param("Keywords").trim().toLowerCase();
            List<JSONObject> systems = new ArrayList<>();
            for (JSONObject road : BaseDataHandlers.scoped(s, r, "roads")) {
                String text = (road.getString("SystemName") + " " + road.getString("RoadName") + " "
                        + road.getString("RoadCode")).toLowerCase();
                if (text.contains(keywords)) {
                    systems.add(roadSystem(s, r.userUID(), road));
                }
            }
            return systems;
        });
        d.on("GetAllGroupCurrentEvent", r -> {
            List<JSONObject> events = new ArrayList<>();
            for (JSONObject event : BaseDataHandlers.scoped(s, r, EVENTS)) {
                if (event.getIntValue("State") != 3) {
                    events.add(EventHandlers.basicView(s, event, r.userUID()));
                }
            }
            return UserHandlers.newestFirst(events, "OccurTime");
        });
        d.on("GetGroupEventCountByTime", r -> {
            long[] range = range(r.param("BeginTime"), r.param("EndTime"));
            JSONObject count = new JSONObject(true);
            count.put("AccidentCount", 0);
            count.put("ConstructCount", 0);
            count.put("OtherCount", 0);
            for (JSONObject event : BaseDataHandlers.scoped(s, r, EVENTS)) {
                String key = countKey(event.getIntValue("IncidentRootType"));
                if (key != null && inRange(event.getString("OccurTime"), range)) {
                    count.put(key, count.getIntValue(key) + 1);
                }
            }
            return count;
        });
        d.on("GetPerceptionEventData", r -> {
            range(r.param("beginTime"), r.param("endTime"));
            if (countKey(r.intParam("IncidentType", 0)) == null) {
                throw new Dispatcher.Fail("002", "事件类型错误");
            }
            return pageUrl(s, "perception-event", "SystemCode", requestCode(s, r), "beginTime", r.param("beginTime"),
                    "endTime", r.param("endTime"), "IncidentType", r.param("IncidentType"));
        });
        d.on("GetPerceptionData", r -> {
            range(r.param("BeginTime"), r.param("EndTime"));
            if (!Arrays.asList("1", "2", "3").contains(r.param("SeacrhType"))) {
                throw new Dispatcher.Fail("002", "统计类型错误");
            }
            return pageUrl(s, "perception-data", "SystemCode", requestCode(s, r), "BeginTime", r.param("BeginTime"),
                    "EndTime", r.param("EndTime"), "SeacrhType", r.param("SeacrhType"));
        });

        // ------------------------------------------------------------ devices
        d.on("GetGroupDeviceSettingInfo", r -> {
            JSONObject device = device(s, r.param("DeviceUID"), 0);
            JSONObject state = s.find("deviceStates", "DeviceUID", device.getString("DeviceUID"));
            return deviceSetting(s, r.userUID(), device, state == null ? "" : UserHandlers.toJson(state.get("Data")));
        });
        d.on("GetCameraPictures", r -> {
            JSONObject device = device(s, r.param("DeviceUID"), 4);
            JSONObject pictures = new JSONObject(true);
            pictures.put("VideoPictures", snapshots(s, device, System.currentTimeMillis(), true));
            pictures.put("PlaySource", device.getString("PlaySource"));
            pictures.put("FavoriteInfo", UserHandlers.favoriteOf(s, r.userUID(), 2, device.getString("DeviceUID")));
            return pictures;
        });
        d.on("GetVideoHistorySetting", r -> {
            JSONObject device = device(s, r.param("DeviceUID"), 4);
            String name = r.param("LastPictureName");
            String stamp = name.substring(name.lastIndexOf('=') + 1).replaceAll("\\D", "");
            Date last;
            try {
                last = new SimpleDateFormat("yyyyMMddHHmmss").parse(stamp.length() >= 14 ? stamp.substring(0, 14) : "");
            } catch (ParseException e) {
                throw new Dispatcher.Fail("002", "图片名称错误");
            }
            return deviceSetting(s, r.userUID(), device, UserHandlers.toJson(snapshots(s, device, last.getTime(), false)));
        });
        d.on("GetCameraPlayInfo", r -> {
            JSONObject device = device(s, r.param("DeviceUID"), 4);
            String source = device.getString("PlaySource");
            if (source == null || source.isEmpty()) {
                throw new Dispatcher.Fail("002", "该摄像机暂无视频");
            }
            return source + ("2".equals(r.param("PlayType")) ? "_hd" : "_sd");
        });

        // ------------------------------------------------------------ toll stations and service areas
        d.on("GetGroupTollStationDetailInfo", r -> {
            JSONObject station = facility(s, "tollStations", "TollStationUID", r.param("TollStationUID"));
            JSONObject detail = new JSONObject(new LinkedHashMap<>(station));
            detail.put("EntranceLaneCount", station.getIntValue("HandCardLaneCount") + station.getIntValue("AutoLaneCount")
                    + station.getIntValue("ETCEntranceCount"));
            detail.put("ExitLaneCount", station.getIntValue("ETCExitCount") + station.getIntValue("ExitBusLaneCount")
                    + station.getIntValue("ExitWeightLaneCount"));
            detail.put("DirectionDescription", station.getString("Direction"));
            String uid = station.getString("TollStationUID");
            JSONObject duty = dutyPerson(s, uid);
            JSONObject person = duty == null ? null : s.find("users", "UserUID", duty.getString("UserUID"));
            detail.put("DutyPersonUID", person == null ? "" : person.getString("UserUID"));
            detail.put("DutyPersonName", person == null ? "" : person.getString("UserName"));
            detail.put("MobilePhone", person == null ? "" : person.getString("MobilePhone"));
            detail.put("DutyStartTime", duty == null ? "" : duty.getString("DutyStartTime"));
            detail.put("DutyEndTime", duty == null ? "" : duty.getString("DutyEndTime"));
            detail.put("IsLeader", duty == null ? "" : duty.getString("IsLeader"));
            detail.put("FavoriteInfo", UserHandlers.favoriteOf(s, r.userUID(), 5, uid));
            return detail;
        });
        d.on("GetGroupTollStationDeviceInfo", r -> regionDevices(s, r,
                facility(s, "tollStations", "TollStationUID", r.param("TollStationUID")).getString("TollStationUID")));
        d.on("GetGroupServerAreaDetailInfo", r -> {
            JSONObject area = facility(s, "serviceAreas", "ServiceAreaUID", r.param("ServiceAreaUID"));
            JSONObject detail = new JSONObject(new LinkedHashMap<>(area));
            String uid = area.getString("ServiceAreaUID");
            detail.put("FavoriteInfo", UserHandlers.favoriteOf(s, r.userUID(), 6, uid));
            return detail;
        });
        d.on("GetGroupServiceAreaDeviceInfo", r -> regionDevices(s, r,
                facility(s, "serviceAreas", "ServiceAreaUID", r.param("ServiceAreaUID")).getString("ServiceAreaUID")));
    }

    // ---------------------------------------------------------------- changes that push

    /**
     * Adds a current incident (IncidentUID, State and times filled in when absent) and pushes it
     * to every connected client as type 4; returns the stored incident.
     */
    public static JSONObject addCurrentEvent(BackendServer server, JSONObject event) {
        Store s = server.store();
        synchronized (s) {
            String now = Store.now();
            event.putIfAbsent("IncidentUID", s.newUid());
            event.putIfAbsent("State", 1);
            for (String key : new String[]{"OccurTime", "RecordTime", "UpdateTime"}) {
                event.putIfAbsent(key, now);
            }
            EventHandlers.complete(s, event);
            s.add(EVENTS, event);
            JSONArray items = new JSONArray();
            items.add(EventHandlers.basicView(s, event, ""));
            server.push(4, items);
            return event;
        }
    }

    // ---------------------------------------------------------------- views

    /** A road as roadRecord gives it, with the user's favourite. */
    static JSONObject roadSystem(Store s, String userUID, JSONObject road) {
        JSONObject info = roadRecord(s, road);
        info.put("OmFavoriteInfo", UserHandlers.favoriteOf(s, userUID, 10, road.getString("SystemUID")));
        return info;
    }

    /** A road with its system's map settings, facility counts and incident flags (also a road favourite's content). */
    static JSONObject roadRecord(Store s, JSONObject road) {
        JSONObject info = new JSONObject(new LinkedHashMap<>(road));
        info.remove("Directions");
        JSONObject system = s.system(road.getString("SystemCode"));
        if (system != null) {
            for (String key : new String[]{"CenterLongitude", "CenterLatitude", "MapZoomLevel", "MapRotate"}) {
                info.put(key, system.get(key));
            }
        }
        String roadUID = road.getString("RoadUID");
        info.put("TollStationCount", String.valueOf(s.filter("tollStations", o -> roadUID.equals(o.getString("RoadUID"))).size()));
        info.put("ServiceAreaCount", String.valueOf(s.filter("serviceAreas", o -> roadUID.equals(o.getString("RoadUID"))).size()));
        Set<Integer> types = new HashSet<>();
        for (JSONObject event : s.filter(EVENTS, o -> roadUID.equals(o.getString("RoadUID")) && o.getIntValue("State") != 3)) {
            types.add(event.getIntValue("IncidentRootType"));
        }
        info.put("HasAccidentEvent", types.contains(6));
        info.put("HasConstructEvent", types.contains(3));
        info.put("HasOtherEvent", types.contains(10));
        return info;
    }

    private static JSONObject deviceSetting(Store s, String userUID, JSONObject device, String data) {
        JSONObject setting = new JSONObject(true);
        setting.put("DeviceUID", device.getString("DeviceUID"));
        setting.put("DeviceType", device.getIntValue("DeviceType"));
        setting.put("DeviceData", data);
        setting.put("Favorite", UserHandlers.favoriteOf(s, userUID, 2, device.getString("DeviceUID")));
        return setting;
    }

    /** The device, which must exist and (when type is not 0) be of that type. */
    private static JSONObject device(Store s, String uid, int type) {
        JSONObject device = s.find("devices", "DeviceUID", uid);
        if (device == null || (type != 0 && device.getIntValue("DeviceType") != type)) {
            throw new Dispatcher.Fail("002", type == 4 ? "摄像机不存在" : "设备不存在");
        }
        return device;
    }

    private static JSONObject facility(Store s, String collection, String key, String uid) {
        JSONObject facility = s.find(collection, key, uid);
        if (facility == null) {
            throw new Dispatcher.Fail("002", "设施不存在");
        }
        return facility;
    }

    /** The devices of a toll station or service area (optionally of the given types), grouped by position. */
    private static List<JSONObject> regionDevices(Store s, Req r, String regionUID) {
        List<String> types = Arrays.asList(r.param("DeviceType").replace(" ", "").split(","));
        Map<Integer, JSONArray> byPosition = new TreeMap<>();
        for (JSONObject device : s.filter("devices", o -> regionUID.equals(o.getString("RegionUID")))) {
            if (r.param("DeviceType").isEmpty() || types.contains(device.getString("DeviceType"))) {
                byPosition.computeIfAbsent(device.getIntValue("DevicePositionType"), k -> new JSONArray()).add(device);
            }
        }
        List<JSONObject> groups = new ArrayList<>();
        for (Map.Entry<Integer, JSONArray> entry : byPosition.entrySet()) {
            JSONObject type = s.find("devicePositionTypes", "PositionType", entry.getKey());
            JSONObject group = new JSONObject(true);
            group.put("PositionType", entry.getKey());
            group.put("PositionName", type == null ? "" : type.getString("PositionName"));
            group.put("ItemList", entry.getValue());
            groups.add(group);
        }
        return groups;
    }

    /** Who is on duty at the station: the last clock-on there, else the first roster entry. */
    private static JSONObject dutyPerson(Store s, String stationUID) {
        Map<String, JSONObject> last = new LinkedHashMap<>();
        for (JSONObject record : s.filter("dutyRecords", o -> stationUID.equals(o.getString("TollStationUID")))) {
            last.remove(record.getString("UserUID"));
            last.put(record.getString("UserUID"), record);
        }
        JSONObject onDuty = null;
        for (JSONObject record : last.values()) {
            if (record.getIntValue("DutyType") == 2) {
                onDuty = new JSONObject(true);
                onDuty.put("UserUID", record.getString("UserUID"));
                onDuty.put("DutyStartTime", record.getString("BasCreateTime"));
                onDuty.put("DutyEndTime", "");
                onDuty.put("IsLeader", "0");
            }
        }
        return onDuty != null ? onDuty : s.find("tollDutyRoster", "TollStationUID", stationUID);
    }

    /**
     * Camera snapshots, one every SNAPSHOT_MINUTES, newest first: from the slot holding the given
     * time (inclusive) or before it. The time sits in the URL tail "=yyyyMMddHHmmss.jpg".
     */
    private static List<String> snapshots(Store s, JSONObject camera, long time, boolean inclusive) {
        long slot = SNAPSHOT_MINUTES * 60_000L;
        long at = time / slot * slot;
        if (!inclusive && at >= time) {
            at -= slot;
        }
        String image = picture(s, "camera/" + camera.getString("DeviceUID"));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < SNAPSHOTS_PER_PAGE; i++) {
            pictures.add(image + "?shot=" + format.format(new Date(at - i * slot)) + ".jpg");
        }
        return pictures;
    }

    private static String countKey(int rootType) {
        return rootType == 6 ? "AccidentCount" : rootType == 3 ? "ConstructCount" : rootType == 10 ? "OtherCount" : null;
    }

    // ---------------------------------------------------------------- pages

    /** Adds the GET route /report/<name>?… for the PAGES to the API server. */
    static void servePages(HttpServer api, Store s) {
        api.createContext("/report/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/report/".length());
            Page page = PAGES.get(name);
            int status = 200;
            String body;
            try {
                synchronized (s) {
                    body = page == null ? null : page.render(s, query(exchange.getRequestURI().getRawQuery()));
                }
                if (body == null) {
                    status = 404;
                    body = html("页面不存在", "", "");
                }
            } catch (Exception e) {
                status = 400;
                body = html("参数错误", String.valueOf(e.getMessage()), "");
            }
            send(exchange, status, body);
        });
    }

    /** The URL of a page with the given query parameters (name, value, name, value, …). */
    public static String pageUrl(Store s, String page, String... params) {
        StringBuilder url = new StringBuilder(s.filesUrl.substring(0, s.filesUrl.lastIndexOf('/')))
                .append("/report/").append(page);
        try {
            for (int i = 0; i + 1 < params.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }

    public static String html(String title, String note, String tables) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + escape(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:8px}table{border-collapse:collapse;width:100%;margin-bottom:12px}"
                + "th,td{border:1px solid #ccc;padding:4px;text-align:center}th{background:#f3f3f3}</style></head><body>"
                + "<h3>" + escape(title) + "</h3><p>" + escape(note) + "</p>" + tables + "</body></html>";
    }

    public static String table(String[] head, List<Object[]> rows) {
        StringBuilder html = new StringBuilder("<table><tr>");
        for (String cell : head) {
            html.append("<th>").append(escape(cell)).append("</th>");
        }
        html.append("</tr>");
        for (Object[] row : rows) {
            html.append("<tr>");
            for (Object cell : row) {
                html.append("<td>").append(escape(String.valueOf(cell))).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table>").toString();
    }

    /** Incidents of one root type in a period: per day (or month for long periods) and per type. */
    private static String eventPage(Store s, Map<String, String> q) {
        long[] range = range(q.get("beginTime"), q.get("endTime"));
        int rootType = Integer.parseInt(q.get("IncidentType"));
        Set<String> codes = codes(s, q.get("SystemCode"));
        Map<String, Integer> perBucket = new LinkedHashMap<>();
        for (String bucket : buckets(range)) {
            perBucket.put(bucket, 0);
        }
        Map<String, Integer> perType = new TreeMap<>();
        for (JSONObject event : s.filter(EVENTS, o -> codes.contains(o.getString("SystemCode"))
                && o.getIntValue("IncidentRootType") == rootType && inRange(o.getString("OccurTime"), range))) {
            perBucket.merge(bucket(time(event.getString("OccurTime")).getTime(), range), 1, Integer::sum);
            perType.merge(String.valueOf(event.getString("IncidentTypeName")), 1, Integer::sum);
        }
        String name = rootType == 6 ? "事故" : rootType == 3 ? "施工" : "其他";
        return html(systemName(s, q.get("SystemCode")) + name + "事件统计", period(q.get("beginTime"), q.get("endTime")),
                table(new String[]{"时间", "事件数"}, rows(perBucket)) + table(new String[]{"事件类型", "事件数"}, rows(perType)));
    }

    /**
     * Traffic of the toll stations in a period, from their daily figures (tollFigures): 1 entries and
     * exits per station, 2 vehicles per day or month, 3 toll revenue per day or month.
     */
    private static String trafficPage(Store s, Map<String, String> q) {
        // Daily figures: a period starting at a time of day (the statistics hour) covers the days it starts on.
        long[] asked = range(q.get("BeginTime"), q.get("EndTime"));
        long shift = asked[0] - day(asked[0]).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long[] range = {asked[0] - shift, asked[1] - shift};
        int type = Integer.parseInt(q.get("SeacrhType"));
        Set<String> codes = codes(s, q.get("SystemCode"));
        String title = systemName(s, q.get("SystemCode")) + (type == 1 ? "流量分析" : type == 2 ? "车流量统计" : "通行收费统计");
        String note = period(q.get("BeginTime"), q.get("EndTime"));
        Map<String, String> names = new LinkedHashMap<>();
        for (JSONObject station : s.filter("tollStations", o -> codes.contains(o.getString("SystemCode")))) {
            names.put(station.getString("TollStationUID"), station.getString("TollStationName"));
        }
        List<JSONObject> figures = s.filter("tollFigures", o -> names.containsKey(o.getString("TollStationUID"))
                && inRange(o.getString("Date"), range));
        if (type == 1) {
            Map<String, long[]> flows = new LinkedHashMap<>();
            for (String uid : names.keySet()) {
                flows.put(uid, new long[2]);
            }
            long[] all = new long[2];
            for (JSONObject figure : figures) {
                long[] flow = flows.get(figure.getString("TollStationUID"));
                flow[0] += figure.getLongValue("EnFlow");
                flow[1] += figure.getLongValue("ExFlow");
                all[0] += figure.getLongValue("EnFlow");
                all[1] += figure.getLongValue("ExFlow");
            }
            List<Object[]> rows = new ArrayList<>();
            for (Map.Entry<String, long[]> flow : flows.entrySet()) {
                long[] f = flow.getValue();
                rows.add(new Object[]{names.get(flow.getKey()), f[0], f[1], f[0] + f[1]});
            }
            rows.add(new Object[]{"合计", all[0], all[1], all[0] + all[1]});
            return html(title, note, table(new String[]{"收费站", "入口车流(辆)", "出口车流(辆)", "合计(辆)"}, rows));
        }
        Map<String, Long> perBucket = new LinkedHashMap<>();
        for (String bucket : buckets(range)) {
            perBucket.put(bucket, 0L);
        }
        for (JSONObject figure : figures) {
            long value = type == 2 ? figure.getLongValue("EnFlow") + figure.getLongValue("ExFlow")
                    : Math.round(figure.getDoubleValue("Cash") + figure.getDoubleValue("NoCash"));
            perBucket.merge(bucket(time(figure.getString("Date")).getTime(), range), value, Long::sum);
        }
        return html(title, note, table(new String[]{"时间", type == 2 ? "车流量(辆)" : "通行费(元)"}, rows(perBucket)));
    }

    private static List<Object[]> rows(Map<String, ? extends Number> values) {
        List<Object[]> rows = new ArrayList<>();
        long total = 0;
        for (Map.Entry<String, ? extends Number> entry : values.entrySet()) {
            rows.add(new Object[]{entry.getKey(), entry.getValue()});
            total += entry.getValue().longValue();
        }
        rows.add(new Object[]{"合计", total});
        return rows;
    }

    /** Day keys (yyyy-MM-dd) for periods up to 62 days, month keys (yyyy-MM) for longer ones. */
    private static List<String> buckets(long[] range) {
        List<String> buckets = new ArrayList<>();
        for (LocalDate day = day(range[0]); !day.isAfter(day(range[1] - 1)); day = day.plusDays(1)) {
            String key = bucket(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), range);
            if (!buckets.contains(key)) {
                buckets.add(key);
            }
        }
        return buckets;
    }

    private static String bucket(long time, long[] range) {
        String day = day(time).toString();
        return range[1] - range[0] > 62L * 24 * 3600 * 1000 ? day.substring(0, 7) : day;
    }

    private static LocalDate day(long time) {
        return new Date(time).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String period(String begin, String end) {
        return begin.trim() + " 至 " + end.trim();
    }

    private static String systemName(Store s, String code) {
        JSONObject system = s.system(code);
        return system == null ? "" : system.getString("SystemName");
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- helpers (also for the other handlers)

    /** The system code a request is about: its SystemCode if the store knows it, else the user's. */
    public static String requestCode(Store s, Req r) {
        return s.system(r.systemCode()) != null ? r.systemCode() : r.user.getString("SystemCode");
    }

    /** A system code with the systems of its group. */
    public static Set<String> codes(Store s, String code) {
        Set<String> codes = new HashSet<>();
        codes.add(code);
        for (JSONObject system : s.filter("systems", o -> code != null && code.equals(o.getString("GroupCode")))) {
            codes.add(system.getString("SystemCode"));
        }
        return codes;
    }

    /** Parses "yyyy-M-d", "yyyy-M-d H:m" or "yyyy-M-d H:m:s" (any spacing); null when it is none of these. */
    public static Date time(String text) {
        String value = text == null ? "" : text.trim().replaceAll("\\s+", " ");
        for (String pattern : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * The period [begin, end) in milliseconds. An end without a time of day takes in that whole
     * day; an end that is not after the begin makes a one-day period from the begin.
     */
    public static long[] range(String begin, String end) {
        Date from = time(begin);
        Date to = time(end);
        if (from == null || to == null) {
            throw new Dispatcher.Fail("002", "时间格式错误");
        }
        long day = 24L * 3600 * 1000;
        long until = to.getTime() + (end.trim().contains(" ") ? 0 : day);
        return new long[]{from.getTime(), until > from.getTime() ? until : from.getTime() + day};
    }

    public static boolean inRange(String time, long[] range) {
        Date date = time(time);
        return date != null && date.getTime() >= range[0] && date.getTime() < range[1];
    }

    /** The URL of a generated picture for the key (made once per store, coloured by the key). */
    public static String picture(Store s, String key) {
        JSONObject known = s.find("generatedImages", "Key", key);
        if (known != null) {
            return known.getString("Url");
        }
        Color color = Color.getHSBColor((key.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, (x / 20 + y / 20) % 2 == 0 ? color.getRGB() : color.darker().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JSONObject made = new JSONObject(true);
        made.put("Key", key);
        made.put("Url", s.putFile(out.toByteArray(), ".png"));
        s.add("generatedImages", made);
        return made.getString("Url");
    }

    /** Parses a JSON text sent as a parameter, or fails with the given message. */
    static JSONObject parse(String json, String message) {
        try {
            JSONObject object = UserHandlers.caseless(json);
            if (object.isEmpty()) {
                throw new Dispatcher.Fail("002", message);
            }
            return object;
        } catch (JSONException e) {
            throw new Dispatcher.Fail("002", message);
        }
    }
}
