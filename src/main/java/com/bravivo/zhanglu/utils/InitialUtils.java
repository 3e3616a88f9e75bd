package com.bravivo.zhanglu.utils;

import java.nio.charset.Charset;

/**
 * The pinyin initial of a character, for sorting and indexing by letter. GB2312 orders its
 * level-1 Chinese characters (codes 0xB0A1 to 0xD7F9) by pinyin, so the initial follows from the
 * code range a character falls in. ASCII letters and digits stand for themselves; anything else
 * (including level-2 characters, which GB2312 orders by radical) gives "#".
 */
public class InitialUtils {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * First GB2312 code of each initial; the pinyin initials I, U and V have no characters.
     */
    private static final int[] RANGE_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1};
    private static final char[] INITIALS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W',
            'X', 'Y', 'Z'};
    private static final int LEVEL1_END = 0xD7F9;

    private InitialUtils() {
    }

    public static String getFirstLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
            return String.valueOf(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return "#";
        }
        int code = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
        if (code < RANGE_START[0] || code > LEVEL1_END) {
            return "#";
        }
        for (int i = RANGE_START.length - 1; i >= 0; i--) {
            if (code >= RANGE_START[i]) {
                return String.valueOf(INITIALS[i]);
            }
        }
        return "#";
    }
}
