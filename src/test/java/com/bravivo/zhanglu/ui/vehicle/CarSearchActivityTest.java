/*
 * Logs in, opens the vehicle map, goes to the search screen from its search button, filters the
 * list by a typed keyword, and opens the single match's detail screen. It then checks the plate
 * and the type that the detail screen's intent carries.
 */
package com.bravivo.zhanglu.ui.vehicle;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.clickRow;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.rows;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(AppTestRunner.class)
public class CarSearchActivityTest {

    @Test
    public void searchAPlateAndOpenItsDetail() {
        login("admin", "123456");
        int cars = CarControlActivityTest.cars();
        CarControlActivity map = CarControlActivityTest.openMap(cars);
        click(map, R.id.btn_car_search);
        CarSearchActivity search = next(CarSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recycler_common);
        // Rows load asynchronously, so the test waits until every car is listed before typing.
        // Otherwise the filter could act on a partial list.
        waitUntil("vehicles", () -> rows(list).size() == cars);

        // The lowercase keyword "a2" must match only 粤A22222, so the assertions expect matching
        // that ignores case.
        type(search, R.id.et_keyword, "a2");
        List<IntVclDynamicData> found = rows(list);
        assertEquals(1, found.size());
        assertEquals("粤A22222", found.get(0).getVehicleNo());
        clickRow(list, 0);
        CarDetailActivity detail = next(CarDetailActivity.class);
        assertEquals("粤A22222", detail.getIntent().getStringExtra(CarDetailActivity.EXTRA_CAR_NUMBER));
        assertEquals(5, detail.getIntent().getIntExtra("EXTRA_CAR_INT_TYPE", 0));
    }
}
