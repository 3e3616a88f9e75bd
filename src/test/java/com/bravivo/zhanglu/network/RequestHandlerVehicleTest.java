package com.bravivo.zhanglu.network;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.collection;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.find;
import static com.bravivo.zhanglu.ui.vehicle.VehicleScreens.time;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.busdanger.BusDangerDetail;
import com.bravivo.runonemodel.busdanger.BusDangerousDynamicData;
import com.bravivo.runonemodel.busdanger.HistoryTrajectory;
import com.bravivo.runonemodel.busdanger.HistoryTrajectoryCount;
import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;
import com.bravivo.zhanglu.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The vehicle calls of RequestHandler that no screen makes, answered by the stand-in from its store. */
@RunWith(AppTestRunner.class)
public class RequestHandlerVehicleTest {

    /**
     * Stays null in both fields until the reply arrives.
     */
    private static class Reply<T> extends RequestListener<T> {
        T model;
        List<T> list;

        @Override
        public void onResponse(T result) {
            model = result;
        }

        @Override
        public void onResponse(List<T> result) {
            list = result;
        }
    }

    @Test
    public void keyAndInternalVehicleCallsAnswerFromTheStore() {
        login("admin", "123456");
        String token = TokenUtils.getToken();
        RequestHandler handler = RequestHandler.getInstance();

        Reply<BusDangerDetail> detail = new Reply<>();
        handler.getBusDangerDetail(token, "粤B66666", detail);
        waitUntil("detail", () -> detail.model != null);
        // find reads the same vehicle from the store so owner and licence can be compared field by
        // field.
        JSONObject bus = find("dangerVehicles", "VehicleNo", "粤B66666");
        assertEquals(bus.getString("OwnerName"), detail.model.getOwnerName());
        assertEquals(bus.getString("LicenseCode"), detail.model.getLicenseCode());

        Reply<BusDangerousDynamicData> positions = new Reply<>();
        // An empty vehicle filter returns every dangerous vehicle, matching the store collection
        // taken with an always-true predicate.
        handler.getBusDangerousDynamicData(token, "", positions);
        waitUntil("positions", () -> positions.list != null);
        assertEquals(collection("dangerVehicles", o -> true).size(), positions.list.size());

        // The period runs from an offset of -3*86400 seconds, three days back, up to now.
        String begin = time(-3 * 86400);
        String end = time(0);
        int trips = collection("vehicleTrips", o -> "粤A44444".equals(o.getString("VehicleNo"))).size();
        Reply<HistoryTrajectory> trajectories = new Reply<>();
        handler.getIntVclDynamicHistoryTrajectory(token, "粤A44444", begin, end, trajectories);
        waitUntil("trajectories", () -> trajectories.list != null);
        // One trajectory per trip of 粤A44444 stored in vehicleTrips.
        assertEquals(trips, trajectories.list.size());

        Reply<HistoryTrajectoryCount> count = new Reply<>();
        handler.getIntVclDynamicHistoryCount(token, "粤A44444", begin, end, count);
        waitUntil("count", () -> count.model != null);
        Reply<IntVclDynamicData> all = new Reply<>();
        handler.getIntVclDynamicHistoryList(token, "粤A44444", begin, end, all);
        waitUntil("positions of the period", () -> all.list != null);
        // The count call's total must equal the length of the whole list for the same vehicle and
        // period.
        assertEquals(count.model.getAllCount(), all.list.size());
        // The last page holds what the full pages leave.
        Reply<IntVclDynamicData> last = new Reply<>();
        // This overload is given the page size and the page count that the count call reported.
        handler.getIntVclDynamicHistoryCount(token, "粤A44444", begin, end, count.model.getPageSize(), count.model.getPageCount(), last);
        waitUntil("last page", () -> last.list != null);
        assertEquals(count.model.getAllCount() - (count.model.getPageSize() - 1) * count.model.getPageCount(), last.list.size());
    }
}
