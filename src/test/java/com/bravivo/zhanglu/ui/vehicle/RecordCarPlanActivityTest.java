/*
 * Covers the trip plan entry screen. One test fills every field, picks start and end points on the
 * map picker, submits, and checks both the stored record and the newest row of the plan list. The
 * other submits invalid values one at a time, then checks each warning toast and that the record
 * count stays the same.
 */
package com.bravivo.zhanglu.ui.vehicle;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.open;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.collection;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.day;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.pickTime;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;

import com.amap.api.maps.model.LatLng;
import com.bravivo.runonemodel.internalvehicle.IntVclDrivedRecordInfo;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.eventbus.event.EventCarPlanAddress;
import com.bravivo.zhanglu.ui.amap.MapChoosePointActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;
import java.util.List;

@RunWith(AppTestRunner.class)
public class RecordCarPlanActivityTest {

    /**
     * Sets departure, expected arrival and return in that order. Each click must come before
     * pickTime, which works on the latest popup the app has shown.
     */
    private static void times(RecordCarPlanActivity screen, Calendar depart, Calendar arrive, Calendar back) {
        click(screen, R.id.rl_start_time);
        pickTime(depart);
        click(screen, R.id.rl_end_time);
        pickTime(arrive);
        click(screen, R.id.rl_back_time);
        pickTime(back);
    }

    /**
     * Driver, users and purpose are fixed. The two comma-separated users are expected back as a
     * stored user list of two entries.
     */
    private static void fill(RecordCarPlanActivity screen, String plate, String phone) {
        type(screen, R.id.et_car_no, plate);
        type(screen, R.id.et_driver, "王五");
        type(screen, R.id.et_driver_phone, phone);
        type(screen, R.id.et_car_user, "张三,李四");
        type(screen, R.id.et_use_desc, "路面巡查");
    }

    /** Picks a point on the map screen that the address field opens. */
    private static String pickAddress(RecordCarPlanActivity screen, int field, LatLng point) {
        // The map click goes straight to the picker's listener. The label it fills is read before
        // tv_ok is clicked, so the caller can compare it with the plan screen's field.
        click(screen, field);
        MapChoosePointActivity choose = next(MapChoosePointActivity.class);
        choose.onMapClick(point);
        String address = text(choose, R.id.tv_pilce_address);
        click(choose, R.id.tv_ok);
        return address;
    }

    @Test
    public void enteredPlanIsStoredAndListed() {
        login("admin", "123456");
        CarControlActivity map = CarControlActivityTest.openMap(CarControlActivityTest.cars());
        click(map, R.id.btn_car_record);
        RecordCarPlanActivity screen = next(RecordCarPlanActivity.class);
        AutoCompleteTextView plate = screen.findViewById(R.id.et_car_no);
        // Suggestions: administration vehicles in use.
        int offered = collection("vehicles", o -> o.getIntValue("VehicleType") == 5 && o.getIntValue("UseState") == 1).size();
        // The suggestion adapter arrives asynchronously. The test waits until it exists and holds
        // exactly as many entries as the store has matching vehicles.
        waitUntil("plate suggestions", () -> plate.getAdapter() != null && plate.getAdapter().getCount() == offered);

        fill(screen, "粤A33333", "13800000005");
        times(screen, day(1, 9, 0), day(1, 10, 30), day(1, 17, 0));
        String origin = pickAddress(screen, R.id.tv_start_address, new LatLng(23.4288, 113.308));
        String destination = pickAddress(screen, R.id.tv_end_address, new LatLng(23.5368, 113.338));
        // The picked addresses reach the plan screen later, so the test waits for both fields to
        // show them.
        waitUntil("addresses", () -> text(screen, R.id.tv_start_address).equals(origin)
                && text(screen, R.id.tv_end_address).equals(destination));
        // The two addresses must differ, so that the Origin check below proves the start point,
        // not the end point, was stored as origin.
        assertFalse(origin.equals(destination));

        click(screen, R.id.btn_ok);
        CarPlanActivity plans = next(CarPlanActivity.class);
        assertEquals("录入成功", lastToast());
        assertEquals(1, collection("vehicleRecords", o -> "粤A33333".equals(o.getString("VehicleNo"))
                && "王五".equals(o.getString("Driver")) && origin.equals(o.getString("Origin"))
                && o.getJSONArray("IntVclUserInfoList").size() == 2).size());

        RecyclerView list = plans.findViewById(R.id.recycler_common);
        waitUntil("plans", () -> !rows(list).isEmpty());
        List<IntVclDrivedRecordInfo> shown = rows(list);
        // The newest departure comes first.
        assertEquals("王五", shown.get(0).getDriver());
        assertEquals(destination, shown.get(0).getDestination());
    }

    @Test
    public void planFieldsAreChecked() {
        login("admin", "123456");
        RecordCarPlanActivity screen = open(RecordCarPlanActivity.class);
        // Sticky events supply both addresses without opening the map picker, so only the fields
        // under test can fail.
        EventUtil.postStickyEvent(new EventCarPlanAddress("广州运营中心", 1));
        EventUtil.postStickyEvent(new EventCarPlanAddress("太和收费站", 2));
        int before = collection("vehicleRecords", o -> true).size();

        fill(screen, "粤A3333", "13800000005");
        times(screen, day(1, 9, 0), day(1, 10, 0), day(1, 17, 0));
        click(screen, R.id.btn_ok);
        assertEquals("车牌号格式不正确", lastToast());

        // The phone has ten digits, and the times set above are kept, so only the phone check can
        // fail.
        fill(screen, "粤A33333", "1380000000");
        click(screen, R.id.btn_ok);
        assertEquals("司机电话长度只能为11个数字长度", lastToast());

        fill(screen, "粤A33333", "13800000005");
        // Arrival at 08:00 falls before departure at 09:00.
        times(screen, day(1, 9, 0), day(1, 8, 0), day(1, 17, 0));
        click(screen, R.id.btn_ok);
        assertEquals("预计到达时间必须大于出发时间", lastToast());

        // Arrival is now after departure, but return at 09:30 comes before arrival at 10:00.
        times(screen, day(1, 9, 0), day(1, 10, 0), day(1, 9, 30));
        click(screen, R.id.btn_ok);
        assertEquals("返程时间必须大于预计到达时间", lastToast());
        // None of the four rejected submits may have stored a record.
        assertEquals(before, collection("vehicleRecords", o -> true).size());
    }
}
