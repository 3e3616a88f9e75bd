package com.bravivo.zhanglu.im.event;

/**
 * Posted when an IM contact was deleted.
 */
public class DeleteContactEvent {
    private String userId;

    public DeleteContactEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
