/*
 * Reads and writes string and boolean values in one private SharedPreferences file through the
 * application context held by App, so App must be attached before any call.
 */
package com.bravivo.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravivo.framework.App;

/**
 * Plain values kept in the app's one SharedPreferences file.
 */
public class SPUtil {

    private static final String FILE_NAME = "zhanglu_sp";

    private SPUtil() {
    }

    /**
     * The preferences object is looked up on each call and not kept in a field.
     */
    private static SharedPreferences getSp() {
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background, but later reads through getSp() see the new
        // value at once.
        getSp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
