package com.bravivo.zhanglu.widget.photoview;

import android.content.Context;

/**
 * The player for event deal videos: the same screen as ExoPlayActivity.
 */
public class PlayerActivity extends ExoPlayActivity {

    /**
     * Plays the video at videoUrl in ExoPlayActivity.
     */
    public static void startThisActivity(Context context, String videoUrl) {
        ExoPlayActivity.startThisActivity(context, videoUrl);
    }
}
