/*
 * Bean for one entry of an event's handling history, filled by JSON binding. Both media lists
 * start as empty lists, so code that iterates them needs no null check unless a setter was given
 * null.
 */
package com.bravivo.zhanglu.model.event;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One handling record of an event. The media path lists are empty, not null, when the server leaves
 * them out.
 */
public class EventDeal {
    /**
     * A real Date, unlike the preformatted time strings in ConstructInfo, so formatting is left to
     * the caller.
     */
    private Date dealTime;
    private String orgName;
    private String updateUserName;
    private String dealDetail;
    private String changeConent;
    private List<String> picturePath = new ArrayList<>();
    private List<String> videoPath = new ArrayList<>();

    public Date getDealTime() {
        return dealTime;
    }

    public void setDealTime(Date dealTime) {
        this.dealTime = dealTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public String getDealDetail() {
        return dealDetail;
    }

    public void setDealDetail(String dealDetail) {
        this.dealDetail = dealDetail;
    }

    public String getChangeConent() {
        return changeConent;
    }

    public void setChangeConent(String changeConent) {
        this.changeConent = changeConent;
    }

    public List<String> getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(List<String> picturePath) {
        // Stores the given list itself, not a copy, so later changes by the caller show through.
        this.picturePath = picturePath;
    }

    public List<String> getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(List<String> videoPath) {
        // As with setPicturePath, the caller's list is kept, not copied.
        this.videoPath = videoPath;
    }
}
