/*
 * Plain bean for one join request as the server lists it. It holds the request's UID, the target
 * group and that group's name, the asking user, the request text and the current state as an int.
 */
package com.bravivo.zhanglu.im.model;

/**
 * A request to join a group (GetChatgroupRequestByUser), as filed by RequestJoinChatgroup
 * (GroupID, FromUserID, RequestContent) and answered by SetChatgroupRequestState (RequestUID,
 * State).
 */
public class IMGroupNoticeInfo {
    /**
     * The key that a reply to this request is sent back with.
     */
    private String requestUID;
    private String groupID;
    private String groupName;
    private String fromUserID;
    private String requestContent;
    /**
     * Kept as the raw integer from the server; no meanings are mapped here.
     */
    private int state;

    public String getRequestUID() {
        return requestUID;
    }

    public void setRequestUID(String requestUID) {
        this.requestUID = requestUID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFromUserID() {
        return fromUserID;
    }

    public void setFromUserID(String fromUserID) {
        this.fromUserID = fromUserID;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
