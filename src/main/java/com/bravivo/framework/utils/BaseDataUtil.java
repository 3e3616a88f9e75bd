package com.bravivo.framework.utils;

/**
 * The time of the last base-data update, sent as UpdatedTime so the server returns only newer
 * data. Until one is stored the earliest time is used, which asks for everything.
 */
public class BaseDataUtil {

    private static final String KEY_BASE_DATA_UPDATE_TIME = "BaseDataUpdateTime";
    private static final String DEFAULT_UPDATE_TIME = "2000-01-01 00:00:00";

    private BaseDataUtil() {
    }

    public static String getBaseDataUpdateTime() {
        return SPUtil.getString(KEY_BASE_DATA_UPDATE_TIME, DEFAULT_UPDATE_TIME);
    }

    public static void putBaseDataUpdateTime(String time) {
        SPUtil.putString(KEY_BASE_DATA_UPDATE_TIME, time);
    }
}
