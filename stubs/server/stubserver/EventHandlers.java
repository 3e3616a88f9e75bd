// Stand-in for the app's backend server: event methods (lists, searches, details, handling records,
// reports, watching event lives, event statistics) over the store's events.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static stubserver.Dispatcher.result;

public class EventHandlers {
    public static final int ROOT_CONSTRUCTION = 3;
    public static final int ROOT_ACCIDENT = 6;
    public static final int ROOT_OTHER = 10;
    /** Event states: 1 not started (construction) or new, 2 being handled, 3 finished (history). */
    public static final int STATE_HISTORY = 3;

    private static final Pattern TIME = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:\\s+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");
    private static final Pattern RELATIVE = Pattern.compile("@([+-]?\\d+)(?:\\s+(.*))?");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(".mp4", ".3gp", ".mov", ".avi", ".mkv");

    static void register(Dispatcher d) {
        Store s = d.store;
        prepareSeed(s, "events", "eventDeals", "eventLives");
        for (JSONObject deal : s.filter("eventDeals", o -> true)) {
            storeMedia(s, deal);
        }
        for (JSONObject live : s.filter("eventLives", o -> true)) {
            String picture = live.getString("PreLivePhotoPic");
            live.put("PreLivePhotoPic", picture != null && picture.startsWith("#") ? s.putFile(png(picture), ".png")
                    : picture == null ? "" : picture);
        }
        for (JSONObject event : s.filter("events", o -> true)) {
            complete(s, event);
        }

        // ------------------------------------------------------------ lists
        d.on("GetAllGroupConstructEventByPage", r -> listPage(s, r, e -> root(e) == ROOT_CONSTRUCTION && !history(e)));
        d.on("GetAllGroupAccidentEventByPage", r -> listPage(s, r, e -> root(e) == ROOT_ACCIDENT && !history(e)));
        d.on("GetAllGroupOtherEventByPage", r -> listPage(s, r, e -> isOther(e) && !history(e)));
        d.on("GetAllGroupCurrentEventByPage", r -> listPage(s, r, e -> !history(e)));
        d.on("GetAllHistoryEventByPage", r -> listPage(s, r, EventHandlers::history));

        // ------------------------------------------------------------ searches
        d.on("SearchEvent", r -> {
            int eventClass = r.intParam("EventClass", 0);
            int way = r.intParam("SearchWay", 0);
            String content = r.param("SearchContent").trim();
            if (eventClass == 3) {
                return TollHandlers.search(s, r, way, content, r.param("LastEventUID"));
            }
            Predicate<JSONObject> match;
            if (way == 1) {
                match = e -> matches(s, e, content);
            } else if (way == 2) {
                String day = day(content);
                match = e -> !day.isEmpty() && day.equals(day(e.getString("OccurTime")));
            } else {
                throw new Dispatcher.Fail("002", "查询方式错误");
            }
            Predicate<JSONObject> inClass = eventClass == 1 ? e -> !history(e) : eventClass == 2 ? EventHandlers::history : e -> true;
            return page(s, r, events(s, r, e -> inClass.test(e) && match.test(e)));
        });
        d.on("SearchEventByType", r -> {
            int root = r.intParam("IncidentType", -1);
            return page(s, r, events(s, r, e -> history(e)
                    && (root == ROOT_OTHER ? isOther(e) : root(e) == root)));
        });

        // ------------------------------------------------------------ details
        d.on("GetGroupAccidentEventDetailInfo", r -> detail(s, r, e -> root(e) == ROOT_ACCIDENT));
        d.on("GetGroupConstructionEventDetailInfo", r -> detail(s, r, e -> root(e) == ROOT_CONSTRUCTION));
        d.on("GetGroupOtherEventDetailInfo", r -> detail(s, r, EventHandlers::isOther));

        // ------------------------------------------------------------ reports and handling
        d.on("ReportConstructionEventDetailInfo", r -> {
            JSONObject sent = caseless(r.param("ConstructionEventDetail"));
            JSONObject info = caseless(sent.get("ConstructInfo"));
            JSONObject event = newEvent(s, r, sent, ROOT_CONSTRUCTION);
            if (event == null) {
                return result(0, "请选择路段并填写起始桩号");
            }
            for (String key : new String[]{"Department", "Header", "Telephone", "Content"}) {
                String value = info.containsKey(key) ? info.getString(key) : sent.getString(key);
                event.put(key, value == null ? "" : value);
            }
            String plannedBegin = time(info.containsKey("PlanOccurTime") ? info.get("PlanOccurTime") : sent.get("PlanOccurTime"));
            String plannedEnd = time(info.containsKey("PlanEndTime") ? info.get("PlanEndTime") : sent.get("PlanEndTime"));
            if (!plannedBegin.isEmpty() && !plannedEnd.isEmpty() && plannedEnd.compareTo(plannedBegin) <= 0) {
                return result(0, "计划结束时间必须晚于计划开始时间");
            }
            String now = Store.now();
            event.put("PlanOccurTime", plannedBegin.isEmpty() ? now : plannedBegin);
            event.put("PlanEndTime", plannedEnd);
            event.put("OccurTime", event.getString("PlanOccurTime"));
            event.put("State", event.getString("PlanOccurTime").compareTo(now) > 0 ? 1 : 2);
            return report(s, r, event, "上报施工事件");
        });
        d.on("ReportAccidentEventDetailInfo", r -> {
            JSONObject sent = caseless(r.param("EventUID"));
            JSONObject event = newEvent(s, r, sent, ROOT_ACCIDENT);
            return event == null ? result(0, "请选择路段并填写起始桩号") : report(s, r, event, "上报交通事故");
        });
        d.on("ReportOtherEventBaseDetailInfo", r -> {
            JSONObject sent = caseless(r.param("EventBaseInfo"));
            int root = sent.getIntValue("IncidentRootType");
            JSONObject event = newEvent(s, r, sent, root == 0 || root == ROOT_ACCIDENT || root == ROOT_CONSTRUCTION ? ROOT_OTHER : root);
            return event == null ? result(0, "请选择路段并填写起始桩号") : report(s, r, event, "上报事件");
        });
        d.on("AddConstructionEventDeal", r -> {
            JSONObject event = s.find("events", "IncidentUID", r.param("IncidentUID"));
            if (event == null || root(event) != ROOT_CONSTRUCTION) {
                return result(0, "施工事件不存在");
            }
            if (history(event)) {
                return result(0, "该施工事件已结束");
            }
            if (r.param("DealDetail").trim().isEmpty() && r.files.isEmpty()) {
                return result(0, "请填写处置内容");
            }
            return result(1, addDeal(s, r, event, r.param("DealDetail").trim(), "").getString("DealUID"));
        });
        d.on("StopOrCancelConstructionEvent", r -> {
            JSONObject event = s.find("events", "IncidentUID", r.param("IncidentUID"));
            if (event == null || root(event) != ROOT_CONSTRUCTION) {
                return result(0, "施工事件不存在");
            }
            if (history(event)) {
                return result(0, "该施工事件已结束");
            }
            boolean started = event.getIntValue("State") != 1;
            addDeal(s, r, event, r.param("DealDetail").trim(), started ? "结束施工" : "取消施工");
            event.put("State", STATE_HISTORY);
            event.put("EndTime", Store.now());
            if (!started) {
                event.put("OccurTime", Store.now());
            }
            endLives(s, event.getString("IncidentUID"));
            return result(1, started ? "施工已结束" : "施工已取消");
        });

        // ------------------------------------------------------------ event lives
        d.on("GetEventLiveList", r -> {
            List<JSONObject> lives = new ArrayList<>();
            for (JSONObject live : lives(s, r.param("IncidentUID"))) {
                lives.add(liveView(live));
            }
            return lives;
        });
        d.on("ConnectEventLive", r -> {
            JSONObject live = openLive(s, r.param("LiveUID"));
            JSONArray connections = uids(live, "Connections");
            if (!connections.contains(r.userUID())) {
                connections.add(r.userUID());
            }
            JSONObject connector = new JSONObject(true);
            connector.put("LiveUID", live.getString("LiveUID"));
            connector.put("State", live.getIntValue("State"));
            connector.put("WatchFrom", r.param("WatchFrom"));
            connector.put("LiveURL", live.getIntValue("State") == 1 ? liveUrl(s, live) : "");
            return connector;
        });
        d.on("RefreshLiveInfo", r -> {
            JSONObject live = openLive(s, r.param("LiveUID"));
            if (live.getIntValue("State") != 1) {
                throw new Dispatcher.Fail("002", "直播尚未开始");
            }
            return liveUrl(s, live);
        });
        d.on("StartEventLiveWatching", r -> {
            JSONArray watchers = uids(openLive(s, r.param("LiveUID")), "Watchers");
            if (!watchers.contains(r.userUID())) {
                watchers.add(r.userUID());
            }
            return result(1, String.valueOf(watchers.size()));
        });
        d.on("EndEventLiveWatching", r -> {
            JSONObject live = s.find("eventLives", "LiveUID", r.param("LiveUID"));
            if (live == null) {
                return result(0, "直播不存在");
            }
            JSONArray watchers = uids(live, "Watchers");
            watchers.remove(r.userUID());
            return result(1, String.valueOf(watchers.size()));
        });

        // ------------------------------------------------------------ statistics
        d.on("GetGroupEventStatistics", r -> {
            String begin = day(r.param("beginTime"));
            String end = day(r.param("endTime"));
            if (begin.isEmpty() || end.isEmpty() || end.compareTo(begin) < 0) {
                throw new Dispatcher.Fail("002", "统计时间错误");
            }
            String code = r.param("SystemCode").isEmpty() ? r.systemCode() : r.param("SystemCode");
            return Pages.url(s, "eventStatistics", "systemCode", scopeCode(s, r, code), "beginTime", begin, "endTime", end);
        });
    }

    // ---------------------------------------------------------------- event views (also for other handlers)

    public static int root(JSONObject event) {
        return event.getIntValue("IncidentRootType");
    }

    public static boolean isOther(JSONObject event) {
        return root(event) != ROOT_ACCIDENT && root(event) != ROOT_CONSTRUCTION;
    }

    public static boolean history(JSONObject event) {
        return event.getIntValue("State") == STATE_HISTORY;
    }

    /** The events of the systems the request covers that pass the test, newest first. */
    public static List<JSONObject> events(Store s, Req r, Predicate<JSONObject> test) {
        List<JSONObject> events = BaseDataHandlers.scoped(s, r, "events");
        events.removeIf(test.negate());
        return UserHandlers.newestFirst(events, "OccurTime");
    }

    /** An event as the lists send it (BasicEvent): the stored fields, the user's favourite and the event's live. */
    public static JSONObject basicView(Store s, JSONObject event, String userUID) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(event));
        view.put("Favorite", UserHandlers.favoriteOf(s, userUID, 1, event.getString("IncidentUID")));
        List<JSONObject> lives = lives(s, event.getString("IncidentUID"));
        view.put("LiveInfo", lives.isEmpty() ? null : liveView(lives.get(0)));
        return view;
    }

    private static List<JSONObject> page(Store s, Req r, List<JSONObject> events) {
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject event : Store.page(events, "IncidentUID", r.param("LastEventUID"), r.intParam("PageSize", 10))) {
            page.add(basicView(s, event, r.userUID()));
        }
        return page;
    }

    private static List<JSONObject> listPage(Store s, Req r, Predicate<JSONObject> test) {
        String keywords = r.param("Keywords").trim();
        return page(s, r, events(s, r, e -> test.test(e) && (keywords.isEmpty() || matches(s, e, keywords))));
    }

    /** True when a keyword is found in the event's type, category, road, system, place or text. */
    private static boolean matches(Store s, JSONObject e, String keyword) {
        JSONObject system = s.system(e.getString("SystemCode"));
        return !keyword.isEmpty() && contains(keyword, e.getString("IncidentTypeName"), e.getString("IncidentParentTypeName"),
                e.getString("RoadName"), e.getString("RoadCode"), system == null ? null : system.getString("SystemName"),
                e.getString("BeginPileAndDistance"), e.getString("PositionDetail"), e.getString("IncidentDetail"),
                e.getString("Content"), e.getString("Direction"));
    }

    static boolean contains(String keyword, String... texts) {
        for (String text : texts) {
            if (text != null && text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** A detail reply: the event with its handling records, nearby resources, lives and the user's favourite. */
    private static JSONObject detail(Store s, Req r, Predicate<JSONObject> kind) {
        JSONObject event = s.find("events", "IncidentUID", r.param("EventUID"));
        if (event == null || !kind.test(event)) {
            throw new Dispatcher.Fail("002", "事件不存在");
        }
        String incidentUID = event.getString("IncidentUID");
        JSONObject detail = new JSONObject(new LinkedHashMap<>(event));
        detail.put("IncidentTypeDescription", event.getString("IncidentTypeName"));
        if (root(event) == ROOT_CONSTRUCTION) {
            JSONObject info = new JSONObject(true);
            for (String key : new String[]{"PlanOccurTime", "PlanEndTime", "Department", "Header", "Telephone", "Content"}) {
                info.put(key, event.get(key));
            }
            detail.put("ConstructInfo", info);
        }
        List<JSONObject> deals = s.filter("eventDeals", o -> incidentUID.equals(o.getString("IncidentUID")));
        deals.sort((a, b) -> String.valueOf(a.getString("DealTime")).compareTo(String.valueOf(b.getString("DealTime"))));
        detail.put("EventDealList", deals);
        detail.put("EventResourceList", resources(s, event));
        List<JSONObject> lives = new ArrayList<>();
        for (JSONObject live : lives(s, incidentUID)) {
            lives.add(liveView(live));
        }
        detail.put("LiveInfo", lives.isEmpty() ? null : lives.get(0));
        detail.put("EventLiveInfoList", lives);
        detail.put("FavoriteInfo", UserHandlers.favoriteOf(s, r.userUID(), 1, incidentUID));
        return detail;
    }

    /** The emergency resources along the event's road, nearest first, with their distance in metres. */
    private static List<JSONObject> resources(Store s, JSONObject event) {
        int at = BaseDataHandlers.position(event.getString("BeginPile"), event.getIntValue("BeginPileDistance"));
        List<JSONObject> resources = new ArrayList<>();
        for (JSONObject resource : s.filter("eventResources", o -> o.getString("RoadUID").equals(event.getString("RoadUID")))) {
            JSONObject view = new JSONObject(new LinkedHashMap<>(resource));
            view.put("Distance", Math.abs(BaseDataHandlers.position(resource.getString("PileNo"), resource.getIntValue("PileDistance")) - at));
            resources.add(view);
        }
        resources.sort((a, b) -> a.getIntValue("Distance") - b.getIntValue("Distance"));
        return resources;
    }

    // ---------------------------------------------------------------- lives

    /** The open lives (waiting or live) of an event, live ones first, then the latest. */
    private static List<JSONObject> lives(Store s, String incidentUID) {
        List<JSONObject> lives = UserHandlers.newestFirst(s.filter("eventLives", o -> o.getString("IncidentUID").equals(incidentUID)
                && o.getIntValue("State") != 2), "StandByTime");
        lives.sort((a, b) -> b.getIntValue("State") - a.getIntValue("State"));
        return lives;
    }

    private static JSONObject liveView(JSONObject live) {
        JSONObject view = new JSONObject(true);
        for (String key : new String[]{"LiveUID", "IncidentUID", "UserName", "Department", "StandByTime", "State", "PreLivePhotoPic"}) {
            view.put(key, live.get(key));
        }
        view.put("WatchCount", uids(live, "Watchers").size());
        return view;
    }

    private static JSONObject openLive(Store s, String liveUID) {
        JSONObject live = s.find("eventLives", "LiveUID", liveUID);
        if (live == null || live.getIntValue("State") == 2) {
            throw new Dispatcher.Fail("002", "直播不存在或已结束");
        }
        return live;
    }

    private static String liveUrl(Store s, JSONObject live) {
        JSONObject event = s.find("events", "IncidentUID", live.getString("IncidentUID"));
        JSONObject system = event == null ? null : s.system(event.getString("SystemCode"));
        String base = system == null ? s.system(s.data.getString("DefaultSystemCode")).getString("LiveRtmp") : system.getString("LiveRtmp");
        return base + "/" + (isEmpty(live.getString("StreamName")) ? live.getString("LiveUID") : live.getString("StreamName"));
    }

    /** A live's list of user UIDs (Watchers: watching now, Connections: asked to connect), made when missing. */
    private static JSONArray uids(JSONObject live, String key) {
        Object value = live.get(key);
        if (!(value instanceof JSONArray)) {
            value = new JSONArray();
            live.put(key, value);
        }
        return (JSONArray) value;
    }

    private static void endLives(Store s, String incidentUID) {
        for (JSONObject live : s.filter("eventLives", o -> o.getString("IncidentUID").equals(incidentUID))) {
            live.put("State", 2);
            uids(live, "Watchers").clear();
        }
    }

    // ---------------------------------------------------------------- reports

    /** A new event from a sent event JSON (app beans, keys in any case), or null without a known road and pile. */
    private static JSONObject newEvent(Store s, Req r, JSONObject sent, int root) {
        JSONObject road = s.find("roads", "RoadUID", sent.getString("RoadUID"));
        String beginPile = sent.getString("BeginPile");
        if (road == null || beginPile == null || beginPile.trim().isEmpty()) {
            return null;
        }
        JSONObject event = new JSONObject(true);
        event.put("IncidentUID", s.newUid());
        event.put("RoadUID", road.getString("RoadUID"));
        event.put("IncidentRootType", root);
        for (String key : new String[]{"IncidentParentType", "IncidentType", "IncidentLevel", "Weather",
                "BeginPileDistance", "EndPileDistance", "IncidentSource"}) {
            event.put(key, sent.getIntValue(key));
        }
        int direction = sent.getIntValue("RoadDerection");
        event.put("RoadDerection", direction != 0 ? direction : sent.getIntValue("RoadDirection"));
        for (String key : new String[]{"IncidentTypeName", "IncidentParentTypeName", "EndPile", "IncidentDetail", "Content",
                "PositionDetail", "WeatherName", "AccidentReasonName", "DealDetail"}) {
            String value = sent.getString(key);
            event.put(key, value == null ? "" : value.trim());
        }
        event.put("BeginPile", beginPile.trim());
        if (event.getString("EndPile").isEmpty()) {
            event.put("EndPile", event.getString("BeginPile"));
            event.put("EndPileDistance", event.getIntValue("BeginPileDistance"));
        }
        event.put("Longitude", sent.getDoubleValue("Longitude"));
        event.put("Latitude", sent.getDoubleValue("Latitude"));
        String now = Store.now();
        String occur = time(sent.get("OccurTime"));
        event.put("State", 2);
        event.put("OccurTime", occur.isEmpty() ? now : occur);
        event.put("EndTime", null);
        event.put("RecordUserUID", r.userUID());
        event.put("RecordUserName", r.user.getString("UserName"));
        event.put("RecordUserOrgName", orgName(s, r.user));
        event.put("RecordTime", now);
        event.put("UpdateTime", now);
        event.put("UpdateUserUID", r.userUID());
        if (sent.get("PatchRecordInfo") != null) {
            JSONObject patch = caseless(sent.get("PatchRecordInfo"));
            JSONObject record = new JSONObject(true);
            for (String key : new String[]{"HasHighwayPropertyLoss", "ReferTo", "ReferName", "TrafficReturnedNormalTime",
                    "AccidentCarCount", "AccidentPassengerCount", "AccidentTruckCount", "InjuryCount", "DeathCount",
                    "AccidentReason", "AccidentReasonName"}) {
                record.put(key, patch.get(key));
            }
            event.put("PatchRecordInfo", record);
        }
        return event;
    }

    private static JSONObject report(Store s, Req r, JSONObject event, String change) {
        complete(s, event);
        s.add("events", event);
        addDeal(s, r, event, event.getString("DealDetail").isEmpty() ? event.getString("IncidentDetail") : event.getString("DealDetail"), change);
        event.remove("DealDetail");
        return result(1, event.getString("IncidentUID"));
    }

    /** Adds a handling record by the request's user, with the uploaded files as its pictures and videos. */
    private static JSONObject addDeal(Store s, Req r, JSONObject event, String detail, String change) {
        JSONObject deal = new JSONObject(true);
        deal.put("DealUID", s.newUid());
        deal.put("IncidentUID", event.getString("IncidentUID"));
        deal.put("DealTime", Store.now());
        deal.put("OrgName", orgName(s, r.user));
        deal.put("UpdateUserUID", r.userUID());
        deal.put("UpdateUserName", r.user.getString("UserName"));
        deal.put("DealDetail", detail == null ? "" : detail);
        deal.put("ChangeConent", change);
        JSONArray pictures = new JSONArray();
        JSONArray videos = new JSONArray();
        for (Req.Part file : r.files) {
            String extension = extension(file.fileName);
            (VIDEO_EXTENSIONS.contains(extension) ? videos : pictures).add(s.putFile(file.bytes, extension));
        }
        deal.put("PicturePath", pictures);
        deal.put("VideoPath", videos);
        s.add("eventDeals", deal);
        event.put("UpdateTime", deal.getString("DealTime"));
        event.put("UpdateUserUID", r.userUID());
        return deal;
    }

    static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase();
    }

    /** The name of the user's first organisation, or "". */
    static String orgName(Store s, JSONObject user) {
        JSONArray orgs = user.getJSONArray("OrgUIDs");
        JSONObject org = orgs == null || orgs.isEmpty() ? null : s.find("organizations", "OrgUID", orgs.getString(0));
        return org == null ? "" : org.getString("OrgName");
    }

    /**
     * Fills the fields an event takes from its road, type tables and piles: system, road name, code and
     * picture, direction name, type, level and weather names, pile texts and, when missing, the position.
     */
    static void complete(Store s, JSONObject e) {
        JSONObject road = s.find("roads", "RoadUID", e.getString("RoadUID"));
        if (road != null) {
            for (String key : new String[]{"SystemUID", "SystemCode", "RoadName", "RoadCode", "RoadPicUrl"}) {
                e.put(key, road.get(key));
            }
            int direction = e.getIntValue("RoadDerection");
            String name = direction == 3 ? "双向" : "";
            JSONArray directions = road.getJSONArray("Directions");
            for (int i = 0; directions != null && i < directions.size(); i++) {
                if (directions.getJSONObject(i).getIntValue("RoadDirection") == direction) {
                    name = directions.getJSONObject(i).getString("DirectionDescription");
                }
            }
            e.put("RoadDerectionName", name);
            e.put("RoadDirection", direction);
            e.put("RoadDirectionName", name);
            e.put("Direction", name);
        }
        JSONObject types = s.data.getJSONObject("eventTypes");
        int root = root(e);
        String typeList = root == ROOT_ACCIDENT ? "AccidentEventTypeList" : root == ROOT_CONSTRUCTION ? "ConstructEventTypeList" : "OtherEventTypeList";
        if (isEmpty(e.getString("IncidentTypeName"))) {
            e.put("IncidentTypeName", typeName(types, e.getIntValue("IncidentType"), typeList));
        }
        if (isEmpty(e.getString("IncidentParentTypeName"))) {
            e.put("IncidentParentTypeName", e.getIntValue("IncidentParentType") == 0 ? ""
                    : root == ROOT_ACCIDENT ? typeName(types, e.getIntValue("IncidentParentType"), "TrafficEventTypeList", "DangerousEventTypeList")
                    : root == ROOT_CONSTRUCTION ? typeName(types, e.getIntValue("IncidentParentType"), "MainConstructEventTypeList")
                    : typeName(types, e.getIntValue("IncidentParentType"), "BadWeatherEventTypeList", "ImportantActivityEventTypeList",
                    "NaturalDisasterEventTypeList"));
        }
        e.put("IncidentLevelName", typeName(types, e.getIntValue("IncidentLevel"), "LevelTypeList"));
        if (isEmpty(e.getString("WeatherName"))) {
            e.put("WeatherName", typeName(types, e.getIntValue("Weather"), "WeatherTypeList"));
        }
        e.put("BeginPileAndDistance", pileText(e.getString("BeginPile"), e.getIntValue("BeginPileDistance")));
        e.put("EndPileAndDistance", pileText(e.getString("EndPile"), e.getIntValue("EndPileDistance")));
        if (e.getDoubleValue("Longitude") == 0 || e.getDoubleValue("Latitude") == 0) {
            double[] at = lonLat(s, e.getString("RoadUID"), e.getString("BeginPile"), e.getIntValue("BeginPileDistance"));
            e.put("Longitude", at[0]);
            e.put("Latitude", at[1]);
        }
        if (isEmpty(e.getString("Content"))) {
            e.put("Content", e.getString("IncidentDetail"));
        }
        if (isEmpty(e.getString("UpdateTime"))) {
            e.put("UpdateTime", isEmpty(e.getString("RecordTime")) ? e.getString("OccurTime") : e.getString("RecordTime"));
        }
    }

    private static String typeName(JSONObject types, int key, String... lists) {
        for (String list : lists) {
            JSONArray items = types == null ? null : types.getJSONArray(list);
            for (int i = 0; items != null && i < items.size(); i++) {
                if (items.getJSONObject(i).getIntValue("DataDefineKey") == key) {
                    return items.getJSONObject(i).getString("DataDefineValue");
                }
            }
        }
        return "";
    }

    /** "K12" and 300 give "K12+300". */
    static String pileText(String pileNo, int distance) {
        return isEmpty(pileNo) ? "" : pileNo + "+" + String.format("%03d", distance);
    }

    /** The point a pile plus metres stands at, between that pile and the next one of the road; 0,0 when unknown. */
    static double[] lonLat(Store s, String roadUID, String pileNo, int distance) {
        int metres = BaseDataHandlers.position(pileNo, distance);
        JSONObject from = null;
        JSONObject to = null;
        for (JSONObject pile : s.filter("piles", o -> o.getString("RoadUID").equals(roadUID))) {
            int at = BaseDataHandlers.position(pile.getString("PileNo"), 0);
            if (at <= metres && (from == null || at > BaseDataHandlers.position(from.getString("PileNo"), 0))) {
                from = pile;
            }
            if (at > metres && (to == null || at < BaseDataHandlers.position(to.getString("PileNo"), 0))) {
                to = pile;
            }
        }
        if (from == null) {
            return new double[]{0, 0};
        }
        double part = to == null ? 0 : (metres - BaseDataHandlers.position(from.getString("PileNo"), 0))
                / (double) (BaseDataHandlers.position(to.getString("PileNo"), 0) - BaseDataHandlers.position(from.getString("PileNo"), 0));
        double lon = from.getDoubleValue("Longitude") + (to == null ? 0 : (to.getDoubleValue("Longitude") - from.getDoubleValue("Longitude")) * part);
        double lat = from.getDoubleValue("Latitude") + (to == null ? 0 : (to.getDoubleValue("Latitude") - from.getDoubleValue("Latitude")) * part);
        return new double[]{Math.round(lon * 1e6) / 1e6, Math.round(lat * 1e6) / 1e6};
    }

    // ---------------------------------------------------------------- statistics page

    /** The system code a statistics request is about: the sent one if the store knows it, else the user's. */
    static String scopeCode(Store s, Req r, String code) {
        return s.system(code) != null ? code : r.user.getString("SystemCode");
    }

    /** The event statistics page: counts per road and kind, and per type, of the events that occurred in the period. */
    static String statisticsPage(Store s, Map<String, String> query) {
        String begin = day(query.get("beginTime"));
        String end = day(query.get("endTime"));
        Set<String> codes = TollHandlers.codes(s, query.get("systemCode"));
        List<JSONObject> events = s.filter("events", e -> codes.contains(e.getString("SystemCode"))
                && day(e.getString("OccurTime")).compareTo(begin) >= 0 && day(e.getString("OccurTime")).compareTo(end) <= 0);
        List<String[]> byRoad = new ArrayList<>();
        int[] total = new int[5];
        for (JSONObject road : s.filter("roads", o -> codes.contains(o.getString("SystemCode")))) {
            int[] count = new int[5];
            for (JSONObject e : events) {
                if (e.getString("RoadUID").equals(road.getString("RoadUID"))) {
                    count[root(e) == ROOT_ACCIDENT ? 0 : root(e) == ROOT_CONSTRUCTION ? 1 : 2]++;
                    count[history(e) ? 4 : 3]++;
                }
            }
            for (int i = 0; i < 5; i++) {
                total[i] += count[i];
            }
            byRoad.add(new String[]{road.getString("RoadName"), "" + count[0], "" + count[1], "" + count[2],
                    "" + (count[0] + count[1] + count[2]), "" + count[3], "" + count[4]});
        }
        byRoad.add(new String[]{"合计", "" + total[0], "" + total[1], "" + total[2], "" + (total[0] + total[1] + total[2]),
                "" + total[3], "" + total[4]});
        Map<String, Integer> byType = new TreeMap<>();
        for (JSONObject e : events) {
            byType.merge(e.getString("IncidentTypeName"), 1, Integer::sum);
        }
        int max = byType.values().stream().max(Integer::compare).orElse(0);
        List<String[]> typeRows = new ArrayList<>();
        for (Map.Entry<String, Integer> type : byType.entrySet()) {
            typeRows.add(new String[]{type.getKey(), "" + type.getValue(), Pages.bar(type.getValue(), max)});
        }
        JSONObject system = s.system(query.get("systemCode"));
        return Pages.page("事件统计", (system == null ? "" : system.getString("SystemName") + " ") + begin + " 至 " + end,
                Pages.table(new String[]{"路段", "事故", "施工", "其他", "合计", "处理中", "已结束"}, byRoad)
                        + Pages.table(new String[]{"事件类型", "数量", ""}, typeRows));
    }

    // ---------------------------------------------------------------- times, seed and files (also for other handlers)

    /** "yyyy-MM-dd HH:mm:ss" of a sent time (text in the app's forms, or epoch milliseconds), or "". */
    public static String time(Object value) {
        if (value instanceof Number) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Number) value).longValue()));
        }
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
        }
        Matcher m = TIME.matcher(value == null ? "" : value.toString());
        if (!m.find()) {
            return "";
        }
        int[] parts = new int[6];
        for (int i = 0; i < 6; i++) {
            parts[i] = m.group(i + 1) == null ? 0 : Integer.parseInt(m.group(i + 1));
        }
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", parts[0], parts[1], parts[2], parts[3], parts[4], parts[5]);
    }

    /** "yyyy-MM-dd" of a sent time or date ("2024-5-1" too), or "". */
    public static String day(Object value) {
        String time = time(value);
        return time.isEmpty() ? "" : time.substring(0, 10);
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** A JSON object sent by the app (a JSON text or an already parsed object) with keys compared without case. */
    static JSONObject caseless(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = new JSONObject(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
            object.putAll((JSONObject) value);
            return object;
        }
        try {
            return UserHandlers.caseless(value == null ? null : value.toString());
        } catch (RuntimeException e) {
            return UserHandlers.caseless(null);
        }
    }

    /**
     * Seed times may be written relative to the day the server starts: "@-3 08:30:00" is three days ago at
     * 08:30, "@+2" the day after tomorrow. Turns them into real times in the named collections.
     */
    static void prepareSeed(Store s, String... collections) {
        for (String collection : collections) {
            resolve(s.list(collection));
        }
    }

    private static Object resolve(Object value) {
        if (value instanceof String) {
            Matcher m = RELATIVE.matcher((String) value);
            if (m.matches()) {
                LocalDate day = LocalDate.now().plusDays(Integer.parseInt(m.group(1)));
                return m.group(2) == null ? day.toString() : day + " " + m.group(2);
            }
        } else if (value instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                entry.setValue(resolve(entry.getValue()));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i)));
            }
        }
        return value;
    }

    /**
     * Seeded handling records name their pictures and videos by a colour ("#1E88E5"); each becomes a
     * stored file (a PNG of that colour, or for a video a header-only MP4) and the path its URL.
     */
    static void storeMedia(Store s, JSONObject record) {
        for (String key : new String[]{"PicturePath", "VideoPath"}) {
            JSONArray paths = record.getJSONArray(key);
            for (int i = 0; paths != null && i < paths.size(); i++) {
                String path = paths.getString(i);
                if (path.startsWith("#")) {
                    paths.set(i, key.equals("VideoPath") ? s.putFile(mp4Header(), ".mp4") : s.putFile(png(path), ".png"));
                }
            }
        }
    }

    static byte[] png(String color) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] mp4Header() {
        byte[] box = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        return box.clone();
    }
}
