package com.bravivo.framework.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks for user input.
 */
public class RegularUtil {

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Mainland plate: province character, a letter, then five letters/digits (the last may be
     * 挂/学/警/港/澳), or six for a new-energy plate.
     */
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z]"
                    + "([A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]|[A-HJ-NP-Z0-9]{6})$");

    private RegularUtil() {
    }

    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    public static boolean isCarNumber(String carNumber) {
        return !TextUtils.isEmpty(carNumber) && CAR_NUMBER.matcher(carNumber).matches();
    }
}
