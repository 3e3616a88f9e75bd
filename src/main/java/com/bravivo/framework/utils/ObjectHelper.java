package com.bravivo.framework.utils;

import java.util.Collection;

public class ObjectHelper {

    private ObjectHelper() {
    }

    public static boolean requireNonNull(Object object) {
        return object != null;
    }

    /**
     * True only for a collection that holds at least one element.
     */
    public static boolean requireCollectionNonNull(Collection collection) {
        return collection != null && !collection.isEmpty();
    }
}
