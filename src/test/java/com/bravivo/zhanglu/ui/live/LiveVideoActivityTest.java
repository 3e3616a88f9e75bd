/*
 * Logs in, opens the live video list through the module grid tile with page code Y008, and taps
 * its rows. One stream row opens `VideoPlayActivity` playing its address. A tap on the other
 * stream row starts nothing. Tapping an event's row and then the live row below it opens the
 * detail screen for that event's kind. The list's `BaseQuickAdapter` holds `MultiItemEntity`
 * items; `Level0Item` rows carry a `LiveVideoInfo`. The helpers find a row by its data, scroll it
 * into view and idle the main looper, so a bound holder exists before any click or text read.
 */
package com.bravivo.zhanglu.ui.live;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivo.zhanglu.model.SysUserPageInfo;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.LiveManageDataListAdapter;
import com.bravivo.zhanglu.model.live.LiveVideoInfo;
import com.bravivo.zhanglu.ui.event.AccidentEventDetailActivity;
import com.bravivo.zhanglu.ui.event.LivePlayerFragmentVlc;
import com.bravivo.zhanglu.ui.event.OtherEventDetailActivity;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.videolan.vlc.VlcVideoView;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class LiveVideoActivityTest {

    @Test
    public void liveListWatchesAStreamAndOpensTheEventOfAnEventLive() {
        LiveVideoActivity live = openLiveVideo();
        RecyclerView list = live.findViewById(R.id.recycler_common);
        int online = row(list, "无人机01");
        List<String> texts = texts(holder(list, online).itemView);
        assertTrue(texts.toString(), texts.containsAll(List.of("广乐高速K12+300", "路政大队")));
        // This row's second text view must begin with the prefix checked here. The next step
        // checks that tapping such a row starts no activity.
        assertTrue(texts(holder(list, row(list, "无人机02")).itemView).toString(),
                texts(holder(list, row(list, "无人机02")).itemView).get(1).startsWith("离线"));

        holder(list, row(list, "无人机02")).itemView.performClick();
        // `peekNextStartedActivity` returns null when nothing has been started since the last
        // intent was taken, and it leaves the queue as it is.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        holder(list, online).itemView.performClick();
        VideoPlayActivity play = next(VideoPlayActivity.class);
        // The player receives the row's stream address under the `LIVE_UID` extra key.
        assertEquals("rtmp://www.app-server.example/live/uav01", play.getIntent().getStringExtra(LiveManageDataListAdapter.LIVE_UID));
        VlcVideoView stream = play.findViewById(R.id.surface_view);
        assertTrue(stream.isPlaying());
        // The loading indicator must be gone once the stream plays.
        assertEquals(View.GONE, play.findViewById(R.id.pg_loding).getVisibility());
        // `img_play` toggles between pause and play. `img_flush` must leave the stream playing.
        click(play, R.id.img_play);
        assertFalse(stream.isPlaying());
        click(play, R.id.img_play);
        assertTrue(stream.isPlaying());
        click(play, R.id.img_flush);
        assertTrue(stream.isPlaying());
        play.finish();

        // the accident's lives are listed after the rows of other kinds were bound
        int accident = rowOf(list, "E001");
        // Tapping the event's row lists its lives in the rows right below it, so `accident + 1` is
        // that event's first live.
        holder(list, accident).itemView.performClick();
        TextView name = holder(list, accident + 1).itemView.findViewById(R.id.tv_name);
        assertEquals("张三", name.getText().toString());
        holder(list, accident + 1).itemView.performClick();
        // Unlike the earlier peek, `getNextStartedActivity` removes the intent from the queue, so
        // the later check sees only the next start.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccidentEventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("E001", detail.getStringExtra("EXTRA_EVENT_UID"));
        assertEquals("EL001", detail.getStringExtra(LiveManageDataListAdapter.LIVE_UID));
        assertTrue(detail.getBooleanExtra(LiveManageDataListAdapter.LIVE_BOOLEAM, false));
        // Robolectric does not start activities from recorded intents, so the test builds the
        // detail screen itself from the captured intent.
        ActivityController<AccidentEventDetailActivity> controller = Robolectric.buildActivity(AccidentEventDetailActivity.class, detail).setup();
        AccidentEventDetailActivity event = controller.get();
        LivePlayerFragmentVlc player = null;
        // The loop keeps the last `LivePlayerFragmentVlc` it finds. If there is none, `player`
        // stays null and the next line fails with a `NullPointerException`.
        for (Fragment fragment : event.getSupportFragmentManager().getFragments()) {
            player = fragment instanceof LivePlayerFragmentVlc ? (LivePlayerFragmentVlc) fragment : player;
        }
        // The `LIVE_UID` extra arrives in the player fragment as its `LIVE_UID` argument.
        assertEquals("EL001", player.getArguments().getString("LIVE_UID"));
        // The detail screen is taken through pause, stop and destroy before the list is used
        // again.
        controller.pause().stop().destroy();

        // E003 is an event whose detail screen is `OtherEventDetailActivity` and not the accident
        // screen, so both kinds of event row are covered.
        int other = rowOf(list, "E003");
        holder(list, other).itemView.performClick();
        holder(list, other + 1).itemView.performClick();
        detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherEventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("E003", detail.getStringExtra("EXTRA_EVENT_UID"));
    }

    /**
     * Waits for the module grid to fill, taps the tile whose page code is Y008, and then waits
     * until the live list has rows. It fails with an `AssertionError` when no tile has that code.
     */
    private static LiveVideoActivity openLiveVideo() {
        MainActivity main = login("admin", "123456");
        RecyclerView grid = main.findViewById(R.id.recycler_job_model);
        waitUntil("modules", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        List<?> modules = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < modules.size(); i++) {
            if ("Y008".equals(((SysUserPageInfo) modules.get(i)).getPageCode())) {
                holder(grid, i).itemView.performClick();
                LiveVideoActivity live = next(LiveVideoActivity.class);
                RecyclerView list = live.findViewById(R.id.recycler_common);
                waitUntil("lives", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
                return live;
            }
        }
        throw new AssertionError("no live module");
    }

    private static List<MultiItemEntity> data(RecyclerView list) {
        // The unchecked cast relies on the live list's adapter being a `BaseQuickAdapter` of
        // `MultiItemEntity`.
        @SuppressWarnings("unchecked") List<MultiItemEntity> data = ((BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter()).getData();
        return data;
    }

    /** The position of the level-0 row with the given name. */
    private static int row(RecyclerView list, String objName) {
        List<MultiItemEntity> data = data(list);
        for (int i = 0; i < data.size(); i++) {
            // Only `Level0Item` rows are compared, but the index counts every item, so the result
            // is a data position in the full list. The first match wins.
            if (data.get(i) instanceof Level0Item && objName.equals(((Level0Item) data.get(i)).getLiveVideoInfo().getObjName())) {
                return i;
            }
        }
        throw new AssertionError("no row " + objName);
    }

    /** The position of the level-0 row of the incident's lives. */
    private static int rowOf(RecyclerView list, String incidentUID) {
        List<MultiItemEntity> data = data(list);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof Level0Item) {
                LiveVideoInfo info = ((Level0Item) data.get(i)).getLiveVideoInfo();
                // Only rows with `objType` 2 are checked, by the incident UID of the first entry
                // of their event live list. An empty entry list would throw here.
                if (info.getObjType() == 2 && incidentUID.equals(info.getEventLiveInfoList().get(0).getIncidentUID())) {
                    return i;
                }
            }
        }
        throw new AssertionError("no lives of " + incidentUID);
    }

    /**
     * The data position is used as the adapter position, which holds only while the adapter has no
     * header rows. Scrolling followed by idling the looper lays the row out, so its holder can be
     * found.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder;
    }

    /**
     * Collects texts depth first in child order. Views that are neither `TextView` nor `ViewGroup`
     * add nothing. The `get(1)` check in the test relies on this order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
