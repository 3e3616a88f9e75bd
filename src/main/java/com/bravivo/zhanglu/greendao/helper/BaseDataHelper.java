/*
 * Keeps app-wide settings and cached server data as key-value rows in one local table, each value
 * a string that is usually JSON. Writers store a whole value under one of the KEY_ constants.
 * Readers look the row up by key on every call and parse the JSON again, so nothing is cached in
 * memory. An absent or empty value yields null or an empty string. The user-info readers build on
 * getUserInfo, and the permission check builds on getPermissionStr.
 */
package com.bravivo.zhanglu.greendao.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.greendao.entity.BaseData;
import com.bravivo.zhanglu.greendao.gen.BaseDataDao;
import com.bravivo.zhanglu.model.RoadInfo;
import com.bravivo.zhanglu.model.app.SystemManagerInfo;
import com.bravivo.zhanglu.model.event.TollStationModel;

import java.util.List;

public class BaseDataHelper {

    /**
     * Row keys, each naming one stored value; a writer and its reader must use the same constant.
     */
    public final static String KEY_HIGHWAY_LIST = "keyHighwayList";
    public final static String KEY_USER_INFO = "keyUserInfo";

    public final static String KEY_RTMP = "keyRTMP";
    public final static String KEY_EVENT_TYPE = "keyEventType";
    public final static String KEY_TOLL_STATION = "keyTollStation";
    public final static String KEY_SERVICE_AREA = "keyServiceArea";
    public final static String KEY_DEFAULT_ROAD = "keyDefaultRoad";
    public final static String KEY_DOWN_CAMERA = "keyDownCamera";
    public final static String KEY_UP_CAMERA = "keyUpCamera";
    public final static String KEY_BOTH_CAMERA = "keyBothCamera";
    public final static String KEY_TOLL_TYPE = "keyTollType";
    public final static String KEY_CENTER_LATLNG = "keyCenterLatLng";
    public final static String KEY_PERMISSION = "keyPermission";

    /**
     * Fetched from the application's DAO session on every call rather than kept in a field.
     */
    public static BaseDataDao getBaseDataDao() {
        return AppContext.getAppContext().getDaoSession().getBaseDataDao();
    }

    /**
     * A row with the same primary key is overwritten instead of duplicated.
     */
    public static void insertBaseData(BaseData baseData) {
        getBaseDataDao().insertOrReplace(baseData);
    }

    /**
     * Expects at most one row per key and returns null when no row matches.
     */
    public static String getBaseDataByKey(String key) {
        BaseData baseData = getBaseDataDao().queryBuilder().where(BaseDataDao.Properties.Key.eq(key)).unique();
        return baseData != null ? baseData.getValue() : null;
    }

    /**
     * Removes every stored value, including user info and permissions, so the readers below fall
     * back to their null or empty results.
     */
    public static void clearBaseData() {
        getBaseDataDao().deleteAll();
    }

    public static List<RoadInfo> getHighwayMergeRoadRecordList() {
        String roadListJson = getBaseDataByKey(KEY_HIGHWAY_LIST);
        // A missing or empty value gives null rather than an empty list.
        if (TextUtils.isEmpty(roadListJson)) return null;
        return JSON.parseArray(roadListJson, RoadInfo.class);
    }

    /**
     * Parses the stored station list and returns the road UID of the first station whose UID
     * matches. For example, a list with station A on road R1 and station B on road R2 gives R2 for
     * B. Missing data, an empty argument or no match all give an empty string.
     */
    public static String getRoadUID4TollStationUID(String tollStationUID) {
        String tollStationListJson = getBaseDataByKey(KEY_TOLL_STATION);
        if (TextUtils.isEmpty(tollStationListJson) || TextUtils.isEmpty(tollStationUID))
            return "";
        List<TollStationModel> stationModels = JSON.parseArray(tollStationListJson, TollStationModel.class);
        for (TollStationModel stationModel : stationModels) {
            if (tollStationUID.equals(stationModel.getTollStationUID())) {
                return stationModel.getRoadUID();
            }
        }
        return "";
    }

    public static void insertUserInfo(String userInfoJson) {
        BaseData baseData = new BaseData(KEY_USER_INFO, userInfoJson);
        insertBaseData(baseData);
    }

    public static SysUserInfo getUserInfo() {
        String userInfoJson = getBaseDataByKey(KEY_USER_INFO);
        if (TextUtils.isEmpty(userInfoJson)) return null;
        return JSON.parseObject(userInfoJson, SysUserInfo.class);
    }

    /**
     * Gives an empty string when no user info is stored; getSystemCode below follows the same
     * rule.
     */
    public static String getUserPhone() {
        SysUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getMobilePhone();
        }
        return "";
    }

    public static String getSystemCode() {
        SysUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getSystemCode();
        }
        return "";
    }

    /**
     * Parses the stored center position and returns null when nothing is stored.
     */
    public static SystemManagerInfo getCenterLatLng() {
        String centerLatLng = getBaseDataByKey(KEY_CENTER_LATLNG);
        if (!TextUtils.isEmpty(centerLatLng)) {
            return JSON.parseObject(centerLatLng, SystemManagerInfo.class);
        }
        return null;
    }

    public static String getPermissionStr() {
        String result = getBaseDataByKey(KEY_PERMISSION);
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * Plain substring test on the stored permission string: any pageUrl found anywhere inside it
     * returns true.
     */
    public static boolean hasPermission(String pageUrl) {
        return getPermissionStr().contains(pageUrl);
    }
}
