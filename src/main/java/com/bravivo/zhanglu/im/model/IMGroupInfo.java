/*
 * Bean that fastjson fills from group replies and writes for group requests. Each property is a
 * plain field with a getter and a setter, and the field initialiser and the setter keep the member
 * list non-null.
 */
package com.bravivo.zhanglu.im.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * An IM group (GetChatgroupInfoByID, GetJoinedChatgroups; sent as ChatGroupInfo when a group is
 * created). member tells whether the logged-in user belongs to the group.
 */
public class IMGroupInfo {
    private String id;
    private String name;
    private String description;
    private int affiliations_count;
    private String groupPhotoUrl;
    /**
     * With getIsPublic and setIsPublic as its accessors, the bean property is named isPublic.
     */
    private boolean isPublic;
    /**
     * Binds this field to the JSON key IsMember rather than to the field's own name.
     */
    @JSONField(name = "IsMember")
    private boolean member;
    private List<IMGroupMemberInfo> memberList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAffiliations_count() {
        return affiliations_count;
    }

    public void setAffiliations_count(int affiliations_count) {
        this.affiliations_count = affiliations_count;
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

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    /**
     * Never null: a reply without members gives an empty list.
     */
    public List<IMGroupMemberInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<IMGroupMemberInfo> memberList) {
        // A null argument is swapped for a new empty list. Any other list is stored itself, not
        // copied, so later changes to it show through.
        this.memberList = memberList != null ? memberList : new ArrayList<IMGroupMemberInfo>();
    }
}
