// Stand-in for the app's backend server: the base data the app caches at login (piles, roads,
// toll stations, service areas, devices, event types) and its change state.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseDataHandlers {

    static void register(Dispatcher d) {
        Store s = d.store;

        d.on("GetGroupBasicDataChangeState", r -> {
            JSONObject state = new JSONObject(true);
            for (String category : new String[]{"HighWayRoad", "TollStation", "ServiceArea", "DeviceData", "Pile", "TollEventType"}) {
                state.put(category + "Change", s.changedSince(category, r.updatedTime()));
            }
            return state;
        });
        d.on("GetGroupAllPileInfo", r -> scoped(s, r, "piles"));
        d.on("GetAllGroupTollStationInfo", r -> {
            List<JSONObject> stations = scoped(s, r, "tollStations");
            stations.forEach(BaseDataHandlers::withDistance);
            return stations;
        });
        d.on("GetAllGroupServerAreaInfo", r -> scoped(s, r, "serviceAreas"));
        d.on("GetAllGroupDeviceBaseInfo", r -> {
            List<String> types = Arrays.asList(r.param("DeviceType").replace(" ", "").split(","));
            List<JSONObject> devices = scoped(s, r, "devices");
            if (!r.param("DeviceType").isEmpty()) {
                devices.removeIf(o -> !types.contains(o.getString("DeviceType")));
            }
            devices.forEach(BaseDataHandlers::withDistance);
            return devices;
        });
        d.on("GetAllGroupHighWayRoadInfo", r -> {
            List<JSONObject> roads = new ArrayList<>();
            for (JSONObject road : scoped(s, r, "roads")) {
                roads.add(roadInfo(s, road));
            }
            return roads;
        });
        d.on("GetEventCommonInfo", r -> s.data.getJSONObject("eventTypes"));
    }

    // ---------------------------------------------------------------- helpers (also for later handlers)

    /**
     * The system codes a request covers: its SystemCode if the store knows it (a group code takes in
     * every system of the group), otherwise the user's own.
     */
    public static Set<String> systemCodes(Store s, Req r) {
        String code = r.systemCode();
        if (s.system(code) == null && r.user != null) {
            code = r.user.getString("SystemCode");
        }
        Set<String> codes = new HashSet<>();
        codes.add(code);
        for (JSONObject system : s.filter("systems", o -> true)) {
            if (code.equals(system.getString("GroupCode"))) {
                codes.add(system.getString("SystemCode"));
            }
        }
        return codes;
    }

    /** The items of a collection that belong to the systems the request covers. */
    public static List<JSONObject> scoped(Store s, Req r, String collection) {
        Set<String> codes = systemCodes(s, r);
        return s.filter(collection, o -> codes.contains(o.getString("SystemCode")));
    }

    /** Metres from the road start: "K12" with distance 300 gives 12300. */
    public static int position(String pileNo, int distance) {
        String km = pileNo == null ? "" : pileNo.replaceAll("\\D", "");
        return (km.isEmpty() ? 0 : Integer.parseInt(km)) * 1000 + distance;
    }

    /**
     * Puts Distance, the facility's place on its road in metres: the app orders toll-station
     * neighbours by it and compares a device's with an event's pile.
     */
    private static JSONObject withDistance(JSONObject facility) {
        facility.put("Distance", position(facility.getString("PileNo"), facility.getIntValue("PileDistance")));
        return facility;
    }

    /**
     * A road as GetAllGroupHighWayRoadInfo sends it: the stored fields, its directions, and the
     * facilities along it in pile order (0 start/end, 1 toll station, 2 hub, 3 service area), each
     * with the devices of the stretch up to it.
     */
    public static JSONObject roadInfo(Store s, JSONObject road) {
        String roadUID = road.getString("RoadUID");
        JSONObject info = new JSONObject(new LinkedHashMap<>(road));
        info.remove("Directions");
        JSONArray directions = new JSONArray();
        JSONArray stored = road.getJSONArray("Directions");
        for (int i = 0; stored != null && i < stored.size(); i++) {
            JSONObject direction = new JSONObject(new LinkedHashMap<>(stored.getJSONObject(i)));
            direction.put("RoadUID", roadUID);
            direction.put("SystemCode", road.getString("SystemCode"));
            directions.add(direction);
        }
        info.put("HighWayRoadDirectionList", directions);

        List<JSONObject> nodes = new ArrayList<>();
        nodes.add(node("起点", 0, position(road.getString("BeginPileNo"), road.getIntValue("BeginPileDistance")), ""));
        for (JSONObject station : s.filter("tollStations", o -> roadUID.equals(o.getString("RoadUID")))) {
            withDistance(station);
            nodes.add(node(station.getString("TollStationName"), 1, station.getIntValue("Distance"), UserHandlers.toJson(station)));
        }
        Map<String, JSONArray> hubs = new LinkedHashMap<>();
        for (JSONObject relation : s.filter("roadRelations", o -> roadUID.equals(o.getString("RoadUID")))) {
            hubs.computeIfAbsent(relation.getString("CrossName"), k -> new JSONArray()).add(relation);
        }
        for (Map.Entry<String, JSONArray> hub : hubs.entrySet()) {
            JSONObject first = hub.getValue().getJSONObject(0);
            nodes.add(node(hub.getKey(), 2, position(first.getString("CrossPileNo"), first.getIntValue("CrossPileDistance")),
                    UserHandlers.toJson(hub.getValue())));
        }
        for (JSONObject area : s.filter("serviceAreas", o -> roadUID.equals(o.getString("RoadUID")))) {
            nodes.add(node(area.getString("ServiceAreaName"), 3,
                    position(area.getString("PileNo"), area.getIntValue("PileDistance")), UserHandlers.toJson(area)));
        }
        nodes.add(node("终点", 0, position(road.getString("EndPileNo"), road.getIntValue("EndPileDistance")), ""));
        nodes.sort(Comparator.comparingInt(n -> n.getIntValue("Distance")));

        for (JSONObject device : s.filter("devices", o -> roadUID.equals(o.getString("RoadUID")))) {
            int at = position(device.getString("PileNo"), device.getIntValue("PileDistance"));
            JSONObject node = nodes.get(nodes.size() - 1);
            for (JSONObject candidate : nodes) {
                if (candidate.getIntValue("Distance") >= at) {
                    node = candidate;
                    break;
                }
            }
            int direction = device.getIntValue("Direction");
            if (direction == 1 || direction == 3) {
                node.getJSONArray("UpWayDevices").add(device);
            }
            if (direction == 2 || direction == 3) {
                node.getJSONArray("DownWayDevices").add(device);
            }
        }
        info.put("MergeInfoList", nodes);
        return info;
    }

    private static JSONObject node(String name, int type, int distance, String json) {
        JSONObject node = new JSONObject(true);
        node.put("MergeName", name);
        node.put("MergeType", type);
        node.put("MergeJson", json);
        node.put("Distance", distance);
        node.put("UpWayDevices", new JSONArray());
        node.put("DownWayDevices", new JSONArray());
        return node;
    }
}
