/*
 * Checks the vehicle detail screen, which is reached either by tapping a marker and its panel on
 * the vehicle map or by starting CarDetailActivity with a plate and a type extra. The tests cover
 * the current trip's details and photos, the list of past trips, a track query for part of a day
 * with its time checks, and the sections that a user's permissions hide. A track query picks both
 * times with pickTime and presses OK. It then either opens the trip list or shows a toast and
 * starts nothing.
 */
package com.bravivo.zhanglu.ui.vehicle;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.clickRow;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.collection;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.day;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.find;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.map;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.marker;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.pickTime;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(AppTestRunner.class)
public class CarDetailActivityTest {

    /** Taps the vehicle on the vehicle map and its panel, as a user does. */
    private static CarDetailActivity openFromMap(String plate) {
        // The map helper waits for every marker first, so the plate's marker exists before it is
        // tapped.
        CarControlActivity map = CarControlActivityTest.openMap(CarControlActivityTest.cars());
        map.onMarkerClick(marker(map, plate));
        // Tapping the bottom panel after selecting the marker opens the detail screen.
        click(map, R.id.layout_bottom_container);
        return next(CarDetailActivity.class);
    }

    private static CarDetailActivity open(String plate, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class)
                .putExtra(CarDetailActivity.EXTRA_CAR_NUMBER, plate).putExtra("EXTRA_CAR_INT_TYPE", type);
        return Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
    }

    /**
     * Sets the start and end times through their pickers, then presses OK, which validates both
     * before any query.
     */
    private static void query(CarDetailActivity screen, Calendar begin, Calendar end) {
        click(screen, R.id.rl_start_time);
        pickTime(begin);
        click(screen, R.id.rl_end_time);
        pickTime(end);
        click(screen, R.id.bt_OK);
    }

    @Test
    public void detailShowsTripPhotosAndPastTrips() {
        login("admin", "123456");
        CarDetailActivity screen = openFromMap("粤A22222");
        // The latest started use record of the vehicle is VR003.
        waitUntil("detail", () -> text(screen, R.id.tv_driver).contains("钱八"));
        assertEquals("用车人：张三,李四", text(screen, R.id.tv_use_people));
        assertEquals("出发地：韶关管理处", text(screen, R.id.tv_starting));
        assertEquals("目的地：韶关东收费站", text(screen, R.id.tv_destination));
        // The detail map shows a single marker for this vehicle.
        assertEquals(1, map(screen).getMapScreenMarkers().size());

        ViewGroup photos = screen.findViewById(R.id.ll_container);
        ImageView photo = null;
        int count = 0;
        // Only ImageView children count as photos; the first one is kept so it can be tapped.
        for (int i = 0; i < photos.getChildCount(); i++) {
            if (photos.getChildAt(i) instanceof ImageView) {
                photo = photo == null ? (ImageView) photos.getChildAt(i) : photo;
                count++;
            }
        }
        assertEquals(2, count);
        photo.performClick();
        // Tapping a photo starts the image browser.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(browser.getComponent().getClassName().endsWith("ImageBrowseActivity"));

        click(screen, R.id.btn_history);
        HistoryRecordActivity history = next(HistoryRecordActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_common);
        // The trips before the current one (VR003), newest first.
        String current = find("vehicleRecords", "RecordUID", "VR003").getString("PlanDepartureTime");
        int records = collection("vehicleRecords", o -> "粤A22222".equals(o.getString("VehicleNo"))
                && o.getString("PlanDepartureTime").compareTo(current) < 0).size();
        waitUntil("past trips", () -> rows(list).size() == records);
    }

    @Test
    public void trackOfADayListsTripsAndReplaysOne() {
        login("admin", "123456");
        // Opened directly for the same vehicle with type extra 5, without the map.
        CarDetailActivity screen = open("粤A22222", 5);
        // 08:00 to 12:00 on the previous day is ordered, in the past and shorter than a day, so
        // every check passes.
        query(screen, day(-1, 8, 0), day(-1, 12, 0));
        HistoryRecordCarDangerActivity trips = next(HistoryRecordCarDangerActivity.class);
        RecyclerView list = trips.findViewById(R.id.recycler_history);
        // Exactly one trip falls in that window.
        waitUntil("trips", () -> rows(list).size() == 1);
        clickRow(list, 0);
        VehicleHistoryTrackActivity track = next(VehicleHistoryTrackActivity.class);
        // img_start starts the replay, leaving one marker on the track map.
        click(track, R.id.img_start);
        assertEquals(1, map(track).getMapScreenMarkers().size());
    }

    @Test
    public void trackTimesMustBeOrderedPastAndWithinADay() {
        login("admin", "123456");
        CarDetailActivity screen = open("粤A22222", 5);
        // OK is pressed with no times picked.
        click(screen, R.id.bt_OK);
        assertEquals("请选择时间", lastToast());
        // The end time comes before the start time.
        query(screen, day(-1, 12, 0), day(-1, 8, 0));
        assertEquals("结束时间必须大于开始时间", lastToast());
        // The end time lies in the next day, after the current time.
        query(screen, day(-1, 8, 0), day(1, 8, 0));
        assertEquals("结束时间不能大于当前时间", lastToast());
        // The two times are a day and a minute apart, just over the one-day limit.
        query(screen, day(-3, 8, 0), day(-2, 8, 1));
        assertEquals("只能查任一天时间内的轨迹，请检查", lastToast());
        // None of the rejected queries started a screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sectionsFollowTheVehicleTypesPermissions() {
        // lisi's group may see road-vehicle pictures (P030101) but no trips or tracks of any type.
        login("lisi", "123456");
        // With type 5, both btn_history and ll_lay are hidden for this user.
        CarDetailActivity admin = open("粤A22222", 5);
        assertEquals(View.GONE, admin.findViewById(R.id.btn_history).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.ll_lay).getVisibility());
        // With type 1, trips stay hidden but the pictures section is shown.
        CarDetailActivity road = open("粤A12345", 1);
        assertEquals(View.GONE, road.findViewById(R.id.btn_history).getVisibility());
        assertEquals(View.VISIBLE, road.findViewById(R.id.ll_pic).getVisibility());
    }
}
