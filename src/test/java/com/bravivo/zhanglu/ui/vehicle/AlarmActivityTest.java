/*
 * Opens the alarm list the way an alarm notification does: it starts AlarmActivity with an
 * extraAlarmType extra. Type 1 shows alarms with a detail arrow, pages 20 rows at a time and can
 * be refreshed by a pull; type 2 shows internal-vehicle alarms without the arrow and is refreshed
 * by push. New alarms are raised on the backend through VehicleHandlers.raiseAlarm and recognised
 * by UID as the first row. The push test creates EventReceiveService, and the @After method
 * destroys it so its channel does not stay open into the next test.
 */
package com.bravivo.zhanglu.ui.vehicle;

import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.collection;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.invoke;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.layout;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bravivo.runonemodel.busdanger.AMAlarmInfo;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.service.EventReceiveService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.BackendServer;
import stubserver.VehicleHandlers;

@RunWith(AppTestRunner.class)
public class AlarmActivityTest {

    /**
     * Set only by the push test; it stays null elsewhere, which the teardown checks for.
     */
    private ServiceController<EventReceiveService> service;

    @After
    public void closePushChannel() {
        if (service != null) {
            service.destroy();
        }
    }

    /** As the alarm notification of the type opens the list. */
    private static ActivityController<AlarmActivity> open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class).putExtra("extraAlarmType", type);
        // setup() takes the activity through create, start and resume, so the list starts loading
        // as soon as this returns.
        return Robolectric.buildActivity(AlarmActivity.class, intent).setup();
    }

    private static String newestUID(RecyclerView list) {
        List<AMAlarmInfo> shown = rows(list);
        // An empty list gives "", so a caller comparing it with a UID gets false instead of an
        // exception.
        return shown.isEmpty() ? "" : shown.get(0).getVehicleAlarmInfoUID();
    }

    private static int arrow(RecyclerView list) {
        // The list is laid out first; without that, no view holder exists for position 0 and the
        // lookup returns null.
        layout(list);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_right_arrow).getVisibility();
    }

    @Test
    public void keyVehicleAlarmsLoadMorePagesAndRefresh() {
        login("admin", "123456");
        AlarmActivity screen = open("1").get();
        RecyclerView list = screen.findViewById(R.id.recyclerAlarm);
        // The first page holds 20 rows.
        waitUntil("first page", () -> rows(list).size() == 20);
        assertEquals(View.VISIBLE, arrow(list));

        // Counts the backend alarms with VehicleType 1; loading the second page must bring the
        // list up to exactly this total.
        int all = collection("vehicleAlarms", o -> o.getIntValue("VehicleType") == 1).size();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last row asks for the next page, and laying the list out on each poll
        // binds the rows as they arrive.
        waitUntil("second page", () -> {
            layout(list);
            return rows(list).size() == all;
        });
        // A second scroll past the full list finds no further page, and the screen reports it in a
        // toast.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("end of list", () -> {
            layout(list);
            return "没有更多数据了".equals(lastToast());
        });

        // The new alarm's UID is read from the handler's JSON reply.
        String raised = JSON.parseObject(invoke(VehicleHandlers.class, "raiseAlarm", BackendServer.start(), "粤B66666", "疲劳驾驶报警"))
                .getString("VehicleAlarmInfoUID");
        // The refresh listener is read from the layout's private mListener field and called
        // directly, as a pull gesture would call it.
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // After the refresh, the raised alarm must be the newest row.
        waitUntil("refreshed", () -> raised.equals(newestUID(list)));
    }

    @Test
    public void pushedAlarmNotifiesAndRefreshesTheList() {
        login("admin", "123456");
        BackendServer server = BackendServer.start();
        // Creating the service opens the push channel that the server counts in pushClients.
        service = Robolectric.buildService(EventReceiveService.class).create();
        ActivityController<AlarmActivity> controller = open("2");
        RecyclerView list = controller.get().findViewById(R.id.recyclerAlarm);
        waitUntil("internal vehicle alarms", () -> !rows(list).isEmpty());
        // Internal-vehicle rows have no arrow.
        assertEquals(View.INVISIBLE, arrow(list));

        // Pausing and stopping the screen puts it in the background before the alarm is raised, so
        // the list update must come from the push.
        controller.pause().stop();
        // The alarm is raised only once a client is connected, so the push has a receiver.
        waitUntil("push channel", () -> server.pushClients() > 0);
        String raised = JSON.parseObject(invoke(VehicleHandlers.class, "raiseAlarm", server, "粤A12345", "越界报警"))
                .getString("VehicleAlarmInfoUID");
        waitUntil("list refreshed by the push", () -> raised.equals(newestUID(list)));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is polled for by id 2, since it is posted after the push arrives; its
        // title must be the internal-vehicle heading.
        waitUntil("notification", () -> shadowOf(notifications).getNotification(2) != null);
        assertEquals("内部车辆告警", shadowOf(shadowOf(notifications).getNotification(2)).getContentTitle().toString());
    }
}
