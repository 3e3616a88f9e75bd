/*
 * Holds one submitted comment: its own identifier, the system, user and toll-station identifiers,
 * the comment text, contact details and creation time. Fastjson annotations bind every field to a
 * capitalised JSON key, for example userUID to "UserUID". Renaming a Java field therefore does not
 * change the wire format, but changing an annotation does. All values are plain strings with no
 * validation, and unset fields stay null.
 */
package com.bravivo.runonemodel.user;

import com.alibaba.fastjson.annotation.JSONField;

public class SysCommentRecordInfo {
    /**
     * The annotation name is the key fastjson reads and writes. It must match the payload's
     * spelling exactly, including case.
     */
    @JSONField(name = "CommentRecordUID")
    private String commentRecordUID;
    @JSONField(name = "SystemUID")
    private String systemUID;
    @JSONField(name = "UserUID")
    private String userUID;
    @JSONField(name = "TollStationUID")
    private String tollStationUID;
    @JSONField(name = "Content")
    private String content;
    @JSONField(name = "Contact")
    private String contact;
    /**
     * The creation time is kept as the raw JSON string, so no date parsing or timezone conversion
     * happens here.
     */
    @JSONField(name = "BasCreateTime")
    private String basCreateTime;

    public String getCommentRecordUID() {
        return commentRecordUID;
    }

    public void setCommentRecordUID(String commentRecordUID) {
        this.commentRecordUID = commentRecordUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public String getTollStationUID() {
        return tollStationUID;
    }

    public void setTollStationUID(String tollStationUID) {
        this.tollStationUID = tollStationUID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getBasCreateTime() {
        return basCreateTime;
    }

    public void setBasCreateTime(String basCreateTime) {
        this.basCreateTime = basCreateTime;
    }
}
