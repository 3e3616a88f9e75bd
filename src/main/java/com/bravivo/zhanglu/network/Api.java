/*
 * Holds the fixed network settings the app's HTTP code reads: endpoint URLs built from two base
 * addresses, a WebSocket base, short result-code strings, and, in the nested Params class, request
 * parameter keys, fixed parameter values and server method names. Each URL constant is assembled
 * once, when the class is initialised, by joining a base from one of the private getters with a
 * path. The token URL uses the server base, and every API_ endpoint uses the API base. The token
 * refresh code in this package reads URL_GET_TOKEN and Params.REFRESH_TOKEN from here, and login()
 * also uses the Params keys and values.
 */
package com.bravivo.zhanglu.network;

/**
 * Made up only of static members and a nested static class, so callers reach everything through
 * the class name and never need an instance.
 */
public class Api {

    /**
     * Result codes are three-character strings, so any comparison has to use equals against text
     * such as "002". The leading zeros are part of the value and would be lost if the code were
     * treated as a number.
     */
    public static final String CODE_001 = "001";
    public static final String CODE_002 = "002";
    public static final String CODE_003 = "003";
    public static final String CODE_004 = "004";
    public static final String CODE_005 = "005";
    public static final String CODE_006 = "006";
    /**
     * TokenRefreshInterceptor detects an expired token by comparing the whole response body with
     * its own local "401" literal rather than with this constant, so changing the value here
     * leaves that check unchanged.
     */
    public static final String CODE_401 = "401"; //Token过期

    /**
     * Unlike the endpoints below, this uses the server base instead of the API base, so the token
     * endpoint is on a different port and outside the /api path. The refresh requests and login()
     * all post their form parameters here.
     */
    public static final String URL_GET_TOKEN = getBaseServerUrl() + "/OAuth/Token";
    /**
     * These fields call a method, so they are not compile-time constants. Their values are
     * computed when Api is initialised and are not copied into the classes that read them, so
     * editing getBaseApiUrl changes every endpoint below.
     */
    public static final String API_EVENT_DATA = getBaseApiUrl() + "/EventData";
    public static final String API_TOLL_EVENT_DATA = getBaseApiUrl() + "/TollEventData";
    public static final String API_DEVICE_DATA = getBaseApiUrl() + "/DeviceData";
    public static final String API_VEHICLE_DATA = getBaseApiUrl() + "/VehicleData";
    /**
     * Has the same path as API_HIGH_WAY, so both names reach one endpoint.
     */
    public static final String API_ROAD_DATA = getBaseApiUrl() + "/HighWayRoad";
    public static final String API_USER_DATA = getBaseApiUrl() + "/SystemData";
    public static final String API_FILE = getBaseApiUrl() + "/File";
    public static final String API_APP_VERSION = getBaseApiUrl() + "/AppVersion";
    /**
     * API_PHONE_LOGIN and API_IM resolve to the same IMData URL, so either name produces the same
     * request.
     */
    public static final String API_PHONE_LOGIN = getBaseApiUrl() + "/IMData";
    public static final String API_IM = getBaseApiUrl() + "/IMData";
    public static final String API_LIVE = getBaseApiUrl() + "/LiveInfo";
    public static final String API_HIGH_WAY = getBaseApiUrl() + "/HighWayRoad";
    public static final String API_CHARGE = getBaseApiUrl() + "/ChargeData";

    /**
     * Used only by the static initialisers above. Because it is a method that returns a literal,
     * its value is ready however the fields are ordered. A plain static field declared below its
     * users could not be read there by its simple name.
     */
    private static String getBaseServerUrl() {
        return "http://www.app-server.example:8088";
    }

    /**
     * Ends in /api without a trailing slash, and every endpoint appends a path that starts with
     * '/'. Adding a slash here would produce a double slash, for example api//EventData.
     */
    private static String getBaseApiUrl() {
        return "http://www.app-server.example:8096/api";
    }

    /**
     * Public and not stored in a constant, so callers get the base through this call each time. It
     * uses the ws scheme instead of http.
     */
    public static String getBaseSocketUrl() {
        return "ws://www.app-server.example:6070";
    }

    /**
     * 接口 Code 列表
     */
    public static class Params {
        /**
         * Keys here become request parameter names, as login() shows for LOGIN_NAME, PASSWORD and
         * SYSTEM_CODE. Their spelling and case must therefore match the server exactly, for
         * example "PassWord" with a capital W and "UpdatedTime" rather than the constant's name.
         */
        public static final String METHOD_NAME = "methodName";
        public static final String SYSTEM_CODE = "SystemCode";
        public static final String LOGIN_NAME = "LoginName";
        public static final String PASSWORD = "PassWord";
        public static final String UPDATE_TIME = "UpdatedTime";
        public static final String DATA_VALUE = "dataValue";
        public static final String LOGIN_TYPE = "LoginType";

        /**
         * Pairs with VALUE_BEARER. That value keeps its trailing space, so VALUE_BEARER + token
         * gives "Bearer abc" with exactly one space. The refresh code builds the same header from
         * inline literals.
         */
        public static final String AUTHORIZATION = "Authorization";
        public static final String VALUE_BEARER = "Bearer ";
        /**
         * Standard OAuth form field. login() sends VALUE_GRANT_TYPE with a user name and password,
         * while both refresh paths send "refresh_token" as the grant type.
         */
        public static final String GRANT_TYPE = "grant_type";
        public static final String VALUE_GRANT_TYPE = "client_credentials";
        /**
         * Holds the same text as REFRESH_TOKEN. The refresh code passes REFRESH_TOKEN as the
         * grant_type value, so either constant would build an identical request.
         */
        public static final String VALUE_GRANT_TYPE_REFRESH = "refresh_token";
        public static final String CLIENT_ID = "client_id";
        /**
         * login() sends this and VALUE_CLIENT_SECRET as its client credentials. The two refresh
         * methods pass their own client id and secret literals instead of these constants.
         */
        public static final String VALUE_CLIENT_ID = "YOUR_CLIENT_ID";
        public static final String CLIENT_SECRET = "client_secret";
        public static final String VALUE_CLIENT_SECRET = "YOUR_CLIENT_SECRET";
        /**
         * Used as the grant_type value by both refresh methods, while the same word is also
         * written literally as the form key that carries the stored refresh token.
         */
        public static final String REFRESH_TOKEN = "refresh_token";

        public static final String CODE_RUNONE = "runone";
        /**
         * The value login() sends under SYSTEM_CODE, together with the fixed SysCategory "3".
         */
        public static final String CODE_ZHANGLU = "ZhangLu";

        public static final String CODE_GUANGLE = "GuangleHighway";
        public static final String CODE_GUANGLE_NORTH = "GuangleNorth";

        // 获取登录菜单权限集合
        public static final String GET_SYS_RIGHT_GROUP = "GetSysRightGroupCode";
        // 获取登录菜单权限集合
        public static final String APP_POWER_ALLOCATION = "GetSysRightGroupCode";
        // 获取用户信息
        public static final String GET_USER_INFO = "GetUserInfo";
        // 获取当班人名
        public static final String GET_CURRENT_DUTY_PERSONAL_NAME = "GetCurrentDutyPersonalName";
        // 获取最新APP版本
        public static final String APP_VERSION_UPDATE = "GetLatestSysAppVersionInfo";

        //获取所有桩号信息
        public static final String GET_ALL_PILE_INFO = "GetGroupAllPileInfo";

        //初始化用户到HX
        public static final String INIT_USER_TO_HX = "InitGroupUserToHX";

        //获取系统申请列表
        public static final String GET_SYSTEM_APPLY_LIST = "GetSystemApplyList";

        //注册用户
        public static final String GET_REGISTER_USER = "RegisterUser";
        //获取登录忘记密码的验证码
        public static final String GET_LOGIN_FORGET_PASS = "CreateVerificationCode";

        //绑定手机号
        public static final String BIND_MOBILE_PHONE = "BindingMobilePhone";

        //申请加入系统
        public static final String GET_JOIN_SYSTEM_APPLY = "JoinSystemApply";

        //通过登录名获取登录用户信息
        public static final String GET_USER_INFO_BY_LOGINNAME = "GetUserInfoByLoginName";

        //获取验证码
        public static final String CREATE_VERIFICATION_CODE = "CreateVerificationCode";

        //重置密码
        public static final String GET_RESET_PASS_WORD = "ResetPassword";
        //修改用户密码
        public static final String UPDATE_USER_PASSWORD = "UpdateUserPassword";
        //设置头像和昵称
        public static final String SET_USER_NAME_AND_PICTURE = "SetUserNameAndPhoto";


        // 获取线路
        public static final String GET_ROAD_INFO = "GetAllHighWayRoadInfo";
        // 常用功能
        public static final String GET_JOB_MODEL = "GetSysPageManageInfo";
        // 获取系统管理员信息
        public static final String GET_SYSTEM_MANAGER_INFO = "GetSystemManagerInfo";
        // 获取首页banner图片
        public static final String GET_BANNER = "GetHomePageImagePaths";
        // 获取个人设置
        public static final String GET_PERSON_SETTING_INFO = "GetSysPersonalSettingInfo";
        // 保存个人设置
        public static final String SAVE_PERSON_SETTING_INFO = "SaveSysPersonalSettingInfo";


        // 获取已选模块信息
        public static final String GET_SELECT_MODULE_INFO = "GetGroupSelectedPageInfo";
        // 保存已选模块
        public static final String SAVE_SELECTED_MODULE = "SaveSysUserPage";

        // 添加值班记录
        public static final String GET_DUTY_RECORD = "AddSysDutyRecordInfo";
        // 保存值班记录
        public static final String SAVE_DUTY_RECORD_NAME = "SaveSysDutyRecordInfo";
        //获取设备配置信息
        public static final String GET_DEVICE_SETTING = "GetGroupDeviceSettingInfo";
        //获取所有设备基础信息
        public static final String GET_ALL_DEVICE = "GetAllGroupDeviceBaseInfo";
        // 获取联系人
        public static final String GET_CONTACTS_LIST = "GetContactsList";
        // 保存评论记录
        public static final String SAVE_COMMENT_RECORD_INFO = "SaveSysCommentRecordInfo";
        // 删除联系人
        public static final String DELETE_CONTACTS = "DeleteContactsRequest";
        // 添加联系人好友请求
        public static final String SEND_CONTACTS_REQUEST = "SendContactsRequest";

        // 获取联系人好友请求列表
        public static final String GET_CONTACTS_REQUEST_LIST = "GetContactsRequestList";

        /**
         * From here on the strings are server method names. The constant name is only a Java
         * label, and the quoted value is the text that actually leaves the app, so search by value
         * when tracing a call.
         */
        public static final String SEARCH_CONTACTS_OR_GROUP = "SearchContactsOrGroup";

        /**
         * The constant name speaks of a contacts group, but the value names a chat-group request.
         * Only the value matters outside the Java code.
         */
        public static final String DELETE_CONTACTS_GROUP = "DeleteChatgroupRequest";

        //搜索联系人
        public static final String SEARCH_CONTACTS_LIST = "SearchContactsBy";
        //通过手机号添加通讯录
        public static final String ADD_CONTACTS_BY_PHONE = "AddContactsByMobileNo";
        //通过手机号删除通讯录
        public static final String DELETE_CONTACTS_BY_PHONE = "DeleteContactsByMobileNo";

        // 获取所有内部车辆动态数据
        public static final String GET_ALL_CAR_DATA = "GetAllInternalVehicleDynamicData";
        // 获取所有高速路段信息
        public static final String GET_FACILITY_LIST = "GetAllGroupHighWayRoadInfo";
        //获取告警车辆信息
        public static final String GET_ALARM_INFO = "GetBDAlarmList";

        //获取告警车辆信息
        public static final String GET_ALARM_VEHICLE_INFO = "GetAlarmVehicleInfo";

        // 获取所有车辆最新动态
        public static final String GET_ALL_TWO_ONE = "GetAllLastestVehicleDynamic";

        // 查询车辆最新动态
        public static final String SEARCH_TOW_ONE = "SearchLastestVehicleDynamic";
        // 获取在用车辆信息
        public static final String GET_CAR_ALL_NO = "GetUseExecCarInfo";
        // 获取车辆信息
        public static final String GET_INT_VCL_BASE_INFO = "GetIntVclBaseInfo";
        // 获取车辆详细信息
        public static final String GET_CAR_DETAIL = "GetIntVclDetailInfo";
        // 获取车辆轨迹
        public static final String GET_CAR_HISTORY_DYNAMIC = "GetIntVclDynamicHistoryTrajectory";
        // 获取车辆历史动态数量
        public static final String GET_CAR_HISTORY_SECTION = "GetIntVclDynamicHistoryCount";
        // 获取行车记录
        public static final String GET_CAR_PLAN = "GetIntVclDrivedRecordInfo";
        // 获取车辆历史动态列表
        public static final String GET_CAR_HISTORY_TWO_SECTION = "GetIntVclDynamicHistoryList";
        // 获取车辆历史动态列表
        public static final String GET_CAR_HISTORY_DETAILS = "GetIntVclDynamicHistoryList";
        // 获取车辆历史查询记录
        public static final String GET_CAR_HISTORY_QUERY = "SearchIntVclDrivedRecordInfoList";
        // 获取车辆历史查询数据
        public static final String GET_CAR_HISTORY_RECORD = "SearchHistoryTrajectory";
        // 保存通知
        public static final String EDIT_NOTICE = "EditNotice";
        // 发布通知
        public static final String GET_PUBLISH_NOTICE = "PublishNotice";
        // 获取通知组织列表
        public static final String GET_ORGAN_IZATION = "GetNoticeOrgList";
        // 保存草稿
        public static final String GET_UN_NOTICE_EDIT = "EditUnNotice";
        // 撤回通知
        public static final String RECALL_NOTICE = "ReCallNotice";
        // 草稿发布
        public static final String GET_PUBLISH_UN_NOTICE = "PublishUnNotice";
        // 删除草稿
        public static final String RECALL_NOTICE_DELETE = "RemoveUnNotice";
        // 获取当前通知
        public static final String GET_CURRENT_NOTICE = "GetCurrentNoticeListByPage";
        // 获取草稿
        public static final String GET_DRAFT_NOTICE = "GetUnNoticeListByPage";
        // 历史通知
        public static final String GET_HISTORY_NOTICE = "GetHistoryNoticeListByPage";
        // 通知详情
        public static final String GET_NOTICE_DETAIL_INFO = "GetNoticeDetailInfo";
        // 获取设备图片数据
        public static final String GET_DEVICE_PICTURES = "GetCameraPictures";
        // 获取设备视频播放信息
        public static final String GET_SINGLE_VIDEO = "GetCameraPlayInfo";

        // 初始化直播
        public static final String GET_INI_EVENT_LIVE = "InitEventLive";
        // 开始直播
        public static final String STATE_EVENT_LIVE = "StartEventLive";
        // 取消直播
        public static final String GET_CANCEL_EVENT_LIVE = "CancelEventLive";
        // 关闭直播
        public static final String END_EVENT_LIVE = "EndEventLive";
        // 连接直播
        public static final String GET_CONNECT_EVENT_LIVE = "ConnectEventLive";
        // 刷新直播状态
        public static final String GET_REFRESH_EVENT_LIVE = "RefreshLiveInfo";
        // 观看直播
        public static final String EVENT_START_LIVE_WATHCHING = "StartEventLiveWatching";
        // 停止观看直播
        public static final String EVENT_END_LIVE_WATHCHING = "EndEventLiveWatching";

        // 获取服务区设备信息
        public static final String GET_SERVICE_MONITORING = "GetGroupServiceAreaDeviceInfo";
        // 获取收费站设备信息
        public static final String GET_SINGLE_MONITORING = "GetGroupTollStationDeviceInfo";
        // 获取直播观看人数
        public static final String GET_WATCH_LIVE_COUNT = "GetLiveWatchingCount";

        // 获取感知数据
        public static final String GET_PERCEPTION_DATA = "GetPerceptionData";
        // 获取感知事件数据
        public static final String GET_PERCEPTION_EVENT = "GetPerceptionEventData";
        // 获取父级事件类型
        public static final String GET_PARENT_EVENT_TYPE = "GetParentEventType";
        // 获取事件统计
        public static final String GET_EVENT_STATISTICS = "GetGroupEventStatistics";

        // 获取热点数据
        public static final String GET_HOT_POINT = "GetBDHotPointData";

        /**
         * A toll-station counterpart of the event names nearby. Params holds no URLs, so the
         * caller decides which API_ endpoint goes with each name.
         */
        public static final String GET_ALL_TOLL_EVENT_TYPE = "GetAllTollEventType";
        /**
         * Name and value differ: the constant says basic data, while the value says common info.
         */
        public static final String GET_BASIC_DATA_OF_EVENT_COMMON = "GetEventCommonInfo";
        public static final String SEARCH_BY_TYPE = "SearchEventByType";
        public static final String SEARCH_NOTICE_BY_TYPE = "SearchNoticeByType";
        public static final String SEARCH_NOTICE = "SearchNotice";
        public static final String SEARCH_TOLL_BY_TYPE = "SearchTollEventByType";
        // 获取所有当前事件
        public static final String GET_ALL_CURRENT_EVENT = "GetAllGroupCurrentEvent";
        // 获取事件数量
        public static final String GET_ALL_CURRENT_EVENT_COUNT = "GetGroupEventCount";
        // 获取所有高速公路
        public static final String GET_ALL_HIGH_WAY_ROAD = "GetAllSystem";
        // 搜索所有高速公路
        public static final String GET_SEARCH_ALL_HIGHWAY_ROAD = "GetAllHighWayRoad";
        // 获取高速公路列表
        public static final String GET_HIGH_WAY_ROAD_LIST = "GetHighWayRoadList";
        // 查询事件
        public static final String GET_SEARVH_EVENT_LIST = "SearchEvent";
        // 获取所有直播
        public static final String GET_ALL_LIVE = "GetALLLiveInfo";
        // 高速公路路况
        public static final String GET_ROAD_STATISTICS = "GetRoadStatisticsData";
        // 获取所有数据基础数据变更类型
        public static final String GET_BASIC_DATA_CHANGE_STATE = "GetGroupBasicDataChangeState";
        // 上报事故事件
        public static final String GET_ACCIDENT_EVENT_UP = "ReportAccidentEventDetailInfo";
        /**
         * Base-info counterpart of GET_ACCIDENT_EVENT_UP above. The two values differ only in the
         * last word, DetailInfo versus BaseInfo, so a one-word slip picks the other server method.
         */
        public static final String GET_ACCIDENT_EVENT_UP_BASE = "ReportAccidentEventBaseInfo";
        // 上报事件文件
        public static final String GET_REPORT_EVENT_FILES = "ReportEventFiles";
        // 获取根据时段获得事件数量
        public static final String GET_GROUP_EVENT_COUNT_BY_TIME = "GetGroupEventCountByTime";
        // 分页获取事件
        public static final String GET_CURRENT_EVENT_PAGE = "GetAllGroupCurrentEventByPage";
        //分页获取历史事件
        public static final String GET_HISTORY_EVENT_PAGE = "GetAllHistoryEventByPage";
        //分页获取收费站事件
        public static final String GET_TOLL_EVENT_PAGE = "GetAllTollStationEventByPage";
        //分页获取事故事件
        public static final String GET_ACCIDENT_EVENT_PAGE = "GetAllGroupAccidentEventByPage";
        //分页获取施工事件
        public static final String GET_SUBMIT_EVENT_PAGE = "GetAllGroupConstructEventByPage";
        //分页获取上报其它事件
        public static final String GET_OTHER_EVENT_PAGE = "GetAllGroupOtherEventByPage";

        //获取收费站事件详情
        public static final String GET_TOLL_EVENT_DETAIL = "GetTollStationEventDetailInfo";

        //查询收费站事件
        public static final String GET_SEARCH_TOLL_EVENT = "SearchTollEvent";
        //获取事故事件详情
        public static final String GET_ACCIDENT_EVENT_DETAIL = "GetGroupAccidentEventDetailInfo";
        //获取其它事件详情
        public static final String GET_OTHER_EVENT_DETAIL = "GetGroupOtherEventDetailInfo";
        //编辑事故事件并添加处理
        public static final String EDIT_ACCIDENT_EVENT = "EditAccidentEventInfoAndAddDeal";
        //编辑其它事件并添加处理
        public static final String EDIT_OTHER_EVENT = "EditOtherEventInfoAndAddDeal";
        //上报其它事件
        public static final String GET_OTHER_EVENT_UP = "ReportOtherEventBaseDetailInfo";

        //上报收费站事件
        public static final String GET_CHARGE_EVENT_UP = "ReportTollStationEventDetailInfo";
        //上报收费站收费情况
        public static final String Get_TOLL_STATION_CHARGE = "ReportTollStationChargeInfo";
        //获取收费站收费情况
        public static final String GET_STATION_TOLL_DATA = "SearchTollStationChargeByUID";
        //获取所有站点收费情况
        public static final String GET_ALL_STATION_TOLL_DATA = "SearchTollStationChargeByDate";


        //上报施工事件
        public static final String GET_CONSTRUCT_EVENT_REPORT = "ReportConstructionEventDetailInfo";
        //添加施工事件处理
        public static final String GET_EDIT_EVENT_UP = "AddConstructionEventDeal";
        //获取多个收费站信息
        public static final String GET_ALL_STATION = "GetAllGroupTollStationInfo";
        //获取多个服务区信息
        public static final String GET_ALL_SERVICE_AREA = "GetAllGroupServerAreaInfo";
        //获取服务区详情
        public static final String GET_SERVICE_AREA_DETAIL = "GetGroupServerAreaDetailInfo";
        //获取收费站信息
        public static final String GET_STATION_DETAIL = "GetGroupTollStationDetailInfo";
        //获取施工详情
        public static final String GET_CONSTRUCTION_EVENT_DETAIL = "GetGroupConstructionEventDetailInfo";
        //停止或取消施工上报
        public static final String STOP_CONSTRUCTION_EVENT = "StopOrCancelConstructionEvent";
        //添加收藏
        public static final String GET_ADD_FAVORITE = "AddFavoriteInfo";
        //获取所有收藏
        public static final String GET_ALL_COLLCET_FAVORITE = "GetAllFavoriteInfo";
        //取消收藏
        public static final String GET_REMOVE_FAVORITE = "RemoveFavoriteInfo";
        //获取事件直播列表
        public static final String GET_EVENT_LIVE_LIST = "GetEventLiveList";
        //提交行车计划
        public static final String SUBMIT_USE_CAR_PLAN = "InputIntVclDrivedRecordInfo";

        //查询收费站收费是否存在
        public static final String GET_CHARGE_EXISTS = "TollStationChargeExists";
        //获取流量图表
        public static final String GET_FLOW_CHART = "GetFlowChart";
        //获取流量排名
        public static final String GET_FLOW_Rank = "GetFlowRank";
        //获取收费图表
        public static final String GET_CHARGE_CHART = "GetChargeChart";
        //获取收费排名
        public static final String GET_CHARGE_Rank = "GetChargeRank";

        //获取车辆汇总地址
        public static final String GET_VEHICLE_SUMMARY = "GetVehicleSummaryUrl";
        /**
         * Like every method name in Params, this is a bare string with no endpoint attached. The
         * request only works if it is paired with the matching API_ URL.
         */
        public static final String GET_VIDEO_HISTORY_SETTING = "GetVideoHistorySetting";
        public static final String GET_BUS_DANGEROURS_COUNT = "GetBusDangeroursHistoryCount";
        //获取车辆详情
        public static final String GET_BUS_DANGER_DETAIL = "GetBDVehicleDetailInfo";
        //分页查询车辆轨迹数据
        public static final String GET_SEARCH_DANGEROURS_PAGE = "SearchHistoryTrajectoryDataByPage";


    }
}
