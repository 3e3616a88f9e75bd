package com.bravivo.zhanglu.model.app;

/**
 * Result of an add/edit/remove call. state 1 means success; message holds the error text, or on
 * success a value the call returns (a new UID, a time).
 */
public class EditedResultInfo {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
