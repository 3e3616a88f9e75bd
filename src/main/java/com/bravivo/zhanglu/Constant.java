/*
 * Gathers the app's shared constants in one class: dialog filter codes, intent extra and
 * SharedPreferences key strings, static-data codes and timestamps, map zoom levels, server result
 * codes, permission request codes, and numeric codes for event states, event kinds, directions,
 * application states and device types. Nothing here is computed; callers compare against these
 * values, so changing one changes what every sender and receiver of that code agrees on.
 */
package com.bravivo.zhanglu;

public class Constant {

    /**
     * =========================================================弹窗显示值===============================================
     */
    public static final int DIALOG_CAR_TYPE_ALL = 3;
    /**
     * Bus and danger use 1 and 2, with ALL as 3; these are the same numbers as
     * ConstantType.ALARM_VEHICLE_DETAIL_BUS and ALARM_VEHICLE_DETAIL_DANGER.
     */
    public static final int DIALOG_CAR_TYPE_BUS = 1;
    public static final int DIALOG_CAR_TYPE_DANGER = 2;

    public static final int DIALOG_ROAD_TYPE_RECORD = 1;
    public static final int DIALOG_ROAD_TYPE_SOUTH = 2;
    public static final int DIALOG_ROAD_TYPE_NORTH = 3;
    public static final int DIALOG_ROAD_TYPE_ALL = 4;

    /**
     * Same values as DIRECTION_GZ, DIRECTION_HN and DIRECTION_ALL below and as
     * ConstantType.DIRECTION_UP, DOWN and BOTH, so a value of 3 means the combined choice in each
     * set.
     */
    public static final int DIALOG_CAR_DIRECTION_GZ = 1;
    public static final int DIALOG_CAR_DIRECTION_HN = 2;
    public static final int DIALOG_CAR_DIRECTION_ALL = 3;

    /**
     * ===========================================================车信息跳转===============================================
     */

    public static final String KEY_RECORD_LINE = "recordLine";
    public static final String KEY_NORTH_LINE = "northLine";
    public static final String KEY_SOUTH_LINE = "southLine";

    public static final String EXTRA_VEHICLE_DETAIL_TYPE = "EXTRA_VEHICLE_DETAIL_TYPE";

    /**
     * =========================================================跳转放大图层===============================================
     */
    //跳转放大类型
    public static final String EXTRA_ZOOM_TYPE = "EXTRA_ZOOM_TYPE";
    //跳转放大传递id
    public static final String EXTRA_SERVICE_UID = "EXTRA_SERVICE_UID";
    public static final String EXTRA_EVENT_UID = "EXTRA_EVENT_UID";

    //==============================================================================================  跳转放大图层
    public static final String BUS_ZOOM_HIGH_WATCH_DETALL = "BUS_ZOOM_HIGH_WATCH_DETALL";
    /**
     * Each BUS_ZOOM value equals its own constant name, so a received string can be matched back
     * to its constant directly.
     */
    public static final String BUS_ZOOM_STATION_DETAIL = "BUS_ZOOM_STATION_DETAIL";
    public static final String BUS_ZOOM_TWO_ONE_DETAIL = "BUS_ZOOM_TWO_ONE_DETAIL";
    public static final String BUS_ZOOM_OTHER_DETAIL = "BUS_ZOOM_OTHER_DETAIL";
    public static final String BUS_ZOOM_CAMERA_DETAIL = "BUS_ZOOM_CAMERA_DETAIL";
    public static final String BUS_ZOOM_ACCIDENT_DETAIL = "BUS_ZOOM_ACCIDENT_DETAIL";
    public static final String BUS_ZOOM_CONSTRUCTION_DETAIL = "BUS_ZOOM_CONSTRUCTION_DETAIL";
    public static final String BUS_CHECK_EVENT = "BUS_CHECK_EVENT";


    /**
     * ========================================================= 城市静态数据码===============================================
     */

    public static final String SYSTEM_CODE = "SystemCode";


    /**
     * ========================================================= SP ===============================================
     */
    public static final String SP_USER_INFO = "spUserInfo";//用户信息（记住密码时用）
    /**
     * These SP_ keys name stored preference entries; AppContext.logout writes an empty string
     * under SP_USER_INFO.
     */
    public static final String SP_USER_JSON = "spUserJson";//用户信息(json,不用记住密码)
    public static final String SP_ROAD_LIST_JSON = "spRoadListJson";//接管路段列表

    /**
     * The CAMERA_JSON keys and the CAMERA_TO_ROAD keys are distinct strings, so each list is
     * stored as its own entry.
     */
    public static final String SP_UP_CAMERA_JSON = "upCameraListJson";//上行车道摄像机
    public static final String SP_DOWN_CAMERA_JSON = "downCameraListJson";//下行车道摄像机
    public static final String SP_ALL_CAMERA_JSON = "allCameraListJson";//全部摄像机

    public static final String SP_UP_CAMERA_TO_ROAD = "upCameraToRoad";//上行车道摄像机
    public static final String SP_DOWN_CAMERA_TO_ROAD = "downCameraToRoad";//下行车道摄像机

    public static final String SP_IS_TRAFFIC = "isTraffic";//是否开启交通事件上报


    public static final String SP_EVENT_LIVE_UID = "SP_EVENT_LIVE_UID";
    public static final String PLAYER_KEY = "79393674363536526D3432414E52355A7075484B512B316A62323075636E56756232356C4C6E706F5957356E62485570567778576F502F4434456468646D6C754A6B4A68596D397A595541794D4445325257467A65555268636E6470626C526C5957316C59584E35";
    /**
     * ========================================================= 静态数据===============================================
     */
    public static final String UPDATE_TIME_EARLY = "2000-01-01 00:00:00";//静态数据更新时间
    /**
     * UPDATE_TIME_EARLY above is written back by AppContext.logout and matches the starting value
     * of AppContext.updateTime; UPDATE_TIME_ALL_RECORD is a key name, not a timestamp.
     */
    public static final String UPDATE_TIME_ALL_RECORD = "updateAllRecord";//全程车信息时的updateTime

    /**
     * ========================================================= 静态数据码===============================================
     */

    public static final String DATA_CODE_STATION_001 = "001";
    /**
     * Data codes are three-character zero-padded strings, so matching must use the full form:
     * "001" equals DATA_CODE_STATION_001 but "1" does not.
     */
    public static final String DATA_CODE_DEVICE_002 = "002";
    public static final String DATA_CODE_USER_003 = "003";
    public static final String DATA_CODE_BUS_004 = "004";
    public static final String DATA_CODE_ROAD_005 = "005";
    public static final String DATA_CODE_PILE_006 = "006";


    /**
     * ========================================================= 公用 ===============================================
     */
    //默认放大比例
    public static final float MAP_BIG_ZOOM = 13f;
    //点击element时放大
    public static final float MAP_SMALL_ZOOM = 15.0f;

    /**
     * ========================================================= 特殊权限码 ===============================================
     */
    public static final int WHAT_INVALID_GRANT = 1003;// 1003失效
    /**
     * WHAT_INVALID_GRANT is an int (1003) while this is the String "401", so each must be compared
     * with a value of its own type; an int 401 never equals this constant through equals.
     */
    public static final String WHAT_NO_PERMISSION_VALUE = "401";//人员无此权限

    /**
     * Login user types are the strings "1" to "3", compared as text rather than as numbers.
     */
    public static final String LOGIN_USER_TYPE_ONE = "1";//缺省
    public static final String LOGIN_USER_TYPE_TWO = "2";//消息提醒
    public static final String LOGIN_USER_TYPE_THREE = "3";//设备报警

    public static final String USER_AMEND_PASS_TYPE = "1";//修改密码
    public static final String USER_FORGET_PASS_TYPE = "2";//忘记密码

    public static final String LOGIN_ACCOUNTS_TYPE = "1";//账号登录
    public static final String LOGIN_RORGET_TYPE = "2";//忘记密码

    /**
     * ========================================================= 权限===============================================
     */
    //请求相机权限
    public static final int REQUEST_CODE_CAMERA = 1;
    //请求打开手机存储
    public static final int REQUEST_CODE_SDCARD = 2;
    //请求打开麦克风
    public static final int REQUEST_CODE_AUDIO = 3;

    /**
     * envent事件相关状态、跳转时传递
     */
    public static final int EVENT_STATE_NO_BEGIN = 1;
    /**
     * Event states run 1 not begun, 2 in progress, 3 ended, so a state below 3 means the event is
     * still open.
     */
    public static final int EVENT_STATE_BEGINING = 2;
    public static final int EVENT_STATE_END = 3;


    //事件上报状态
    public static final int INCIDENT_SOURCE = 1;


    //============================================================================================== 巡逻车操作相关==============
    //事件种类
    public static final int EVENT_TYPE_TAOFEI = 1;
    public static final int EVENT_TYPE_CHONGKA = 2;
    public static final int EVENT_TYPE_JIUFEN = 3;
    public static final int EVENT_TYPE_SHIGONG = 3;
    public static final int EVENT_TYPE_DATE = 11;
    public static final int EVENT_TYPE_SHIGU = 6;
    public static final int EVENT_TYPE_OTHER = 10;


    public static final String APP_TO_LOGON = "toLogin";
    public static final int EVENT_PARENT_TYPE_CONSTRUCTION = 3;

    //方向
    public static final int DIRECTION_GZ = 1;
    public static final int DIRECTION_HN = 2;
    public static final int DIRECTION_ALL = 3;

    //申请状态
    public static final int APPLY_APPLY_TYPE = 0;
    /**
     * Apply states run 0 to 3, with -1 in APPLY_BACKOUR_TYPE, so the full range is -1 to 3 and 0
     * is a real state rather than an unset marker.
     */
    public static final int APPLY_IGNORE_TYPE = 1;
    public static final int APPLY_Decline_TYPE = 2;
    public static final int APPLY_AGREE_TYPE = 3;
    public static final int APPLY_BACKOUR_TYPE = -1;


    //=============================================================== 故障上报===================================
    public static final int DEVICE_TYPE_BOARD = 2;
    /**
     * Device types are distinct powers of two (1, 2, 4 and 8), the same values as ConstantType's
     * DEVICE_TYPE_ codes. A sum such as VD plus CAMERA, which is 5, therefore identifies its
     * members.
     */
    public static final int DEVICE_TYPE_VD = 1;
    public static final int DEVICE_TYPE_CAMERA = 4;
    public static final int DEVICE_TYPE_CO = 8;

    public static final String TAG = "cancelRequest";//用来统一取消
    public static final String TEAMID = "teamId";

}
