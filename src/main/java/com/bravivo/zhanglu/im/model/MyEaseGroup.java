package com.bravivo.zhanglu.im.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored IM group of the logged-in user. The groups are kept as one JSON list in the app's
 * SharedPreferences, in the order they were stored.
 */
public class MyEaseGroup {
    private static final String SP_GROUPS = "SP_IM_GROUPS";

    private String id;
    private int count;
    private String groupName;
    private String groupPhotoUrl;
    private boolean isPublic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPhotoUrl() {
        return groupPhotoUrl;
    }

    public void setGroupPhotoUrl(String groupPhotoUrl) {
        this.groupPhotoUrl = groupPhotoUrl;
    }

    public boolean getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * Stores the group; a group already stored (same id) is replaced in place. A group without an
     * id is not stored.
     */
    public static synchronized void insertGroup(MyEaseGroup group) {
        if (group == null || TextUtils.isEmpty(group.getId())) {
            return;
        }
        List<MyEaseGroup> groups = queryGroupList();
        int index = -1;
        for (int i = 0; i < groups.size(); i++) {
            if (group.getId().equals(groups.get(i).getId())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            groups.set(index, group);
        } else {
            groups.add(group);
        }
        SPUtil.putString(SP_GROUPS, JSON.toJSONString(groups));
    }

    public static synchronized List<MyEaseGroup> queryGroupList() {
        String json = SPUtil.getString(SP_GROUPS, "");
        List<MyEaseGroup> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, MyEaseGroup.class);
        return list != null ? list : new ArrayList<MyEaseGroup>();
    }

    public static synchronized void clearGroups() {
        SPUtil.putString(SP_GROUPS, "");
    }
}
