/*
 * Reply bean holding two lists of IMGroupInfo, which the field initialisers and the null-checking
 * setters keep non-null.
 */
package com.bravivo.zhanglu.im.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of the logged-in user (GetJoinedChatgroups): those joined and those owned. Neither
 * list is null.
 */
public class IMJoinedGroupData {
    private List<IMGroupInfo> joinedGroupList = new ArrayList<>();
    private List<IMGroupInfo> ownerGroupList = new ArrayList<>();

    public List<IMGroupInfo> getJoinedGroupList() {
        return joinedGroupList;
    }

    public void setJoinedGroupList(List<IMGroupInfo> joinedGroupList) {
        // A null list from the reply becomes a new empty one; otherwise the given list is kept,
        // not copied.
        this.joinedGroupList = joinedGroupList != null ? joinedGroupList : new ArrayList<IMGroupInfo>();
    }

    public List<IMGroupInfo> getOwnerGroupList() {
        return ownerGroupList;
    }

    public void setOwnerGroupList(List<IMGroupInfo> ownerGroupList) {
        this.ownerGroupList = ownerGroupList != null ? ownerGroupList : new ArrayList<IMGroupInfo>();
    }
}
