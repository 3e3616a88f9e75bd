// Stand-in for Tencent Bugly (com.tencent.bugly; the served aar cannot load on a JVM): no crash
// reporting and no upgrade service; init only keeps the context Beta shows its toast with.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
    }
}
