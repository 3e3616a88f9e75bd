/*
 * Reports whether a list is null or has no elements, treating both cases the same.
 */
package com.bravivo.framework.utils;

import java.util.List;

public class EmptyUtils {
    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }
}
