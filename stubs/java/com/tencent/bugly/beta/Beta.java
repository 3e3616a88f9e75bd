// Stand-in for Bugly's Beta upgrade API (com.tencent.bugly.beta; the served aar cannot load on a
// JVM): the settings the app makes are kept, and with no upgrade service no newer version is known.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.util.ArrayList;
import java.util.List;

public class Beta {

    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static long initDelay;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static int upgradeDialogLayoutId;
    /**
     * Text of the toast shown when a manual check finds nothing newer.
     */
    public static String strToastYourAreTheLatestVersion;
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;

    /**
     * No newer version is known, so this is always null.
     */
    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    /**
     * A manual check: nothing is newer, so the "latest version" toast is shown. Does nothing
     * before Bugly.init.
     */
    public static void checkUpgrade() {
        if (Bugly.applicationContext != null && strToastYourAreTheLatestVersion != null) {
            Toast.makeText(Bugly.applicationContext, strToastYourAreTheLatestVersion, Toast.LENGTH_SHORT).show();
        }
    }
}
