/*
 * Hosts the camera live fragment in a bare activity, then checks playback, the mute toggle, the
 * small and full size toggle, and the close button. `Host` builds the fragment with a stream
 * address and a live UID as arguments and adds it at once. It also records the callbacks the
 * fragment makes into it. The test taps the fragment's buttons through the host. It then reads the
 * music stream volume from `AudioManager`, the player's layout params and the host's counters.
 */
package com.bravivo.zhanglu.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bravivo.zhanglu.TestSupport.click;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.videolan.vlc.VlcVideoView;

/**
 * The camera live fragment has no host in the app; the test hosts it as a screen that implements
 * its callback would.
 */
@RunWith(AppTestRunner.class)
public class CameraLiveVideoPlayerFragmentTest {

    /**
     * `sizeChanges` counts the `screenSizeChange` calls and `closed` records a `closePlayer` call.
     * Together they let the test see that the fragment reports back to its host.
     */
    public static class Host extends AppCompatActivity implements CameraLiveVideoPlayerFragment.ExchangeCallback {
        int sizeChanges;
        boolean closed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before `super.onCreate` so that it applies to everything this
            // activity and its fragment inflate.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container takes the id `fl_player`, which is the id the transaction below adds
            // the fragment into.
            container.setId(R.id.fl_player);
            setContentView(container);
            CameraLiveVideoPlayerFragment fragment = new CameraLiveVideoPlayerFragment();
            Bundle args = new Bundle();
            args.putString(CameraLiveVideoPlayerFragment.DEVICE_UID, "rtmp://www.app-server.example/live/cam01");
            args.putString(CameraLiveVideoPlayerFragment.LIVE_UID, "LV01");
            fragment.setArguments(args);
            // `commitNow` runs the transaction at once, so the fragment's views, including
            // `surface_view`, exist when `setup()` returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_player, fragment).commitNow();
        }

        @Override
        public void start() {
        }

        @Override
        public void screenSizeChange() {
            sizeChanges++;
        }

        @Override
        public void closePlayer() {
            closed = true;
        }
    }

    @Test
    public void cameraStreamPlaysAndSoundAndSizeToggle() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The music volume starts at a nonzero value, so the first sound tap has something to
        // silence. The test later checks the value the second tap sets.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        VlcVideoView player = host.findViewById(R.id.surface_view);
        assertTrue(player.isPlaying());

        click(host, R.id.img_sound);
        // The first tap mutes, which sets the music stream volume to 0.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(host, R.id.img_sound);
        // The second tap does not restore the earlier 5. The volume becomes 50, capped at the
        // stream maximum: with a maximum of 15, the expected volume is 15.
        assertEquals(Math.min(50, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The small width is three quarters of the `event_detail_map_height` dimension, truncated
        // to an int. For example, 201 px gives 150.
        int smallWidth = (int) (host.getResources().getDimension(R.dimen.event_detail_map_height) * 3 / 4);
        assertEquals(smallWidth, player.getLayoutParams().width);
        click(host, R.id.img_change_screen);
        // Full size gives the player the parent's width and a height of four thirds of the screen
        // width. For example, a 480 px wide screen gives a height of 640.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
        assertEquals(host.getResources().getDisplayMetrics().widthPixels * 4 / 3, player.getLayoutParams().height);
        // Each toggle, in either direction, calls `screenSizeChange` on the host exactly once, so
        // the count rises to 1 and then to 2.
        assertEquals(1, host.sizeChanges);
        click(host, R.id.img_change_screen);
        assertEquals(smallWidth, player.getLayoutParams().width);
        assertEquals(2, host.sizeChanges);

        // The close button only reports to the host. Here that sets `closed`.
        click(host, R.id.img_close);
        assertTrue(host.closed);
    }
}
