/*
 * Checks the key-vehicle home screen's four category counters against the backend's stored danger
 * vehicles. It also provides openFromHome to the other tests in this package. That helper logs in,
 * waits for the module grid, clicks the row with page code Y002, and returns the activity that
 * click starts.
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

import android.support.v7.widget.RecyclerView;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.SysUserPageInfo;
import com.bravivo.zhanglu.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(AppTestRunner.class)
public class BusDangerActivityTest {

    /** Opens the key-vehicle module from the home grid, as a user does. */
    static BusDangerActivity openFromHome() {
        MainActivity main = login("admin", "123456");
        RecyclerView grid = main.findViewById(R.id.recycler_job_model);
        waitUntil("modules", () -> !rows(grid).isEmpty());
        List<SysUserPageInfo> modules = rows(grid);
        int position = 0;
        // Linear search for page code Y002. If the grid lacks it, get throws
        // IndexOutOfBoundsException once the end of the list is passed.
        while (!"Y002".equals(modules.get(position).getPageCode())) {
            position++;
        }
        clickRow(grid, position);
        return next(BusDangerActivity.class);
    }

    private static String count(int type) {
        // Counts the stored dangerVehicles of one VehicleType and returns it as the text the
        // screen shows. Types 1 to 4 correspond to the four counters checked below.
        return String.valueOf(collection("dangerVehicles", o -> o.getIntValue("VehicleType") == type).size());
    }

    @Test
    public void heatMapCountsEachCategory() {
        BusDangerActivity screen = openFromHome();
        // Only the type-4 counter is waited on. The other three are read right afterwards without
        // a wait of their own.
        waitUntil("counts", () -> text(screen, R.id.tv_whpc).equals(count(4)));
        assertEquals(count(1), text(screen, R.id.tv_zxbc));
        assertEquals(count(2), text(screen, R.id.tv_lybc));
        assertEquals(count(3), text(screen, R.id.tv_zxhc));
    }
}
