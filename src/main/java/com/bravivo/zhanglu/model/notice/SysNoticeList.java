/*
 * Holds one row of the notice lists: UID, title, type name, author, publish time and a status code
 * that marks the row as new, changed, recalled, favourite or scheduled. Fields are stored and
 * returned as given.
 */
package com.bravivo.zhanglu.model.notice;

/**
 * A notice in the lists. noticeStatus: 1 new, 2 changed, 3 recalled, 4 favourite, 5 scheduled.
 */
public class SysNoticeList {
    /**
     * The same UID that SysNoticeDetail and ReportNoticeInfo carry, so a row can be matched to its
     * full notice.
     */
    private String noticeUID;
    private String noticeTitle;
    private String noticeTypeName;
    private String userName;
    private String publishTime;
    /**
     * One code per row, so a notice can show only one of the five statuses at a time; unset it
     * reads 0, none of them.
     */
    private int noticeStatus;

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

    public int getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(int noticeStatus) {
        this.noticeStatus = noticeStatus;
    }
}
