/*
 * Tests the toll station detail screen opened from the GuangleHighway facility strip: its fields
 * against the stub store, stepping to the next station and back, the zoom map marker, toggling a
 * favourite, sharing, and the camera list grouped by position. The station helper logs in, taps
 * the name button on the first strip row whose item has merge type 1, and waits until the shown
 * name is a stored TollStationName. The stored helper finds records by a key value, and favourites
 * counts FavoriteType 5 entries for a UID, so each test checks the screen against store data.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.model.FacilityItemInfo;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;
import com.bravivo.zhanglu.ui.event.ChooseShareContactsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.BaseDataHandlers;

@RunWith(AppTestRunner.class)
public class TollStationDetailActivityTest {

    /** Logs in and taps the first toll station on the facility strip of 广乐高速. */
    static TollStationDetailActivity station() {
        login("admin", "123456");
        FacilityWatchActivity strip = FacilityWatchActivityTest.facilities("GuangleHighway").get();
        RecyclerView nodes = strip.findViewById(R.id.recycler_facility);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) nodes.getAdapter();
        int row = 0;
        // Walks rows from 0 until the adapter item has merge type 1; that row's station name
        // button is the one tapped.
        while (((FacilityItemInfo) adapter.getItem(row)).getMergeType() != 1) {
            row++;
        }
        Screens.row(nodes, row).findViewById(R.id.btn_station_name).performClick();
        TollStationDetailActivity detail = next(TollStationDetailActivity.class);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object o : Screens.store("tollStations")) {
            names.add(((JSONObject) o).getString("TollStationName"));
        }
        Screens.await("station detail", () -> names.contains(text(detail, R.id.tv_toll_name)));
        return detail;
    }

    /**
     * Returns the first record in the collection whose key field equals value, and throws an
     * AssertionError naming the value when none does, so a name shown on screen that is missing
     * from the store fails right here.
     */
    private static JSONObject stored(String collection, String key, String value) {
        for (Object o : Screens.store(collection)) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(value);
    }

    /**
     * Counts this station's favourites of type 5, so service area favourites (type 6) with the
     * same UID are not counted.
     */
    private static int favourites(String uid) {
        int count = 0;
        for (Object o : Screens.store("favorites")) {
            count += uid.equals(((JSONObject) o).getString("ObjUID")) && ((JSONObject) o).getIntValue("FavoriteType") == 5 ? 1 : 0;
        }
        return count;
    }

    /** The detail, the next and previous station, zoom, favourite and share. */
    @Test
    public void stationDetailStepsZoomFavouriteShare() {
        TollStationDetailActivity detail = station();
        JSONObject first = stored("tollStations", "TollStationName", text(detail, R.id.tv_toll_name));
        // The lane line is the detail_auto_card string formatted with the stored AutoLaneCount.
        assertEquals(detail.getString(R.string.detail_auto_card, first.getIntValue("AutoLaneCount")), text(detail, R.id.tv_auto_card_lane));
        // The direction field shows the road's display name.
        assertEquals("广乐高速", text(detail, R.id.tv_direction_description));

        // The app orders a road's stations by Distance, farthest first: the first station has only
        // an up neighbour, the one farther along its road.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_down_station).getVisibility());
        // The up button shows the next station's name, read before the tap so the loaded detail
        // can be matched against it.
        String next = text(detail, R.id.btn_up_station);
        click(detail, R.id.btn_up_station);
        Screens.await("next station", () -> text(detail, R.id.tv_toll_name).equals(next));
        JSONObject second = stored("tollStations", "TollStationName", next);
        // The second station's position, computed from PileNo and PileDistance by the stub
        // server's position, must be strictly greater than the first one's.
        assertTrue(BaseDataHandlers.position(second.getString("PileNo"), second.getIntValue("PileDistance"))
                > BaseDataHandlers.position(first.getString("PileNo"), first.getIntValue("PileDistance")));
        assertEquals(detail.getString(R.string.detail_auto_card, second.getIntValue("AutoLaneCount")), text(detail, R.id.tv_auto_card_lane));
        // After stepping up, the down button names the first station, so the step can be undone.
        assertEquals(first.getString("TollStationName"), text(detail, R.id.btn_down_station));
        click(detail, R.id.btn_down_station);
        Screens.await("previous station", () -> text(detail, R.id.tv_toll_name).equals(first.getString("TollStationName")));

        click(detail, R.id.iv_choice_zoom_map);
        MapZoomActivity zoom = next(MapZoomActivity.class);
        Screens.await("zoom map", () -> !Screens.map(zoom).getMapScreenMarkers().isEmpty());
        // After returning to the first station, the zoom map's first marker must sit at its stored
        // latitude.
        assertEquals(first.getDoubleValue("Latitude"), Screens.map(zoom).getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);

        String uid = first.getString("TollStationUID");
        int before = favourites(uid);
        shadowOf(detail).clickMenuItem(R.id.menu_favo);
        waitUntil("favourite", () -> favourites(uid) != before);
        // Same toggle rule as for service areas: 0 becomes 1, 1 becomes 0.
        assertEquals(1 - before, favourites(uid));

        shadowOf(detail).clickMenuItem(R.id.menu_share);
        TestSupport.nextIntent(ChooseShareContactsActivity.class);
    }

    /** The station's cameras by position; one opens the camera screen. */
    @Test
    public void stationCamerasByPosition() {
        TollStationDetailActivity detail = station();
        // The UID is looked up by the shown name, because station() returns only the activity.
        String uid = stored("tollStations", "TollStationName", text(detail, R.id.tv_toll_name)).getString("TollStationUID");
        click(detail, R.id.btn_monitoring);
        DeviceListMonitoringActivity cameras = next(DeviceListMonitoringActivity.class);
        RecyclerView list = cameras.findViewById(R.id.recorder_view);
        int rows = Screens.cameraRows(uid);
        assertTrue(rows > 1);
        waitUntil("cameras", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Row 0 is the 收费广场 position header, so cameras are grouped under position headers and row
        // 1 is the first camera.
        assertEquals("收费广场", ((TextView) Screens.row(list, 0).findViewById(R.id.header)).getText().toString());
        Screens.clickRow(list, 1);
        DeviceCameraDetailActivity camera = next(DeviceCameraDetailActivity.class);
        RecyclerView snapshots = camera.findViewById(R.id.rv_camera_history);
        Screens.await("snapshots", () -> snapshots.getAdapter().getItemCount() > 0);
    }
}
