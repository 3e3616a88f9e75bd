/*
 * Opens the media browser with one photo and one video through its startActivity helper, launched
 * from a plain activity. The tests check that the play button shows only on the video page. They
 * also check that the remove button closes the browser and posts the removed position as a sticky
 * event. Playing the video must open the player with its URL, while an empty URL gives a toast.
 */
package com.bravivo.zhanglu.widget.photoview;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.eventbus.event.RemoveResourceOnBrower;
import com.bravivo.zhanglu.model.event.EventEditMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * The media browser and the video player. The browser's opener (an event edit screen) is not in
 * the app, so the tests open it with the call that screen would make.
 */
@RunWith(AppTestRunner.class)
public class ImageAndVideoBrowseActivityTest {
    private static final String VIDEO = "http://www.app-server.example:8096/files/deal.mp4";

    @Test
    public void browseTheMediaAndRemoveOne() {
        // Opens on page 0, the photo, with removal allowed; the photo page hides the play button.
        ImageAndVideoBrowseActivity browse = open(0, true);
        ViewPagerFixed pager = browse.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, browse.findViewById(R.id.img_play).getVisibility());
        // The page change is handled through the main looper, so the looper is idled before the
        // play button is checked.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, browse.findViewById(R.id.img_play).getVisibility());

        click(browse, R.id.img_remove);
        assertTrue(browse.isFinishing());
        // Removing the sticky event both returns it for the check and clears it from the default
        // bus.
        RemoveResourceOnBrower removed = EventBus.getDefault().removeStickyEvent(RemoveResourceOnBrower.class);
        assertEquals(1, removed.getPosition());
    }

    @Test
    public void playAVideoFile() {
        // Opens on the video page with removal off, so the remove button is hidden.
        ImageAndVideoBrowseActivity browse = open(1, false);
        assertEquals(View.GONE, browse.findViewById(R.id.img_remove).getVisibility());
        click(browse, R.id.img_play);
        ExoPlayActivity play = next(ExoPlayActivity.class);
        assertEquals(VIDEO, play.getIntent().getStringExtra("INTENT_URL"));
        assertEquals(View.GONE, play.findViewById(R.id.pg_loading).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.img_play).getVisibility());

        // Starting the player again with an empty URL opens a second player, which shows the
        // no-video toast.
        ExoPlayActivity.startThisActivity(play, "");
        next(ExoPlayActivity.class);
        assertEquals("暂无视频，请稍后再看", lastToast());
    }

    /** A photo (type 1) and a video (type 2), opened at the given page. */
    private static ImageAndVideoBrowseActivity open(int position, boolean disk) {
        ArrayList<EventEditMedia> media = new ArrayList<>();
        media.add(media(1, "/sdcard/DCIM/deal.jpg"));
        media.add(media(2, VIDEO));
        ImageAndVideoBrowseActivity.startActivity(Robolectric.setupActivity(Activity.class), media, position, disk);
        return next(ImageAndVideoBrowseActivity.class);
    }

    private static EventEditMedia media(int type, String url) {
        EventEditMedia media = new EventEditMedia();
        media.setType(type);
        media.setUrl(url);
        return media;
    }
}
