/*
 * System helpers: the music stream volume through the AudioManager from the application context,
 * the installed version code, and the full-screen window flag.
 */
package com.bravivo.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.WindowManager;

import com.bravivo.framework.App;

public class SystemUtil {

    private SystemUtil() {
    }

    private static AudioManager getAudioManager() {
        return (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getCurrentSystemMusicStreamVolume() {
        return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * A volume above the stream's maximum sets the maximum.
     */
    public static void setSystemMusicStreamVolume(int volume) {
        AudioManager audioManager = getAudioManager();
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Flags 0 sets the volume without showing the system volume panel. For example, 20 against
        // a maximum of 15 becomes 15.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(volume, max), 0);
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Hides the status bar for this activity.
     */
    public static void setFullScreen(Activity activity) {
        // Passing FLAG_FULLSCREEN as both value and mask sets only that flag and leaves the other
        // window flags as they are.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
