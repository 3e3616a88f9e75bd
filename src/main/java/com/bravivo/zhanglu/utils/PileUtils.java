package com.bravivo.zhanglu.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Pile (chainage) text: the pile number and the metres past it, e.g. "K12" and 50 give "K12+050".
 */
public class PileUtils {

    private PileUtils() {
    }

    /**
     * "" when there is no pile number.
     */
    public static String displayPile(String pileNo, int distance) {
        if (TextUtils.isEmpty(pileNo)) {
            return "";
        }
        return pileNo + "+" + String.format(Locale.US, "%03d", distance);
    }
}
