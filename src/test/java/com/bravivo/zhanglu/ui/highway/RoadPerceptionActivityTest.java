/*
 * Checks the road-perception list against the backend store: each road row's total length, its
 * three incident flags, and that a tapped row opens the dashboard with that road.
 */
package com.bravivo.zhanglu.ui.highway;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.model.busdanger.FMHighWayRoadRecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class RoadPerceptionActivityTest {

    /** The road systems with a flag for each kind of current incident; a row opens the road's dashboard. */
    @Test
    public void roadSystemsShowIncidentFlagsAndOpenTheDashboard() {
        RoadPerceptionActivity roads = Screens.openModule(login("admin", "123456"), "Y003", RoadPerceptionActivity.class);
        RecyclerView list = roads.findViewById(R.id.recycler_common);
        // Row 0 is the search header.
        waitUntil("roads", () -> list.getAdapter().getItemCount() == 1 + Screens.count("roads"));
        JSONArray events = Screens.store("events");
        for (int row = 1; row < list.getAdapter().getItemCount(); row++) {
            View item = Screens.row(list, row);
            String name = ((TextView) item.findViewById(R.id.tv_road)).getText().toString();
            JSONObject road = null;
            for (Object o : Screens.store("roads")) {
                // Keeps the last stored road whose SystemName matches the row. If none matches,
                // road stays null and the next line throws.
                road = name.equals(((JSONObject) o).getString("SystemName")) ? (JSONObject) o : road;
            }
            assertEquals("总里程:" + road.getString("TotalLength") + "km", ((TextView) item.findViewById(R.id.tv_distance)).getText().toString());
            int[] icons = {R.id.iv_1, R.id.iv_2, R.id.iv_3};
            // Icons and types pair by index: iv_1 with type 6, iv_2 with 3, iv_3 with 10.
            int[] types = {6, 3, 10};
            for (int i = 0; i < 3; i++) {
                boolean current = false;
                for (Object o : events) {
                    JSONObject e = (JSONObject) o;
                    // The flag must be visible only if some incident on this road's RoadUID is not
                    // ended (State 3) and has that root type.
                    current |= road.getString("RoadUID").equals(e.getString("RoadUID")) && e.getIntValue("State") != 3
                            && e.getIntValue("IncidentRootType") == types[i];
                }
                assertEquals(name + " type " + types[i], current, item.findViewById(icons[i]).getVisibility() == View.VISIBLE);
            }
        }
        Screens.clickRow(list, 1);
        // Reads the intent that started the dashboard; its "PARCELABLE" extra must name the road
        // shown in row 1.
        FMHighWayRoadRecordInfo opened = TestSupport.nextIntent(HighWayEventStatisticActivity.class).getParcelableExtra("PARCELABLE");
        assertEquals(((TextView) Screens.row(list, 1).findViewById(R.id.tv_road)).getText().toString(), opened.getSystemName());
    }
}
