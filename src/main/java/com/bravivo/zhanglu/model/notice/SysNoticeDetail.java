/*
 * Holds a notice as shown in full: its text and type, author, publish, valid and scheduled times,
 * state, whether the current user wrote it, the organisation tree it goes to and the user's
 * favourite record for it. The fields are filled from JSON and read back through getters; only
 * oneself has a JSON key that differs from its field name.
 */
package com.bravivo.zhanglu.model.notice;

import com.alibaba.fastjson.annotation.JSONField;
import com.bravivo.runonemodel.user.SysFavoriteInfo;

import java.util.List;

/**
 * Full notice. state 3 means recalled; oneself tells whether the current user wrote it.
 */
public class SysNoticeDetail {
    private String noticeUID;
    private String noticeTitle;
    private String noticeContent;
    /**
     * Numeric type code; noticeTypeName holds its display text, and nothing here keeps the two in
     * step.
     */
    private int noticeType;
    private String noticeTypeName;
    private String userName;
    private String publishTime;
    private String validTime;
    /**
     * Set only for notices scheduled for a later time, so it may be null.
     */
    private String fixedTime;
    /**
     * An int, so it reads 0 when the reply has no state; only 3 has a described meaning.
     */
    private int state;
    /**
     * Maps the JSON key "IsOneself" onto this field, whose name alone would not match that key; a
     * missing key leaves it false, which reads as written by someone else.
     */
    @JSONField(name = "IsOneself")
    private boolean oneself;
    /**
     * Each entry can hold its own children, so the organisations form a tree rather than a flat
     * list.
     */
    private List<NoticeOrgInfo> noticeOrgList;
    /**
     * Stays null when the reply carries no favourite record for this notice.
     */
    private SysFavoriteInfo favoriteInfo;

    public String getNoticeUID() {
        return noticeUID;
    }

    public void setNoticeUID(String noticeUID) {
        this.noticeUID = noticeUID;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getFixedTime() {
        return fixedTime;
    }

    public void setFixedTime(String fixedTime) {
        this.fixedTime = fixedTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isOneself() {
        return oneself;
    }

    public void setOneself(boolean oneself) {
        this.oneself = oneself;
    }

    public List<NoticeOrgInfo> getNoticeOrgList() {
        return noticeOrgList;
    }

    public void setNoticeOrgList(List<NoticeOrgInfo> noticeOrgList) {
        this.noticeOrgList = noticeOrgList;
    }

    public SysFavoriteInfo getFavoriteInfo() {
        return favoriteInfo;
    }

    public void setFavoriteInfo(SysFavoriteInfo favoriteInfo) {
        this.favoriteInfo = favoriteInfo;
    }
}
