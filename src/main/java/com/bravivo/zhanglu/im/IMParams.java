/*
 * Groups the constant keys and codes used by the chat code: conversation types, intent extra
 * names, connection error strings, and the names and values of extra attributes carried on
 * messages.
 */
package com.bravivo.zhanglu.im;

public class IMParams {

    /**
     * Chat type codes; ChatActivity reads them from its chatType extra and defaults to
     * CHATTYPE_SINGLE when the extra is missing.
     */
    public static final int CHATTYPE_SINGLE = 1;//单聊
    public static final int CHATTYPE_GROUP = 2;//群聊
    public static final int CHATTYPE_CHATROOM = 3;//聊天室

    /**
     * 用户Id
     */
    public static final String USER_ID = "userId";
    public static final String REDIRECT_MSG_ID = "REDIRECT_MSG_ID";
    public static String MESSAGE_TYPE_RECALL = "message_recall";

    /**
     * String codes that identify connection errors.
     */
    public static class ConnectionError {
        public static final String REMOVED = "account_removed";

        public static final String CONFLICT = "conflict";
    }

    /**
     * Values are short numeric strings rather than ints, so they are compared as text. NICK_NAME
     * and AVATAR are attribute names rather than codes.
     */
    public static class ExtKey {
        /**
         * 好友请求
         */
        public static final String FRIEND_REQUEST = "1";
        /**
         * 好友请求回复
         */
        public static final String FRIEND_RESPONSE = "2";
        /**
         * 删除好友
         */
        public static final String FRIEND_DELETE = "3";

        /**
         * 群名修改
         */
        public static final String UPDATE_GROUP_NAME = "4";

        public static final String NICK_NAME = "NickName";

        public static final String AVATAR = "Avatar";

        /**
         * 申请入群
         */
        public static final String REQUEST_JOIN_GROUP = "10";
        /**
         * 申请入群回复
         */
        public static final String JOIN_GROUP_RESPONSE = "11";

        /**
         * 删除群成员回复
         */
        public static final String DELETE_GROUP_RESPONSE = "12";

        /**
         * 删除群成员
         */
        public static final String REMOVE_GROUP_RESPONSE = "13";
    }

    /**
     * Attribute names for event details attached to a message, such as type, toll type, position,
     * system code, station, pile, direction and history flag.
     */
    public static class ExtEventKey {
        public static final String EXT_EVENT_ID = "extEventId";
        public static final String EXT_EVENT_TYPE = "extEventType";
        public static final String EXT_EVENT_TYPE_DESC = "extEventTypeDesc";
        public static final String EXT_TOLL_TYPE = "extTollType";
        public static final String EXT_LAT = "extLat";
        public static final String EXT_LNG = "extLng";
        public static final String EXT_SYSTEM_CODE = "extSystemCode";
        public static final String EXT_STATION_NAME = "extStationName";

        public static final String EXT_EVENT_PILE = "extEventPile";
        public static final String EXT_EVENT_DIRECTION = "extEventDirection";
        public static final String EXT_IS_HISTORY = "extIsHistory";

        public static final String EXT_DEVICE_NAME = "deviceName";
        public static final String EXT_REGION_NAME = "regionName";

        public static final String MSG_TYPE_EVENT = "msgTypeEvent";

    }
}
