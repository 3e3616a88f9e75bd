/*
 * Opens the alarm list the way the key-vehicle alarm notification does, with extraAlarmType "1",
 * and taps the alarm for one plate. On the detail screen, owner, licence and phone must contain
 * the values stored for that plate. The nearest-camera label must be visible with pile K5+0, and
 * clicking it must start the camera detail activity.
 */
package com.bravivo.zhanglu.ui.busdanger;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.collection;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.find;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.clickRow;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.runonemodel.busdanger.AMAlarmInfo;
import com.bravivo.zhanglu.ui.highway.DeviceCameraDetailActivity;
import com.bravivo.zhanglu.ui.vehicle.AlarmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(AppTestRunner.class)
public class BusDangerDetailActivityTest {

    @Test
    public void alarmDetailShowsOwnerLicenceAndNearestCamera() {
        login("admin", "123456");
        // As the key-vehicle alarm notification opens the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class).putExtra("extraAlarmType", "1");
        // setup() takes the activity through create, start and resume, so the alarm list starts
        // loading.
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
        RecyclerView list = alarms.findViewById(R.id.recyclerAlarm);
        waitUntil("alarms", () -> !rows(list).isEmpty());
        List<AMAlarmInfo> shown = rows(list);
        int position = 0;
        // Linear search by plate. If no row has this plate, an index exception ends the test.
        while (!"粤B88888".equals(shown.get(position).getVehicleNo())) {
            position++;
        }
        clickRow(list, position);
        BusDangerDetailActivity screen = next(BusDangerDetailActivity.class);

        JSONObject bus = find("dangerVehicles", "VehicleNo", "粤B88888");
        // Waits on the owner line because the detail appears only after loading. The checks use
        // contains because only the value, not the surrounding label text, is being tested.
        waitUntil("owner", () -> text(screen, R.id.tv_bd_company).contains(bus.getString("OwnerName")));
        assertTrue(text(screen, R.id.tv_licence_code).contains(bus.getString("LicenseCode")));
        assertTrue(text(screen, R.id.tv_bd_phone).contains(bus.getString("PrincipalTelephone")));
        // The alarm is at K3+200 going up; the nearest camera of the cached list within 2 km is at K5.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_camera_pile).getVisibility());
        assertEquals("K5+0", text(screen, R.id.tv_camera_pile));
        TestSupport.click(screen, R.id.tv_camera_pile);
        // Reads the intent recorded by the click, which confirms the camera detail screen was the
        // one started.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceCameraDetailActivity.class.getName(), camera.getComponent().getClassName());
    }
}
