package com.bravivo.framework.utils;

/**
 * Business rules shared by several screens.
 */
public class BusinessUtil {

    /**
     * Vehicle type 4 is the dangerous-goods vehicle (types 1 to 3 are buses, coaches and trucks).
     */
    private static final String TYPE_DANGER_CAR = "4";

    private BusinessUtil() {
    }

    public static boolean isDangerCar(String vehicleType) {
        return TYPE_DANGER_CAR.equals(vehicleType);
    }
}
