/*
 * Tests the service area detail screen reached from the facility strip of GuangleHighway: its
 * fields against the stub store's service area record, the zoom map marker, toggling a favourite,
 * sharing, the picture block and the camera list. The area helper logs in, taps the row that
 * FacilityWatchActivityTest.rowWith picks for the right-hand service button, and waits until the
 * shown name matches some stored ServiceAreaName; every test starts from it. Favourites are
 * counted in the store's favorites collection by object UID and FavoriteType 6, so a toggle shows
 * up as a change in that count.
 */
package com.bravivo.zhanglu.ui.highway;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;
import com.bravivo.zhanglu.ui.event.ChooseShareContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ServiceAreaDetailActivityTest {

    /** Logs in and taps the service area on the facility strip of 广乐高速. */
    static ServiceAreaDetailActivity area() {
        login("admin", "123456");
        FacilityWatchActivity strip = FacilityWatchActivityTest.facilities("GuangleHighway").get();
        RecyclerView nodes = strip.findViewById(R.id.recycler_facility);
        int row = FacilityWatchActivityTest.rowWith(strip, R.id.btn_service_right);
        // The button is clicked on the row's view itself, so the row must already be laid out in
        // the RecyclerView.
        Screens.row(nodes, row).findViewById(R.id.btn_service_right).performClick();
        ServiceAreaDetailActivity detail = next(ServiceAreaDetailActivity.class);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object o : Screens.store("serviceAreas")) {
            names.add(((JSONObject) o).getString("ServiceAreaName"));
        }
        // Any stored name is accepted, because which area opens depends on the tapped row; the
        // wait covers the detail loading after the screen starts.
        Screens.await("service detail", () -> names.contains(text(detail, R.id.tv_service_name)));
        return detail;
    }

    /**
     * Counts store entries for this object with favourite type 6; toll stations use 5, so the two
     * kinds never mix.
     */
    private static int favourites(String uid) {
        int count = 0;
        for (Object o : Screens.store("favorites")) {
            count += uid.equals(((JSONObject) o).getString("ObjUID")) && ((JSONObject) o).getIntValue("FavoriteType") == 6 ? 1 : 0;
        }
        return count;
    }

    /** The detail, zoom, favourite and share. */
    @Test
    public void serviceAreaDetailZoomFavouriteShare() {
        ServiceAreaDetailActivity detail = area();
        String uid = detail.getIntent().getStringExtra("EXTRA_SERVICE_UID");
        JSONObject stored = null;
        for (Object o : Screens.store("serviceAreas")) {
            // Keeps the last record whose UID matches the intent extra; if none matches, stored
            // stays null and the assertions below cannot pass.
            stored = uid.equals(((JSONObject) o).getString("ServiceAreaUID")) ? (JSONObject) o : stored;
        }
        assertEquals(stored.getString("ServiceAreaName"), text(detail, R.id.tv_service_name));
        assertEquals(stored.getString("PileNo"), text(detail, R.id.tv_pile));
        // With the store's pictures left in place the picture block is visible; the next test
        // empties them and expects GONE.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pic).getVisibility());

        click(detail, R.id.btn_zoom);
        MapZoomActivity zoom = next(MapZoomActivity.class);
        Screens.await("zoom map", () -> !Screens.map(zoom).getMapScreenMarkers().isEmpty());
        // The first marker on the zoom map must sit at the stored latitude, within 1e-6 degrees.
        assertEquals(stored.getDoubleValue("Latitude"), Screens.map(zoom).getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);

        int before = favourites(uid);
        shadowOf(detail).clickMenuItem(R.id.menu_favo);
        waitUntil("favourite", () -> favourites(uid) != before);
        // The favourite menu toggles: with 0 before it must end at 1, with 1 before it must end at
        // 0, which 1 - before covers either way.
        assertEquals(1 - before, favourites(uid));

        shadowOf(detail).clickMenuItem(R.id.menu_share);
        TestSupport.nextIntent(ChooseShareContactsActivity.class);
    }

    /** The pictures come from the store: an area with none shows no picture block. */
    @Test
    public void anAreaWithoutPicturesShowsNone() {
        // Empties the pictures of A001 before the screen opens, so this test relies on area()
        // opening A001.
        TestSupport.item("serviceAreas", "ServiceAreaUID", "A001").put("ServiceAreaPictures", new java.util.ArrayList<>());
        ServiceAreaDetailActivity detail = area();
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pic).getVisibility());
    }

    /** The service area's cameras; one opens the camera screen. */
    @Test
    public void serviceAreaCameras() {
        ServiceAreaDetailActivity detail = area();
        String uid = detail.getIntent().getStringExtra("EXTRA_SERVICE_UID");
        click(detail, R.id.btn_monitoring);
        ServiceMonitoringListActivity cameras = next(ServiceMonitoringListActivity.class);
        RecyclerView list = cameras.findViewById(R.id.recorder_view);
        int rows = Screens.cameraRows(uid);
        // At least two rows are needed, because row 1 is the one tapped below.
        assertTrue(rows > 1);
        waitUntil("cameras", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        Screens.clickRow(list, 1);
        DeviceCameraDetailActivity camera = next(DeviceCameraDetailActivity.class);
        RecyclerView snapshots = camera.findViewById(R.id.rv_camera_history);
        // The camera screen must load at least one history snapshot for the tapped camera.
        Screens.await("snapshots", () -> snapshots.getAdapter().getItemCount() > 0);
    }
}
