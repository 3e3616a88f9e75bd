/*
 * Tests the vehicle map against live backend data. The map shows a marker for each vehicle whose
 * State is not 2, and tapping a marker fills a bottom panel. Moves pushed by the server move the
 * markers, type buttons hide and show a type's markers, and some entries are withheld when the
 * user lacks a permission. openMap and cars are package-visible so CarDetailActivityTest can reach
 * the detail screen through the map. The live-update test creates EventReceiveService and waits
 * for its channel, and the @After method destroys it.
 */
package com.bravivo.zhanglu.ui.vehicle;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.open;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.collection;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.invoke;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.map;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.marker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.Marker;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.service.EventReceiveService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import stubserver.BackendServer;
import stubserver.VehicleHandlers;

@RunWith(AppTestRunner.class)
public class CarControlActivityTest {

    /**
     * Set only by the live-update test; the teardown skips it when null.
     */
    private ServiceController<EventReceiveService> service;

    @After
    public void closePushChannel() {
        if (service != null) {
            service.destroy();
        }
    }

    /** No screen opens the vehicle map; it is started as an intent would. */
    static CarControlActivity openMap(int cars) {
        CarControlActivity screen = open(CarControlActivity.class);
        // The map counts as ready once the number of on-screen markers equals the expected vehicle
        // count.
        waitUntil("vehicles", () -> map(screen).getMapScreenMarkers().size() == cars);
        return screen;
    }

    static int cars() {
        // Vehicles with State 2 get no marker, so they are left out of the expected count.
        return collection("vehicles", o -> o.getIntValue("State") != 2).size();
    }

    @Test
    public void vehiclesByTypeWithLiveUpdates() {
        login("admin", "123456");
        BackendServer server = BackendServer.start();
        service = Robolectric.buildService(EventReceiveService.class).create();
        // The map's switch for internal vehicles is sent only on an open channel.
        waitUntil("push channel", () -> server.pushClients() > 0);
        int cars = cars();
        CarControlActivity screen = openMap(cars);

        // The marker listener is called directly with the plate's marker, as a tap would call it.
        screen.onMarkerClick(marker(screen, "粤A12345"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_bottom_container).getVisibility());
        assertEquals("粤A12345", text(screen, R.id.tv_car_number));
        assertEquals("路政车辆", text(screen, R.id.tv_car_type));

        // The handler moves the vehicle and replies with its new coordinates, which the marker
        // must then reach.
        JSONObject moved = JSON.parseObject(invoke(VehicleHandlers.class, "moveInternalVehicle", server, "粤A12345", "K5", 0, 70));
        waitUntil("moved marker", () -> {
            Marker car = marker(screen, "粤A12345");
            // The app keeps positions as floats.
            return car != null && Math.abs(car.getPosition().latitude - moved.getDoubleValue("Latitude")) < 1e-5
                    && Math.abs(car.getPosition().longitude - moved.getDoubleValue("Longitude")) < 1e-5;
        });
        // A move updates the existing marker rather than adding one, so the total is unchanged.
        assertEquals(cars, map(screen).getMapScreenMarkers().size());
        int roadCars = collection("vehicles", o -> o.getIntValue("VehicleType") == 1).size();
        // btn_car_lz toggles the VehicleType 1 markers, among them 粤A12345: the first press hides
        // them and the second shows them again.
        click(screen, R.id.btn_car_lz);
        assertEquals(cars - roadCars, map(screen).getMapScreenMarkers().size());
        assertNull(marker(screen, "粤A12345"));
        click(screen, R.id.btn_car_lz);
        assertEquals(cars, map(screen).getMapScreenMarkers().size());
    }

    @Test
    public void typesAndPlanEntryNeedTheirPermissions() {
        // lisi's group has the road, maintenance and rescue vehicle codes, not administration (P0304) or plans (P0306).
        login("lisi", "123456");
        CarControlActivity screen = openMap(cars());
        // The record button stays hidden for a user without the plans permission.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_car_record).getVisibility());
        // Without its permission, btn_car_xz only shows the no-permission toast.
        click(screen, R.id.btn_car_xz);
        assertEquals("您没有该权限", lastToast());
        int before = map(screen).getMapScreenMarkers().size();
        // btn_car_yh is permitted, so it hides every VehicleType 3 marker.
        click(screen, R.id.btn_car_yh);
        assertEquals(before - collection("vehicles", o -> o.getIntValue("VehicleType") == 3).size(),
                map(screen).getMapScreenMarkers().size());
    }
}
