/*
 * Wraps one int id, normally one of the constants here, as a message object. Most constants are
 * offsets from SUBMIT_CANCEL_ID, so CONSTRUCT_CANCEL_ID is 10000 + 10 = 10010.
 */
package com.bravivo.zhanglu.eventbus.event;

public class EventCancelType {

    /**取消举报**/
    public static final int SUBMIT_CANCEL_ID = 10000;

    /**取消施工**/
    public static final int CONSTRUCT_CANCEL_ID = SUBMIT_CANCEL_ID+10;

    /**取消事故**/
    public static final int ACCIDENT_CANCEL_ID = SUBMIT_CANCEL_ID+11;

    /**
     * Works out to 10012.
     */
    public static final int CHAT_COLLECT_ID = SUBMIT_CANCEL_ID+12;

    /**返回刷新聊天**/
    public static final int CHAT_REFRESH_ID = 10086;

    /**取消其他**/
    public static final int OTHER_CANCEL_ID = SUBMIT_CANCEL_ID+13;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public EventCancelType(int ID) {
        this.id = ID;
    }
}
