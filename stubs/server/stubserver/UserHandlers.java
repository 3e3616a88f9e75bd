// Stand-in for the app's backend server: account, home-page, settings, duty and favourite methods.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Dispatcher.result;

public class UserHandlers {
    /** Favourite type to the collection and key of the object it points at. */
    public static final Map<Integer, String[]> FAVORITE_OBJECTS = new HashMap<>();

    static {
        FAVORITE_OBJECTS.put(1, new String[]{"events", "IncidentUID"});
        FAVORITE_OBJECTS.put(2, new String[]{"devices", "DeviceUID"});
        FAVORITE_OBJECTS.put(5, new String[]{"tollStations", "TollStationUID"});
        FAVORITE_OBJECTS.put(6, new String[]{"serviceAreas", "ServiceAreaUID"});
        FAVORITE_OBJECTS.put(8, new String[]{"tollEvents", "TollEventUID"});
        FAVORITE_OBJECTS.put(9, new String[]{"notices", "NoticeUID"});
        FAVORITE_OBJECTS.put(10, new String[]{"roads", "RoadUID"});
    }

    static void register(Dispatcher d) {
        Store s = d.store;

        // ------------------------------------------------------------ codes, registration, passwords
        d.open("CreateVerificationCode", r -> {
            String mobile = r.param("MobileNo");
            String type = r.param("VerificationType");
            if (!mobile.matches("1\\d{10}")) {
                return result(-1, "请输入正确的手机号");
            }
            if (!Arrays.asList("1", "2", "3", "4").contains(type)) {
                return result(-1, "验证码类型错误");
            }
            JSONObject owner = s.userByMobile(mobile);
            if ((type.equals("1") || type.equals("2")) && owner == null) {
                return result(-1, "该手机号未注册");
            }
            if (type.equals("3") && owner != null) {
                return result(-1, "该手机号已注册");
            }
            if (type.equals("4") && owner != null) {
                return result(-1, "该手机号已被绑定");
            }
            if (s.codesToday(mobile) >= Store.CODES_PER_DAY) {
                return result(-1, "验证码一天只能获取" + Store.CODES_PER_DAY + "次，请明天再试");
            }
            s.createCode(mobile, type);
            return result(1, "验证码已发送");
        });
        d.open("RegisterUser", r -> {
            String mobile = r.param("MobileNo");
            if (s.userByMobile(mobile) != null) {
                return result(-1, "该手机号已是用户");
            }
            if (r.param("UserName").trim().isEmpty() || !validPassword(r.param("Password"))) {
                return result(0, "用户名或密码不符合要求");
            }
            if (!s.checkCode(mobile, "3", r.param("VerificationCode"))) {
                return result(0, "验证码错误或已过期");
            }
            JSONObject system = s.system(s.data.getString("DefaultSystemCode"));
            JSONObject user = new JSONObject(true);
            user.put("UserUID", s.newUid());
            user.put("LoginName", mobile);
            user.put("PassWord", r.param("Password"));
            user.put("UserName", r.param("UserName").trim());
            user.put("MobilePhone", mobile);
            user.put("PhotoUrl", "");
            user.put("SystemCode", system.getString("SystemCode"));
            user.put("SystemUID", system.getString("SystemUID"));
            user.put("IsSys", 0);
            user.put("IsHxUser", false);
            user.put("OrgUIDs", new JSONArray());
            user.put("RightGroupUID", s.data.getString("DefaultRightGroupUID"));
            s.add("users", user);
            return result(1, "注册成功");
        });
        d.open("ResetPassword", r -> {
            JSONObject user = s.userByMobile(r.param("MobileNo"));
            if (user == null) {
                return result(0, "该手机号未注册");
            }
            if (!validPassword(r.param("Password"))) {
                return result(0, "密码长度为6-20位");
            }
            if (!s.checkCode(r.param("MobileNo"), "2", r.param("VerificationCode"))) {
                return result(0, "验证码错误或已过期");
            }
            user.put("PassWord", r.param("Password"));
            return result(1, "密码已重置");
        });
        d.on("UpdateUserPassword", r -> {
            if (!r.param("OldPassword").equals(r.user.getString("PassWord"))) {
                return result(0, "原密码错误");
            }
            if (!validPassword(r.param("NewPassword"))) {
                return result(0, "密码长度为6-20位");
            }
            r.user.put("PassWord", r.param("NewPassword"));
            return result(1, "密码已修改");
        });
        d.on("BindingMobilePhone", r -> {
            String mobile = r.param("MobileNo");
            JSONObject owner = s.userByMobile(mobile);
            if (owner != null && owner != r.user) {
                return result(0, "该手机号已被绑定");
            }
            if (!s.checkCode(mobile, "4", r.param("VerificationCode"))) {
                return result(0, "验证码错误或已过期");
            }
            r.user.put("MobilePhone", mobile);
            return result(1, "绑定成功");
        });
        d.open("GetLatestSysAppVersionInfo", r -> {
            List<JSONObject> versions = s.filter("appVersions", v -> true);
            versions.sort(Comparator.comparingInt((JSONObject v) -> v.getIntValue("VersionCode")).reversed());
            return versions.isEmpty() ? null : versions.get(0);
        });

        // ------------------------------------------------------------ user
        d.on("GetUserInfo", r -> userView(s, r.user));
        d.on("GetUserInfoByLoginName", r -> {
            JSONObject user = s.find("users", "LoginName", r.param("LoginName"));
            if (user == null) {
                throw new Dispatcher.Fail("002", "用户不存在");
            }
            JSONObject view = userView(s, user);
            view.remove("PassWord");
            return view;
        });
        d.on("GetSysRightGroupCode", r -> {
            JSONObject group = s.find("rightGroups", "RightGroupUID", r.user.getString("RightGroupUID"));
            return group == null ? "" : group.getString("Codes");
        });
        d.on("InitGroupUserToHX", r -> {
            r.user.put("IsHxUser", true);
            return result(1, "即时通讯账号已开通");
        });
        d.on("GetSystemManagerInfo", r -> {
            JSONObject system = s.system(r.systemCode());
            if (system == null) {
                system = s.system(r.user.getString("SystemCode"));
            }
            if (system == null) {
                throw new Dispatcher.Fail("002", "未找到该系统的配置");
            }
            JSONObject info = new JSONObject(true);
            for (String key : new String[]{"CenterLongitude", "CenterLatitude", "MapZoomLevel", "MapRotate",
                    "AlarmSaveMinutes", "LiveRtmp", "StatisticsHour", "StatisticsMinute"}) {
                info.put(key, system.get(key));
            }
            return info;
        });
        d.on("SetUserNameAndPhoto", r -> {
            String name = r.param("UserName").trim();
            if (name.isEmpty() && r.files.isEmpty()) {
                return result(0, "没有要修改的内容");
            }
            if (name.length() > 20) {
                return result(0, "名字不能超过20个字");
            }
            if (!name.isEmpty()) {
                r.user.put("UserName", name);
            }
            if (!r.files.isEmpty()) {
                Req.Part photo = r.files.get(0);
                int dot = photo.fileName.lastIndexOf('.');
                r.user.put("PhotoUrl", s.putFile(photo.bytes, dot < 0 ? ".jpg" : photo.fileName.substring(dot)));
            }
            return result(1, r.user.getString("PhotoUrl"));
        });

        // ------------------------------------------------------------ duty
        d.on("AddSysDutyRecordInfo", r -> {
            int type = r.intParam("DutyType", 0);
            boolean onDuty = dutyRecord(s, r.user).getIntValue("State") == 2;
            if (type != 1 && type != 2) {
                throw new Dispatcher.Fail("002", "值班类型错误");
            }
            if (type == 2 && onDuty) {
                throw new Dispatcher.Fail("002", "当前已在值班中");
            }
            if (type == 1 && !onDuty) {
                throw new Dispatcher.Fail("002", "当前未在值班");
            }
            JSONObject record = newDutyRecord(s, r.user, type, "");
            record.put("Longitude", r.param("Longitude"));
            record.put("Latitude", r.param("Latitude"));
            s.add("dutyRecords", record);
            return result(1, record.getString("BasCreateTime"));
        });
        d.on("SaveSysDutyRecordInfo", r -> {
            JSONObject sent = caseless(r.param("SysDutyRecordInfo"));
            if (sent.getIntValue("DutyType") != 1 && sent.getIntValue("DutyType") != 2) {
                return result(0, "值班类型错误");
            }
            JSONObject record = newDutyRecord(s, r.user, sent.getIntValue("DutyType"), sent.getString("TollStationUID"));
            s.add("dutyRecords", record);
            return result(1, record.getString("DutyRecordUID"));
        });
        d.on("GetCurrentDutyPersonalName", r -> {
            String station = r.param("TollStationUID");
            Map<String, JSONObject> last = new LinkedHashMap<>();
            for (JSONObject record : s.filter("dutyRecords", o -> station.equals(o.getString("TollStationUID")))) {
                last.put(record.getString("UserUID"), record);
            }
            List<String> names = new ArrayList<>();
            for (JSONObject record : last.values()) {
                if (record.getIntValue("DutyType") == 2) {
                    names.add(record.getString("UserName"));
                }
            }
            return String.join(",", names);
        });

        // ------------------------------------------------------------ joining a system
        d.on("JoinSystemApply", r -> {
            String name = r.param("SystemName").trim();
            String content = r.param("ApplyContent").trim();
            if (name.isEmpty() || content.isEmpty() || content.length() > 200) {
                return result(0, "请填写单位名称和申请内容（200字以内）");
            }
            JSONObject system = s.find("systems", "SystemName", name);
            if (system == null) {
                return result(0, "未找到该单位");
            }
            String userCode = r.user.getString("SystemCode");
            if (userCode.equals(system.getString("SystemCode")) || userCode.equals(system.getString("GroupCode"))) {
                return result(0, "您已是该单位成员");
            }
            if (!s.filter("systemApplies", a -> r.userUID().equals(a.getString("UserUID"))
                    && system.getString("SystemCode").equals(a.getString("SystemCode")) && a.getIntValue("State") == 0).isEmpty()) {
                return result(0, "已提交过申请，请等待审核");
            }
            JSONObject apply = new JSONObject(true);
            apply.put("ApplyUID", s.newUid());
            apply.put("UserUID", r.userUID());
            apply.put("SystemUID", system.getString("SystemUID"));
            apply.put("SystemCode", system.getString("SystemCode"));
            apply.put("SystemName", name);
            apply.put("ApplyContent", content);
            apply.put("ApplyDate", Store.now());
            apply.put("State", 0);
            s.add("systemApplies", apply);
            return result(1, "申请已提交");
        });
        d.on("GetSystemApplyList", r -> newestFirst(s.filter("systemApplies",
                a -> r.userUID().equals(a.getString("UserUID"))), "ApplyDate"));

        // ------------------------------------------------------------ favourites
        d.on("GetAllFavoriteInfo", r -> {
            List<String> types = Arrays.asList(r.param("FavoriteType").replace(" ", "").split(","));
            List<JSONObject> favorites = new ArrayList<>();
            for (JSONObject favorite : s.filter("favorites", f -> r.userUID().equals(f.getString("UserUID"))
                    && types.contains(f.getString("FavoriteType")))) {
                favorites.add(favoriteView(s, favorite));
            }
            return newestFirst(favorites, "BasCreateDate");
        });
        d.on("AddFavoriteInfo", r -> {
            int type = r.intParam("FavoriteType", 0);
            String[] target = FAVORITE_OBJECTS.get(type);
            if (target == null) {
                return result(0, "不支持的收藏类型");
            }
            JSONObject object = s.find(target[0], target[1], r.param("ObjUID"));
            if (object == null) {
                return result(0, "收藏对象不存在");
            }
            JSONObject existing = favoriteOf(s, r.userUID(), type, r.param("ObjUID"));
            if (existing != null) {
                return result(1, existing.getString("FavoriteUID"));
            }
            JSONObject favorite = new JSONObject(true);
            favorite.put("FavoriteUID", s.newUid());
            favorite.put("UserUID", r.userUID());
            favorite.put("ObjUID", r.param("ObjUID"));
            favorite.put("FavoriteType", type);
            favorite.put("FavoriteContent", toJson(object));
            favorite.put("BasCreateDate", Store.now());
            s.add("favorites", favorite);
            return result(1, favorite.getString("FavoriteUID"));
        });
        d.on("RemoveFavoriteInfo", r -> {
            JSONObject favorite = s.find("favorites", "FavoriteUID", r.param("FavoriteUID"));
            if (favorite == null || !r.userUID().equals(favorite.getString("UserUID"))) {
                return result(0, "收藏不存在");
            }
            s.remove("favorites", "FavoriteUID", r.param("FavoriteUID"));
            return result(1, "已取消收藏");
        });

        // ------------------------------------------------------------ home modules
        d.on("GetGroupSelectedPageInfo", r -> {
            List<String> selected = selectedPages(s, r.user);
            List<JSONObject> pages = new ArrayList<>();
            for (JSONObject page : pages(s)) {
                if (selected.contains(page.getString("PageUID"))) {
                    JSONObject item = new JSONObject(true);
                    item.put("UserUID", r.userUID());
                    item.put("PageUID", page.getString("PageUID"));
                    item.put("PageName", page.getString("PageName"));
                    item.put("PageCode", page.getString("PageCode"));
                    pages.add(item);
                }
            }
            return pages;
        });
        d.on("GetSysPageManageInfo", r -> {
            List<String> enabled = enabledPages(s, r.user);
            List<String> selected = selectedPages(s, r.user);
            List<JSONObject> pages = new ArrayList<>();
            for (JSONObject page : pages(s)) {
                JSONObject item = new JSONObject(new LinkedHashMap<>(page));
                boolean enable = enabled.contains(page.getString("PageUID"));
                boolean isSelected = selected.contains(page.getString("PageUID"));
                item.put("SystemCode", r.user.getString("SystemCode"));
                // The app's model reads these flags through setIsEnable/setIsSelected.
                item.put("Enable", enable);
                item.put("IsEnable", enable);
                item.put("Selected", isSelected);
                item.put("IsSelected", isSelected);
                pages.add(item);
            }
            return pages;
        });
        d.on("SaveSysUserPage", r -> {
            String collection = r.param("PageUserCollection").trim();
            List<String> uids = collection.isEmpty() ? new ArrayList<String>() : Arrays.asList(collection.split(","));
            if (!enabledPages(s, r.user).containsAll(uids)) {
                return result(0, "包含不可用的模块");
            }
            s.remove("userPages", "UserUID", r.userUID());
            JSONObject choice = new JSONObject(true);
            choice.put("UserUID", r.userUID());
            choice.put("PageUIDs", new JSONArray(new ArrayList<Object>(uids)));
            s.add("userPages", choice);
            return result(1, "保存成功");
        });

        // ------------------------------------------------------------ settings and feedback
        d.on("GetSysPersonalSettingInfo", r -> personalSetting(s, r.user));
        d.on("SaveSysPersonalSettingInfo", r -> {
            JSONObject sent = caseless(r.param("SysPersonalSettingInfo"));
            String alarm = sent.getString("AlarmContent");
            try {
                if (alarm == null || JSON.parseObject(alarm) == null) {
                    return result(0, "告警设置内容为空");
                }
            } catch (RuntimeException e) {
                return result(0, "告警设置内容格式错误");
            }
            JSONObject setting = personalSetting(s, r.user);
            setting.put("AlarmContent", alarm);
            setting.put("LastUpdateTime", Store.now());
            return result(1, "保存成功");
        });
        d.on("SaveSysCommentRecordInfo", r -> {
            JSONObject sent = caseless(r.param("SysCommentRecordInfo"));
            String content = sent.getString("Content");
            if (content == null || content.trim().isEmpty()) {
                return result(0, "反馈内容不能为空");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("CommentRecordUID", s.newUid());
            comment.put("SystemUID", r.user.getString("SystemUID"));
            comment.put("UserUID", r.userUID());
            comment.put("TollStationUID", sent.getString("TollStationUID"));
            comment.put("Content", content);
            comment.put("Contact", sent.getString("Contact"));
            comment.put("BasCreateTime", Store.now());
            s.add("comments", comment);
            return result(1, "感谢您的反馈");
        });
    }

    // ---------------------------------------------------------------- helpers (also for later handlers)

    /** The user as GetUserInfo sends it: stored fields plus system name, organisations and duty state. */
    public static JSONObject userView(Store s, JSONObject user) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(user));
        view.remove("OrgUIDs");
        view.remove("RightGroupUID");
        JSONObject system = s.system(user.getString("SystemCode"));
        view.put("SystemName", system == null ? "" : system.getString("SystemName"));
        JSONArray orgs = new JSONArray();
        JSONArray orgUIDs = user.getJSONArray("OrgUIDs");
        for (int i = 0; orgUIDs != null && i < orgUIDs.size(); i++) {
            JSONObject org = s.find("organizations", "OrgUID", orgUIDs.getString(i));
            if (org != null) {
                orgs.add(org);
            }
        }
        view.put("OrganizationInfoList", orgs);
        view.put("DutyRecord", dutyRecord(s, user));
        return view;
    }

    /** The user's duty state: State 2 on duty since StartTime, 1 off duty (from the last clock-on/off without a toll station). */
    public static JSONObject dutyRecord(Store s, JSONObject user) {
        String uid = user.getString("UserUID");
        List<JSONObject> records = s.filter("dutyRecords", o -> uid.equals(o.getString("UserUID"))
                && (o.getString("TollStationUID") == null || o.getString("TollStationUID").isEmpty()));
        JSONObject last = records.isEmpty() ? null : records.get(records.size() - 1);
        JSONObject duty = new JSONObject(true);
        duty.put("UID", last == null ? "" : last.getString("DutyRecordUID"));
        duty.put("UserUID", uid);
        duty.put("SystemCode", user.getString("SystemCode"));
        duty.put("SystemUID", user.getString("SystemUID"));
        duty.put("StartTime", last == null ? "" : last.getString("BasCreateTime"));
        duty.put("State", last != null && last.getIntValue("DutyType") == 2 ? 2 : 1);
        return duty;
    }

    private static JSONObject newDutyRecord(Store s, JSONObject user, int type, String tollStationUID) {
        JSONObject record = new JSONObject(true);
        record.put("DutyRecordUID", s.newUid());
        record.put("SystemUID", user.getString("SystemUID"));
        record.put("UserUID", user.getString("UserUID"));
        record.put("UserName", user.getString("UserName"));
        record.put("TollStationUID", tollStationUID == null ? "" : tollStationUID);
        record.put("DutyType", type);
        record.put("BasCreator", user.getString("UserUID"));
        record.put("BasCreateName", user.getString("UserName"));
        record.put("BasCreateTime", Store.now());
        return record;
    }

    /** The user's favourite of this object, or null; detail replies send it as FavoriteInfo. */
    public static JSONObject favoriteOf(Store s, String userUID, int type, String objUID) {
        List<JSONObject> found = s.filter("favorites", f -> userUID.equals(f.getString("UserUID"))
                && f.getIntValue("FavoriteType") == type && objUID != null && objUID.equals(f.getString("ObjUID")));
        return found.isEmpty() ? null : favoriteView(s, found.get(0));
    }

    /** A favourite with FavoriteContent taken from the object as it is now (or as saved if it is gone). */
    public static JSONObject favoriteView(Store s, JSONObject favorite) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(favorite));
        String[] target = FAVORITE_OBJECTS.get(favorite.getIntValue("FavoriteType"));
        JSONObject object = target == null ? null : s.find(target[0], target[1], favorite.getString("ObjUID"));
        if (object != null) {
            view.put("FavoriteContent", toJson("roads".equals(target[0]) ? RoadHandlers.roadRecord(s, object) : object));
            view.put("SystemCode", object.getString("SystemCode"));
            view.put("SystemUID", object.getString("SystemUID"));
        }
        String date = favorite.getString("BasCreateDate");
        view.put("FavoriteDateString", date == null ? "" : date.substring(0, Math.min(16, date.length())));
        return view;
    }

    private static List<JSONObject> pages(Store s) {
        List<JSONObject> pages = s.filter("pages", p -> true);
        pages.sort(Comparator.comparingInt(p -> p.getIntValue("OrderNo")));
        return pages;
    }

    private static List<String> enabledPages(Store s, JSONObject user) {
        JSONObject group = s.find("rightGroups", "RightGroupUID", user.getString("RightGroupUID"));
        return group == null ? new ArrayList<String>() : group.getJSONArray("PageUIDs").toJavaList(String.class);
    }

    /** The pages the user chose (all enabled ones until a choice is saved), limited to the enabled ones. */
    private static List<String> selectedPages(Store s, JSONObject user) {
        List<String> enabled = enabledPages(s, user);
        JSONObject choice = s.find("userPages", "UserUID", user.getString("UserUID"));
        if (choice == null) {
            return enabled;
        }
        List<String> selected = new ArrayList<>(choice.getJSONArray("PageUIDs").toJavaList(String.class));
        selected.retainAll(enabled);
        return selected;
    }

    /** The user's settings; created with every alarm on the first time they are asked for. */
    private static JSONObject personalSetting(Store s, JSONObject user) {
        JSONObject setting = s.find("personalSettings", "UserUID", user.getString("UserUID"));
        if (setting == null) {
            JSONObject alarm = new JSONObject(true);
            for (String key : new String[]{"HighwaysVehicleAlarm", "AdministrativeVehicleAlarm", "TrafficAccidentAlarm",
                    "RescueVehicleAlarm", "CuringVehicleAlarm", "BusDangerousAlarm", "ConstructionEventAlarm"}) {
                alarm.put(key, true);
            }
            setting = new JSONObject(true);
            setting.put("PersonalSettingUID", s.newUid());
            setting.put("UserUID", user.getString("UserUID"));
            setting.put("AlarmContent", alarm.toJSONString());
            setting.put("LastUpdateTime", Store.now());
            s.add("personalSettings", setting);
        }
        return setting;
    }

    /** A JSON object sent by the app (camelCase keys) with keys compared without case. */
    public static JSONObject caseless(String json) {
        JSONObject object = new JSONObject(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
        JSONObject parsed = json == null || json.trim().isEmpty() ? null : JSON.parseObject(json);
        if (parsed != null) {
            object.putAll(parsed);
        }
        return object;
    }

    public static List<JSONObject> newestFirst(List<JSONObject> items, String timeKey) {
        List<JSONObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString(timeKey))));
        Collections.reverse(sorted);
        return sorted;
    }

    static String toJson(Object object) {
        return JSON.toJSONString(object, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static boolean validPassword(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }
}
