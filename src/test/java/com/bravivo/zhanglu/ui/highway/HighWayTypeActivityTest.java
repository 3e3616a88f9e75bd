/*
 * Checks the single-road map screen, which is opened directly with a road's extras instead of
 * through the home grid. Expected marker counts come from the backend store's incidents, filtered
 * by system code, state and root type. These counts are compared with the map's incident markers
 * once loading settles. One test first marks a layer's incidents as ended in the store, to reach
 * the message shown for an empty layer.
 */
package com.bravivo.zhanglu.ui.highway;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.event.BasicEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class HighWayTypeActivityTest {

    /** One road's current incidents, the camera on the road; cancel closes the screen. */
    /** 韶赣高速 opened as SearchOfRoadActivity.finishToUp opens a road chosen from the network map. */
    private static HighWayTypeActivity shaogan() {
        // The extras SearchOfRoadActivity.finishToUp gives for a road chosen from the network map.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighWayTypeActivity.class);
        // The name appears in the search box, and ROAD_SYSTEM_COME is the system code that
        // current() filters the store by.
        intent.putExtra("ROAD_TYPE_NAME", "韶赣高速");
        intent.putExtra("ROAD_SYSTEM_COME", "ShaoganHighway");
        // The map camera must be centred on this latitude, which the first test checks within
        // 1e-6.
        intent.putExtra("ROAD_LAT", 24.84);
        intent.putExtra("ROAD_LNG", 113.675);
        intent.putExtra("ROAD_ROTATE", 0);
        intent.putExtra("ROAD_LEVEL", 11);
        // setup() takes the screen through create, start and resume, so loading has begun before
        // the test waits.
        return Robolectric.buildActivity(HighWayTypeActivity.class, intent).setup().get();
    }

    /**
     * Counts incidents of the system whose State is not 3 (ended). rootType 0 counts every type,
     * e.g. current(code, 3) counts only type 3.
     */
    private static int current(String systemCode, int rootType) {
        int count = 0;
        for (Object o : Screens.store("events")) {
            JSONObject e = (JSONObject) o;
            count += systemCode.equals(e.getString("SystemCode")) && e.getIntValue("State") != 3
                    && (rootType == 0 || e.getIntValue("IncidentRootType") == rootType) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void oneRoadsIncidentsOnTheMap() {
        login("admin", "123456");
        HighWayTypeActivity road = shaogan();
        int count = current("ShaoganHighway", 0);
        // The seed must hold current incidents for this road; otherwise the marker wait would
        // compare against zero and prove nothing.
        assertTrue(count > 0);
        waitUntil("road incidents", () -> Screens.markers(road, o -> o instanceof BasicEvent).size() == count);
        for (BasicEvent event : Screens.markers(road, o -> o instanceof BasicEvent).stream().map(m -> (BasicEvent) m.getObject()).toArray(BasicEvent[]::new)) {
            assertEquals("韶赣高速", event.getRoadName());
        }
        assertEquals(24.84, Screens.map(road).getCameraPosition().target.latitude, 1e-6);
        assertEquals("韶赣高速", com.bravivo.zhanglu.TestSupport.text(road, R.id.et_search));

        click(road, R.id.tv_cancel);
        assertTrue(road.isFinishing());
    }

    /** A layer with no current incident is not toggled: the screen says there is none. */
    @Test
    public void emptyLayerSaysThereIsNone() {
        login("admin", "123456");
        for (Object o : Screens.store("events")) {
            JSONObject e = (JSONObject) o;
            if ("ShaoganHighway".equals(e.getString("SystemCode")) && e.getIntValue("IncidentRootType") == 6) {
                // Every type-6 incident of the road is ended before the screen opens, so the
                // screen's first load already lacks them, and shown is counted after the change.
                Screens.storeSet("events", "IncidentUID", e.getString("IncidentUID"), "State", 3);
            }
        }
        HighWayTypeActivity road = shaogan();
        int shown = current("ShaoganHighway", 0);
        waitUntil("road incidents", () -> Screens.markers(road, o -> o instanceof BasicEvent).size() == shown);
        click(road, R.id.iv_btn_accident);
        assertEquals("当前无事故事件", com.bravivo.zhanglu.TestSupport.lastToast());
        // A tap on the empty layer leaves the marker count unchanged.
        assertEquals(shown, Screens.markers(road, o -> o instanceof BasicEvent).size());
        click(road, R.id.iv_btn_construction);
        // The construction tap hides type-3 markers, e.g. 5 shown with 2 of type 3 leaves 3.
        assertEquals(shown - current("ShaoganHighway", 3), Screens.markers(road, o -> o instanceof BasicEvent).size());
    }
}
