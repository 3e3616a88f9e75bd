/*
 * Runs the event-receive service against a local backend that accepts push connections, and checks
 * how pushed frames become EventBus events and notifications. A Received subscriber collects what
 * the service posts into thread-safe lists, which the test polls from its own thread. One test
 * occupies the push port with a socket that never answers, to show that creating the service
 * returns quickly. The other test logs in, starts the backend, waits for the service to connect,
 * and switches feeds with EventSendSocketMessage. It then changes stored data until the matching
 * frames arrive. After each test the subscriber is unregistered and any created service is
 * destroyed.
 */
package com.bravivo.zhanglu.service;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.collection;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.invoke;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventRefreshAlarm;
import com.bravivo.zhanglu.eventbus.event.EventSendSocketMessage;
import com.bravivo.zhanglu.eventbus.event.EventSocketBusDanger;
import com.bravivo.zhanglu.eventbus.event.EventSocketCar;
import com.bravivo.zhanglu.eventbus.event.EventSocketDangerOut;
import com.bravivo.zhanglu.eventbus.event.NewCurrentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.VehicleHandlers;

@RunWith(AppTestRunner.class)
public class EventReceiveServiceTest {

    private final Received received = new Received();
    /**
     * Kept so the After method can destroy whichever service a test built. It stays null when a
     * test builds none.
     */
    private ServiceController<EventReceiveService> service;

    @After
    public void closePushChannel() {
        EventBus.getDefault().unregister(received);
        if (service != null) {
            service.destroy();
        }
    }

    /** What the service posts for the screens. */
    public static class Received {
        /**
         * Copy-on-write lists and a volatile flag let values written in subscriber methods be read
         * safely by the polling loops on the test thread.
         */
        final List<String> keyPlates = new CopyOnWriteArrayList<>();
        final List<String> internalPlates = new CopyOnWriteArrayList<>();
        final List<Integer> dangerOut = new CopyOnWriteArrayList<>();
        final List<String> events = new CopyOnWriteArrayList<>();
        volatile boolean alarmRefresh;

        @Subscribe
        public void on(EventSocketBusDanger event) {
            // Only the first vehicle of each frame is recorded, and the test looks for plates with
            // contains.
            keyPlates.add(event.getBusDangerList().get(0).getVehicleNo());
        }

        @Subscribe
        public void on(EventSocketCar event) {
            internalPlates.add(event.getCarList().get(0).getVehicleNo());
        }

        @Subscribe
        public void on(EventSocketDangerOut event) {
            // Records the size of the model list, so a frame holding one vehicle adds 1.
            dangerOut.add(event.getModel().size());
        }

        @Subscribe
        public void on(EventRefreshAlarm event) {
            alarmRefresh = true;
        }

        @Subscribe
        public void on(NewCurrentEvent event) {
            events.add(event.getEventList().get(0).getIncidentUID());
        }
    }

    /** Changes the store (which pushes) until the frame has come through, as the switch may still be on its way. */
    private static void changeUntil(Runnable change, BooleanSupplier received) {
        // Makes up to five attempts. Each attempt runs the change and then polls for up to two
        // seconds in 50 ms steps, idling the main looper so posted work runs. It stops as soon as
        // the condition holds. After five failures it returns without error, and the caller's
        // waitUntil reports the failure.
        for (int attempt = 0; attempt < 5 && !received.getAsBoolean(); attempt++) {
            change.run();
            long end = System.currentTimeMillis() + 2000;
            while (!received.getAsBoolean() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep(50);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep is turned into a test failure rather than ignored.
            throw new AssertionError(e);
        }
    }

    /** The service starts at once while the push server holds back its handshake for 3 s. */
    @Test
    public void startsWithoutWaitingForTheHandshake() throws Exception {
        try (ServerSocket silent = new ServerSocket()) {
            silent.setReuseAddress(true);
            // The test binds the push port itself, so the service's connection lands on a socket
            // that accepts but never answers.
            silent.bind(new InetSocketAddress("127.0.0.1", BackendServer.PUSH_PORT));
            new Thread(() -> {
                try (Socket held = silent.accept()) {
                    // Setting linger to zero makes the close reset the connection instead of
                    // shutting it down gracefully.
                    held.setSoLinger(true, 0);
                    Thread.sleep(3000);
                } catch (Exception ignored) {
                    // the socket closed before the service connected
                }
            }).start();
            long start = System.nanoTime();
            service = Robolectric.buildService(EventReceiveService.class).create();
            // Creation must finish in under 1.5 s, half of the 3 s hold, so onCreate cannot be
            // waiting for the connection to answer.
            assertTrue(System.nanoTime() - start < 1_500_000_000L);
        }
    }

    @Test
    public void framesOfEachTypeReachTheirEventsAndNotifications() {
        login("admin", "123456");
        BackendServer server = BackendServer.start();
        EventBus.getDefault().register(received);
        service = Robolectric.buildService(EventReceiveService.class).create();
        // Blocks until the backend sees at least one push client, meaning the service has
        // connected with the login token.
        waitUntil("connected with the token", () -> server.pushClients() > 0);

        // Turns on feed types 1 and 2. Further down, type 1 with a second value of 2 switches that
        // feed off.
        EventUtil.postEvent(new EventSendSocketMessage(1, 1));
        EventUtil.postEvent(new EventSendSocketMessage(2, 1));
        // The switch may reach the server after the first move, so the move is repeated until the
        // key-vehicle frame is seen. waitUntil then fails the test if it never arrived.
        changeUntil(() -> invoke(VehicleHandlers.class, "moveKeyVehicle", server, "粤B88888", "K4", 0, 85),
                () -> received.keyPlates.contains("粤B88888"));
        waitUntil("key vehicle", () -> received.keyPlates.contains("粤B88888"));
        changeUntil(() -> invoke(VehicleHandlers.class, "moveInternalVehicle", server, "粤A67890", "K12", 0, 40),
                () -> received.internalPlates.contains("粤A67890"));
        waitUntil("internal vehicle", () -> received.internalPlates.contains("粤A67890"));
        // This frame lists one vehicle, so the subscriber records a size of 1.
        push(server, 2, "[{\"VehicleNo\":\"粤B88888\"}]");
        waitUntil("key vehicle attendance", () -> received.dangerOut.contains(1));

        // Takes the first stored event's UID and pushes a frame with only that event under type 4.
        String event = collection("events", o -> true).get(0).getString("IncidentUID");
        push(server, 4, JSON.toJSONString(collection("events", o -> event.equals(o.getString("IncidentUID")))));
        waitUntil("new event", () -> received.events.contains(event));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("event notification", () -> shadowOf(notifications).getNotification(0) != null);

        invoke(VehicleHandlers.class, "raiseAlarm", server, "粤B77777", "超速报警");
        waitUntil("alarm notification", () -> shadowOf(notifications).getNotification(1) != null);
        assertEquals("两客一危告警", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle().toString());
        waitUntil("alarm refresh", () -> received.alarmRefresh);
        // a later batch of internal-vehicle alarms alone does not bring the bus alarm back
        notifications.cancel(1);
        invoke(VehicleHandlers.class, "raiseAlarm", server, "粤A67890", "超速报警");
        waitUntil("vehicle alarm notification", () -> shadowOf(notifications).getNotification(2) != null);
        assertNull(shadowOf(notifications).getNotification(1));

        // Switched off, the key-vehicle feed no longer comes.
        EventUtil.postEvent(new EventSendSocketMessage(1, 2));
        // Half a second lets the off switch reach the server before the list is cleared.
        sleep(500);
        received.keyPlates.clear();
        invoke(VehicleHandlers.class, "moveKeyVehicle", server, "粤B88888", "K9", 0, 85);
        // Polls for a fixed 1.5 s without stopping early, because this check is that nothing
        // arrives.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
        assertFalse(received.keyPlates.contains("粤B88888"));
    }
}
