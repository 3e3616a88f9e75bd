/*
 * Builds the trip history list for one plate directly from its intent extras and checks that the
 * row count equals that plate's stored trips. Tapping the first trip opens the track replay. The
 * test then checks the speed, start and zoom buttons, moving the main looper's clock forward so
 * the replay can move the car marker.
 */
package com.bravivo.zhanglu.ui.busdanger;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.collection;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.find;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.clickRow;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.map;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.rows;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.ui.vehicle.VehicleHistoryTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class HistoryRecordBusDangerActivityTest {

    @Test
    public void tripsOfAPlateAndReplayOne() {
        login("admin", "123456");
        // No screen opens the trip list; it is built with the extras it reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryRecordBusDangerActivity.class)
                .putExtra("TWO_ONE_CAR_NUMBER", "粤B88888")
                .putExtra("TWO_ONE_BEGIN_TIME", time(-3 * 86400))
                .putExtra("TWO_ONE_END_TIME", time(0))
                .putExtra("TWO_ONE_CAR_TYPE", "客运班车")
                .putExtra("EXTRA_TYPE_CAR", "1");
        // setup() takes the activity through create, start and resume, so the trip query starts
        // with these extras.
        HistoryRecordBusDangerActivity screen = Robolectric.buildActivity(HistoryRecordBusDangerActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_history);
        int trips = collection("vehicleTrips", o -> "粤B88888".equals(o.getString("VehicleNo"))).size();
        waitUntil("trips", () -> rows(list).size() == trips);

        clickRow(list, 0);
        VehicleHistoryTrackActivity track = next(VehicleHistoryTrackActivity.class);
        // Before playback starts, the speed button refuses with a toast. After start, the same
        // button is accepted.
        click(track, R.id.img_speed);
        assertEquals("暂不能加速", lastToast());

        click(track, R.id.img_start);
        // The first map marker is treated as the car, and its position is compared before and
        // after two seconds of looper time.
        Marker car = map(track).getMapScreenMarkers().get(0);
        LatLng start = car.getPosition();
        // idleFor moves the looper's clock forward 2 s, running any timed replay steps that fall
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(start, car.getPosition());
        click(track, R.id.img_speed);
        assertEquals("可以不断加速哟！", lastToast());

        // A second click on start pauses playback, so the marker must stay put through another 2
        // s.
        click(track, R.id.img_start);
        LatLng paused = car.getPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, car.getPosition());

        float zoom = map(track).getCameraPosition().zoom;
        click(track, R.id.btn_zoom_big);
        // Zooming in must raise the camera zoom by exactly one level, within 0.01.
        assertEquals(zoom + 1, map(track).getCameraPosition().zoom, 0.01);
    }
}
