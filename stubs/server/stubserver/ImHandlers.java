// Stand-in for the app's backend server: IM contacts and groups (IM user names are login names)
// and live video (live sources and the lives of incidents).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.Dispatcher.result;

public class ImHandlers {
    static final String CONTACTS = "imContacts";
    static final String CONTACT_REQUESTS = "imContactRequests";
    static final String GROUPS = "imGroups";
    static final String GROUP_REQUESTS = "imGroupRequests";
    static final String LIVE_SOURCES = "liveSources";
    /** The lives of incidents (kept by the event methods): State 0 waiting, 1 streaming, 2 ended. */
    static final String EVENT_LIVES = "eventLives";

    static void register(Dispatcher d) {
        Store s = d.store;
        EventHandlers.prepareSeed(s, CONTACT_REQUESTS, GROUPS, GROUP_REQUESTS, LIVE_SOURCES);

        // ------------------------------------------------------------ contacts
        d.on("GetContactsList", r -> {
            List<JSONObject> contacts = new ArrayList<>();
            for (JSONObject contact : s.filter(CONTACTS, o -> me(r).equals(o.getString("OwnerLogin")))) {
                JSONObject user = s.find("users", "LoginName", contact.getString("ContactLogin"));
                if (user != null) {
                    JSONObject view = contactView(user);
                    view.put("NickName", contact.getString("NickName"));
                    contacts.add(view);
                }
            }
            return contacts;
        });
        d.on("SearchContactsBy", r -> {
            JSONObject user = s.userByLogin(r.param("SearchContent").trim());
            if (user == null) {
                throw new Dispatcher.Fail("002", "未找到该用户");
            }
            return contactView(user);
        });
        d.on("GetContactsRequestList", r -> {
            List<JSONObject> requests = new ArrayList<>();
            for (JSONObject request : UserHandlers.newestFirst(s.filter(CONTACT_REQUESTS,
                    o -> me(r).equals(o.getString("ToLogin"))), "RequestTime")) {
                JSONObject from = s.find("users", "LoginName", request.getString("FromLogin"));
                JSONObject view = new JSONObject(true);
                view.put("RequestUID", request.getString("RequestUID"));
                view.put("UserName", from == null ? "" : from.getString("UserName"));
                view.put("MobilePhone", from == null ? "" : from.getString("MobilePhone"));
                view.put("ContactHXID", request.getString("FromLogin"));
                view.put("RequestContent", request.getString("RequestContent"));
                view.put("State", request.getIntValue("State"));
                view.put("RequestTime", request.getString("RequestTime"));
                requests.add(view);
            }
            return requests;
        });
        d.on("SendContactsRequest", r -> {
            JSONObject target = s.userByLogin(r.param("ContactMobileNo"));
            if (target == null || target == r.user) {
                return result(0, "该用户不存在");
            }
            String to = target.getString("LoginName");
            if (contact(s, me(r), to) != null) {
                return result(0, "对方已是您的好友");
            }
            List<JSONObject> pending = s.filter(CONTACT_REQUESTS, o -> me(r).equals(o.getString("FromLogin"))
                    && to.equals(o.getString("ToLogin")) && o.getIntValue("State") == 0);
            JSONObject request = pending.isEmpty() ? s.add(CONTACT_REQUESTS, new JSONObject(true)) : pending.get(0);
            request.putIfAbsent("RequestUID", s.newUid());
            request.put("FromLogin", me(r));
            request.put("ToLogin", to);
            request.put("RequestContent", r.param("RequestContent"));
            request.put("State", 0);
            request.put("RequestTime", Store.now());
            return result(1, "好友申请已发送");
        });
        d.on("AddContactsByMobileNo", r -> {
            JSONObject target = s.userByLogin(r.param("ContactMobileNo"));
            if (target == null || target == r.user) {
                return result(0, "该用户不存在");
            }
            String other = target.getString("LoginName");
            if (contact(s, me(r), other) != null) {
                return result(0, "对方已是您的好友");
            }
            addContact(s, me(r), other, r.param("NickName"));
            if (contact(s, other, me(r)) == null) {
                addContact(s, other, me(r), "");
            }
            for (JSONObject request : s.filter(CONTACT_REQUESTS, o -> o.getIntValue("State") == 0
                    && (other.equals(o.getString("FromLogin")) && me(r).equals(o.getString("ToLogin"))
                    || me(r).equals(o.getString("FromLogin")) && other.equals(o.getString("ToLogin"))))) {
                request.put("State", 1);
            }
            return result(1, "添加成功");
        });
        d.on("DeleteContactsByMobileNo", r -> {
            JSONObject target = s.userByLogin(r.param("ContactMobileNo"));
            String other = target == null ? null : target.getString("LoginName");
            if (other == null || contact(s, me(r), other) == null) {
                return result(0, "对方不是您的好友");
            }
            s.list(CONTACTS).removeIf(o -> {
                JSONObject contact = (JSONObject) o;
                return me(r).equals(contact.getString("OwnerLogin")) && other.equals(contact.getString("ContactLogin"))
                        || other.equals(contact.getString("OwnerLogin")) && me(r).equals(contact.getString("ContactLogin"));
            });
            return result(1, "已删除");
        });
        d.on("UpdateContactsInfo", r -> {
            JSONObject target = s.userByLogin(r.param("ContactMobileNo"));
            JSONObject contact = target == null ? null : contact(s, me(r), target.getString("LoginName"));
            if (contact == null) {
                return result(0, "对方不是您的好友");
            }
            contact.put("NickName", r.param("NickName").trim());
            return result(1, "修改成功");
        });

        // ------------------------------------------------------------ groups
        d.on("GetJoinedChatgroups", r -> {
            JSONArray joined = new JSONArray();
            JSONArray owned = new JSONArray();
            for (JSONObject group : s.filter(GROUPS, o -> o.getJSONArray("Members").contains(me(r)))) {
                (me(r).equals(group.getString("Owner")) ? owned : joined).add(groupView(s, group, me(r)));
            }
            JSONObject data = new JSONObject(true);
            data.put("JoinedGroupList", joined);
            data.put("OwnerGroupList", owned);
            return data;
        });
        d.on("GetChatgroupInfoByID", r -> groupView(s, group(s, r.param("GroupID")), me(r)));
        d.on("GetChatgroupInfoByName", r -> {
            List<JSONObject> groups = new ArrayList<>();
            String name = r.param("GroupName").trim();
            for (JSONObject group : s.filter(GROUPS, o -> o.getString("Name").contains(name))) {
                groups.add(groupView(s, group, me(r)));
            }
            return groups;
        });
        d.on("CreateChatgroups", r -> {
            JSONObject sent = RoadHandlers.parse(r.param("ChatGroupInfo"), "群组信息格式错误");
            String name = sent.getString("Name") == null ? "" : sent.getString("Name").trim();
            if (name.isEmpty()) {
                return result(0, "群组名称不能为空");
            }
            JSONArray members = new JSONArray();
            members.add(me(r));
            JSONArray sentMembers = sent.getJSONArray("MemberList");
            for (int i = 0; sentMembers != null && i < sentMembers.size(); i++) {
                String login = UserHandlers.caseless(sentMembers.getJSONObject(i).toJSONString()).getString("MemberHXID");
                if (s.find("users", "LoginName", login) != null && !members.contains(login)) {
                    members.add(login);
                }
            }
            JSONObject group = new JSONObject(true);
            group.put("Id", "G" + System.currentTimeMillis() + s.list(GROUPS).size());
            group.put("Name", name);
            group.put("Description", sent.getString("Description") == null ? "" : sent.getString("Description"));
            group.put("GroupPhotoUrl", sent.getString("GroupPhotoUrl") == null ? "" : sent.getString("GroupPhotoUrl"));
            group.put("IsPublic", sent.getBooleanValue("IsPublic"));
            group.put("MaxUsers", 200);
            group.put("Owner", me(r));
            group.put("Members", members);
            group.put("CreateTime", Store.now());
            s.add(GROUPS, group);
            return result(1, group.getString("Id"));
        });
        d.on("DeleteChatgroup", r -> {
            JSONObject group = group(s, r.param("GroupID"));
            if (!me(r).equals(group.getString("Owner"))) {
                return result(0, "只有群主可以解散群组");
            }
            s.remove(GROUPS, "Id", group.getString("Id"));
            s.remove(GROUP_REQUESTS, "GroupID", group.getString("Id"));
            return result(1, "群组已解散");
        });
        d.on("QuitChatgroup", r -> {
            JSONObject group = group(s, r.param("GroupID"));
            if (me(r).equals(group.getString("Owner"))) {
                return result(0, "群主不能退出群组，请先转让或解散群组");
            }
            if (!group.getJSONArray("Members").remove(me(r))) {
                return result(0, "您不是该群成员");
            }
            return result(1, "已退出群组");
        });
        d.on("DeleteChatgroupMember", r -> {
            JSONObject group = ownedGroup(s, r);
            List<String> logins = split(r.param("DeleteMembersID"));
            if (logins.contains(group.getString("Owner")) || !group.getJSONArray("Members").containsAll(logins) || logins.isEmpty()) {
                return result(0, "只能移除群组中的成员");
            }
            group.getJSONArray("Members").removeAll(logins);
            return result(1, "已移除");
        });
        d.on("AddChatgroupMember", r -> {
            JSONObject group = ownedGroup(s, r);
            JSONArray members = group.getJSONArray("Members");
            List<String> logins = split(r.param("NewMembersID"));
            for (String login : logins) {
                if (s.find("users", "LoginName", login) == null) {
                    return result(0, "用户不存在：" + login);
                }
            }
            for (String login : logins) {
                if (!members.contains(login)) {
                    if (members.size() >= group.getIntValue("MaxUsers")) {
                        return result(0, "群组人数已满");
                    }
                    members.add(login);
                }
            }
            return result(1, "已添加");
        });
        d.on("TransferChatgroup", r -> {
            JSONObject group = ownedGroup(s, r);
            String owner = r.param("NewOwner").trim();
            if (!group.getJSONArray("Members").contains(owner) || owner.equals(me(r))) {
                return result(0, "只能转让给群组中的其他成员");
            }
            group.put("Owner", owner);
            return result(1, "已转让");
        });
        d.on("SetChatgroupInfo", r -> {
            JSONObject group = ownedGroup(s, r);
            int maxUsers = r.param("MaxUsers").trim().isEmpty() ? group.getIntValue("MaxUsers") : r.intParam("MaxUsers", -1);
            if (maxUsers < group.getJSONArray("Members").size()) {
                return result(0, "群组人数上限不能小于当前人数");
            }
            if (!r.param("GroupName").trim().isEmpty()) {
                group.put("Name", r.param("GroupName").trim());
            }
            group.put("Description", r.param("Description"));
            group.put("MaxUsers", maxUsers);
            return result(1, "修改成功");
        });
        d.on("UpdateChatgroupName", r -> {
            JSONObject group = ownedGroup(s, r);
            if (r.param("GroupName").trim().isEmpty()) {
                return result(0, "群组名称不能为空");
            }
            group.put("Name", r.param("GroupName").trim());
            return result(1, "修改成功");
        });
        d.on("RequestJoinChatgroup", r -> {
            JSONObject group = group(s, r.param("GroupID"));
            JSONObject from = s.find("users", "LoginName", r.param("FromUserID"));
            String login = from == null ? me(r) : from.getString("LoginName");
            if (group.getJSONArray("Members").contains(login)) {
                return result(0, "您已是该群成员");
            }
            if (group.getJSONArray("Members").size() >= group.getIntValue("MaxUsers")) {
                return result(0, "群组人数已满");
            }
            List<JSONObject> pending = s.filter(GROUP_REQUESTS, o -> group.getString("Id").equals(o.getString("GroupID"))
                    && login.equals(o.getString("FromUserID")) && o.getIntValue("State") == 0);
            JSONObject request = pending.isEmpty() ? s.add(GROUP_REQUESTS, new JSONObject(true)) : pending.get(0);
            request.putIfAbsent("RequestUID", s.newUid());
            request.put("GroupID", group.getString("Id"));
            request.put("FromUserID", login);
            request.put("RequestContent", r.param("RequestContent"));
            request.put("State", 0);
            request.put("RequestTime", Store.now());
            return result(1, "申请已提交，等待群主审核");
        });
        d.on("GetChatgroupRequestByUser", r -> {
            String owner = r.param("UserID").trim().isEmpty() ? me(r) : r.param("UserID").trim();
            List<JSONObject> requests = new ArrayList<>();
            for (JSONObject request : UserHandlers.newestFirst(s.filter(GROUP_REQUESTS, o -> {
                JSONObject group = s.find(GROUPS, "Id", o.getString("GroupID"));
                return group != null && owner.equals(group.getString("Owner"));
            }), "RequestTime")) {
                JSONObject view = new JSONObject(true);
                view.put("RequestUID", request.getString("RequestUID"));
                view.put("GroupID", request.getString("GroupID"));
                view.put("GroupName", s.find(GROUPS, "Id", request.getString("GroupID")).getString("Name"));
                view.put("FromUserID", request.getString("FromUserID"));
                JSONObject from = s.find("users", "LoginName", request.getString("FromUserID"));
                view.put("FromUserName", from == null ? "" : from.getString("UserName"));
                view.put("RequestContent", request.getString("RequestContent"));
                view.put("State", request.getIntValue("State"));
                view.put("RequestTime", request.getString("RequestTime"));
                requests.add(view);
            }
            return requests;
        });
        d.on("SetChatgroupRequestState", r -> {
            JSONObject request = s.find(GROUP_REQUESTS, "RequestUID", r.param("RequestUID"));
            JSONObject group = request == null ? null : s.find(GROUPS, "Id", request.getString("GroupID"));
            if (group == null || !me(r).equals(group.getString("Owner"))) {
                return result(0, "申请不存在");
            }
            int state = r.intParam("State", 0);
            if (request.getIntValue("State") != 0 || (state != 1 && state != 2)) {
                return result(0, "该申请已处理");
            }
            JSONArray members = group.getJSONArray("Members");
            if (state == 1 && !members.contains(request.getString("FromUserID"))) {
                if (members.size() >= group.getIntValue("MaxUsers")) {
                    return result(0, "群组人数已满");
                }
                members.add(request.getString("FromUserID"));
            }
            request.put("State", state);
            return result(1, state == 1 ? "已同意" : "已拒绝");
        });

        // ------------------------------------------------------------ live video
        d.on("GetALLLiveInfo", r -> {
            List<JSONObject> lives = new ArrayList<>();
            for (JSONObject event : BaseDataHandlers.scoped(s, r, RoadHandlers.EVENTS)) {
                String uid = event.getString("IncidentUID");
                List<JSONObject> eventLives = s.filter(EVENT_LIVES, o -> uid.equals(o.getString("IncidentUID"))
                        && o.getIntValue("State") != 2);
                if (event.getIntValue("State") == 3 || eventLives.isEmpty()) {
                    continue;
                }
                JSONArray infos = new JSONArray();
                String updated = "";
                int state = 0;
                for (JSONObject live : eventLives) {
                    infos.add(liveInfo(live));
                    updated = live.getString("StandByTime").compareTo(updated) > 0 ? live.getString("StandByTime") : updated;
                    state = Math.max(state, live.getIntValue("State"));
                }
                JSONObject item = new JSONObject(true);
                item.put("ObjType", 2);
                item.put("IncidentRootType", event.getIntValue("IncidentRootType"));
                item.put("State", state);
                item.put("ObjName", event.getString("IncidentTypeName"));
                item.put("UpdateTime", updated);
                item.put("Location", event.getString("RoadName")
                        + EventHandlers.pileText(event.getString("BeginPile"), event.getIntValue("BeginPileDistance")));
                item.put("Direction", event.getString("RoadDerectionName"));
                item.put("OrgName", event.getString("RecordUserOrgName") == null ? "" : event.getString("RecordUserOrgName"));
                item.put("LiveURL", "");
                item.put("EventLiveInfoList", infos);
                lives.add(item);
            }
            for (JSONObject source : BaseDataHandlers.scoped(s, r, LIVE_SOURCES)) {
                JSONObject item = VehicleHandlers.pick(source, "State", "ObjName", "UpdateTime", "Location", "Direction", "OrgName");
                item.put("ObjType", 1);
                item.put("IncidentRootType", 0);
                item.put("LiveURL", streamUrl(s, source.getString("SystemCode"), source.getString("StreamName")));
                item.put("EventLiveInfoList", new JSONArray());
                lives.add(item);
            }
            return lives;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static String me(Req r) {
        return r.user.getString("LoginName");
    }

    private static JSONObject contactView(JSONObject user) {
        JSONObject view = new JSONObject(true);
        view.put("ContactHXID", user.getString("LoginName"));
        view.put("UserName", user.getString("UserName"));
        view.put("MobilePhone", user.getString("MobilePhone"));
        view.put("PhotoUrl", user.getString("PhotoUrl"));
        return view;
    }

    private static JSONObject contact(Store s, String owner, String other) {
        List<JSONObject> found = s.filter(CONTACTS, o -> owner.equals(o.getString("OwnerLogin"))
                && other.equals(o.getString("ContactLogin")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static void addContact(Store s, String owner, String other, String nickName) {
        JSONObject contact = new JSONObject(true);
        contact.put("OwnerLogin", owner);
        contact.put("ContactLogin", other);
        contact.put("NickName", nickName == null ? "" : nickName.trim());
        s.add(CONTACTS, contact);
    }

    private static JSONObject group(Store s, String id) {
        JSONObject group = s.find(GROUPS, "Id", id);
        if (group == null) {
            throw new Dispatcher.Fail("002", "群组不存在");
        }
        return group;
    }

    /** The group of the request, which the user must own. */
    private static JSONObject ownedGroup(Store s, Req r) {
        JSONObject group = group(s, r.param("GroupID"));
        if (!me(r).equals(group.getString("Owner"))) {
            throw new Dispatcher.Fail("002", "只有群主可以操作");
        }
        return group;
    }

    /** A group as IMGroupInfo for the given user. */
    static JSONObject groupView(Store s, JSONObject group, String login) {
        JSONArray members = group.getJSONArray("Members");
        JSONObject view = new JSONObject(true);
        view.put("Id", group.getString("Id"));
        view.put("Name", group.getString("Name"));
        view.put("Description", group.getString("Description"));
        view.put("Affiliations_count", members.size());
        String photo = group.getString("GroupPhotoUrl");
        view.put("GroupPhotoUrl", photo == null || photo.isEmpty() ? RoadHandlers.picture(s, "group/" + group.getString("Id")) : photo);
        view.put("IsPublic", group.getBooleanValue("IsPublic"));
        view.put("MaxUsers", group.getIntValue("MaxUsers"));
        view.put("Owner", group.getString("Owner"));
        view.put("IsMember", members.contains(login));
        JSONArray list = new JSONArray();
        for (Object member : members) {
            JSONObject user = s.find("users", "LoginName", member);
            JSONObject item = new JSONObject(true);
            item.put("MemberHXID", member);
            item.put("UserName", user == null ? "" : user.getString("UserName"));
            item.put("IsOwner", member.equals(group.getString("Owner")));
            list.add(item);
        }
        view.put("MemberList", list);
        return view;
    }

    private static List<String> split(String logins) {
        List<String> list = new ArrayList<>();
        for (String login : Arrays.asList(logins.split(","))) {
            if (!login.trim().isEmpty()) {
                list.add(login.trim());
            }
        }
        return list;
    }

    /** An incident's live as LiveInfo. */
    private static JSONObject liveInfo(JSONObject live) {
        JSONObject info = VehicleHandlers.pick(live, "LiveUID", "IncidentUID", "UserName", "Department", "StandByTime", "State",
                "PreLivePhotoPic");
        JSONArray watchers = live.getJSONArray("Watchers");
        info.put("WatchCount", watchers == null ? 0 : watchers.size());
        return info;
    }

    private static String streamUrl(Store s, String systemCode, String streamName) {
        JSONObject system = s.system(systemCode);
        return (system == null ? "" : system.getString("LiveRtmp")) + "/" + streamName;
    }
}
