/*
 * Checks the full-screen map. Each event detail's zoom button must start MapZoomActivity with one
 * marker titled with the event's pile range at the stored latitude, and the zoom buttons must step
 * the camera by one level. Toll stations, service areas, cameras and vehicles, handed over as a
 * sticky EventZoomMap or as intent extras, must each show one marker with the expected title. The
 * field shown keeps at most one zoom screen alive, and each new screen closes the previous one
 * first.
 */
package com.bravivo.zhanglu.ui.event;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.ui.event.EventScreens.find;
import static com.bravivo.zhanglu.ui.event.EventScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.facility.ServiceAreaInfo;
import com.bravivo.runonemodel.facility.TollStationInfo;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventZoomMap;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(AppTestRunner.class)
public class MapZoomActivityTest {

    private static AMap map(Activity activity) {
        return ((TextureMapView) activity.findViewById(R.id.mapView)).getMap();
    }

    /**
     * Fails unless exactly one marker is on screen, then returns it.
     */
    private static Marker onlyMarker(Activity activity) {
        List<Marker> markers = map(activity).getMapScreenMarkers();
        assertEquals(1, markers.size());
        return markers.get(0);
    }

    private static LatLng at(JSONObject o) {
        return new LatLng(o.getDoubleValue("Latitude"), o.getDoubleValue("Longitude"));
    }

    /**
     * Controller of the zoom screen now shown, or null; show and zoom close it before building
     * another.
     */
    private ActivityController<MapZoomActivity> shown;

    /** Shows the zoom screen for this intent, closing the one shown before (one full-screen map at a time). */
    private MapZoomActivity show(Intent intent) {
        close();
        shown = Robolectric.buildActivity(MapZoomActivity.class, intent).setup();
        return shown.get();
    }

    private void close() {
        if (shown != null) {
            // Runs the rest of the lifecycle in order, so the screen is destroyed before the next
            // one is built.
            shown.pause().stop().destroy();
            shown = null;
        }
    }

    /** The zoom screen after a caller posted its sticky EventZoomMap, as the station, area, camera and vehicle screens do. */
    private MapZoomActivity zoom(EventZoomMap event, android.os.Bundle extras) {
        close();
        // Posted before the activity is built, so the sticky event is already waiting when setup
        // starts the screen.
        EventUtil.postStickyEvent(event);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapZoomActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return show(intent);
    }

    @Test
    public void eventDetailsShowTheirEventOnTheFullMapAndZoom() {
        login("admin", "123456");
        // Each case holds the detail screen class, the event UID and the pile range its marker
        // title must show.
        Object[][] cases = {{AccidentEventDetailActivity.class, "E001", "K12+300至K12+500"},
                {ConstructionEventDetailActivity.class, "E002", "K16+000至K16+200"},
                {OtherEventDetailActivity.class, "E003", "K8+500至K8+700"}};
        for (Object[] c : cases) {
            // Closes the zoom screen left by the previous case.
            close();
            @SuppressWarnings("unchecked")
            Activity detail = EventDetailTest.openDetail((Class<? extends Activity>) c[0], (String) c[1]);
            detail.findViewById(R.id.btn_zoom).performClick();
            idle();
            // Takes the intent the zoom button started instead of running it, so the test builds
            // the screen itself.
            Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MapZoomActivity.class.getName(), started.getComponent().getClassName());
            MapZoomActivity zoom = show(started);
            Marker marker = onlyMarker(zoom);
            assertEquals(c[2], marker.getTitle());
            assertTrue(marker.isInfoWindowShown());
            assertEquals(find("events", "IncidentUID", (String) c[1]).getDoubleValue("Latitude"), marker.getPosition().latitude, 1e-6);
            // Worked through: the screen opens at zoom 13, one zoom-in gives 14, and two zoom-outs
            // give 12.
            assertEquals(13f, map(zoom).getCameraPosition().zoom, 0.01);
            zoom.findViewById(R.id.btn_zoom_big).performClick();
            idle();
            assertEquals(14f, map(zoom).getCameraPosition().zoom, 0.01);
            zoom.findViewById(R.id.btn_zoom_small).performClick();
            idle();
            zoom.findViewById(R.id.btn_zoom_small).performClick();
            idle();
            assertEquals(12f, map(zoom).getCameraPosition().zoom, 0.01);
            // On the zoom screen the same button finishes the screen.
            zoom.findViewById(R.id.btn_zoom).performClick();
            idle();
            assertTrue(zoom.isFinishing());
        }
        close();
    }

    @Test
    public void stationAreaCameraAndVehicleZoomsShowTheirMarker() {
        login("admin", "123456");
        JSONObject station = EventScreens.all("tollStations").get(0);
        MapZoomActivity zoom = zoom(new EventZoomMap("BUS_ZOOM_STATION_DETAIL", at(station),
                JSON.parseObject(station.toJSONString(), TollStationInfo.class)), null);
        assertEquals(station.getString("TollStationName"), onlyMarker(zoom).getTitle());

        JSONObject area = EventScreens.all("serviceAreas").get(0);

        zoom = zoom(new EventZoomMap("BUS_ZOOM_HIGH_WATCH_DETALL", at(area),
                JSON.parseObject(area.toJSONString(), ServiceAreaInfo.class)), null);
        assertEquals(area.getString("ServiceAreaName"), onlyMarker(zoom).getTitle());

        JSONObject camera = find("devices", "DeviceUID", "D003");
        android.os.Bundle shared = new android.os.Bundle();
        // With EXTRA_MAP_UID set, the camera marker is expected to be titled K12.
        shared.putBoolean(MapZoomActivity.EXTRA_MAP_UID, true);
        zoom = zoom(new EventZoomMap("BUS_ZOOM_CAMERA_DETAIL", at(camera),
                JSON.parseObject(camera.toJSONString(), BasicDevice.class)), shared);
        assertEquals("K12", onlyMarker(zoom).getTitle());

        // A vehicle case built from a fixed position and 2, with the plate set as the object; the
        // marker title must be that plate.
        EventZoomMap bus = new EventZoomMap("BUS_ZOOM_TWO_ONE_DETAIL", new LatLng(23.5, 113.3), 2);
        bus.setObj("粤A12345");
        zoom = zoom(bus, null);
        assertEquals("粤A12345", onlyMarker(zoom).getTitle());

        // A vehicle handed over by extras alone, with no sticky event; the value put under
        // EXTRA_CAR_LANG must come back as the marker's latitude.
        android.os.Bundle car = new android.os.Bundle();
        car.putDouble(MapZoomActivity.EXTRA_CAR_LANG, 23.6);
        car.putDouble(MapZoomActivity.EXTRA_CAR_LONG, 113.4);
        car.putInt(MapZoomActivity.EXTRA_CAR_INT, 1);
        // These two keys are plain strings, not MapZoomActivity constants.
        car.putInt("EXTRA_CAR_SPEED", 60);
        car.putString("VehicleNo", "粤A00001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapZoomActivity.class).putExtras(car);
        zoom = show(intent);
        Marker vehicle = onlyMarker(zoom);
        assertEquals("粤A00001", vehicle.getTitle());
        assertEquals(23.6, vehicle.getPosition().latitude, 1e-9);
        // Destroys the last screen so none stays open after the test.
        close();
    }
}
