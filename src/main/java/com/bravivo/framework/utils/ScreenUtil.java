/*
 * Converts dp to pixels and reads screen size and status bar height, from the application's
 * display metrics or from an activity's display.
 */
package com.bravivo.framework.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.bravivo.framework.App;

public class ScreenUtil {

    private ScreenUtil() {
    }

    public static int dp2px(float dp) {
        float density = App.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    /**
     * 0 when the system does not define a status bar height.
     */
    public static int getStatusBarHeight(Activity activity) {
        // The size is looked up by name among the platform's own dimension resources, and
        // getIdentifier returns 0 when there is none.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
