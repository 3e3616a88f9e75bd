// Stand-in for the app's backend server: key vehicles (buses, charters, trucks, dangerous goods)
// and internal vehicles: positions, tracks, alarms, use records, the summary page, and the
// WebSocket pushes when positions or alarms change.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static stubserver.Dispatcher.result;

public class VehicleHandlers {
    /** Seconds between two recorded positions of a seeded trip. */
    public static final int TRACK_SECONDS = 30;
    /** Positions per page of a track (sent as PageCount; the number of pages goes as PageSize). */
    public static final int TRACK_PAGE = 20;
    static final String KEY_VEHICLES = "dangerVehicles";
    static final String INTERNAL_VEHICLES = "vehicles";
    static final String TRACKS = "vehicleTracks";
    static final String ALARMS = "vehicleAlarms";
    static final String RECORDS = "vehicleRecords";
    static final String[] KEY_TYPE_NAMES = {"", "客运班车", "旅游包车", "专线货车", "危化品运输车"};

    static void register(Dispatcher d) {
        Store s = d.store;
        EventHandlers.prepareSeed(s, KEY_VEHICLES, INTERNAL_VEHICLES, "vehicleTrips", RECORDS, ALARMS);
        generateTracks(s);
        RoadHandlers.PAGES.put("vehicle-summary", VehicleHandlers::summaryPage);

        // ------------------------------------------------------------ key vehicles
        d.on("GetBDHotPointData", r -> {
            int[] counts = new int[5];
            JSONArray points = new JSONArray();
            for (JSONObject vehicle : BaseDataHandlers.scoped(s, r, KEY_VEHICLES)) {
                counts[Math.max(1, Math.min(4, vehicle.getIntValue("VehicleType")))]++;
                JSONObject point = new JSONObject(true);
                point.put("Lat", vehicle.getDoubleValue("Latitude"));
                point.put("Log", vehicle.getDoubleValue("Longitude"));
                points.add(point);
            }
            JSONObject hot = new JSONObject(true);
            hot.put("Zhuanxian", counts[1]);
            hot.put("Lvyou", counts[2]);
            hot.put("Huoche", counts[3]);
            hot.put("WeiHua", counts[4]);
            hot.put("BDDynamicDataList", points);
            return hot;
        });
        d.on("GetAllLastestVehicleDynamic", r -> {
            List<JSONObject> vehicles = new ArrayList<>();
            for (JSONObject vehicle : BaseDataHandlers.scoped(s, r, KEY_VEHICLES)) {
                vehicles.add(keyView(s, vehicle, null));
            }
            return vehicles;
        });
        d.on("GetAlarmVehicleInfo", r -> keyDetail(vehicle(s, KEY_VEHICLES, r.param("VehicleNo"))));
        d.on("GetBDVehicleDetailInfo", r -> keyDetail(vehicle(s, KEY_VEHICLES, r.param("VehicleNo"))));
        d.on("SearchHistoryTrajectory", r -> {
            JSONObject vehicle = vehicle(s, KEY_VEHICLES, r.param("VehicleNo"));
            return trajectories(s, vehicle, period(r.param("BegineTime"), r.param("EndTime")), false);
        });
        d.on("GetBusDangeroursHistoryCount", r -> {
            JSONObject vehicle = vehicle(s, KEY_VEHICLES, r.param("VehicleNo"));
            return count(track(s, vehicle, period(r.param("BegineTime"), r.param("EndTime"))).size());
        });
        d.on("SearchHistoryTrajectoryDataByPage", r -> {
            JSONObject vehicle = vehicle(s, KEY_VEHICLES, r.param("VehicleNo"));
            List<JSONObject> points = new ArrayList<>();
            if (r.param("PlateColor").isEmpty() || r.param("PlateColor").equals(vehicle.getString("PlateColor"))) {
                for (JSONObject point : page(track(s, vehicle, period(r.param("BegineTime"), r.param("EndTime"))), r)) {
                    points.add(keyView(s, vehicle, point));
                }
            }
            return points;
        });
        d.on("GetVehicleSummaryUrl", r -> {
            Map<String, String> paras = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String pair : r.param("Paras").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    paras.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            String begin = paras.getOrDefault("beginTime", "");
            String end = paras.getOrDefault("endTime", "");
            RoadHandlers.range(begin, end);
            return RoadHandlers.pageUrl(s, "vehicle-summary", "SystemCode", RoadHandlers.requestCode(s, r),
                    "beginTime", begin, "endTime", end);
        });
        d.on("GetBDAlarmList", r -> {
            Set<String> codes = BaseDataHandlers.systemCodes(s, r);
            List<JSONObject> alarms = UserHandlers.newestFirst(s.filter(ALARMS, o -> codes.contains(o.getString("SystemCode"))
                    && (r.param("VehicleType").isEmpty() || r.param("VehicleType").equals(o.getString("VehicleType")))), "AlarmTime");
            return Store.page(alarms, "VehicleAlarmInfoUID", r.param("VehicleAlarmInfoUID"), r.intParam("PageSize", 20));
        });

        // ------------------------------------------------------------ internal vehicles
        d.on("GetAllInternalVehicleDynamicData", r -> {
            List<JSONObject> vehicles = new ArrayList<>();
            for (JSONObject vehicle : BaseDataHandlers.scoped(s, r, INTERNAL_VEHICLES)) {
                if (vehicle.getIntValue("State") != 2) {
                    vehicles.add(internalView(s, vehicle, null));
                }
            }
            return vehicles;
        });
        d.on("GetIntVclDetailInfo", r -> {
            JSONObject vehicle = vehicle(s, INTERNAL_VEHICLES, r.param("VehicleNo"));
            String no = vehicle.getString("VehicleNo");
            JSONObject detail = internalView(s, vehicle, null);
            String now = Store.now();
            List<JSONObject> started = UserHandlers.newestFirst(s.filter(RECORDS, o -> no.equals(o.getString("VehicleNo"))
                    && String.valueOf(o.getString("PlanDepartureTime")).compareTo(now) <= 0), "PlanDepartureTime");
            detail.put("DrivedRecordInfo", started.isEmpty() ? null : started.get(0));
            detail.put("PicturePath", new String[]{RoadHandlers.picture(s, "vehicle/" + no + "/1"),
                    RoadHandlers.picture(s, "vehicle/" + no + "/2")});
            return detail;
        });
        d.on("GetIntVclBaseInfo", r -> {
            List<JSONObject> vehicles = new ArrayList<>();
            for (JSONObject vehicle : BaseDataHandlers.scoped(s, r, INTERNAL_VEHICLES)) {
                vehicles.add(pick(vehicle, "SystemUID", "VehicleNo", "UseState", "VehicleType", "DefaultDriverName",
                        "DefaultDriverTel", "SystemCode"));
            }
            return vehicles;
        });
        d.on("InputIntVclDrivedRecordInfo", r -> {
            JSONObject sent = RoadHandlers.parse(r.param("IntVclDrivedRecordInfo"), "用车信息格式错误");
            JSONObject vehicle = s.find(INTERNAL_VEHICLES, "VehicleNo", sent.getString("VehicleNo"));
            if (vehicle == null || !BaseDataHandlers.systemCodes(s, r).contains(vehicle.getString("SystemCode"))) {
                return result(0, "车辆不存在");
            }
            for (String key : new String[]{"Driver", "Origin", "Destination", "PlanDepartureTime", "PlanArrivalTime", "PlanReturnTime"}) {
                if (sent.getString(key) == null || sent.getString(key).trim().isEmpty()) {
                    return result(0, "请填写完整的用车信息");
                }
            }
            String uid = s.newUid();
            JSONObject record = new JSONObject(true);
            record.put("RecordUID", uid);
            record.put("SystemUID", vehicle.getString("SystemUID"));
            record.put("SystemCode", vehicle.getString("SystemCode"));
            record.put("VehicleNo", vehicle.getString("VehicleNo"));
            for (String key : new String[]{"Driver", "DriverTel", "VehicleTel", "Origin", "Destination", "PlanDepartureTime",
                    "PlanArrivalTime", "PlanReturnTime", "Remark"}) {
                record.put(key, sent.getString(key) == null ? "" : sent.getString(key));
            }
            record.put("RecordCreator", r.userUID());
            record.put("RecordCreatorName", r.user.getString("UserName"));
            record.put("RecordEditor", r.userUID());
            record.put("RecordEditorName", r.user.getString("UserName"));
            record.put("RecordState", 1);
            record.put("CreationTime", Store.now());
            record.put("LastUpdateTime", Store.now());
            JSONArray users = new JSONArray();
            JSONArray sentUsers = sent.getJSONArray("IntVclUserInfoList");
            for (int i = 0; sentUsers != null && i < sentUsers.size(); i++) {
                JSONObject sentUser = UserHandlers.caseless(sentUsers.getJSONObject(i).toJSONString());
                JSONObject user = new JSONObject(true);
                user.put("RecordUID", s.newUid());
                user.put("VclUsedRecordUID", uid);
                user.put("VclUserName", sentUser.getString("VclUserName"));
                user.put("VclUserTel", sentUser.getString("VclUserTel") == null ? "" : sentUser.getString("VclUserTel"));
                users.add(user);
            }
            record.put("IntVclUserInfoList", users);
            s.add(RECORDS, record);
            return result(1, uid);
        });
        d.on("GetIntVclDrivedRecordInfo", r -> UserHandlers.newestFirst(BaseDataHandlers.scoped(s, r, RECORDS), "PlanDepartureTime"));
        d.on("SearchIntVclDrivedRecordInfoList", r -> {
            String no = vehicle(s, INTERNAL_VEHICLES, r.param("VehicleNo")).getString("VehicleNo");
            List<JSONObject> records = UserHandlers.newestFirst(s.filter(RECORDS, o -> no.equals(o.getString("VehicleNo"))),
                    "PlanDepartureTime");
            return Store.page(records, "RecordUID", r.param("RecordUID"), r.intParam("PageSize", 10));
        });
        d.on("GetIntVclDynamicHistoryList", r -> {
            JSONObject vehicle = vehicle(s, INTERNAL_VEHICLES, r.param("VehicleNo"));
            List<JSONObject> track = track(s, vehicle, period(r.param("StartDate"), r.param("EndDate")));
            List<JSONObject> points = new ArrayList<>();
            for (JSONObject point : r.param("PageIndex").isEmpty() ? track : page(track, r)) {
                points.add(internalView(s, vehicle, point));
            }
            return points;
        });
        d.on("GetIntVclDynamicHistoryTrajectory", r -> {
            JSONObject vehicle = vehicle(s, INTERNAL_VEHICLES, r.param("VehicleNo"));
            return trajectories(s, vehicle, period(r.param("StartDate"), r.param("EndDate")), true);
        });
        d.on("GetIntVclDynamicHistoryCount", r -> {
            JSONObject vehicle = vehicle(s, INTERNAL_VEHICLES, r.param("VehicleNo"));
            return count(track(s, vehicle, period(r.param("StartDate"), r.param("EndDate"))).size());
        });
    }

    // ---------------------------------------------------------------- changes that push

    /**
     * Moves a key vehicle to a point of its road at the given speed (km/h), records the position in
     * its track and pushes the vehicle as type 1; returns what was pushed.
     */
    public static JSONObject moveKeyVehicle(BackendServer server, String vehicleNo, String pileNo, int pileDistance, int speed) {
        Store s = server.store();
        synchronized (s) {
            JSONObject vehicle = move(s, KEY_VEHICLES, vehicleNo, pileNo, pileDistance, speed, "Longitude", "Latitude",
                    "Locatorrate", "PositionTime");
            JSONArray items = new JSONArray();
            items.add(keyView(s, vehicle, null));
            server.push(1, items);
            return items.getJSONObject(0);
        }
    }

    /** As moveKeyVehicle for an internal vehicle (speed 0 shows it stopped); pushed as type 3. */
    public static JSONObject moveInternalVehicle(BackendServer server, String vehicleNo, String pileNo, int pileDistance, int speed) {
        Store s = server.store();
        synchronized (s) {
            JSONObject vehicle = move(s, INTERNAL_VEHICLES, vehicleNo, pileNo, pileDistance, speed, "Longitude", "Latitude",
                    "OD_Rate", "Position_Time");
            JSONArray items = new JSONArray();
            items.add(internalView(s, vehicle, null));
            server.push(3, items);
            return items.getJSONObject(0);
        }
    }

    /**
     * Raises an alarm for a key or internal vehicle at its current position and pushes it as type 5;
     * returns the stored alarm.
     */
    public static JSONObject raiseAlarm(BackendServer server, String vehicleNo, String alarmName) {
        Store s = server.store();
        synchronized (s) {
            JSONObject vehicle = s.find(KEY_VEHICLES, "VehicleNo", vehicleNo);
            boolean key = vehicle != null;
            if (!key) {
                vehicle = s.find(INTERNAL_VEHICLES, "VehicleNo", vehicleNo);
            }
            if (vehicle == null) {
                throw new IllegalArgumentException("no vehicle " + vehicleNo);
            }
            int type = vehicle.getIntValue("VehicleType");
            JSONObject alarm = new JSONObject(true);
            alarm.put("VehicleAlarmInfoUID", s.newUid());
            alarm.put("SystemCode", vehicle.getString("SystemCode"));
            alarm.put("VehicleNo", vehicleNo);
            alarm.put("VehicleType", key ? 1 : 2);
            alarm.put("VehicleDetailType", !key ? type : type <= 2 ? 1 : type == 4 ? 2 : 3);
            alarm.put("AlarmName", alarmName);
            alarm.put("AlarmTime", Store.now());
            alarm.put("Speed", vehicle.getIntValue(key ? "Locatorrate" : "OD_Rate"));
            alarm.put("RoadDirection", directionName(s, vehicle.getString("RoadUID"), vehicle.getIntValue("Direction")));
            alarm.put("Latitude", vehicle.getDoubleValue("Latitude"));
            alarm.put("Longitude", vehicle.getDoubleValue("Longitude"));
            s.add(ALARMS, alarm);
            JSONArray items = new JSONArray();
            items.add(alarm);
            server.push(5, items);
            return alarm;
        }
    }

    private static JSONObject move(Store s, String collection, String vehicleNo, String pileNo, int pileDistance, int speed,
                                   String lngKey, String latKey, String speedKey, String timeKey) {
        JSONObject vehicle = s.find(collection, "VehicleNo", vehicleNo);
        if (vehicle == null) {
            throw new IllegalArgumentException("no vehicle " + vehicleNo);
        }
        double[] at = EventHandlers.lonLat(s, vehicle.getString("RoadUID"), pileNo, pileDistance);
        String now = Store.now();
        vehicle.put(lngKey, at[0]);
        vehicle.put(latKey, at[1]);
        vehicle.put(speedKey, speed);
        vehicle.put(timeKey, now);
        s.add(TRACKS, point(s.newUid(), "LIVE-" + vehicleNo, vehicle, now, at, speed));
        return vehicle;
    }

    // ---------------------------------------------------------------- tracks

    /** Turns each seeded trip (road, direction, from/to pile, begin time, speed) into positions every TRACK_SECONDS. */
    static void generateTracks(Store s) {
        if (!s.list(TRACKS).isEmpty()) {
            return;
        }
        for (JSONObject trip : s.filter("vehicleTrips", o -> true)) {
            String no = trip.getString("VehicleNo");
            JSONObject vehicle = s.find(KEY_VEHICLES, "VehicleNo", no);
            if (vehicle == null) {
                vehicle = s.find(INTERNAL_VEHICLES, "VehicleNo", no);
            }
            int from = BaseDataHandlers.position(trip.getString("FromPile"), trip.getIntValue("FromDistance"));
            int to = BaseDataHandlers.position(trip.getString("ToPile"), trip.getIntValue("ToDistance"));
            int speed = trip.getIntValue("Speed");
            double metresPerSecond = speed / 3.6;
            int step = (int) (metresPerSecond * TRACK_SECONDS);
            int total = Math.abs(to - from);
            long begin = RoadHandlers.time(trip.getString("BeginTime")).getTime();
            JSONObject onTrip = new JSONObject(new LinkedHashMap<>(vehicle));
            onTrip.put("RoadUID", trip.getString("RoadUID"));
            onTrip.put("Direction", trip.getIntValue("Direction"));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0, done = 0; done < total || i == 0; i++) {
                done = Math.min(i * step, total);
                int at = from + (to >= from ? done : -done);
                double[] point = EventHandlers.lonLat(s, trip.getString("RoadUID"), "K" + at / 1000, at % 1000);
                String time = format.format(new Date(begin + Math.round(done / metresPerSecond * 1000)));
                s.add(TRACKS, point(trip.getString("TripUID") + "-" + i, trip.getString("TripUID"), onTrip, time, point, speed));
            }
        }
    }

    private static JSONObject point(String uid, String tripUID, JSONObject vehicle, String time, double[] at, int speed) {
        JSONObject point = new JSONObject(true);
        point.put("TrackUID", uid);
        point.put("TripUID", tripUID);
        point.put("VehicleNo", vehicle.getString("VehicleNo"));
        point.put("PositionTime", time);
        point.put("Longitude", at[0]);
        point.put("Latitude", at[1]);
        point.put("Speed", speed);
        point.put("RoadUID", vehicle.getString("RoadUID"));
        point.put("Direction", vehicle.getIntValue("Direction"));
        return point;
    }

    /** The vehicle's positions in the period, in time order. */
    private static List<JSONObject> track(Store s, JSONObject vehicle, long[] period) {
        String no = vehicle.getString("VehicleNo");
        List<JSONObject> points = s.filter(TRACKS, o -> no.equals(o.getString("VehicleNo"))
                && RoadHandlers.inRange(o.getString("PositionTime"), period));
        points.sort(Comparator.comparing(o -> o.getString("PositionTime")));
        return points;
    }

    /** The positions of the period grouped by trip, as BDHistoryTrajectory. */
    private static List<JSONObject> trajectories(Store s, JSONObject vehicle, long[] period, boolean internal) {
        Map<String, List<JSONObject>> trips = new LinkedHashMap<>();
        for (JSONObject point : track(s, vehicle, period)) {
            trips.computeIfAbsent(point.getString("TripUID"), k -> new ArrayList<>()).add(point);
        }
        List<JSONObject> trajectories = new ArrayList<>();
        for (List<JSONObject> points : trips.values()) {
            JSONObject first = points.get(0);
            JSONObject road = s.find("roads", "RoadUID", first.getString("RoadUID"));
            JSONObject trajectory = new JSONObject(true);
            trajectory.put("TrajectoryName", (road == null ? "" : road.getString("RoadName"))
                    + directionName(s, first.getString("RoadUID"), first.getIntValue("Direction")));
            trajectory.put("BeginTime", first.getString("PositionTime"));
            trajectory.put("EndTime", points.get(points.size() - 1).getString("PositionTime"));
            trajectory.put("Direction", first.getIntValue("Direction"));
            trajectory.put("HighwayRoadPic", road == null ? "" : road.getString("RoadPicUrl"));
            JSONArray data = new JSONArray();
            for (JSONObject point : points) {
                data.add(internal ? internalView(s, vehicle, point) : keyView(s, vehicle, point));
            }
            trajectory.put("VehicleDynamicData", data);
            trajectories.add(trajectory);
        }
        return trajectories;
    }

    /** Counts as the app reads them: PageCount = positions per page, PageSize = number of pages. */
    private static JSONObject count(int all) {
        JSONObject count = new JSONObject(true);
        count.put("AllCount", all);
        count.put("PageCount", TRACK_PAGE);
        count.put("PageSize", (all + TRACK_PAGE - 1) / TRACK_PAGE);
        return count;
    }

    /** Page PageIndex (from 1) of PageCount items. */
    private static List<JSONObject> page(List<JSONObject> items, Req r) {
        int size = Math.max(1, r.intParam("PageCount", TRACK_PAGE));
        int from = Math.max(0, (r.intParam("PageIndex", 1) - 1) * size);
        return from >= items.size() ? new ArrayList<JSONObject>() : items.subList(from, Math.min(items.size(), from + size));
    }

    /** A period whose end, when it has a time of day, is included. */
    private static long[] period(String begin, String end) {
        long[] range = RoadHandlers.range(begin, end);
        if (end.trim().contains(" ") && range[1] > range[0] + 1000) {
            range[1] += 1000;
        }
        return range;
    }

    // ---------------------------------------------------------------- views

    private static JSONObject vehicle(Store s, String collection, String vehicleNo) {
        JSONObject vehicle = s.find(collection, "VehicleNo", vehicleNo);
        if (vehicle == null) {
            throw new Dispatcher.Fail("002", "车辆不存在");
        }
        return vehicle;
    }

    /** A key vehicle as BusDangerousDynamicData, now or (with a track point) at that point. */
    static JSONObject keyView(Store s, JSONObject vehicle, JSONObject point) {
        JSONObject view = pick(vehicle, "UID", "SystemCode", "VehicleNo", "PlateColor", "VehicleType", "VehicleTypeName",
                "TransType", "AccessCode", "CuraccessCode", "PositionTime", "Longitude", "Latitude", "Locatorrate", "RoadUID",
                "Direction", "State", "DirectionDescription");
        if (point != null) {
            view.put("UID", point.getString("TrackUID"));
            view.put("PositionTime", point.getString("PositionTime"));
            view.put("Longitude", point.getDoubleValue("Longitude"));
            view.put("Latitude", point.getDoubleValue("Latitude"));
            view.put("Locatorrate", point.getIntValue("Speed"));
            view.put("RoadUID", point.getString("RoadUID"));
            view.put("Direction", point.getIntValue("Direction"));
            view.put("DirectionDescription", directionName(s, point.getString("RoadUID"), point.getIntValue("Direction")));
        }
        return view;
    }

    /** An internal vehicle as IntVclDynamicData, now or (with a track point) at that point. */
    static JSONObject internalView(Store s, JSONObject vehicle, JSONObject point) {
        JSONObject view = pick(vehicle, "SystemUID", "VehicleType", "VehicleNo", "State", "OD_Rate", "Latitude", "Longitude",
                "Direction", "Position_Time", "SystemCode");
        String roadUID = vehicle.getString("RoadUID");
        view.put("HistoryUID", vehicle.getString("VehicleNo") + "@" + vehicle.getString("Position_Time"));
        if (point != null) {
            roadUID = point.getString("RoadUID");
            view.put("HistoryUID", point.getString("TrackUID"));
            view.put("State", 1);
            view.put("OD_Rate", point.getIntValue("Speed"));
            view.put("Latitude", point.getDoubleValue("Latitude"));
            view.put("Longitude", point.getDoubleValue("Longitude"));
            view.put("Direction", point.getIntValue("Direction"));
            view.put("Position_Time", point.getString("PositionTime"));
        }
        JSONObject road = s.find("roads", "RoadUID", roadUID);
        String direction = directionName(s, roadUID, view.getIntValue("Direction"));
        view.put("HighwayRoadPic", road == null ? "" : road.getString("RoadPicUrl"));
        view.put("DirectionDescription", direction);
        view.put("AngleDirectionContent", (road == null ? "" : road.getString("RoadName")) + direction);
        return view;
    }

    private static JSONObject keyDetail(JSONObject vehicle) {
        JSONObject detail = pick(vehicle, "OwnerName", "PrincipalName", "PrincipalTelephone", "LicenseCode");
        detail.put("VehicleType", vehicle.getString("VehicleTypeName"));
        return detail;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject picked = new JSONObject(true);
        for (String key : keys) {
            picked.put(key, from.get(key));
        }
        return picked;
    }

    static String directionName(Store s, String roadUID, int direction) {
        JSONObject road = s.find("roads", "RoadUID", roadUID);
        JSONArray directions = road == null ? null : road.getJSONArray("Directions");
        for (int i = 0; directions != null && i < directions.size(); i++) {
            if (directions.getJSONObject(i).getIntValue("RoadDirection") == direction) {
                return directions.getJSONObject(i).getString("DirectionDescription");
            }
        }
        return direction == 3 ? "双向" : "";
    }

    // ---------------------------------------------------------------- summary page

    /** Key vehicles per type in the systems asked for: vehicles, trips and alarms in the period. */
    private static String summaryPage(Store s, Map<String, String> q) {
        long[] range = period(q.get("beginTime"), q.get("endTime"));
        Set<String> codes = RoadHandlers.codes(s, q.get("SystemCode"));
        List<JSONObject> vehicles = s.filter(KEY_VEHICLES, o -> codes.contains(o.getString("SystemCode")));
        List<Object[]> rows = new ArrayList<>();
        Map<String, Integer> byAlarm = new TreeMap<>();
        int[] totals = new int[3];
        for (int type = 1; type < KEY_TYPE_NAMES.length; type++) {
            int[] row = new int[3];
            for (JSONObject vehicle : vehicles) {
                if (Math.max(1, Math.min(4, vehicle.getIntValue("VehicleType"))) != type) {
                    continue;
                }
                row[0]++;
                List<String> trips = new ArrayList<>();
                for (JSONObject point : track(s, vehicle, range)) {
                    if (!trips.contains(point.getString("TripUID"))) {
                        trips.add(point.getString("TripUID"));
                    }
                }
                row[1] += trips.size();
                for (JSONObject alarm : s.filter(ALARMS, o -> o.getIntValue("VehicleType") == 1
                        && vehicle.getString("VehicleNo").equals(o.getString("VehicleNo"))
                        && RoadHandlers.inRange(o.getString("AlarmTime"), range))) {
                    row[2]++;
                    byAlarm.merge(alarm.getString("AlarmName"), 1, Integer::sum);
                }
            }
            rows.add(new Object[]{KEY_TYPE_NAMES[type], row[0], row[1], row[2]});
            for (int i = 0; i < 3; i++) {
                totals[i] += row[i];
            }
        }
        rows.add(new Object[]{"合计", totals[0], totals[1], totals[2]});
        List<Object[]> alarmRows = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : byAlarm.entrySet()) {
            alarmRows.add(new Object[]{entry.getKey(), entry.getValue()});
        }
        JSONObject system = s.system(q.get("SystemCode"));
        return RoadHandlers.html((system == null ? "" : system.getString("SystemName")) + "两客一危车辆统计",
                q.get("beginTime") + " 至 " + q.get("endTime"),
                RoadHandlers.table(new String[]{"车辆类型", "车辆数", "行程数", "报警次数"}, rows)
                        + RoadHandlers.table(new String[]{"报警类型", "次数"}, alarmRows));
    }
}
