/*
 * Maps a numeric type 1–4 to its drawable (bus, travel, trucks, danger); any other value falls
 * back to the bus drawable.
 */
package com.bravivo.zhanglu.utils;

import com.bravivo.zhanglu.R;

public class BizUtils {
    public static int getBDImgRes(int type) {
        switch (type) {
            case 1:
                return R.drawable.ic_bus_new;
            case 2:
                return R.drawable.ic_travel_new;
            case 3:
                return R.drawable.ic_trucks_new;
            case 4:
                return R.drawable.ic_danger_new;
        }
        return R.drawable.ic_bus_new;
    }
}
