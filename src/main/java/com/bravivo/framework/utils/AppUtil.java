/*
 * Two helpers for activities: one makes the status bar transparent so the content draws beneath
 * it, the other reads the installed version name from the package manager.
 */
package com.bravivo.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AppUtil {

    private AppUtil() {
    }

    /**
     * Lets the layout run under a transparent status bar.
     */
    public static void transparentBar(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop on, the bar can be coloured. The translucent flag is cleared, the layout
        // is extended under the bar, the window is told to draw the bar background, and that
        // background is set to transparent. Older versions only get the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for the basic package info only, which already holds versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
