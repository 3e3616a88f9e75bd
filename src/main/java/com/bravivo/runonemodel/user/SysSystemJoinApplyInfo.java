/*
 * A bean for one join application, holding its text, its date and a numeric state.
 */
package com.bravivo.runonemodel.user;

import java.util.Date;

/**
 * An application to join a system; state 0 pending, 2 refused, 3 agreed.
 */
public class SysSystemJoinApplyInfo {
    private String applyContent;
    /**
     * This is a real Date, so a null date formats to "" through DateFormatUtil.
     */
    private Date applyDate;
    /**
     * The int defaults to 0, so a record whose state is never set reads as pending.
     */
    private int state;

    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
