/*
 * Tests the app's push receiver by building the custom-message broadcast the push service sends,
 * finding the single receiver the manifest declares for it, calling its onReceive directly, and
 * then draining the main looper. Results from two paths go into one list. EventBus events arrive
 * through the subscriber methods on this test object. Player commands arrive through a local
 * broadcast receiver registered for the live player's state action. The assertions compare that
 * list in order, so each handler must act synchronously before push returns. Each test also reads
 * the saved live-activity flag and the notifications posted.
 */
package com.bravivo.zhanglu.receiver;

import static com.bravivo.zhanglu.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.CloseLiveEvent;
import com.bravivo.zhanglu.eventbus.event.LiveWatchCountEvent;
import com.bravivo.zhanglu.eventbus.event.ReceiverLiveRequestEvent;
import com.bravivo.zhanglu.ui.notification.NotificationDetailActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class PushReceiverTest {
    /** What the live player's state receiver is sent (LivePlayerFragmentVlc). */
    private static final String PLAYER_ACTION = "com.bravivo.zhanglu.ui.event.LivePlayerFragment.PlayerStateReceiver";

    /**
     * One list records EventBus events and player broadcasts in the order they arrive, so the
     * assertions check both content and sequence.
     */
    private final List<String> received = new ArrayList<>();
    private final BroadcastReceiver player = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Records the action code, adding a space and the stream URL when a LIVE_URL extra is
            // present. A start command therefore reads "code_start <url>" and a stop command reads
            // just "code_stop".
            received.add(intent.getStringExtra("action_code")
                    + (intent.hasExtra("LIVE_URL") ? " " + intent.getStringExtra("LIVE_URL") : ""));
        }
    };

    @Subscribe
    public void on(ReceiverLiveRequestEvent event) {
        received.add("live request");
    }

    @Subscribe
    public void on(CloseLiveEvent event) {
        received.add("close live");
    }

    @Subscribe
    public void on(LiveWatchCountEvent event) {
        received.add("watch count");
    }

    @Before
    public void listen() {
        EventUtil.register(this);
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager with
        // this exact action reach the list.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(player, new IntentFilter(PLAYER_ACTION));
    }

    @After
    public void stop() {
        EventUtil.unregister(this);
    }

    @Test
    public void eachPushCodeReachesItsHandler() {
        login("admin", "123456");
        // The flag is set to true first and must read false after code 003. It is then set to true
        // again so code 004 can be shown to clear it as well.
        SPUtil.putBoolean(PushReceiver.IS_OPEN_LIVE_ACTIVITY, true);
        push("001", "");
        // The Value of this Key/Value content is expected to come back as the LIVE_URL extra of
        // the start broadcast.
        push("002", "{\"Key\":\"EL001\",\"Value\":\"rtmp://www.app-server.example/live/event-e001-u002\"}");
        push("003", "");
        assertFalse(SPUtil.getBoolean(PushReceiver.IS_OPEN_LIVE_ACTIVITY, true));
        SPUtil.putBoolean(PushReceiver.IS_OPEN_LIVE_ACTIVITY, true);
        push("004", "");
        assertFalse(SPUtil.getBoolean(PushReceiver.IS_OPEN_LIVE_ACTIVITY, true));
        push("005", "");
        push("006", "");
        // Six pushes give seven entries here, so one of the codes produces two entries (a
        // close-live event and a stop broadcast).
        assertEquals(List.of("live request", "code_start rtmp://www.app-server.example/live/event-e001-u002",
                "code_stop", "close live", "code_stop", "code_disconnect", "watch count"), received);

        // Each pushed notice keeps its own notification, whose tap opens that notice.
        push("010", "{\"NoticeUID\":\"N002\",\"NoticeTitle\":\"系统升级公告\",\"NoticeContent\":\"今晚系统升级\"}");
        // A second 010 push with a different NoticeUID must add a notification rather than replace
        // the first one, which leaves two.
        push("010", "{\"NoticeUID\":\"N003\",\"NoticeTitle\":\"封路公告\",\"NoticeContent\":\"明日封路\"}");
        Application app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        List<String> taps = new ArrayList<>();
        for (Notification notification : shown) {
            // Each tap intent must still be live and must carry its own notice UID, so a later
            // notice cannot have cancelled or overwritten an earlier one.
            assertFalse(shadowOf(notification.contentIntent).isCanceled());
            taps.add(shadowOf(notification).getContentTitle() + " " + shadowOf(notification.contentIntent).getSavedIntent().getStringExtra(NotificationDetailActivity.INTENT_NOTICE_UID));
        }
        // The list is sorted so the check does not depend on the order the notification manager
        // returns.
        java.util.Collections.sort(taps);
        assertEquals(List.of("封路公告 N003", "系统升级公告 N002"), taps);
    }

    @Test
    public void pushesAreDroppedWithoutALogin() {
        // Without a login, neither the live-request code nor the close code may add anything to
        // the list.
        push("001", "");
        push("004", "");
        assertTrue(received.toString(), received.isEmpty());
    }

    /**
     * A custom message as JPush broadcasts it to the app, delivered as the system delivers a
     * broadcast to the receivers the manifest declares for it (Robolectric itself only delivers to
     * receivers registered at run time).
     */
    private static void push(String code, String content) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.addCategory("com.bravivo.zhanglu");
        intent.setPackage("com.bravivo.zhanglu");
        // The content is encoded as a JSON string inside the message, so JSON content ends up as
        // escaped text. For example, an empty content gives {"Code":"001","Content":""}.
        intent.putExtra("cn.jpush.android.MESSAGE", "{\"Code\":\"" + code + "\",\"Content\":" + JSON.toJSONString(content) + "}");
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the manifest receivers for this action, category and package. Exactly one must
        // match, which also checks the manifest entry itself.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        try {
            ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the work the receiver posted to the main looper before the next push or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
