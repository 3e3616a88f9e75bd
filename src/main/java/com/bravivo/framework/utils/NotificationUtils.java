/*
 * Clears the app's notifications through the system NotificationManager, which it reaches via the
 * application context held by App.
 */
package com.bravivo.framework.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.bravivo.framework.App;

public class NotificationUtils {

    private NotificationUtils() {
    }

    /**
     * Removes every notification the app has shown.
     */
    public static void cancelAll() {
        NotificationManager manager =
                (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // If the service is unavailable, the call does nothing.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
