/*
 * Exercises the highway watch map opened from home module "Y001". It covers incident markers by
 * layer, the bottom summary shown for a tapped marker, detail screens, the toll-station and
 * service-area layers, refresh, and a pushed incident. Markers are the map's on-screen markers,
 * filtered by the class of their attached object, and expected counts come from the backend store.
 * The push test starts the backend server and the event receive service itself. It keeps the
 * service controller in a field, so the @After method can destroy it whether or not the assertions
 * pass.
 */
package com.bravivo.zhanglu.ui.highway;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.Marker;
import com.bravivo.runonemodel.facility.ServiceAreaInfo;
import com.bravivo.runonemodel.facility.TollStationInfo;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.service.EventReceiveService;
import com.bravivo.zhanglu.ui.event.AccidentEventDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import stubserver.BackendServer;

@RunWith(AppTestRunner.class)
public class HighWayWatchActivityTest {

    /**
     * Only the push test assigns this field; in other tests it stays null and teardown skips it.
     */
    private ServiceController<EventReceiveService> service;

    @After
    public void closePushChannel() {
        if (service != null) {
            service.destroy();
        }
    }

    /** Current incidents by layer, a tap for the summary, the detail, and a pushed incident. */
    @Test
    public void currentIncidentsByLayerOpenDetailAndTakePushes() {
        HighWayWatchActivity watch = Screens.openModule(login("admin", "123456"), "Y001", HighWayWatchActivity.class);
        int current = Screens.currentEvents();
        // The count label must reach the store's number of current incidents before markers are
        // compared with it.
        waitUntil("incidents", () -> text(watch, R.id.tv_event_num).equals("共" + current + "条事件"));
        assertEquals(current, Screens.markers(watch, o -> o instanceof BasicEvent).size());

        int accidents = Screens.markers(watch, o -> o instanceof BasicEvent && ((BasicEvent) o).getIncidentRootType() == 6).size();
        click(watch, R.id.iv_btn_accident);
        // The first tap on the accident layer hides the type-6 markers and the second shows them
        // again, e.g. 8 current with 3 accidents gives 5, then 8.
        assertEquals(current - accidents, Screens.markers(watch, o -> o instanceof BasicEvent).size());
        click(watch, R.id.iv_btn_accident);
        assertEquals(current, Screens.markers(watch, o -> o instanceof BasicEvent).size());

        Marker accident = Screens.markers(watch, o -> o instanceof BasicEvent && ((BasicEvent) o).getIncidentRootType() == 6).get(0);
        BasicEvent event = (BasicEvent) accident.getObject();
        // Calls the screen's marker-click handler directly with the marker, as a tap on the map
        // would.
        watch.onMarkerClick(accident);
        assertEquals(View.VISIBLE, watch.findViewById(R.id.rl_bottom_content).getVisibility());
        assertEquals(event.getRoadName(), text(watch, R.id.tv_event_road));
        click(watch, R.id.rl_bottom_content);
        AccidentEventDetailActivity detail = next(AccidentEventDetailActivity.class);
        // The bottom panel opens the accident detail with the tapped incident's UID as its extra.
        assertEquals(event.getIncidentUID(), detail.getIntent().getStringExtra("EXTRA_EVENT_UID"));

        BackendServer server = BackendServer.start();
        service = Robolectric.buildService(EventReceiveService.class).create();
        // Waits until at least one push client has connected before an incident is stored, so the
        // incident is stored only after the service is listening.
        waitUntil("push channel", () -> server.pushClients() > 0);
        JSONObject pushed = new JSONObject();
        pushed.put("RoadUID", "R001");
        // Builds an incident of root type 10 on GuangleHighway at a given pile and position. No
        // UID is set here.
        pushed.put("SystemCode", "GuangleHighway");
        pushed.put("IncidentRootType", 10);
        pushed.put("IncidentType", 1001);
        pushed.put("BeginPile", "K7");
        pushed.put("Latitude", 23.46);
        pushed.put("Longitude", 113.318);
        // The UID is read from the stored copy that addCurrentEvent returns, because the built
        // JSON has none.
        String uid = Screens.addCurrentEvent(pushed).getString("IncidentUID");
        waitUntil("pushed incident", () -> text(watch, R.id.tv_event_num).equals("共" + (current + 1) + "条事件"));
        // Exactly one marker must carry the new UID, so the pushed incident is drawn once and not
        // duplicated.
        assertEquals(1, Screens.markers(watch, o -> o instanceof BasicEvent && uid.equals(((BasicEvent) o).getIncidentUID())).size());
    }

    /** The toll-station and service-area layers, each opening its detail. */
    @Test
    public void tollAndServiceLayersOpenTheirDetails() {
        HighWayWatchActivity watch = Screens.openModule(login("admin", "123456"), "Y001", HighWayWatchActivity.class);
        // Waiting for incident markers means the map has loaded before any layer is toggled.
        waitUntil("incidents", () -> !Screens.markers(watch, o -> o instanceof BasicEvent).isEmpty());

        click(watch, R.id.iv_btn_toll);
        List<Marker> tolls = Screens.markers(watch, o -> o instanceof TollStationInfo);
        // The first tap on the toll layer shows one marker for each stored toll station.
        assertEquals(Screens.count("tollStations"), tolls.size());
        TollStationInfo station = (TollStationInfo) tolls.get(0).getObject();
        watch.onMarkerClick(tolls.get(0));
        assertEquals(station.getTollStationName(), text(watch, R.id.tv_event_type));
        click(watch, R.id.rl_bottom_content);
        TollStationDetailActivity tollDetail = next(TollStationDetailActivity.class);
        Screens.await("toll detail", () -> text(tollDetail, R.id.tv_toll_name).equals(station.getTollStationName()));
        // Its neighbour from the cached stations: the road's next station on (ordered by Distance).
        assertEquals("太和收费站", station.getTollStationName());
        assertEquals("良口收费站", text(tollDetail, R.id.btn_up_station));

        click(watch, R.id.iv_btn_service);
        List<Marker> areas = Screens.markers(watch, o -> o instanceof ServiceAreaInfo);
        // As with tolls, the service layer shows one marker for each stored service area.
        assertEquals(Screens.count("serviceAreas"), areas.size());
        ServiceAreaInfo area = (ServiceAreaInfo) areas.get(0).getObject();
        watch.onMarkerClick(areas.get(0));
        click(watch, R.id.rl_bottom_content);
        ServiceAreaDetailActivity areaDetail = next(ServiceAreaDetailActivity.class);
        assertEquals(area.getServiceAreaUID(), areaDetail.getIntent().getStringExtra("EXTRA_SERVICE_UID"));
        Screens.await("service detail", () -> text(areaDetail, R.id.tv_service_name).equals(area.getServiceAreaName()));

        click(watch, R.id.iv_btn_toll);
        // A second tap on the toll layer removes all its markers.
        assertEquals(0, Screens.markers(watch, o -> o instanceof TollStationInfo).size());
    }

    /** A refresh takes the facility layers off the map; one tap shows a layer again. */
    @Test
    public void refreshHidesFacilityLayersAndOneTapShowsThemAgain() {
        HighWayWatchActivity watch = Screens.openModule(login("admin", "123456"), "Y001", HighWayWatchActivity.class);
        waitUntil("incidents", () -> !Screens.markers(watch, o -> o instanceof BasicEvent).isEmpty());
        click(watch, R.id.iv_btn_toll);
        int tolls = Screens.markers(watch, o -> o instanceof TollStationInfo).size();
        assertEquals(Screens.count("tollStations"), tolls);
        click(watch, R.id.btn_refresh);
        waitUntil("refresh", () -> watch.getString(R.string.hint_refresh_success).equals(com.bravivo.zhanglu.TestSupport.lastToast()));
        // After the refresh-success toast, no toll marker is left on the map.
        assertEquals(0, Screens.markers(watch, o -> o instanceof TollStationInfo).size());
        click(watch, R.id.iv_btn_toll);
        // A single tap brings back the full toll count, so refresh leaves the layer switched off
        // rather than on.
        assertEquals(tolls, Screens.markers(watch, o -> o instanceof TollStationInfo).size());
    }
}
