/*
 * Plays an accident event's live stream end to end on the E001 detail screen. The live list must
 * match the store's open lives, and tapping play must record a connection. A JPush stream message
 * delivered to the app's own receivers must then start the VLC player and record the user as a
 * watcher. Closing must remove the player fragment and the watcher again. The store is polled at
 * each step to confirm the change was recorded.
 */
package com.bravivo.zhanglu.ui.event;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.event.EventScreens.find;
import static com.bravivo.zhanglu.ui.event.EventScreens.fragmentOrNull;
import static com.bravivo.zhanglu.ui.event.EventScreens.idle;
import static com.bravivo.zhanglu.ui.event.EventScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.event.LiveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import org.videolan.vlc.VlcVideoView;

@RunWith(AppTestRunner.class)
public class LivePlayerFragmentVlcTest {

    /**
     * Whether the user UID is in the named array of the stored live record; a missing record fails
     * with NullPointerException.
     */
    private static boolean listed(String liveUID, String key, String userUID) {
        return find("eventLives", "LiveUID", liveUID).getJSONArray(key).contains(userUID);
    }

    /** The stream message "002" as JPush hands it to the app's receiver. */
    private static void pushStream(String url) {
        JSONObject content = new JSONObject();
        content.put("key", "live");
        content.put("value", url);
        JSONObject message = new JSONObject();
        message.put("code", "002");
        // content is nested as JSON text rather than as an object, so the message is serialized
        // twice.
        message.put("content", content.toJSONString());
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message.toJSONString());
        // delivered as the system delivers a broadcast: to each receiver the manifest declares for it
        java.util.List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertFalse("a receiver is declared for JPush messages", receivers.isEmpty());
        for (android.content.pm.ResolveInfo receiver : receivers) {
            try {
                ((android.content.BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    @Test
    public void listsAnEventsLivesConnectsAndPlaysTheStreamThePushSends() {
        login("admin", "123456");
        AccidentEventDetailActivity detail = EventDetailTest.openDetail(AccidentEventDetailActivity.class, "E001");
        detail.findViewById(R.id.img_live).performClick();
        idle();
        RecyclerView lives = detail.findViewById(R.id.rv_live_list);
        waitUntil("lives", () -> !rows(lives).isEmpty());
        java.util.Set<String> listed = new java.util.TreeSet<>();
        for (Object l : rows(lives)) {
            listed.add(((LiveInfo) l).getLiveUID());
        }
        java.util.Set<String> open = new java.util.TreeSet<>();
        // Open lives are the store's lives of E001 whose State is not 2.
        for (JSONObject l : EventScreens.filter("eventLives", l -> "E001".equals(l.getString("IncidentUID")) && l.getIntValue("State") != 2)) {
            open.add(l.getString("LiveUID"));
        }
        assertEquals(open, listed);
        // The sets collapse duplicates, so this size check catches a live listed twice.
        assertEquals(open.size(), rows(lives).size());
        // The data index is used as the adapter position, which matches only while the list has no
        // header; if EL001 is missing, live stays -1, no holder is found and the test fails.
        int live = -1;
        for (int i = 0; i < rows(lives).size(); i++) {
            if ("EL001".equals(((LiveInfo) rows(lives).get(i)).getLiveUID())) {
                live = i;
            }
        }
        RecyclerView.ViewHolder row = lives.findViewHolderForAdapterPosition(live);
        assertFalse(row.itemView.findViewById(R.id.tv_desc).getVisibility() == View.VISIBLE);
        row.itemView.findViewById(R.id.img_play).performClick();
        idle();
        assertEquals("正在直播...", ((TextView) lives.findViewHolderForAdapterPosition(live).itemView.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_player).getVisibility());
        // The connection is recorded asynchronously, so the store is polled until U001 is in the
        // live's Connections.
        waitUntil("connected", () -> listed("EL001", "Connections", "U001"));

        JSONObject e001 = find("events", "IncidentUID", "E001");
        // The stream URL is the LiveRtmp base of the system E001 belongs to, with a stream path
        // appended.
        String url = find("systems", "SystemCode", e001.getString("SystemCode")).getString("LiveRtmp") + "/event-e001-u002";
        pushStream(url);
        VlcVideoView player = detail.findViewById(R.id.surface_view);
        waitUntil("playing", player::isPlaying);
        waitUntil("watching", () -> listed("EL001", "Watchers", "U001"));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_msg).getVisibility());

        detail.findViewById(R.id.img_flush).performClick();
        // Refresh must leave the player playing with the message still hidden.
        waitUntil("refreshed", () -> player.isPlaying() && detail.findViewById(R.id.tv_msg).getVisibility() == View.INVISIBLE);

        detail.findViewById(R.id.img_close).performClick();
        idle();
        assertEquals(View.GONE, detail.findViewById(R.id.rl_player).getVisibility());
        // Closing removes the player fragment as well as hiding its container.
        assertTrue(fragmentOrNull(detail, LivePlayerFragmentVlc.class) == null);
        // Leaving the stream is recorded asynchronously too.
        waitUntil("stopped watching", () -> !listed("EL001", "Watchers", "U001"));
        assertNotNull(detail);
        assertFalse(player.isPlaying());
    }
}
