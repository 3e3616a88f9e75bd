/*
 * Opens the facility watch screen for a system code the way the road dashboard does, then checks
 * the strip of facilities, road switching and crossing at a hub. `facilities` builds the screen
 * through an ActivityController and waits until the strip has rows. Keeping the controller lets a
 * test hand a started intent back to the same screen with newIntent instead of opening a new one.
 * `names` and `rowWith` read the strip and are also used by the device tests. The second test adds
 * a road relation to the store before login to reach the not-in-use path.
 */
package com.bravivo.zhanglu.ui.highway;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.model.FacilityItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class FacilityWatchActivityTest {

    /** The facility screen as the road dashboard opens it (tv_detail) for a system. */
    static ActivityController<FacilityWatchActivity> facilities(String systemCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacilityWatchActivity.class);
        intent.putExtra(FacilityWatchActivity.INTENT_SYSTEM_CODE, systemCode);
        // setup runs the activity through create, start and resume and makes it visible, so its
        // views exist before the wait.
        ActivityController<FacilityWatchActivity> controller = Robolectric.buildActivity(FacilityWatchActivity.class, intent).setup();
        RecyclerView strip = controller.get().findViewById(R.id.recycler_facility);
        // Waits because the strip fills after setup.
        waitUntil("facilities", () -> strip.getAdapter().getItemCount() > 0);
        return controller;
    }

    static List<String> names(FacilityWatchActivity screen) {
        List<String> names = new ArrayList<>();
        RecyclerView strip = screen.findViewById(R.id.recycler_facility);
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            // Reads from the adapter, so rows that are not laid out count too.
            names.add(((FacilityItemInfo) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) strip.getAdapter()).getItem(i)).getMergeName());
        }
        return names;
    }

    /** The position of the first row whose view with this id is shown. */
    static int rowWith(FacilityWatchActivity screen, int id) {
        RecyclerView strip = screen.findViewById(R.id.recycler_facility);
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            // Rows are fetched by position through Screens.row. A row that lacks the view, or
            // shows it hidden, is skipped.
            View view = Screens.row(strip, i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        // When no row matches, the test fails with the view's resource name, such as
        // btn_camera_left.
        throw new AssertionError("no row shows " + screen.getResources().getResourceEntryName(id));
    }

    /** The strip of a road in pile order, switching road, and crossing at a hub onto the other road. */
    @Test
    public void stripOfFacilitiesSwitchRoadAndCrossAtHub() {
        login("admin", "123456");
        ActivityController<FacilityWatchActivity> controller = facilities("ShaoganHighway");
        FacilityWatchActivity screen = controller.get();
        assertEquals("韶赣高速", text(screen, R.id.tv_title));
        // Names come in pile order, from 起点 to 终点.
        assertEquals(java.util.Arrays.asList("起点", "曲江枢纽", "韶关东收费站", "韶关服务区", "终点"), names(screen));

        // Tapping the title opens the road picker panel.
        click(screen, R.id.tv_title);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_action).getVisibility());
        RecyclerView roads = screen.findViewById(R.id.rcv_road);
        assertEquals("韶赣高速", ((TextView) Screens.row(roads, 0).findViewById(R.id.tv_content)).getText().toString());
        Screens.clickRow(roads, 0);
        // The road tap starts FacilityWatchActivity again. Delivering that intent to the same
        // controller reloads the screen in place, still on 韶赣高速 since row 0 is the current road.
        controller.newIntent(TestSupport.nextIntent(FacilityWatchActivity.class));
        assertEquals("韶赣高速", text(screen, R.id.tv_title));

        RecyclerView strip = screen.findViewById(R.id.recycler_facility);
        // The hub row is the first whose left hub button is shown; its label names the road it
        // crosses to.
        int hub = rowWith(screen, R.id.btn_left_hub);
        TextView cross = Screens.row(strip, hub).findViewById(R.id.btn_left_hub);
        assertEquals("广乐高速", cross.getText().toString());
        cross.performClick();
        Intent crossed = TestSupport.nextIntent(FacilityWatchActivity.class);
        // The crossing intent carries 广乐高速's road code R001 in ROAD_CODE.
        assertEquals("R001", crossed.getStringExtra(FacilityWatchActivity.ROAD_CODE));
        controller.newIntent(crossed);
        assertEquals("广乐高速", text(screen, R.id.tv_title));
        // The crossed strip must hold facilities of the other road; the name list doubles as the
        // failure message.
        assertTrue(names(screen).toString(), names(screen).contains("太和收费站") && names(screen).contains("从化服务区"));
    }

    /** A hub relation not in use leads nowhere: the screen says so. */
    @Test
    public void hubNotInUseSaysSo() {
        // A relation on R002 with no cross road and IsUse false adds a 韶关东枢纽 hub to the strip.
        Screens.storeAdd("roadRelations", "{\"RoadRelationUID\": \"RR-T1\", \"RoadUID\": \"R002\", \"CrossRoadUID\": \"\", \"IsTwoWay\": 0,"
                + " \"CrossName\": \"韶关东枢纽\", \"CrossRoadCode\": \"X1\", \"CrossRoadName\": \"韶关东环线\", \"CrossPileNo\": \"K13\","
                + " \"CrossPileDistance\": 0, \"IsUse\": false}");
        login("admin", "123456");
        FacilityWatchActivity screen = facilities("ShaoganHighway").get();
        // indexOf relies on the added hub being listed; -1 would make the row lookup fail.
        int hub = names(screen).indexOf("韶关东枢纽");
        Screens.row(screen.findViewById(R.id.recycler_facility), hub).findViewById(R.id.btn_left_hub).performClick();
        // The tap shows the no-route toast and starts no screen.
        assertEquals(screen.getString(R.string.toast_way_data), com.bravivo.zhanglu.TestSupport.lastToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
