// Stand-in for the app's backend server: notice methods (current, history and draft lists, searches,
// detail, publish, schedule, edit, recall, drafts, and the department tree a notice is shown to).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.Dispatcher.result;

/**
 * A notice is State 0 (draft, seen by its author only), 1 (published) or 3 (recalled). A published
 * notice is current while its ValidTime has not passed, for its author and for users of its
 * departments (a chosen department takes in the ones below it); one with a FixedTime in the future is
 * shown to its author only, as timed, until that time. A passed or recalled one is history (a recalled
 * one for its author only). List states per reader: 1 new, 2 changed since published, 3 recalled,
 * 4 in the reader's favourites, 5 timed, 0 read.
 */
public class NoticeHandlers {
    public static final int TITLE_MAX = 40;
    public static final int CONTENT_MAX = 300;

    static void register(Dispatcher d) {
        Store s = d.store;
        EventHandlers.prepareSeed(s, "notices");

        d.on("GetCurrentNoticeListByPage", r -> list(s, r, n -> current(s, r.user, n, Store.now()), "PublishTime"));
        d.on("GetHistoryNoticeListByPage", r -> list(s, r, n -> history(s, r.user, n, Store.now()), "PublishTime"));
        d.on("GetUnNoticeListByPage", r -> list(s, r, n -> draft(r.user, n), "SaveTime"));
        d.on("SearchNotice", r -> {
            String content = r.param("SearchContent").trim();
            String now = Store.now();
            if (r.intParam("SearchWay", 0) == 1) {
                return list(s, r, n -> listed(s, r.user, n, now) && !content.isEmpty() && EventHandlers.contains(content,
                        n.getString("NoticeTitle"), n.getString("NoticeContent"), typeName(s, n), n.getString("UserName")), "PublishTime");
            }
            if (r.intParam("SearchWay", 0) == 2) {
                String day = EventHandlers.day(content);
                return list(s, r, n -> listed(s, r.user, n, now) && !day.isEmpty()
                        && day.equals(EventHandlers.day(n.getString("PublishTime"))), "PublishTime");
            }
            throw new Dispatcher.Fail("002", "查询方式错误");
        });
        d.on("SearchNoticeByType", r -> {
            int type = r.intParam("NoticeType", -1);
            String now = Store.now();
            return list(s, r, n -> listed(s, r.user, n, now) && n.getIntValue("NoticeType") == type, "PublishTime");
        });
        d.on("GetNoticeDetailInfo", r -> {
            JSONObject notice = s.find("notices", "NoticeUID", r.param("NoticeUID"));
            String now = Store.now();
            if (notice == null || !(draft(r.user, notice) || listed(s, r.user, notice, now))) {
                throw new Dispatcher.Fail("002", "公告不存在或无权查看");
            }
            JSONArray read = notice.getJSONArray("ReadUserUIDs");
            if (notice.getIntValue("State") == 1 && !read.contains(r.userUID())) {
                read.add(r.userUID());
            }
            JSONObject detail = new JSONObject(true);
            for (String key : new String[]{"NoticeUID", "NoticeTitle", "NoticeContent", "NoticeType", "UserName", "PublishTime",
                    "ValidTime", "FixedTime", "State"}) {
                detail.put(key, notice.get(key));
            }
            detail.put("NoticeTypeName", typeName(s, notice));
            detail.put("IsOneself", author(r.user, notice));
            JSONArray orgs = new JSONArray();
            for (String orgUID : notice.getJSONArray("OrgUIDList").toJavaList(String.class)) {
                JSONObject org = s.find("organizations", "OrgUID", orgUID);
                if (org != null) {
                    JSONObject info = new JSONObject(true);
                    info.put("OrgUID", orgUID);
                    info.put("OrgName", org.getString("OrgName"));
                    info.put("Selected", 1);
                    info.put("ChildrenOrgList", new JSONArray());
                    orgs.add(info);
                }
            }
            detail.put("NoticeOrgList", orgs);
            detail.put("FavoriteInfo", UserHandlers.favoriteOf(s, r.userUID(), 9, notice.getString("NoticeUID")));
            return detail;
        });
        d.on("GetNoticeOrgList", r -> {
            JSONObject notice = s.find("notices", "NoticeUID", r.param("NoticeUID"));
            Set<String> chosen = new LinkedHashSet<>();
            if (notice != null && (author(r.user, notice) || listed(s, r.user, notice, Store.now()))) {
                chosen.addAll(notice.getJSONArray("OrgUIDList").toJavaList(String.class));
            }
            Set<String> codes = BaseDataHandlers.systemCodes(s, r);
            List<JSONObject> orgs = s.filter("organizations", o -> codes.contains(o.getString("SystemCode")));
            if (orgs.isEmpty()) {
                orgs = s.filter("organizations", o -> true);
            }
            List<JSONObject> tree = new ArrayList<>();
            for (JSONObject org : orgs) {
                if (EventHandlers.isEmpty(org.getString("ParentOrgUID"))) {
                    tree.add(node(orgs, org, chosen, 0, false));
                }
            }
            return tree;
        });

        // ------------------------------------------------------------ publishing
        d.on("PublishNotice", r -> {
            JSONObject sent = EventHandlers.caseless(r.param("NoticeInfo"));
            JSONObject notice = null;
            if (!EventHandlers.isEmpty(sent.getString("NoticeUID"))) {
                notice = s.find("notices", "NoticeUID", sent.getString("NoticeUID"));
                if (notice == null || !draft(r.user, notice)) {
                    return result(0, notice == null ? "公告不存在" : "只能发布自己的草稿");
                }
            }
            String error = check(s, r.user, sent, false);
            if (error != null) {
                return result(0, error);
            }
            boolean created = notice == null;
            notice = fill(s, r, notice, sent);
            notice.put("State", 1);
            notice.put("PublishTime", notice.getString("FixedTime").isEmpty() ? Store.now() : notice.getString("FixedTime"));
            if (created) {
                s.add("notices", notice);
            }
            return result(1, notice.getString("NoticeUID"));
        });
        d.on("EditNotice", r -> {
            JSONObject sent = EventHandlers.caseless(r.param("NoticeInfo"));
            JSONObject notice = s.find("notices", "NoticeUID", sent.getString("NoticeUID"));
            if (notice == null || notice.getIntValue("State") != 1 || !author(r.user, notice)) {
                return result(0, notice == null ? "公告不存在" : "只能编辑自己发布的公告");
            }
            if (!sent.containsKey("FixedTime")) {
                sent.put("FixedTime", notice.getString("FixedTime"));
            }
            String error = check(s, r.user, sent, false);
            if (error != null && !(error.startsWith("定时") && notice.getString("FixedTime").equals(EventHandlers.time(sent.get("FixedTime"))))) {
                return result(0, error);
            }
            fill(s, r, notice, sent);
            if (!notice.getString("FixedTime").isEmpty()) {
                notice.put("PublishTime", notice.getString("FixedTime"));
            }
            notice.put("EditTime", Store.now());
            notice.getJSONArray("ReadUserUIDs").clear();
            return result(1, notice.getString("NoticeUID"));
        });
        d.on("PublishUnNotice", r -> {
            JSONObject sent = EventHandlers.caseless(r.param("NoticeInfo"));
            String error = check(s, r.user, sent, true);
            if (error != null) {
                return result(0, error);
            }
            JSONObject notice = fill(s, r, null, sent);
            notice.put("State", 0);
            notice.put("PublishTime", "");
            s.add("notices", notice);
            return result(1, notice.getString("NoticeUID"));
        });
        d.on("EditUnNotice", r -> {
            JSONObject sent = EventHandlers.caseless(r.param("NoticeInfo"));
            JSONObject notice = s.find("notices", "NoticeUID", sent.getString("NoticeUID"));
            if (notice == null || !draft(r.user, notice)) {
                return result(0, "草稿不存在");
            }
            String error = check(s, r.user, sent, true);
            if (error != null) {
                return result(0, error);
            }
            fill(s, r, notice, sent);
            return result(1, notice.getString("NoticeUID"));
        });
        d.on("RemoveUnNotice", r -> {
            JSONObject notice = s.find("notices", "NoticeUID", r.param("NoticeUID"));
            if (notice == null || !draft(r.user, notice)) {
                return result(0, "草稿不存在");
            }
            s.remove("notices", "NoticeUID", notice.getString("NoticeUID"));
            return result(1, "删除成功");
        });
        d.on("ReCallNotice", r -> {
            JSONObject notice = s.find("notices", "NoticeUID", r.param("NoticeUID"));
            if (notice == null || notice.getIntValue("State") == 0 || !author(r.user, notice)) {
                return result(0, "只能撤回自己发布的公告");
            }
            if (notice.getIntValue("State") == 3) {
                return result(0, "该公告已撤回");
            }
            notice.put("State", 3);
            notice.put("RecallTime", Store.now());
            return result(1, "撤回成功");
        });
    }

    // ---------------------------------------------------------------- who sees what

    static boolean author(JSONObject user, JSONObject notice) {
        return user.getString("UserUID").equals(notice.getString("UserUID"));
    }

    static boolean draft(JSONObject user, JSONObject notice) {
        return notice.getIntValue("State") == 0 && author(user, notice);
    }

    /** True when one of the user's departments, or a department above one, is among the notice's. */
    static boolean audience(Store s, JSONObject user, JSONObject notice) {
        List<String> chosen = notice.getJSONArray("OrgUIDList").toJavaList(String.class);
        JSONArray orgs = user.getJSONArray("OrgUIDs");
        for (int i = 0; orgs != null && i < orgs.size(); i++) {
            for (JSONObject org = s.find("organizations", "OrgUID", orgs.getString(i)); org != null;
                 org = s.find("organizations", "OrgUID", org.getString("ParentOrgUID"))) {
                if (chosen.contains(org.getString("OrgUID"))) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean timed(JSONObject notice, String now) {
        return !EventHandlers.isEmpty(notice.getString("FixedTime")) && notice.getString("FixedTime").compareTo(now) > 0;
    }

    static boolean current(Store s, JSONObject user, JSONObject notice, String now) {
        return notice.getIntValue("State") == 1 && notice.getString("ValidTime").compareTo(now) >= 0
                && (author(user, notice) || (!timed(notice, now) && audience(s, user, notice)));
    }

    static boolean history(Store s, JSONObject user, JSONObject notice, String now) {
        return (notice.getIntValue("State") == 1 && notice.getString("ValidTime").compareTo(now) < 0
                && (author(user, notice) || audience(s, user, notice)))
                || (notice.getIntValue("State") == 3 && author(user, notice));
    }

    /** Shown in the user's current or history list. */
    static boolean listed(Store s, JSONObject user, JSONObject notice, String now) {
        return current(s, user, notice, now) || history(s, user, notice, now);
    }

    private static int status(Store s, JSONObject user, JSONObject notice, String now) {
        if (notice.getIntValue("State") == 3) {
            return 3;
        }
        if (notice.getIntValue("State") == 1 && timed(notice, now)) {
            return 5;
        }
        if (UserHandlers.favoriteOf(s, user.getString("UserUID"), 9, notice.getString("NoticeUID")) != null) {
            return 4;
        }
        if (notice.getIntValue("State") != 1 || notice.getJSONArray("ReadUserUIDs").contains(user.getString("UserUID"))) {
            return 0;
        }
        return EventHandlers.isEmpty(notice.getString("EditTime")) ? 1 : 2;
    }

    /** One page (LastNoticeUID, PageSize) of the notices that pass the test, newest first by the time key. */
    private static List<JSONObject> list(Store s, Req r, Predicate<JSONObject> test, String timeKey) {
        String now = Store.now();
        List<JSONObject> notices = UserHandlers.newestFirst(s.filter("notices", test), timeKey);
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject notice : Store.page(notices, "NoticeUID", r.param("LastNoticeUID"), r.intParam("PageSize", 15))) {
            JSONObject item = new JSONObject(true);
            item.put("NoticeUID", notice.getString("NoticeUID"));
            item.put("NoticeTitle", notice.getString("NoticeTitle"));
            item.put("NoticeTypeName", typeName(s, notice));
            item.put("UserName", notice.getString("UserName"));
            item.put("PublishTime", notice.getString(timeKey));
            item.put("NoticeStatus", status(s, r.user, notice, now));
            page.add(item);
        }
        return page;
    }

    private static String typeName(Store s, JSONObject notice) {
        JSONObject type = s.find("noticeTypes", "NoticeType", notice.getIntValue("NoticeType"));
        return type == null ? "" : type.getString("NoticeTypeName");
    }

    /**
     * A department with the ones below it. Selected is 1 for a chosen department and those below a
     * chosen one; at the top level it is 1 when the department or any below it is chosen.
     */
    private static JSONObject node(List<JSONObject> orgs, JSONObject org, Set<String> chosen, int level, boolean parentChosen) {
        String uid = org.getString("OrgUID");
        boolean selected = parentChosen || chosen.contains(uid);
        JSONArray children = new JSONArray();
        boolean below = false;
        for (JSONObject child : orgs) {
            if (uid.equals(child.getString("ParentOrgUID"))) {
                JSONObject node = node(orgs, child, chosen, level + 1, selected);
                below |= node.getBooleanValue("AnyChosen");
                node.remove("AnyChosen");
                children.add(node);
            }
        }
        JSONObject node = new JSONObject(true);
        node.put("OrgUID", uid);
        node.put("OrgName", org.getString("OrgName"));
        node.put("Selected", selected || (level == 0 && below) ? 1 : 0);
        node.put("ChildrenOrgList", children);
        if (level > 0) {
            node.put("AnyChosen", selected || below);
        }
        return node;
    }

    // ---------------------------------------------------------------- publishing

    /** The first rule a sent notice (ReportNoticeInfo JSON) breaks, or null; a draft needs only its lengths and type right. */
    private static String check(Store s, JSONObject user, JSONObject sent, boolean draft) {
        String now = Store.now();
        String title = sent.getString("NoticeTitle") == null ? "" : sent.getString("NoticeTitle").trim();
        String content = sent.getString("NoticeContent") == null ? "" : sent.getString("NoticeContent").trim();
        int type = sent.getIntValue("NoticeType");
        String valid = EventHandlers.time(sent.get("ValidTime"));
        String fixed = EventHandlers.time(sent.get("FixedTime"));
        if (!draft && orgs(s, sent).isEmpty()) {
            return "可见部门不能为空";
        }
        if (!draft && s.find("noticeTypes", "NoticeType", type) == null) {
            return "公告类型不能为空";
        }
        if (!draft && valid.isEmpty()) {
            return "有效时间不能为空";
        }
        if (!draft && valid.compareTo(now) <= 0) {
            return "有效时间必须大于当前时间";
        }
        if (!draft && title.isEmpty()) {
            return "公告标题不能为空";
        }
        if (title.length() > TITLE_MAX) {
            return "公告标题 40 个字内";
        }
        if (!draft && content.isEmpty()) {
            return "公告内容不能为空";
        }
        if (content.length() > CONTENT_MAX) {
            return "公告内容 300 个字内";
        }
        if (!draft && !fixed.isEmpty() && fixed.compareTo(now) <= 0) {
            return "定时发布时间必须大于当前时间";
        }
        if (!draft && !fixed.isEmpty() && fixed.compareTo(valid) >= 0) {
            return "定时发布时间必须早于有效时间";
        }
        if (type == 1 && user.getIntValue("IsSys") != 1) {
            return "暂不能发布系统通知公告";
        }
        return null;
    }

    /** The known departments of a sent notice, each once. */
    private static JSONArray orgs(Store s, JSONObject sent) {
        Set<String> orgs = new LinkedHashSet<>();
        JSONArray list = sent.getJSONArray("OrgUIDList");
        for (int i = 0; list != null && i < list.size(); i++) {
            if (s.find("organizations", "OrgUID", list.getString(i)) != null) {
                orgs.add(list.getString(i));
            }
        }
        return new JSONArray(new ArrayList<Object>(orgs));
    }

    /** Sets a notice (a new one when null) from the sent fields; the caller sets State and PublishTime. */
    private static JSONObject fill(Store s, Req r, JSONObject notice, JSONObject sent) {
        if (notice == null) {
            notice = new JSONObject(true);
            notice.put("NoticeUID", s.newUid());
            notice.put("UserUID", r.userUID());
            notice.put("UserName", r.user.getString("UserName"));
            notice.put("SystemCode", r.user.getString("SystemCode"));
            notice.put("EditTime", "");
            notice.put("RecallTime", "");
            notice.put("ReadUserUIDs", new JSONArray());
        }
        notice.put("NoticeTitle", sent.getString("NoticeTitle") == null ? "" : sent.getString("NoticeTitle").trim());
        notice.put("NoticeContent", sent.getString("NoticeContent") == null ? "" : sent.getString("NoticeContent").trim());
        notice.put("NoticeType", sent.getIntValue("NoticeType"));
        notice.put("ValidTime", EventHandlers.time(sent.get("ValidTime")));
        notice.put("FixedTime", EventHandlers.time(sent.get("FixedTime")));
        notice.put("OrgUIDList", orgs(s, sent));
        notice.put("SaveTime", Store.now());
        return notice;
    }
}
