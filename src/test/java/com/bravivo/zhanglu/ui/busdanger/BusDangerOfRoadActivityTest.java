/*
 * Goes from the key-vehicle home screen to the road search list, picks the road whose SystemCode
 * is GuangleHighway, and checks the road screen. The number of markers must match the stored
 * danger vehicles with that SystemCode. Tapping one plate's marker fills the info panel from that
 * vehicle's stored record. The passenger-coach counter counts only type-1 vehicles on this road.
 */
package com.bravivo.zhanglu.ui.busdanger;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.collection;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.find;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.clickRow;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.map;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.marker;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.rows;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.busdanger.FMHighWayRoadRecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(AppTestRunner.class)
public class BusDangerOfRoadActivityTest {

    @Test
    public void roadShowsItsVehiclesAndATapShowsOne() {
        BusDangerActivity home = BusDangerActivityTest.openFromHome();
        click(home, R.id.layout_search);
        SearchOfRoadActivity search = next(SearchOfRoadActivity.class);
        RecyclerView roads = search.findViewById(R.id.rv_road);
        waitUntil("roads", () -> !rows(roads).isEmpty());
        List<FMHighWayRoadRecordInfo> list = rows(roads);
        int position = 0;
        // Linear search by SystemCode. A missing road ends the test with an index exception.
        while (!"GuangleHighway".equals(list.get(position).getSystemCode())) {
            position++;
        }
        clickRow(roads, position);
        BusDangerOfRoadActivity screen = next(BusDangerOfRoadActivity.class);

        int onRoad = collection("dangerVehicles", o -> "GuangleHighway".equals(o.getString("SystemCode"))).size();
        // Waits until the number of markers shown equals the number of stored vehicles on this
        // road.
        waitUntil("markers", () -> map(screen).getMapScreenMarkers().size() == onRoad);
        JSONObject bus = find("dangerVehicles", "VehicleNo", "粤B88888");
        // The screen's marker handler is called directly with the marker the helper finds for this
        // plate.
        screen.onMarkerClick(marker(screen, "粤B88888"));
        assertEquals("粤B88888", text(screen, R.id.tv_car_number));
        assertEquals(bus.getString("DirectionDescription"), text(screen, R.id.tv_car_direction));
        // Speed is the stored Locatorrate read as an int with "km/h" appended, so 85 gives
        // "85km/h".
        assertEquals(bus.getIntValue("Locatorrate") + "km/h", text(screen, R.id.tv_car_speed));
        assertEquals(bus.getString("VehicleTypeName"), text(screen, R.id.tv_car_type));
        assertEquals(String.valueOf(collection("dangerVehicles", o -> "GuangleHighway".equals(o.getString("SystemCode"))
                && o.getIntValue("VehicleType") == 1).size()), text(screen, R.id.tv_zxbc));
    }
}
