/*
 * Tests the module grid on the home screen and the module editor. One test maps seven grid labels
 * to the activity each cell must start, clicks every visible cell, and removes each matched label,
 * so an unknown label or a label that never shows up fails. The other unchecks 两客一危 in the editor,
 * rebinds that recycled row to make sure the uncheck survives, saves, and checks both the stored
 * page UIDs for user U001 and the reloaded grid. Its finally block removes the saved pages from
 * the store so later tests see the default set.
 */
package com.bravivo.zhanglu.ui.home;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.item;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.store;
import static com.bravivo.zhanglu.TestSupport.texts;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.ui.busdanger.BusDangerActivity;
import com.bravivo.zhanglu.ui.event.EventManageActivity;
import com.bravivo.zhanglu.ui.highway.HighWayWatchActivity;
import com.bravivo.zhanglu.ui.highway.RoadPerceptionActivity;
import com.bravivo.zhanglu.ui.live.LiveVideoActivity;
import com.bravivo.zhanglu.ui.notification.NotificationActivity;
import com.bravivo.zhanglu.ui.setting.AddModuleActivity;
import com.bravivo.zhanglu.ui.toll.TollActivity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MainJobFragmentTest {

    @Test
    public void eachModuleOfTheGridOpensItsScreen() {
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("路网概况", HighWayWatchActivity.class);
        screens.put("两客一危", BusDangerActivity.class);
        screens.put("路网感知", RoadPerceptionActivity.class);
        screens.put("事件管理", EventManageActivity.class);
        screens.put("收费管理", TollActivity.class);
        screens.put("通知公告", NotificationActivity.class);
        screens.put("视频直播", LiveVideoActivity.class);
        MainActivity main = login("admin", "123456");
        RecyclerView grid = main.findViewById(R.id.recycler_job_model);
        // The grid must show at least as many labels as there are mapped modules before the cells
        // are walked.
        waitUntil("grid", () -> texts(grid).size() >= screens.size());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // A cell's first text is taken as its module label.
            String name = texts(cell).get(0);
            cell.performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Removing the label also looks up the expected class; a label outside the map yields
            // null and fails the test, and the label is the assertion message.
            assertEquals(name, screens.remove(name).getName(), started.getComponent().getClassName());
        }
        // An empty map proves every mapped module had a visible cell.
        assertTrue(screens.isEmpty());
    }

    @Test
    public void chosenModulesAreSavedAndShownOnTheGrid() {
        try {
            MainActivity main = login("admin", "123456");
            RecyclerView grid = main.findViewById(R.id.recycler_job_model);
            waitUntil("grid", () -> texts(grid).contains("两客一危"));
            click(main, R.id.rl_module_edit);
            AddModuleActivity modules = next(AddModuleActivity.class);
            RecyclerView list = modules.findViewById(R.id.recycler_module);
            waitUntil("modules", () -> texts(list).contains("两客一危"));
            // Holds the row whose box was unchecked, which is the one rebound below.
            View unchecked = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (texts(row).contains("两客一危")) {
                    ((CheckBox) row.findViewById(R.id.cb_module)).setChecked(false);
                    unchecked = row;
                }
            }
            // The row is recycled for a selected module: that must not bring the unchecked one back.
            list.getAdapter().onBindViewHolder(list.getChildViewHolder(unchecked), 0);
            click(modules, R.id.tv_ok);
            // Finishing the editor signals that the save request completed.
            waitUntil("saved", modules::isFinishing);
            // Reads the page list the save wrote to the store's userPages record for U001.
            List<?> saved = (List<?>) item("userPages", "UserUID", "U001").get("PageUIDs");
            // The saved list must hold exactly these six page UIDs in this order.
            assertEquals(Arrays.asList("PG001", "PG003", "PG004", "PG006", "PG007", "PG008"), saved);
            waitUntil("grid reloaded", () -> !texts(grid).contains("两客一危"));
            assertTrue(texts(grid).contains("路网概况"));
        } finally {
            // Runs even when an assertion fails, so the store's U001 pages never leak into other
            // tests.
            store().remove("userPages", "UserUID", "U001");
        }
    }
}
