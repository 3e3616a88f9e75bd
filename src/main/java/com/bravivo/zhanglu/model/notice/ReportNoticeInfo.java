/*
 * Holds a notice as it is sent for publishing, editing or saving as a draft. Unset object fields
 * stay null and so drop out of the JSON, while int fields can never be null and always hold a
 * value.
 */
package com.bravivo.zhanglu.model.notice;

import java.util.List;

/**
 * A notice as submitted (publish, edit, draft). state is sent only for drafts (0), fixedTime only
 * for scheduled notices; null fields are left out of the JSON.
 */
public class ReportNoticeInfo {
    /**
     * Stays null for a notice that does not exist yet, so the field is left out.
     */
    private String noticeUID;
    /**
     * An int, so unlike state it can never be null and is never left out; unset it reads 0.
     */
    private int noticeType;
    private String validTime;
    /**
     * Integer rather than int, so that null can mean not a draft: only a null value is left out,
     * which an int could not be.
     */
    private Integer state;
    /**
     * Null for a notice sent at once, which keeps the field out of the JSON.
     */
    private String fixedTime;
    private String noticeTitle;
    private String noticeContent;
    /**
     * UIDs of the organisations the notice goes to, stored as the given list reference.
     */
    private List<String> orgUIDList;

    public String getNoticeUID() {
        return noticeUID;
    }

    public void setNoticeUID(String noticeUID) {
        this.noticeUID = noticeUID;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getFixedTime() {
        return fixedTime;
    }

    public void setFixedTime(String fixedTime) {
        this.fixedTime = fixedTime;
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

    public List<String> getOrgUIDList() {
        return orgUIDList;
    }

    public void setOrgUIDList(List<String> orgUIDList) {
        this.orgUIDList = orgUIDList;
    }
}
