package com.bravivo.framework.utils;

import android.content.Context;

public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * Fills the format string resource resId with args.
     */
    public static String strFormat(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
